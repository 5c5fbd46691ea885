/*
 * Shows an order-confirmation screen for cart groups passed in the launching Intent, then submits
 * the order to the server. initData reads the extras and builds a nested list whose header holds
 * the recipient address and whose footer holds delivery method, remark and total price. It then
 * starts two async requests: one fills deliveryList, the other sets address. The address can also
 * be replaced from ReceiveAddressActivity (request code 30) or re-fetched after adding one
 * (request code 21). The pay button checks address, remark and delivery, builds an OrderPostModel
 * in one of two shapes chosen by isGoodsType, and addOrder posts it as JSON before opening a
 * payment popup on success.
 */
package com.teldalio.kid.market.app.activity.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.mine.receiveAddress.AddReceiveAddressActivity;
import com.teldalio.kid.market.app.activity.mine.receiveAddress.ReceiveAddressActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AddOrderModel;
import com.teldalio.kid.market.app.entity.CartModel;
import com.teldalio.kid.market.app.entity.DeliveryModel;
import com.teldalio.kid.market.app.entity.OrderPostModel;
import com.teldalio.kid.market.app.entity.ReceiveAddressModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.DeliveryPopupWindow;
import com.teldalio.kid.market.app.utils.popuwindow.PopPay;
import com.teldalio.kid.market.app.utils.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.event.CartChangedEvent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single click listener serves the address row, the add-address row, the delivery text and the
 * pay button, dispatched by view id in onClick.
 */
public class SureOrderActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvAddress;
    private TextView tvPrice;
    /**
     * Set to true once the server reports the order as created.
     */
    private boolean orderAdded = false;
    private TextView tvDelivery;//快递方式
    private TextView tvOrderNo;//订单编号
    private TextView tvConsignee;//收货人姓名
    private TextView tvMobile;//收货人手机号
    private EditText etRemark;//留言

    private XPopup popup;
    private XPopup deliveryPopup;
    private DeliveryPopupWindow deliveryWindow;
    /**
     * Filled by getDeliveryList. The same model objects are handed to DeliveryPopupWindow, and
     * their checked flags decide which delivery is chosen.
     */
    List<DeliveryModel> deliveryList = new ArrayList<>();
    /**
     * Id of the confirmed delivery method; while it is empty the pay button refuses to submit.
     */
    private String deliveryId;
    /**
     * Null means no address is known; showAddress then reveals the add-address row.
     */
    private ReceiveAddressModel address;


    BaseQuickAdapter<CartModel, BaseViewHolder> cartAdapter;
    Call<ApiResult<String>> stringCall;
    /**
     * Total price as received in the extras; it is shown formatted, sent unchanged as the order
     * amount and passed to the payment popup.
     */
    private String totalPrice;
    private LinearLayout addAddressLayout;

    /**
     * The three extra keys are read back in initData. isGoodsType false means a cart checkout,
     * submitted as cart ids; true means a direct goods purchase, submitted as color and size
     * quantities.
     */
    public static void start(Context context, ArrayList<CartModel> cartModels, String totalPrice, boolean isGoodsType) {
        Intent en = new Intent(context, SureOrderActivity.class);
        en.putExtra("EXTRA_ORDER", cartModels);
        en.putExtra("EXTRA_TOTAL_PRICE", totalPrice);
        en.putExtra("EXTRA_TYPE", isGoodsType);

        context.startActivity(en);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the library's soft-keyboard layout workaround, which matters here because the
        // remark field sits in the list footer.
        KeyboardUtils.fixAndroidBug5497(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "SureOrderActivity");
        initToolbar();
        setTitle("订单确认");
        Intent intent = getIntent();
        if (intent != null) {
            // The extras replace the field defaults of an empty list and false.
            cartList = intent.getParcelableArrayListExtra("EXTRA_ORDER");
            totalPrice = intent.getStringExtra("EXTRA_TOTAL_PRICE");
            isGoodsType = intent.getBooleanExtra("EXTRA_TYPE", false);
        }
        // The adapter must be built first: it inflates the header and footer views that
        // showAddress and the pay handler write to and read from.
        initCartAdapter();
        getDeliveryList();

        findDefaultAddress();

    }

    private void initCartAdapter() {

        RecyclerView recyclerView = findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Each outer row is one brand group (CartModel) and holds its own nested RecyclerView of
        // goods.
        cartAdapter = new BaseQuickAdapter<CartModel, BaseViewHolder>(R.layout.item_sure_order, cartList) {
            @Override
            protected void convert(BaseViewHolder holder, CartModel cart) {
                holder.setText(R.id.tv_brand, cart.getFBrandName());

                //内层列表
                RecyclerView recyclerView = holder.getView(R.id.recycler_view);
                List<CartModel.CartsBean> carts = cart.getCarts();
                recyclerView.setLayoutManager(new LinearLayoutManager(SureOrderActivity.this));

                // A fresh inner adapter and layout manager are created every time an outer row is
                // bound.
                BaseQuickAdapter cartAdapter = new BaseQuickAdapter<CartModel.CartsBean, BaseViewHolder>(R.layout.item_all_order_goods, carts) {
                    @Override
                    protected void convert(BaseViewHolder holder, CartModel.CartsBean cartBean) {

                        holder.setText(R.id.tv_name, cartBean.getFMatCode() + "\n" + cartBean.getfMatName());
                        holder.setText(R.id.tv_price, getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcess(cartBean.getFPrice())));

                        //尺码颜色
                        List<CartModel.CartsBean.DetailListBean> detailList = cartBean.getDetailList();

                        String colorName = "";
                        String colorNum = "";
                        int totalNum = 0;
                        if (detailList != null && detailList.size() > 0) {

                            // Detail lines are grouped by color name. For example,
                            // (Red,S,2),(Red,M,1),(Blue,S,3) gives Red:[S2,M1] and Blue:[S3], and
                            // totalNum becomes 6.
                            Map<String, List<CartModel.CartsBean.DetailListBean>> map = new HashMap<String, List<CartModel.CartsBean.DetailListBean>>();
                            List<CartModel.CartsBean.DetailListBean> list;
                            for (CartModel.CartsBean.DetailListBean item : detailList) {
                                if (!map.containsKey(item.getFColorTypeName())) {//新建
                                    list = new ArrayList<>();
                                    map.put(item.getFColorTypeName(), list);
                                } else {
                                    list = map.get(item.getFColorTypeName());
                                }
                                list.add(item);
                                totalNum += item.getFNum();
                            }

                            // HashMap order is not fixed, so colors may appear in any order.
                            // colorName and colorNum are built in the same loop, though, so their
                            // lines stay aligned.
                            int index = 0;
                            for (Map.Entry<String, List<CartModel.CartsBean.DetailListBean>> entry : map.entrySet()) {

                                if (index > 0) {
                                    colorName += "\n";
                                    colorNum += "\n";
                                }
                                // Continuing the example, this loop yields colorName "Red  Sx2 Mx1
                                // \nBlue  Sx3 " and colorNum "x3\nx3", one line per color.
                                colorName += entry.getKey() + "  ";

                                int cNum = 0;
                                for (int i = 0; i < entry.getValue().size(); i++) {
                                    CartModel.CartsBean.DetailListBean detailListBean = entry.getValue().get(i);
                                    colorName += detailListBean.getFMeasureName() + "x" + detailListBean.getFNum() + " ";
                                    cNum += detailListBean.getFNum();
                                }
                                colorNum += "x" + cNum;
                                index++;
                            }

                        }

                        holder.setText(R.id.tv_size, colorName);
                        holder.setText(R.id.tv_num, colorNum);
                        // totalNum is the sum over every detail line of the goods item, not per
                        // color.
                        holder.setText(R.id.tv_total_num, "x" + String.valueOf(totalNum));

                        RoundedImageView ivGoodsImg = holder.getView(R.id.iv_goods_img);
                        // The image request is made only when the URL is non-empty, with the
                        // default list image as placeholder and error image.
                        if (!TextUtils.isEmpty(cartBean.getfUrl())) {
                            Glide.with(SureOrderActivity.this)
                                    .load(cartBean.getfUrl())
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.img_default_list).error(R.drawable.img_default_list))
                                    .into(ivGoodsImg);
                        }
                    }
                };


                recyclerView.setAdapter(cartAdapter);
            }
        };
        // The header and footer are attached before the adapter is set; their inflation assigns
        // the view fields used elsewhere.
        addHeader(recyclerView);
        addFooter(recyclerView);
        recyclerView.setAdapter(cartAdapter);
    }

    private void addHeader(RecyclerView recyclerView) {
        // The parent is passed only for layout params, and attachToRoot is false because the
        // adapter owns the header view.
        View headView = getLayoutInflater().inflate(R.layout.sureorder_hv, (ViewGroup) recyclerView.getParent(), false);
        tvConsignee = headView.findViewById(R.id.tv_consignee);
        tvMobile = headView.findViewById(R.id.tv_mobile);
        tvAddress = headView.findViewById(R.id.tv_address);
        addAddressLayout = headView.findViewById(R.id.ll_add_address);
        headView.findViewById(R.id.rl_address).setOnClickListener(this);
        addAddressLayout.setOnClickListener(this);
        cartAdapter.addHeaderView(headView);
    }

    /**
     * With a null address only the add-address row is made visible; the name, mobile and address
     * text views keep their previous contents.
     */
    private void showAddress() {

        if (address != null) {
            tvConsignee.setText(address.getFReceiverName());
            tvMobile.setText(address.getFMobile());
            // Province, city, district and detail are joined with no separators, and this exact
            // text is later sent as the order address.
            String address1 = address.getFProviceName() + address.getFCityName() + address.getFDistrictName() + address.getFDetailsAddress();
            tvAddress.setText(address1);
            addAddressLayout.setVisibility(View.GONE);
        } else {
            addAddressLayout.setVisibility(View.VISIBLE);
        }

    }


    private void addFooter(RecyclerView recyclerView) {
        View footView = getLayoutInflater().inflate(R.layout.sureorder_fv, (ViewGroup) recyclerView.getParent(), false);
        tvOrderNo = footView.findViewById(R.id.tv_order_no);
        etRemark = footView.findViewById(R.id.fRemark);
        tvDelivery = footView.findViewById(R.id.fDelivery);
        tvPrice = footView.findViewById(R.id.tv_price);
        tvDelivery.setOnClickListener(this);
        footView.findViewById(R.id.goto_pay).setOnClickListener(this);

        // The total is set once here from the extra and is not recalculated.
        tvPrice.setText(getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcessStr(totalPrice)));
        cartAdapter.addFooterView(footView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sure_order;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address:
                Intent intent = new Intent(this, ReceiveAddressActivity.class);
                // Code 30 is sent both as an extra and as the request code; onActivityResult
                // matches it to read the chosen address.
                intent.putExtra("requestCode", 30);

                startActivityForResult(intent, 30);
                break;
            case R.id.fDelivery:
                // The list stays empty until getDeliveryList receives a non-empty result, so an
                // early tap only shows a toast.
                if (deliveryList.size() == 0) {
                    ToastUtils.showShort("暂无合作物流");
                    return;
                }
                // The item titled "其他" is flagged as needing a message, so choosing it makes the
                // remark mandatory at submit.
                for (DeliveryModel item : deliveryList) {
                    if ("其他".equals(item.getTitle())) {
                        item.setNeedMsg(true);
                    }
                }
                // A new popup is built on every tap. On confirm, the id and title of the checked
                // item are copied; if several are checked the last one wins, and if none is
                // checked deliveryId keeps its earlier value.
                deliveryWindow = new DeliveryPopupWindow(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.tv_sure) {

                            deliveryPopup.dismiss();
                            for (DeliveryModel item : deliveryList) {
                                if (item.isChecked()) {
                                    deliveryId = item.getId();
                                    tvDelivery.setText(item.getTitle());
                                }
                            }
                            focusRemark();
                        }
                    }
                }, deliveryList);

                deliveryPopup = XPopup.get(this)
                        .asCustom(deliveryWindow);
                // Back presses and outside taps do not close the popup; the confirm handler above
                // dismisses it.
                deliveryPopup.dismissOnBackPressed(false);
                deliveryPopup.dismissOnTouchOutside(false);
                deliveryPopup.show();
                break;
            case R.id.goto_pay:
                // Submission continues only when ClickUtils.noDoubleClick returns true.
                if (ClickUtils.noDoubleClick()) {
                    if (address == null) {
                        ToastUtils.showShort("请先设置收货地址");
                        return;
                    }
                    // The remark is required only when the delivery window reports isNeedMsg. If
                    // the popup was never opened, deliveryWindow is null and this check is
                    // skipped.
                    if (deliveryWindow != null && deliveryWindow.isNeedMsg()) {
                        if (TextUtils.isEmpty(etRemark.getText().toString().trim())) {
                            ToastUtils.showShort("请留言快递方式");
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(deliveryId)) {
                        ToastUtils.showShort("请选择快递方式");
                        return;
                    }


                    OrderPostModel orderPostModel = new OrderPostModel();

                    // Cart checkout: only CartsBean entries marked selected are sent, each reduced
                    // to its shopping-cart id.
                    if (!isGoodsType) {
                        List<OrderPostModel.CartBean> carts = new ArrayList<>();
                        //购物车信息
                        for (CartModel item : cartList) {
                            List<CartModel.CartsBean> carts1 = item.getCarts();
                            if (carts1 != null && carts1.size() > 0) {
                                for (CartModel.CartsBean bean : carts1) {
                                    if (bean.isSelected()) {
                                        OrderPostModel.CartBean cart = new OrderPostModel.CartBean();
                                        cart.setfShoppingCartID(bean.getFShoppingCartID());
                                        carts.add(cart);
                                    }
                                }
                            }
                        }
                        orderPostModel.setCarts(carts);
                    } else {
                        // Goods purchase: only selected CartModel groups are used, and every
                        // detail line of their goods becomes a ColorsBean. FMatID is overwritten
                        // for each bean, so the last bean's id is the one sent.
                        List<OrderPostModel.ColorsBean> carts = new ArrayList<>();
                        //商品信息
                        for (CartModel item : cartList) {
                            if (item.isSelected()) {
                                List<CartModel.CartsBean> carts1 = item.getCarts();
                                if (carts1 != null && carts1.size() > 0) {

                                    for (CartModel.CartsBean bean : carts1) {
                                        orderPostModel.setFMatID(bean.getFMatID());
                                        List<CartModel.CartsBean.DetailListBean> detailList = bean.getDetailList();
                                        if (detailList != null && detailList.size() > 0) {
                                            for (CartModel.CartsBean.DetailListBean it : detailList) {
                                                OrderPostModel.ColorsBean colorsBean = new OrderPostModel.ColorsBean();
                                                colorsBean.setFMatColorID(it.getFMatColorID());
                                                colorsBean.setFNum(it.getFNum());
                                                colorsBean.setfMeasureDetailID(it.getfMeasureDetailID());
                                                carts.add(colorsBean);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        orderPostModel.setColors(carts);
                    }


                    // Recipient, address and mobile are read back from the header text views, so
                    // they match whatever showAddress last displayed.
                    orderPostModel.setFDeliveryID(deliveryId);
                    orderPostModel.setFAmount(totalPrice);
                    orderPostModel.setFRemark(etRemark.getText().toString().trim());
                    orderPostModel.setFRecipient(tvConsignee.getText().toString().trim());
                    orderPostModel.setFAddress(tvAddress.getText().toString().trim());
                    orderPostModel.setFMobile(tvMobile.getText().toString().trim());

                    addOrder(orderPostModel);

                }
                break;

            case R.id.ll_add_address:
                // Request code 21 is matched in onActivityResult, which reloads the default
                // address.
                AddReceiveAddressActivity.actionStart(this, "add", null, 21);
                break;

        }
    }

    /**
     * Runs only when the chosen delivery needs a message. After 500 ms it makes the remark field
     * focusable, focuses it and opens the keyboard.
     */
    private void focusRemark() {
        if (deliveryWindow != null) {
            if (deliveryWindow.isNeedMsg()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        etRemark.setFocusable(true);
                        etRemark.setFocusableInTouchMode(true);
                        etRemark.requestFocus();
                        KeyboardUtils.showSoftInput(SureOrderActivity.this);
                    }
                }, 500);
            }
        }

    }

    /**
     * Created when the activity object is constructed, so posted runnables run on that thread's
     * looper.
     */
    Handler handler = new Handler();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current address stays as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 30) {//地址选择
                if (data != null) {
                    // A missing extra or a null address leaves the current address unchanged.
                    ReceiveAddressModel address1 = data.getParcelableExtra("SURE_ORDER_ADDRESS");
                    if (address1 != null) {
                        address = address1;
                        showAddress();
                    }
                }
            } else if (requestCode == 21) {//新增地址返回
                // The new address is not read from the result; the server's default address is
                // fetched again instead.
                findDefaultAddress();
            }
        }
    }

    /**
     * 新增订单
     */
    Call<ApiResult<AddOrderModel>> addOrderCall;

    public void addOrder(OrderPostModel orderPostModel) {
        // Any earlier call that is still pending is cancelled, so only the latest submission is
        // handled. A cancelled Retrofit call reports to onFailure, which does nothing.
        if (addOrderCall != null && !addOrderCall.isCanceled()) {
            addOrderCall.cancel();
        }
        // Gson serializes OrderPostModel by its field names into the JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(orderPostModel));
        addOrderCall = ApiServiceHolder.get().appNetService().orderAdd(body);
        addOrderCall.enqueue(new Callback<ApiResult<AddOrderModel>>() {
            @Override
            public void onResponse(Call<ApiResult<AddOrderModel>> call, Response<ApiResult<AddOrderModel>> response) {
                ApiResult<AddOrderModel> result = response.body();
                if (result != null) {
                    // On success, a cart checkout posts CartChangedEvent so subscribers can
                    // refresh the cart. PopPay then opens with the order id, order code and total
                    // price.
                    if (result.success) {
                        orderAdded = true;
                        addOrderResult = result.result;
                        if (!isGoodsType)
                            EventBus.getDefault().post(new CartChangedEvent());
                        if (addOrderResult != null) {
                            XPopup.get(SureOrderActivity.this)
                                    .asCustom(new PopPay(SureOrderActivity.this, addOrderResult.getFOrderID(), addOrderResult.getFOrderCode(), totalPrice, 2))
                                    .show();
                        }

                    } else {
                        // When the server rejects the order, its message is shown as a toast.
                        ToastUtils.showShort(result.message);
                    }
                }
            }

            // Network failures are silent: no toast appears and the state is unchanged.
            @Override
            public void onFailure(Call<ApiResult<AddOrderModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Declared here but filled in initData before the adapter uses it.
     */
    private ArrayList<CartModel> cartList = new ArrayList<>();

    private AddOrderModel addOrderResult;
    private boolean isGoodsType = false;

    /**
     * 获取快递方式
     */
    public void getDeliveryList() {
        // The list is replaced only when the result is successful and non-empty; otherwise any
        // earlier contents remain.
        ApiServiceHolder.get().appNetService().getDeliveryList().enqueue(new Callback<ApiResult<List<DeliveryModel>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<DeliveryModel>>> call, Response<ApiResult<List<DeliveryModel>>> response) {
                ApiResult<List<DeliveryModel>> apiResult = response.body();
                if (null != apiResult) {
                    if (apiResult.success && apiResult.result != null) {
                        List<DeliveryModel> result = apiResult.result;
                        if (result != null && result.size() > 0) {
                            deliveryList.clear();
                            deliveryList.addAll(result);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<DeliveryModel>>> call, Throwable t) {

            }
        });
    }

    public void findDefaultAddress() {
        // On success, address takes the server result even when it is null, in which case the
        // add-address row appears. notifyDataSetChanged then redraws the list including its
        // header.
        ApiServiceHolder.get().appNetService().findDefaultAddress().enqueue(new Callback<ApiResult<ReceiveAddressModel>>() {
            @Override
            public void onResponse(Call<ApiResult<ReceiveAddressModel>> call, Response<ApiResult<ReceiveAddressModel>> response) {
                ApiResult<ReceiveAddressModel> apiResult = response.body();
                if (null != apiResult) {
                    if (apiResult.success) {
                        address = apiResult.result;
                        showAddress();
                        cartAdapter.notifyDataSetChanged();

                    }
                }
            }

            // A failed request leaves address as it was.
            @Override
            public void onFailure(Call<ApiResult<ReceiveAddressModel>> call, Throwable t) {

            }
        });
    }

}
