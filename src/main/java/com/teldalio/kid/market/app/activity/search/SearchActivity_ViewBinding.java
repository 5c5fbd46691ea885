/*
 * Butter Knife binding for SearchActivity. The constructor finds ten views in the given root by
 * id, casts each one to its declared type and stores it in the activity's fields. It then routes
 * clicks on the back, scan and filter views to the activity's onViewClicked through debouncing
 * listeners. The one-argument constructor uses the window's decor view as the root, so it must run
 * after the content view is set. unbind undoes all of this once: it clears the fields and detaches
 * the three listeners.
 */
package com.teldalio.kid.market.app.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * These clickable views are kept here only so unbind can detach their listeners later; the
   * activity has no fields for them.
   */
  private View viewBackSearch;

  private View viewScan;

  private View viewFilter;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view is not of the given type. The
    // quoted text names the field or method in that error.
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tvCurrentPage'", TextView.class);
    target.tvTotalPage = Utils.findRequiredViewAsType(source, R.id.tv_total_page, "field 'tvTotalPage'", TextView.class);
    target.tvTJSS = Utils.findRequiredViewAsType(source, R.id.tv_tjss, "field 'tvTJSS'", TextView.class);
    target.llPage = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'llPage'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAssociativeRecyclerView = Utils.findRequiredViewAsType(source, R.id.associative_recycler_view, "field 'mAssociativeRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_search, "method 'onViewClicked'");
    viewBackSearch = view;
    // The debouncing listener drops clicks that arrive before the current one has been handled, so
    // a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onViewClicked'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onViewClicked'");
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Because target is cleared right after this check, a second unbind fails here instead of
    // working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchKey = null;
    target.mFlowLayout = null;
    target.llHistory = null;
    target.tvCurrentPage = null;
    target.tvTotalPage = null;
    target.tvTJSS = null;
    target.llPage = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.mAssociativeRecyclerView = null;

    // Each listener is removed before its reference is dropped, so the released views can no
    // longer call back into the activity.
    viewBackSearch.setOnClickListener(null);
    viewBackSearch = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
  }
}
