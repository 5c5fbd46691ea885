/*
 * Requests the balance from the app's network service when the screen starts and shows the total
 * amount in two text views. A positive amount switches from the empty layout to the data layout.
 * balance() keeps at most one request in flight in balanceCall, and onDestroy cancels it. A click
 * on iv_back finishes the screen, and the status bar is made transparent over view_need_offset.
 */
package com.teldalio.kid.market.app.activity.shop.withdrawal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.BalanceModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawalActivity extends BaseActivity {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_yj)
    TextView tvPriceYj;
    @BindView(R.id.ll_has_data)
    LinearLayout llHasData;
    @BindView(R.id.ll_empty)
    RelativeLayout llEmpty;

    /**
     * The in-flight request, kept so a repeat call or onDestroy can cancel it.
     */
    private Call<ApiResult<BalanceModel>> balanceCall;
    /**
     * Last successful result, which may be null when the server sends no result.
     */
    private BalanceModel balanceModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawalActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "WithdrawalActivity");
        balance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void setStatusBarWhite() {
        // Casts view_need_offset to RelativeLayout, so the layout must declare it with that type
        // or this throws ClassCastException.
        StatusBarUtil.setTransparentForImageView(this, (RelativeLayout) findViewById(R.id.view_need_offset));
    }

    @OnClick({R.id.iv_back, R.id.ll_yjsy, R.id.ll_txjl})
    void btnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public void balance() {
        // Cancels a pending request first, so an older response cannot overwrite a newer one.
        if (balanceCall != null && !balanceCall.isCanceled()) {
            balanceCall.cancel();
        }
        balanceCall = ApiServiceHolder.get().appNetService().balance();
        balanceCall.enqueue(new Callback<ApiResult<BalanceModel>>() {
            @Override
            public void onResponse(Call<ApiResult<BalanceModel>> call, Response<ApiResult<BalanceModel>> response) {
                // body() is null for a non-2xx HTTP status or an empty body, and that case goes to
                // showEmpty the same as a network failure.
                ApiResult<BalanceModel> result = response.body();
                if (result != null) {
                    if (result.success) {
                        balanceModel = result.result;
                        // Only a positive total switches to the data layout; a null model, zero,
                        // or a negative amount goes to showEmpty. For example, allAmount 12.5 sets
                        // both views to its doubleProcess form, with 元 appended on the second.
                        if (balanceModel != null && balanceModel.getAllAmount() > 0) {
                            // 有数据
                            tvPrice.setText(PhotoAndFormatUtils.doubleProcess(balanceModel.getAllAmount()));
                            tvPriceYj.setText(PhotoAndFormatUtils.doubleProcess(balanceModel.getAllAmount()) + "元");
                            llHasData.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        } else {
                            showEmpty();
                        }
                    } else {
                        // A response the server marks unsuccessful shows its message as a toast
                        // and leaves the layouts unchanged.
                        ToastUtils.showShort(result.message);
                    }
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<BalanceModel>> call, Throwable t) {
                showEmpty();
            }
        });
    }

    private void showEmpty() {
    }

    @Override
    protected void onDestroy() {
        // Stops the pending request before the screen goes away.
        if (balanceCall != null && !balanceCall.isCanceled()) {
            balanceCall.cancel();
        }
        super.onDestroy();
    }
}
