/*
 * Connects LoginFragment to its inflated layout. The constructor finds each required view by id,
 * casts it, assigns it to the fragment's field, and attaches debouncing click listeners to six
 * ids, all forwarding to onViewClicked. The clicked views are stored so that unbind can detach
 * their listeners and null the fragment's fields. unbind works once per binding; a second call
 * throws.
 */
package com.teldalio.kid.market.app.activity.account.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value here marks the binding as already released.
   */
  private LoginFragment target;

  /**
   * Each clickable view is kept only so that unbind can remove its listener later.
   */
  private View viewBtnLogin;

  private View viewTvRegister;

  private View viewTvForgot;

  private View viewSendCode;

  private View viewServiceAgreement;

  private View viewIvWx;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or has another type. The
    // quoted description names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.rlAuthCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlAuthCode'", RelativeLayout.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etAuthCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // btn_login is both a field and a click target, so one lookup serves both. The cast happens
    // separately so the listener can still be attached to the same view.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    viewBtnLogin = view;
    // The listener ignores clicks that arrive in quick succession and forwards the rest to the
    // fragment with the clicked view, whose id selects the case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_register and the ids after it have no field; only a listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot, "method 'onViewClicked'");
    viewTvForgot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_code, "method 'onViewClicked'");
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_agreement, "method 'onViewClicked'");
    viewServiceAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onViewClicked'");
    viewIvWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so any later unbind call reaches the check
    // above.
    this.target = null;

    target.etPhone = null;
    target.rlAuthCode = null;
    target.etAuthCode = null;
    target.etPassword = null;
    target.btnLogin = null;

    // Removing each listener drops the anonymous classes that reference the fragment, so the views
    // no longer keep it reachable.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvForgot.setOnClickListener(null);
    viewTvForgot = null;
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewServiceAgreement.setOnClickListener(null);
    viewServiceAgreement = null;
    viewIvWx.setOnClickListener(null);
    viewIvWx = null;
  }
}
