/*
 * Shows one order's details. initData reads the order id from the launching intent, then initViews
 * wires the views and fetches the order from the network service. The response fills the address,
 * price and payment views and a nested list of brands, each holding its own list of goods. The
 * response's status code chooses the labels, the icon and the bottom buttons, and also gives the
 * buttons new view ids so the one onClick switch can route to pay, delete, confirm receipt or
 * logistics. Delete and confirm first ask in a popup, then send a request held in the shared call
 * field. On success they post an OrderStateEvent, which this activity also receives while
 * registered with EventBus, and it answers by fetching the details again.
 */
package com.teldalio.kid.market.app.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.goods.GoodsDetailActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AddOrderModel;
import com.teldalio.kid.market.app.entity.BrandsBean;
import com.teldalio.kid.market.app.entity.ColorListBean;
import com.teldalio.kid.market.app.entity.DetailListBean;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.DensityUtils;
import com.teldalio.kid.market.app.utils.InputAndDeviceUtils;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;
import com.teldalio.kid.market.app.utils.popuwindow.PopPay;

import app.event.OrderStateEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单详情页
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These annotated fields are filled by OrderDetailActivity_ViewBinding; the plain private view
     * fields below are filled by findViewById in initViews.
     */
    @BindView(R.id.ll_pay_time)
    LinearLayout llPayTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.ll_transaction_number)
    LinearLayout llTransactionNumber;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.view_statusbar)
    View viewStatusbar;
    @BindView(R.id.rl_toolbar_title)
    RelativeLayout mRlBg;

    /**
     * Unannotated view fields stay null until initViews runs, so any callback that touches them
     * depends on initData having run first.
     */
    private TextView tvConsignee;
    private TextView tvOrderTips;
    private TextView tvAddress;
    private TextView tvOrderNo;
    @BindView(R.id.tv_transaction_number)
    TextView tvTransactionNumber;
    private TextView tvTime;
    private ImageView ivStatus;
    private TextView tvShippingPrice;
    private TextView tvTotalPrice;
    private TextView tvPrice;
    private TextView tvGoodsPrice;

    private TextView tvLogisticsName;
    private TextView tvLogisticsContent;

    /**
     * The adapter wraps brandList itself, so a refresh must change this same list in place and
     * then notify the adapter; assigning a new list would leave the adapter showing the old one.
     */
    private BaseQuickAdapter<BrandsBean, BaseViewHolder> brandAdapter;
    private List<BrandsBean> brandList = new ArrayList<>();

    private LinearLayout bottomLayout;
    private TextView btnFirst, btnSecond, tvState;

    /**
     * Holds the one delete or confirm request in flight, shared by both dialogs; starting a new
     * one cancels the previous one if it is not already canceled.
     */
    Call<ApiResult<String>> call;


    /**
     * The dialog shown most recently; the confirm listeners dismiss it through this field once
     * their request is queued.
     */
    private XPopup popup;     //弹窗


    /**
     * The extra keys must match those read in initData. The state passed here is only stored; the
     * displayed state comes from the fetched order status.
     */
    public static void actionStart(Context context, String orderId, String orderState) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("key_order_id", orderId);
        intent.putExtra("key_order_state", orderState);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    private void initViews() {

        bottomLayout = findViewById(R.id.ll_bottom_layout);
        btnFirst = findViewById(R.id.btn_first);
        btnSecond = findViewById(R.id.btn_second);
        tvConsignee = findViewById(R.id.tv_consignee);//收货人信息
        tvOrderTips = findViewById(R.id.tv_order_tips);//订单状态提示
        tvAddress = findViewById(R.id.tv_address);//收货地址
        tvOrderNo = findViewById(R.id.tv_order_no);//订单编号
        tvTime = findViewById(R.id.tv_time);//下单时间
        ivStatus = findViewById(R.id.iv_status);
        tvShippingPrice = findViewById(R.id.tv_shipping_price);//运费
        tvTotalPrice = findViewById(R.id.tv_total_price);//总价
        tvPrice = findViewById(R.id.tv_price);
        tvGoodsPrice = findViewById(R.id.tv_goods_price);//货款
        tvLogisticsName = findViewById(R.id.tv_logistics_name);//物流名字
        tvLogisticsContent = findViewById(R.id.tv_logistics_content);//物流信息
        tvState = findViewById(R.id.tv_state);

        btnFirst.setOnClickListener(this);
        btnSecond.setOnClickListener(this);

        initRecyclerView();

        // After scrolling more than 60dp the toolbar bar and the status-bar strip turn white;
        // scrolling back within that distance makes them transparent again.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > DensityUtils.dp2px(this, 60.0F)) {
                mRlBg.setBackgroundResource(R.color.white);
                viewStatusbar.setBackgroundResource(R.color.white);
            } else {
                mRlBg.setBackgroundResource(android.R.color.transparent);
                viewStatusbar.setBackgroundResource(android.R.color.transparent);
            }
        });

        // With a null or empty id nothing is fetched, and the views keep their layout defaults.
        if (!TextUtils.isEmpty(orderId)) {
            getOrderDetailInfo(orderId);
        }
    }

    /**
     * Read from the intent in initData; used by every request, by the pay popup and by the event
     * handler that fetches again.
     */
    private String orderId;


    /**
     * Read from the intent in initData and only stored; the views take their state from the
     * fetched order instead.
     */
    private String orderState;


    /**
     * @param orderState 订单状态(1:待付款 2:待发货 3:待收货 4:待评价)
     */
    private void updateOrderState(String orderState) {
        // A status outside "1" to "4" matches no case, so the views keep whatever state they had
        // before.
        switch (orderState) {
            case "1":
                tvState.setText(getString(R.string.order_state_wait_pay));
                tvOrderTips.setText("可以直接付款");
                ivStatus.setBackgroundResource(R.mipmap.ic_unpaid); //背景等待付款
                llPayTime.setVisibility(View.GONE); //付款时间
                llTransactionNumber.setVisibility(View.GONE); //交易流水号
                bottomLayout.setVisibility(View.VISIBLE);  //按钮
                btnFirst.setVisibility(View.VISIBLE);
                btnFirst.setText(R.string.order_btn_pay);
                // Giving the button a new id is how onClick tells the actions apart. Once this
                // runs, the button no longer carries R.id.btn_first, so the code must keep using
                // the field and never look the button up by that id again.
                btnFirst.setId(R.id.wait_pay);
                btnSecond.setVisibility(View.VISIBLE);
                btnSecond.setText(R.string.order_btn_cancel);
                btnSecond.setId(R.id.cancel_order);
                break;
            case "2":
                tvState.setText(getString(R.string.order_state_wait_send));
                tvOrderTips.setText("收货信息已提交，请耐心等待");
                ivStatus.setBackgroundResource(R.mipmap.ic_undelivery);
                llPayTime.setVisibility(View.VISIBLE);
                llTransactionNumber.setVisibility(View.VISIBLE);
                // In this state the whole bottom bar is hidden. The button still gets the
                // notify_merchant id, but onClick has no case for that id, so a click on it would
                // do nothing.
                bottomLayout.setVisibility(View.GONE);
                btnFirst.setVisibility(View.GONE);
                btnFirst.setText(R.string.order_btn_merchant);
                btnFirst.setId(R.id.notify_merchant);
                btnSecond.setVisibility(View.GONE);
                break;
            case "3":
                tvState.setText(getString(R.string.order_state_wait_receive));
                tvOrderTips.setText("请等待收货");
                ivStatus.setBackgroundResource(R.mipmap.ic_unreceive);
                llPayTime.setVisibility(View.VISIBLE);
                llTransactionNumber.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                btnFirst.setVisibility(View.VISIBLE);
                btnFirst.setText(R.string.order_btn_confirm_receipt);
                btnFirst.setId(R.id.confirm_receipt);
                btnSecond.setVisibility(View.VISIBLE);
                btnSecond.setText(R.string.order_btn_check_logistics);
                btnSecond.setId(R.id.check_logistics);
                break;
            case "4":
                tvState.setText(getString(R.string.order_state_comment));
                tvOrderTips.setText("卖家将收到您的货款");
                ivStatus.setBackgroundResource(R.mipmap.ic_order_finish);
                llPayTime.setVisibility(View.VISIBLE);
                llTransactionNumber.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                // The evaluate button is hidden here, so only the logistics button shows in the
                // bottom bar.
                btnFirst.setVisibility(View.GONE);
                btnFirst.setText(R.string.order_btn_evaluate);
                btnFirst.setId(R.id.order_evaluate);
                btnSecond.setVisibility(View.VISIBLE);
                btnSecond.setText(R.string.order_btn_check_logistics);
                btnSecond.setId(R.id.check_logistics);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // These ids are the ones updateOrderState gave the two buttons, not their ids from the
        // layout.
        switch (v.getId()) {
            case R.id.cancel_order: //取消订单
                deleteOrder(orderId);
                break;
            case R.id.check_logistics://查看物流
                ExpressShowActivity.actionStart(this, orderId);
                break;
            case R.id.confirm_receipt://确认收货
                confirmOrder(orderId);
                break;
            case R.id.wait_pay://付款
                // orderModel is null until the first successful detail response, so a pay tap
                // before then does nothing.
                if (orderModel != null) {
                    XPopup.get(this)
                            .asCustom(new PopPay(this, orderId, orderModel.getFOrderCode(), String.valueOf(orderModel.getFTotalAmount()), 2))
                            .show();
                }
                break;
        }
    }


    /**
     * 取消订单
     */
    public void deleteOrder(String orderId) {
        // The request is sent only from the popup's listener. The popup is stored in the popup
        // field so that the listener can dismiss it.
        popup = XPopup.get(this)
                .asCustom(new CenterTwoBtnPop(this, "删除", "确认删除该订单吗？", "取消", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling first leaves at most one delete or confirm request queued at
                        // a time.
                        if (call != null && !call.isCanceled()) {
                            call.cancel();
                        }
                        call = ApiServiceHolder.get().appNetService()
                                .deleteOrder(orderId);
                        call.enqueue(new Callback<ApiResult<String>>() {
                            @Override
                            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                                // Retrofit returns a null body for a non-2xx response, so those
                                // responses and any response that is not a success are ignored
                                // here without a message.
                                ApiResult<String> data = response.body();
                                if (data != null && data.success) {
                                    // The event is posted before finishing, so other subscribers
                                    // can refresh their order lists; this activity also receives
                                    // it and starts a new fetch while it closes.
                                    EventBus.getDefault().post(new OrderStateEvent());
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                                ToastUtils.showShort(R.string.toast_system_error);
                            }
                        });
                        // The dialog closes as soon as the request is queued and does not wait for
                        // the response.
                        popup.dismiss();
                    }
                }));
        popup.show();
    }

    /**
     * 确认收货
     */
    public void confirmOrder(String orderId) {
        // Unlike the delete dialog, this one uses the constructor without button labels. The
        // request it sends is sent the same way.
        popup = XPopup.get(this)
                .asCustom(new CenterTwoBtnPop(this, "提示", "立即确认该订单吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (call != null && !call.isCanceled()) {
                            call.cancel();
                        }
                        call = ApiServiceHolder.get().appNetService()
                                .confirmOrder(orderId);
                        call.enqueue(new Callback<ApiResult<String>>() {
                            @Override
                            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                                ApiResult<String> data = response.body();
                                if (data != null && data.success) {
                                    // The activity stays open here: the posted event reaches
                                    // onOrderStateChangeEvent, which fetches the order again so
                                    // the page moves to its new status.
                                    EventBus.getDefault().post(new OrderStateEvent());
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                                ToastUtils.showShort(R.string.toast_system_error);
                            }
                        });
                        popup.dismiss();
                    }
                }));
        popup.show();
    }

    /**
     * Set only by a successful detail response; onClick and btnClick check it for null before
     * using it.
     */
    private AddOrderModel orderModel;

    /**
     * 获取订单详情
     */
    public void getOrderDetailInfo(String orderId) {
        // This request is not kept in the call field, so it is never cancelled. Fetches started by
        // repeated events can overlap, and the last response to arrive sets the views.
        ApiServiceHolder.get().appNetService()
                .detailOrder(orderId)
                .enqueue(new Callback<ApiResult<AddOrderModel>>() {
                    @Override
                    public void onResponse(Call<ApiResult<AddOrderModel>> call, Response<ApiResult<AddOrderModel>> response) {
                        ApiResult<AddOrderModel> data = response.body();
                        if (data != null && data.success) {
                            orderModel = data.result;
                            if (orderModel != null) {
                                // The status is applied first, so the visibility of the pay-time,
                                // transaction-number and button rows is settled before their text
                                // is filled.
                                updateOrderState(String.valueOf(orderModel.getFOrderStatus()));
                                //订单号
                                tvOrderNo.setText(orderModel.getFOrderCode());
                                //收货人信息
                                tvConsignee.setText(orderModel.getFRecipient() + "    " + orderModel.getFMobile());
                                //收货地址
                                tvAddress.setText(orderModel.getFAddress());
                                //付款时间
                                tvPayTime.setText(orderModel.getFPayTime());
                                //交易流水号
                                tvTransactionNumber.setText(orderModel.getFSerialCode());
                                //物流名字
                                tvLogisticsName.setText("卖家发货物流   " + orderModel.getFDeliveryName());
                                //物流信息
                                tvLogisticsContent.setText("物流单号：" + orderModel.getFLogisticsCode());
                                //下单时间
                                tvTime.setText(orderModel.getFCreateTime());
                                //运费
                                tvShippingPrice.setText(getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcess(orderModel.getFreight())));
                                // This price always shows zero, passed through the same formatter
                                // as the other amounts.
                                tvPrice.setText(getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcessStr("0")));
                                //总价
                                tvTotalPrice.setText(getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcessStr(String.valueOf(orderModel.getFTotalAmount()))));
                                //货款
                                tvGoodsPrice.setText(getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcess(orderModel.getFAmount())));
                                // Clearing the list and adding back keeps the adapter's list
                                // reference. A null or empty brands list leaves the list empty, so
                                // the adapter shows no rows.
                                brandList.clear();
                                List<BrandsBean> brands = orderModel.getBrands();
                                if (brands != null && brands.size() > 0)
                                    brandList.addAll(brands);
                                brandAdapter.notifyDataSetChanged();
                            } else {
                                // This runs only when the response succeeded but carried no order;
                                // a failed or null body shows no message at all.
                                ToastUtils.showShort(data.message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<AddOrderModel>> call, Throwable t) {
                        ToastUtils.showShort(R.string.toast_system_error);
                    }
                });
    }

    /**
     * Bound through ButterKnife; copies the order code only once the order has loaded.
     */
    @OnClick(R.id.btn_copy)
    void btnClick() {
        if (orderModel != null) {
            InputAndDeviceUtils.copy(orderModel.getFOrderCode(), this);
            ToastUtils.showShort("成功复制订单编号");
        }
    }


    /**
     * The outer adapter shows one row per brand. Each time a row is bound, a fresh layout manager
     * and goods adapter are built for that row's inner list, so a recycled row always shows the
     * current brand's goods.
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        brandAdapter = new BaseQuickAdapter<BrandsBean, BaseViewHolder>(R.layout.item_order_detail, brandList) {
            @Override
            protected void convert(BaseViewHolder helper, BrandsBean item) {
                helper.setText(R.id.tv_brand, item.getFBrandName());

                RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                List<DetailListBean> detailList = item.getDetailList();
                recyclerView.setLayoutManager(new LinearLayoutManager(OrderDetailActivity.this));
                BaseQuickAdapter<DetailListBean, BaseViewHolder> adapter = new BaseQuickAdapter<DetailListBean, BaseViewHolder>(R.layout.item_order_detail_goods, detailList) {
                    @Override
                    protected void convert(BaseViewHolder helper, DetailListBean item) {
                        helper.setText(R.id.tv_name, item.getFMatCode() + "\n" + item.getFMatName());
                        helper.setText(R.id.tv_price, getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcess(item.getFPrice())));

                        //颜色和尺码
                        List<ColorListBean> colorList = item.getColorList();
                        // The colours are joined and their counts summed. For example, colours
                        // "red" with number 2 and "blue" with number 3 give "red blue " and a
                        // quantity of 5, shown as "x5". A null or empty colour list gives an empty
                        // colour text and "x0".
                        String color = "";
                        int count = 0;
                        if (colorList != null && colorList.size() > 0) {
                            for (ColorListBean bean : colorList) {
                                color = color + bean.getFColorTypeName() + " ";
                                count = count + bean.getFNum();
                            }
                        }
                        helper.setText(R.id.tv_size, "颜色:"+color + "  尺码:" + item.getFMeasureName());
                        //数量
                        helper.setText(R.id.tv_num, "x" + String.valueOf(count));

                        RoundedImageView ivImg = helper.getView(R.id.iv_goods_img);

                        // An image is loaded only for a non-empty URL, and the default list image
                        // serves as both placeholder and error image.
                        if (!TextUtils.isEmpty(item.getfUrl())) {
                            Glide.with(OrderDetailActivity.this)
                                    .load(item.getfUrl())
                                    .apply(new com.bumptech.glide.request.RequestOptions()
                                            .placeholder(R.drawable.img_default_list)
                                            .error(R.drawable.img_default_list))
                                    .into(ivImg);
                        }
                    }
                };
                // Tapping a goods item opens its detail page, passing the goods id and name.
                adapter.setOnItemClickListener((BaseQuickAdapter, view, position) -> {
                    DetailListBean bean = (DetailListBean) BaseQuickAdapter.getItem(position);
                    if (bean != null) {
                        GoodsDetailActivity.start(OrderDetailActivity.this, bean.getFMatID(), bean.getFMatName());
                    }
                });
                // Nested scrolling is off so that the outer NestedScrollView does all the
                // scrolling, which keeps the toolbar colour listener firing.
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(adapter);
            }
        };
        // The same holds for the brand list: the page scrolls as one unit inside the
        // NestedScrollView.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(brandAdapter);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity stays subscribed for its whole lifetime, including while it is in the
        // background, so events posted elsewhere still trigger a new fetch.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar();
        setTitle("订单详情");
        ActivityCollector.addActivity(this, "OrderDetailActivity");
        Intent intent = getIntent();
        // Both keys match the ones written in actionStart.
        orderId = intent.getStringExtra("key_order_id");
        orderState = intent.getStringExtra("key_order_state");
        initViews();
    }


    /**
     * The default posting mode runs this handler on the thread that posted the event. The posts in
     * this class come from Retrofit callbacks, which run on Android's main thread.
     */
    @Subscribe
    public void onOrderStateChangeEvent(OrderStateEvent event) {
        getOrderDetailInfo(orderId);
    }
}
