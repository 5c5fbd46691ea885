/*
 * Lists the user's withdrawal records page by page, 20 rows per request. initData builds the
 * adapter over the shared records list, turns off pull-to-refresh, and loads page 1. Reaching the
 * end calls onLoadMore, which requests the next page only when the list holds at least pageSize
 * rows. getAllWithDrewList fills or clears records through updateRecords, which also raises
 * pageSize to pageNum × 20. The next check then compares the row count with what a run of full
 * pages would hold. The listener, the callbacks and updateRecords all share the pageNum field.
 */
package com.teldalio.kid.market.app.activity.mine.wallet;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.MyWalletModel;
import com.teldalio.kid.market.app.entity.MyWalletPageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TXListActivity extends BaseActivity {
    private Call<ApiResult<MyWalletPageModel>> listCall;
    private BaseQuickAdapter<MyWalletModel, BaseViewHolder> adapter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * The adapter is built over this same list, so the list is changed in place and then a notify
     * call follows; it is never replaced.
     */
    List<MyWalletModel> records = new ArrayList<>();
    /**
     * This is the row count expected if every loaded page were full, and onLoadMore compares the
     * list size against it.
     */
    private int pageSize = 20;
    private int pageNum = 1;
    private int totalPages = 1;
    private int itemCount = 0;


    public static void start(Context context) {
        Intent starter = new Intent(context, TXListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this,"TXListActivity");
        initToolbar();
        setTitle("提现记录");
        initAdapter();
        // With refresh off, pulling down does not trigger onRefresh, so after the first load the
        // list grows only through load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1500);
                pageNum = 1;
                getAllWithDrewList(pageNum);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: page 1 returns 20 rows, so 20 ≥ 20 and page 2 is requested. If page 2
                // returns 5 rows, pageSize becomes 40, and since 25 < 40 loading ends. A first
                // page of 12 rows ends loading at once.
                if (adapter.getData().size() >= pageSize) {
                    // pageNum advances before the response arrives. It is rolled back when the
                    // request fails on the network, but not when it returns no rows.
                    pageNum++;
                    refreshlayout.finishLoadMore(1000);
                    getAllWithDrewList(pageNum);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                    adapter.loadMoreEnd();
                }
            }
        });
        // Starting at page 1 makes the first response replace records instead of appending to
        // them.
        pageNum = 1;
        getAllWithDrewList(pageNum);
    }

    private void initAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Rows are bound from records, and when that list is empty the adapter shows the empty
        // view set below.
        adapter = new BaseQuickAdapter<MyWalletModel, BaseViewHolder>(R.layout.item_wallet_tx_list, records) {

            @Override
            protected void convert(BaseViewHolder holder, MyWalletModel item) {
                String title = item.getFSerialCode();
                holder.setText(R.id.tv_name, item.getFCreateTime());
                holder.setText(R.id.tv_lsh, title);
                String is_check=item.getFIsCheck();
                // Only "1" reads as success; "0", null and every other value show the under-review
                // text.
                if ("1".equals(is_check)){
                    holder.setText(R.id.tv_status, "提现成功");
                }else if ("0".equals(is_check)){
                    holder.setText(R.id.tv_status,"审核中" );
                }else {
                    holder.setText(R.id.tv_status,"审核中" );
                }
                double price = item.getFAmount();
                holder.setText(R.id.tv_price, getString(R.string.app_money_mark) + PhotoAndFormatUtils.doubleProcess(price));
            }
        };
        View emptyView = initEmptyView(mRecyclerView, R.drawable.bg_empty_withdrawal, "暂无提现记录", "",true);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The parameter shadows the field. The request uses the parameter, while the callbacks and
     * updateRecords read the field, so callers must pass the field's current value.
     */
    public void getAllWithDrewList(int pageNum) {
        // Cancelling an earlier request that is still open means only the latest page's response
        // is applied.
        if (listCall != null && !listCall.isCanceled()) {
            listCall.cancel();
        }
        // The page size sent is fixed at 20, the same step updateRecords uses for pageSize.
        listCall = ApiServiceHolder.get().appNetService().getAllWithDrewList(pageNum, 20);
        listCall.enqueue(new Callback<ApiResult<MyWalletPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<MyWalletPageModel>> _call, Response<ApiResult<MyWalletPageModel>> response) {
                // A null body is ignored and leaves pageNum where onLoadMore moved it.
                ApiResult apiResult = response.body();
                if (apiResult != null) {
                    if (apiResult.success) {
                        MyWalletPageModel model = (MyWalletPageModel) apiResult.result;
                        // A success without a result returns before totalPages or the list is
                        // touched.
                        if (model == null) {
                            return;
                        }
                        totalPages = model.pages;
                        List<MyWalletModel> data = model.records;
                        if (data != null && data.size() > 0) {
                            updateRecords(data);
                        } else {
                            // An empty first page clears old rows so that the empty view shows. An
                            // empty later page marks the end of loading.
                            if (TXListActivity.this.pageNum == 1) {
                                records.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreEnd();
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }

                        }
                    } else {
                        // A failure reported by the server stops load-more on any page, and on
                        // page 1 it also clears the list.
                        if (adapter != null) {
                            adapter.loadMoreEnd();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (TXListActivity.this.pageNum == 1) {
                            if (records != null) {
                                records.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<MyWalletPageModel>> call, Throwable t) {
                // A cancelled call also ends in onFailure. Skipping those keeps a replaced request
                // from undoing the page step of the request that replaced it. The > 1 check keeps
                // pageNum from dropping below 1.
                if (!call.isCanceled() && TXListActivity.this.pageNum > 1) {
                    TXListActivity.this.pageNum--;
                }
            }
        });
    }

    private void updateRecords(List<MyWalletModel> data) {
        // Page 1 replaces the list and resets pageSize, so a reload restarts the load-more
        // arithmetic from 20.
        if (pageNum == 1) {
            pageSize = 20;
            records.clear();
            records.addAll(data);
        } else {
            // Example: after page 3 loads, pageSize is 60, the row count that three full pages
            // would give.
            pageSize = pageNum * 20;
            records.addAll(data);
            // loadMoreComplete lets the adapter accept another load-more once this page is in.
            adapter.loadMoreComplete();
        }
        adapter.notifyDataSetChanged();
        itemCount = adapter.getItemCount();
    }


    @Override
    protected void onDestroy() {
        // Cancelling here keeps a late response from touching the adapter and views after the
        // screen is gone.
        if (listCall != null && !listCall.isCanceled()) {
            listCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_detail_list;
    }
}
