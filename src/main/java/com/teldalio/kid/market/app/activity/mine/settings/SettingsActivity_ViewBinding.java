/*
 * Connects SettingsActivity's annotated fields and click handler to its views. The constructor
 * looks up each required view by id under a root view, which is the window's decor view when only
 * the activity is passed. It writes six view fields into the activity and attaches a debouncing
 * listener to nine views, all forwarding to onViewClicked. It keeps the activity and each clicked
 * view so unbind can clear the activity's fields and detach every listener. unbind works once; a
 * second call throws.
 */
package com.teldalio.kid.market.app.activity.mine.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Kept only so unbind can remove each listener. tv_edit_nick is both an activity field and a
   * click target, so it is referenced here and in the activity.
   */
  private View tvEditNickView;
  private View tvEditInfoView;
  private View llAccountSecurityView;
  private View llAddrView;
  private View llCustomerServiceView;
  private View llClearCacheView;
  private View llAboutUsView;
  private View btnLogoutView;
  private View rtvUnbindView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searches from the decor view, so any view in the activity's window can be found; this must
    // run after the layout is set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    // One lookup serves both the field and the click binding. castView then checks that the view
    // is a TextView, and the description string names both uses in the exception when the id is
    // missing or the type differs.
    view = Utils.findRequiredView(source, R.id.tv_edit_nick, "field 'tvEditNick' and method 'onViewClicked'");
    target.tvEditNick = Utils.castView(view, R.id.tv_edit_nick, "field 'tvEditNick'", TextView.class);
    tvEditNickView = view;
    // The debouncing listener ignores taps that arrive while a previous tap is still being
    // handled, so a quick double tap on logout opens one popup, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", TextView.class);
    // Bound without a cast because the activity field is a plain View.
    target.viewBindWXDi = Utils.findRequiredView(source, R.id.view_bind_wx_di, "field 'viewBindWXDi'");
    target.llBindWX = Utils.findRequiredViewAsType(source, R.id.ll_bind_wx, "field 'llBindWX'", LinearLayout.class);
    // Views bound only for clicks are stored here, not in the activity.
    view = Utils.findRequiredView(source, R.id.tv_edit_info, "method 'onViewClicked'");
    tvEditInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_security, "method 'onViewClicked'");
    llAccountSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_addr, "method 'onViewClicked'");
    llAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer_service, "method 'onViewClicked'");
    llCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onViewClicked'");
    llClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onViewClicked'");
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_unbind, "method 'onViewClicked'");
    rtvUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // target doubles as the bound flag: it is nulled right after this check, so a second unbind
    // throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six field bindings are cleared here; the nine click views are handled below.
    target.userIcon = null;
    target.userName = null;
    target.tvEditNick = null;
    target.userLevel = null;
    target.viewBindWXDi = null;
    target.llBindWX = null;

    // Removing each listener drops the anonymous object that refers back to the activity.
    tvEditNickView.setOnClickListener(null);
    tvEditNickView = null;
    tvEditInfoView.setOnClickListener(null);
    tvEditInfoView = null;
    llAccountSecurityView.setOnClickListener(null);
    llAccountSecurityView = null;
    llAddrView.setOnClickListener(null);
    llAddrView = null;
    llCustomerServiceView.setOnClickListener(null);
    llCustomerServiceView = null;
    llClearCacheView.setOnClickListener(null);
    llClearCacheView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    rtvUnbindView.setOnClickListener(null);
    rtvUnbindView = null;
  }
}
