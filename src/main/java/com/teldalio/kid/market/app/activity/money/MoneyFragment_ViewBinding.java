/*
 * Binds MoneyFragment's annotated fields to views found in the inflated layout and routes clicks
 * on five of them to btnClick. The constructor throws when a required view is missing or has the
 * wrong type. It keeps its own reference to each clickable view so unbind can detach its listener.
 * unbind may run only once: it nulls every bound field on the fragment and throws if called again.
 */
package com.teldalio.kid.market.app.activity.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.view.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MoneyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where a null value marks the bindings as already released.
   */
  private MoneyFragment target;

  /**
   * Separate references to the clickable views are kept because unbind nulls the fragment's fields
   * first, yet their listeners still need removing afterwards.
   */
  private View tvGuardView;

  private View tvPintuanView;

  private View tvRankView;

  private View tvUserManagerView;

  private View bannerView;

  @UiThread
  public MoneyFragment_ViewBinding(final MoneyFragment target, View source) {
    this.target = target;

    // Reused for each clickable id: found once, cast into the fragment field, remembered here,
    // then given a listener.
    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Looked up only as a plain View, so no type check applies.
    target.viewTopStatusbar = Utils.findRequiredView(source, R.id.view_top_statusbar, "field 'viewTopStatusbar'");
    target.rightAction = Utils.findRequiredViewAsType(source, R.id.right_action, "field 'rightAction'", TextView.class);
    target.ivRightAction = Utils.findRequiredViewAsType(source, R.id.iv_right_action, "field 'ivRightAction'", ImageView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_guard, "field 'tvGuard' and method 'btnClick'");
    target.tvGuard = Utils.castView(view, R.id.tv_guard, "field 'tvGuard'", TextView.class);
    tvGuardView = view;
    // DebouncingOnClickListener ignores repeat clicks arriving in quick succession, so a double
    // tap calls btnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pintuan, "field 'tvPintuan' and method 'btnClick'");
    target.tvPintuan = Utils.castView(view, R.id.tv_pintuan, "field 'tvPintuan'", TextView.class);
    tvPintuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank, "field 'tvRank' and method 'btnClick'");
    target.tvRank = Utils.castView(view, R.id.tv_rank, "field 'tvRank'", TextView.class);
    tvRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_manager, "field 'tvUserManager' and method 'btnClick'");
    target.tvUserManager = Utils.castView(view, R.id.tv_user_manager, "field 'tvUserManager'", TextView.class);
    tvUserManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner, "field 'banner' and method 'btnClick'");
    target.banner = Utils.castView(view, R.id.banner, "field 'banner'", ImageView.class);
    bannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    // Only viewpagertab and viewpager are bound here; the fragment's tabLayout field is left for
    // initViews to fill.
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.money_viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.money_viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyFragment target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.toolbarTitle = null;
    target.ivBack = null;
    target.viewTopStatusbar = null;
    target.rightAction = null;
    target.ivRightAction = null;
    target.rlToolbar = null;
    target.tvGuard = null;
    target.tvPintuan = null;
    target.tvRank = null;
    target.tvUserManager = null;
    target.banner = null;
    target.viewpagertab = null;
    target.viewpager = null;
    target.rootLayout = null;

    // Removing the listeners stops these views from holding the fragment through btnClick after
    // unbinding.
    tvGuardView.setOnClickListener(null);
    tvGuardView = null;
    tvPintuanView.setOnClickListener(null);
    tvPintuanView = null;
    tvRankView.setOnClickListener(null);
    tvRankView = null;
    tvUserManagerView.setOnClickListener(null);
    tvUserManagerView = null;
    bannerView.setOnClickListener(null);
    bannerView = null;
  }
}
