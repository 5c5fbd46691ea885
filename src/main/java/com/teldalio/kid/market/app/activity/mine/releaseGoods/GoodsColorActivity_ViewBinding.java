/*
 * Connects GoodsColorActivity's annotated fields and click handler to the views of its layout,
 * then disconnects them. The one-argument constructor searches under the window's decor view. Each
 * lookup throws if its id is missing or the view has the wrong type. The back, bottom and add
 * buttons all call onViewClicked, and their views are kept so unbind can remove the listeners.
 */
package com.teldalio.kid.market.app.activity.mine.releaseGoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class GoodsColorActivity_ViewBinding implements Unbinder {

  private GoodsColorActivity target;
  private View ivBackView;
  private View bottomView;
  private View addBrandView;

  @UiThread
  public GoodsColorActivity_ViewBinding(GoodsColorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsColorActivity_ViewBinding(final GoodsColorActivity target, View source) {
    this.target = target;

    View view;
    // Only these three fields and ivBack are assigned. The bottom and add buttons are found for
    // their clicks alone.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that comes right after another accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom, "method 'onViewClicked'");
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_brand, "method 'onViewClicked'");
    addBrandView = view;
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
    GoodsColorActivity target = this.target;
    // Clearing the target makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null is what GoodsColorActivity's late callbacks detect through
    // etName.
    target.mRecyclerView = null;
    target.etName = null;
    target.toolbarTitle = null;
    target.ivBack = null;

    // Removing the listeners means a click after unbind no longer calls into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
    addBrandView.setOnClickListener(null);
    addBrandView = null;
  }
}
