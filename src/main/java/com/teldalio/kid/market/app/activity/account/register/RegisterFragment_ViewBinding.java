/*
 * Connects RegisterFragment to its inflated layout. The constructor looks up each view by id,
 * assigns it to the matching fragment field, and routes clicks on four views to btnClick through
 * debouncing listeners. unbind reverses this, nulling the fragment's view fields and detaching the
 * listeners, and may be called only once per binding.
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

public class RegisterFragment_ViewBinding implements Unbinder {
    private RegisterFragment target;

    /**
     * Kept so unbind can detach the click listeners; agreementView is held only for that, because
     * the fragment has no field for it.
     */
    private View sendCodeView, contactUsView, registerView, agreementView;

    @UiThread
    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw IllegalStateException, naming the
        // field from the given description, when the id is missing or the view has the wrong type.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etReferralCode = Utils.findRequiredViewAsType(source, R.id.et_referral_code, "field 'etReferralCode'", EditText.class);
        target.viewDiReferralCode = Utils.findRequiredView(source, R.id.view_di_referral_code, "field 'viewDiReferralCode'");
        View view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'btnClick'");
        target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
        sendCodeView = view;
        // DebouncingOnClickListener ignores a further click, on this or any other such listener,
        // until the main thread has processed the current one, which guards btnClick against
        // double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        target.tvHasYqm = Utils.findRequiredViewAsType(source, R.id.tv_has_yqm, "field 'tvHasYqm'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_contact_us, "field 'tvContactUs' and method 'btnClick'");
        target.tvContactUs = Utils.castView(view, R.id.tv_contact_us, "field 'tvContactUs'", TextView.class);
        contactUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'btnClick'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.service_agreement, "method 'btnClick'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RegisterFragment target = this.target;
        // Clearing target first makes a second unbind fail fast instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, which the sendCode null checks in
        // RegisterFragment rely on.
        target.etPhone = null;
        target.etCode = null;
        target.etReferralCode = null;
        target.viewDiReferralCode = null;
        target.sendCode = null;
        target.tvHasYqm = null;
        target.tvContactUs = null;
        target.btnRegister = null;

        // Removing the listeners drops their captured reference to the fragment from views that
        // may outlive it.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        contactUsView.setOnClickListener(null);
        contactUsView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
    }
}
