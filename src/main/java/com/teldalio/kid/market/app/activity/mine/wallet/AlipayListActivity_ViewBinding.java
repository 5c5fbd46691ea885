/*
 * Links the two add-account rows in AlipayListActivity's layout to its onClick method, and removes
 * those listeners again in unbind.
 */
package com.teldalio.kid.market.app.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class AlipayListActivity_ViewBinding implements Unbinder {
  private AlipayListActivity target;

  private View zfbView;
  private View yhkView;

  @UiThread
  public AlipayListActivity_ViewBinding(AlipayListActivity target) {
    // Uses the window's decor view as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlipayListActivity_ViewBinding(final AlipayListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the text names the binding in that error.
    view = Utils.findRequiredView(source, R.id.ll_add_zfb, "method 'onClick'");
    zfbView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_yhk, "method 'onClick'");
    yhkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    zfbView.setOnClickListener(null);
    zfbView = null;
    yhkView.setOnClickListener(null);
    yhkView = null;
  }
}
