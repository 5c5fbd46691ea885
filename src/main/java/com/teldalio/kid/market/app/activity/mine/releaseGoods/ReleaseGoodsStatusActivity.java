/*
 * Lists the user's released goods page by page, 20 rows per request, with pull-to-refresh and
 * load-more from a SmartRefreshLayout. getListByPage sends the request for the current page and
 * cancels any request still in flight. showGoods replaces goodsItems on page 1 and appends on
 * later pages, and the adapter wraps goodsItems directly. The refresh listener and the callbacks
 * share page and pageSize: load-more goes on only while the loaded count keeps up with pageSize.
 * Each row shows its review state and a button that opens ReleaseGoodsAddActivity, and a
 * GoodsEvent on the default EventBus reloads from page 1.
 */
package com.teldalio.kid.market.app.activity.mine.releaseGoods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.GoodsColorModel;
import com.teldalio.kid.market.app.entity.ReleaseGoodsModel;
import com.teldalio.kid.market.app.entity.ReleaseGoodsPageModel;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;

import app.event.GoodsEvent;

import com.bumptech.glide.request.RequestOptions;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布状态
 */
public class ReleaseGoodsStatusActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;


    private BaseQuickAdapter<ReleaseGoodsModel, BaseViewHolder> goodsAdapter;

    private List<ReleaseGoodsModel> goodsItems = new ArrayList<>();


    /**
     * 1-based page to request. It is incremented before a load-more request and decremented again
     * if that request fails without being cancelled.
     */
    private int page =1;
    /**
     * Row count expected if every loaded page was full: 20 after page 1, page*20 after later
     * pages. onLoadMore compares the adapter size against it.
     */
    private int pageSize = 20;
    private int totalPages = 1;
    private String keyword = "";
    /**
     * Latest call, kept so a newer load or onDestroy can cancel it.
     */
    Call<ApiResult<ReleaseGoodsPageModel>> request;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_goods_status;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ReleaseGoodsStatusActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Stays registered until onDestroy; meanwhile onRefreshGoodsEvent reloads the list.
        EventBus.getDefault().register(this);
        initToolbar();
        setTitle("发布状态");
        initRecyclerView();

        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator closes after 1500 ms, whenever the reload answers.
                refreshLayout.finishRefresh(1500);
                reload();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: page 1 returned 20 rows, so 20 >= 20 and page 2 is requested. If page 2
                // brings 15 rows, the size is 35 while pageSize is now 40, so the next pull ends
                // with no more data.
                if (goodsAdapter.getData().size() >= pageSize) {
                    refreshLayout.finishLoadMore(1000);
                    ++page;
                    getListByPage();

                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    goodsAdapter.loadMoreEnd();
                }
            }
        });
        reload();
    }


    private void reload() {
        page = 1;
        getListByPage();
    }


    public void getListByPage() {
        // Cancelling the older call stops its late response from mixing with this one; its
        // onFailure sees isCanceled and leaves page alone.
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        // The page size is sent as 20, matching the 20 used in showGoods; the third argument is
        // null.
        Call<ApiResult<ReleaseGoodsPageModel>> request = ApiServiceHolder.get().appNetService().getMatlList(String.valueOf(page), String.valueOf(20), null);
        this.request = request;
        request.enqueue(new Callback<ApiResult<ReleaseGoodsPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<ReleaseGoodsPageModel>> call, Response<ApiResult<ReleaseGoodsPageModel>> response) {
                ApiResult<ReleaseGoodsPageModel> body = response.body();
                if (body != null) {
                    if (body.success) {
                        ReleaseGoodsPageModel data = body.result;
                        // A success with no result object returns early, leaving the list and page
                        // as they were.
                        if (data == null) {
                            return;
                        }
                        totalPages = data.pages;
                        List<ReleaseGoodsModel> items = data.records;
                        if (items != null && items.size() > 0) {
                            showGoods(items);
                        } else {
                            // An empty page 1 clears the list so the empty view appears; an empty
                            // later page only ends load-more.
                            if (page == 1) {
                                goodsItems.clear();
                                goodsAdapter.notifyDataSetChanged();
                            } else {
                                goodsAdapter.loadMoreEnd();
                            }

                        }
                    } else {
                        // On a non-success result load-more is ended, and on page 1 the list is
                        // also emptied.
                        if (goodsAdapter != null) {
                            goodsAdapter.loadMoreEnd();
                        }
                        if (page == 1 ) {
                            if (goodsItems != null) {
                                goodsItems.clear();
                                goodsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<ReleaseGoodsPageModel>> call, Throwable t) {
                // Only a real failure on a later page rolls page back, so the next pull retries
                // the same page.
                if (!call.isCanceled() && page > 1) {
                    --page;
                }
            }
        });
    }

    @Subscribe
    public void onRefreshGoodsEvent(GoodsEvent event) {
        reload();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new BaseQuickAdapter<ReleaseGoodsModel, BaseViewHolder>(R.layout.item_release_goods_status, goodsItems) {
            @Override
            protected void convert(BaseViewHolder helper, ReleaseGoodsModel item) {
                // FIsCheck 0 shows under review with a view button. 1 shows success with a view
                // button, or taken down with an edit button when FIsStop is 1. 2 shows failed with
                // an edit button.
                switch (item.getFIsCheck()){
                    case 0:
                        helper.setText(R.id.tv_status,"审核中");
                        helper.setText(R.id.tv_btn,"查看");
                        break;
                    case 1:
                        if(item.getFIsStop()==1){
                            helper.setText(R.id.tv_btn,"修改");
                            helper.setText(R.id.tv_status,"已下架");
                        }else {
                            helper.setText(R.id.tv_status,"审核成功");
                            helper.setText(R.id.tv_btn,"查看");
                        }
                        break;
                    case 2:
                        helper.setText(R.id.tv_btn,"修改");
                        helper.setText(R.id.tv_status,"审核失败");
                        break;
                }
                helper.setOnClickListener(R.id.tv_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Buttons labelled view open ReleaseGoodsAddActivity in mode 2 and buttons
                        // labelled edit open it in mode 3, each with the row's FUserMatID; the
                        // switch must stay in step with the labels above.
                        switch (item.getFIsCheck()){
                            case 0:
                                ReleaseGoodsAddActivity.start(ReleaseGoodsStatusActivity.this,"","",2, item.getFUserMatID());
                                break;
                            case 1:
                                if(item.getFIsStop()==1){
                                    ReleaseGoodsAddActivity.start(ReleaseGoodsStatusActivity.this,"","",3, item.getFUserMatID());
                                }else {
                                    ReleaseGoodsAddActivity.start(ReleaseGoodsStatusActivity.this,"","",2, item.getFUserMatID());
                                }
                                break;
                            case 2:
                                ReleaseGoodsAddActivity.start(ReleaseGoodsStatusActivity.this,"","",3, item.getFUserMatID());
                                break;
                        }
                    }
                });
                // Example: code A01 and name Hat give "【A01】 Hat".
                helper.setText(R.id.tv_name, "【"+item.getFMatCode()+"】"+" "+ item.getFMatName());
                RoundedImageView roundedImageView = helper.getView(R.id.iv_goods_img);
                helper.setText(R.id.tv_money,
                        ReleaseGoodsStatusActivity.this.getString(R.string.app_money_mark_plus,
                                PhotoAndFormatUtils.doubleProcess( item.getFPrice())));
                helper.setText(R.id.tv_commission_price, "佣金"+PhotoAndFormatUtils.doubleProcess( item.getFCommissionPrice()));
                // Each colour value is followed by a space, so two colours give "Red Blue "; with
                // no colours the text is empty.
                List<GoodsColorModel> colors = item.getColors();
                String colorName = "";
                if (colors != null && colors.size() > 0) {
                    for (GoodsColorModel color : colors) {
                        colorName += color.getFColorTypeValue() + " ";
                    }
                }
                helper.setText(R.id.tv_color_name, colorName);
                helper.setText(R.id.tv_size, item.getFMeasureName());
                Glide.with(ReleaseGoodsStatusActivity.this).load(item.getFMainUrl()).apply(new RequestOptions()
                        .placeholder(R.drawable.img_default_list_big)
                        .error(R.drawable.img_default_list_big)).into(roundedImageView);
            }
        };

        // Shown by the adapter while goodsItems is empty.
        View emptyView = initEmptyView(mRecyclerView, R.mipmap.empty_order, "没有相关发布状态！", "", true);

        goodsAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(goodsAdapter);
    }

    /**
     * On page 1 the list is replaced and pageSize reset to 20. Load-more is enabled only if at
     * least 20 rows came back. Later pages are appended and pageSize becomes page*20.
     */
    private void showGoods(List<ReleaseGoodsModel> items) {
        if (page == 1) {
            pageSize = 20;
            goodsItems.clear();
            goodsItems.addAll(items);
            if (goodsAdapter.getData().size() >= pageSize) {
                mRefreshLayout.setEnableLoadMore(true);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            pageSize = page * 20;
            goodsItems.addAll(items);
            goodsAdapter.loadMoreComplete();
        }
        goodsAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        // The pending call is cancelled so its callback cannot touch the adapter after the
        // activity is gone; its onFailure then sees isCanceled.
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
