/*
 * Connects a WalletActivity to the views in its layout and sends clicks from eight views to the
 * activity's one onViewClicked method, then undoes all of it in unbind. The constructor finds each
 * view by id under the given root view and fails through ButterKnife's Utils if a required id is
 * missing or has the wrong type. Each view that gets a click listener is also kept in a field of
 * this class, so unbind can remove the listener later. unbind works only once, and a second call
 * throws.
 */
package com.teldalio.kid.market.app.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Kept only so unbind can remove the listener, because the activity has no field for this view.
   */
  private View viewCz;

  private View viewTx;

  private View viewBtnTx;

  private View viewDetailList;

  private View viewBind;

  private View viewFbgl;

  private View viewJlgl;

  private View viewRightAction;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text is used only in the error message when the id is missing or the view has the
    // wrong type.
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvBindAlipay = Utils.findRequiredViewAsType(source, R.id.tv_bind_alipay, "field 'tvBindAlipay'", TextView.class);
    // right_action is both a field and a click source, so one lookup feeds both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.right_action, "field 'rightAction' and method 'onViewClicked'");
    target.rightAction = Utils.castView(view, R.id.right_action, "field 'rightAction'", TextView.class);
    viewRightAction = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap runs onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here calls the same method and passes the view, so onViewClicked must
        // tell the views apart by their id.
        target.onViewClicked(v);
      }
    });
    target.rlWallet = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlWallet'", RelativeLayout.class);
    // This view is only a click source and gets no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_tx, "method 'onViewClicked'");
    viewTx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tx, "method 'onViewClicked'");
    viewBtnTx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cz, "method 'onViewClicked'");
    viewCz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jlgl, "method 'onViewClicked'");
    viewJlgl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fbgl, "method 'onViewClicked'");
    viewFbgl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "method 'onViewClicked'");
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_list, "method 'onViewClicked'");
    viewDetailList = view;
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
    WalletActivity target = this.target;
    // A second unbind fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTop = null;
    target.tvPrice = null;
    target.tvBindAlipay = null;
    target.rightAction = null;
    target.rlWallet = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity.
    viewRightAction.setOnClickListener(null);
    viewRightAction = null;
    viewTx.setOnClickListener(null);
    viewTx = null;
    viewBtnTx.setOnClickListener(null);
    viewBtnTx = null;
    viewCz.setOnClickListener(null);
    viewCz = null;
    viewJlgl.setOnClickListener(null);
    viewJlgl = null;
    viewFbgl.setOnClickListener(null);
    viewFbgl = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
    viewDetailList.setOnClickListener(null);
    viewDetailList = null;
  }
}
