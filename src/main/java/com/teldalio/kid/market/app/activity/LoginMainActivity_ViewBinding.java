/*
 * Connects the login screen's views to a LoginMainActivity. It looks up the phone, auth-code and
 * password inputs, the code row and the login button by resource id and stores them on the
 * activity. It gives seven clickable views a debouncing listener, and each listener forwards to
 * the activity's one onViewClicked handler. The one-argument constructor binds against the
 * activity's decor view. unbind reverses all of this and may run only once per binding.
 */
package com.teldalio.kid.market.app.activity;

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

public class LoginMainActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null by unbind, which marks this
   * binding as cleared.
   */
  private LoginMainActivity target;

  /**
   * Each view* field keeps a clickable view so unbind can detach its listener, including views
   * that have no field on the activity.
   */
  private View viewBtnLogin;

  private View viewTvRegister;

  private View viewTvForgot;

  private View viewSendCode;

  private View viewServiceAgreement;

  private View viewIvWx;

  private View viewServiceAgreement2;

  @UiThread
  public LoginMainActivity_ViewBinding(LoginMainActivity target) {
    // Every lookup below is required, so the activity's layout must already be in place when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginMainActivity_ViewBinding(final LoginMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.rlAuthCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlAuthCode'", RelativeLayout.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etAuthCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The login button is both a field and a click target, so it is found once, cast for the
    // field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    viewBtnLogin = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound only for clicks; onViewClicked must tell them apart by the View it
    // receives.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot, "method 'onViewClicked'");
    viewTvForgot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_code, "method 'onViewClicked'");
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_agreement, "method 'onViewClicked'");
    viewServiceAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onViewClicked'");
    viewIvWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_agreement_2, "method 'onViewClicked'");
    viewServiceAgreement2 = view;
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
    LoginMainActivity target = this.target;
    // A second unbind throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.rlAuthCode = null;
    target.etAuthCode = null;
    target.etPassword = null;
    target.btnLogin = null;

    // Each listener captures the activity, so removing them keeps the views from holding the
    // activity after unbinding.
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
    viewServiceAgreement2.setOnClickListener(null);
    viewServiceAgreement2 = null;
  }
}
