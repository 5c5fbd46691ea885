/*
 * Binds the cart screen's views into a CartFragment's fields and routes clicks on the select-all
 * checkbox and the pay button to the fragment's btnClick, then undoes all of it in unbind. The
 * constructor looks up each view by id inside the given source view and fails if one is missing or
 * of the wrong type. The two clicked views are also held here so that unbind can detach their
 * listeners. unbind may run only once, and afterwards the fragment's view fields are null.
 */
package com.teldalio.kid.market.app.activity.reserve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  /**
   * Holds the raw checkbox view so unbind can remove its listener; the target only keeps the cast
   * CheckBox.
   */
  private View cbCartAllView;

  private View btnCartPayView;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    // This one view serves both the field and the click handler, so it is looked up once, and the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.cb_cart_all, "field 'cbCartAll' and method 'btnClick'");
    target.cbCartAll = Utils.castView(view, R.id.cb_cart_all, "field 'cbCartAll'", CheckBox.class);
    cbCartAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    target.tvCartPrice = Utils.findRequiredViewAsType(source, R.id.tv_cart_price, "field 'tvCartPrice'", TextView.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    target.rightAction = Utils.findRequiredViewAsType(source, R.id.right_action, "field 'rightAction'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The pay button is only wired for clicks, and no field of the target holds it.
    view = Utils.findRequiredView(source, R.id.btn_cart_pay, "method 'btnClick'");
    btnCartPayView = view;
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
    CartFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBottom = null;
    target.toolbarTitle = null;
    target.cbCartAll = null;
    target.tvCartPrice = null;
    target.tvCartNum = null;
    target.rightAction = null;
    target.mRecyclerView = null;
    target.ivBack = null;
    target.refreshLayout = null;

    // The listeners are anonymous classes that capture the fragment, so detaching them drops those
    // references along with the held views.
    cbCartAllView.setOnClickListener(null);
    cbCartAllView = null;
    btnCartPayView.setOnClickListener(null);
    btnCartPayView = null;
  }
}
