/*
 * Connects the btn_qwsj view to AboutShopActivity.btnClick through a debouncing click listener.
 * unbind() detaches that listener and drops both references, so the view no longer holds the
 * activity.
 */
package com.teldalio.kid.market.app.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class AboutShopActivity_ViewBinding implements Unbinder {
  private AboutShopActivity target;

  private View btnQwsjView;

  @UiThread
  public AboutShopActivity_ViewBinding(AboutShopActivity target) {
    // Binds against the window's decor view, so the content must already be inflated, or
    // findRequiredView throws for the missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutShopActivity_ViewBinding(final AboutShopActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_qwsj, "method 'btnClick'");
    btnQwsjView = view;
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
    // A second unbind() fails here because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnQwsjView.setOnClickListener(null);
    btnQwsjView = null;
  }
}
