/*
 * Binds GoodsMaterialActivity's fields and click handler to views in its layout through
 * ButterKnife's Utils. The one-argument constructor uses the window's decor view as the root. The
 * two-argument constructor finds the RecyclerView and EditText by id and attaches debounced click
 * listeners to the bottom button and the add button, both of which call onViewClicked. unbind
 * reverses this and may run only once.
 */
package com.teldalio.kid.market.app.activity.mine.releaseGoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class GoodsMaterialActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private GoodsMaterialActivity target;

  private View viewBottom;

  private View viewAddBrand;

  @UiThread
  public GoodsMaterialActivity_ViewBinding(GoodsMaterialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsMaterialActivity_ViewBinding(final GoodsMaterialActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has a different type, so layout and
    // field types must match.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom, "method 'onViewClicked'");
    viewBottom = view;
    // The debouncing listener ignores repeat clicks until the first one is handled, so a double
    // tap does not post the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_brand, "method 'onViewClicked'");
    viewAddBrand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsMaterialActivity target = this.target;
    // A second unbind fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.etName = null;

    // Listeners are removed before the view references are dropped, so a retained view can no
    // longer call into the activity.
    viewBottom.setOnClickListener(null);
    viewBottom = null;
    viewAddBrand.setOnClickListener(null);
    viewAddBrand = null;
  }
}
