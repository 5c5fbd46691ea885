/*
 * Connects HuiyuanActivity's annotated fields to views in its layout and forwards their clicks.
 * The constructor looks up each id under a root view and casts the result to the field's type,
 * then stores it in the activity. For the eleven clickable text views it also keeps its own
 * reference and installs a debouncing listener that calls onViewClicked. unbind reverses all of
 * this by clearing the activity's fields, detaching the listeners and dropping the references, and
 * it can succeed only once per instance.
 */
package com.teldalio.kid.market.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class HuiyuanActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private HuiyuanActivity target;

  /**
   * Each clickable view is held here as well as in the activity. unbind nulls the activity fields
   * first, so these references are the only way it can still reach the views to remove their
   * listeners.
   */
  private View viewMoneyShouru;

  private View viewMoneyOrder;

  private View viewMoneyAmount;

  private View viewHyDangan;

  private View viewHyShouru;

  private View viewHyYaoqing;

  private View viewHyYouxuan;

  private View viewHyCzjy;

  private View viewHyDingzhi;

  private View viewHyPublish;

  private View viewHyKefu;

  @UiThread
  public HuiyuanActivity_ViewBinding(HuiyuanActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    // Otherwise every required lookup fails and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuiyuanActivity_ViewBinding(final HuiyuanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the description
    // string is used to build that error's message.
    view = Utils.findRequiredView(source, R.id.tv_money_shouru, "field 'tvMoneyShouru' and method 'onViewClicked'");
    // castView throws when the found view is not an AppCompatTextView, so the layout's view types
    // must match the field types.
    target.tvMoneyShouru = Utils.castView(view, R.id.tv_money_shouru, "field 'tvMoneyShouru'", AppCompatTextView.class);
    viewMoneyShouru = view;
    // After one click fires, the debouncing listener ignores further clicks until its reset runs
    // on the main thread. A quick double tap therefore opens a screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view itself is forwarded so onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    // Each of the remaining clickable views follows the same sequence: look it up, cast and assign
    // it to the activity field, keep a local reference, and attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_money_order, "field 'tvMoneyOrder' and method 'onViewClicked'");
    target.tvMoneyOrder = Utils.castView(view, R.id.tv_money_order, "field 'tvMoneyOrder'", AppCompatTextView.class);
    viewMoneyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_amount, "field 'tvMoneyAmount' and method 'onViewClicked'");
    target.tvMoneyAmount = Utils.castView(view, R.id.tv_money_amount, "field 'tvMoneyAmount'", AppCompatTextView.class);
    viewMoneyAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hy_dangan, "field 'tvHyDangan' and method 'onViewClicked'");
    target.tvHyDangan = Utils.castView(view, R.id.tv_hy_dangan, "field 'tvHyDangan'", AppCompatTextView.class);
    viewHyDangan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hy_shouru, "field 'tvHyShouru' and method 'onViewClicked'");
    target.tvHyShouru = Utils.castView(view, R.id.tv_hy_shouru, "field 'tvHyShouru'", AppCompatTextView.class);
    viewHyShouru = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hy_yaoqing, "field 'tvHyYaoqing' and method 'onViewClicked'");
    target.tvHyYaoqing = Utils.castView(view, R.id.tv_hy_yaoqing, "field 'tvHyYaoqing'", AppCompatTextView.class);
    viewHyYaoqing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hy_youxuan, "field 'tvHyYouxuan' and method 'onViewClicked'");
    target.tvHyYouxuan = Utils.castView(view, R.id.tv_hy_youxuan, "field 'tvHyYouxuan'", AppCompatTextView.class);
    viewHyYouxuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hy_czjy, "field 'tvHyCzjy' and method 'onViewClicked'");
    target.tvHyCzjy = Utils.castView(view, R.id.tv_hy_czjy, "field 'tvHyCzjy'", AppCompatTextView.class);
    viewHyCzjy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hy_dingzhi, "field 'tvHyDingzhi' and method 'onViewClicked'");
    target.tvHyDingzhi = Utils.castView(view, R.id.tv_hy_dingzhi, "field 'tvHyDingzhi'", AppCompatTextView.class);
    viewHyDingzhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hy_publish, "field 'tvHyPublish' and method 'onViewClicked'");
    target.tvHyPublish = Utils.castView(view, R.id.tv_hy_publish, "field 'tvHyPublish'", AppCompatTextView.class);
    viewHyPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hy_kefu, "field 'tvHyKefu' and method 'onViewClicked'");
    target.tvHyKefu = Utils.castView(view, R.id.tv_hy_kefu, "field 'tvHyKefu'", AppCompatTextView.class);
    viewHyKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two views have no click handler, so the lookup and cast are combined in one call and
    // no extra reference is kept.
    target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlBg'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuiyuanActivity target = this.target;
    // A second call fails here, before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so a repeated or overlapping call hits the
    // check above and does not run the rest a second time.
    this.target = null;

    // From here on the activity's view fields are null, so any activity code that runs after
    // unbind, such as a late network callback, finds no views.
    target.tvMoneyShouru = null;
    target.tvMoneyOrder = null;
    target.tvMoneyAmount = null;
    target.tvHyDangan = null;
    target.tvHyShouru = null;
    target.tvHyYaoqing = null;
    target.tvHyYouxuan = null;
    target.tvHyCzjy = null;
    target.tvHyDingzhi = null;
    target.tvHyPublish = null;
    target.tvHyKefu = null;
    target.mRlBg = null;
    target.scrollView = null;

    // Listeners are removed through the stored references because the activity fields were nulled
    // above. Each reference is then dropped so this object no longer holds the views.
    viewMoneyShouru.setOnClickListener(null);
    viewMoneyShouru = null;
    viewMoneyOrder.setOnClickListener(null);
    viewMoneyOrder = null;
    viewMoneyAmount.setOnClickListener(null);
    viewMoneyAmount = null;
    viewHyDangan.setOnClickListener(null);
    viewHyDangan = null;
    viewHyShouru.setOnClickListener(null);
    viewHyShouru = null;
    viewHyYaoqing.setOnClickListener(null);
    viewHyYaoqing = null;
    viewHyYouxuan.setOnClickListener(null);
    viewHyYouxuan = null;
    viewHyCzjy.setOnClickListener(null);
    viewHyCzjy = null;
    viewHyDingzhi.setOnClickListener(null);
    viewHyDingzhi = null;
    viewHyPublish.setOnClickListener(null);
    viewHyPublish = null;
    viewHyKefu.setOnClickListener(null);
    viewHyKefu = null;
  }
}
