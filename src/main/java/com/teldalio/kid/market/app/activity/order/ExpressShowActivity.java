/*
 * Shows a full tracking history for one order. It first fetches the order detail by the number
 * passed in the intent. It then fills the header with carrier, waybill number, piece count and a
 * product image, and stores the carrier code, waybill number and phone in fields. Only after that
 * does it call the tracking query, which reads those fields and fills traces. traces is the very
 * list the adapter renders, so the query replaces its contents in place and then notifies the
 * adapter. initRecyclerView runs before either request, so the adapter exists when results arrive.
 */
package com.teldalio.kid.market.app.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AddOrderModel;
import com.teldalio.kid.market.app.entity.BrandsBean;
import com.teldalio.kid.market.app.entity.ColorListBean;
import com.teldalio.kid.market.app.entity.DetailListBean;
import com.teldalio.kid.market.app.entity.ExpressSearchModel;
import com.teldalio.kid.market.app.utils.InputAndDeviceUtils;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpressShowActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_top_statusbar)
    View viewTopStatusbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.right_action)
    TextView rightAction;
    @BindView(R.id.iv_right_action)
    ImageView ivRightAction;
    @BindView(R.id.rl_toolbar)
    LinearLayout rlToolbar;
    @BindView(R.id.expressIvImg)
    RoundedImageView expressIvImg;
    @BindView(R.id.tv_kdgs)
    TextView tvKdgs;
    @BindView(R.id.tv_kd_code)
    TextView tvKdCode;
    @BindView(R.id.tv_copy_code)
    TextView tvCopyCode;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * Waybill number from the order detail, used both by the copy button and as a tracking query
     * parameter.
     */
    private String logisticsCode;
    /**
     * Carrier code from the order detail, sent with the waybill number to the tracking query.
     */
    private String deliveryCode;
    private String mobile;
    private BaseQuickAdapter<ExpressSearchModel, BaseViewHolder> adapter;
    /**
     * Backing list shared with the adapter. It must be cleared and refilled rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<ExpressSearchModel> traces = new ArrayList<>();
    private AddOrderModel order;
    private String orderNo;

    public static void actionStart(Context context, String orderNo) {
        Intent intent = new Intent(context, ExpressShowActivity.class);
        intent.putExtra("key_order_id", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar();
        setTitle("物流详情");

        initRecyclerView();
        getOrderDetailInfo(getIntent().getStringExtra("key_order_id"));
    }

    public void getOrderDetailInfo(String orderNo) {
        ApiServiceHolder.get().appNetService()
                .detailOrder(orderNo)
                .enqueue(new Callback<ApiResult<AddOrderModel>>() {
                    @Override
                    public void onResponse(Call<ApiResult<AddOrderModel>> call, Response<ApiResult<AddOrderModel>> response) {
                        ApiResult apiResult = response.body();
                        // A null body or success false leaves the header untouched and skips the
                        // tracking query, with no message shown.
                        if (apiResult != null && apiResult.success) {
                            order = (AddOrderModel) apiResult.result;
                            if (order != null) {
                                logisticsCode = order.getFLogisticsCode();
                                deliveryCode = order.getfDeliveryCode();
                                mobile = order.getFMobile();
                                tvKdgs.setText("快递公司：" + order.getFDeliveryName());
                                tvKdCode.setText("快递单号：" + logisticsCode);
                                // Counts pieces only from the first detail entry of the first
                                // brand, by summing its colour entries. For example, colours with
                                // 2 and 3 pieces show "共5件", and any further details or brands are
                                // not counted.
                                int totalNum = 0;
                                //检查 品牌集合
                                List<BrandsBean> brandList = order.getBrands();
                                if (brandList != null && brandList.size() > 0) {
                                    //第一个品牌
                                    BrandsBean brandsBean = brandList.get(0);
                                    if (brandsBean != null) {
                                        //该品牌下的商品明细
                                        List<DetailListBean> skuList = brandsBean.getDetailList();
                                        if (skuList != null && skuList.size() > 0) {
                                            DetailListBean sku = skuList.get(0);
                                            if (sku != null) {
                                                //累加第一个明细下各颜色的件数
                                                List<ColorListBean> fblBeans = sku.getColorList();
                                                if (fblBeans != null && fblBeans.size() > 0) {
                                                    for (ColorListBean fcj : fblBeans) {
                                                        totalNum += fcj.getFNum();
                                                    }
                                                }
                                                // Written only when the first detail entry exists.
                                                // Otherwise tvNum keeps its layout text.
                                                tvNum.setText("共" + totalNum + "件");
                                                // The image loads only for a non-empty URL. The
                                                // placeholder also stands in when loading fails.
                                                if (!TextUtils.isEmpty(sku.getfUrl())) {
                                                    Glide.with(ExpressShowActivity.this)
                                                            .load(sku.getfUrl())
                                                            .apply(new RequestOptions()
                                                                    .placeholder(R.drawable.img_default_list)
                                                                    .error(R.drawable.img_default_list))
                                                            .into(expressIvImg);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Must run after the three fields above are set, since
                                // getExpressInfo reads them as query parameters.
                                getExpressInfo();
                            }
                        }
                    }

                    // A network failure leaves the header at its layout defaults and never starts
                    // the tracking query.
                    @Override
                    public void onFailure(Call<ApiResult<AddOrderModel>> call, Throwable t) {
                    }
                });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ExpressSearchModel, BaseViewHolder>(R.layout.item_express_delivery, traces) {
            @Override
            protected void convert(BaseViewHolder viewHolder, ExpressSearchModel item) {
                bindTraceItem(viewHolder, item);
            }
        };
        // Disables nested scrolling so the list's scroll gestures are not dispatched to a
        // nested-scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Draws one trace as a timeline row. Position 0 gets the highlighted status icon, dark text
     * and no upper connector line. Every other row gets the grey variant icon, grey text, and both
     * the upper line and view_di shown. The last row hides the lower line and view_di. With three
     * traces, row 0 shows only the lower line, row 1 both lines, and row 2 only the upper line. A
     * single trace shows neither line. An unrecognised status falls back to the in-transit icon.
     * The status must be non-null, since a switch on a null String throws NullPointerException.
     */
    private void bindTraceItem(BaseViewHolder viewHolder, ExpressSearchModel item) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == 0) {
            switch (item.getStatus()) {
                case "签收":
                    viewHolder.setImageResource(R.id.express_delivery_img, R.mipmap.icon_yqs);
                    break;
                case "派件":
                    viewHolder.setImageResource(R.id.express_delivery_img, R.mipmap.icon_psz);
                    break;
                case "在途":
                    viewHolder.setImageResource(R.id.express_delivery_img, R.mipmap.icon_ysz);
                    break;
                case "揽收":
                    viewHolder.setImageResource(R.id.express_delivery_img, R.mipmap.icon_ylj);
                    break;
                default:
                    viewHolder.setImageResource(R.id.express_delivery_img, R.mipmap.icon_ysz);
            }
            viewHolder.setVisible(R.id.shuxian_up, false);
            viewHolder.setTextColor(R.id.tv_time, ContextCompat.getColor(this, R.color.gray_343434));
            viewHolder.setTextColor(R.id.tv_state, ContextCompat.getColor(this, R.color.gray_343434));
            viewHolder.setTextColor(R.id.tv_address_detail, ContextCompat.getColor(this, R.color.gray_343434));
        } else {
            viewHolder.setVisible(R.id.shuxian_up, true);
            viewHolder.setVisible(R.id.view_di, true);
            viewHolder.setTextColor(R.id.tv_time, ContextCompat.getColor(this, R.color.gray_9D9D9D));
            viewHolder.setTextColor(R.id.tv_state, ContextCompat.getColor(this, R.color.gray_9D9D9D));
            viewHolder.setTextColor(R.id.tv_address_detail, ContextCompat.getColor(this, R.color.gray_9D9D9D));
            switch (item.getStatus()) {
                case "签收":
                    viewHolder.setImageResource(R.id.express_delivery_img, R.mipmap.icon_yqs_nonal);
                    break;
                case "派件":
                    viewHolder.setImageResource(R.id.express_delivery_img, R.mipmap.icon_psz_nonal);
                    break;
                case "在途":
                    viewHolder.setImageResource(R.id.express_delivery_img, R.mipmap.icon_ysz_nonal);
                    break;
                case "揽收":
                    viewHolder.setImageResource(R.id.express_delivery_img, R.mipmap.icon_ylj_nonal);
                    break;
                default:
                    viewHolder.setImageResource(R.id.express_delivery_img, R.mipmap.icon_ysz_nonal);
            }
        }
        if (adapterPosition == traces.size() - 1) {
            viewHolder.setVisible(R.id.shuxian_down, false);
            viewHolder.setVisible(R.id.view_di, false);
        } else {
            viewHolder.setVisible(R.id.shuxian_down, true);
        }
        viewHolder.setText(R.id.tv_state, item.getStatus());
        // Expects ftime in a "yyyy-MM-dd HH:mm:ss" layout. Characters 5 to 9 give "MM-dd" and 11
        // to 15 give "HH:mm", stacked on two lines. A string shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        viewHolder.setText(R.id.tv_time, item.getFtime().substring(5, 10) + "\n" + item.getFtime().substring(11, 16));
        viewHolder.setText(R.id.tv_address_detail, item.getContext());
    }

    @OnClick({R.id.tv_copy_code})
    void btnClick(View view) {
        if (view.getId() == R.id.tv_copy_code) {
            // Copies the waybill number from the order detail, which is null until that request
            // succeeds.
            InputAndDeviceUtils.copy(logisticsCode, this);
            ToastUtils.showShort("成功复制快递单号");
        }
    }

    /**
     * Queries tracking with the carrier code, waybill number and phone saved by
     * getOrderDetailInfo. Calling it before that response has arrived sends null parameters.
     */
    public void getExpressInfo() {
        ApiServiceHolder.get().appNetService()
                .expressSearch(deliveryCode, logisticsCode, mobile)
                .enqueue(new Callback<ApiResult<List<ExpressSearchModel>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<List<ExpressSearchModel>>> call, Response<ApiResult<List<ExpressSearchModel>>> response) {
                        ApiResult result = response.body();
                        if (result != null) {
                            if (result.isSuccess()) {
                                List<ExpressSearchModel> list = (List<ExpressSearchModel>) result.result;
                                // Clearing before adding makes a repeated query replace the rows
                                // rather than append to them.
                                traces.clear();
                                if (list != null && list.size() > 0) {
                                    traces.addAll(list);
                                    // The delivery estimate is fixed text, shown only when at
                                    // least one trace exists.
                                    tvDate.setText("送达时间：发货后3到7天到货");
                                    tvDate.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    // INVISIBLE rather than GONE keeps the space these views take
                                    // in the layout.
                                    tvDate.setVisibility(View.INVISIBLE);
                                    mRecyclerView.setVisibility(View.INVISIBLE);
                                }
                                // Notifies in both branches, so an empty result also removes
                                // previously shown rows.
                                adapter.notifyDataSetChanged();
                            } else {
                                // A server-side failure shows the server's own message. A null
                                // body shows nothing.
                                ToastUtils.showShort(result.message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<List<ExpressSearchModel>>> call, Throwable t) {
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the copy handler once super.onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express_delivery;
    }
}
