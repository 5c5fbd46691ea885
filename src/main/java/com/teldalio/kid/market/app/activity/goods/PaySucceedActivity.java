/*
 * Shows the screen after a successful payment: it reads the price, order id and pay type from the
 * launching intent, sets the title and main button text by pay type, shows the paid amount and
 * loads a page of recommended goods into a list. actionStart packs the extras that initData reads
 * back under the same keys. getMainMatList fetches a page asynchronously and passes non-empty
 * records to updateGoodsList, which replaces or appends to goodsList, the list shared with the
 * adapter. A scroll listener switches the toolbar background, and onClick either clears the
 * collected activities or opens the order detail or finishes.
 */
package com.teldalio.kid.market.app.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;

import com.flyco.roundview.RoundTextView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.home.HomeGoodsHelper;
import com.teldalio.kid.market.app.activity.order.OrderDetailActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.GoodsModel;
import com.teldalio.kid.market.app.entity.GoodsPageModel;
import com.teldalio.kid.market.app.entity.PopCartModel2;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.DensityUtils;

import app.event.CountEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaySucceedActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Intent extra keys; actionStart writes and initData reads with these, so both sides must keep
     * using the same constants.
     */
    private static final String extraPriceKey = "extra_price";
    private static final String extraOrderIdKey = "extra_order_id";
    private static final String extraTypePayKey = "EXTRA_TYPE_PAY";
    @BindView(R.id.price) TextView mPriceView;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.view_statusbar) View viewStatusbar;
    @BindView(R.id.rl_toolbar_title) RelativeLayout mRlBg;
    @BindView(R.id.show_order) RoundTextView showOrder;
    private String orderId;
    // 2：订单支付，1：保证金
    private int payType;
    /**
     * Passed to HomeGoodsHelper.initAdapter and afterwards only cleared and appended to, then
     * followed by notifyDataSetChanged, rather than reassigned.
     */
    private List<GoodsModel> goodsList = new ArrayList<>();
    List<PopCartModel2> popCartList = new ArrayList<>();
    private BaseQuickAdapter<GoodsModel, BaseViewHolder> adapter;
    /**
     * One-based page number; page 1 replaces the list contents while higher pages append.
     * totalPages is set from each successful response's pages value.
     */
    private int pageIndex=1;
    private int totalPages=1;
    private int pageSize=20;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context such as an application context start this
     * screen.
     */
    public static void actionStart(Context context, String price, String orderId, int type){
        Intent intent = new Intent(context, PaySucceedActivity.class);
        intent.putExtra(extraPriceKey, price);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(extraOrderIdKey,orderId);
        intent.putExtra(extraTypePayKey,type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_succeed;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Registers under a name so ActivityCollector.removeAllActivity in onClick closes this
        // screen together with the others.
        ActivityCollector.addActivity(this,"PaySucceedActivity");
        initToolbar();

        String price = getIntent().getStringExtra(extraPriceKey);
        orderId = getIntent().getStringExtra(extraOrderIdKey);
        // A missing extra defaults to 2, so order-payment labels are used; any value other than 1
        // or 2 leaves the layout's default title and button text.
        payType = getIntent().getIntExtra(extraTypePayKey,2);
        if(payType==2){
            setTitle("订单详情");
            showOrder.setText("查看订单");
        } else if(payType==1){
            setTitle("保证金详情");
            showOrder.setText("查看提样");
        }
        findViewById(R.id.show_order).setOnClickListener(this);
        findViewById(R.id.return_home).setOnClickListener(this);
        mPriceView.setText("实付"+" ¥" + PhotoAndFormatUtils.doubleProcessStr(price));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = HomeGoodsHelper.initAdapter(this,goodsList,popCartList);
        // The adapter shows this view while goodsList is empty; its reload button resets to page 1
        // and requests again.
        View emptyView = initEmptyView(mRecyclerView, R.drawable.bg_home_not_net, "点击下方按钮帮你叫醒它！", "咦？网络开小差了", "重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex=1;
                getMainMatList(pageIndex);
            }
        });
        adapter.setEmptyView(emptyView);
        // With nested scrolling off, the NestedScrollView scrolls the header and list as one page,
        // which is what drives the scroll listener below.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The 100dp threshold is converted to pixels, so on a density of 3 it is 300px:
                // past it the toolbar and status bar turn white, otherwise they stay transparent.
                if (scrollY > DensityUtils.dp2px(PaySucceedActivity.this,100.0F)) {
                    mRlBg.setBackgroundResource(R.color.white);
                    viewStatusbar.setBackgroundResource(R.color.white);
                } else {
                    mRlBg.setBackgroundResource(android.R.color.transparent);
                    viewStatusbar.setBackgroundResource(android.R.color.transparent);
                }
            }
        });
        pageIndex=1;
        getMainMatList(pageIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回首页
            case R.id.return_home:
                // Closes every registered activity and posts CountEvent(0) on the default EventBus
                // for its subscribers.
                ActivityCollector.removeAllActivity();
                EventBus.getDefault().post(new CountEvent(0));
                break;
            // 查看订单
            case R.id.show_order:
                // Order payment opens the order detail only when an order id is present, yet
                // clears the collected activities either way; a deposit payment just closes this
                // screen.
                if (payType == 2) {
                    if (!TextUtils.isEmpty(orderId)) {
                        OrderDetailActivity.actionStart(this,orderId,"2");
                    }
                    ActivityCollector.removeAllActivity();
                } else if(payType==1){
                    finish();
                }
                break;
        }
    }

    public void getMainMatList(int index) {
        // Always asks for 20 items per page; enqueue runs the call off the main thread and
        // Retrofit on Android delivers the callbacks on the main thread.
        ApiServiceHolder.get().appNetService().getMainMatList(index, 20).enqueue(new Callback<ApiResult<GoodsPageModel>>() {

            @Override
            public void onResponse(Call<ApiResult<GoodsPageModel>> call, Response<ApiResult<GoodsPageModel>> response) {
                // The body is null for non-2xx responses, and then nothing changes.
                ApiResult<GoodsPageModel> result = response.body();
                if (result != null) {
                    if (result.success) {
                        GoodsPageModel pageModel = result.result;
                        totalPages = pageModel.pages;
                        List<GoodsModel> list = pageModel.records;
                        if (list != null && list.size() > 0) {
                            updateGoodsList(list);
                        } else {
                            // An empty first page clears the list so the empty view appears; an
                            // empty later page tells the adapter there is nothing more to load.
                            if(pageIndex==1){
                                goodsList.clear();
                                adapter.notifyDataSetChanged();
                            }else{
                                adapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // An unsuccessful result stops load-more, and on page 1 also empties the
                        // list.
                        if (adapter != null) adapter.loadMoreEnd();
                        if (pageIndex == 1) {
                            if (goodsList != null) {
                                goodsList.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<GoodsPageModel>> call, Throwable t) {
            }
        });
    }

    private void updateGoodsList(List<GoodsModel> list) {
        if (pageIndex == 1) {
            // pageSize tracks the number of items expected so far: page 1 gives 20, page 3 gives 3
            // × 20 = 60.
            pageSize = 20;
            goodsList.clear();
            goodsList.addAll(list);
        } else {
            pageSize = pageIndex * 20;
            goodsList.addAll(list);
            adapter.loadMoreComplete();
        }
        adapter.notifyDataSetChanged();
    }
}
