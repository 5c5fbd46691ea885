/*
 * Shows the result screen for a rejected application in one of two modes and routes the user to
 * the next step. The mode comes from a boolean extra: sample mode shows the passed shop name with
 * a single button, and agent mode shows the stored reject reason with a bottom bar. initData reads
 * the extras and sets up the views, and btnClick reads the same isSample field later. Button taps
 * either open a release-type popup, open ApplyWithdrawalActivity in real-name mode, or open
 * SqdpStepActivity.
 */
package com.teldalio.kid.market.app.activity.shop.withdrawal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.shop.SqdpStepActivity;
import com.teldalio.kid.market.app.activity.shop.release.SampleAddActivity;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.popuwindow.PopReleaseType;

import app.session.UserSession;

public class ApplyFailActivity extends BaseActivity {

    @BindView(R.id.tv_empty_name)
    TextView tvEmptyName;
    @BindView(R.id.iv_empty_img)
    ImageView ivEmptyImg;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @BindView(R.id.btn_empty2)
    TextView btnEmpty2;
    @BindView(R.id.tv_dpqy)
    TextView tvDpqy;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.btn_empty)
    TextView btnEmpty;
    @BindView(R.id.view_top_statusbar)
    View viewTopStatusbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.right_action)
    TextView rightAction;
    @BindView(R.id.iv_right_action)
    ImageView ivRightAction;
    @BindView(R.id.rl_toolbar)
    LinearLayout rlToolbar;
    @BindView(R.id.RlUnNet)
    RelativeLayout RlUnNet;
    private XPopup releasePopup;


    /**
     * Puts no extras, so initData reads isSample as false and the screen opens in agent mode with
     * the reject reason.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ApplyFailActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty_wshtg;
    }

    /**
     * true -- 申请提样      false -- 申请代理
     */
    private boolean isSample;
    private String shopName;

    /**
     * The two extra keys must match the keys read in initData. shopName is shown only when
     * isSample is true.
     */
    public static void start(Context context, boolean isSample, String shopName) {
        Intent intent = new Intent(context, ApplyFailActivity.class);
        intent.putExtra("EXTRA_ARG1", isSample);
        intent.putExtra("EXTRA_ARG2", shopName);
        context.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Registers this screen with ActivityCollector under a fixed tag, so other screens can
        // find and close it by that name.
        ActivityCollector.addActivity(this, "ApplyFailActivity");
        initToolbar();
        // A missing extra defaults to false, which selects agent mode.
        isSample = getIntent().getBooleanExtra("EXTRA_ARG1", false);
        shopName = getIntent().getStringExtra("EXTRA_ARG2");
        if (isSample) {
            setTitle("申请提样");
            tvEmptyName.setText(shopName);
            // Sample mode hides the bottom bar and shows btnEmpty alone, so btn_empty2 and tv_dpqy
            // are not visible in this mode.
            llBottom.setVisibility(View.GONE);
            btnEmpty.setVisibility(View.VISIBLE);
        } else {
            setTitle("申请代理");
            btnEmpty.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            // The reason comes from UserSession. ApplyWithdrawalActivity sets it to "" after a
            // successful shop audit. A null reason would be concatenated as the text "null".
            tvEmptyName.setText("根据代理规则，抱歉，您的申请未通过。未通过原因为：" + UserSession.getRejectReason());
        }
    }

    @OnClick({R.id.btn_empty2, R.id.tv_dpqy, R.id.btn_empty})
    void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_empty2:
            case R.id.btn_empty:
                // Both buttons share this branch, and isSample decides the action. In sample mode
                // a logged-out user gets no response, and a logged-in user gets the release-type
                // popup. In agent mode the user is sent to ApplyWithdrawalActivity with true,
                // which opens its real-name form.
                if (isSample) {
                    if (!UserSession.isLogined()) {
                        return;
                    }
                    releasePopup = XPopup.get(ApplyFailActivity.this).
                            asCustom(new PopReleaseType(ApplyFailActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // finish() runs for every click the popup forwards, before its
                                    // id is checked, so this screen closes even when the id
                                    // matches neither case.
                                    finish();
                                    switch (v.getId()) {
                                        // tv_kuzhi opens SampleAddActivity with false, and tv_yifu
                                        // opens it with true.
                                        case R.id.tv_kuzhi:
                                            releasePopup.dismiss();
                                            SampleAddActivity.start(ApplyFailActivity.this, false);
                                            break;
                                        case R.id.tv_yifu:
                                            releasePopup.dismiss();
                                            SampleAddActivity.start(ApplyFailActivity.this, true);
                                            break;
                                    }
                                }
                            }));
                    releasePopup.show();
                } else {
                    // 申请代理
                    ApplyWithdrawalActivity.start(this, true);
                }
                break;
            case R.id.tv_dpqy:
                // Opens the step screen in either mode.
                SqdpStepActivity.start(this);
                break;
        }
    }
}
