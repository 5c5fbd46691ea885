/*
 * Shows one product's detail page and handles its bottom-bar actions (ordering, booking,
 * collecting, sharing, calling service). The start() helpers put an id, a name and an isKd flag
 * into the Intent; initData reads them, sets up the toolbar's scroll behaviour and then sends one
 * Retrofit request, by code when the name extra is "flag_goods_detail" and by id otherwise. Both
 * callbacks store the reply in the goods field and call showGoodsDetail, which fills every view
 * and, for a live special offer, posts countdownRunnable on the handler. The goods field stays
 * null until a load succeeds, and click handlers, sharing and collecting all read it. onDestroy
 * cancels pending calls, stops the countdown and posts a GoodsEvent carrying goods.
 */
package com.teldalio.kid.market.app.activity.goods;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tbruyelle.rxpermissions2.Permission;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.LoginMainActivity;
import com.teldalio.kid.market.app.activity.home.HomeGoodsHelper;
import com.teldalio.kid.market.app.activity.search.SearchBrandActivity;
import com.teldalio.kid.market.app.activity.shop.PhotoViewActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.base.GlideImageLoader;
import com.teldalio.kid.market.app.entity.AddOrderModel;
import com.teldalio.kid.market.app.entity.GoodsColorModel;
import com.teldalio.kid.market.app.entity.GoodsDetailImg;
import com.teldalio.kid.market.app.entity.GoodsMeasuresModel;
import com.teldalio.kid.market.app.entity.GoodsModel;
import com.teldalio.kid.market.app.entity.PopCartModel2;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.DateUtils;
import com.teldalio.kid.market.app.utils.DensityUtils;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterServicePop;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;
import com.teldalio.kid.market.app.utils.popuwindow.SharePopupWindow;
import com.teldalio.kid.market.app.view.HeadZoomScrollView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.zzhoujay.richtext.RichText;

import app.event.CountEvent;
import app.event.GoodsEvent;

import org.greenrobot.eventbus.EventBus;

import permission.PermissionListener;

import app.session.UserSession;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity {

    /**
     * Key for the product identifier. initData passes its value to getMatByCode or getMatByID,
     * depending on the name extra.
     */
    public static final String EXTRA_GOODS_ID = "EXTRA_Goods_ID";
    /**
     * Key for the name extra. The exact value "flag_goods_detail" switches the initial lookup from
     * the by-id request to the by-code request.
     */
    private static final String EXTRA_GOODS_NAME = "extra_goods_name";
    /**
     * Key for a boolean extra that hides the bottom action bar when true. It reads as false when
     * the Intent lacks it, as with the three-argument start().
     */
    private static final String EXTRA_IS_KD = "EXTRA_IS_KD";

    private String goodsId;
    private String goodsName;
    private boolean isKd = false;

    /**
     * The request handles are kept so that a new load can cancel one still in flight, and so
     * onDestroy can cancel it before its callback touches views.
     */
    private Call<ApiResult<GoodsModel>> goodsByIdCall;
    private Call<ApiResult<GoodsModel>> goodsByCodeCall;
    private Call<ApiResult<AddOrderModel>> addOrderCall;
    Call<ApiResult<String>> addCollectCall;
    Call<ApiResult<String>> removeCollectCall;
    /**
     * This value is used as a remaining duration, not an absolute time. showGoodsDetail parses it
     * from the goods, countdownRunnable subtracts 1000 on each tick, and DateUtils formats it. It
     * is set to -1 when parsing fails.
     */
    private Long specialFinishMillis;
    /**
     * Created on the thread that builds the activity, so the countdown posts run on the UI thread
     * and may update tvTjDate directly.
     */
    private Handler handler = new Handler();

    /**
     * Leaves EXTRA_IS_KD out, so the page opens with the bottom bar visible.
     */
    public static void start(Context context, String id, String goodsName) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(EXTRA_GOODS_ID, id);
        intent.putExtra(EXTRA_GOODS_NAME, goodsName);
        context.startActivity(intent);
    }

    /**
     * Same as the other start(), but also stores isKd. Passing true opens the page without the
     * order and booking bar.
     */
    public static void start(Context context, String id, String goodsName, boolean isKd) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(EXTRA_GOODS_ID, id);
        intent.putExtra(EXTRA_GOODS_NAME, goodsName);
        intent.putExtra(EXTRA_IS_KD, isKd);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Registers the page under a tag so that the goto_home and goto_yuding buttons can close
        // it through ActivityCollector.removeAllActivity.
        ActivityCollector.addActivity(this, "GoodsDetailActivity");
        initToolbar();
        goodsId = getIntent().getStringExtra(EXTRA_GOODS_ID);
        goodsName = getIntent().getStringExtra(EXTRA_GOODS_NAME);
        isKd = getIntent().getBooleanExtra(EXTRA_IS_KD, false);
        // The title stays empty until the toolbar turns white while scrolling, and only then shows
        // the product name.
        setTitle("");
        // Makes the banner visible with a no-op click listener before any data arrives. The banner
        // then becomes the zoomable header view below.
        setupBanner();
        // The field is declared as NestedScrollView, so the header-zoom calls are made only when
        // the inflated view really is a HeadZoomScrollView.
        if (scrollView instanceof HeadZoomScrollView) {
            ((HeadZoomScrollView) scrollView).setmZoomView(banner);
        }
        // The isKd flag decides whether the bottom action bar and its divider take part in the
        // layout. GONE removes them entirely.
        if (isKd) {
            llBottom.setVisibility(View.GONE);
            viewBottom.setVisibility(View.GONE);
        }else{
            llBottom.setVisibility(View.VISIBLE);
            viewBottom.setVisibility(View.VISIBLE);
        }
        // The light-coloured icons match the transparent toolbar, which is the state the scroll
        // listener also restores below its threshold.
        ivBack.setImageResource(R.drawable.icon_back_c);
        ivShare.setImageResource(R.drawable.ic_goods_share_c);

        // Past 300dp of scroll, the toolbar and status bar turn white, the icons switch to dark
        // versions, and the product name appears once goods is loaded. Scrolling back reverts all
        // of this. For example, at a density of 3 the switch happens at 900 px.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //scrollY为变化后滑动到的位置
                //oldScrollY表示未滑动前的位置
                if (scrollY > DensityUtils.dp2px(GoodsDetailActivity.this, 300f)) {
                    mRlBg.setBackgroundResource(R.color.white);
                    viewStatusbar.setBackgroundResource(R.color.white);
                    ivBack.setImageResource(R.drawable.icon_back_2);
                    ivShare.setImageResource(R.drawable.ic_goods_share_2);
                    if (goods != null) {
                        setTitle(goods.getFMatName());
                    }
                } else {
                    mRlBg.setBackgroundResource(android.R.color.transparent);
                    viewStatusbar.setBackgroundResource(android.R.color.transparent);
                    ivBack.setImageResource(R.drawable.icon_back_c);
                    ivShare.setImageResource(R.drawable.ic_goods_share_c);
                    setTitle("");
                }

                // The back-to-top button appears after one third of the screen height. On a 2400
                // px tall screen, that is any scrollY above 800.
                if (scrollY > ScreenUtils.getScreenHeight() / 3) {
                    ivTop.setVisibility(View.VISIBLE);
                } else {
                    ivTop.setVisibility(View.GONE);
                }
            }
        });
        // Only this exact marker value selects the by-code lookup. Any other name, including null,
        // loads by id.
        if ("flag_goods_detail".equals(goodsName)) {
            senderMailFind(goodsId);
        } else {
            loadGoodsById(goodsId);
        }
        // The cover image acts as a play button. It opens the separate video screen with the
        // loaded goods' video URL and name.
        gsyVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailVideoActivity.start(GoodsDetailActivity.this, goods.getfVideoUrl(), goods.getFMatName());
            }
        });

        // Sets strike-through on the old-price label once here, so the text set later in
        // showGoodsDetail is drawn crossed out.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Cancels any earlier by-code request before sending a new one, so only the latest reply can
     * set goods. On success it stores the result and renders it. On a server-side failure it shows
     * the message as a long toast, while a null body or a network failure leaves the page
     * unchanged.
     */
    public void senderMailFind(String goodsId) {
        if (goodsByCodeCall != null) {
            if (!goodsByCodeCall.isCanceled()) {
                goodsByCodeCall.cancel();
            }
        }
        goodsByCodeCall = ApiServiceHolder.get().appNetService()
                .getMatByCode(goodsId);
        /**
         * 默认是异步请求
         */
        goodsByCodeCall.enqueue(new Callback<ApiResult<GoodsModel>>() {
            @Override
            public void onResponse(Call<ApiResult<GoodsModel>> call, Response<ApiResult<GoodsModel>> response) {
                ApiResult<GoodsModel> result = response.body();
                // A null body, as happens for non-2xx HTTP responses in Retrofit, ends the
                // callback without touching goods or the views.
                if (result == null) return;
                if (result.success) {
                    goods = result.result;
                    showGoodsDetail();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<GoodsModel>> call, Throwable t) {
            }
        });
    }

    /**
     * Works like senderMailFind but queries by id and reports failures with a short toast.
     * countdownRunnable also calls it to reload the product when a special offer runs out.
     */
    private void loadGoodsById(String goodsId) {
        if (goodsByIdCall != null) {
            if (!goodsByIdCall.isCanceled()) {
                goodsByIdCall.cancel();
            }
        }
        goodsByIdCall = ApiServiceHolder.get().appNetService()
                .getMatByID(goodsId);
        /**
         * 默认是异步请求
         */
        goodsByIdCall.enqueue(new Callback<ApiResult<GoodsModel>>() {
            @Override
            public void onResponse(Call<ApiResult<GoodsModel>> call, Response<ApiResult<GoodsModel>> response) {
                ApiResult<GoodsModel> result = response.body();
                if (result == null) return;
                if (result.success) {
                    goods = result.result;
                    showGoodsDetail();
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<GoodsModel>> call, Throwable t) {
            }
        });
    }

    /**
     * Fills every view from goods. It can run more than once, after a countdown reload, so each
     * branch sets visibility both ways rather than only showing views.
     */
    private void showGoodsDetail() {
        if (goods == null) {
            return;
        }

        // Each of the six tip rows follows the same rule. An empty or null text hides the whole
        // row; otherwise the text is set and the row is shown.
        if (TextUtils.isEmpty(goods.getfServiceSupplierTipsName())) {
            llServiceSupplierTips.setVisibility(View.GONE);
        } else {
            tvServiceSupplierTips.setText(goods.getfServiceSupplierTipsName());
            llServiceSupplierTips.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(goods.getfSendAndReceiveTipsName())) {
            llSendAndReceiveTips.setVisibility(View.GONE);
        } else {
            tvSendAndReceiveTips.setText(goods.getfSendAndReceiveTipsName());
            llSendAndReceiveTips.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(goods.getfAfterSaleTipsName())) {
            llAfterSaleTips.setVisibility(View.GONE);
        } else {
            tvAfterSaleTips.setText(goods.getfAfterSaleTipsName());
            llAfterSaleTips.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(goods.getfContactServiceTipsName())) {
            llContactServiceTips.setVisibility(View.GONE);
        } else {
            tvContactServiceTips.setText(goods.getfContactServiceTipsName());
            llContactServiceTips.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(goods.getfMatPriceTipsName())) {
            llMatPriceTips.setVisibility(View.GONE);
        } else {
            tvMatPriceTips.setText(goods.getfMatPriceTipsName());
            llMatPriceTips.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(goods.getfCommodityPurchaseTipsName())) {
            llCommodityPurchaseTips.setVisibility(View.GONE);
        } else {
            tvCommodityPurchaseTips.setText(goods.getfCommodityPurchaseTipsName());
            llCommodityPurchaseTips.setVisibility(View.VISIBLE);
        }

        // The spans assume the formatted text starts with a one-character money mark and contains
        // a decimal point. For text like "X128.00", index 0 gets 35 px, "128" gets 70 px, and
        // ".00" gets 35 px. AbsoluteSizeSpan with an int size is in pixels.
        String price2 = getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcess(goods.getFPrice()));
        int indexPoint2 = price2.indexOf(".");
        SpannableString spannableString2 = new SpannableString(price2);
        spannableString2.setSpan(new AbsoluteSizeSpan(35), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString2.setSpan(new AbsoluteSizeSpan(70), 1, indexPoint2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString2.setSpan(new AbsoluteSizeSpan(35), indexPoint2, price2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvPrice.setText(spannableString2);

        // Only the exact string "0" counts as not collected. Any other value, null included, shows
        // the collected icon and label.
        if ("0".equals(goods.getfIsCollect())) {
            ivCollect.setBackgroundResource(R.mipmap.icon_colect_un);
            tvCollect.setText("收藏");
        } else {
            ivCollect.setBackgroundResource(R.mipmap.icon_colect_select);
            tvCollect.setText("已收藏");
        }
        // Without a video URL, the media type is forced to "1", so the image branch below runs
        // even if the server sent "2".
        if (TextUtils.isEmpty(goods.getfVideoUrl())) {
            goods.setfMainUrlType("1");
        }

        // Type "2" shows the video cover and hides the banner with INVISIBLE, so it keeps its
        // space. The banner is still filled so the fl_pic tab can switch back to images. Head zoom
        // is turned off while video is shown.
        if ("2".equals(goods.getfMainUrlType())) {
            mVideoLayout.setVisibility(View.VISIBLE);
            llHasVideo.setVisibility(View.VISIBLE);
            banner.setVisibility(View.INVISIBLE);
            loadVideoCover();
            initBanner();
            if (scrollView instanceof HeadZoomScrollView) {
                ((HeadZoomScrollView) scrollView).setEnable(false);
            }
        } else {
            mVideoLayout.setVisibility(View.INVISIBLE);
            llHasVideo.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            initBanner();
        }

        // Hidden first because only the non-special branch shows this plain price again. A reload
        // that clears the special flag therefore brings it back.
        tvPrice.setVisibility(View.GONE);
        if (goods.getfIsSpecial() == 1) {
            vSpecialsRightPanel.setVisibility(View.VISIBLE);
            ivPriceFlag.setImageResource(R.drawable.ic_specials);
            tvOldPrice.setVisibility(View.VISIBLE);
            //判断是否过期
            try {
                // A timestamp that does not parse is stored as -1 and clears the special flag. The
                // next check then takes the else branch and hides the offer panels.
                specialFinishMillis = Long.valueOf(goods.getfSpecialFinishTimeStamp());
            } catch (Exception e) {
                specialFinishMillis = -1L;
                goods.setfIsSpecial(0);
            }
            // Anything at or below 1000 means at most one second is left, so the special-offer
            // panels are hidden and the flag is cleared. The countdown is posted only while more
            // than one second is left.
            if (specialFinishMillis > 1000) {
                tvTjDate.setText("距结束还剩\n" + DateUtils.formatWithHmsCn2(specialFinishMillis));
                // The first tick runs one second after the initial label is drawn.
                // countdownRunnable keeps posting itself from then on.
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                llTjbk.setVisibility(View.GONE);
                rtvXSTJ.setVisibility(View.GONE);
                tvPriceYJ.setVisibility(View.GONE);
                goods.setfIsSpecial(0);
                vSpecialsRightPanel.setVisibility(View.GONE);
            }
            // The pre-discount price gets 35 px for the mark and 50 px for everything after it,
            // with no separate decimal span. The same text goes to both tvPriceYJ and tvOldPrice.
            String price3 = getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcess(goods.getFPriceDJ()));
            int indexPoint3 = price3.indexOf(".");
            SpannableString spannableString3 = new SpannableString(price3);
            spannableString3.setSpan(new AbsoluteSizeSpan(35), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString3.setSpan(new AbsoluteSizeSpan(50), 1, price3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvPriceYJ.setText(spannableString3);
            tvOldPrice.setText(spannableString3);

            // For a special offer, the current price from spannableString2 is shown in tvNewPrice,
            // while tvPrice stays hidden.
            tvPrice.setText(spannableString2);
            tvPrice.setVisibility(View.GONE);
            tvNewPrice.setText(spannableString2);
            tvPriceYJ.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvPrice.setVisibility(View.VISIBLE);
            vSpecialsRightPanel.setVisibility(View.GONE);
            llTjbk.setVisibility(View.GONE);
            rtvXSTJ.setVisibility(View.GONE);
            tvPriceYJ.setVisibility(View.GONE);
            tvOldPrice.setVisibility(View.GONE);
        }

        tvSaleNum.setText("已付" + goods.getfSaleNum() + "件");
        tvKcNum.setText("库存" + goods.getfStock() + "件");

        // Joins every measure value with a trailing space; for example, values 100, 110 and 120
        // give "100 110 120 ". With no measures the string stays empty and the label keeps
        // whatever text it already had.
        String sizeName = "";
        List<GoodsMeasuresModel> measureList = goods.getMeasures();
        if (measureList != null && measureList.size() > 0) {
            for (GoodsMeasuresModel measuresModel : measureList) {
                sizeName += measuresModel.getFMeasureTypeValue() + " ";
            }
        }
        if (!TextUtils.isEmpty(sizeName)) {
            tvSizeInfo.setText(sizeName);
        }
        // If the size chart fails to load, the bundled default size image is shown instead.
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.img_goods_size1);
        Glide.with(this).load(goods.getfMeasurePic()).apply(options).into(ivSizeImg);

        String colorName = "";
        List<GoodsColorModel> colorList = goods.getColors();
        if (colorList != null && colorList.size() > 0) {
            for (GoodsColorModel measuresModel : colorList) {
                colorName += measuresModel.getFColorTypeValue() + " ";
            }
        }
        if (!TextUtils.isEmpty(colorName)) {
            tvColorInfo.setText(colorName);
        }
        tvNameInfo.setText(goods.getFMatName());
        tvYouhuiInfo.setText(goods.getFMatName());
        tvXinghao.setText(goods.getFMatCode());
        tvCaizhi.setText(goods.getFMaterial());
        tvBrand.setText(goods.getFBrandName());
        tvBrandInfo.setText(goods.getFBrandDesc());

        Glide.with(this).load(goods.getFBrandUrl()).into(ivBrandLogo);
        // Renders the HTML description into a TextView. The RichText cache tied to this activity
        // is released in onDestroy.
        RichText.fromHtml(goods.getFDetailDesc()).into(tvHtmlDetail);
    }

    private void startVideoFullscreen(StandardGSYVideoPlayer gsyVideoPlayer) {
        gsyVideoPlayer.startWindowFullscreen(this, false, true);
    }


    /**
     * Each run subtracts one second, updates the label only while more than 1000 ms remain, and
     * stops and reloads by id once the value drops below zero. Starting from 3500: the ticks give
     * 2500 and 1500, both shown; then 500, not shown, so the label keeps the 1500 text; then -500,
     * which triggers the reload.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            specialFinishMillis = specialFinishMillis - 1000;
            // The null check guards against a tick arriving when the bound label is no longer
            // available.
            if (tvTjDate != null && specialFinishMillis > 1000) {
                tvTjDate.setText("距结束还剩\n" + DateUtils.formatWithHmsCn2(specialFinishMillis));
            }
            if (specialFinishMillis < 0) {
                handler.removeCallbacks(countdownRunnable);
                loadGoodsById(goodsId);
            } else {
                handler.postDelayed(countdownRunnable, 1000);
            }
        }
    };


    /**
     * Rebuilds the banner's image list from goods and starts the banner. The click listener set
     * here replaces the empty one from setupBanner and opens the photo viewer with all pictures.
     */
    private void initBanner() {
        List<GoodsDetailImg> pics = goods.getPics();
        // Cleared first so that a second call, after a countdown reload, does not append the same
        // URLs again.
        picUrls.clear();
        if (pics != null && pics.size() > 0) {
            for (GoodsDetailImg picModel : pics) {
                picUrls.add(picModel.getFUrl());
            }
        }
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(picUrls);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.RIGHT);
//轮播间隔时间设置，小于等于0则不进行轮播
        banner.setDelayTime(3000);
//关闭自动轮播
        banner.isAutoPlay(false);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
//banner设置方法全部调用完毕时最后调用
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The raw cast requires getPics to return an ArrayList instance at runtime,
                // because PhotoViewActivity.start takes an ArrayList.
                PhotoViewActivity.start(GoodsDetailActivity.this, (ArrayList) goods.getPics());
            }
        });
    }

    /**
     * 开始轮播
     */
    @Override
    protected void onStart() {
        // Paired with onStop, so the banner rotates only while the page is visible.
        super.onStart();
        banner.startAutoPlay();
    }

    /**
     * 结束轮播
     */
    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * Runs before any data exists. It only makes the banner visible and gives it a no-op click
     * listener; initBanner later supplies the images and the real listener.
     */
    private void setupBanner() {
        banner.setVisibility(View.VISIBLE);
        //轮播点击监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    /**
     * Teardown runs before super.onDestroy. It cancels every pending request so no callback
     * updates destroyed views, stops the countdown, and releases RichText and the video players.
     */
    @Override
    protected void onDestroy() {
        if (null != goodsByIdCall && !goodsByIdCall.isCanceled()) {
            goodsByIdCall.cancel();
        }
        if (null != goodsByCodeCall && !goodsByCodeCall.isCanceled()) {
            goodsByCodeCall.cancel();
        }
        if (null != addOrderCall && !addOrderCall.isCanceled()) {
            addOrderCall.cancel();
        }
        if (null != addCollectCall && !addCollectCall.isCanceled()) {
            addCollectCall.cancel();
        }
        if (null != removeCollectCall && !removeCollectCall.isCanceled()) {
            removeCollectCall.cancel();
        }
        // Sends the final goods, including any collect flag changed on this page, to EventBus
        // subscribers. It is null if no load ever succeeded.
        EventBus.getDefault().post(new GoodsEvent(goods));
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        RichText.clear(this);
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_aftersaletips)
    LinearLayout llAfterSaleTips;
    @BindView(R.id.tv_aftersaletips)
    TextView tvAfterSaleTips;
    @BindView(R.id.rl_toolbar_title)
    RelativeLayout mRlBg;

    @BindView(R.id.ll_servicesuppliertips)
    LinearLayout llServiceSupplierTips;
    @BindView(R.id.tv_servicesuppliertips)
    TextView tvServiceSupplierTips;
    @BindView(R.id.ll_sendandreceivetips)
    LinearLayout llSendAndReceiveTips;
    @BindView(R.id.tv_sendandreceivetips)
    TextView tvSendAndReceiveTips;
    @BindView(R.id.ll_contactservicetips)
    LinearLayout llContactServiceTips;
    @BindView(R.id.tv_contactservicetips)
    TextView tvContactServiceTips;
    @BindView(R.id.ll_matpricetips)
    LinearLayout llMatPriceTips;
    @BindView(R.id.tv_matpricetips)
    TextView tvMatPriceTips;
    @BindView(R.id.ll_commoditypurchasetips)
    LinearLayout llCommodityPurchaseTips;
    @BindView(R.id.tv_commoditypurchasetips)
    TextView tvCommodityPurchaseTips;

    /**
     * The view with id tv_name holds the formatted current price for products without a special
     * offer.
     */
    @BindView(R.id.tv_name)
    TextView tvPrice;
    @BindView(R.id.old_price)
    TextView tvOldPrice;
    @BindView(R.id.new_price)
    TextView tvNewPrice;
    @BindView(R.id.tv_sale_num)
    TextView tvSaleNum;
    @BindView(R.id.specials_right_panel)
    View vSpecialsRightPanel;
    @BindView(R.id.tv_kc_num)
    TextView tvKcNum;
    @BindView(R.id.tv_name_info)
    TextView tvNameInfo;
    @BindView(R.id.tv_youhui_info)
    TextView tvYouhuiInfo;
    @BindView(R.id.tv_brand_info)
    TextView tvBrandInfo;

    @BindView(R.id.tv_size_info)
    TextView tvSizeInfo;
    @BindView(R.id.iv_size_img)
    ImageView ivSizeImg;
    @BindView(R.id.tv_color_info)
    TextView tvColorInfo;
    @BindView(R.id.tv_xinghao)
    TextView tvXinghao;
    @BindView(R.id.tv_caizhi)
    TextView tvCaizhi;
    @BindView(R.id.tv_brand)
    TextView tvBrand;

    @BindView(R.id.iv_brand_logo)
    ImageView ivBrandLogo;
    @BindView(R.id.tv_into_brand)
    TextView tvIntoBrand;

    @BindView(R.id.tv_html_detail)
    TextView tvHtmlDetail;
    @BindView(R.id.rtv_pic)
    RoundTextView rtvPic;
    @BindView(R.id.rtv_video)
    TextView rtvVideo;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_video_1)
    RelativeLayout mVideoLayout;

    /**
     * A plain ImageView showing a frame of the product video, loaded by loadCoverImage. Clicking
     * it opens GoodsDetailVideoActivity rather than playing inline.
     */
    @BindView(R.id.videoplayer)
    ImageView gsyVideoPlayer;
    @BindView(R.id.view_statusbar)
    View viewStatusbar;
    @BindView(R.id.iv_price_flag)
    ImageView ivPriceFlag;
    @BindView(R.id.rtv_xstj)
    RoundTextView rtvXSTJ;
    @BindView(R.id.tv_tj_date)
    TextView tvTjDate;
    @BindView(R.id.tv_price_yj)
    TextView tvPriceYJ;

    @BindView(R.id.ll_tjbk)
    View llTjbk;
    @BindView(R.id.rl_goods_detail)
    LinearLayout rlGoodsDetail;
    @BindView(R.id.iv_top)
    ImageView ivTop;

    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.ll_has_video)
    LinearLayout llHasVideo;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    /**
     * One handler for all toolbar, tab and bottom-bar buttons, dispatched by view id. Booking,
     * ordering and collecting return early to the login screen when no user session exists.
     */
    @OnClick({R.id.iv_back, R.id.fl_pic, R.id.fl_video,
            R.id.goto_home, R.id.goto_yuding, R.id.tv_into_brand, R.id.iv_share, R.id.goto_kefu, R.id.iv_top,
            R.id.btn_xiadan, R.id.btn_yuding, R.id.ll_collect})
    void btnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.onBackPressed();
                break;
            case R.id.iv_top:
                // fling(0) stops any ongoing fling before the smooth scroll to the top starts, so
                // the two motions do not fight.
                scrollView.fling(0);
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.iv_share:
                // Sharing needs the loaded product for its link, title and description, so a tap
                // before the load finishes does nothing.
                if (goods == null) {
                    return;
                }
                //第一次分享先提示下
                if (UserSession.isFirstShare()) {
                    // The first share asks for confirmation before leaving for WeChat. Confirming
                    // clears the first-share flag in UserSession, so later taps go straight to the
                    // share sheet.
                    firstSharePopup = XPopup.get(this)
                            .asCustom(new CenterTwoBtnPop(this,
                                    "\"小树\"想要打开\"微信\"", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    firstSharePopup.dismiss();
                                    UserSession.setFirstShare(false);
                                    showSharePopup();
                                }
                            }));
                    firstSharePopup.show();
                } else {
                    showSharePopup();
                }
                break;
            case R.id.goto_home:
                // The goto_home button posts a CountEvent with 0 and the goto_yuding button posts
                // one with 1. Each then closes every activity registered with ActivityCollector,
                // including this one.
                gotoType = 0;
                EventBus.getDefault().post(new CountEvent(gotoType));
                ActivityCollector.removeAllActivity();
                break;
            case R.id.goto_kefu:
                // Confirming in the service popup requests CALL_PHONE. The popup is dismissed
                // whether the permission is granted, refused or needs a rationale. Outside touches
                // and the back key cannot close it.
                servicePopup = XPopup.get(this)
                        .asCustom(new CenterServicePop(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requirePermissions(new PermissionListener() {
                                    @SuppressLint("MissingPermission")
                                    @Override
                                    public void granted(Permission permission) {
                                        servicePopup.dismiss();
                                        // PhoneUtils.call dials directly rather than opening the
                                        // dialer, which is why the CALL_PHONE permission is
                                        // requested first.
                                        PhoneUtils.call("12345678900");
                                    }

                                    @Override
                                    public void shouldShowRequestPermissionRationale(Permission permission) {
                                        servicePopup.dismiss();
                                    }

                                    @Override
                                    public void refused(Permission permission) {
                                        servicePopup.dismiss();
                                    }
                                }, Manifest.permission.CALL_PHONE);
                            }
                        }));
                servicePopup.dismissOnTouchOutside(false);
                servicePopup.dismissOnBackPressed(false);
                servicePopup.show();
                break;
            case R.id.goto_yuding:
                gotoType = 1;
                EventBus.getDefault().post(new CountEvent(gotoType));
                ActivityCollector.removeAllActivity();
                break;
            case R.id.btn_yuding:
                // Booking, ordering and collecting all require login.
                if (!UserSession.isLogined()) {
                    LoginMainActivity.start(GoodsDetailActivity.this, LoginMainActivity.FROM_SETTINGS);
                    return;
                }
                // Hands the loaded goods and the shared cartList to HomeGoodsHelper's cart popup.
                // btn_xiadan makes the same call with a different last argument.
                HomeGoodsHelper.cartPop(this, goods, cartList, 3);
                break;
            case R.id.btn_xiadan:
                if (!UserSession.isLogined()) {
                    LoginMainActivity.start(GoodsDetailActivity.this, LoginMainActivity.FROM_SETTINGS);
                    return;
                }
                HomeGoodsHelper.cartPop(this, goods, cartList, 1);
                break;
            // Switches the header to pictures: highlights the picture tab, greys the video tab,
            // hides the video cover, shows the banner and turns head zoom back on. fl_video does
            // the reverse.
            case R.id.fl_pic:
                rtvPic.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_FFD805));
                rtvPic.setTextColor(ContextCompat.getColor(this, R.color.white));

                rlVideo.setBackgroundResource(R.drawable.shape_goodsdetail_vedio_nomal);
                rtvVideo.setTextColor(ContextCompat.getColor(this, R.color.color_A3A3A3));
                mVideoLayout.setVisibility(View.INVISIBLE);

                banner.setVisibility(View.VISIBLE);
                if (scrollView instanceof HeadZoomScrollView) {
                    ((HeadZoomScrollView) scrollView).setEnable(true);
                }
                break;
            case R.id.fl_video:
                rlVideo.setBackgroundResource(R.drawable.shape_goodsdetail_vedio);
                rtvVideo.setTextColor(ContextCompat.getColor(this, R.color.white));

                rtvPic.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_E1E1E1));
                rtvPic.setTextColor(ContextCompat.getColor(this, R.color.color_A3A3A3));
                mVideoLayout.setVisibility(View.VISIBLE);
                banner.setVisibility(View.INVISIBLE);
                if (scrollView instanceof HeadZoomScrollView) {
                    ((HeadZoomScrollView) scrollView).setEnable(false);
                }
                break;
            case R.id.tv_into_brand:
                // Opens brand search with an empty keyword and the flag set to true, instead of
                // the current product's brand.
                SearchBrandActivity.start(GoodsDetailActivity.this, "", true);
                break;

            case R.id.ll_collect:
                if (!UserSession.isLogined()) {
                    LoginMainActivity.start(GoodsDetailActivity.this, LoginMainActivity.FROM_SETTINGS);
                    return;
                }
                // Collecting toggles on the current flag. "0" sends an add request; any other
                // value sends a remove request for the product's FMatID.
                if (goods == null) {
                    return;
                }
                if ("0".equals(goods.getfIsCollect())) {
                    addCollect();
                } else {
                    removeCollect(goods.getFMatID());
                }
                break;
        }
    }

    /**
     * Cancels a pending add before sending a new one. Only a successful reply sets the flag to "1"
     * and switches the icon and label. A failure or null body leaves the flag at "0", so the next
     * tap tries to add again.
     */
    private void addCollect() {
        if (null != addCollectCall && !addCollectCall.isCanceled()) {
            addCollectCall.cancel();
        }
        addCollectCall = ApiServiceHolder.get().appNetService()
                .addMatCollect(goods.getFMatID());
        addCollectCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> result = response.body();
                if (result == null) return;
                if (result.success) {
                    goods.setfIsCollect("1");
                    ivCollect.setBackgroundResource(R.mipmap.icon_colect_select);
                    tvCollect.setText("已收藏");
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
            }
        });
    }

    private String defaultPrice = "0.00";
    /**
     * The same list instance goes to HomeGoodsHelper.cartPop on every booking or ordering tap, so
     * anything the helper stores in it carries over between taps.
     */
    List<PopCartModel2> cartList = new ArrayList<>();
    private static final int REQUEST_CODE = 1001;
    /**
     * The banner's image list, refilled by initBanner from the goods pictures.
     */
    private List<String> picUrls = new ArrayList<>();
    private List<GoodsDetailImg> pics = new ArrayList<>();


    /**
     * Each click in the share sheet dismisses it and checks whether WeChat is installed. It then
     * builds a web link from the product's H5 URL, falling back to a fixed download page. The
     * description lists the code, size range and price, and the thumbnail is the first picture.
     * The clicked view decides between Moments and a direct chat.
     */
    private void showSharePopup() {
        sharePopup = XPopup.get(GoodsDetailActivity.this)
                .asCustom(new SharePopupWindow(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sharePopup.dismiss();
                        UMShareAPI mShareAPI = UMShareAPI.get(GoodsDetailActivity.this);
                        boolean isWeChatInstall = mShareAPI.isInstall(GoodsDetailActivity.this, SHARE_MEDIA.WEIXIN);
                        //微信已经安装
                        if (isWeChatInstall) {
                            UMWeb web;
                            String fImgUrl = "";
                            if (!TextUtils.isEmpty(goods.getfH5Url())) {
                                web = new UMWeb(goods.getfH5Url());
                            } else {
                                web = new UMWeb("http://app.example/views/index.html/#/download");
                            }
                            web.setTitle(goods.getFMatName());
                            List<GoodsMeasuresModel> measures = goods.getMeasures();
                            // The size range joins the first and last measure values; for example,
                            // 100, 110 and 120 give "100-120". A fixed default range is used when
                            // the product has no measures.
                            String fMeasureRegimenValue = "90-130";
                            if (measures != null && measures.size() > 0) {
                                fMeasureRegimenValue = measures.get(0).getFMeasureTypeValue() + "-" + measures.get(measures.size() - 1).getFMeasureTypeValue();
                            }

                            web.setDescription("1.【货号】" + goods.getFMatCode()
                                    + "\n2.【码段】" + fMeasureRegimenValue
                                    + "\n3.【价格】" + PhotoAndFormatUtils.doubleProcess(goods.getFPrice()));
                            List<GoodsDetailImg> pics = goods.getPics();
                            if (pics != null && pics.size() > 0) {
                                fImgUrl = pics.get(0).getFUrl();
                            }

                            web.setThumb(new UMImage(GoodsDetailActivity.this, fImgUrl));
                            // Only the two known option ids send a share. Any other clicked view
                            // just closes the sheet.
                            switch (v.getId()) {
                                case R.id.pengyouquan:
                                    new ShareAction(GoodsDetailActivity.this)
                                            .withMedia(web)
                                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .setCallback(shareListener)
                                            .share();
                                    break;
                                case R.id.weixinghaoyou:
                                    new ShareAction(GoodsDetailActivity.this)
                                            .withMedia(web)
                                            .setPlatform(SHARE_MEDIA.WEIXIN)
                                            .setCallback(shareListener)
                                            .share();
                                    break;
                            }
                        } else {
                            ToastUtils.showShort("您还未安装微信，请先安装微信后使用该功能");
                        }
                    }
                }));
        sharePopup.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, so shares that leave the app can report back
        // to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports the outcome of each share with a toast naming the platform. The start callback does
     * nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort(platform + " 分享成功啦");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(platform + " 分享失败啦");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(platform + " 分享取消了");
        }
    };

    /**
     * The popups are stored in fields so that the click listeners created along with them can
     * dismiss them later.
     */
    private XPopup sharePopup;
    private XPopup firstSharePopup;
    private XPopup servicePopup;
    private XPopup tipPopup;

    /**
     * Null until the first successful load, then replaced on every reload. The click handlers,
     * sharing, collecting and onDestroy's GoodsEvent all read the current object.
     */
    private GoodsModel goods;
    /**
     * Holds the value last posted with CountEvent: -1 until goto_home (0) or goto_yuding (1) is
     * tapped.
     */
    private int gotoType = -1;

    /**
     * Mirror of addCollect. Only a successful reply sets the flag to "0" and restores the
     * uncollected icon and label, so the next tap tries to add again.
     */
    private void removeCollect(String fMatID) {
        if (null != removeCollectCall && !removeCollectCall.isCanceled()) {
            removeCollectCall.cancel();
        }
        removeCollectCall = ApiServiceHolder.get().appNetService()
                .removeMatCollect(fMatID);
        removeCollectCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> result = response.body();
                if (result == null) return;
                if (result.success) {
                    goods.setfIsCollect("0");
                    ivCollect.setBackgroundResource(R.mipmap.icon_colect_un);
                    tvCollect.setText("收藏");
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback with the activity. onResume resumes it, keeping the video player in step
        // with the lifecycle.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onBackPressedSupport() {
        // When the player is in window fullscreen, this call leaves fullscreen and consumes the
        // back press instead of closing the page.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressedSupport();
    }

    /**
     * Uses the application context, so the request is not tied to this activity's lifecycle.
     * frame(1000000L) asks Glide for the video frame at 1,000,000 microseconds, one second in. The
     * same drawable serves as placeholder and error image, center-cropped into the cover view.
     */
    public void loadCoverImage(String url, int res) {
        Glide.with(getApplicationContext().getApplicationContext())
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .frame(1000000L)
                                .centerCrop()
                                .error(res)
                                .placeholder(res))
                .load(url)
                .into(gsyVideoPlayer);
    }

    /**
     * Passes the video URL itself, so the cover is a frame taken from the product video rather
     * than a separate image.
     */
    private void loadVideoCover() {
        loadCoverImage(goods.getfVideoUrl(), R.drawable.img_default_list_big);
    }
}
