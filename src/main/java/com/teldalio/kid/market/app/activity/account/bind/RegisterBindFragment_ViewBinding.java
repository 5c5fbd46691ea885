/*
 * Connects RegisterBindFragment to its layout. The constructor looks up each required view by id,
 * assigns it to the matching fragment field, and routes clicks on five views to btnClick through
 * debouncing listeners. unbind reverses this by nulling the fragment's fields and detaching each
 * listener, and it can only succeed once. The five *View fields are read only in unbind, where
 * they let the listeners be detached.
 */
package com.teldalio.kid.market.app.activity.account.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class RegisterBindFragment_ViewBinding implements Unbinder {
  private RegisterBindFragment target;

  private View sendCodeView;
  private View tvContactUsView;
  private View btnRegisterView;
  private View serviceAgreementView;
  private View tvGoLoginView;

  @UiThread
  public RegisterBindFragment_ViewBinding(final RegisterBindFragment target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etReferralCode = Utils.findRequiredViewAsType(source, R.id.et_referral_code, "field 'etReferralCode'", EditText.class);
    target.viewDiReferralCode = Utils.findRequiredView(source, R.id.view_di_referral_code, "field 'viewDiReferralCode'");
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'btnClick'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    // DebouncingOnClickListener drops rapid repeated clicks; for send_code this adds to the
    // ClickUtils check inside btnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.tvHasYqm = Utils.findRequiredViewAsType(source, R.id.tv_has_yqm, "field 'tvHasYqm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_us, "field 'tvContactUs' and method 'btnClick'");
    target.tvContactUs = Utils.castView(view, R.id.tv_contact_us, "field 'tvContactUs'", TextView.class);
    tvContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'btnClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'etPasswordConfirm'", EditText.class);
    // service_agreement and tv_go_login have no field in the fragment, so only their view is kept,
    // for detaching the listener later.
    view = Utils.findRequiredView(source, R.id.service_agreement, "method 'btnClick'");
    serviceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_login, "method 'btnClick'");
    tvGoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterBindFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.etReferralCode = null;
    target.viewDiReferralCode = null;
    target.sendCode = null;
    target.tvHasYqm = null;
    target.tvContactUs = null;
    target.btnRegister = null;
    target.etPassword = null;
    target.etPasswordConfirm = null;

    // Detaching the listeners releases the anonymous classes that hold the fragment reference.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    tvContactUsView.setOnClickListener(null);
    tvContactUsView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    serviceAgreementView.setOnClickListener(null);
    serviceAgreementView = null;
    tvGoLoginView.setOnClickListener(null);
    tvGoLoginView = null;
  }
}
