/*
 * Looks up the two views of ReleaseHistoryActivity by ID and assigns them to its fields, then
 * clears those fields on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails if a view is missing or of the wrong type. unbind works once: a
 * second call throws IllegalStateException because target has already been set to null.
 */
package com.teldalio.kid.market.app.activity.mine.releaseGoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ReleaseHistoryActivity_ViewBinding implements Unbinder {
  private ReleaseHistoryActivity target;

  @UiThread
  public ReleaseHistoryActivity_ViewBinding(ReleaseHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseHistoryActivity_ViewBinding(ReleaseHistoryActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
