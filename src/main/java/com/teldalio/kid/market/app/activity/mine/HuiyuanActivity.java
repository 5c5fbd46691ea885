/*
 * Shows a screen with three figures for the current day, fetched over the network, and a set of
 * text views that open other screens. initData prepares the toolbar, starts one asynchronous
 * request through getTodayUCR, and installs a scroll listener that switches the toolbar
 * background. The response callback writes into three of the bound text views.
 * HuiyuanActivity_ViewBinding fills the annotated fields and sends clicks on the eleven listed
 * text views to onViewClicked.
 */
package com.teldalio.kid.market.app.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.mine.releaseGoods.ReleaseGoodsActivity;
import com.teldalio.kid.market.app.activity.search.GoodsListActivity;
import com.teldalio.kid.market.app.activity.shop.CustomerManageActivity;
import com.teldalio.kid.market.app.activity.shop.InviteMerchantActivity;
import com.teldalio.kid.market.app.activity.shop.contact.ContactActivity;
import com.teldalio.kid.market.app.activity.shop.withdrawal.CommissionRecordActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.TodayUCRModel;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.DensityUtils;

import toast.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HuiyuanActivity extends BaseActivity {
    @BindView(R.id.tv_money_shouru)
    AppCompatTextView tvMoneyShouru;
    @BindView(R.id.tv_money_order)
    AppCompatTextView tvMoneyOrder;
    @BindView(R.id.tv_money_amount)
    AppCompatTextView tvMoneyAmount;
    @BindView(R.id.tv_hy_dangan)
    AppCompatTextView tvHyDangan;
    @BindView(R.id.tv_hy_shouru)
    AppCompatTextView tvHyShouru;
    @BindView(R.id.tv_hy_yaoqing)
    AppCompatTextView tvHyYaoqing;
    @BindView(R.id.tv_hy_youxuan)
    AppCompatTextView tvHyYouxuan;
    @BindView(R.id.tv_hy_czjy)
    AppCompatTextView tvHyCzjy;
    @BindView(R.id.tv_hy_dingzhi)
    AppCompatTextView tvHyDingzhi;
    @BindView(R.id.tv_hy_publish)
    AppCompatTextView tvHyPublish;
    @BindView(R.id.tv_hy_kefu)
    AppCompatTextView tvHyKefu;
    @BindView(R.id.rl_toolbar)
    LinearLayout mRlBg;
    @BindView(R.id.scrollview)
    NestedScrollView scrollView;

    /**
     * Builds an explicit intent with no extras, so the caller supplies only a Context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, HuiyuanActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        // Every id bound below must exist in this layout, because the binding's required lookups
        // throw when one is missing.
        return R.layout.activity_huiyuan;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar();
        setTitle("会员收益");
        // The toolbar starts transparent to match scroll position zero, and the listener below
        // keeps it in step as the user scrolls.
        mRlBg.setBackgroundResource(android.R.color.transparent);
        getTodayUCR();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {
                // scrollY is in pixels, so the 30 dp threshold is converted through DensityUtils
                // before the comparison. Past the threshold the bar turns white, and at or below
                // it the bar is transparent again.
                if (scrollY > DensityUtils.dp2px(HuiyuanActivity.this, 30.0F)) {
                    // The background is set on every scroll event, even when it is already the
                    // right colour.
                    mRlBg.setBackgroundResource(R.color.white);
                } else {
                    mRlBg.setBackgroundResource(android.R.color.transparent);
                }
            }
        });
    }


    //查看当天会员收益
    public void getTodayUCR() {
        // enqueue sends the request off the caller's thread. Retrofit on Android delivers the
        // callback on the main thread, which is why the views can be updated directly inside it.
        ApiServiceHolder.get().appNetService().getTodayUCR().enqueue(new Callback<ApiResult<TodayUCRModel>>() {
            @Override
            public void onResponse(Call<ApiResult<TodayUCRModel>> call, Response<ApiResult<TodayUCRModel>> response) {
                // Retrofit returns a null body for non-2xx responses. In that case, as when
                // success is false, the three text views keep their layout defaults.
                ApiResult<TodayUCRModel> result = response.body();
                if (result != null && result.success) {
                    TodayUCRModel data = result.result;
                    if (data != null) {
                        // The order count is shown as returned. Both amounts first pass through
                        // doubleProcessStr, and each value then gets its unit suffix appended.
                        tvMoneyOrder.setText(data.getFOrderNum() + "笔");
                        tvMoneyAmount.setText(PhotoAndFormatUtils.doubleProcessStr(data.getFOrderAmount()) + "元");
                        tvMoneyShouru.setText(PhotoAndFormatUtils.doubleProcessStr(data.getFUCRAmount()) + "元");
                    }

                }
            }

            @Override
            public void onFailure(Call<ApiResult<TodayUCRModel>> call, Throwable t) {

            }
        });
    }


    /**
     * This id list must match the views the binding wires up, since each of them receives a
     * listener that calls this method.
     */
    @OnClick({R.id.tv_money_shouru, R.id.tv_money_order, R.id.tv_money_amount, R.id.tv_hy_dangan, R.id
            .tv_hy_shouru, R
            .id.tv_hy_yaoqing, R.id.tv_hy_youxuan, R.id.tv_hy_czjy, R.id.tv_hy_dingzhi, R.id.tv_hy_publish, R.id
            .tv_hy_kefu})
    public void onViewClicked(View view) {
        // Dispatch is on the id of the clicked view, which the binding passes through unchanged.
        switch (view.getId()) {
            case R.id.tv_money_shouru:
                break;
            case R.id.tv_money_order:
                break;
            case R.id.tv_money_amount:
                break;
            case R.id.tv_hy_dangan: //会员信息
                CustomerManageActivity.start(this);
                break;
            case R.id.tv_hy_shouru: //会员收益
                // The second argument is passed through to CommissionRecordActivity as given.
                CommissionRecordActivity.start(this, 1);
                break;
            case R.id.tv_hy_yaoqing: //邀请会员
                InviteMerchantActivity.start(this);
                break;
            case R.id.tv_hy_youxuan: //会员优选
                // Opens the goods list with a fixed title, three empty string arguments and false.
                GoodsListActivity.start(this, "会员优选", "", "", "", false);
                break;
            case R.id.tv_hy_czjy://会员充值
                ToastHelper.showToast(this, R.string.building_tip);
                break;
            case R.id.tv_hy_dingzhi://会员定制
                ToastHelper.showToast(this, R.string.building_tip);
                break;
            case R.id.tv_hy_kefu://联系客服
                ContactActivity.start(this);
                break;
            case R.id.tv_hy_publish://发布商品
                ReleaseGoodsActivity.start(this);
                break;
        }
    }
}
