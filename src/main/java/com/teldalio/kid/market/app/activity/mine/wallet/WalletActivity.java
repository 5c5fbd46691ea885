/*
 * The wallet home screen. It fetches the balance through balance(), shows it in tvPrice, and sends
 * taps to the withdrawal, account-binding, detail and reward screens. It registers with EventBus,
 * so an AliPayEvent, such as the one posted after a reward withdrawal, reloads the balance. Share
 * support builds a WeChat download link that carries the user's referral code when there is one.
 * The share SDK's results come back through onActivityResult. balanceCall holds the balance
 * request so that a new fetch or onDestroy can cancel the earlier one.
 */
package com.teldalio.kid.market.app.activity.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.entity.MyWalletModel;
import com.teldalio.kid.market.app.entity.MyWalletPageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.SharePopupWindow;

import app.event.AliPayEvent;
import app.session.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.rl_top)
    RelativeLayout rlWallet;
    @BindView(R.id.tv_bind_alipay)
    TextView tvBindAlipay;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.right_action)
    TextView rightAction;

    List<MyWalletModel> records = new ArrayList<>();
    private XPopup sharePopup;
    /**
     * This stays null until a successful response with a non-null result arrives, and it is boxed
     * so that a missing result stays null instead of turning into 0.
     */
    private Double balance;
    private Call<ApiResult<Double>> balanceCall;
    private Call<ApiResult<MyWalletPageModel>> walletPageCall;//我的提现记录

    public static void start(Context context) {
        Intent starter = new Intent(context, WalletActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this,"WalletActivity");
        // This pairs with the unregister in onDestroy, and onRefreshWalletEvent only runs while
        // the activity is registered.
        EventBus.getDefault().register(this);
        initToolbar();
        setTitle("我的钱包");
        balance();
        // The right-hand toolbar action is hidden; its click case below only shows a notice.
        rightAction.setVisibility(View.GONE);
        rightAction.setText("提现记录");

        // The session's account model may be null, so the Alipay account is read only when the
        // model is present.
        AccountModel accountModel = UserSession.getAccountModel();
        if (accountModel != null){
            alipayAccount = accountModel.getAlipay();
            TextUtils.isEmpty(alipayAccount);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives its result through this forward, and that result is what drives
        // the shareListener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //分享弹窗
    private void showSharePopup() {
        // The popup reports the tapped view. The popup is dismissed first, and then the code
        // checks that WeChat is installed, because both share targets are WeChat platforms.
        sharePopup = XPopup.get(this)
                .asCustom(new SharePopupWindow(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sharePopup.dismiss();
                        if (UMShareAPI.get(WalletActivity.this).isInstall(WalletActivity.this, SHARE_MEDIA.WEIXIN)) {
                            String url;
                            AccountModel accountModel = UserSession.getAccountModel();
                            // When the session has a referral code, the link carries it as the
                            // userid query parameter; otherwise the plain download link is shared.
                            if (accountModel != null && !TextUtils.isEmpty(accountModel.getReferralCode())) {
                                url = "http://api.shop.example/app/views/index.html/#/download?userid=" + accountModel.getReferralCode();
                            } else {
                                url = "http://api.shop.example/app/views/index.html/#/download";
                            }
                            UMWeb web = new UMWeb(url);
                            web.setTitle(getString(R.string.share_download_title));//标题
                            web.setDescription(getString(R.string.share_download_desc));//描述
                            web.setThumb(new UMImage(WalletActivity.this, R.mipmap.icon_share_download));  //缩略图
                            // Only the moments and friend ids start a share. Any other id builds
                            // the link and then does nothing.
                            switch (view.getId()) {
                                case R.id.pengyouquan:
                                    new ShareAction(WalletActivity.this).withMedia(web)
                                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .setCallback(shareListener)
                                            .share();
                                    break;
                                case R.id.weixinghaoyou:
                                    new ShareAction(WalletActivity.this).withMedia(web)
                                            .setPlatform(SHARE_MEDIA.WEIXIN)
                                            .setCallback(shareListener)
                                            .share();
                                    break;
                            }
                        } else {
                            ToastUtils.showShort(R.string.toast_uninstall_wx);
                        }
                    }
                }));
        sharePopup.show();
    }

    private String alipayAccount;



    /**
     * Under EventBus's default mode this runs on the posting thread and fetches the balance again.
     */
    @Subscribe
    public void onRefreshWalletEvent(AliPayEvent event) {
        balance();
    }


    @OnClick({R.id.tv_jlgl, R.id.tv_cz, R.id.tv_fbgl, R.id.tv_tx, R.id.btn_tx, R.id.tv_bind, R.id.tv_detail_list,R.id.right_action})
    public void onViewClicked(View view) {
        // btn_tx and tv_tx fall through to the same case, so both open the withdrawal screen.
        switch (view.getId()) {
            case R.id.right_action:
                ToastUtils.showLong("该功能正在开发中");
                break;
            case R.id.btn_tx:
            case R.id.tv_tx:
                WalletTXActivity.start(this);
                break;
            case R.id.tv_bind:
                AlipayListActivity.start(this,0);
                break;
            case R.id.tv_detail_list:
                WalletDetailListActivity.start(this);
                break;
            case R.id.tv_cz:
                ToastUtils.showLong("该功能正在开发中");
                break;
            case R.id.tv_jlgl:
                RewardManageActivity.start(this);
                break;
            case R.id.tv_fbgl:
                ToastUtils.showLong("该功能正在开发中");
                break;
        }
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort(platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(platform + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(platform + " 分享取消了");
        }
    };


    public void balance() {
        // An earlier request that is still open is cancelled, so repeated events do not stack
        // requests and only the newest response updates the screen.
        if (balanceCall != null && !balanceCall.isCanceled()) {
            balanceCall.cancel();
        }
        balanceCall = ApiServiceHolder.get().appNetService().getBalanceAmount();
        balanceCall.enqueue(new Callback<ApiResult<Double>>() {
            @Override
            public void onResponse(Call<ApiResult<Double>> _call, Response<ApiResult<Double>> response) {
                // A null body or a network failure leaves the shown balance as it was.
                ApiResult apiResult = response.body();
                if (apiResult != null) {
                    if (apiResult.success) {
                        // A success with a null result leaves the view unchanged but still sets
                        // the field to null.
                        balance = (Double) apiResult.result;

                        if (balance != null) {
                            tvPrice.setText(PhotoAndFormatUtils.doubleProcess(balance.doubleValue()));
                        }
                    } else {
                        ToastUtils.showShort(apiResult.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Double>> call, Throwable t) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops a late response from writing to tvPrice after the screen is gone.
        // Unregistering stops further events from starting new requests.
        if (balanceCall != null && !balanceCall.isCanceled()) {
            balanceCall.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }
}
