/*
 * Connects RegisterSecondFragment to its layout. The constructor looks up the two password fields,
 * the register button and the toolbar title by id and assigns them to the fragment, then hooks the
 * register and back buttons to btnClick and onViewClicked. unbind reverses this, clearing the
 * fragment's view fields and both click listeners.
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

public class RegisterSecondFragment_ViewBinding implements Unbinder {
	private RegisterSecondFragment target;

	private View btnRegisterView;
	private View btnBackView;

	@UiThread
	public RegisterSecondFragment_ViewBinding(final RegisterSecondFragment target, View source) {
		this.target = target;

		View view;
		// Each required lookup throws at bind time if the id is missing from the layout or the
		// view has a different type.
		target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
		target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'etPasswordConfirm'", EditText.class);
		view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'btnClick'");
		target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
		btnRegisterView = view;
		// Debounced listener; btnClick still runs its own ClickUtils check inside.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.btnClick(clicked);
			}
		});
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
		btnBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		RegisterSecondFragment target = this.target;
		// Bindings can be cleared only once. A second unbind throws because target was already set
		// to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etPassword = null;
		target.etPasswordConfirm = null;
		target.btnRegister = null;
		target.toolbarTitle = null;

		btnRegisterView.setOnClickListener(null);
		btnRegisterView = null;
		btnBackView.setOnClickListener(null);
		btnBackView = null;
	}
}
