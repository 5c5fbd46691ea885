/*
 * Connects ExpressActivity to its layout. It looks up the two labels and the two clickable views
 * under the given root and stores them on the activity. Clicks are forwarded to btnClick through a
 * debouncing listener. unbind reverses every step and may run only once.
 */
package com.teldalio.kid.market.app.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class ExpressActivity_ViewBinding implements Unbinder {
  private ExpressActivity target;

  /**
   * The click views are kept here because unbind must detach their listeners after the activity's
   * fields are cleared.
   */
  private View viewCopyNo;

  private View viewKuaidiChaxuan;

  @UiThread
  public ExpressActivity_ViewBinding(ExpressActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressActivity_ViewBinding(final ExpressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted description names the field in that error.
    target.tvYDH = Utils.findRequiredViewAsType(source, R.id.tv_ydh, "field 'tvYDH'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_no, "method 'btnClick'");
    viewCopyNo = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap starts the tracking screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kuaidi_chaxuan, "method 'btnClick'");
    viewKuaidiChaxuan = view;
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
    ExpressActivity target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYDH = null;
    target.tvName = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    viewCopyNo.setOnClickListener(null);
    viewCopyNo = null;
    viewKuaidiChaxuan.setOnClickListener(null);
    viewKuaidiChaxuan = null;
  }
}
