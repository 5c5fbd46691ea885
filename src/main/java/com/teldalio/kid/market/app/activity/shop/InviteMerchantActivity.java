/*
 * Shows a list of RecommendUsersModel entries, fetched once from getRecommendUsers when the screen
 * opens. initData sets up the toolbar and title, builds the adapter over recommendUsers, and then
 * starts the request. A successful, non-empty response replaces the list and sets indexBar's
 * progress to the number of entries. Rows are grouped by month: a row shows a month label when its
 * month differs from the row above, and a divider otherwise.
 */
package com.teldalio.kid.market.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.RecommendUsersModel;
import com.teldalio.kid.market.app.utils.InputAndDeviceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>Description 邀请商铺</p>
 */

public class InviteMerchantActivity extends BaseActivity {
    @BindView(R.id.indexBar)
    IndicatorSeekBar indexBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter; it is replaced in place, so the adapter keeps pointing
     * at the same object.
     */
    List<RecommendUsersModel> recommendUsers = new ArrayList<>();
    private BaseQuickAdapter<RecommendUsersModel, BaseViewHolder> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteMerchantActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_merchant;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initToolbar();
        super.setTitle("邀请店铺");
        initRecyclerView();
        // The adapter must exist before the request starts, since the callback calls
        // notifyDataSetChanged on it.
        getRecommendUsers();
    }

    // 初始化列表视图
    private void initRecyclerView() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<RecommendUsersModel, BaseViewHolder>(R.layout.item_invite_merchant, recommendUsers) {
            // previousMonth is taken from the item above on each bind, so the header state does
            // not depend on the order in which items are bound.
            String currentMonth = "";
            String previousMonth = "";

            @Override
            protected void convert(BaseViewHolder holder, RecommendUsersModel item) {
                String fCreateTime = item.getFCreateTime();
                if (!TextUtils.isEmpty(fCreateTime)) {
                    // The characters at index 5 and 6 of the creation time are taken as the month,
                    // and the first ten as the date. A non-empty creation time must therefore be
                    // at least ten characters long.
                    currentMonth = fCreateTime.substring(5, 7);
                    // The layout position counts adapter header views, so they are subtracted to
                    // index getData(). Position 0, or a row above with no creation time, gets a
                    // month label.
                    int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    String prevTime = position > 0 ? getData().get(position - 1).getFCreateTime() : null;
                    previousMonth = TextUtils.isEmpty(prevTime) ? "" : prevTime.substring(5, 7);
                    // A different month from the row above shows the month label and hides the
                    // view_di divider; the same month does the reverse.
                    if (!previousMonth.equals(currentMonth)) {
                        previousMonth = currentMonth;
                        holder.setGone(R.id.tv_date_filter, true);
                        holder.setGone(R.id.view_di, false);
                    } else {
                        holder.setGone(R.id.tv_date_filter, false);
                        holder.setGone(R.id.view_di, true);
                    }
                    // A leading zero is dropped for the label: "07" becomes "7月", while "12" is
                    // used as it is.
                    if (previousMonth.startsWith("0"))
                        holder.setText(R.id.tv_date_filter, previousMonth.replace("0", "") + "月");
                    else holder.setText(R.id.tv_date_filter, previousMonth + "月");
                    holder.setText(R.id.tv_date, fCreateTime.substring(0, 10));
                }

                holder.setText(R.id.tv_mobile, InputAndDeviceUtils.phoneHintMiddle(item.getFUserName()));
                // FIsDel 0 shows "生效" in color_FFCC00; any other value shows "失效" in color_9E9E9E.
                if (item.getFIsDel() == 0) {
                    holder.setText(R.id.tv_status, "生效");
                    holder.setTextColor(R.id.tv_status, ContextCompat.getColor(InviteMerchantActivity.this, R.color.color_FFCC00));
                } else {
                    holder.setText(R.id.tv_status, "失效");
                    holder.setTextColor(R.id.tv_status, ContextCompat.getColor(InviteMerchantActivity.this, R.color.color_9E9E9E));
                }
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    // 获取邀请列表
    @SuppressWarnings("unchecked")
    public void getRecommendUsers() {
        ApiServiceHolder.get().appNetService().getRecommendUsers().enqueue(new Callback<ApiResult<List<RecommendUsersModel>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<RecommendUsersModel>>> call, Response<ApiResult<List<RecommendUsersModel>>> response) {
                ApiResult<List<RecommendUsersModel>> result = response.body();
                if (result != null) {
                    if (result.success) {
                        List<RecommendUsersModel> users = result.result;
                        // An empty or null list keeps whatever rows are already shown, but
                        // notifyDataSetChanged still runs on any successful result.
                        if (users != null && users.size() > 0) {
                            recommendUsers.clear();
                            recommendUsers.addAll(users);
                            indexBar.setProgress(users.size());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<RecommendUsersModel>>> call, Throwable t) {
                // Network failures only show a toast; a null body or success false does nothing at
                // all.
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }
}
