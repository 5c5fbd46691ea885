/*
 * Binds the wallet withdrawal screen's views for ButterKnife: the constructor looks up each view
 * by ID, stores it in the activity's fields and routes the three clickable views (the right
 * toolbar action, the withdraw button and the account row) to the activity's click method, while
 * unbind reverses all of it. The two-argument constructor needs a view tree that contains every
 * listed ID.
 */
package com.teldalio.kid.market.app.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class WalletTXActivity_ViewBinding implements Unbinder {
  private WalletTXActivity target;

  private View viewBtnTx;

  private View viewRightAction;

  private View viewXuanzhe;

  @UiThread
  public WalletTXActivity_ViewBinding(WalletTXActivity target) {
    // Uses the activity's decor view as the root, so the lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletTXActivity_ViewBinding(final WalletTXActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when an ID is missing from the layout, so
    // a mismatched layout fails at bind time rather than later.
    target.viewTopStatusbar = Utils.findRequiredView(source, R.id.view_top_statusbar, "field 'viewTopStatusbar'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The view is kept in viewRightAction as well as cast into the field so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.right_action, "field 'rightAction' and method 'click'");
    target.rightAction = Utils.castView(view, R.id.right_action, "field 'rightAction'", TextView.class);
    viewRightAction = view;
    // The debouncing listener ignores repeat clicks that arrive before it resets, then forwards to
    // the activity's click switch, which tells the views apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.ivRightAction = Utils.findRequiredViewAsType(source, R.id.iv_right_action, "field 'ivRightAction'", ImageView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
    target.payWayTvPrice = Utils.findRequiredViewAsType(source, R.id.payWayTvPrice, "field 'payWayTvPrice'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_tx, "field 'btnTx' and method 'click'");
    target.btnTx = Utils.castView(view, R.id.btn_tx, "field 'btnTx'", TextView.class);
    viewBtnTx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    // The account row is bound only for its click, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.rl_xuanzhe, "method 'click'");
    viewXuanzhe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletTXActivity target = this.target;
    // A second unbind finds target null and throws, so unbinding can happen only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTopStatusbar = null;
    target.ivBack = null;
    target.toolbarTitle = null;
    target.rightAction = null;
    target.ivRightAction = null;
    target.rlToolbar = null;
    target.tvName = null;
    target.tvFlag = null;
    target.payWayTvPrice = null;
    target.btnTx = null;
    target.tvYue = null;

    // Listeners are removed so the views no longer hold references back to the activity through
    // their click handlers.
    viewRightAction.setOnClickListener(null);
    viewRightAction = null;
    viewBtnTx.setOnClickListener(null);
    viewBtnTx = null;
    viewXuanzhe.setOnClickListener(null);
    viewXuanzhe = null;
  }
}
