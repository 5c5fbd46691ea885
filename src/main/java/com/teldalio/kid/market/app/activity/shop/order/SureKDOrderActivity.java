/*
 * Shows an order-confirmation screen built from intent extras, lets the user choose a delivery
 * option, then builds an order from the selected goods and posts it as JSON. initData reads the
 * extras and builds a two-level list with a header and a footer. It starts loading the delivery
 * options and fills the header from the billing model. Clicking the delivery row opens a popup
 * over deliveryList, and confirming there sets deliveryId. Clicking goto_pay checks the address,
 * remark and delivery, then opens CenterAddOrderPop. Its confirm action calls buildOrderModel and
 * kdOrderAdd, which both use state set in these handlers (addOrderPop, loadingPopup,
 * deliveryWindow, deliveryId).
 */
package com.teldalio.kid.market.app.activity.shop.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import bluetooth.BluetoothConfig;

import com.bumptech.glide.request.RequestOptions;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.print.SearchBluetoothActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AddOrderModel;
import com.teldalio.kid.market.app.entity.BillingModel;
import com.teldalio.kid.market.app.entity.CartModel;
import com.teldalio.kid.market.app.entity.DeliveryModel;
import com.teldalio.kid.market.app.entity.GoodsColorModel;
import com.teldalio.kid.market.app.entity.GoodsModel;
import com.teldalio.kid.market.app.entity.KDOrderModel;
import com.teldalio.kid.market.app.entity.KDOrderQueModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterAddOrderPop;
import com.teldalio.kid.market.app.utils.popuwindow.DeliveryPopupWindow;
import com.teldalio.kid.market.app.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单确认
 */

public class SureKDOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The extra keys here must match those read in initData. A null discountRate reads back there
     * as the default 0.
     */
    public static void start(Context context, BillingModel billingTo, ArrayList<GoodsModel> carList, Double discountRate) {

        Intent starter = new Intent(context, SureKDOrderActivity.class);
        starter.putExtra("EXTRA_MODEL", billingTo);
        starter.putExtra("EXTRA_ARG2", discountRate);
        starter.putParcelableArrayListExtra("EXTRA_ARG1", carList);
        context.startActivity(starter);
    }

    private TextView consigneeView, mobileView, addressView, orderNoView, deliveryView, priceView;
    private EditText remarkEdit;
    private BillingModel billingModel;
    private LinearLayout addAddressLayout;


    //选择快递
    private DeliveryPopupWindow deliveryWindow;
    /**
     * Filled by getDeliveryList and shown in the delivery popup. The popup's confirm handler scans
     * it for the checked entry.
     */
    private List<DeliveryModel> deliveryList = new ArrayList<>();
    private XPopup deliveryPopup;
    /**
     * Stays null until a delivery is confirmed, and goto_pay refuses to go on while it is empty.
     */
    private String deliveryId;

    BaseQuickAdapter<CartModel, BaseViewHolder> adapter;
    /**
     * The adapter is given whatever list this field holds when initRecyclerView runs.
     */
    private ArrayList<CartModel> cartList = new ArrayList<>();
    /**
     * The source of the order details in buildOrderModel, where only entries marked selected are
     * sent.
     */
    private ArrayList<GoodsModel> goodsList;


    /**
     * Kept as text: the footer shows it formatted, and buildOrderModel parses it as the pay amount
     * when no amount is entered.
     */
    private String totalPrice;
    private double discountRate;

    //开单弹框
    private XPopup loadingPopup;


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "SureOrderActivity");
        initToolbar();
        setTitle("订单确认");

        Intent receiveIntent = getIntent();
        // All extras are read before initRecyclerView, because the footer built there formats
        // totalPrice.
        if (receiveIntent != null) {
            discountRate = receiveIntent.getDoubleExtra("EXTRA_ARG2", 0);
            billingModel = (BillingModel) getIntent().getSerializableExtra("EXTRA_MODEL");
            goodsList = getIntent().getParcelableArrayListExtra("EXTRA_ARG1");
            cartList = receiveIntent.getParcelableArrayListExtra("EXTRA_ORDER");
            totalPrice = receiveIntent.getStringExtra("EXTRA_TOTAL_PRICE");
            totalPrice = receiveIntent.getStringExtra("EXTRA_TOTAL_PRICE");

        }

        // initRecyclerView must run before showBillingInfo, since it creates the header views that
        // showBillingInfo writes to. The delivery request is asynchronous, so its result is not
        // ready yet.
        initRecyclerView();
        getDeliveryList();
        showBillingInfo();
        adapter.notifyDataSetChanged();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sure_order;
    }

    /**
     * Builds a two-level list. Each CartModel row shows its brand and holds a nested RecyclerView
     * listing that row's carts.
     */
    private void initRecyclerView() {
        RecyclerView mRecyclerView = findViewById(R.id.listView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<CartModel, BaseViewHolder>(R.layout.item_sure_order, cartList) {
            @Override
            protected void convert(final BaseViewHolder holder, CartModel item) {
                holder.setText(R.id.tv_brand, item.getFBrandName());
                RecyclerView recyclerView = holder.getView(R.id.recycler_view);
                List<CartModel.CartsBean> cartsBeans = item.getCarts();
                recyclerView.setLayoutManager(new LinearLayoutManager(SureKDOrderActivity.this));
                // Each time an outer row is bound, a new inner adapter and layout manager are
                // created for it.
                BaseQuickAdapter<CartModel.CartsBean, BaseViewHolder> adapter2 = new BaseQuickAdapter<CartModel.CartsBean, BaseViewHolder>(R.layout.item_all_order_goods, cartsBeans) {

                    @Override
                    protected void convert(final BaseViewHolder goodsViewHolder, CartModel.CartsBean cartsBean) {
                        goodsViewHolder.setText(R.id.tv_name, cartsBean.getFMatCode() + "\t" + cartsBean.getfMatName());
                        goodsViewHolder.setText(R.id.tv_price, getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcess(cartsBean.getFPrice())));
                        List<CartModel.CartsBean.DetailListBean> detailListBeans = cartsBean.getDetailList();
                        String colorStr = "";
                        // The color names are joined with a trailing space and the quantities
                        // summed. For example, details ("Red", 2) and ("Blue", 3) show "Red Blue "
                        // and "x5"; no details show an empty color and "x0".
                        int number = 0;
                        if (detailListBeans != null && detailListBeans.size() > 0) {
                            for (CartModel.CartsBean.DetailListBean detailListBean : detailListBeans) {
                                colorStr = colorStr + detailListBean.getFColorTypeName() + " ";
                                number += detailListBean.getFNum();
                            }
                        }
                        goodsViewHolder.setText(R.id.tv_size, "颜色:" + colorStr + "   尺码:" + cartsBean.getFMeasureName());
                        goodsViewHolder.setText(R.id.tv_num, "x" + String.valueOf(number));
                        RoundedImageView goodsImg = goodsViewHolder.getView(R.id.iv_goods_img);
                        // When the URL is empty, no image load starts for this row.
                        if (!TextUtils.isEmpty(cartsBean.getfUrl())) {
                            Glide.with(SureKDOrderActivity.this).load(cartsBean.getfUrl())
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.img_default_list)
                                            .error(R.drawable.img_default_list)).into(goodsImg);
                        }

                    }
                };
                recyclerView.setAdapter(adapter2);
            }
        };

        initHeaderView(mRecyclerView);
        initFooterView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);

    }


    private void initHeaderView(RecyclerView mRecyclerView) {
        // The parent is passed only for layout params; attachToRoot is false because the adapter
        // adds the view as a header.
        View headView = getLayoutInflater().inflate(R.layout.sureorder_hv, (ViewGroup) mRecyclerView.getParent(), false);
        consigneeView = headView.findViewById(R.id.tv_consignee);
        mobileView = headView.findViewById(R.id.tv_mobile);
        addressView = headView.findViewById(R.id.tv_address);
        addAddressLayout = headView.findViewById(R.id.ll_add_address);
        // A click on the address area goes to this activity's onClick.
        headView.findViewById(R.id.rl_address).setOnClickListener(this);
        adapter.addHeaderView(headView);
    }

    /**
     * With no billing model, only the add-address layout is shown. Otherwise the address is the
     * region name and the detail address joined with no separator.
     */
    private void showBillingInfo() {
        if (billingModel != null) {
            consigneeView.setText(billingModel.getfCustomerName());
            mobileView.setText(billingModel.getfMobile());
            String address = billingModel.getfRegionName() + billingModel.getfDetailAddr();
            addressView.setText(address);
            addAddressLayout.setVisibility(View.GONE);
        } else {
            addAddressLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initFooterView(RecyclerView mRecyclerView) {
        View footView = getLayoutInflater().inflate(R.layout.sureorder_fv, (ViewGroup) mRecyclerView.getParent(), false);
        orderNoView = footView.findViewById(R.id.tv_order_no);
        remarkEdit = footView.findViewById(R.id.fRemark);
        deliveryView = footView.findViewById(R.id.fDelivery);
        priceView = footView.findViewById(R.id.tv_price);
        deliveryView.setOnClickListener(this);
        footView.findViewById(R.id.goto_pay).setOnClickListener(this);
        // The price is formatted once, at setup, from the totalPrice string.
        priceView.setText(getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcessStr(totalPrice)));
        adapter.addFooterView(footView);

    }

    private boolean submitting = false;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fDelivery://物流
                // The list is still empty here if the delivery request has not returned, failed,
                // or came back empty.
                if (deliveryList.size() == 0) {
                    ToastUtils.showShort("暂无合作物流");
                    return;
                }
                // Entries titled "其他" are flagged as needing a message. That flag later makes the
                // remark field required.
                for (DeliveryModel deliveryModel : deliveryList) {
                    if ("其他".equals(deliveryModel.getTitle())) {
                        deliveryModel.setNeedMsg(true);
                    }
                }
                deliveryWindow = new DeliveryPopupWindow(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.tv_sure) {
                            deliveryPopup.dismiss();
                            // If several entries are checked, the last one wins. If none is
                            // checked, the earlier deliveryId and label stay.
                            for (DeliveryModel deliveryModel : deliveryList) {
                                if (deliveryModel.isChecked()) {
                                    deliveryId = deliveryModel.getId();
                                    deliveryView.setText(deliveryModel.getTitle());
                                }
                            }
                            showRemarkKeyboard();
                        }
                    }
                }, deliveryList);
                deliveryPopup = XPopup.get(this).asCustom(deliveryWindow);
                // Back presses and outside touches don't close this popup; the tv_sure handler
                // above dismisses it.
                deliveryPopup.dismissOnBackPressed(false);
                deliveryPopup.dismissOnTouchOutside(false);
                deliveryPopup.show();
                break;
            case R.id.goto_pay:
                // Returns early when ClickUtils.noDoubleClick() is false, so quick repeat taps
                // don't open several popups.
                if (!ClickUtils.noDoubleClick()) {
                    return;
                }
                if (billingModel == null) {
                    ToastUtils.showShort("请先设置收货地址");
                    return;
                }
                // The remark is checked before the delivery choice. So with a message-needing
                // delivery and an empty remark, that toast is shown first.
                if (deliveryWindow != null && deliveryWindow.isNeedMsg()) {
                    if (TextUtils.isEmpty(remarkEdit.getText().toString().trim())) {
                        ToastUtils.showShort("请留言快递方式");
                        return;
                    }
                }

                if (TextUtils.isEmpty(deliveryId)) {
                    ToastUtils.showShort("请选择快递方式");
                    return;
                }
                // A new popup is built on each goto_pay click, and its fields are read by
                // buildOrderModel.
                addOrderPop = new CenterAddOrderPop(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KeyboardUtils.hideSoftInput(SureKDOrderActivity.this);
                        SwitchCompat switchLydy = addOrderPop.getSwitchLydy();
                        RadioGroup rgGroup = addOrderPop.getRgGroup();
                        LinearLayout llAmount = addOrderPop.getLlAmount();

                        // The default status is 1. rb_bffk gives 3 and rb_yfk gives 2, while any
                        // other checked id, or none, keeps 1.
                        int fPayStatus = 1;
                        switch (rgGroup.getCheckedRadioButtonId()) {
                            case R.id.rb_bffk:
                                fPayStatus = 3;
                                break;
                            case R.id.rb_yfk:
                                fPayStatus = 2;
                                break;
                        }

                        final KDOrderQueModel model = buildOrderModel(switchLydy, llAmount, fPayStatus);
                        // Null means a visible amount field was left empty. The popup stays open
                        // so the user can fill it in.
                        if (model == null) return;

                        // The printing path needs a Bluetooth address. Without one it opens
                        // SearchBluetoothActivity and submits nothing, and the order popup stays
                        // open.
                        if (switchLydy.isChecked()) {
                            if (TextUtils.isEmpty(BluetoothConfig.address)) {
                                ToastUtils.showShort("请连接蓝牙...");
                                startActivity(new Intent(SureKDOrderActivity.this, SearchBluetoothActivity.class));
                            } else {
                                kdOrderAdd(model, billingModel.getfCustomerName(), true);
                            }
                        } else {
                            kdOrderAdd(model, billingModel.getfCustomerName(), false);
                        }
                    }
                });
                // loadingPopup is the handle that kdOrderAdd's callbacks use to close this popup.
                loadingPopup = XPopup.get(this).asCustom(addOrderPop);
                loadingPopup.dismissOnTouchOutside(false);
                loadingPopup.dismissOnBackPressed(false);
                loadingPopup.show();
                break;
        }
    }

    private CenterAddOrderPop addOrderPop;

    private AddOrderModel addOrderModel;

    @Nullable
    private KDOrderQueModel buildOrderModel(SwitchCompat switchLydy, LinearLayout llAmount, int fPayStatus) {
        KDOrderQueModel model = new KDOrderQueModel();
        model.setfDiscountRate(discountRate);
        model.setfKOrderType(2);
        model.setfIsBluetooth(switchLydy.isChecked()?1:0);
        model.setfOrderStatus(fPayStatus);
        if (llAmount.getVisibility()==View.VISIBLE) {
            String amountStr = addOrderPop.getEtAmount().getText().toString().trim();
            if (TextUtils.isEmpty(amountStr)) {
                ToastUtils.showShort("请输入付款金额");
                return null;
            }
            // Input that doesn't parse, such as "12a", is sent as 0.0 instead of stopping the
            // order.
            try {
                model.setfPayAmount(Double.valueOf(amountStr));
            } catch (Exception e) {
                model.setfPayAmount(0.0);
            }
        }else {
            // A null or non-numeric totalPrice also falls back to 0.0, since both the null and the
            // format exception are caught.
            try {
                model.setfPayAmount(Double.valueOf(totalPrice));
            } catch (Exception e) {
                model.setfPayAmount(0.0);
            }
        }

        model.setfRemark(addOrderPop.getEtRemark().getText().toString().trim());
        // billingModel is non-null here, because goto_pay returns earlier when it is null.
        model.setfUserBillingID(billingModel.getfUserBillingID());

        ArrayList<KDOrderQueModel.OrderDetailBean> detailBeans = new ArrayList<>();
        // Only goods marked selected become order details, each carrying its own color list, which
        // may be empty.
        for (GoodsModel goodsModel : goodsList) {
            if (goodsModel.isSelected()) {
                KDOrderQueModel.OrderDetailBean orderDetailBean = new KDOrderQueModel.OrderDetailBean();
                orderDetailBean.setfMatCode(goodsModel.getFMatCode());
                orderDetailBean.setfMatID(goodsModel.getFMatID());
                orderDetailBean.setfMatName(goodsModel.getFMatName());
                orderDetailBean.setfMeasureName(goodsModel.getFMeasureName());
                orderDetailBean.setfPrice(goodsModel.getFPrice());

                ArrayList<KDOrderQueModel.ColorBean> colorBeans = new ArrayList<>();
                List<GoodsColorModel> colorModels = goodsModel.getColors();
                if (colorModels != null && colorModels.size() > 0) {
                    for (GoodsColorModel colorModel : colorModels) {
                        KDOrderQueModel.ColorBean colorBean = new KDOrderQueModel.ColorBean();
                        colorBean.setfMatColorID(colorModel.getFMatColorID());
                        colorBean.setfColorName(colorModel.getFColorTypeValue());
                        int sizeNum = goodsModel.getMeasures() == null ? 0 : goodsModel.getMeasures().size();
                        // The quantity sent for a color is the selected count times the number of
                        // measures. For example, 3 selected with 4 measures sends 12; no measures
                        // list counts as none.
                        colorBean.setfNum(colorModel.getfNumSelect() * sizeNum);
                        colorBeans.add(colorBean);
                    }
                }
                orderDetailBean.setColors(colorBeans);
                detailBeans.add(orderDetailBean);
            }

        }

        model.setOrderDetails(detailBeans);
        return model;
    }

    /**
     * Created during field initialization, so it posts to the thread that built the activity, the
     * main thread.
     */
    Handler handler = new Handler();

    /**
     * Only when the chosen delivery needs a message, it waits 500 ms after the delivery popup
     * closes. Then it focuses the remark field and shows the keyboard.
     */
    private void showRemarkKeyboard() {
        //弹出键盘
        if (deliveryWindow != null && deliveryWindow.isNeedMsg()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    remarkEdit.setFocusable(true);
                    remarkEdit.setFocusableInTouchMode(true);
                    remarkEdit.requestFocus();
                    KeyboardUtils.showSoftInput(SureKDOrderActivity.this);
                }
            }, 500);
        }
    }

    /**
     * Runs asynchronously. deliveryList is replaced only by a successful, non-empty result;
     * otherwise its earlier contents, first an empty list, stay.
     */
    public void getDeliveryList() {
        ApiServiceHolder.get().appNetService().getDeliveryList().enqueue(new Callback<ApiResult<List<DeliveryModel>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<DeliveryModel>>> call, Response<ApiResult<List<DeliveryModel>>> response) {
                ApiResult<List<DeliveryModel>> result = response.body();
                if (result != null && result.success) {
                    List<DeliveryModel> resultData = result.result;
                    if (resultData != null && resultData.size() > 0) {
                        deliveryList.clear();
                        deliveryList.addAll(resultData);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<DeliveryModel>>> call, Throwable t) {

            }
        });
    }


    Call<ApiResult<String>> deliveryCall;

    /**
     * Any earlier order request still running is cancelled first, so only the latest submission's
     * success is handled. The model is sent as a JSON body serialized by Gson.
     */
    public void kdOrderAdd(KDOrderQueModel model, String userName, boolean printFlag) {

        if (kdOrderCall != null && !kdOrderCall.isCanceled()) {
            kdOrderCall.cancel();
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(model);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        kdOrderCall = ApiServiceHolder.get().appNetService().kdOrderAdd(requestBody);
        kdOrderCall.enqueue(new Callback<ApiResult<KDOrderModel>>() {
            @Override
            public void onResponse(Call<ApiResult<KDOrderModel>> call, Response<ApiResult<KDOrderModel>> response) {
                // Dismissed first, so the popup closes whatever the result.
                loadingPopup.dismiss();
                ApiResult<KDOrderModel> result = response.body();

                // Retrofit gives a null body for a non-success HTTP status, and then no toast is
                // shown.
                if (result != null) {
                    if (result.success) {
                        ToastUtils.showShort("开单成功");
                        KDOrderModel addOrderModel = result.result;
                        if (addOrderModel != null) {
                            // printFlag is true only when the Bluetooth switch was on and an
                            // address was set. A result is shown only when the server also
                            // returned an order.
                            if (printFlag) {
                                showOrderResult(addOrderModel, userName);
                            }
                        }
                    } else {
                        ToastUtils.showShort(result.message);
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiResult<KDOrderModel>> call, Throwable t) {
                // Also reached when the call is cancelled by a newer submission, since OkHttp
                // reports a cancel as a failure.
                loadingPopup.dismiss();
            }
        });
    }


    Call<ApiResult<KDOrderModel>> kdOrderCall;

    private void showOrderResult(KDOrderModel orderModel, String userName) {

    }
}
