/*
 * Shows the user's favourite goods as a paged list and lets them remove favourites in bulk.
 * getListByPage fetches pages of 20. showGoods either replaces goodsList (page 1) or appends to
 * it, and keeps the adapter and the paging threshold in step, while rollBackPage steps pageNo back
 * after a failed request. The toolbar action toggles a manage mode that shows checkboxes and the
 * bottom bar. btnClick joins the items marked through child clicks into an id string, confirms in
 * a popup, and passes it to removeCollect, whose success reloads page 1. A GoodsEvent also reloads
 * page 1, so the activity registers with EventBus in initData and unregisters in onDestroy.
 */
package com.teldalio.kid.market.app.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.home.HomeGoodsHelper;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.GoodsModel;
import com.teldalio.kid.market.app.entity.GoodsPageModel;
import com.teldalio.kid.market.app.entity.PopCartModel2;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;

import app.event.CountEvent;
import app.event.GoodsEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc   : 收藏商品
 */
public class GoodsCollectActivity extends BaseActivity {
    @BindView(R.id.tv_current_page)
    TextView tvCurrentPage;
    @BindView(R.id.tv_total_page)
    TextView tvTotalPage;
    @BindView(R.id.right_action)
    TextView rightAction;
    @BindView(R.id.ll_page)
    LinearLayout llPage;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Built by HomeGoodsHelper over goodsList, so any change to that list shows up only after a
     * notify call.
     */
    private BaseQuickAdapter<GoodsModel, BaseViewHolder> adapter;

    Call<ApiResult<GoodsPageModel>> pageCall;
    Call<ApiResult<String>> removeCall;

    /**
     * Threshold that onLoadMore compares with the loaded count: 20 after page 1, and pageNo*20
     * after a later page, e.g. 60 after page 3. A smaller count means the last page was short, so
     * no further page is requested.
     */
    private int pageSize = 20;
    /**
     * Number of the page last requested, and the deciding value for replace versus append.
     */
    private int pageNo = 1;
    private int totalPages = 1;
    /**
     * Adapter item count after the last showGoods, used to cap the position label.
     */
    private int itemCount = 0;
    public int firstVisiblePos = 0;//起始位置
    public int visibleCount = 0;//可见数量

    private List<GoodsModel> goodsList = new ArrayList<>();
    List<PopCartModel2> cartList = new ArrayList<>();
    private GoodsModel selectedGoods;

    private static final String EXTRA_SEARCH_KEY = "extra_search_key";
    private XPopup confirmPopup;
    private boolean manageMode = false;
    /**
     * Ids of marked items joined with trailing commas by btnClick; the final comma is cut only
     * when the removal is confirmed.
     */
    String selectedIds = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, GoodsCollectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_collect;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        ActivityCollector.addActivity(this, "GoodsCollectActivity");
        initToolbar();
        setTitle("我的收藏");
        rightAction.setText("管理");
        rightAction.setVisibility(View.VISIBLE);
        initRecyclerView();
        rightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches set the checkbox flag on every loaded model and then redraw the
                // whole list, so switching modes keeps each item's marked state.
                if (manageMode == false) {
                    manageMode = true;
                    rlBottom.setVisibility(View.VISIBLE);
                    if (goodsList.size() > 0) {
                        for (GoodsModel model : goodsList) {
                            model.setShowCheckBox(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    manageMode = false;
                    rlBottom.setVisibility(View.GONE);
                    if (goodsList.size() > 0) {
                        for (GoodsModel model : goodsList) {
                            model.setShowCheckBox(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Pull-to-refresh is off, so page 1 is reloaded only from initData, a GoodsEvent or a
        // successful removal; the layout drives only load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page 1 returning 20 rows gives 20 >= 20, so page 2 is requested; page 1
                // returning 12 rows stops paging at once.
                if (adapter.getData().size() >= pageSize) {
                    pageNo++;
                    // The spinner is closed after a fixed delay, whatever the reply turns out to
                    // be.
                    refreshLayout.finishLoadMore(1000);
                    getListByPage(pageNo);

                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1500);
                pageNo = 1;
                getListByPage(pageNo);
            }
        });
        pageNo = 1;
        getListByPage(pageNo);
    }

    @Subscribe
    public void onRefreshGoodsEvent(GoodsEvent event) {
        pageNo = 1;
        getListByPage(pageNo);
    }

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = HomeGoodsHelper.initAdapter(this, goodsList, cartList);
        View emptyView = initEmptyView(mRecyclerView, R.drawable.bg_empty_collect, "暂无收藏", "还没有收藏也，快去逛逛吧~", "去逛逛", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screens tracked by ActivityCollector and posts CountEvent(0) for
                // whatever listens for it.
                ActivityCollector.removeAllActivity();
                EventBus.getDefault().post(new CountEvent(0));
            }
        });
        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The cancel flag marks an item for removal, and each tap flips it. The count is
                // then recomputed over the whole list, e.g. three marked items give "已选 3 个收藏".
                GoodsModel item = (GoodsModel) quickAdapter.getItem(position);
                if (item != null) {
                    item.setCancel(!item.isCancel());
                }
                int selectNum = 0;
                for (GoodsModel model : goodsList) {
                    if (model.isCancel()) {
                        selectNum++;
                    }
                }
                tvNum.setText("已选 " + selectNum + " 个收藏");
                quickAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the label shows the 1-based position of the last visible
                // row: with rows 0 to 9 visible it reads 10. The value is capped at itemCount.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePos = layoutManager.findLastVisibleItemPosition() + 1;
                    visibleCount = lastVisiblePos - firstVisiblePos;
                    if (lastVisiblePos > itemCount) {
                        lastVisiblePos = itemCount;
                    }
                    tvCurrentPage.setText(String.valueOf(lastVisiblePos));
                }
            }
        });
    }

    public void getListByPage(final int page) {
        if (pageCall != null && !pageCall.isCanceled()) {
            pageCall.cancel();
        }
        // The page size is sent as a fixed "20", matching the step used in pageSize.
        pageCall = ApiServiceHolder.get().appNetService().getListByPage(String.valueOf(page), String.valueOf(20));
        pageCall.enqueue(new Callback<ApiResult<GoodsPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<GoodsPageModel>> call, Response<ApiResult<GoodsPageModel>> response) {
                ApiResult<GoodsPageModel> body = response.body();
                if (body != null) {
                    if (body.success) {
                        GoodsPageModel result = body.result;
                        if (result == null) {
                            return;
                        }
                        tvTotalPage.setText(String.valueOf(result.total));
                        totalPages = result.pages;
                        List<GoodsModel> records = result.records;
                        if (records != null && records.size() > 0) {
                            showGoods(records);
                        } else {
                            // An empty reply for page 1 clears the list and hides the page
                            // indicator, while an empty later page marks the end of the data.
                            if (pageNo == 1) {
                                goodsList.clear();
                                llPage.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreEnd();
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        // An unsuccessful reply stops load-more, clears the list if page 1 was
                        // asked for, and steps the page counter back.
                        if (adapter != null) {
                            adapter.loadMoreEnd();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (pageNo == 1) {
                            if (goodsList != null) {
                                goodsList.clear();
                                llPage.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        rollBackPage(page);
                    }
                } else {
                    rollBackPage(page);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<GoodsPageModel>> call, Throwable t) {
                rollBackPage(page);
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }

    /**
     * Steps back only while pageNo still equals the failed page. If load-more moved pageNo to 3
     * and page 3 failed, pageNo returns to 2 so the next load-more asks for 3 again; a reset to
     * page 1 in between is left alone.
     */
    private void rollBackPage(int page) {
        if (page > 1 && pageNo == page) {
            pageNo = page - 1;
        }
    }

    private void showGoods(List<GoodsModel> goodsList2) {
        if (pageNo == 1) {
            pageSize = 20;
            goodsList.clear();
            goodsList.addAll(goodsList2);
            // In manage mode a reloaded page 1 gets its checkboxes back, and the selection counter
            // shows 0 for the new list.
            if (manageMode) {
                for (GoodsModel model : goodsList) {
                    model.setShowCheckBox(true);
                    tvNum.setText("已选 0 个收藏");
                }
            }
        } else {
            // A later page is appended after the existing rows, and the threshold grows so that a
            // full page keeps load-more going.
            pageSize = pageNo * 20;
            goodsList.addAll(goodsList2);
            adapter.loadMoreComplete();
        }
        adapter.notifyDataSetChanged();
        llPage.setVisibility(View.VISIBLE);
        itemCount = adapter.getItemCount();
    }

    @Override
    protected void onDestroy() {
        if (pageCall != null && !pageCall.isCanceled()) {
            pageCall.cancel();
        }
        if (removeCall != null && !removeCall.isCanceled()) {
            removeCall.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.tv_cancel)
    void btnClick(View view) {
        // Rebuilds the id string from scratch on each click. For example, marked ids 7 and 9 give
        // "7,9,", which becomes "7,9" on confirm, and an empty string means nothing was marked.
        if (goodsList.size() > 0) {
            selectedIds = "";
            for (GoodsModel model : goodsList) {
                if (model.isCancel()) {
                    selectedIds += model.getfMatCollectID() + ",";
                }
            }
            if (TextUtils.isEmpty(selectedIds) || !selectedIds.contains(",")) {
                ToastUtils.showLong("请先选择要取消收藏的商品");
                return;
            }
            // The popup's confirm action closes it, trims the trailing comma and sends the
            // removal; cancelling leaves the selection as it was.
            confirmPopup = XPopup.get(this).asCustom(new CenterTwoBtnPop(this, "确定要将这些商品取消收藏吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmPopup.dismiss();
                    selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                    removeCollect(selectedIds);
                }
            }));
            confirmPopup.show();
        }
    }

    private void removeCollect(String selectedIds) {
        if (removeCall != null && !removeCall.isCanceled()) {
            removeCall.cancel();
        }
        removeCall = ApiServiceHolder.get().appNetService().removeMatCollect(selectedIds);
        removeCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> body = response.body();
                if (body != null) {
                    // A successful removal reloads from page 1. Manage mode stays on, so showGoods
                    // restores the checkboxes.
                    if (body.success) {
                        pageNo = 1;
                        getListByPage(pageNo);
                    } else {
                        ToastUtils.showShort(body.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }
}
