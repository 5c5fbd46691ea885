/*
 * Connects ExpressShowActivity to its layout. It looks up every annotated view under the given
 * root, checks each one's type, and stores it on the activity. The copy label is both a field and
 * a click source, forwarding through a debouncing listener to btnClick. unbind nulls every field,
 * detaches that listener, and may run only once.
 */
package com.teldalio.kid.market.app.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.teldalio.kid.market.app.R;

public class ExpressShowActivity_ViewBinding implements Unbinder {
  private ExpressShowActivity target;

  /**
   * Only the copy label has a click handler, so it is the only view kept for unbind to detach.
   */
  private View viewCopyCode;

  @UiThread
  public ExpressShowActivity_ViewBinding(ExpressShowActivity target) {
    // Searches from the window's decor view, which requires the content layout to be attached
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressShowActivity_ViewBinding(final ExpressShowActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View with no type check, because the field is declared as View.
    target.viewTopStatusbar = Utils.findRequiredView(source, R.id.view_top_statusbar, "field 'viewTopStatusbar'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rightAction = Utils.findRequiredViewAsType(source, R.id.right_action, "field 'rightAction'", TextView.class);
    target.ivRightAction = Utils.findRequiredViewAsType(source, R.id.iv_right_action, "field 'ivRightAction'", ImageView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", LinearLayout.class);
    target.expressIvImg = Utils.findRequiredViewAsType(source, R.id.expressIvImg, "field 'expressIvImg'", RoundedImageView.class);
    target.tvKdgs = Utils.findRequiredViewAsType(source, R.id.tv_kdgs, "field 'tvKdgs'", TextView.class);
    target.tvKdCode = Utils.findRequiredViewAsType(source, R.id.tv_kd_code, "field 'tvKdCode'", TextView.class);
    // The description names both the field and the method, so an error for a missing id points at
    // both users of the view.
    view = Utils.findRequiredView(source, R.id.tv_copy_code, "field 'tvCopyCode' and method 'btnClick'");
    // castView checks that the view already found is a TextView before storing it, reusing the
    // single lookup for both field and listener.
    target.tvCopyCode = Utils.castView(view, R.id.tv_copy_code, "field 'tvCopyCode'", TextView.class);
    viewCopyCode = view;
    // The debouncing listener ignores a repeat tap before the previous one is handled, so one
    // toast and one copy per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The RecyclerView is found here, so initRecyclerView in the activity depends on this binding
    // having run first.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressShowActivity target = this.target;
    // target is nulled on the first call, so calling unbind twice throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTopStatusbar = null;
    target.ivBack = null;
    target.toolbarTitle = null;
    target.rightAction = null;
    target.ivRightAction = null;
    target.rlToolbar = null;
    target.expressIvImg = null;
    target.tvKdgs = null;
    target.tvKdCode = null;
    target.tvCopyCode = null;
    target.tvDate = null;
    target.tvNum = null;
    target.mRecyclerView = null;

    // Detaching the listener releases the anonymous class holding target, so the view no longer
    // keeps the activity reachable.
    viewCopyCode.setOnClickListener(null);
    viewCopyCode = null;
  }
}
