/*
 * Lists the shop's customers page by page, with a search box and three mutually exclusive filter
 * tabs. Every new query (editor action, search button, filter change or first load) sets pageNum
 * to 1 and calls getUserCustomerList. That method cancels any earlier call and requests 20 records
 * for searchKey, filterStatus and pageNum. Its callback then replaces or extends customerList
 * through appendCustomers. Load-more at the bottom of the refresh layout moves to the next page
 * only while the loaded rows reach the pageSize threshold. pageNum, pageSize, searchKey and
 * filterStatus are shared between the UI listeners and the Retrofit callbacks, which run on the
 * main thread.
 */
package com.teldalio.kid.market.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.UserCustomerModel;
import com.teldalio.kid.market.app.entity.UserCustomerPageModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>Description 客户管理</p>
 **/
public class CustomerManageActivity extends BaseActivity {
    //-------control子控件----------
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;
    @BindView(R.id.ll_btn_all)
    LinearLayout llBtnAll;
    @BindView(R.id.tv_btn_all)
    TextView tvBtnAll;
    @BindView(R.id.ll_btn_sj)
    LinearLayout llBtnSj;
    @BindView(R.id.tv_btn_sj)
    TextView tvBtnSj;
    @BindView(R.id.ll_btn_ptsj)
    LinearLayout llBtnPtsj;
    @BindView(R.id.tv_btn_ptsj)
    TextView tvBtnPtsj;
    // end---------------------------------------------------  control

    //-------data----------
    private int pageSize = 20, pageNum = 1, totalPages = 1, itemCount = 0;
    /**
     * Backing list handed to the adapter by reference. It is only cleared and refilled in place,
     * followed by notifyDataSetChanged, so the adapter keeps seeing this same object.
     */
    private List<UserCustomerModel> customerList = new ArrayList<>();
    /**
     * Built in initRecyclerView before the first request. The load-more listener and the response
     * callback both dereference it.
     */
    private BaseQuickAdapter<UserCustomerModel, BaseViewHolder> customerAdapter;
    /**
     * Trimmed text of etSearchKey captured at search time; typing alone does not change the query
     * until a search action runs.
     */
    private String searchKey = "";
    private int filterStatus = 0; //筛选：0全部，1对应btn_sj，2对应btn_ptsj
    /**
     * The most recent request, kept so that a newer query or onDestroy can cancel it before its
     * callback runs.
     */
    Call<ApiResult<UserCustomerPageModel>> userCustomerCall;
    // end---------------------------------------------------  data

    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomerManageActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_manage;
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Searches on the IME search or done action, or on a hardware Enter key-down. Any
                // other action, including the Enter key-up, returns false so the default handling
                // still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH
                        || i == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyboardUtils.hideSoftInput(textView);
                    searchKey = etSearchKey.getText().toString().trim();
                    // Restarting at page 1 makes the results replace the list instead of being
                    // appended to it.
                    pageNum = 1;
                    getUserCustomerList();
                    return true;
                }
                return false;
            }
        });
        initRecyclerView();
        //刷新控件初始化
        refreshLayout.setEnableRefresh(false);
        // With refresh disabled just above, paging goes through onLoadMore. onRefresh, if it
        // fires, reloads page 1 and ends the header animation after 1500 ms.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1500);
                pageNum = 1;
                getUserCustomerList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Worked numbers: page 1 returns 20 rows, so pageSize is 20 and 20 >= 20, and page
                // 2 is requested. If page 2 returns 15 rows, appendCustomers sets pageSize to 40,
                // and 35 < 40 ends loading with no more data. A first page under 20 rows ends
                // loading at once.
                if (customerAdapter.getData().size() >= pageSize) {
                    pageNum += 1;
                    // Ends the footer animation after 1000 ms whatever the request returns; the
                    // callback marks no more data if the page comes back empty.
                    refreshLayout.finishLoadMore(1000);
                    getUserCustomerList();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    customerAdapter.loadMoreEnd();
                }
            }
        });

        // The initial load runs only after the adapter and listeners exist, since the callback
        // uses both.
        pageNum = 1;
        getUserCustomerList();
    }

    // 初始化客户列表视图
    private void initRecyclerView() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Each row shows FMobile prefixed with "ID:", the user name, the creation time and
        // FOrderNum from UserCustomerModel.
        customerAdapter = new BaseQuickAdapter<UserCustomerModel, BaseViewHolder>(R.layout.item_customer_manage, customerList) {
            @Override
            protected void convert(BaseViewHolder helper, UserCustomerModel item) {
                helper.setText(R.id.tv_id, "ID:" + item.getFMobile());
                helper.setText(R.id.tv_name, item.getFUserName());
                helper.setText(R.id.tv_date, item.getFCreateTime());
                helper.setText(R.id.tv_num, item.getFOrderNum());
            }
        };
        // Nested scrolling is turned off, so the list does not dispatch its scroll events to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(customerAdapter);
    }

    // 客户列表
    @SuppressWarnings("unchecked")
    public void getUserCustomerList() {
        // Cancelling the previous call first keeps an older, slower response from overwriting the
        // list for a newer query. The cancelled call then reaches onFailure with isCanceled()
        // true.
        if (userCustomerCall != null && !userCustomerCall.isCanceled()) userCustomerCall.cancel();
        // The page size sent is the literal 20. The pageSize field is only a local load-more
        // threshold and is never sent.
        userCustomerCall = ApiServiceHolder.get().appNetService().getUserCustomerList(searchKey, filterStatus, pageNum, 20);
        userCustomerCall.enqueue(new Callback<ApiResult<UserCustomerPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<UserCustomerPageModel>> call, Response<ApiResult<UserCustomerPageModel>> response) {
                ApiResult<UserCustomerPageModel> result = response.body();
                // A null body, such as from a non-2xx response, leaves the list unchanged, and a
                // later page is rolled back so the next load-more requests it again.
                if (result == null && pageNum > 1) {
                    pageNum--;
                }
                if (result != null) {
                    if (result.success) {
                        UserCustomerPageModel pageResult = result.result;
                        // A successful result with no page body returns without touching the list,
                        // the count or the loading footer.
                        if (pageResult == null) return;
                        // tvPeopleNum shows the server's total, not the number of rows loaded so
                        // far.
                        tvPeopleNum.setText(pageResult.getTotal() + "人");
                        totalPages = pageResult.pages;
                        List<UserCustomerModel> data = pageResult.records;
                        if (data != null && data.size() > 0) {
                            appendCustomers(data);
                        } else {
                            // An empty first page clears the old rows, so a search with no hits
                            // shows an empty list. An empty later page keeps the rows and tells
                            // both the adapter and the refresh layout that paging is over.
                            if (pageNum == 1) {
                                customerList.clear();
                                customerAdapter.notifyDataSetChanged();
                            } else {
                                customerAdapter.loadMoreEnd();
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        // fail
                        if (customerAdapter != null) {
                            // A server-side failure (success false) ends load-more. On the first
                            // page the list is also cleared below, so rows from an earlier query
                            // do not stay on screen.
                            customerAdapter.loadMoreEnd();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (pageNum == 1) {
                            if (customerList == null) return;
                            customerList.clear();
                            customerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<UserCustomerPageModel>> call, Throwable t) {
                // Transport failures only show a toast, and the list stays as it was. A failed
                // later page is rolled back so the next load-more requests it again.
                if (!call.isCanceled() && pageNum > 1) {
                    pageNum--;
                }
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }

    private void appendCustomers(final List<UserCustomerModel> moreCustomers) {
        // The first page resets the threshold to 20 and clears the no-more-data flag left by an
        // earlier query, so a new search can page again. Later pages append and set the threshold
        // to pageNum * 20, the row count if every page so far was full; for example, page 3 gives
        // 60.
        if (pageNum == 1) {
            pageSize = 20;
            refreshLayout.setNoMoreData(false);
            customerList.clear();
            customerList.addAll(moreCustomers);
        } else {
            pageSize = pageNum * 20;
            customerList.addAll(moreCustomers);
            // Tells the adapter this page has finished loading, so it can ask for the next one.
            customerAdapter.loadMoreComplete();
        }
        customerAdapter.notifyDataSetChanged();
        itemCount = customerAdapter.getItemCount();
    }

    @Override
    protected void onDestroy() {
        if (userCustomerCall != null && !userCustomerCall.isCanceled()) userCustomerCall.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_search, R.id.ll_btn_all, R.id.tv_btn_all, R.id.ll_btn_sj, R.id.tv_btn_sj, R.id.ll_btn_ptsj, R.id.tv_btn_ptsj})
    public void onViewClicked(View view) {
        // Each filter is a pair of views: a LinearLayout shown while that filter is selected and a
        // TextView shown while it is not, and either view of the pair is clickable. Selecting a
        // filter shows its LinearLayout, hides its TextView, and does the opposite for the other
        // two filters.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_btn_all:
            case R.id.tv_btn_all:
                // The guard makes re-tapping the active filter a no-op, so no duplicate request is
                // sent.
                if (filterStatus != 0) {
                    filterStatus = 0;
                    tvBtnAll.setVisibility(View.GONE);
                    tvBtnSj.setVisibility(View.VISIBLE);
                    tvBtnPtsj.setVisibility(View.VISIBLE);
                    llBtnAll.setVisibility(View.VISIBLE);
                    llBtnSj.setVisibility(View.GONE);
                    llBtnPtsj.setVisibility(View.GONE);
                    searchCustomers();
                }
                break;
            case R.id.ll_btn_sj:
            case R.id.tv_btn_sj:
                if (filterStatus != 1) {
                    filterStatus = 1;
                    tvBtnAll.setVisibility(View.VISIBLE);
                    tvBtnSj.setVisibility(View.GONE);
                    tvBtnPtsj.setVisibility(View.VISIBLE);
                    llBtnAll.setVisibility(View.GONE);
                    llBtnSj.setVisibility(View.VISIBLE);
                    llBtnPtsj.setVisibility(View.GONE);
                    searchCustomers();
                }
                break;
            case R.id.ll_btn_ptsj:
            case R.id.tv_btn_ptsj:
                if (filterStatus != 2) {
                    filterStatus = 2;
                    tvBtnAll.setVisibility(View.VISIBLE);
                    tvBtnSj.setVisibility(View.VISIBLE);
                    tvBtnPtsj.setVisibility(View.GONE);
                    llBtnAll.setVisibility(View.GONE);
                    llBtnSj.setVisibility(View.GONE);
                    llBtnPtsj.setVisibility(View.VISIBLE);
                    searchCustomers();
                }
                break;
            case R.id.tv_search:
                // The search button reruns the query with the current text and filter even when
                // neither has changed.
                searchCustomers();
                break;
        }
    }

    /**
     * Shared entry for the search button and filter changes. It starts again from page 1 with the
     * box's current trimmed text, so a filter switch also picks up any text typed since the last
     * search.
     */
    private void searchCustomers() {
        pageNum = 1;
        searchKey = etSearchKey.getText().toString().trim();
        KeyboardUtils.hideSoftInput(this);
        getUserCustomerList();
    }
}
