/*
 * Shows a shop ranking fetched from the server. The first three records fill fixed header slots,
 * and the rest go into a RecyclerView numbered from 4. initData sets up the toolbar and the
 * adapter over the records list, then starts the request. The response callback rewrites that same
 * list in place and notifies the adapter, so the list must never be replaced. Only one request
 * runs at a time, and onDestroy cancels it and posts a RankRefreshEvent.
 */
package com.teldalio.kid.market.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;

import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.RankingListModel;
import com.teldalio.kid.market.app.entity.RankingListPageModel;

import app.event.RankRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankingListActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_num1)
    TextView tvNum1;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.tv_num3)
    TextView tvNum3;
    @BindView(R.id.tv_price3)
    TextView tvPrice3;
    @BindView(R.id.rl_toolbar)
    LinearLayout mRlBg;
    /**
     * Built over the records field list, so it shows whatever is added to or removed from that
     * list.
     */
    private BaseQuickAdapter<RankingListModel, BaseViewHolder> rankAdapter;

    /**
     * Holds ranks 4 and below, which are the response records after the first three.
     */
    List<RankingListModel> records = new ArrayList<>();
    @BindView(R.id.iv_right_action)
    ImageView ivRightAction;
    /**
     * Header entries. Each stays null until a response holds at least that many records; a later
     * response that is too short does not clear them.
     */
    private RankingListModel firstModel;
    private RankingListModel secondModel;
    private RankingListModel thirdModel;

    public static void start(Context context) {
        Intent starter = new Intent(context, RankingListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_list;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar();
        setTitle("店铺排行榜");
        // The right toolbar icon opens the QR code screen.
        ivRightAction.setVisibility(View.VISIBLE);
        ivRightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyShopCodeActivity.start(RankingListActivity.this);
            }
        });
        mRlBg.setBackgroundResource(android.R.color.transparent);
        setupRecyclerView();
        getUCRankRecords();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rankAdapter = new BaseQuickAdapter<RankingListModel, BaseViewHolder>(R.layout.item_ranking_list, records) {

            @Override
            protected void convert(BaseViewHolder holder, RankingListModel item) {

                // the first three entries are shown in the header, so the list starts at rank 4
                holder.setText(R.id.tv_index, String.valueOf(holder.getPosition() + 4));
                holder.setText(R.id.tv_mobile, String.valueOf(item.getFUserName()));
                holder.setText(R.id.tv_num, String.valueOf(item.getFTotalNum()));
                holder.setText(R.id.tv_price, item.getFTotalAmount());
            }
        };
        // Turns off nested scrolling dispatch for the list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(rankAdapter);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending call keeps its callback from updating views after the screen is
        // gone.
        if (recordsCall != null && !recordsCall.isCanceled()) {
            recordsCall.cancel();
        }
        // Posts the refresh event every time the screen is destroyed, whatever the outcome of the
        // request.
        EventBus.getDefault().post(new RankRefreshEvent());
        super.onDestroy();
    }

    /**
     * The one request in flight, kept so it can be cancelled by the next fetch or by onDestroy.
     */
    Call<ApiResult<RankingListPageModel>> recordsCall;

    public void getUCRankRecords() {
        // Cancels any earlier request so an older response cannot overwrite a newer one.
        if (recordsCall != null && !recordsCall.isCanceled()) {
            recordsCall.cancel();
        }

        recordsCall = ApiServiceHolder.get().appNetService().getUCRankRecords(0, 50);
        recordsCall.enqueue(new Callback<ApiResult<RankingListPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<RankingListPageModel>> call, Response<ApiResult<RankingListPageModel>> response) {
                ApiResult<RankingListPageModel> rb = response.body();
                // A null body or an unsuccessful result is ignored, and onFailure does nothing, so
                // errors leave the screen as it was.
                if (rb != null && rb.success) {
                    RankingListPageModel model = rb.result;
                    // Returns before the list is cleared, so the rows already shown stay.
                    if (model == null) return;
                    // This local list shadows the field, which is reached through
                    // RankingListActivity.this.
                    List<RankingListModel> records = model.records;
                    RankingListActivity.this.records.clear();
                    if (records != null) {
                        // For example, 10 records put ranks 1–3 in the header and 7 rows in the
                        // list at positions 0–6, shown as 4–10.
                        if (records.size() > 3) {
                            firstModel = records.get(0);
                            secondModel = records.get(1);
                            thirdModel = records.get(2);
                            RankingListActivity.this.records.addAll(records.subList(3, records.size()));
                        } else {
                            // Only one, two or three records fill that many header slots and leave
                            // the list empty; zero records match no case.
                            switch (records.size()) {
                                case 1:
                                    firstModel = records.get(0);
                                    break;
                                case 2:
                                    firstModel = records.get(0);
                                    secondModel = records.get(1);
                                    break;
                                case 3:
                                    firstModel = records.get(0);
                                    secondModel = records.get(1);
                                    thirdModel = records.get(2);
                                    break;
                            }

                        }
                    }
                    // The adapter is notified after the list is rewritten, then the header slots
                    // are refreshed.
                    rankAdapter.notifyDataSetChanged();
                    showTopThree();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<RankingListPageModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Each filled slot gets its name, its count followed by the unit suffix, and its amount as
     * given. A null slot keeps its earlier text.
     */
    private void showTopThree() {
        if (firstModel != null) {
            tvName1.setText(firstModel.getFUserName());
            tvNum1.setText(firstModel.getFTotalNum() + "件");
            tvPrice1.setText(firstModel.getFTotalAmount());
        }
        if (secondModel != null) {
            tvName2.setText(secondModel.getFUserName());
            tvNum2.setText(secondModel.getFTotalNum() + "件");
            tvPrice2.setText(secondModel.getFTotalAmount());

        }
        if (thirdModel != null) {
            tvName3.setText(thirdModel.getFUserName());
            tvNum3.setText(thirdModel.getFTotalNum() + "件");
            tvPrice3.setText(thirdModel.getFTotalAmount());
        }
    }

}
