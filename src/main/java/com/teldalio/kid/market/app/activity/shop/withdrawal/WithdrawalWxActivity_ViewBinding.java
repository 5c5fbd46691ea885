/*
 * Binds the withdrawal screen's views to its activity. The constructor looks up the price text and
 * the copy button under a root view, and unbind later drops those references. A click on the copy
 * button reaches target.btnClick through a debouncing listener, which filters out rapid repeated
 * clicks. The one-argument form uses the window's decor view as its root, so the activity's
 * content must already be set.
 */
package com.teldalio.kid.market.app.activity.shop.withdrawal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class WithdrawalWxActivity_ViewBinding implements Unbinder {
  private WithdrawalWxActivity target;

  private View viewCopyWx;

  @UiThread
  public WithdrawalWxActivity_ViewBinding(WithdrawalWxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalWxActivity_ViewBinding(final WithdrawalWxActivity target, View source) {
    this.target = target;

    View view;
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_wx, "method 'btnClick'");
    viewCopyWx = view;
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
    WithdrawalWxActivity target = this.target;
    // unbind may run only once, because the first call nulls target and a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;

    viewCopyWx.setOnClickListener(null);
    viewCopyWx = null;
  }
}
