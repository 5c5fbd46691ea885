/*
 * Puts one listener on tv_btn in the constructor and removes it in unbind; a second unbind throws.
 */
package com.teldalio.kid.market.app.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

/**
 * Sends clicks on SqdpStepActivity's button to btnClick; unbind removes the listener.
 */
public class SqdpStepActivity_ViewBinding implements Unbinder {
  private SqdpStepActivity target;

  private View tvBtnView;

  @UiThread
  public SqdpStepActivity_ViewBinding(SqdpStepActivity target) {
    // For an activity the search starts at the window's decor view, which holds the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SqdpStepActivity_ViewBinding(final SqdpStepActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the layout has no tv_btn.
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'btnClick'");
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The field is the only handle on the button, so the listener comes off before the field is
    // dropped.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
