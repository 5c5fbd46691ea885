/*
 * Connects CategoryFragment to its layout: the constructor looks up four views into the fragment's
 * fields and routes taps on the search field and scan button to btnClick through debouncing
 * listeners. unbind reverses this and can run only once per binding.
 */
package com.teldalio.kid.market.app.activity.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  /**
   * Kept so unbind can remove the click listener this binding set.
   */
  private View searchKeyView;

  private View scanView;

  /**
   * Each lookup fails at once if the layout lacks the id or the view has the wrong type; the
   * quoted text names the field or method in that error.
   */
  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'flContainer'", FrameLayout.class);
    target.recyclerViewCommon = Utils.findRequiredViewAsType(source, R.id.recycler_view_common, "field 'recyclerViewCommon'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_search_key, "method 'btnClick'");
    searchKeyView = view;
    // DebouncingOnClickListener forwards the tap to doClick, which passes the clicked view so
    // btnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'btnClick'");
    scanView = view;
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
    CategoryFragment target = this.target;
    // Clearing target first makes a second call throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.recyclerView = null;
    target.flContainer = null;
    target.recyclerViewCommon = null;

    // Removing the listeners drops their references to the fragment.
    searchKeyView.setOnClickListener(null);
    searchKeyView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
