/*
 * Shows the logged-in user's notification messages in a paged list and opens a message's detail
 * screen on tap. getMessageList keeps one pending request, and handleRecords merges each page into
 * messages, which the adapter displays directly. pageIndex tracks the page being loaded: load-more
 * raises it, a failed load-more lowers it back, page 1 replaces the list and later pages append to
 * it. Pull-to-refresh is off, so paging moves forward through load-more alone. A user who is not
 * logged in is sent to login instead.
 */
package com.teldalio.kid.market.app.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.LoginMainActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.MessageModel;
import com.teldalio.kid.market.app.entity.MessagePageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;

import app.event.CountEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.session.UserSession;

/**
 * 消息
 */

public class MessageListActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private BaseQuickAdapter<MessageModel, BaseViewHolder> adapter;
    /**
     * The item count the list must reach before load-more asks for another page; handleRecords
     * sets it to 20 times the current page.
     */
    private int pageSize = 20;
    private int pageIndex = 1;
    /**
     * Page count the server reported in the last successful response.
     */
    private int totalPages = 1;
    /**
     * Shared with the adapter as its data, so every change here must be followed by a notify call.
     */
    private List<MessageModel> messages = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, MessageListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "MessageListActivity");
        initToolbar();
        setTitle("消息通知");

        initRecyclerView();

        // Pull-to-refresh is off, so new pages arrive through load-more only.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Runs only while refreshing is enabled; it restarts at page 1, which
                // handleRecords treats as replacing the list.
                refreshLayout.finishRefresh(1500);
                pageIndex = 1; // 重新设置
                getMessageList(pageIndex);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: page 1 returns 20 items, and 20 >= 20 requests page 2; had it returned
                // 12, then 12 < 20 ends loading. After page 2 adds 20 more, pageSize is 40 and 40
                // items allow page 3.
                if (adapter.getData().size() >= pageSize) { // 数据大于SIZE
                    pageIndex++;
                    // The load-more indicator closes after 1000 ms, whether or not the data has
                    // arrived.
                    refreshLayout.finishLoadMore(1000);
                    getMessageList(pageIndex);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    adapter.loadMoreEnd();
                }
            }
        });

        // Loading starts only for a logged-in user; otherwise login opens and this screen closes.
        if (UserSession.isLogined()) {
            pageIndex = 1;
            getMessageList(pageIndex);
        } else {
            LoginMainActivity.start(this);
            finish();
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given messages itself, so handleRecords can change the list in place.
        adapter = new BaseQuickAdapter<MessageModel, BaseViewHolder>(R.layout.item_message_list, messages) {
            @Override
            protected void convert(BaseViewHolder helper, MessageModel item) {
                helper.setText(R.id.tv_name, item.getFMsgTitle());
                helper.setText(R.id.tv_content, item.getFSummary());
                helper.setText(R.id.tv_date, item.getFDatetime());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips taps on positions with no item.
                MessageModel model = (MessageModel) adapter.getItem(position);
                if (model != null) {
                    MessageDetailActivity.start(MessageListActivity.this, model);
                }
            }
        });

        View emptyView = initEmptyView(mRecyclerView, R.drawable.bg_empty_collect, "暂无消息", "", "去逛逛", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-view button closes every activity ActivityCollector holds and posts a
                // CountEvent(0) on the default EventBus for its subscribers.
                ActivityCollector.removeAllActivity();

                EventBus.getDefault().post(new CountEvent(0));
            }
        });
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
    }

    Call<ApiResult<MessagePageModel>> call; //网络加载
    public void getMessageList(int pageIndex) {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }

        // The page size sent here is 20, the same figure handleRecords uses for pageSize; if they
        // differ, the load-more size check fails.
        call = ApiServiceHolder.get().appNetService().getMessageList(String.valueOf(pageIndex), String.valueOf(20));
        call.enqueue(new Callback<ApiResult<MessagePageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<MessagePageModel>> call, Response<ApiResult<MessagePageModel>> response) {
                ApiResult<MessagePageModel> listResult = response.body();
                if (listResult != null) {
                    if (listResult.success) {
                        MessagePageModel page = listResult.result;
                        if (page != null) {
                            totalPages = page.pages;
                        } else {
                            // A successful response with no page body leaves the list and the
                            // load-more state as they were.
                            return;
                        }

                        List<MessageModel> records = page.records;
                        if (records != null && records.size() > 0) {
                            handleRecords(records);
                        } else { // 数据为0
                            // This is the field, not the parameter of the same name; both hold the
                            // same page when the request starts.
                            if (MessageListActivity.this.pageIndex == 1) {
                                messages.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty later page means the end is reached, so load-more is
                                // turned off.
                                adapter.loadMoreEnd();
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        // 失败处理
                        if (adapter != null) {
                            // A server-side failure also turns load-more off for the rest of this
                            // screen.
                            adapter.loadMoreEnd();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (MessageListActivity.this.pageIndex == 1) { // 第一次
                            if (messages != null) {
                                messages.clear();
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<MessagePageModel>> call, Throwable t) {
                // Only real failures, not cancellations, roll the page back, so the next load-more
                // tries the same page again. The check keeps pageIndex from going below 1.
                if (!call.isCanceled() && MessageListActivity.this.pageIndex > 1) {
                    MessageListActivity.this.pageIndex--;
                }
            }
        });
    }

    private void handleRecords(List<MessageModel> records) {
        if (pageIndex == 1) {
            // Example: on page 3 pageSize becomes 60, so the next load-more needs all 60 items on
            // screen.
            pageSize = 20;
            messages.clear();
            messages.addAll(records);
        } else {
            pageSize = 20 * pageIndex;
            messages.addAll(records);
            // Ends the adapter's own load-more state for this page, so the next page can be
            // requested.
            adapter.loadMoreComplete();
        }

        adapter.notifyDataSetChanged();
    }



    @Override
    protected void onDestroy() {
        // Cancelling keeps a late page from touching the adapter of a destroyed activity.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        super.onDestroy();
    }
}
