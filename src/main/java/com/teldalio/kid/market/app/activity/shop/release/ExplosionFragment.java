/*
 * Shows a list of records fetched from the app network service in a RecyclerView, each row showing
 * a date, a description and an image loaded with Glide. Requests go through customizedList, which
 * on success either replaces the shared dataList (page 1) or appends to it, then notifies the
 * adapter that wraps that same list. Pull-to-refresh, an EventBus refresh event and the initial
 * view setup all set pageIndex to 1 before requesting. The fragment registers with EventBus in
 * initViews and unregisters in onDestroyView, so those two calls must stay paired.
 */
package com.teldalio.kid.market.app.activity.shop.release;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.request.RequestOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.entity.ExplosionListModel;
import com.teldalio.kid.market.app.entity.ExplosionListPageModel;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import event.ExplosionRefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 定制记录列表
 */
public class ExplosionFragment extends BaseFragment {
    private com.lxj.xpopup.XPopup popupView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * The same list object is handed to the adapter, so rows update by mutating it and calling
     * notifyDataSetChanged; assigning a new list here would detach it from the adapter.
     */
    private List<ExplosionListModel> dataList = new ArrayList<>();
    private BaseQuickAdapter<ExplosionListModel, BaseViewHolder> adapter;
    private int pageCount;
    /**
     * Current page, starting at 1; it is advanced before a load-more request and rolled back by
     * one when that request fails or returns no body, but never below 1.
     */
    private int pageIndex = 1;
    /**
     * Item-count threshold for load more; after page n succeeds it becomes n * 20, e.g. 60 after
     * page 3.
     */
    private int pageLimit = 20;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    public static ExplosionFragment newInstance() {
        ExplosionFragment fragment = new ExplosionFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_explosion;
    }

    @Override
    protected void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        // Matched by the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice without unregistering.
        EventBus.getDefault().register(this);
        initRecyclerView();

        // With load more disabled on the layout, swiping up does not trigger the onLoadMore branch
        // below while this setting holds.
        refreshLayout.setEnableLoadMore(false);
        //刷新
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh animation after a fixed 1500 ms, independent of when the
                // network response arrives.
                refreshLayout.finishRefresh(1500);
                pageIndex = 1;
                customizedList(pageIndex);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With 20 items after page 1 the next page is requested; with 19 or fewer the
                // layout and adapter are marked as having no more data.
                if (adapter.getData().size() >= pageLimit) {

                    //加载更多
                    pageIndex++;
                    refreshLayout.finishLoadMore(1000);
                    customizedList(pageIndex);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    adapter.loadMoreEnd();
                }
            }
        });

        pageIndex = 1;
        customizedList(pageIndex);
    }

    /**
     * Any posted ExplosionRefreshEvent reloads from page 1, which on success clears and refills
     * dataList.
     */
    @Subscribe
    public void onRefreshExplosionEvent(ExplosionRefreshEvent event) {
        pageIndex = 1;
        customizedList(pageIndex);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The parameter is sent in the request, but the callbacks read the field
     * ExplosionFragment.this.pageIndex, so callers set the field first and pass it. Up to 5000
     * records are asked for per page, and the call runs asynchronously through enqueue.
     */
    public void customizedList(int pageIndex) {
        int pageSize = 5000;
        ApiServiceHolder.get().appNetService().customizedList(pageIndex, pageSize).enqueue(new retrofit2.Callback<ApiResult<ExplosionListPageModel>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResult<ExplosionListPageModel>> call, retrofit2.Response<ApiResult<ExplosionListPageModel>> response) {
                ApiResult<ExplosionListPageModel> body = response.body();
                // Retrofit gives a null body for unsuccessful responses; this undoes the page
                // increment so the next load more asks for the same page again.
                if (body == null && ExplosionFragment.this.pageIndex > 1) {
                    ExplosionFragment.this.pageIndex--;
                }
                if (body != null) {
                    if (body.success) {
                        ExplosionListPageModel explosionListPageModel = body.result;
                        List<ExplosionListModel> records = explosionListPageModel.records;
                        if (records != null && records.size() > 0) {
                            // Page 1 resets the threshold and drops old rows; later pages append,
                            // raising the threshold to pageIndex * 20.
                            if (ExplosionFragment.this.pageIndex == 1) {
                                pageLimit = 20;
                                dataList.clear();
                            } else {
                                pageLimit = ExplosionFragment.this.pageIndex * 20;
                            }
                            dataList.addAll(records);
                            adapter.notifyDataSetChanged();
                        } else {
                            //第一页，没有数据
                            if (ExplosionFragment.this.pageIndex == 1) {
                                dataList.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                //没有更多数据了
                                adapter.loadMoreEnd();
                            }
                        }
                    } else {
                        //没有更多数据了
                        if (adapter != null) {
                            adapter.loadMoreEnd();
                        }
                        if (ExplosionFragment.this.pageIndex == 1) {
                            pageLimit = 20;
                            //没有数据
                            if (dataList != null) {
                                dataList.clear();
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult<ExplosionListPageModel>> call, Throwable t) {
                // A failure not caused by cancellation rolls back the page number, just as a null
                // body does.
                if (!call.isCanceled() && ExplosionFragment.this.pageIndex > 1) {
                    ExplosionFragment.this.pageIndex--;
                }
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter reads directly from dataList; placeholder and error share one drawable, so a
        // row shows an image while loading and when the URL fails.
        adapter = new BaseQuickAdapter<ExplosionListModel, BaseViewHolder>(R.layout.item_explosion_layout, dataList) {
            @Override
            protected void convert(BaseViewHolder viewHolder, ExplosionListModel item) {
                viewHolder.setText(R.id.tv_date, item.getFDateTime());
                viewHolder.setText(R.id.tv_remark, item.getFDesc());
                RoundedImageView mainImg = viewHolder.getView(R.id.main_img);
                Glide.with(ExplosionFragment.this.getContext()).load(item.getFUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.img_default_list)
                                .error(R.drawable.img_default_list))
                        .into(mainImg);
            }
        };

        // Shown by the adapter whenever dataList has no items, e.g. after an empty or unsuccessful
        // first page.
        View emptyView = this.initEmptyView(mRecyclerView, R.drawable.bg_empty_collect, "没有定制记录", "", true, R.color.background_color);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Only rrl_add is bound to this handler, so the default branch does nothing.
     */
    @OnClick({R.id.rrl_add})
    void btnClick(View view) {
        switch (view.getId()) {
            case R.id.rrl_add://添加
                ExplosionAddActivity.start(getContext());

                break;
            default:
                break;
        }
    }
}
