/*
 * Shows the user's reserve records in a pull-to-refresh list and lets the user request extraction
 * of a record that is not yet extracted. initData sets up the refresh listener and the adapter,
 * then loads the first page. A refresh, or a successful extraction, reloads that page and posts an
 * AliPayEvent on EventBus. Records arrive in a single request and replace the shared records list
 * that the adapter renders. An empty view is shown while that list is empty, and each row's layout
 * depends on the record's status flag.
 */
package com.teldalio.kid.market.app.activity.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.MyWalletModel;
import com.teldalio.kid.market.app.entity.MyWalletPageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.DateUtils;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;

import app.event.AliPayEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提取记录
 */
public class RetrievalRecordActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list given to the adapter. It is cleared and refilled in place, so the adapter keeps
     * the same list reference.
     */
    private List<MyWalletModel> records = new ArrayList<>();
    private BaseQuickAdapter<MyWalletModel, BaseViewHolder> adapter;
    /**
     * Only ever set to 1, so the empty-result and failure branches in getUserReserveList always
     * take their first-page path.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int pageCount;

    public static void start(Context context) {
        Intent starter = new Intent(context, RetrievalRecordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieval_record_list;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "RetrievalRecordActivity");
        initToolbar();
        setTitle("提取记录");

        // Load-more is turned off, which matches the single large page requested in
        // getUserReserveList; onLoadMore is left empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(1500) closes the header after 1500 ms whatever the network result.
                // The first page is then reloaded, and an AliPayEvent with an empty string is
                // posted for other subscribers.
                refreshLayout.finishRefresh(1500);
                loadFirstPage();
                EventBus.getDefault().post(new AliPayEvent(""));
            }
        });

        initRecyclerView();

        loadFirstPage();
    }

    private void loadFirstPage() {
        pageIndex = 1;
        getUserReserveList(pageIndex);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new BaseQuickAdapter<MyWalletModel, BaseViewHolder>(R.layout.item_retrieval_record, records) {
            @Override
            protected void convert(BaseViewHolder helper, final MyWalletModel item) {
                // The year is read from characters 0–3 and the month from 5–6, with a leading zero
                // removed. For example, "03" becomes "3", while "10" is kept because it does not
                // start with 0. Strings of 7 characters or fewer skip the title and the month-end
                // date.
                String dateStr = item.getfRecordTime();
                if (!TextUtils.isEmpty(dateStr)) {
                    if (dateStr.length() > 7) {
                        String month = dateStr.substring(5, 7);
                        if (month.startsWith("0")) {
                            month = month.replace("0", "");
                        }

                        helper.setText(R.id.tv_name, dateStr.substring(0, 4) + "年" + month + "月");
                        helper.setText(R.id.tv_wtq_date, DateUtils.getMonthLastDay(dateStr));
                    }

                }
                //提取状态：（0，未提取；1，提取中；2，已提取）
                helper.setText(R.id.tv_wtq_price, "金额(元)：" + PhotoAndFormatUtils.doubleProcess(item.getFAmount().doubleValue()));

                // Rows are recycled, so each status case sets the visibility of both sections
                // itself instead of relying on the previous row's state.
                switch (item.getfReseveFlag()) {
                    case 0:
                        //未提取
                        helper.setGone(R.id.rl_wtq, true);
                        helper.setGone(R.id.tv_ytq_tqh_1, false);
                        helper.setGone(R.id.rl_ytq, false);
                        helper.setText(R.id.tv_wtq_tq, "提取");
                        helper.setText(R.id.tv_wtq_date, DateUtils.getMonthLastDay(dateStr));
                        // Sends this row's reserve ID for extraction. On success the list reloads,
                        // so the row redraws in its new status.
                        helper.setOnClickListener(R.id.tv_wtq_tq, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getReserveExtact(item.getfReserveID());
                            }
                        });
                        break;
                    case 1:
                        //提取中
                        helper.setText(R.id.tv_wtq_tq, "提取中");
                        // The listener is cleared because a recycled holder may still carry the
                        // extract listener set by a status-0 row.
                        helper.setOnClickListener(R.id.tv_wtq_tq, (View.OnClickListener) null);
                        helper.setGone(R.id.rl_wtq, true);
                        helper.setGone(R.id.tv_ytq_tqh_1, true);
                        helper.setGone(R.id.rl_ytq, false);
                        helper.setText(R.id.tv_ytq_tqh_1, "提取号：" + item.getfExtractCode());
                        // In this state the date line shows the creation time in place of the
                        // month-end date set above.
                        helper.setText(R.id.tv_wtq_date, item.getFCreateTime());
                        break;
                    case 2:
                        //已提取
                        /*
                        本月累计申请提取XXX元,缴纳个税XXX元,实际到账XX元。
                        实际到账=申请提取金额-缴纳个税
                         */
                        String bq = PhotoAndFormatUtils.doubleProcess(item.getFAmount().doubleValue() - item.getfTaxAmount());
                        helper.setGone(R.id.rl_wtq, false);
                        helper.setGone(R.id.rl_ytq, true);
                        helper.setText(R.id.tv_ytq_date, "打款号：" + item.getfRemitCode());
                        helper.setText(R.id.tv_ytq_content, "本月累计申请提取" + PhotoAndFormatUtils.doubleProcess(item.getFAmount().doubleValue()) + "元，缴纳个税" + PhotoAndFormatUtils.doubleProcess(item.getfTaxAmount()) + "元，实际到账" + bq + "元。");
                        helper.setText(R.id.tv_ytq_tqh, "提取号：" + item.getfExtractCode());
                        helper.setText(R.id.tv_ytq_tqh_date, item.getFCreateTime());
                        helper.setText(R.id.tv_ytq_price, "金额(元)：" + PhotoAndFormatUtils.doubleProcess(item.getFAmount().doubleValue()));
                        break;
                }

            }
        };

        //item点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        recyclerView.setNestedScrollingEnabled(false);

        // The adapter shows this view whenever records is empty, for example after a first-page
        // load that returns no records or an unsuccessful result.
        View emptyView = initEmptyView(recyclerView, R.drawable.bg_empty_withdrawal, "暂无提取记录", "", true);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The parameter is sent as the page number, while the branches below read the field. The page
     * size is fixed at 5000, so one request covers up to 5000 records.
     */
    public void getUserReserveList(int pageIndex) {
        ApiServiceHolder.get().appNetService().getReserveList(String.valueOf(pageIndex), String.valueOf(5000)).enqueue(new Callback<ApiResult<MyWalletPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<MyWalletPageModel>> call, final Response<ApiResult<MyWalletPageModel>> response) {
                ApiResult<MyWalletPageModel> data = response.body();
                if (data != null) {
                    if (data.success) {
                        MyWalletPageModel myWalletPageModels = data.result;
                        if (myWalletPageModels != null) {
                            List<MyWalletModel> models = myWalletPageModels.records;
                            // A non-empty result replaces the whole list instead of appending to
                            // it.
                            if (models != null && models.size() > 0) {
                                records.clear();
                                records.addAll(models);
                                adapter.notifyDataSetChanged();
                            } else {
                                if (RetrievalRecordActivity.this.pageIndex == 1) {
                                    records.clear();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                        }
                    } else {
                        // An unsuccessful result ends load-more and, on the first page, empties
                        // the list so old rows disappear.
                        if (adapter != null) {
                            adapter.loadMoreEnd();
                        }

                        if (RetrievalRecordActivity.this.pageIndex == 1 && records != null) {
                            records.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            // Network failures, like responses without a body, leave the current list unchanged.
            @Override
            public void onFailure(Call<ApiResult<MyWalletPageModel>> call, Throwable t) {
            }
        });
    }

    /**
     * Asks the server to extract one reserve record. Success reloads the list and posts
     * AliPayEvent, just as a manual refresh does. An unsuccessful result shows the server's
     * message, and a network failure shows nothing.
     */
    public void getReserveExtact(String reserveID) {
        ApiServiceHolder.get().appNetService().getReserveExtact(reserveID).enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, final Response<ApiResult<String>> response) {
                ApiResult<String> data = response.body();
                if (data != null) {
                    if (data.success) {
                        loadFirstPage();
                        EventBus.getDefault().post(new AliPayEvent(""));
                    } else {
                        ToastUtils.showShort(data.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
            }
        });
    }

}
