/*
 * Connects RegisterNewFragment to its inflated layout. The constructor looks up each required view
 * by id, fills the fragment's fields, and gives the five clickable views debouncing listeners that
 * all forward to btnClick. It keeps its own references to those views so unbind can detach their
 * listeners. unbind clears the fragment's view fields and may run only once; a second call throws.
 */
package com.teldalio.kid.market.app.activity.account.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class RegisterNewFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private RegisterNewFragment target;

  private View sendCodeView;

  private View tvContactUsView;

  private View btnRegisterView;

  /**
   * The two agreement views have no field in the fragment; these references exist only so unbind
   * can remove their listeners.
   */
  private View serviceAgreementView;

  private View serviceAgreement2View;

  @UiThread
  public RegisterNewFragment_ViewBinding(final RegisterNewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type, so layout ids and field types must match.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etReferralCode = Utils.findRequiredViewAsType(source, R.id.et_referral_code, "field 'etReferralCode'", EditText.class);
    target.viewDiReferralCode = Utils.findRequiredView(source, R.id.view_di_referral_code, "field 'viewDiReferralCode'");
    // A view that is both a field and a click target is found once, cast for the field, stored for
    // unbinding, and then given its listener.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'btnClick'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another one, before
    // btnClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
    target.tvHasYqm = Utils.findRequiredViewAsType(source, R.id.tv_has_yqm, "field 'tvHasYqm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_us, "field 'tvContactUs' and method 'btnClick'");
    target.tvContactUs = Utils.castView(view, R.id.tv_contact_us, "field 'tvContactUs'", TextView.class);
    tvContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'btnClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'etPasswordConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.service_agreement, "method 'btnClick'");
    serviceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_agreement_2, "method 'btnClick'");
    serviceAgreement2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is read and cleared first, so any later unbind call reaches the exception.
    RegisterNewFragment target = this.target;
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

    // Removing the listeners means the views no longer reach the fragment through the anonymous
    // click listeners that call target.btnClick.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    tvContactUsView.setOnClickListener(null);
    tvContactUsView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    serviceAgreementView.setOnClickListener(null);
    serviceAgreementView = null;
    serviceAgreement2View.setOnClickListener(null);
    serviceAgreement2View = null;
  }
}
