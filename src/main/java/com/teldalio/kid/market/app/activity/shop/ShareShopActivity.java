/*
 * Shows the user's referral code and lets the user copy it or share a download link. initData
 * reads the code once from UserSession's account model, and the copy button uses that stored
 * value. The share path reads the account model again when a platform is tapped, builds a web link
 * that carries the code when one exists, and passes it to the share library for WEIXIN or
 * WEIXIN_CIRCLE. shareListener reports the outcome with a toast, and onActivityResult forwards
 * results to the share library.
 */
package com.teldalio.kid.market.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.utils.InputAndDeviceUtils;
import com.teldalio.kid.market.app.utils.popuwindow.SharePopupWindow;

import app.session.UserSession;

public class ShareShopActivity extends BaseActivity {

    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * Set only when an account model exists; otherwise it stays null and the copy button passes
     * null to InputAndDeviceUtils.copy.
     */
    private String referralCode;
    /**
     * Kept in a field so the popup's own click handler can dismiss it.
     */
    private XPopup popup;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShareShopActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar();
        setTitle("分享店铺");
        AccountModel accountModel = UserSession.getAccountModel();
        if (accountModel != null) {
            referralCode = accountModel.getReferralCode();
            tvCode.setText("邀请码：" + referralCode);
        }

    }

    @OnClick({R.id.tv_copy_code, R.id.tv_share_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_code:
                // Copies the code read in initData, not a fresh one, and the toast is shown
                // unconditionally.
                InputAndDeviceUtils.copy(referralCode, this);
                ToastUtils.showShort("成功复制邀请码");
                break;
            case R.id.tv_share_shop:
                showSharePopup();
                break;
        }
    }

    private void showSharePopup() {
        popup = XPopup.get(this)
                .asCustom(new SharePopupWindow(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup closes on any tap first, even when the client check below then
                        // stops the share.
                        popup.dismiss();
                        // Sharing stops with a toast when the WEIXIN client is absent, since both
                        // share buttons target that platform.
                        boolean installed = UMShareAPI.get(ShareShopActivity.this).isInstall(ShareShopActivity.this, SHARE_MEDIA.WEIXIN);
                        if (!installed) {
                            ToastUtils.showShort(R.string.toast_uninstall_wx);
                            return;
                        }
                        AccountModel accountModel = UserSession.getAccountModel();
                        String shareUrl = "http://share.example/views/index.html/#/download";
                        // The code is appended only when present, so a code ABC gives a link
                        // ending in ?userid=ABC; otherwise the bare link is shared.
                        if (accountModel != null && !TextUtils.isEmpty(accountModel.getReferralCode())) {
                            String referralCode = accountModel.getReferralCode();
                            shareUrl += "?userid=" + referralCode;
                        }
                        // Title, description and thumbnail come from app resources, and the same
                        // web object serves both targets.
                        UMWeb web = new UMWeb(shareUrl);
                        web.setTitle(getString(R.string.share_download_title));
                        web.setDescription(getString(R.string.share_download_desc));
                        UMImage logo = new UMImage(ShareShopActivity.this, R.mipmap.icon_share_download);
                        web.setThumb(logo);
                        // A tap on any other view in the popup closes it and builds the link but
                        // shares nothing.
                        switch (v.getId()) {
                            case R.id.weixinghaoyou:
                                new ShareAction(ShareShopActivity.this)
                                        .withMedia(web)
                                        .setPlatform(SHARE_MEDIA.WEIXIN)
                                        .setCallback(shareListener)
                                        .share();
                                break;
                            case R.id.pengyouquan:
                                new ShareAction(ShareShopActivity.this)
                                        .withMedia(web)
                                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .setCallback(shareListener)
                                        .share();
                                break;
                        }
                    }
                }));
        popup.show();
    }

    /**
     * Shows a toast with the platform name for success, failure and cancel; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @des 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @des 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort(platform + " 分享成功啦");
        }

        /**
         * @des 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(platform + " 分享失败啦");
        }

        /**
         * @des 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(platform + " 分享取消了");
        }
    };

    /**
     * @des 将返回结果转交给友盟分享处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_shop;
    }

}
