/*
 * Shows a paged list of orders for one status filter, with pull-to-refresh, load-more and per-row
 * actions that depend on each order's status. The filter comes from newInstance's arguments and is
 * read in onLazyInitView, which also registers with EventBus, builds the list and fetches page 1.
 * getOrderList passes results to updateOrders, which replaces or appends rows, while page and
 * pageSize carry the paging position between the refresh listener, the callbacks and onLoadMore. A
 * successful delete or confirm posts an OrderStateEvent, which makes onOrderStateChangeEvent
 * reload page 1.
 */
package com.teldalio.kid.market.app.activity.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.entity.OrderListModel;
import com.teldalio.kid.market.app.entity.OrderListPageModel;
import com.teldalio.kid.market.app.entity.PicModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;
import com.teldalio.kid.market.app.utils.popuwindow.PopPay;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.event.CountEvent;
import app.event.OrderStateEvent;

import com.bumptech.glide.request.RequestOptions;

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Argument key under which newInstance stores the status filter that onLazyInitView later
     * sends to the server.
     */
    public static final String ARG_ORDER_STATE_KEY = "ARG_ORDER_STATE";
    /**
     * Backing list of the rows shown by orderAdapter; page 1 results replace its contents and
     * later pages are appended.
     */
    private List<OrderListModel> orders = new ArrayList<>();
    private BaseQuickAdapter<OrderListModel, BaseViewHolder> orderAdapter;
    /**
     * Current 1-based page number; load-more increments it before requesting, and a failed
     * load-more request rolls it back.
     */
    private int page = 1;
    private String orderState = "1";
    /**
     * Row count the list would have after the last loaded page if that page was full: 20 after
     * page 1, page * 20 after later pages. onLoadMore fetches another page only while the list
     * holds at least this many rows.
     */
    private int pageSize = 20;
    private int totalPages = 1;//一共多少页
    /**
     * The list request in flight, kept so a newer request or onDestroy can cancel it.
     */
    Call<ApiResult<OrderListPageModel>> orderListCall;
    /**
     * Last delete or confirm request; starting another one cancels this one first.
     */
    Call<ApiResult<String>> operationCall;
    /**
     * Most recent confirmation dialog; its confirm click dismisses it through this field.
     */
    private XPopup popup;

    /**
     * Stores the status filter in the fragment's arguments bundle, which Android keeps when the
     * fragment is recreated.
     */
    public static OrderFragment newInstance(String orderState) {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        args.putString(ARG_ORDER_STATE_KEY, orderState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {

    }

    /**
     * The order matters: the adapter is created before the first request and before the refresh
     * listener is attached, because the response callback and onLoadMore both read orderAdapter.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        EventBus.getDefault().register(this);
        initRecyclerView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderState = bundle.getString(ARG_ORDER_STATE_KEY);
        } else {
            // Without arguments the filter is an empty string, and it is sent to the server as is.
            orderState = "";
        }
        getOrderList(page, orderState);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the refresh spinner after 1.5 s, whenever the reload actually answers.
                refreshLayout.finishRefresh(1500);
                page = 1;
                getOrderList(page, orderState);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 1 returned 20 rows pageSize is 20, so 20 >= 20 requests page
                // 2; if page 2 returns 12 rows pageSize becomes 40, and 32 < 40 ends loading.
                if (orderAdapter.getData().size() >= pageSize) {
                    page++;
                    refreshLayout.finishLoadMore(1000);
                    getOrderList(page, orderState);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    orderAdapter.loadMoreEnd();
                }
            }

        });
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onLazyInitView so the event handler stops once the view
        // is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Any OrderStateEvent, including those posted after a successful delete or confirm, reloads
     * page 1 with this fragment's own filter and replaces all rows.
     */
    @Subscribe
    public void onOrderStateChangeEvent(OrderStateEvent orderStateEvent) {
        page = 1;
        getOrderList(page, orderState);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Each bind builds a new three-column image adapter and rebinds both buttons, because a
        // recycled row view still holds the previous order's listeners, texts and ids.
        orderAdapter = new BaseQuickAdapter<OrderListModel, BaseViewHolder>(R.layout.item_order_layout, orders) {
            @Override
            protected void convert(BaseViewHolder helper, final OrderListModel order) {
                helper.setText(R.id.tv_order_no, "订单号：" + order.getFOrderCode());
                helper.setText(R.id.tv_order_amount, "共" + order.getFBrandNum() + "个品牌，" + order.getFMatNum() + "件商品，合计 ¥"
                        + PhotoAndFormatUtils.doubleProcessStr(order.getFAmount()));
                List<PicModel> pics = order.getPics();
                // Only the first three pictures are shown, one per grid column; a null list is
                // handed to the image adapter unchanged.
                if (pics != null && pics.size() > 3) {
                    pics = pics.subList(0, 3);
                }
                RecyclerView recyclerView = helper.getView(R.id.recycler_view_img);
                GridLayoutManager linearLayoutManager = new GridLayoutManager(OrderFragment.this.getContext(), 3);
                recyclerView.setLayoutManager(linearLayoutManager);
                BaseQuickAdapter<PicModel, BaseViewHolder> imgAdapter = new BaseQuickAdapter<PicModel, BaseViewHolder>(R.layout.item_order_list_img, pics) {
                    @Override
                    protected void convert(BaseViewHolder helper, PicModel item) {
                        RoundedImageView img = helper.getView(R.id.iv_goods_img);
                        Glide
                                .with(OrderFragment.this.getContext())
                                .load(item.getFUrl())
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.img_default_list)
                                        .error(R.drawable.img_default_list)
                                )
                                .into(img);
                    }
                };
                // Tapping a thumbnail opens the same detail screen as tapping the row itself.
                imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        OrderDetailActivity.actionStart(OrderFragment.this.getActivity(), order.getFOrderID(), String.valueOf(order.getFOrderStatus()));
                    }
                });
                recyclerView.setAdapter(imgAdapter);
                TextView btnRight = helper.getView(R.id.btn_right);
                TextView btnLeft = helper.getView(R.id.btn_left);
                TextView tvOrderStatus = helper.getView(R.id.tv_order_status);
                bindOrderButtons(order, order.getFOrderID(), btnRight, btnLeft, String.valueOf(order.getFOrderStatus()), tvOrderStatus);
            }
        };
        orderAdapter.setOnItemClickListener((adapter, view, position) -> {
            onOrderItemClick(adapter, view, position);
        });
        // Shown when the list is empty; its button removes all activities tracked by
        // ActivityCollector and posts CountEvent(0) on EventBus.
        View emptyView = initEmptyView(mRecyclerView, R.mipmap.empty_order, "您还没有相关的订单", "可以去看看哪些想买的", "去看看", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCollector.removeAllActivity();
                EventBus.getDefault().post(new CountEvent(0));
            }
        });
        orderAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(orderAdapter);
    }

    private void onOrderItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The null check skips the click when the adapter has no order for that position.
        OrderListModel item = (OrderListModel) adapter.getItem(position);
        if (item != null) {
            OrderDetailActivity.actionStart(getActivity(), item.getFOrderID(), String.valueOf(item.getFOrderStatus()));
        }
    }

    /**
     * Sets one row's status text and its two buttons. The listeners choose their action from the
     * button's view id at click time, and the switch below rewrites those ids, so each button's
     * action follows the last status bound to it. Ids with no case in the listeners, such as
     * notify_merchant and order_evaluate, do nothing when clicked.
     */
    private void bindOrderButtons(final OrderListModel model, final String orderId, TextView rightBtn, TextView leftBtn, String orderState, TextView orderTipBtn) {
        // 根据订单状态设置按钮状态
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.confirm_receipt:
                        confirmOrder(model.getFOrderID());
                        break;
                    case R.id.wait_pay:
                        // Opens the payment dialog for this order's id, code and amount.
                        XPopup.get(getActivity()).asCustom(
                                new PopPay(
                                        getActivity()
                                        , orderId
                                        , model.getFOrderCode()
                                        , model.getFAmount()
                                        , 2
                                )
                        ).show();
                        break;
                }
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel_order:
                        deleteOrder(model.getFOrderID());
                        break;
                    case R.id.check_logistics:
                        ExpressShowActivity.actionStart(getContext(), model.getFOrderID());
                        break;
                }
            }
        });
        // 订单状态 1 待付款 2 待发货 3 待收货 4 已完成
        switch (orderState) {
            // orderState here is the parameter, the row's own status, not the fragment's filter
            // field; a value that matches no case leaves text, visibility and ids as they were set
            // earlier on these views.
            case "1":// 待付款
                orderTipBtn.setText(R.string.order_state_wait_pay);
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setText(R.string.order_btn_pay);
                rightBtn.setId(R.id.wait_pay);
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText(R.string.order_btn_cancel);
                leftBtn.setId(R.id.cancel_order);
                break;
            case "2":// 待发货
                orderTipBtn.setText(R.string.order_state_wait_send);
                rightBtn.setVisibility(View.GONE);
                rightBtn.setText(R.string.order_btn_merchant);
                rightBtn.setId(R.id.notify_merchant);
                leftBtn.setVisibility(View.GONE);
                break;
            case "3":// 待收货
                orderTipBtn.setText(R.string.order_state_wait_receive);
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setText(R.string.order_btn_confirm_receipt);
                rightBtn.setId(R.id.confirm_receipt);
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText(R.string.order_btn_check_logistics);
                leftBtn.setId(R.id.check_logistics);
                break;
            case "4":// 已完成
                orderTipBtn.setText(R.string.order_state_comment);
                // Completed orders hide the right button and keep only the logistics button on the
                // left.
                rightBtn.setVisibility(View.GONE);
                rightBtn.setText(R.string.order_btn_evaluate);
                rightBtn.setId(R.id.order_evaluate);
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText(R.string.order_btn_check_logistics);
                leftBtn.setId(R.id.check_logistics);
                break;
        }
    }

    /**
     * Keeps one list request at a time: a pending request is cancelled first, so its late response
     * cannot overwrite the newer page, and its onFailure returns early. The page size sent is
     * fixed at 20, the same figure updateOrders uses.
     */
    public void getOrderList(int pageNumber, String state) {
        if (orderListCall != null && !orderListCall.isCanceled()) {
            orderListCall.cancel();
        }
        orderListCall = ApiServiceHolder.get().appNetService().getOrderList(state, pageNumber, 20);
        orderListCall.enqueue(new Callback<ApiResult<OrderListPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<OrderListPageModel>> call, Response<ApiResult<OrderListPageModel>> response) {
                // A response with no parsed body, as Retrofit returns for a non-2xx status, is
                // ignored and leaves the list unchanged.
                ApiResult r = response.body();
                if (null != r) {
                    if (r.success) {
                        OrderListPageModel pageModel = (OrderListPageModel) r.result;
                        totalPages = pageModel.pages;
                        List<OrderListModel> orders = pageModel.records;
                        if (orders != null && orders.size() > 0) {
                            updateOrders(orders);
                        } else {
                            // An empty result on page 1 clears the rows so the empty view appears;
                            // on a later page it marks the end of the data.
                            if (OrderFragment.this.page == 1) {
                                OrderFragment.this.orders.clear();
                                orderAdapter.notifyDataSetChanged();
                            } else {
                                orderAdapter.loadMoreEnd();
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        // When the server reports failure, load-more is ended, and on page 1 the
                        // list is also emptied.
                        if (orderAdapter != null) {
                            orderAdapter.loadMoreEnd();
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (OrderFragment.this.page == 1 && orders != null) {
                            OrderFragment.this.orders.clear();
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<OrderListPageModel>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                // Undoes a failed load-more only if no newer request has changed page since.
                // Example: page goes from 2 to 3, page 3 fails, page returns to 2, and the next
                // load-more asks for page 3 again. A page 1 request is never rolled back.
                if (pageNumber > 1 && OrderFragment.this.page == pageNumber) {
                    OrderFragment.this.page = pageNumber - 1;
                }
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }

    private void updateOrders(List<OrderListModel> tempOrders) {
        // Page 1 replaces all rows and enables load-more only when a full page of 20 arrived.
        if (OrderFragment.this.page == 1) {
            pageSize = 20;
            OrderFragment.this.orders.clear();
            OrderFragment.this.orders.addAll(tempOrders);
            if (orderAdapter.getData().size() >= pageSize) {
                mRefreshLayout.setEnableLoadMore(true);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            // expected item count after this page; onLoadMore compares against it
            pageSize = page * 20;
            OrderFragment.this.orders.addAll(tempOrders);
            // Clears the adapter's load-more state before the appended rows are redrawn.
            orderAdapter.loadMoreComplete();
        }
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * The delete is sent only when the user presses the confirm button of this dialog.
     */
    public void deleteOrder(final String orderId) {
        popup = XPopup.get(getContext()).asCustom(
                new CenterTwoBtnPop(
                        getContext()
                        , "删除"
                        , "确认删除该订单吗？"
                        , "取消"
                        , "删除"
                        , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancels any unfinished delete or confirm, so only one operation call is
                        // tracked at a time.
                        if (operationCall != null && !operationCall.isCanceled()) {
                            operationCall.cancel();
                        }
                        operationCall = ApiServiceHolder.get().appNetService().deleteOrder(orderId);
                        operationCall.enqueue(new Callback<ApiResult<String>>() {
                            @Override
                            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                                ApiResult r = response.body();
                                if (null != r) {
                                    if (r.success) {
                                        // The change is not applied to the local list; the event
                                        // makes the subscribed lists, this one included, reload
                                        // page 1.
                                        EventBus.getDefault().post(new OrderStateEvent());
                                    } else {
                                        if (orderAdapter != null) {
                                            orderAdapter.loadMoreEnd();
                                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                                            orderAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResult<String>> call, Throwable t) {

                            }
                        });
                        // The dialog closes as soon as the request is queued, without waiting for
                        // the answer.
                        popup.dismiss();
                    }
                }
                )
        );
        popup.show();
    }

    /**
     * Follows the same flow as deleteOrder, but calls confirmOrder on the server and shows a toast
     * when the request fails.
     */
    public void confirmOrder(final String orderId) {
        popup = XPopup.get(getContext()).asCustom(
                new CenterTwoBtnPop(
                        getContext()
                        , "提示"
                        , "立即确认该订单吗？"
                        , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (operationCall != null && !operationCall.isCanceled()) {
                            operationCall.cancel();
                        }
                        operationCall = ApiServiceHolder.get().appNetService().confirmOrder(orderId);
                        operationCall.enqueue(new Callback<ApiResult<String>>() {
                            @Override
                            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                                ApiResult r = response.body();
                                if (null != r) {
                                    if (r.success) {
                                        EventBus.getDefault().post(new OrderStateEvent());
                                    } else {
                                        if (orderAdapter != null) {
                                            orderAdapter.loadMoreEnd();
                                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                                            orderAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                                ToastUtils.showShort(R.string.toast_system_error);
                            }
                        });
                        popup.dismiss();
                    }
                }
                )
        );
        popup.show();
    }

    @Override
    public void onDestroy() {
        // Stops a pending list request when the fragment goes away. The list callback's onFailure
        // ignores cancelled calls.
        if (orderListCall != null && !orderListCall.isCanceled()) {
            orderListCall.cancel();
        }
        super.onDestroy();
    }
}
