/*
 * Shows a paged list of release records fetched from the server, with pull-to-refresh, load-more,
 * a swipe-to-delete menu and tap-through to goods details. initData wires the refresh listener and
 * the RecyclerView, then loads page 1. refreshList resets pageNum to 1, and getListByPage requests
 * that page after cancelling any request still held in matlCall. Results land in goodsList, which
 * the adapter holds by reference, so each change is followed by notifyDataSetChanged. Deleting a
 * record asks for confirmation in a popup, calls the delete endpoint and reloads from page 1 on
 * success.
 */
package com.teldalio.kid.market.app.activity.mine.releaseGoods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.goods.GoodsDetailActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.GoodsColorModel;
import com.teldalio.kid.market.app.entity.ReleaseGoodsModel;
import com.teldalio.kid.market.app.entity.ReleaseGoodsPageModel;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.event.CartChangedEvent;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReleaseHistoryActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Built in initRecyclerView; the load-more listener and response callbacks read it, so it must
     * exist before any of them fires.
     */
    private BaseQuickAdapter<ReleaseGoodsModel, BaseViewHolder> adapter;

    /**
     * Shared by reference with the adapter, so it is cleared and appended in place and never
     * replaced; otherwise the adapter would keep showing a stale list.
     */
    private List<ReleaseGoodsModel> goodsList = new ArrayList<>();

    /**
     * Kept in a field so the popup's own confirm listener can dismiss it.
     */
    private XPopup popup;

    public static void start(Context context) {
        Intent starter = new Intent(context, ReleaseHistoryActivity.class);
        context.startActivity(starter);
    }

    /**
     * pageNum is the 1-based page requested next. pageSize is the row count that must be reached
     * before another page is offered, and it grows as 20 × pageNum.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private int totalPages = 1;
    private String keyword = "";


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so each register has a matching
        // unregister.
        EventBus.getDefault().register(this);
        initToolbar();
        setTitle("发布记录");
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh animation after a fixed 1500 ms, not when the response arrives.
                refreshLayout.finishRefresh(1500);
                refreshList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for another page only when the loaded rows reach pageSize. For example,
                // page 1 with 20 rows gives pageSize 20, so page 2 is requested; 13 rows mean page
                // 1 was short, so load-more is ended.
                if (adapter.getData().size() >= pageSize) {
                    refreshLayout.finishLoadMore(1000);
                    // Incremented before the request goes out; onFailure rolls it back on a real
                    // failure.
                    pageNum += 1;
                    getListByPage();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    adapter.loadMoreEnd();
                }
            }
        });
        initRecyclerView();
        refreshList();
    }

    private void refreshList() {
        pageNum = 1;
        getListByPage();
    }

    public void getListByPage() {
        // Cancelling the previous request means only the most recent page request reaches
        // onResponse.
        if (matlCall != null && !matlCall.isCanceled()) {
            matlCall.cancel();
        }
        // The page size is sent as the literal 20, matching the 20 × pageNum arithmetic in
        // showRecords.
        matlCall = ApiServiceHolder.get().appNetService().getMatlList(String.valueOf(pageNum), String.valueOf(20), 1);
        matlCall.enqueue(new Callback<ApiResult<ReleaseGoodsPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<ReleaseGoodsPageModel>> call, Response<ApiResult<ReleaseGoodsPageModel>> response) {
                ApiResult<ReleaseGoodsPageModel> body = response.body();
                // A missing body leaves the list and pageNum as they are.
                if (body == null) {
                    return;
                }
                if (body.success) {
                    ReleaseGoodsPageModel pageModel = body.result;
                    if (pageModel == null) {
                        return;
                    }
                    totalPages = pageModel.pages;
                    List<ReleaseGoodsModel> datas = pageModel.records;
                    // An empty page 1 clears the list so the empty view shows; an empty later page
                    // only ends load-more.
                    if (datas != null && datas.size() > 0) {
                        showRecords(datas);
                    } else {
                        if (pageNum == 1) {
                            goodsList.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    // An unsuccessful result stops load-more, and on page 1 also empties the list
                    // so old rows are not left on screen.
                    if (adapter != null) {
                        adapter.loadMoreEnd();
                    }
                    if (pageNum == 1 && goodsList != null) {
                        goodsList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<ReleaseGoodsPageModel>> call, Throwable t) {
                // A cancelled call keeps pageNum, because the newer request already set it. A real
                // failure on page 2 or later undoes the increment, so the next load-more retries
                // the same page.
                if (!call.isCanceled() && pageNum > 1) {
                    pageNum -= 1;
                }
            }
        });
    }

    /**
     * Page 1 replaces the list and later pages append to it. pageSize becomes 20 × pageNum, so the
     * load-more check compares the total rows with what full pages would give, for example 40
     * after page 2.
     */
    private void showRecords(List<ReleaseGoodsModel> datas) {
        if (pageNum == 1) {
            pageSize = 20;
            goodsList.clear();
            goodsList.addAll(datas);
            // getData() is goodsList itself, so its size already includes the addAll above: 20
            // rows enable load-more and fewer disable it.
            if (adapter.getData().size() >= pageSize) {
                mRefreshLayout.setEnableLoadMore(true);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            pageSize = (pageNum) * 20;
            goodsList.addAll(datas);
            adapter.loadMoreComplete();
        }
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Each row gets one right-side delete button; its width comes from the item_height
                // dimension and it fills the row height.
                int width = ReleaseHistoryActivity.this.getResources().getDimensionPixelSize(R.dimen.item_height);
                SwipeMenuItem delItem = new SwipeMenuItem(ReleaseHistoryActivity.this)
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(-1)
                        .setTextSize(14)
                        .setTextColor(ReleaseHistoryActivity.this.getResources().getColor(R.color.white))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(delItem); // 在Item右侧添加一个菜单。
            }
        };
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // Closes the menu first so the row slides back before the confirmation dialog
                // appears.
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getPosition();
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

                // -1 为右侧菜单
                if (direction == -1) {
                    // The delete button is the only item added to the right menu, so it is at
                    // index 0.
                    if (menuPosition == 0) {
                        ReleaseHistoryActivity.this.popup = XPopup.get(ReleaseHistoryActivity.this).
                                asCustom(new CenterTwoBtnPop(ReleaseHistoryActivity.this,
                                        "确认删除该发布记录吗？",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Reads the record at the clicked position when the
                                                // user confirms and deletes it by its user-material
                                                // ID. goodsList is not edited here; delByfID reloads
                                                // page 1 on success.
                                                delByfID(ReleaseHistoryActivity.this.goodsList.get(position).getFUserMatID());
                                                ReleaseHistoryActivity.this.popup.dismiss();
                                            }
                                        }));
                        ReleaseHistoryActivity.this.popup.show();
                    }
                }
            }
        };

        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

        adapter = new BaseQuickAdapter<ReleaseGoodsModel, BaseViewHolder>(R.layout.item_release_history_child, goodsList) {
            @Override
            protected void convert(BaseViewHolder viewHolder, ReleaseGoodsModel item) {
                viewHolder.setText(R.id.tv_id, "ID：" + item.getFUserMatID());
                viewHolder.setText(R.id.tv_name, item.getFMatCode() + " " + item.getFMatName());
                viewHolder.setText(R.id.tv_price, getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcess(item.getFPrice())));
                List<GoodsColorModel> colors = item.getColors();
                // Joins the colour values with trailing spaces. For example, colours "A" and "B"
                // with measure "M" produce "A B  M", with two spaces before the measure.
                String colorStr = "";
                if (colors != null && colors.size() > 0) {
                    for (GoodsColorModel color : colors) {
                        colorStr = colorStr + color.getFColorTypeValue() + " ";
                    }
                }
                viewHolder.setText(R.id.tv_size, colorStr + " " + item.getFMeasureName());
                viewHolder.setText(R.id.tv_date, item.getFCreateTime());
                RoundedImageView riv = viewHolder.getView(R.id.iv_goods_img);
                // Shows the default list image while loading and when the load fails.
                Glide.with(ReleaseHistoryActivity.this)
                        .load(item.getFMainUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.img_default_list)
                                .error(R.drawable.img_default_list))
                        .into(riv);
            }
        };

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the goods detail only when the record has a material ID; otherwise a short
                // toast is shown instead.
                ReleaseGoodsModel itemGoods = (ReleaseGoodsModel) adapter.getItem(position);
                if (itemGoods != null) {
                    String fMatID = itemGoods.getFMatID();
                    if (!TextUtils.isEmpty(fMatID)) {
                        GoodsDetailActivity.start(ReleaseHistoryActivity.this, fMatID, itemGoods.getFMatName());
                    } else {
                        ToastUtils.showShort("已无该款商品");
                    }
                }
            }
        });
        // Shown by the adapter whenever goodsList is empty, such as after an empty page 1 is
        // cleared.
        View emptyView = initEmptyView(mRecyclerView, R.mipmap.empty_order, "没有相关发布记录！", "", true);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Deletes one record by ID. On success it reloads from page 1; on an unsuccessful result it
     * toasts the server message. A network failure is ignored and leaves the list unchanged.
     */
    public void delByfID(String fID) {
        ApiServiceHolder.get().appNetService().delByfID(fID).enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> body = response.body();
                if (body == null) {
                    return;
                }
                if (body.success) {
                    refreshList();
                } else {
                    ToastUtils.showShort(body.message);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
            }
        });
    }

    /**
     * The latest list request, kept so a new page load or onDestroy can cancel it.
     */
    Call<ApiResult<ReleaseGoodsPageModel>> matlCall;

    @Subscribe
    public void onCartEvent(CartChangedEvent cartChangedEvent) {
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancelling keeps a late response from updating the adapter after the activity is gone.
        if (matlCall != null && !matlCall.isCanceled()) {
            matlCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_history;
    }

}
