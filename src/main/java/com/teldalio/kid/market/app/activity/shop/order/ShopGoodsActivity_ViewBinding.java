/*
 * Binds ShopGoodsActivity's fields to views in its layout and routes five clickable views to
 * btnClick. The constructor looks up each required view by id in source and assigns it to the
 * activity's fields. It keeps the clickable views in its own fields so that unbind can later null
 * the activity's fields and detach those listeners. unbind can run once, after which the binding
 * holds no views.
 */
package com.teldalio.kid.market.app.activity.shop.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShopGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the binding as already released.
   */
  private ShopGoodsActivity target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View viewCbCartAll;

  private View viewTvSearch;

  private View viewBtnCartPay;

  private View viewTvSwitch;

  private View viewTvSjyx;

  @UiThread
  public ShopGoodsActivity_ViewBinding(ShopGoodsActivity target) {
    // Binds against the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopGoodsActivity_ViewBinding(final ShopGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing or of the wrong type. The quoted
    // description appears in the message.
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // This view is both a field and a click target, so it is found first and then cast.
    view = Utils.findRequiredView(source, R.id.cb_cart_all, "field 'cbCartAll' and method 'btnClick'");
    target.cbCartAll = Utils.castView(view, R.id.cb_cart_all, "field 'cbCartAll'", CheckBox.class);
    viewCbCartAll = view;
    // The debouncing listener ignores further clicks on any bound view until its re-enable post
    // runs on the main thread. A double tap therefore reaches btnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    target.tvCartPrice = Utils.findRequiredViewAsType(source, R.id.tv_cart_price, "field 'tvCartPrice'", TextView.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'btnClick'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cart_pay, "method 'btnClick'");
    viewBtnCartPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch, "method 'btnClick'");
    viewTvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sjyx, "method 'btnClick'");
    viewTvSjyx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopGoodsActivity target = this.target;
    // A second unbind fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchKey = null;
    target.llBottom = null;
    target.cbCartAll = null;
    target.tvCartPrice = null;
    target.tvCartNum = null;
    target.userIcon = null;
    target.userName = null;
    target.userLevel = null;
    target.tvMobile = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    viewCbCartAll.setOnClickListener(null);
    viewCbCartAll = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewBtnCartPay.setOnClickListener(null);
    viewBtnCartPay = null;
    viewTvSwitch.setOnClickListener(null);
    viewTvSwitch = null;
    viewTvSjyx.setOnClickListener(null);
    viewTvSjyx = null;
  }
}
