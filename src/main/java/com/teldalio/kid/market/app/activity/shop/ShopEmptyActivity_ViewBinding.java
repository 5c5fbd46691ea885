/*
 * Sends taps on btn_empty to ShopEmptyActivity.onViewClicked and detaches that listener on unbind.
 */
package com.teldalio.kid.market.app.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class ShopEmptyActivity_ViewBinding implements Unbinder {
  private ShopEmptyActivity target;

  /**
   * Held only so that unbind can remove the click listener.
   */
  private View viewEmpty;

  @UiThread
  public ShopEmptyActivity_ViewBinding(ShopEmptyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopEmptyActivity_ViewBinding(final ShopEmptyActivity target, View source) {
    this.target = target;

    View view;
    // Lookup fails with a message naming onViewClicked if btn_empty is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_empty, "method 'onViewClicked'");
    viewEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no argument here, so the tapped view is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared directly rather than through a local copy; a second unbind still throws
    // because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
  }
}
