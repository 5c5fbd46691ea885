/*
 * Binds the SampleFragment layout's list, bottom bar, refresh layout and two buttons to the
 * fragment, and routes both button clicks to btnClick. The constructor looks up each view under
 * the given source root and keeps the two button views so that unbind can remove their listeners.
 * unbind must run exactly once; it clears every bound field on the fragment, and a second call
 * throws.
 */
package com.teldalio.kid.market.app.activity.shop.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;

public class SampleFragment_ViewBinding implements Unbinder {
  private SampleFragment target;

  private View addView;

  private View cartPayView;

  @UiThread
  public SampleFragment_ViewBinding(final SampleFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.cbCartAll = Utils.findRequiredViewAsType(source, R.id.cb_cart_all, "field 'cbCartAll'", CheckBox.class);
    target.tvCartPrice = Utils.findRequiredViewAsType(source, R.id.tv_cart_price, "field 'tvCartPrice'", TextView.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The add and pay buttons are not fields on the fragment. They are held only in this class so
    // that their listeners can be detached later.
    view = Utils.findRequiredView(source, R.id.rrl_add, "method 'btnClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share btnClick, which tells them apart by view id.
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cart_pay, "method 'btnClick'");
    cartPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SampleFragment target = this.target;
    // Guards against a second unbind after the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llBottom = null;
    target.cbCartAll = null;
    target.tvCartPrice = null;
    target.tvCartNum = null;
    target.refreshLayout = null;

    // Removing the listeners drops their captured reference to the fragment.
    addView.setOnClickListener(null);
    addView = null;
    cartPayView.setOnClickListener(null);
    cartPayView = null;
  }
}
