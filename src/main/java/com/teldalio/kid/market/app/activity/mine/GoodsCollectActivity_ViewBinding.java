/*
 * Wires GoodsCollectActivity to its layout. It looks up each required view in a view tree and
 * stores it in the matching activity field: the paging labels, the toolbar action, the page and
 * bottom bars, the selection counter, the refresh layout and the list. It also sends clicks on the
 * cancel view to btnClick through a debouncing listener that drops rapid repeat taps. unbind
 * clears all of these and may run only once.
 */
package com.teldalio.kid.market.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;

public class GoodsCollectActivity_ViewBinding implements Unbinder {
  private GoodsCollectActivity target;

  private View cancelView;

  @UiThread
  public GoodsCollectActivity_ViewBinding(GoodsCollectActivity target) {
    // Without an explicit root, lookups start at the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsCollectActivity_ViewBinding(final GoodsCollectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the missing field, if the layout lacks that id or holds
    // a view of another type.
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tvCurrentPage'", TextView.class);
    target.tvTotalPage = Utils.findRequiredViewAsType(source, R.id.tv_total_page, "field 'tvTotalPage'", TextView.class);
    target.rightAction = Utils.findRequiredViewAsType(source, R.id.right_action, "field 'rightAction'", TextView.class);
    target.llPage = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'llPage'", LinearLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The cancel view has no field in the activity; it is kept here only so that unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'btnClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCollectActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentPage = null;
    target.tvTotalPage = null;
    target.rightAction = null;
    target.llPage = null;
    target.rlBottom = null;
    target.tvNum = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;

    // The listener is removed so that the view no longer holds a reference to the activity through
    // the click callback.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
