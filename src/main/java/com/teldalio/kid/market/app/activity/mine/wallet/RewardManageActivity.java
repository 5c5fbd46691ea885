/*
 * Shows the user's reward amounts and moves the withdrawable part into the wallet. initData
 * registers with EventBus and calls balance(), which stores the withdrawable figure in
 * retrievableAmount and writes the three figures to the bound text views. The withdraw button
 * reads that field. A successful withdraw() posts an AliPayEvent, and this activity is itself
 * subscribed, so onRefreshWalletEvent re-runs balance() and the figures update; other registered
 * subscribers refresh as well.
 */
package com.teldalio.kid.market.app.activity.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.BalanceModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;

import app.event.AliPayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardManageActivity  extends BaseActivity {
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_sjjl_price)
    TextView tvSjjlPrice;
    @BindView(R.id.tv_tqjl_price)
    TextView tvTqjlPrice;


    public static void start(Context context) {
        Intent starter = new Intent(context, RewardManageActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this,"RewardManageActivity");
        // Registration pairs with the unregister in onDestroy, and it is what lets the event
        // posted by withdraw() come back to onRefreshWalletEvent.
        EventBus.getDefault().register(this);
        initToolbar();
        setTitle("收入管理");
        balance();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops later events from calling balance() on a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private BalanceModel balanceModel;
    private double retrievableAmount;
    private XPopup popup;

    /**
     * Under EventBus's default mode this runs on the thread that posted the event.
     */
    @Subscribe
    public void onRefreshWalletEvent(AliPayEvent event) {
        balance();
    }

    @OnClick({R.id.ll_sjjl, R.id.ll_tqjl, R.id.tv_tx_to_wallet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sjjl:
                break;
            case R.id.ll_tqjl:
                RetrievalRecordActivity.start(this);
                break;
                case R.id.tv_tx_to_wallet:
                // retrievableAmount stays 0 until balance() succeeds with a non-null result, so a
                // tap before that, or with a zero or negative figure, only shows the toast.
                if (retrievableAmount > 0) {
                    withdraw();
                } else {
                    ToastUtils.showShort("暂无可提取金额");
                }
                break;
        }
    }

    private Call<ApiResult<String>> withdrawCall;

    public void withdraw() {
        // An earlier request that is still open is cancelled before the new one starts, so only
        // the latest request's response is handled.
        if (withdrawCall != null && !withdrawCall.isCanceled()) {
            withdrawCall.cancel();
        }
        withdrawCall = ApiServiceHolder.get().appNetService().withdraw();
        withdrawCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> _call, Response<ApiResult<String>> response) {
                // A null body, as Retrofit gives for a non-2xx reply, is ignored without a
                // message, and so is a network failure in onFailure.
                ApiResult apiResult = response.body();
                if (apiResult != null) {
                    if (apiResult.success) {
                        ToastUtils.showShort("已成功提取到钱包");
                        // This post reaches this activity's own onRefreshWalletEvent, which
                        // reloads the amounts after the withdrawal.
                        EventBus.getDefault().post(new AliPayEvent(""));
                    } else {
                        ToastUtils.showShort(apiResult.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
            }
        });
    }

    private Call<ApiResult<BalanceModel>> balanceCall;

    public void balance() {
        if (balanceCall != null && !balanceCall.isCanceled()) {
            balanceCall.cancel();
        }
        balanceCall = ApiServiceHolder.get().appNetService().getAwardAmount();
        balanceCall.enqueue(new Callback<ApiResult<BalanceModel>>() {
            @Override
            public void onResponse(Call<ApiResult<BalanceModel>> _call, Response<ApiResult<BalanceModel>> response) {
                ApiResult apiResult = response.body();
                if (apiResult != null) {
                    if (apiResult.success) {
                        // A success with a null result leaves the earlier figures and
                        // retrievableAmount unchanged.
                        balanceModel =(BalanceModel) apiResult.result;
                        if (balanceModel != null) {
                            retrievableAmount = balanceModel.getRetrievableAward();
                            tvPrice.setText(PhotoAndFormatUtils.doubleProcess(retrievableAmount));
                            tvSjjlPrice.setText(PhotoAndFormatUtils.doubleProcess(balanceModel.getShopAward()) + "元");
                            tvTqjlPrice.setText(PhotoAndFormatUtils.doubleProcess(balanceModel.getExtractAward()) + "元");
                        }
                    } else {
                        ToastUtils.showShort(apiResult.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<BalanceModel>> call, Throwable t) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_manage;
    }
}
