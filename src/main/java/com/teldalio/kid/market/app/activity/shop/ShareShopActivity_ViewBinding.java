/*
 * Binds tvCode and sends taps on the copy and share buttons to onViewClicked. The two button views
 * are kept so that unbind can detach their listeners.
 */
package com.teldalio.kid.market.app.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class ShareShopActivity_ViewBinding implements Unbinder {
  private ShareShopActivity target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View viewCopyCode;

  private View viewShareShop;

  @UiThread
  public ShareShopActivity_ViewBinding(ShareShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareShopActivity_ViewBinding(final ShareShopActivity target, View source) {
    this.target = target;

    View view;
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_code, "method 'onViewClicked'");
    viewCopyCode = view;
    // The debouncing listener ignores taps that follow too quickly after one already handled, so a
    // rapid double press makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_shop, "method 'onViewClicked'");
    viewShareShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareShopActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;

    // Listeners are removed so that the views no longer hold the activity after unbinding.
    viewCopyCode.setOnClickListener(null);
    viewCopyCode = null;
    viewShareShop.setOnClickListener(null);
    viewShareShop = null;
  }
}
