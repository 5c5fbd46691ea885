/*
 * Binds RetrievalRecordActivity's refreshLayout field to the refresh_layout view, which the
 * one-argument constructor finds under the window decor view, and clears the field in unbind. The
 * lookup throws when the view is missing or is not a SmartRefreshLayout. Calling unbind a second
 * time throws IllegalStateException.
 */
package com.teldalio.kid.market.app.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;

public class RetrievalRecordActivity_ViewBinding implements Unbinder {
  private RetrievalRecordActivity target;

  @UiThread
  public RetrievalRecordActivity_ViewBinding(RetrievalRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievalRecordActivity_ViewBinding(RetrievalRecordActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrievalRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
  }
}
