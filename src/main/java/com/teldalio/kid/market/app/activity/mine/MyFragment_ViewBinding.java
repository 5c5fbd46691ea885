/*
 * Wires MyFragment's layout into it: twelve views are stored only in the fragment's fields, three
 * are both fields and click targets, and twenty-six are only click targets, every listener handing
 * the clicked view to the single onViewClicked(View), so that method must tell the entries apart
 * by view id. Every lookup is required, so a layout missing any id makes construction throw.
 * unbind, called once, nulls the fragment's fields, removes every listener it set and drops its
 * own references, after which neither side holds views from this layout.
 */
package com.teldalio.kid.market.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MyFragment's views by id and sends clicks on its entries to onViewClicked. unbind reverses
 * both.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set in the constructor and cleared first in unbind, which uses it to tell
   * a first unbind from a repeat.
   */
  private MyFragment target;

  /**
   * Each View field below keeps one clicked view only so unbind can remove its listener; nothing
   * else in this class reads them.
   */
  private View ivBackView;

  private View imgMessageView;

  private View imgSettingsView;

  private View bannerView;

  /**
   * Named after the literal id it is looked up with below, not after an R.id constant.
   */
  private View view2131297432;

  private View imgQrcodeView;

  private View tvMyKcView;

  private View tvMyThView;

  private View tvMyThjlView;

  private View tvCshhrView;

  private View tvSjrzView;

  private View tvAboutView;

  private View tvOnlineServiceView;

  private View tvCollectView;

  private View tvAddressView;

  private View tvWalletView;

  private View rlMyOrderView;

  private View allOrdersView;

  private View waitForPayView;

  private View waitForDeliveryView;

  private View waitForTakeOverView;

  private View hasTakeOverView;

  private View returnGoodsView;

  private View serviceAgreementView;

  private View serviceAgreement2View;

  private View ivJiantouView;

  private View llNoLoginView;

  private View copyUseridView;

  private View showVipCardInfoView;

  /**
   * There is no constructor taking only the fragment, so the caller must pass the root view that
   * contains every id below; each lookup searches under that root.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // One local is reused for each click lookup; it is copied into the matching field before the
    // next lookup overwrites it.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent, and fails likewise when the view is not of the given class, so a layout change shows
    // up here rather than as a null later.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // mRlBg is bound to the rl_toolbar id as a LinearLayout; the field name and the id differ, so
    // search by id when tracing it in the layout.
    target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlBg'", LinearLayout.class);
    target.waitForPayCount = Utils.findRequiredViewAsType(source, R.id.wait_for_pay_count, "field 'waitForPayCount'", TextView.class);
    target.waitForDeliveryCount = Utils.findRequiredViewAsType(source, R.id.wait_for_delivery_count, "field 'waitForDeliveryCount'", TextView.class);
    target.waitForTakeOverCount = Utils.findRequiredViewAsType(source, R.id.wait_for_take_over_count, "field 'waitForTakeOverCount'", TextView.class);
    target.returnGoodsCount = Utils.findRequiredViewAsType(source, R.id.return_goods_count, "field 'returnGoodsCount'", TextView.class);
    target.hasTakeOverCount = Utils.findRequiredViewAsType(source, R.id.has_take_over_count, "field 'hasTakeOverCount'", TextView.class);
    // From here each entry repeats one pattern: find the required view, keep it for unbind, attach
    // a debouncing listener that passes the clicked view to onViewClicked. ButterKnife's
    // debouncing is shared by all these listeners, so after one click any second click on any
    // entry is dropped until the first has been posted back to the main thread.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_message, "method 'onViewClicked'");
    imgMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_settings, "method 'onViewClicked'");
    imgSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner, "method 'onViewClicked'");
    bannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is found by a literal numeric id instead of an R.id constant, so it matches only
    // while the layout's generated id has that value.
    view = Utils.findRequiredView(source, 2131297432, "method 'onViewClicked'");
    view2131297432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_qrcode, "method 'onViewClicked'");
    imgQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_kc, "method 'onViewClicked'");
    tvMyKcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_th, "method 'onViewClicked'");
    tvMyThView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_thjl, "method 'onViewClicked'");
    tvMyThjlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cshhr, "method 'onViewClicked'");
    tvCshhrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sjrz, "method 'onViewClicked'");
    tvSjrzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_online_service, "method 'onViewClicked'");
    tvOnlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvCollect is both a fragment field and a click target: the view is found once, cast to
    // TextView for the field, and the same instance gets the listener, so the field and the
    // listener always refer to one view.
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet, "method 'onViewClicked'");
    tvWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_my_order and all_orders are separate entries with separate listeners; onViewClicked gets
    // whichever of the two was tapped.
    view = Utils.findRequiredView(source, R.id.rl_my_order, "method 'onViewClicked'");
    rlMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_orders, "method 'onViewClicked'");
    allOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_for_pay, "method 'onViewClicked'");
    waitForPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_for_delivery, "method 'onViewClicked'");
    waitForDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_for_take_over, "method 'onViewClicked'");
    waitForTakeOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.has_take_over, "method 'onViewClicked'");
    hasTakeOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_goods, "method 'onViewClicked'");
    returnGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_agreement, "method 'onViewClicked'");
    serviceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_agreement_2, "method 'onViewClicked'");
    serviceAgreement2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivJiantou follows the same field-plus-click pattern, cast to ImageView; the fragment can
    // read the field while clicks still arrive through onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_jiantou, "field 'ivJiantou' and method 'onViewClicked'");
    target.ivJiantou = Utils.castView(view, R.id.iv_jiantou, "field 'ivJiantou'", ImageView.class);
    ivJiantouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llNoLogin is cast to LinearLayout for the field and is also a click target through the
    // listener below.
    view = Utils.findRequiredView(source, R.id.ll_no_login, "field 'llNoLogin' and method 'onViewClicked'");
    target.llNoLogin = Utils.castView(view, R.id.ll_no_login, "field 'llNoLogin'", LinearLayout.class);
    llNoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // copy_userid is only a click target; no field on the fragment holds it.
    view = Utils.findRequiredView(source, R.id.copy_userid, "method 'onViewClicked'");
    copyUseridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last entry; a new clickable view needs a new View field, a block like this one and a
    // matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.show_vip_card_info, "method 'onViewClicked'");
    showVipCardInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once, while the views are still in the fragment's fields; CallSuper
   * means any override has to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // The target is read into a local and the field cleared before anything else, so a second call
    // throws at once instead of failing on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment does not keep this layout's views alive after the binding
    // is released; tvCollect, ivJiantou and llNoLogin lose their field here and their listener
    // below.
    target.scrollView = null;
    target.toolbarTitle = null;
    target.userIcon = null;
    target.userName = null;
    target.tvCollect = null;
    target.tvMobile = null;
    target.tvVersion = null;
    target.llNoLogin = null;
    target.mRlBg = null;
    target.ivJiantou = null;
    target.waitForPayCount = null;
    target.waitForDeliveryCount = null;
    target.waitForTakeOverCount = null;
    target.returnGoodsCount = null;
    target.hasTakeOverCount = null;

    // Each listener is removed before the reference is dropped; otherwise the views would keep
    // listeners that call onViewClicked on a fragment whose fields are now null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    imgMessageView.setOnClickListener(null);
    imgMessageView = null;
    imgSettingsView.setOnClickListener(null);
    imgSettingsView = null;
    bannerView.setOnClickListener(null);
    bannerView = null;
    view2131297432.setOnClickListener(null);
    view2131297432 = null;
    imgQrcodeView.setOnClickListener(null);
    imgQrcodeView = null;
    tvMyKcView.setOnClickListener(null);
    tvMyKcView = null;
    tvMyThView.setOnClickListener(null);
    tvMyThView = null;
    tvMyThjlView.setOnClickListener(null);
    tvMyThjlView = null;
    tvCshhrView.setOnClickListener(null);
    tvCshhrView = null;
    tvSjrzView.setOnClickListener(null);
    tvSjrzView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    tvOnlineServiceView.setOnClickListener(null);
    tvOnlineServiceView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvWalletView.setOnClickListener(null);
    tvWalletView = null;
    rlMyOrderView.setOnClickListener(null);
    rlMyOrderView = null;
    allOrdersView.setOnClickListener(null);
    allOrdersView = null;
    waitForPayView.setOnClickListener(null);
    waitForPayView = null;
    waitForDeliveryView.setOnClickListener(null);
    waitForDeliveryView = null;
    waitForTakeOverView.setOnClickListener(null);
    waitForTakeOverView = null;
    hasTakeOverView.setOnClickListener(null);
    hasTakeOverView = null;
    returnGoodsView.setOnClickListener(null);
    returnGoodsView = null;
    serviceAgreementView.setOnClickListener(null);
    serviceAgreementView = null;
    serviceAgreement2View.setOnClickListener(null);
    serviceAgreement2View = null;
    ivJiantouView.setOnClickListener(null);
    ivJiantouView = null;
    llNoLoginView.setOnClickListener(null);
    llNoLoginView = null;
    copyUseridView.setOnClickListener(null);
    copyUseridView = null;
    showVipCardInfoView.setOnClickListener(null);
    showVipCardInfoView = null;
  }
}
