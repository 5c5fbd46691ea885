/*
 * Shows the chosen customer in a header, hosts a goods list fragment, and turns the selected goods
 * into an order that is posted to the server and can be printed over Bluetooth. Search text is
 * broadcast as a KeywordEvent over EventBus. setBottomViewData stores the total price, count and
 * goods list that the pay button and buildOrderModel later read. The pay button opens a
 * CenterAddOrderPop. Its confirm handler picks a payment status, builds a KDOrderQueModel and
 * hands it to kdOrderAdd, which on success can start BtService to print and posts events that
 * reset selection and keyword.
 */
package com.teldalio.kid.market.app.activity.shop.order;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.print.BluetoothActivity;
import com.teldalio.kid.market.app.activity.print.BtService;
import com.teldalio.kid.market.app.activity.print.PrintInitializer;
import com.teldalio.kid.market.app.activity.print.SearchBluetoothActivity;
import com.teldalio.kid.market.app.activity.search.GoodsListActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.entity.BillingModel;
import com.teldalio.kid.market.app.entity.GoodsColorModel;
import com.teldalio.kid.market.app.entity.GoodsModel;
import com.teldalio.kid.market.app.entity.KDOrderModel;
import com.teldalio.kid.market.app.entity.KDOrderQueModel;
import com.teldalio.kid.market.app.entity.MatTagModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.popuwindow.CenterAddOrderPop;
import com.teldalio.kid.market.app.view.NoScrollViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import app.event.KdSuccessEvent;
import app.event.KeywordEvent;

import bluetooth.BluetoothConfig;
import message.ToastEvent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopGoodsActivity extends BluetoothActivity {
    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.cb_cart_all)
    CheckBox cbCartAll;
    @BindView(R.id.tv_cart_price)
    TextView tvCartPrice;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;

    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_level)
    TextView userLevel;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    /**
     * Starts as "1" and is replaced on every setBottomViewData call.
     */
    private String tagFilter = "1";

    /**
     * Null until setBottomViewData runs. The pay button checks for null before anything reads it.
     */
    private List<GoodsModel> goodsList;

    /**
     * Lets other code read or set the select-all checkbox.
     */
    public CheckBox getCbCartAll() {
        return cbCartAll;
    }

    /**
     * Refreshes both bottom labels and caches the values for later order building. totalPrice
     * stays a string and is parsed only in buildOrderModel, so "12.50" later becomes a pay amount
     * of 12.5.
     */
    public void setBottomViewData(String totalPrice, int cartCount, List<GoodsModel> list, String tagFilter) {
        tvCartPrice.setText("合计：￥" + totalPrice);
        tvCartNum.setText("已加入：" + cartCount + "件");

        this.cartCount = cartCount;
        this.totalPrice = totalPrice;

        this.goodsList = list;
        this.tagFilter = tagFilter;
    }

    /**
     * Read from the "EXTRA_MODEL" extra. If it is absent, the header stays blank.
     */
    private BillingModel billingModel;

    /**
     * Argument keys for the per-tag fragments that setupTabs builds.
     */
    public static final String KEYWORD_EXTRA = "EXTRA_KEYWORD";
    public static final String MAT_TAG_ID_EXTRA = "EXTRA_MAT_TAG_ID";
    /**
     * Non-null after the first initData, so this instance never adds a second fragment to the
     * container.
     */
    private FragmentTransaction transaction;
    private String keyword = "";

    /**
     * Packs the billing model and discount rate under the two keys that initData reads back. A
     * missing rate reads as 0.
     */
    public static void start(Context context, BillingModel billingModel, Double discountRate) {
        Intent starter = new Intent(context, ShopGoodsActivity.class);
        starter.putExtra("EXTRA_MODEL", billingModel);
        starter.putExtra("EXTRA_ARG1", discountRate);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_goods;
    }


    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown so that no posted event reaches a destroyed
        // activity. This pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "ShopGoodsActivity");
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        EventBus.getDefault().register(this);
        llBottom.setVisibility(View.VISIBLE);

        // On API 23 and later, coarse location is a runtime permission that Bluetooth device
        // discovery needs. The field initialiser has already set requestCode to 2 by this point.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
        }

        initToolbar();
        setTitle("开单");
        billingModel = (BillingModel) getIntent().getSerializableExtra("EXTRA_MODEL");
        // Falls back to 0 when the extra is absent.
        discountRate = getIntent().getDoubleExtra("EXTRA_ARG1", 0d);

        if (billingModel != null) {
            Glide.with(this)
                    .load(billingModel.getfUrl())
                    .apply(new RequestOptions().error(R.drawable.img_default_head))
                    .into(userIcon);
            userName.setText(billingModel.getfCustomerName());
            tvMobile.setText(billingModel.getfMobile());
            // Region name and detail address are joined with no separator.
            userLevel.setText(billingModel.getfRegionName() + billingModel.getfDetailAddr());
        }

        if (transaction == null) {
            transaction = getSupportFragmentManager().beginTransaction();
            // The fragment gets the current keyword, which is empty on first start, together with
            // "5" and the discount rate.
            transaction.add(R.id.container, ShopGoodsFragment.newInstance(keyword, "5", discountRate));
            // Allows the add to go through even if the activity state has already been saved.
            transaction.commitAllowingStateLoss();
        }

        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the IME search or done action and a hardware Enter key-down. Returning
                // true consumes the event, so the keyboard does not act on it again.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                        (actionId == EditorInfo.IME_ACTION_DONE) ||
                        ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

                    KeyboardUtils.hideSoftInput(v);

                    keyword = etSearchKey.getText().toString().trim();
                    // Posts the trimmed keyword to any KeywordEvent subscriber. The search button
                    // does the same.
                    EventBus.getDefault().post(new KeywordEvent(keyword));
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread. Only type 2 shows a
     * short toast, and other types are ignored.
     */
    @Subscribe
    public void onEventMainThread(ToastEvent event) {
        switch (event.type) {
            case 2:
                ToastUtils.showShort(event.message);
                break;
        }
    }

    /**
     * 动态设置TAB
     */
    private void setupTabs(List<MatTagModel> list) {
        FragmentPagerItems.Creator creatorContainer = FragmentPagerItems.with(this);
        for (MatTagModel model : list) {
            Bundle arg = new Bundle();
            arg.putString(KEYWORD_EXTRA, keyword);
            arg.putString(MAT_TAG_ID_EXTRA, model.getFMatTagID());

            creatorContainer.add(model.getFMatTagName(), ShopGoodsFragment.class, arg);
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creatorContainer.create());

        NoScrollViewPager viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        viewPager.setPagingEnabled(false);
        viewPager.setOffscreenPageLimit(list.size());

        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * control view listener
     */
    @OnClick({R.id.tv_search, R.id.cb_cart_all, R.id.tv_switch, R.id.btn_cart_pay, R.id.tv_sjyx})
    void btnClick(View v) {
        // Each bound click is routed by view id. The ids match the listeners set in the view
        // binding.
        switch (v.getId()) {
            case R.id.tv_search:
                KeyboardUtils.hideSoftInput(this);
                keyword = etSearchKey.getText().toString().trim();
                EventBus.getDefault().post(new KeywordEvent(keyword));
                break;

            case R.id.tv_sjyx:
                GoodsListActivity.start(ShopGoodsActivity.this, "我的收藏", "", "", "", true, true);
                break;
            case R.id.cb_cart_all:
                // The select-all checkbox posts KdSuccessEvent(false). A successful order posts
                // the same event with true.
                EventBus.getDefault().post(new KdSuccessEvent(false));
                break;
            case R.id.tv_switch:
                finish();
                break;
            case R.id.btn_cart_pay:
                // Scans the cached list for any selected item. It keeps looping after a hit, but
                // the outcome is the same.
                boolean hasSelect = false;
                if (goodsList != null && goodsList.size() > 0) {
                    for (GoodsModel goodsModel : goodsList) {
                        if (goodsModel.isSelected()) {
                            hasSelect = true;
                        }
                    }
                }

                // The count is checked first, so an empty cart shows the quantity toast even when
                // nothing is selected.
                if (cartCount <= 0) {
                    ToastUtils.showShort(R.string.toast_kd_num_empty);
                    return;
                }

                if (!hasSelect) {
                    ToastUtils.showShort(R.string.toast_kd_goods);
                    return;
                }

                // A new popup is created on each pay click and stored in orderPop, because
                // buildOrderModel reads its amount and remark fields.
                orderPop = new CenterAddOrderPop(ShopGoodsActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(ShopGoodsActivity.this);
                        SwitchCompat switchLydy = orderPop.getSwitchLydy();
                        RadioGroup rgGroup = orderPop.getRgGroup();
                        LinearLayout llAmount = orderPop.getLlAmount();

                        int orderStatus;
                        // rb_yfk maps to 2 and rb_bffk maps to 3. Any other id, including -1 when
                        // nothing is checked, maps to 1. These codes match the status comment in
                        // buildOrderModel.
                        switch (rgGroup.getCheckedRadioButtonId()) {
                            case R.id.rb_yfk:
                                orderStatus = 2;
                                break;
                            case R.id.rb_bffk:
                                orderStatus = 3;
                                break;
                            default:
                                orderStatus = 1;
                                break;
                        }

                        final KDOrderQueModel kdOrderModel = buildOrderModel(switchLydy, llAmount, orderStatus);
                        // Null means a visible partial-payment amount was left empty. The popup
                        // stays open so it can be filled in.
                        if (null == kdOrderModel) {
                            return;
                        }

                        if (switchLydy.isChecked()) {
                            // Printing needs a saved Bluetooth address. Without one, no order is
                            // sent, the device search screen opens and the popup stays up.
                            if (TextUtils.isEmpty(BluetoothConfig.address)) {
                                ToastUtils.showShort("请连接蓝牙...");
                                startActivity(new Intent(ShopGoodsActivity.this, SearchBluetoothActivity.class));
                            } else {
                                // The customer name becomes the print title if the order succeeds.
                                kdOrderAdd(kdOrderModel, billingModel.getfCustomerName(), true);
                            }
                        } else {
                            kdOrderAdd(kdOrderModel, billingModel.getfCustomerName(), false);
                        }
                    }
                });
                // Outside touches and the back key cannot close the popup. In this class it is
                // closed only by kdOrderAdd's callbacks.
                popup = XPopup.get(ShopGoodsActivity.this).asCustom(orderPop);
                popup.dismissOnTouchOutside(false);
                popup.dismissOnBackPressed(false);
                popup.show();
                break;
        }
    }

    private CenterAddOrderPop orderPop = null;
    private XPopup popup;
    private String totalPrice = "0.00";
    private double discountRate;
    private int cartCount = 0;

    /**
     * Set in initData from the default adapter. printOrder reads its state.
     */
    public BluetoothAdapter bluetoothAdapter;

    /**
     * When Bluetooth is off, this only enables the adapter and shows a toast, and the order is not
     * printed. Otherwise it starts BtService with action "action_print_test", the order and the
     * customer name as title.
     */
    private void printOrder(KDOrderModel orderModel, String customName) {
        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            bluetoothAdapter.enable();
            ToastUtils.showShort("蓝牙被关闭请打开...");
        } else {
            Intent intent = new Intent(getApplicationContext(), BtService.class);
            intent.setAction("action_print_test");
            intent.putExtra("EXTRA_MODEL", orderModel);
            intent.putExtra("EXTRA_TITLE", customName);
            startService(intent);
        }
    }

    public boolean selectAll = true;
    /**
     * Request code passed with the location permission request in initData.
     */
    public int requestCode = 2;

    @Override
    protected void onStart() {
        super.onStart();
        // Re-initialises printing on every start. btStatusChanged below does the same after each
        // Bluetooth state change.
        PrintInitializer.init(this);
    }

    @Override
    public void btStatusChanged(Intent intent) {
        super.btStatusChanged(intent);
        PrintInitializer.init(this);
    }

    /**
     * Returns null only when the amount row is visible but empty. Otherwise the pay amount is the
     * typed amount when the row shows, or the cached total when it is hidden. Unparseable text
     * becomes 0, so "12.5" gives 12.5 and "abc" gives 0.0. Only selected goods become detail
     * lines.
     */
    @Nullable
    private KDOrderQueModel buildOrderModel(SwitchCompat switchLydy, LinearLayout llAmount, int orderStatus) {
        KDOrderQueModel kdOrderModel = new KDOrderQueModel();
        kdOrderModel.setfDiscountRate(discountRate);
        // Order type is fixed at 2, and the Bluetooth flag is 1 when printing is switched on.
        kdOrderModel.setfKOrderType(2);
        kdOrderModel.setfIsBluetooth(switchLydy.isChecked() ? 1 : 0);
        kdOrderModel.setfOrderStatus(orderStatus);   //1—未付款、2--全款、3--部分收款

        if (llAmount.getVisibility() == View.VISIBLE) {
            String amount = orderPop.getEtAmount().getText().toString().trim();//部分收款的钱数
            if (TextUtils.isEmpty(amount)) {
                ToastUtils.showShort("请输入付款金额");
                return null;
            } else {
                try {
                    // Double.valueOf throws NumberFormatException on non-numeric text, which lands
                    // in the catch below.
                    kdOrderModel.setfPayAmount(Double.valueOf(amount));
                } catch (Exception e) {
                    kdOrderModel.setfPayAmount(0d);
                }
            }
        } else {
            try {
                kdOrderModel.setfPayAmount(Double.valueOf(totalPrice));
            } catch (Exception e) {
                kdOrderModel.setfPayAmount(0d);
            }
        }

        kdOrderModel.setfRemark(orderPop.getEtRemark().getText().toString().trim());
        // billingModel must be non-null here, because it is dereferenced with no check.
        kdOrderModel.setfUserBillingID(billingModel.getfUserBillingID());

        ArrayList<KDOrderQueModel.OrderDetailBean> orderDetailBeans = new ArrayList<>();
        // goodsList is non-null at this point, because the pay button only gets here after finding
        // a selected item in it.
        for (GoodsModel goodsModel : goodsList) {
            if (goodsModel.isSelected()) {
                KDOrderQueModel.OrderDetailBean detailBean = new KDOrderQueModel.OrderDetailBean();
                detailBean.setfMatCode(goodsModel.getFMatCode());
                detailBean.setfMatID(goodsModel.getFMatID());
                detailBean.setfMatName(goodsModel.getFMatName());
                detailBean.setfMeasureName(goodsModel.getFMeasureName());
                detailBean.setfPrice(goodsModel.getFPrice());

                ArrayList<KDOrderQueModel.ColorBean> colorBeans = new ArrayList<>();
                List<GoodsColorModel> colors = goodsModel.getColors();
                // A goods item with no colours still yields a detail line, with an empty colour
                // list.
                if (null != colors && colors.size() > 0) {
                    for (GoodsColorModel color : colors) {
                        KDOrderQueModel.ColorBean colorBean = new KDOrderQueModel.ColorBean();
                        colorBean.setfMatColorID(color.getFMatColorID());
                        colorBean.setfColorName(color.getFColorTypeValue());
                        // The quantity per colour is the selected count times the number of
                        // measures; 3 selected across 4 measures gives 12, and none without a list.
                        colorBean.setfNum(color.getfNumSelect() * (goodsModel.getMeasures() == null ? 0 : goodsModel.getMeasures().size()));
                        colorBeans.add(colorBean);
                    }
                }

                detailBean.setColors(colorBeans);
                orderDetailBeans.add(detailBean);
            }
        }

        kdOrderModel.setOrderDetails(orderDetailBeans);
        return kdOrderModel;
    }

    /**
     * The most recent order request, kept so that a new submission can cancel one still in flight.
     */
    Call<ApiResult<KDOrderModel>> call;

    public void kdOrderAdd(KDOrderQueModel kdOrderModel, String customName, boolean isBluetooth) {
        // A cancelled Retrofit call reports through onFailure, which closes the popup.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        // The order model is serialised to JSON with Gson and sent as the request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(kdOrderModel));
        call = ApiServiceHolder.get().appNetService().kdOrderAdd(body);
        call.enqueue(new Callback<ApiResult<KDOrderModel>>() {
            @Override
            public void onResponse(Call<ApiResult<KDOrderModel>> call, Response<ApiResult<KDOrderModel>> response) {
                // The popup is dismissed before the body is checked. A null body, as Retrofit
                // gives for non-2xx responses, therefore closes it with no message.
                popup.dismiss();
                ApiResult<KDOrderModel> body = response.body();
                if (body == null) return;

                if (body.success) {
                    ToastUtils.showShort("开单成功");
                    KDOrderModel result = body.result;
                    // Printing happens only when the server returned an order and printing was
                    // requested.
                    if (null != result && isBluetooth) {
                        printOrder(result, customName);
                    }

                    // After success, KdSuccessEvent(true) and an empty KeywordEvent are posted.
                    // The search box text and the keyword field are left as they were.
                    EventBus.getDefault().post(new KdSuccessEvent(true));
                    EventBus.getDefault().post(new KeywordEvent(""));
                } else {
                    // On a rejected order, the server's message is shown and the popup is already
                    // closed.
                    ToastUtils.showShort(body.message);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<KDOrderModel>> call, Throwable t) {
                // A network failure or cancellation closes the popup with no toast.
                popup.dismiss();
            }
        });
    }
}
