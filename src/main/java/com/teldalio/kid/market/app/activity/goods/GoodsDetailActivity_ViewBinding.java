/*
 * Each field gets the view with the matching id, checked against the field's declared type unless
 * the lookup is untyped. Four of the clickable views also fill an activity field; the other eight
 * only carry a click. Every clickable view is also kept in a private field here, because unbind
 * must still reach it after the activity's own references are nulled.
 */
package com.teldalio.kid.market.app.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.youth.banner.Banner;
import com.teldalio.kid.market.app.R;

/**
 * Binds GoodsDetailActivity's view fields and routes its twelve clickable views to btnClick; unbind()
 * undoes everything this constructor sets.
 */
public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and the check at the start of unbind relies on that.
   */
  private GoodsDetailActivity target;

  /**
   * Same view as target.ivBack. It is kept separately because unbind clears the activity field
   * first.
   */
  private View viewIvBack;

  /**
   * The fl_pic view has no activity field, so this is the only reference kept for clearing its
   * listener.
   */
  private View viewFlPic;

  /**
   * Like viewFlPic, the fl_video view is held here only for its click listener.
   */
  private View viewFlVideo;

  /**
   * The goto_home view; click only, with no activity field.
   */
  private View viewGotoHome;

  /**
   * The goto_yuding view; click only, with no activity field.
   */
  private View viewGotoYuding;

  /**
   * Same view as target.tvIntoBrand, the first clickable view the constructor binds.
   */
  private View viewTvIntoBrand;

  /**
   * Same view as target.ivShare.
   */
  private View viewIvShare;

  /**
   * The goto_kefu view; click only, with no activity field.
   */
  private View viewGotoKefu;

  /**
   * Same view as target.ivTop.
   */
  private View viewIvTop;

  /**
   * The btn_xiadan view; click only.
   */
  private View viewBtnXiadan;

  /**
   * The btn_yuding view; click only.
   */
  private View viewBtnYuding;

  /**
   * The ll_collect view; click only. ivCollect and tvCollect are bound separately as plain fields.
   */
  private View viewLlCollect;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // The window's decor view is used as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so that the listener closures can call btnClick on it. Each closure keeps the
   * activity reachable until unbind removes it.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped view while the typed field and the
    // private field are filled from it.
    View view;
    // Each required lookup throws if the id is missing or the view has another type. The quoted
    // field name is only used in that error message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // Fields without a click are only looked up; no listener is set on them here.
    target.llAfterSaleTips = Utils.findRequiredViewAsType(source, R.id.ll_aftersaletips, "field 'llAfterSaleTips'", LinearLayout.class);
    target.tvAfterSaleTips = Utils.findRequiredViewAsType(source, R.id.tv_aftersaletips, "field 'tvAfterSaleTips'", TextView.class);
    target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_title, "field 'mRlBg'", RelativeLayout.class);
    target.llServiceSupplierTips = Utils.findRequiredViewAsType(source, R.id.ll_servicesuppliertips, "field 'llServiceSupplierTips'", LinearLayout.class);
    target.tvServiceSupplierTips = Utils.findRequiredViewAsType(source, R.id.tv_servicesuppliertips, "field 'tvServiceSupplierTips'", TextView.class);
    target.llSendAndReceiveTips = Utils.findRequiredViewAsType(source, R.id.ll_sendandreceivetips, "field 'llSendAndReceiveTips'", LinearLayout.class);
    target.tvSendAndReceiveTips = Utils.findRequiredViewAsType(source, R.id.tv_sendandreceivetips, "field 'tvSendAndReceiveTips'", TextView.class);
    target.llContactServiceTips = Utils.findRequiredViewAsType(source, R.id.ll_contactservicetips, "field 'llContactServiceTips'", LinearLayout.class);
    target.tvContactServiceTips = Utils.findRequiredViewAsType(source, R.id.tv_contactservicetips, "field 'tvContactServiceTips'", TextView.class);
    target.llMatPriceTips = Utils.findRequiredViewAsType(source, R.id.ll_matpricetips, "field 'llMatPriceTips'", LinearLayout.class);
    target.tvMatPriceTips = Utils.findRequiredViewAsType(source, R.id.tv_matpricetips, "field 'tvMatPriceTips'", TextView.class);
    target.llCommodityPurchaseTips = Utils.findRequiredViewAsType(source, R.id.ll_commoditypurchasetips, "field 'llCommodityPurchaseTips'", LinearLayout.class);
    target.tvCommodityPurchaseTips = Utils.findRequiredViewAsType(source, R.id.tv_commoditypurchasetips, "field 'tvCommodityPurchaseTips'", TextView.class);
    // tvPrice is bound to the view with id tv_name, so text set through tvPrice appears in that
    // view.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'tvOldPrice'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.new_price, "field 'tvNewPrice'", TextView.class);
    target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
    // Untyped lookup, so vSpecialsRightPanel accepts any View class under this id.
    target.vSpecialsRightPanel = Utils.findRequiredView(source, R.id.specials_right_panel, "field 'vSpecialsRightPanel'");
    target.tvKcNum = Utils.findRequiredViewAsType(source, R.id.tv_kc_num, "field 'tvKcNum'", TextView.class);
    target.tvNameInfo = Utils.findRequiredViewAsType(source, R.id.tv_name_info, "field 'tvNameInfo'", TextView.class);
    target.tvYouhuiInfo = Utils.findRequiredViewAsType(source, R.id.tv_youhui_info, "field 'tvYouhuiInfo'", TextView.class);
    target.tvBrandInfo = Utils.findRequiredViewAsType(source, R.id.tv_brand_info, "field 'tvBrandInfo'", TextView.class);
    target.tvSizeInfo = Utils.findRequiredViewAsType(source, R.id.tv_size_info, "field 'tvSizeInfo'", TextView.class);
    target.ivSizeImg = Utils.findRequiredViewAsType(source, R.id.iv_size_img, "field 'ivSizeImg'", ImageView.class);
    target.tvColorInfo = Utils.findRequiredViewAsType(source, R.id.tv_color_info, "field 'tvColorInfo'", TextView.class);
    target.tvXinghao = Utils.findRequiredViewAsType(source, R.id.tv_xinghao, "field 'tvXinghao'", TextView.class);
    target.tvCaizhi = Utils.findRequiredViewAsType(source, R.id.tv_caizhi, "field 'tvCaizhi'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.ivBrandLogo = Utils.findRequiredViewAsType(source, R.id.iv_brand_logo, "field 'ivBrandLogo'", ImageView.class);
    // The view is looked up untyped first so it can both be cast into the field and receive the
    // listener. The quoted text names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_into_brand, "field 'tvIntoBrand' and method 'btnClick'");
    // castView throws if the view found is not a TextView.
    target.tvIntoBrand = Utils.castView(view, R.id.tv_into_brand, "field 'tvIntoBrand'", TextView.class);
    // Stored so that unbind can reach this view even after target.tvIntoBrand is nulled.
    viewTvIntoBrand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // btnClick receives the tapped view itself, and its id is the only thing that tells the
        // twelve sources apart.
        target.btnClick(clicked);
      }
    });
    target.tvHtmlDetail = Utils.findRequiredViewAsType(source, R.id.tv_html_detail, "field 'tvHtmlDetail'", TextView.class);
    // rtvPic must be a RoundTextView, while rtvVideo below is checked only as a TextView.
    target.rtvPic = Utils.findRequiredViewAsType(source, R.id.rtv_pic, "field 'rtvPic'", RoundTextView.class);
    target.rtvVideo = Utils.findRequiredViewAsType(source, R.id.rtv_video, "field 'rtvVideo'", TextView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    // Checked as NestedScrollView, so a plain ScrollView under this id would throw.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'btnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener lets one click through and drops the rest until the main thread has
    // handled it, so a quick double tap reaches btnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    // Same pattern as ivBack: one lookup feeds the typed field, the kept view and the listener.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'btnClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.rl_video_1, "field 'mVideoLayout'", RelativeLayout.class);
    // gsyVideoPlayer is checked only as an ImageView, so any ImageView subclass under videoplayer
    // passes.
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'gsyVideoPlayer'", ImageView.class);
    // Untyped lookup, like vSpecialsRightPanel.
    target.viewStatusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'viewStatusbar'");
    target.ivPriceFlag = Utils.findRequiredViewAsType(source, R.id.iv_price_flag, "field 'ivPriceFlag'", ImageView.class);
    target.rtvXSTJ = Utils.findRequiredViewAsType(source, R.id.rtv_xstj, "field 'rtvXSTJ'", RoundTextView.class);
    target.tvTjDate = Utils.findRequiredViewAsType(source, R.id.tv_tj_date, "field 'tvTjDate'", TextView.class);
    target.tvPriceYJ = Utils.findRequiredViewAsType(source, R.id.tv_price_yj, "field 'tvPriceYJ'", TextView.class);
    // llTjbk is looked up untyped, unlike the ll fields that are checked as LinearLayout.
    target.llTjbk = Utils.findRequiredView(source, R.id.ll_tjbk, "field 'llTjbk'");
    // rlGoodsDetail must be a LinearLayout, whatever its name suggests; a RelativeLayout under
    // this id would throw.
    target.rlGoodsDetail = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail, "field 'rlGoodsDetail'", LinearLayout.class);
    // ivTop gets both a field and a click, like ivBack and ivShare.
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'ivTop' and method 'btnClick'");
    target.ivTop = Utils.castView(view, R.id.iv_top, "field 'ivTop'", ImageView.class);
    viewIvTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    // viewBottom is untyped, while llBottom next to it must be a LinearLayout.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llHasVideo = Utils.findRequiredViewAsType(source, R.id.ll_has_video, "field 'llHasVideo'", LinearLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    // From here on, the clickable views fill no activity field. The error text names only
    // btnClick, and the private field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.fl_pic, "method 'btnClick'");
    viewFlPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_video, "method 'btnClick'");
    viewFlVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    // goto_home, goto_yuding and goto_kefu all go to the same btnClick as the header buttons.
    view = Utils.findRequiredView(source, R.id.goto_home, "method 'btnClick'");
    viewGotoHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_yuding, "method 'btnClick'");
    viewGotoYuding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_kefu, "method 'btnClick'");
    viewGotoKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    // btn_xiadan and btn_yuding follow the same click-only pattern.
    view = Utils.findRequiredView(source, R.id.btn_xiadan, "method 'btnClick'");
    viewBtnXiadan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yuding, "method 'btnClick'");
    viewBtnYuding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    // The last binding: the whole ll_collect view takes the tap, while ivCollect and tvCollect
    // were bound earlier without listeners.
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'btnClick'");
    viewLlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
  }

  /**
   * After this returns, every bound field is null, so activity code that touches those fields
   * later gets a NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the rest of the method clear fields through it after this.target is
    // nulled.
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind is an error, not a no-op: target is cleared right after the check.
    this.target = null;

    // Cleared in the same order the constructor filled them, including the fields of clickable
    // views.
    target.banner = null;
    target.llAfterSaleTips = null;
    target.tvAfterSaleTips = null;
    target.mRlBg = null;
    target.llServiceSupplierTips = null;
    target.tvServiceSupplierTips = null;
    target.llSendAndReceiveTips = null;
    target.tvSendAndReceiveTips = null;
    target.llContactServiceTips = null;
    target.tvContactServiceTips = null;
    target.llMatPriceTips = null;
    target.tvMatPriceTips = null;
    target.llCommodityPurchaseTips = null;
    target.tvCommodityPurchaseTips = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvNewPrice = null;
    target.tvSaleNum = null;
    target.vSpecialsRightPanel = null;
    target.tvKcNum = null;
    target.tvNameInfo = null;
    target.tvYouhuiInfo = null;
    target.tvBrandInfo = null;
    target.tvSizeInfo = null;
    target.ivSizeImg = null;
    target.tvColorInfo = null;
    target.tvXinghao = null;
    target.tvCaizhi = null;
    target.tvBrand = null;
    target.ivBrandLogo = null;
    // The tvIntoBrand field is nulled here, but its listener stays until viewTvIntoBrand is
    // cleared below.
    target.tvIntoBrand = null;
    target.tvHtmlDetail = null;
    target.rtvPic = null;
    target.rtvVideo = null;
    target.rlVideo = null;
    target.scrollView = null;
    target.ivBack = null;
    target.ivShare = null;
    target.mVideoLayout = null;
    target.gsyVideoPlayer = null;
    target.viewStatusbar = null;
    target.ivPriceFlag = null;
    target.rtvXSTJ = null;
    target.tvTjDate = null;
    target.tvPriceYJ = null;
    target.llTjbk = null;
    target.rlGoodsDetail = null;
    target.ivTop = null;
    target.viewBottom = null;
    target.llBottom = null;
    target.llHasVideo = null;
    target.ivCollect = null;
    target.tvCollect = null;

    // Removing the listeners drops the references the views hold to the activity through these
    // closures.
    viewIvBack.setOnClickListener(null);
    // Nulling each private field right after its listener leaves this binding holding no view once
    // unbind returns.
    viewIvBack = null;
    viewFlPic.setOnClickListener(null);
    viewFlPic = null;
    viewFlVideo.setOnClickListener(null);
    viewFlVideo = null;
    viewGotoHome.setOnClickListener(null);
    viewGotoHome = null;
    viewGotoYuding.setOnClickListener(null);
    viewGotoYuding = null;
    // Listeners are cleared in a different order than the constructor set them. This has no
    // effect, since each view is handled on its own.
    viewTvIntoBrand.setOnClickListener(null);
    viewTvIntoBrand = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewGotoKefu.setOnClickListener(null);
    viewGotoKefu = null;
    viewIvTop.setOnClickListener(null);
    viewIvTop = null;
    viewBtnXiadan.setOnClickListener(null);
    viewBtnXiadan = null;
    viewBtnYuding.setOnClickListener(null);
    viewBtnYuding = null;
    // The last listener is removed; this object now holds neither the activity nor any of the
    // twelve views.
    viewLlCollect.setOnClickListener(null);
    viewLlCollect = null;
  }
}
