/*
 * Connects OrderDetailActivity's annotated fields to views in its layout and makes the copy button
 * call btnClick; unbind empties those fields and removes the click listener.
 */
package com.teldalio.kid.market.app.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  private View copyButton;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the root, so the views are looked up across the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(
      final OrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type; the quoted field
    // name appears in the error message.
    target.llPayTime = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'llPayTime'", LinearLayout.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.llTransactionNumber = Utils.findRequiredViewAsType(source, R.id.ll_transaction_number, "field 'llTransactionNumber'", LinearLayout.class);
    target.tvTransactionNumber = Utils.findRequiredViewAsType(source, R.id.tv_transaction_number, "field 'tvTransactionNumber'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.viewStatusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'viewStatusbar'");
    target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_title, "field 'mRlBg'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'btnClick'");
    copyButton = view;
    // ButterKnife's debouncing listener ignores repeated taps that come in quick succession.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call to unbind fails here, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPayTime = null;
    target.tvPayTime = null;
    target.llTransactionNumber = null;
    target.tvTransactionNumber = null;
    target.scrollView = null;
    target.viewStatusbar = null;
    target.mRlBg = null;

    // Removing the listener means the button no longer holds a reference to the activity.
    copyButton.setOnClickListener(null);
    copyButton = null;
  }
}
