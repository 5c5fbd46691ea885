/*
 * Butter Knife binding for SearchBrandActivity. It finds five views in the root by id, casts them
 * to the field types and assigns them to the activity. It then routes clicks on the back and scan
 * views to onViewClicked through debouncing listeners. The one-argument form uses the window's
 * decor view as the root, so the content view must already be set. unbind can run once; it nulls
 * the fields and detaches both listeners.
 */
package com.teldalio.kid.market.app.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchBrandActivity_ViewBinding implements Unbinder {
  private SearchBrandActivity target;

  /**
   * Kept only so unbind can remove these click listeners; the activity has no fields for the back
   * and scan views.
   */
  private View viewBackSearch;

  private View viewScan;

  @UiThread
  public SearchBrandActivity_ViewBinding(SearchBrandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchBrandActivity_ViewBinding(final SearchBrandActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all five views.
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'flContainer'", FrameLayout.class);
    target.recyclerViewCommon = Utils.findRequiredViewAsType(source, R.id.recycler_view_common, "field 'recyclerViewCommon'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_search, "method 'onViewClicked'");
    viewBackSearch = view;
    // Repeated clicks that arrive before the current one is handled are dropped, so onViewClicked
    // runs once per tap.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBrandActivity target = this.target;
    // target was cleared by the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchKey = null;
    target.mFlowLayout = null;
    target.recyclerView = null;
    target.flContainer = null;
    target.recyclerViewCommon = null;

    // The listeners are detached before the references are dropped, so these views stop calling
    // into the released activity.
    viewBackSearch.setOnClickListener(null);
    viewBackSearch = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
  }
}
