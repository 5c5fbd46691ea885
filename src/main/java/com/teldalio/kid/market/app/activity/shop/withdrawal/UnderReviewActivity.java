/*
 * Shows an under-review screen whose single button does one of two things, chosen by a boolean
 * launch extra that initData stores in showPublish. When the flag is true and the user is logged
 * in, the button opens a PopReleaseType popup whose two options close this screen and start
 * SampleAddActivity with true or false. When the flag is false, the button calls
 * ActivityCollector.removeAllActivity and then posts an AccountEvent and a CountEvent(0) on the
 * default EventBus. The button label is also chosen from the same flag.
 */
package com.teldalio.kid.market.app.activity.shop.withdrawal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.shop.release.SampleAddActivity;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.popuwindow.PopReleaseType;

import app.event.AccountEvent;
import app.event.CountEvent;
import app.session.UserSession;

import org.greenrobot.eventbus.EventBus;

public class UnderReviewActivity extends BaseActivity {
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
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    private boolean showPublish;

    /**
     * Launches without the extra, so showPublish reads as false and the button takes the
     * removeAllActivity and event-posting path.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,UnderReviewActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context,boolean showPublish){
        Intent intent = new Intent(context,UnderReviewActivity.class);
        intent.putExtra("EXTRA_ARG1",showPublish);
        context.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this,"UnderReviewActivity");
        initToolbar();
        setTitle("正在审核中");
        // Read once here; both the label below and btnClick rely on this stored value.
        showPublish = getIntent().getBooleanExtra("EXTRA_ARG1",false);
        if (showPublish){
            tvBtn.setText("去发布提样");
        }else {
            tvBtn.setText("去逛逛");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_under_review;
    }

    /**
     * Held in a field because the popup's own click listener, created before the assignment
     * finishes, needs it to dismiss the popup. Clicks only arrive after show(), and by then the
     * field is set.
     */
    private XPopup popup;

    @OnClick(R.id.tv_btn) void btnClick(){
        if (showPublish){
            // A logged-out user gets no popup and no message; the tap is ignored.
            if (!UserSession.isLogined()){
                return;
            }
            popup = XPopup.get(this)
                    .asCustom(new PopReleaseType(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // finish() runs before the id check, so this screen is closing by the
                            // time the popup is dismissed and SampleAddActivity is started.
                            finish();
                            switch (v.getId()){
                                case R.id.tv_yifu:
                                    popup.dismiss();
                                    SampleAddActivity.start(UnderReviewActivity.this,true);
                                    break;
                                case R.id.tv_kuzhi:
                                    popup.dismiss();
                                    SampleAddActivity.start(UnderReviewActivity.this,false);
                                    break;
                            }
                        }
                    }));
            popup.show();
        }else {
            ActivityCollector.removeAllActivity();
            EventBus.getDefault().post(new AccountEvent());
            EventBus.getDefault().post(new CountEvent(0));
        }
    }
}
