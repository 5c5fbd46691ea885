/*
 * Runs a withdrawal screen: on start it registers with EventBus, loads the withdrawable balance
 * and the member's bound accounts over Retrofit, and shows the first account. Tapping the withdraw
 * button checks the chosen account and the typed amount against the balance and fixed limits, then
 * opens a password popup whose confirm sends the withdrawal. If the session shows no withdrawal
 * password yet, the same popup opens in setup mode instead, and closing it ends the activity. The
 * fields cardId, amount and balanceAmount carry state between the network callbacks, the click
 * handler and the popup, while bindCall and popup are shared by both popup modes.
 */
package com.teldalio.kid.market.app.activity.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AlipayListModel;
import app.session.UserSession;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.NumberUtils;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;
import com.teldalio.kid.market.app.utils.popuwindow.PopCenterSetPayPwd;

import com.lxj.xpopup.interfaces.XPopupCallback;

import app.event.WalletChangedEvent;
import app.event.AlipayListEvent;
import app.event.AliPayEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletTXActivity extends BaseActivity
{

    @BindView(R.id.view_top_statusbar)
    View viewTopStatusbar;
    @BindView(R.id.iv_back)ImageView ivBack;
    @BindView(R.id.toolbar_title)TextView toolbarTitle;
    @BindView(R.id.right_action)TextView rightAction;
    @BindView(R.id.iv_right_action)ImageView ivRightAction;
    @BindView(R.id.rl_toolbar)LinearLayout rlToolbar;
    @BindView(R.id.tv_name)TextView tvName;
    @BindView(R.id.tv_flag)TextView tvFlag;
    @BindView(R.id.payWayTvPrice)AppCompatEditText payWayTvPrice;
    @BindView(R.id.btn_tx)TextView btnTx;
    @BindView(R.id.tv_yue)TextView tvYue;

    /**
     * Starts the screen with a bare intent; no extras are needed because all data is fetched in
     * initData.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,WalletTXActivity.class));
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this,"WalletTXActivity");
        // Registration here is paired with the unregister in onDestroy, so the two subscriber
        // methods below only receive events while the activity is alive.
        EventBus.getDefault().register(this) ;
        initToolbar();
        setTitle("提现");
        rightAction.setVisibility(View.VISIBLE);
        rightAction.setText("提现记录");

        // A zero flag means no withdrawal password is set, so the setup popup (type 1) opens
        // first; the balance and account loads below still start alongside it.
        if (UserSession.getIsbindCardPwd()==0){
//            设置支付密码弹框
            showPayPwdPopup(1);
        }
        balance();
        cardList();
    }
 /**
  * Parsed amount from the last click that passed the checks, kept in a field so the password
  * popup's confirm handler can send it later.
  */
 private Double amount;
    //提现
    @OnClick({R.id.right_action,R.id.btn_tx,R.id.rl_xuanzhe})
    void click(View view){
        switch (view.getId()){
//            选择提现账号
            case R.id.rl_xuanzhe:
                // Opens the account list, passing 31 as given.
                AlipayListActivity.start(this,31);
                break;
//            提现记录
            case R.id.right_action:
                TXListActivity.start(this);
                break;
            case R.id.btn_tx:
                // cardId is only set by showCardInfo, so withdrawing needs an account loaded by
                // cardList or delivered by an AlipayListEvent.
                if (TextUtils.isEmpty(cardId)){
                    ToastUtils.showShort("请选择绑定的账号");break;
                }
                String text = payWayTvPrice.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showShort("请输入要提现的金额");
                    return;
                }
                // Checks run in the order balance, minimum, maximum: with a balance of 80 and
                // input 100 the balance message shows first; with a balance of 500 and input 99.5
                // the minimum message shows. Text that Double.valueOf cannot parse lands in the
                // catch and returns without a message.
                try {
                    amount = Double.valueOf(text);
                    if (balanceAmount<amount){
                        ToastUtils.showShort("请提现的金额不能大于余额");
                        return;
                    }
                    if (amount<100){
                        ToastUtils.showShort("每笔提现金额只能大于等于100元");
                        return;
                    }
                    if (amount>50000){
                        ToastUtils.showShort("每笔提现金额不能大于5万元");
                        return;
                    }
                    // Only an amount from 100 to 50000 that does not exceed the balance reaches
                    // the password popup in withdraw mode.
                    showPayPwdPopup(0);
                } catch (Exception e) {
                    return;
                }
                break;
        }
    }

    @Subscribe
    public void txEvent(AlipayListEvent event){
        showCardInfo(event.getAlipayListModel());
    }

    @Subscribe
    public void onRefreshAlipayEvent(WalletChangedEvent event){
        cardList();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_tx;
    }


    @Override
    protected void onDestroy() {
        // Pending balance and account requests are cancelled so their callbacks do not touch views
        // after destruction.
        if (cardListCall!=null&&!cardListCall.isCanceled()) cardListCall.cancel();
        if (balanceCall!=null&&!balanceCall.isCanceled()) balanceCall.cancel();
        EventBus.getDefault().unregister(this) ;
        super.onDestroy();
    }
    private Call<ApiResult<List<AlipayListModel>>> cardListCall;
    //查询会员绑定的卡列表
    public void cardList(){
        // Any earlier list request still running is cancelled so only the newest response fills
        // cardItems.
        if (cardListCall!=null&&!cardListCall.isCanceled()) cardListCall.cancel();
        cardListCall = ApiServiceHolder.get().appNetService().cardList(0,50);
        cardListCall.enqueue(new Callback<ApiResult<List<AlipayListModel>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<AlipayListModel>>> call, Response<ApiResult<List<AlipayListModel>>> response) {
                ApiResult<List<AlipayListModel>> apiResult = response.body();
                if (apiResult!=null&&apiResult.isSuccess()){
                    List<AlipayListModel> alipayListModels = apiResult.result;
                    // The list is cleared on every successful response, but an empty result leaves
                    // the shown account and cardId from before untouched.
                    cardItems.clear();
                    if (alipayListModels!=null&&alipayListModels.size()>0){
                        cardItems.addAll(alipayListModels);
                        AlipayListModel alipayListModel = cardItems.get(0);
                        showCardInfo(alipayListModel);
                    }
                }

            }

            // Failed requests are ignored, leaving the screen as it was.
            @Override
            public void onFailure(Call<ApiResult<List<AlipayListModel>>> call, Throwable t) {

            }
        });
    }
    private List<AlipayListModel> cardItems = new ArrayList<>();

    private String cardId;
    /**
     * Stores the account ID for the withdrawal and shows a label with the number masked by
     * NumberUtils.numberHide: type 1 shows the bank name and bank number, any other type shows the
     * Alipay account. A null model changes nothing.
     */
    private void showCardInfo(AlipayListModel alipayListModel) {
        if (alipayListModel==null) return;
        cardId = alipayListModel.getFCardID();
        if (alipayListModel.getFType()==1){
//                                银行卡
            tvName.setText(alipayListModel.getBankName()+"("+ NumberUtils.numberHide(alipayListModel.getBankno()) +")");
        }else{
//                                    支付宝
            tvName.setText("支付宝"+"("+NumberUtils.numberHide(alipayListModel.getAlipay())+")");
        }
    }

    /**
     * Null until the balance request succeeds; the click handler compares the typed amount against
     * it.
     */
    private Double balanceAmount;
    private Call<ApiResult<Double>> balanceCall;
    //查询会员账户余额 (可提现余额)
    public void balance(){
        if (balanceCall!=null&&!balanceCall.isCanceled()) balanceCall.cancel();
        balanceCall = ApiServiceHolder.get().appNetService().getBalanceAmount();
        balanceCall.enqueue(new Callback<ApiResult<Double>>() {
            @Override
            public void onResponse(Call<ApiResult<Double>> call, Response<ApiResult<Double>> response) {
                ApiResult<Double> apiResult = response.body();
                if (apiResult!=null){
                    if (apiResult.success){
                        // A successful result replaces the balance even when it is null, but the
                        // label is only updated for a non-null value.
                        balanceAmount = apiResult.result;
                        if (balanceAmount!=null) {
                            tvYue.setText(PhotoAndFormatUtils.doubleProcess(balanceAmount));
                        }
                    }else {
                        ToastUtils.showShort(apiResult.message);
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiResult<Double>> call, Throwable t) {

            }
        });
    }
    /**
     * Shared by bindcardpwd and balanceWithdrew, so starting either one cancels a pending request
     * of the other, and dismissing the password popup cancels it too.
     */
    private Call<ApiResult<String>> bindCall;
    //    设置密码
    public void bindcardpwd(String cardpwd){
        if (bindCall!=null&&!bindCall.isCanceled()) bindCall.cancel();
        bindCall = ApiServiceHolder.get().appNetService().bindcardpwd(cardpwd);
        bindCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> apiResult = response.body();
                if (apiResult!=null){
                    if (apiResult.isSuccess()){
                        ToastUtils.showShort("设置提现密码成功");
                        // Dismissing the setup popup triggers its onDismiss, which finishes the
                        // activity, so a successful setup marks the password as set in the session
                        // and then closes this screen.
                        if (popup!=null){
                            UserSession.setIsbindCardPwd(1);
                            popup.dismiss();
                        }

                    }else {
                        ToastUtils.showShort(apiResult.message);
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {

            }
        });
    }
    /**
     * Receives the amount as text built by String.valueOf in the popup handler, so 150 arrives as
     * "150.0", together with the selected cardId and the six-character password.
     */
    public void balanceWithdrew(String amount,String cardId,String cardpwd){
        if (bindCall!=null&&!bindCall.isCanceled()) bindCall.cancel();
        bindCall = ApiServiceHolder.get().appNetService().balanceWithdrew(amount,cardId,cardpwd);
        bindCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> apiResult = response.body();
                if (apiResult!=null){
                    if (apiResult.isSuccess()){
                        // The password popup is dismissed first, and in withdraw mode its
                        // onDismiss does not finish the activity; then an AliPayEvent with an
                        // empty string is posted and a one-button result dialog replaces the popup
                        // field, whose button closes the dialog and finishes the activity.
                        popup.dismiss();
                        EventBus.getDefault().post(new AliPayEvent(""));
                        popup = com.lxj.xpopup.XPopup.get(WalletTXActivity.this)
                                .asCustom(new CenterTwoBtnPop(WalletTXActivity.this, "正在处理中！", true, "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        popup.dismiss();
                                        finish();
                                    }
                                }));
                        popup.show();
                    }else {
                        ToastUtils.showShort(apiResult.message);
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {

            }
        });
    }
    private PopCenterSetPayPwd payPwdPop;
    private com.lxj.xpopup.XPopup popup;

    /**
     * A new popup is built on every call and stored in payPwdPop and popup, replacing any earlier
     * reference, so later dismiss calls act on the newest one.
     */
    private void showPayPwdPopup(int type){
//        type 0 输入提现密码  1 设置提现密码
        payPwdPop = new PopCenterSetPayPwd(this, type, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cardpwd = payPwdPop.getCardpwd();
                // Only a six-character password passes; anything else shows the prompt and keeps
                // the popup open.
                if (TextUtils.isEmpty(cardpwd)||cardpwd.length()!=6){
                    ToastUtils.showShort("请输入提现密码");
                    return;
                }
                if (type==1){
                    bindcardpwd(cardpwd);
                }else {
                    balanceWithdrew(String.valueOf(amount),cardId,cardpwd);
                }

            }
        });
        popup = com.lxj.xpopup.XPopup.get(this)
                .asCustom(payPwdPop);
        popup.setPopupCallback(new XPopupCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {
                // Closing the popup by any means, including a touch outside or the back key,
                // cancels the pending request; in setup mode it also finishes the activity.
                if (bindCall!=null&&!bindCall.isCanceled()) bindCall.cancel();
                if (type==1) finish();
            }
        });
        popup.dismissOnTouchOutside(true);
        popup.dismissOnBackPressed(true);
        popup.show();
    }
}
