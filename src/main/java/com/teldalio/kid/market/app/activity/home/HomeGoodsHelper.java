/*
 * Binds the home goods list and opens the purchase popups reached from it. initAdapter fills each
 * GoodsModel row and sends row and detail taps to GoodsDetailActivity. The add button calls
 * cartPop once the user is logged in. cartPop empties the caller's PopCartModel2 list and shows a
 * CartPop whose buttons either post the selected colour and size rows to the addCart endpoint or
 * pack the goods into a one-item CartModel for SureOrderActivity. The static cartPopup field holds
 * the popup last shown, and both the response callback and buyNow close it through that field.
 * GoodsBuyPopup is a centred variant that builds its own PopCartModel rows, header first, and
 * drives PopCartAdapter.
 */
package com.teldalio.kid.market.app.activity.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.LoginMainActivity;
import com.teldalio.kid.market.app.activity.goods.GoodsDetailActivity;
import com.teldalio.kid.market.app.activity.goods.SureOrderActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.entity.AddCartModel;
import com.teldalio.kid.market.app.entity.CartModel;
import com.teldalio.kid.market.app.entity.GoodsColorModel;
import com.teldalio.kid.market.app.entity.GoodsDetailImg;
import com.teldalio.kid.market.app.entity.GoodsMeasuresModel;
import com.teldalio.kid.market.app.entity.GoodsModel;
import com.teldalio.kid.market.app.entity.PopCartModel;
import com.teldalio.kid.market.app.entity.PopCartModel2;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CartPop;
import com.teldalio.kid.market.app.view.SampleCoverVideo;

import app.event.CartChangedEvent;
import app.session.UserSession;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static helpers and the nested GoodsBuyPopup, so callers use it without an instance.
 */
public class HomeGoodsHelper {

    /**
     * Given to every video player in bindVideo as its play tag, so the player library can tell
     * which list owns the current playback.
     */
    private static final String TAG = "HomeGoodsHelper";

    /**
     * Shared by every cartPop call and overwritten on each one. The dismiss calls in the
     * add-to-cart callback and in buyNow therefore close whichever popup was opened most recently.
     */
    private static XPopup cartPopup;

    /**
     * The returned adapter displays the given list. Every row's add button captures the same
     * cartItems list and passes it to cartPop, so all rows share one list that is emptied each
     * time a popup opens.
     */
    public static BaseQuickAdapter<GoodsModel, BaseViewHolder> initAdapter(final Context context, List<GoodsModel> list, final List<PopCartModel2> cartItems) {
        BaseQuickAdapter<GoodsModel, BaseViewHolder> adapter = new BaseQuickAdapter<GoodsModel, BaseViewHolder>(R.layout.item_home, list) {
            @Override
            protected void convert(BaseViewHolder holder, final GoodsModel model) {

                // isCancel decides the tick drawable: true shows the ticked icon and false the
                // empty one.
                if (model.isCancel()) {
                    holder.setBackgroundRes(R.id.iv_check_box, R.drawable.ic_collect_gou);
                } else {
                    holder.setBackgroundRes(R.id.iv_check_box, R.drawable.ic_collect_no_gou);
                }
                // In this adapter library setGone(id, true) makes the view visible and false
                // removes it from layout, so the tick box only appears when isShowCheckBox is
                // true.
                holder.setGone(R.id.iv_check_box, model.isShowCheckBox());
                // Registering the child id sends its taps to the adapter's item-child click
                // listener, which the caller of initAdapter has to set.
                holder.addOnClickListener(R.id.iv_check_box);

                holder.setText(R.id.tv_goods_name, model.getFMatName());
                // The raw double price goes through doubleProcess before display, so the row shows
                // the formatted string rather than the raw number.
                String price = PhotoAndFormatUtils.doubleProcess(model.getFPrice());
                holder.setText(R.id.tv_price, price);

                // fMainUrlType is recomputed on every bind from the video URL and written back
                // into the model. A null or empty URL gives "1" and any other value gives "2", and
                // the branch below reads it.
                if (TextUtils.isEmpty(model.getfVideoUrl())) {
                    model.setfMainUrlType("1");//没有视频
                } else {
                    model.setfMainUrlType("2");//有视频
                }

                // A fresh click listener replaces the previous one each time a recycled row is
                // bound, so it always opens the detail of the model currently shown.
                final RoundTextView tvIntoDetail = holder.getView(R.id.tv_into_detail);

                tvIntoDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsDetailActivity.start(context, model.getFMatID(), model.getFMatName());
                    }
                });

                final SampleCoverVideo video = holder.getView(R.id.videoplayer);
                ImageView imgCover = holder.getView(R.id.iv_pic);
                ImageView ivPlay = holder.getView(R.id.iv_pic_play);
                // For a video item the player is set INVISIBLE, so it keeps its space, and only
                // the static play badge is loaded into iv_pic_play. The cover image is shown in
                // both branches, and the detail button is hidden in both.
                if ("2".equals(model.getfMainUrlType())) {
                    tvIntoDetail.setVisibility(View.GONE);
                    String url = model.getfVideoUrl();
                    holder.setVisible(R.id.videoplayer, false);
                    holder.setVisible(R.id.iv_pic_play, true);
                    holder.setGone(R.id.iv_pic, true);
                    Glide.with(context).load(R.mipmap.bg_home_play_item).into(ivPlay);
                } else {
                    tvIntoDetail.setVisibility(View.GONE);
                    holder.setVisible(R.id.videoplayer, false);
                    holder.setVisible(R.id.iv_pic_play, false);
                    holder.setGone(R.id.iv_pic, true);
                }

                // Only the exact value 1 shows the iv_home_xstj marker; every other value removes
                // it from layout.
                if (model.getfIsSpecial() == 1){
                    holder.setGone(R.id.iv_home_xstj, true);
                }else {
                    holder.setGone(R.id.iv_home_xstj, false);
                }

                // The cover loads for every row whatever fMainUrlType is. The same default
                // drawable is shown while loading and if the load fails.
                Glide.with(context)
                        .load(model.getfMainUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.img_default_list_big)
                                .error(R.drawable.img_default_list_big))
                        .into(imgCover);

                // A logged-out user goes to login as FROM_SETTINGS. Otherwise mode 2 is
                // passed, which the popup's tv_buy handler treats as buy now.
                holder.setOnClickListener(R.id.iv_add_yugou, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserSession.isLogined()) {
                            LoginMainActivity.start(mContext, LoginMainActivity.FROM_SETTINGS);
                            return;
                        }

                        cartPop(context, model, cartItems, 2);
                    }
                });
            }

            // Configures a list video player for one row. Play tag plus adapter position identify
            // the row that owns playback, and setUpLazy is skipped while the player is already
            // playing so a rebind does not reset the running video.
            private void bindVideo(BaseViewHolder holder, final GoodsModel model, final SampleCoverVideo video, String url) {
                video.setPlayTag(TAG);
                video.setPlayPosition(holder.getPosition());
                if (!video.getCurrentPlayer().isInPlayingState()) {
                    video.setUpLazy(url, false, null, null, model.getFMatName());
                }

                // In the list cell the player shows neither title nor back button; the title is
                // filled in only when fullscreen opens.
                video.getTitleTextView().setVisibility(View.GONE);
                video.getBackButton().setVisibility(View.GONE);

                video.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startFullscreenVideo(context, video);
                    }
                });

                // These library flags turn off auto rotation, lock fullscreen to landscape, keep
                // playing when audio focus is lost, turn off the fullscreen animation and touch
                // gestures in the small view, and show the lock button in fullscreen.
                video.setRotateViewAuto(false);
                video.setLockLand(true);
                video.setReleaseWhenLossAudio(false);
                video.setShowFullAnimation(false);
                video.setIsTouchWiget(false);
                video.setNeedLockFull(true);
                // The cover frame is taken from the video URL itself, with the list default
                // drawable used until it is ready.
                video.loadCoverImage(url, R.drawable.img_default_list_big);
                video.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // The first extra argument passed to the player is cast to String and
                        // shown as the fullscreen title; setUpLazy above passes the goods name in
                        // that position.
                        video.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }
                });
            }
        };

        // getItem returns null for a position outside the data, so the null check skips such taps
        // instead of opening a detail page.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                GoodsModel model = (GoodsModel) baseQuickAdapter.getItem(i);
                if (model != null)
                    GoodsDetailActivity.start(context, model.getFMatID(), model.getFMatName());
            }
        });
        return adapter;
    }

    private static void startFullscreenVideo(Context context, StandardGSYVideoPlayer video) {
        // Opens the player in a fullscreen window; the two flags tell the player whether an action
        // bar and a status bar are present on screen.
        video.startWindowFullscreen(context, false, true);
    }

    /**
     * mode chooses what tv_buy does: 3 adds to cart, and 1 or any other value goes through the
     * zero-quantity check and then buy now. tv_add_order always adds to cart. cartItems is cleared
     * first so rows from a previous popup do not carry into this one.
     */
    public static void cartPop(final Context context, final GoodsModel goods, final List<PopCartModel2> cartItems, final int mode) {
        cartItems.clear();
        // The new popup is stored in the static field before it is shown, because the nested
        // handlers dismiss through cartPopup rather than through a local reference.
        cartPopup = XPopup.get(context)
                .asCustom(new CartPop(context, new View.OnClickListener() {

                    // Reused by every buyNow call on this popup and cleared at its start, so
                    // SureOrderActivity always receives exactly one CartModel.
                    private ArrayList<CartModel> cartList = new ArrayList<>();

                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_add_order:
                                addCartFromSelection();
                                break;
                            case R.id.tv_buy:
                                // default sits above case 3, but Java still matches 3 to its own
                                // label, so only mode 3 adds to cart here and every other mode
                                // buys now.
                                switch (mode) {
                                    case 1:
                                        if (checkNumEmpty(goods)) return;
                                        buyNow();
                                        break;
                                    default:
                                        if (checkNumEmpty(goods)) return;
                                        buyNow();
                                        break;
                                    case 3://加入购物车
                                        addCartFromSelection();
                                        break;
                                }
                                break;
                        }
                    }

                    // The same "0" guard as checkNumEmpty, inline. A row goes into the request
                    // only if it is selected, has a non-empty colour ID and has a positive total.
                    // Example: rows (selected, "A", 6), (selected, "", 3) and (unselected, "B", 4)
                    // give a single detail for "A" with 6.
                    private void addCartFromSelection() {
                        if ("0".equals(goods.getSelectedTotalNum())) {
                            ToastUtils.showShort(R.string.toast_goods_num_empty);
                            return;
                        }
                        AddCartModel cartModel = new AddCartModel();
                        cartModel.setFMatID(goods.getFMatID());
                        List<AddCartModel.DetailsBean> details = new ArrayList<>();
                        for (PopCartModel2 model : cartItems) {
                            if (model.isSelected() && !TextUtils.isEmpty(model.getfMatColorID()) && model.getTotalNum() > 0) {
                                AddCartModel.DetailsBean bean = new AddCartModel.DetailsBean();
                                bean.setFMatColorID(model.getfMatColorID());
                                bean.setFNum(model.getTotalNum());
                                bean.setfMeasureDetailID(model.getfMeasureDetailID());

                                details.add(bean);
                            }
                        }
                        cartModel.setDetails(details);
                        addCart(cartModel);
                    }

                    // Keeps the in-flight request so a repeat tap cancels the previous one before
                    // a new one is sent.
                    Call<ApiResult<String>> addCartCall;

                    public void addCart(AddCartModel cartModel) {
                        if (addCartCall != null && !addCartCall.isCanceled()) {
                            addCartCall.cancel();
                        }
                        // The body is the Gson JSON of cartModel, sent as application/json.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(cartModel));
                        addCartCall = ApiServiceHolder.get().appNetService().addCart(requestBody);
                        addCartCall.enqueue(new Callback<ApiResult<String>>() {
                            @Override
                            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                                // Retrofit leaves the body null for non-2xx responses, so nothing
                                // happens then. On success the popup closes, CartChangedEvent
                                // tells EventBus subscribers the cart changed, and a toast
                                // confirms. A business failure shows the server message.
                                ApiResult<String> result = response.body();
                                if (result != null) {
                                    if (result.success) {
                                        cartPopup.dismiss();
                                        EventBus.getDefault().post(new CartChangedEvent());
                                        ToastUtils.showShort("添加成功，商品在购物车等您~");

                                    } else {
                                        ToastUtils.showShort(result.message);
                                    }
                                }
                            }

                            // A call cancelled by a repeat tap also ends here, since Retrofit
                            // reports cancellation through onFailure.
                            @Override
                            public void onFailure(Call<ApiResult<String>> call, Throwable t) {

                            }
                        });
                    }

                    // Packs the current selection into the order structure SureOrderActivity
                    // takes: one CartModel for the brand, holding one CartsBean for this goods.
                    // The bean's detail list uses the same filter as addCartFromSelection and also
                    // carries the colour and measure names.
                    private void buyNow() {
                        cartList.clear();
                        CartModel model = new CartModel();
                        model.setSelected(true);
                        ArrayList<CartModel.CartsBean> listGoods = new ArrayList<>();
                        CartModel.CartsBean bean = new CartModel.CartsBean();

                        ArrayList<CartModel.CartsBean.DetailListBean> detailListBeans = new ArrayList<>();


                        for (PopCartModel2 item : cartItems) {
                            if (item.isSelected() && !TextUtils.isEmpty(item.getfMatColorID()) && item.getTotalNum() > 0) {
                                CartModel.CartsBean.DetailListBean detail = new CartModel.CartsBean.DetailListBean();
                                detail.setFMatColorID(item.getfMatColorID());
                                detail.setFColorTypeName(item.getfColorTypeValue());
                                detail.setFNum(item.getTotalNum());
                                detail.setFMeasureName(item.getfMeasureName());
                                detail.setfMeasureDetailID(item.getfMeasureDetailID());
                                detailListBeans.add(detail);
                            }
                        }
                        bean.setDetailList(detailListBeans);

                        bean.setFBrandName(goods.getFBrandName());
                        bean.setFCreateTime(goods.getFCreateTime());
                        bean.setFMatBrandID(goods.getFMatBrandID());
                        bean.setFMatCode(goods.getFMatCode());
                        bean.setFMatID(goods.getFMatID());
                        bean.setfMatName(goods.getFMatName());
                        //设置尺码范围名称
                        List<GoodsMeasuresModel> goodsMeasuresModels = goods.getMeasures();
                        // The size range label joins the first and last measure values with "-".
                        // For example, measures 80, 90 and 100 give "80-100". A null or empty
                        // measure list leaves both the label and fMeasureSize unset.
                        if (goodsMeasuresModels != null && goodsMeasuresModels.size() > 0) {
                            String measureName = goodsMeasuresModels.get(0).getFMeasureTypeValue() +
                                    "-" +
                                    goodsMeasuresModels.get(goodsMeasuresModels.size() - 1).getFMeasureTypeValue();
                            bean.setFMeasureName(measureName);
                            bean.setfMeasureSize(1);

                        }
                        //设置价格
                        bean.setFPrice(goods.getFPrice());

                        // The main URL is preferred for the order image. If it is empty the first
                        // detail picture is used, and with no pictures the URL stays unset.
                        String mainUrl = goods.getfMainUrl();
                        if (!TextUtils.isEmpty(mainUrl)) {
                            bean.setfUrl(mainUrl);
                        } else {
                            List<GoodsDetailImg> pics = goods.getPics();
                            if (pics != null && pics.size() > 0) {
                                bean.setfUrl(pics.get(0).getFUrl());
                            }
                        }
                        bean.setSelected(true);
                        // The quantity comes from the total that PopCartAdapter-style totals store
                        // as a string, and total price = quantity × unit price. For example, "5"
                        // at 12.5 gives 62.5. If parsing throws, for instance on null or
                        // non-numeric text, both stay 0 and the order page gets quantity 0 and
                        // total 0.
                        int num = 0;
                        double totalPrice = 0;
                        try {
                            num = Integer.parseInt(goods.getSelectedTotalNum());
                            totalPrice = num * goods.getFPrice();
                        } catch (Exception e) {
                        }

                        bean.setFNum(num);


                        listGoods.add(bean);

                        model.setCarts(listGoods);
                        model.setFMatBrandID(goods.getFMatBrandID());
                        model.setFBrandName(goods.getFBrandName());
                        cartList.add(model);
                        // The total is formatted with doubleProcess before it is passed. The popup
                        // is dismissed only after the order screen has been started.
                        SureOrderActivity.start(context, cartList, PhotoAndFormatUtils.doubleProcess(totalPrice), true);
                        cartPopup.dismiss();
                    }
                }, goods, cartItems, mode));
        cartPopup.show();

    }

    /**
     * Returns true and shows a toast only when the selected total is exactly "0". Any other value,
     * null included, lets the caller continue.
     */
    private static boolean checkNumEmpty(GoodsModel goods) {
        if ("0".equals(goods.getSelectedTotalNum())) {
            ToastUtils.showShort(R.string.toast_goods_num_empty);
            return true;
        }
        return false;
    }

    /**
     * Centred buy popup. bindViews appends to the caller's cartItems without clearing it, so the
     * list must start empty: PopCartAdapter and SelectItemClickListener treat index 0 as the
     * header row.
     */
    static class GoodsBuyPopup extends CenterPopupView implements View.OnClickListener {
        /**
         * This popup also changes the goods: bindViews resets its selected total and may replace
         * its measures, and PopCartAdapter.refreshTotals writes the selected total back.
         */
        GoodsModel goods;
        final List<PopCartModel> cartItems;
        /**
         * The starting count for each size cell. NumEditorActionListener also falls back to it
         * when input is empty, non-positive or unparsable.
         */
        int defaultNum = 0;

        public GoodsBuyPopup(@NonNull Context context, GoodsModel goodsModel, List<PopCartModel> cartItems) {
            super(context);

            this.goods = goodsModel;
            this.cartItems = cartItems;
        }

        @Override
        protected void onCreate() {
            // Views are looked up only after super.onCreate, which inflates getImplLayoutId's
            // layout; before that findViewById would find nothing.
            super.onCreate();
            bindViews();
        }

        /**
         * 绑定view
         */
        private void bindViews() {
            // Starts with nothing chosen, so the "0" quantity checks block ordering until
            // refreshTotals stores a real total.
            goods.setSelectedTotalNum("0");
            RoundedImageView ivHeader = findViewById(R.id.iv_goods_img);
            List<GoodsDetailImg> pics = goods.getPics();
            Glide.with(getContext())
                    .load(goods.getfMainUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.img_default_list)
                            .error(R.drawable.img_default_list))
                    .into(ivHeader);

            TextView tvGoodsNmae = findViewById(R.id.tv_goods_name);
            tvGoodsNmae.setText(goods.getFMatName());

            TextView tvXingHao = findViewById(R.id.tv_xinghao);
            tvXingHao.setText(goods.getFMatCode());

            TextView tvPrice = findViewById(R.id.tv_price);
            tvPrice.setText(getContext().getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcess(goods.getFPrice())));

            TextView tvTotalNum = findViewById(R.id.tv_total_num);

            //设置表头
            PopCartModel header = new PopCartModel();
            header.setSelected(false);
            header.setfColorTypeValue("");
            header.setType(1);
            List<GoodsMeasuresModel> goodsMeasures = goods.getMeasures();
            header.setGoodsMeasuresModels(goodsMeasures);
            cartItems.add(header);

            // The initial sum is defaultNum × sizes × colours, for example 0 × 5 × 3 = 0. If the
            // goods has no measures the total text is not set here.
            if (goodsMeasures != null) {
                if (goods.getColors() != null) {
                    tvTotalNum.setText("合计 " + defaultNum * goodsMeasures.size() * goods.getColors().size() + " 件");
                } else {
                    tvTotalNum.setText("合计 " + defaultNum * goodsMeasures.size() + " 件");
                }

            }

            List<GoodsColorModel> colors = goods.getColors();
            // Each colour gets its own row and its own fresh GoodsMeasuresModel per size, so
            // typing a count in one colour row never changes another row. These copies carry only
            // editNum, not the size value.
            if (colors != null && colors.size() > 0) {
                for (GoodsColorModel color : colors) {
                    PopCartModel popCart = new PopCartModel();
                    popCart.setfColorTypeValue(color.getFColorTypeValue());
                    popCart.setfMatColorID(color.getFMatColorID());
                    popCart.setSelected(false);

                    List<GoodsMeasuresModel> measureModels = new ArrayList<>();
                    if (goodsMeasures != null && goodsMeasures.size() > 0) {
                        for (GoodsMeasuresModel item : goodsMeasures) {
                            GoodsMeasuresModel model = new GoodsMeasuresModel();
                            model.setEditNum(defaultNum);
                            measureModels.add(model);
                        }
                    } else {
                        List<GoodsMeasuresModel> listLocal = new ArrayList<>();
                        for (int i = 0; i < 5; i++) {
                            GoodsMeasuresModel model = new GoodsMeasuresModel();
                            model.setFMeasureTypeValue(String.valueOf(i * 10 + 80));
                            model.setEditNum(defaultNum);

                            measureModels.add(model);
                            listLocal.add(model);
                        }
                        goods.setMeasures(listLocal);
                        header.setGoodsMeasuresModels(listLocal);
                    }
                    popCart.setGoodsMeasuresModels(measureModels);
                    // The row total starts as size count × defaultNum, for example 5 × 0 = 0.
                    popCart.setTotalNum(measureModels.size() * defaultNum);

                    cartItems.add(popCart);
                }
            }


            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter reads cartItems through this popup and updates tvTotalNum whenever a
            // count or selection changes.
            BaseQuickAdapter<PopCartModel, BaseViewHolder> adapter = new PopCartAdapter(this, R.layout.item_pop_cart_child, cartItems, tvTotalNum);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                }
            });
            recyclerView.setAdapter(adapter);

            // Cancel and tv_btn1 both just close the popup; tv_btn2 sends the selection to the
            // cart.
            findViewById(R.id.tv_cancle).setOnClickListener(this);
            findViewById(R.id.tv_btn1).setOnClickListener(this);
            findViewById(R.id.tv_btn2).setOnClickListener(this);


        }

        /**
         * Keeps the last add-to-cart request so a repeat tap cancels it before sending again.
         */
        Call<ApiResult<String>> call;

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_goods_buy_center;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancle:
                case R.id.tv_btn1:
                    dismiss();
                    break;
                case R.id.tv_btn2:
                    // The only filter is isSelected: colour ID and total are copied as they stand
                    // and no size detail ID is set. Index 0 is included when the select-all box is
                    // ticked.
                    AddCartModel cartModel = new AddCartModel();
                    cartModel.setFMatID(goods.getFMatID());
                    List<AddCartModel.DetailsBean> details = new ArrayList<>();
                    for (PopCartModel model : cartItems) {
                        if (model.isSelected()) {
                            AddCartModel.DetailsBean bean = new AddCartModel.DetailsBean();
                            bean.setFMatColorID(model.getfMatColorID());
                            bean.setFNum(model.getTotalNum());
                            details.add(bean);
                        }
                    }
                    cartModel.setDetails(details);
                    addCart(cartModel);
                    break;
            }
        }

        /**
         * Same request flow as the CartPop version, except that a successful response closes this
         * popup itself instead of the static cartPopup.
         */
        public void addCart(AddCartModel cartModel) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(cartModel));
            call = ApiServiceHolder.get().appNetService().addCart(requestBody);
            call.enqueue(new Callback<ApiResult<String>>() {
                @Override
                public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                    ApiResult<String> result = response.body();
                    if (result != null) {
                        if (result.success) {
                            dismiss();
                            EventBus.getDefault().post(new CartChangedEvent());
                            ToastUtils.showShort("添加成功，商品在购物车等您~");

                        } else {
                            ToastUtils.showShort(result.message);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResult<String>> call, Throwable t) {

                }
            });
        }
    }
}
