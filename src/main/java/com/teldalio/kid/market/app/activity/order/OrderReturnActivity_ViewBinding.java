/*
 * Connects the fields of OrderReturnActivity to the views in its layout, and sends taps on two
 * views to the activity's btnSure handler. The constructor finds each view under a source view,
 * casts it to the field's type and stores it on the target. unbind later sets those fields to null
 * and removes both click listeners, so a binding can be cleared only once.
 */
package com.teldalio.kid.market.app.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class OrderReturnActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value means the binding has already been cleared.
   */
  private OrderReturnActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the right action view.
   */
  private View rightActionView;

  private View sureView;

  @UiThread
  public OrderReturnActivity_ViewBinding(OrderReturnActivity target) {
    // The decor view covers the whole window, so the activity's content views are found under it;
    // setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderReturnActivity_ViewBinding(final OrderReturnActivity target, View source) {
    this.target = target;

    View view;
    target.viewTopStatusbar = Utils.findRequiredView(source, R.id.view_top_statusbar, "field 'viewTopStatusbar'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // One lookup serves both the rightAction field and the btnSure click, so the same view is cast
    // for the field and also given a listener; if the id is missing, the lookup throws with this
    // description.
    view = Utils.findRequiredView(source, R.id.right_action, "field 'rightAction' and method 'btnSure'");
    target.rightAction = Utils.castView(view, R.id.right_action, "field 'rightAction'", TextView.class);
    rightActionView = view;
    // The debouncing listener ignores taps that arrive before the previous tap has been handled,
    // so one quick double press does not run btnSure twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSure(clickedView);
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", LinearLayout.class);
    target.etHuohao = Utils.findRequiredViewAsType(source, R.id.et_huohao, "field 'etHuohao'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", TextView.class);
    target.etReturnPrice = Utils.findRequiredViewAsType(source, R.id.et_return_price, "field 'etReturnPrice'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    target.tvMatSize = Utils.findRequiredViewAsType(source, R.id.tv_mat_size, "field 'tvMatSize'", TextView.class);
    target.recyclerViewColor = Utils.findRequiredViewAsType(source, R.id.recycler_view_color, "field 'recyclerViewColor'", RecyclerView.class);
    // The sure button has a handler but no field, so the view is kept only in sureView for later
    // cleanup; both buttons therefore trigger the same action.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'btnSure'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSure(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderReturnActivity target = this.target;
    // A second call fails here instead of touching the views of an activity that has finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTopStatusbar = null;
    target.ivBack = null;
    target.toolbarTitle = null;
    target.rightAction = null;
    target.rlToolbar = null;
    target.etHuohao = null;
    target.etNum = null;
    target.etPrice = null;
    target.etReturnPrice = null;
    target.etRemark = null;
    target.rvList = null;
    target.tvReturn = null;
    target.tvMatSize = null;
    target.recyclerViewColor = null;

    rightActionView.setOnClickListener(null);
    rightActionView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
