/*
 * Shows sales orders as a list loaded page by page from the app's network service, with twenty
 * rows per request. initData builds the adapter over saleList, wires load-more to getUserSaleList
 * and then requests page 1. Each response callback either replaces or extends saleList through
 * updateList, and tells the adapter and refresh layout whether more rows exist. The page field is
 * shared state: load-more raises it before the request, the callbacks read it back, and they lower
 * it again when a later page fails. A new request cancels the one before it, and onDestroy cancels
 * the last one.
 */
package com.teldalio.kid.market.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.UserSaleModel;
import com.teldalio.kid.market.app.entity.UserSalePageModel;
import com.teldalio.kid.market.app.utils.ColorUtil;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalesOrderActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Adapter backed directly by saleList, so changes to that list appear only after a notify
     * call.
     */
    private BaseQuickAdapter<UserSaleModel, BaseViewHolder> adapter;
    /**
     * Row count the list must reach before load-more asks for another page; updateList sets it to
     * page*20 after each successful page, so it is 40 once page 2 has loaded.
     */
    private int pageSize = 20;
    /**
     * Page number of the latest request, starting at 1; the callbacks read this field, not the
     * argument passed to getUserSaleList.
     */
    private int page = 1;
    private int totalPages = 1;
    private int itemCount = 0;
    private List<UserSaleModel> saleList = new ArrayList<>();
    /**
     * The pending request, kept so that a newer request or onDestroy can cancel it.
     */
    Call<ApiResult<UserSalePageModel>> call;

    public static void start(Context context){
        Intent intent = new Intent(context,SalesOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData( @Nullable Bundle savedInstanceState) {
        initToolbar();
        setTitle("销售订单");
        setupRecyclerView();

        //初始化刷新
        refreshLayout.setEnableRefresh(false);
        // Pull-to-refresh is switched off just above, so the list grows through load-more;
        // onRefresh would reset to page 1 and close the header after 1.5 s.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1500);
                page = 1;
                getUserSaleList(page);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Another page is requested only when the list holds at least pageSize rows,
                // meaning the last page came back full. Example: page 1 returns 20 rows and 20 >=
                // 20, so page 2 is requested; if page 2 returns 15 rows, pageSize becomes 40 and
                // 35 < 40 ends loading.
                if (adapter.getData().size()>=pageSize) {
                    // The page is raised before the request so the callbacks see the new number;
                    // they lower it again if this request fails.
                    page++;
                    refreshLayout.finishLoadMore(1000);
                    getUserSaleList(page);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    adapter.loadMoreEnd();
                }
            }
        });
        page = 1;
        getUserSaleList(page);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Fills one row per order: a name, then one line joining creation time, order code and
        // item count, then a status label.
        adapter = new BaseQuickAdapter<UserSaleModel, BaseViewHolder>(R.layout.item_sales_order, saleList) {
            @Override
            protected void convert(BaseViewHolder helper, UserSaleModel item) {
                helper.setText(R.id.tv_name, item.getFUserName());
                helper.setText(R.id.tv_date_id_num,
                        item.getFCreateTime()+"   "+"单号："+item.getFOrderCode()+"   "
                                +item.getFOrderNum()+"件");
                // 状态 4 显示已收，其余显示已发
                switch (item.getFOrderStatus()) {
                    case 3:
                        helper.setText(R.id.tv_status, "已发");
                        break;
                    case 4:
                        helper.setText(R.id.tv_status, "已收");
                        break;
                    default:
                        helper.setText(R.id.tv_status, "已发");
                        break;
                }
                // The badge colour is chosen from the text just set, so 已收 gets color_DDDDDD and
                // every other status gets color_FFCF07.
                RoundTextView tv_status = helper.getView(R.id.tv_status);
                final String tvStatus = tv_status.getText().toString().trim();
                if ("已收".equals(tvStatus)) {
                    tv_status.getDelegate().setBackgroundColor(
                            ColorUtil.getColor(SalesOrderActivity.this, R.color.color_DDDDDD));
                } else {
                    tv_status.getDelegate().setBackgroundColor(
                            ColorUtil.getColor(SalesOrderActivity.this, R.color.color_FFCF07));
                }
            }
        };

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests one page with a fixed size of 20, the same step updateList uses for pageSize. A
     * pending earlier request is cancelled first so that an old response cannot overwrite a newer
     * page.
     */
    public void getUserSaleList(int page) {
        if(call != null && !call.isCanceled()) {
            call.cancel();
        }
        call = ApiServiceHolder.get().appNetService().getUserSaleList(page,20);
        call.enqueue(new Callback<ApiResult<UserSalePageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<UserSalePageModel>> call, Response<ApiResult<UserSalePageModel>> response) {
                ApiResult<UserSalePageModel> body = response.body();
                // A null body leaves the list and the load-more state as they are, and a later
                // page is rolled back so the next load-more requests it again.
                if (body == null && SalesOrderActivity.this.page > 1) {
                    SalesOrderActivity.this.page--;
                }
                if (body!=null) {
                    // When success is false, load-more is marked finished and, on page 1, the list
                    // is emptied.
                    if (body.success) {
                        UserSalePageModel result = body.result;
                        // A missing result leaves the list, the load-more state and the page
                        // number unchanged.
                        if (result == null)
                            return;
                        totalPages = result.pages;
                        List<UserSaleModel> userSaleList = result.records;
                        // Empty records on page 1 clear the list; on a later page they end
                        // load-more instead.
                        if (userSaleList != null && userSaleList.size() > 0) {
                            updateList(userSaleList);
                        } else {
                            if (SalesOrderActivity.this.page == 1) {
                                saleList.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreEnd();
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        if (adapter != null) {
                            adapter.loadMoreEnd();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (SalesOrderActivity.this.page == 1) {
                            if (saleList != null) {
                                saleList.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<UserSalePageModel>> call, Throwable t) {
                // A network failure shows a toast and the list stays unchanged. A failed later
                // page is rolled back so the next load-more requests it again.
                if (!call.isCanceled() && SalesOrderActivity.this.page > 1) {
                    SalesOrderActivity.this.page--;
                }
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }

    /**
     * Page 1 replaces the whole list and resets pageSize to 20. Later pages append and set
     * pageSize to page*20, so page 3 gives 60. loadMoreComplete lets the adapter accept the next
     * load-more.
     */
    private void updateList(List<UserSaleModel> userSaleList) {
        if (this.page == 1) {
            pageSize = 20;
            saleList.clear();
            saleList.addAll(userSaleList);
        } else {
            pageSize = this.page*20;
            saleList.addAll(userSaleList);
            adapter.loadMoreComplete();
        }

        adapter.notifyDataSetChanged();
        itemCount = adapter.getItemCount();
    }

    /**
     * Cancels the pending request before teardown; its failure callback then sees a cancelled call
     * and leaves page alone.
     */
    @Override
    protected void onDestroy() {
        if(call != null && !call.isCanceled()) {
            call.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sales_order;
    }

}
