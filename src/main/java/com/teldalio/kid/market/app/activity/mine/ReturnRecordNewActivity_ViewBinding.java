/*
 * Binds ReturnRecordNewActivity's list and search field from a source view and throws if a
 * required view is absent. Search-button clicks go through a debouncing listener to btnClick.
 * Without an explicit source, the window's decor view is searched. unbind nulls the target's
 * fields and removes the listener. Because target is cleared first, a second unbind throws instead
 * of running again.
 */
package com.teldalio.kid.market.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class ReturnRecordNewActivity_ViewBinding implements Unbinder {
  private ReturnRecordNewActivity target;

  /**
   * Held only so that unbind can remove the listener from the same view.
   */
  private View searchView;

  @UiThread
  public ReturnRecordNewActivity_ViewBinding(ReturnRecordNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnRecordNewActivity_ViewBinding(final ReturnRecordNewActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mRecyclerView'", RecyclerView.class);
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'btnClick'");
    searchView = view;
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
    ReturnRecordNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.etSearchKey = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
