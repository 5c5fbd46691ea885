/*
 * Binds MyStockActivity's recycler view and search field from the given source view, and sends
 * search-button clicks to the activity's btnClick through a debouncing listener. The one-argument
 * constructor searches the window's decor view. unbind nulls the fields and removes the listener,
 * and it may run only once per binding because a second call throws.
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

public class MyStockActivity_ViewBinding implements Unbinder {
  private MyStockActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View searchView;

  @UiThread
  public MyStockActivity_ViewBinding(MyStockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStockActivity_ViewBinding(final MyStockActivity target, View source) {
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
    MyStockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.etSearchKey = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
