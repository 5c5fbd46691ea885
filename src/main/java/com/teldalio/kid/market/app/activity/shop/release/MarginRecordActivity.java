/*
 * Shows the margin payment history as a single list that is fetched once. initData sets up the
 * toolbar and title, builds the adapter over dataList and calls sampleLogList for page 1. The
 * callback replaces dataList and notifies the adapter. There is no refresh or paging here, so the
 * list is loaded just this once in initData.
 */
package com.teldalio.kid.market.app.activity.shop.release;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;

import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.MarginListModel;
import com.teldalio.kid.market.app.entity.MarginListPageModel;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 保证金 明细
 */
public class MarginRecordActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private List<MarginListModel> dataList = new ArrayList<>();
    private BaseQuickAdapter<MarginListModel, BaseViewHolder> adapter;
    private int pageCount;
    /**
     * Set to 1 in initData and never changed afterwards, so the callback's page checks always take
     * the page-1 branch.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_margin_record;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MarginRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar();
        setTitle("保证金记录");
        initRecyclerView();

        pageIndex = 1;
        sampleLogList(pageIndex);
    }

    public void sampleLogList(int pageIndex) {
        // Requests the page with a fixed size of 500 rows; this local value is used instead of the
        // pageSize field.
        int pageSize = 500;
        ApiServiceHolder.get().appNetService().sampleLogList(pageIndex, pageSize).enqueue(new retrofit2.Callback<ApiResult<MarginListPageModel>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResult<MarginListPageModel>> call, Response<ApiResult<MarginListPageModel>> response) {
                ApiResult<MarginListPageModel> body = response.body();
                if (body != null) {
                    if (body.success) {
                        MarginListPageModel marginListPageModel = body.result;
                        List<MarginListModel> records = marginListPageModel.records;
                        // Any non-empty response replaces the whole list rather than appending,
                        // since only one page is ever loaded.
                        if (records != null && records.size() > 0) {
                            dataList.clear();
                            dataList.addAll(records);
                            adapter.notifyDataSetChanged();
                        } else {
                            //第一页，没有数据
                            if (MarginRecordActivity.this.pageIndex == 1) {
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
                        // An unsuccessful result also empties the list, while loadMoreEnd marks
                        // the footer as finished.
                        if (MarginRecordActivity.this.pageIndex == 1) {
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
            public void onFailure(retrofit2.Call<ApiResult<MarginListPageModel>> call, Throwable t) {
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<MarginListModel, BaseViewHolder>(R.layout.item_margin_record, dataList) {
            @Override
            protected void convert(BaseViewHolder viewHolder, MarginListModel item) {
                viewHolder.setText(R.id.tv_date, item.getfCreateTime());
                viewHolder.setText(R.id.tv_series_code, item.getfSeriesCode());

                // Prefixes the amount with a plus sign and a yuan sign; doubleProcessStr decides
                // its number format.
                viewHolder.setText(R.id.tv_price, "+¥ " + PhotoAndFormatUtils.doubleProcessStr(item.getfAmount()));
                // An fIsPay of 0 shows the failure text; any other value, such as 1, shows
                // success.
                viewHolder.setText(R.id.tv_status, item.getfIsPay() == 0 ? "提交失败" : "提交成功");
            }
        };
        adapter.setOnItemClickListener((adapter, view, position) -> MarginRecordActivity.onItemClick(adapter, view, position));
        // Shown whenever dataList is empty.
        View emptyView = this.initEmptyView(mRecyclerView, R.drawable.bg_empty_collect, "暂无保证金记录明细", "", true, R.color.background_color);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
    }

    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
