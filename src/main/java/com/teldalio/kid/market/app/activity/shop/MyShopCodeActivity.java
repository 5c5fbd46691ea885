/*
 * Shows the signed-in account's avatar, name, mobile number and referral code next to a QR code
 * for a download link, and lets the user copy that link or share it to WEIXIN. initData builds
 * shareUrl, adding the referral code when there is one, and paints the QR bitmap from it. The copy
 * button and the link-share popup then reuse that same shareUrl, so initData must run before any
 * click. The poster option instead turns the gallery card on screen into an image and shares that.
 * Both share paths report errors and cancellations through shareListener.
 */
package com.teldalio.kid.market.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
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
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.BitmapUtils;
import com.teldalio.kid.market.app.utils.InputAndDeviceUtils;
import com.teldalio.kid.market.app.utils.popuwindow.PopBottomShareGralley;
import com.teldalio.kid.market.app.utils.popuwindow.SharePopupWindow;
import com.teldalio.kid.market.app.view.gallery.ViewPagerGallery;

import app.session.UserSession;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyShopCodeActivity extends BaseActivity {


    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.qr_code)
    ImageView mQrCode;

    /**
     * Poster gallery popup; it is a field so the gallery's own click listener can dismiss it
     * before sharing.
     */
    private XPopup dialog;
    /**
     * Read back inside its own click listener to get the card views and the current gallery index.
     */
    private PopBottomShareGralley shareGallery;
    List<View> views;
    ViewPagerGallery gallery;
    /**
     * Link-share popup; it is a field so its own click listener can dismiss it.
     */
    private XPopup sharePopup;
    /**
     * Link encoded in the QR code, copied by the copy button and shared as a web card. initData
     * overwrites it, adding the referral code as a userid query parameter when the account has
     * one.
     */
    private String shareUrl = "http://api.shop.example/app/views/index.html/#/download";

    public static void start(Context context) {
        Intent starter = new Intent(context, MyShopCodeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_code;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "MyShopCodeActivity");
        initToolbar();
        setTitle("我的二维码");
        // With no account, the header views keep their layout defaults and the plain link is
        // encoded below.
        AccountModel model = UserSession.getAccountModel();
        // Stays null unless a referral code was encoded, which triggers the fallback after this
        // block.
        Bitmap bitmap = null;
        if (model != null) {
            // Falls back to the default head image if the avatar fails to load.
            Glide.with(this)
                    .load(model.getAvatar())
                    .apply(new RequestOptions()
                            .error(R.drawable.img_default_head))
                    .into(userIcon);
            userName.setText(model.getUsername());
            tvMobile.setText(model.getMobile());
            String code = model.getReferralCode();
            // A null or empty code hides the code label and leaves bitmap null, so the fallback
            // below encodes the link without a userid.
            if (!TextUtils.isEmpty(code)) {
                tvCode.setVisibility(View.VISIBLE);
                tvCode.setText(code);
                shareUrl = "http://api.shop.example/app/views/index.html/#/download?userid=" + code;
                // The QR side is 175dp turned into pixels, e.g. 175 × 3 = 525 px on a screen with
                // density 3, drawn in black.
                bitmap = QRCodeEncoder.syncEncodeQRCode(shareUrl,
                        BGAQRCodeUtil.dp2px(this, 175.0F),
                        Color.parseColor("black"));
            }else {
                tvCode.setVisibility(View.GONE);
            }
        }
        // Reached with no account or no referral code. Resetting shareUrl here keeps the copied
        // and shared link equal to the link drawn in the QR code.
        if (bitmap == null) {
            shareUrl = "http://api.shop.example/app/views/index.html/#/download";
            bitmap = QRCodeEncoder.syncEncodeQRCode(shareUrl,
                    BGAQRCodeUtil.dp2px(this, 175.0F),
                    Color.parseColor("black"));
        }
        // Set as the background, so the bitmap is stretched to the view's bounds.
        BitmapDrawable d = new BitmapDrawable(getResources(),bitmap);
        mQrCode.setBackgroundDrawable(d);
    }

    /**
     * One handler for all three buttons, chosen by view id.
     */
    @OnClick({R.id.btn_copy_code, R.id.btn_share_code, R.id.tv_zhuanshu_haibao})
    void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share_code:
                showSharePopup();
                break;
            case R.id.tv_zhuanshu_haibao:
                // A new gallery popup is built on each click. Its listener gets clicks from the
                // popup's share targets, not from this activity's buttons.
                shareGallery = new PopBottomShareGralley(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses the popup before sharing, whether or not WEIXIN is installed.
                        dialog.dismiss();
                        UMShareAPI umShareAPI = UMShareAPI.get(MyShopCodeActivity.this);
                        // Both targets go through WEIXIN, so one install check covers moments and
                        // friend sharing.
                        if (umShareAPI.isInstall(MyShopCodeActivity.this,SHARE_MEDIA.WEIXIN)) {
                            views = shareGallery.getViews();
                            gallery = shareGallery.getGallery();
                            // Defaults to the first card when the gallery is not available.
                            int position = 0;
                            if (gallery != null) {
                                position = gallery.getCurrentItem();
                            }
                            View cardView = null;
                            if (views != null) {
                                cardView = views.get(position);
                            }
                            UMImage image = null;
                            if (cardView != null) {
                                // Captures the card as a bitmap at click time, so the shared
                                // poster matches the page the user is looking at.
                                image = new UMImage(MyShopCodeActivity.this
                                        , BitmapUtils.loadBitmapFromView(cardView));
                                image.setThumb(new UMImage(MyShopCodeActivity.this, R.mipmap.icon_share_download));
                            }
                            ShareAction action = null;
                            // This view is the clicked popup item, which shadows the button
                            // parameter. ll_pyq shares to moments, ll_wxhy to a friend, and any
                            // other id shares nothing.
                            switch (view.getId()) {
                                case R.id.ll_pyq:
                                    action = new ShareAction(MyShopCodeActivity.this)
                                            .withMedia(image)
                                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .setCallback(shareListener);
                                    action.share();
                                    break;
                                case R.id.ll_wxhy:
                                    action = new ShareAction(MyShopCodeActivity.this)
                                            .withMedia(image)
                                            .setPlatform(SHARE_MEDIA.WEIXIN)
                                            .setCallback(shareListener);
                                    action.share();
                                    break;
                            }
                        } else {
                            ToastUtils.showShort(R.string.toast_uninstall_wx);
                        }
                    }
                });
                // Assigned before show so that dialog.dismiss in the listener refers to this
                // popup.
                dialog = XPopup.get(this)
                        .asCustom(shareGallery);
                dialog.show();
                break;
            case R.id.btn_copy_code:
                // Copies whatever link initData left in shareUrl, with the referral code when one
                // was present.
                InputAndDeviceUtils.copy(shareUrl, this);
                ToastUtils.showShort("成功复制链接");
                break;

        }

    }

    /**
     * Opens a popup that shares shareUrl as a web card with a fixed title, description and
     * thumbnail.
     */
    private void showSharePopup() {
        sharePopup = XPopup.get(MyShopCodeActivity.this)
                .asCustom(
                        new SharePopupWindow(MyShopCodeActivity.this, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Dismisses first so the popup is closed before the share screen
                                // or the toast appears.
                                sharePopup.dismiss();
                                UMShareAPI umShareAPI = UMShareAPI.get(MyShopCodeActivity.this);
                                if (umShareAPI.isInstall(MyShopCodeActivity.this,SHARE_MEDIA.WEIXIN)) {
                                    UMWeb web = new UMWeb(shareUrl);
                                    web.setTitle(getString(R.string.share_download_title));
                                    web.setDescription(getString(R.string.share_download_desc));
                                    web.setThumb(new UMImage(MyShopCodeActivity.this, R.mipmap.icon_share_download));

                                    ShareAction action = null;
                                    switch (v.getId()) {
                                        case R.id.pengyouquan:
                                            action = new ShareAction(MyShopCodeActivity.this)
                                                    .withMedia(web)
                                                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                    .setCallback(shareListener);
                                            break;
                                        case R.id.weixinghaoyou:
                                            action = new ShareAction(MyShopCodeActivity.this)
                                                    .withMedia(web)
                                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                                    .setCallback(shareListener);
                                            break;
                                    }
                                    // action is still null for any id other than the two share
                                    // targets, so such clicks share nothing.
                                    if (action != null) {
                                        action.share();
                                    }
                                } else {
                                    ToastUtils.showShort(R.string.toast_uninstall_wx);
                                }
                            }
                        })
                );
        sharePopup.show();
    }

    /**
     * Shared by both share paths. Start and success are ignored; error and cancel show a toast
     * that begins with the platform name.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showShort(share_media + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShort(share_media + " 分享取消了");
        }
    };

    /**
     * Passes activity results on to UMShareAPI so the share SDK receives what the sharing
     * platform's screens return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
