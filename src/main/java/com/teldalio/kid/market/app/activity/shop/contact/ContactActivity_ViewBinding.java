/*
 * Connects ContactActivity's annotated fields to views found by id under a root view. It also
 * sends clicks on btn_save and tv_mobile to onViewClicked. The constructor must run after the
 * activity's layout is set, because each required lookup throws if its id is missing. unbind
 * undoes everything and may be called only once.
 */
package com.teldalio.kid.market.app.activity.shop.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ContactActivity target;

  /**
   * Kept so that unbind can remove the click listeners from these two views.
   */
  private View btnSaveView;
  private View tvMobileView;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    // If the view is missing or of the wrong type, the exception message includes the description
    // string that names the field.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'onViewClicked'");
    target.tvMobile = Utils.castView(view, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    tvMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLxndtjr = Utils.findRequiredViewAsType(source, R.id.tv_lxndtjr, "field 'tvLxndtjr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before anything else, so a second unbind throws instead of
    // clearing fields twice.
    ContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btnSave = null;
    target.civAvatar = null;
    target.tvMobile = null;
    target.tvLxndtjr = null;

    // Removing the listeners stops these views from calling into an activity that has been
    // unbound.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    tvMobileView.setOnClickListener(null);
    tvMobileView = null;
  }
}
