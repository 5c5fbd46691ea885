/*
 * Second registration step, where the user sets a password and the app then creates the account
 * and logs in. newInstance packs the account, auth code, referral key and VIP flag into the
 * arguments, and initViews reads them back and adds two text watchers that recolor the register
 * button. A tap on register runs a chain of checks and, if no request is in flight, calls
 * register. Its callback either calls successRegister, which stores the session and opens
 * MainActivity, or clears the in-flight flag. The back button pops the fragment back stack or
 * finishes the host.
 */
package com.teldalio.kid.market.app.activity.account.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.MainActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.ClickUtils;
import com.teldalio.kid.market.app.utils.IdCardUtils;

import app.session.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterSecondFragment extends BaseFragment {

	private static final String ARG_ACCOUNT = "arg_account";
	private static final String ARG_AUTH_CODE = "arg_auth_code";
	private static final String ARG_IS_VIP = "ARG_IS_VIP";
	/**
	 * The codeKey parameter of newInstance is stored under this key and read back into
	 * referralCode.
	 */
	private static final String ARG_REFERRAL_CODE_KEY = "ARG_REFERRAL_CODE";
	@BindView(R.id.et_password)
	EditText etPassword;
	@BindView(R.id.et_password_confirm)
	EditText etPasswordConfirm;
	@BindView(R.id.btn_register)
	TextView btnRegister;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;

	private boolean isVip;
	/**
	 * True while a register request is in flight. btnClick starts a request only when this is
	 * false, and every response path (success, fail, null body, network failure) sets it back to
	 * false.
	 */
	private boolean registering = false;
	private boolean reserved = false;
	private boolean reservedFlag = false;

	private Call<ApiResult<AccountModel>> registerCall;
	private String account;
	private String authCode;
	private String referralCode;

	public static RegisterSecondFragment newInstance(String account, String authCode, String codeKey, boolean isVip) {
		RegisterSecondFragment fragment = new RegisterSecondFragment();
		Bundle bundle = new Bundle();
		bundle.putString(ARG_ACCOUNT, account);
		bundle.putString(ARG_AUTH_CODE, authCode);
		bundle.putString(ARG_REFERRAL_CODE_KEY, codeKey);
		bundle.putBoolean(ARG_IS_VIP, isVip);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_register_second;
	}

	/**
	 * Assumes the host is RegisterActivity; under any other activity the cast throws
	 * ClassCastException.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((RegisterActivity) getActivity()).getImageView().setBackgroundResource(R.color.white);
	}

	@Override
	protected void initViews(View view, @Nullable Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// Without arguments these fields stay null and isVip stays false, so register would be
		// sent with a null account and code.
		if (bundle != null) {
			account = bundle.getString(ARG_ACCOUNT);
			authCode = bundle.getString(ARG_AUTH_CODE);
			referralCode = bundle.getString(ARG_REFERRAL_CODE_KEY);
			isVip = bundle.getBoolean(ARG_IS_VIP, false);
		}
		toolbarTitle.setText("设置密码");
		etPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The button gets the active background only when both fields pass
				// IdCardUtils.validate. This is visual only, since btnClick repeats its own
				// checks. For example, a passing value here with an empty confirm field keeps the
				// button gray.
				if (IdCardUtils.validate(s.toString().trim())) {
					if (IdCardUtils.validate(etPasswordConfirm.getText().toString().trim())) {
						btnRegister.setBackgroundResource(R.drawable.btn_bg_common_22);
					} else {
						btnRegister.setBackgroundResource(R.drawable.btn_gray);
					}
				} else {
					btnRegister.setBackgroundResource(R.drawable.btn_gray);
				}
			}
		});

		etPasswordConfirm.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Mirrors the first watcher, so the button state is updated whichever field
				// changes last.
				if (IdCardUtils.validate(s.toString().trim())) {
					if (IdCardUtils.validate(etPassword.getText().toString().trim())) {
						btnRegister.setBackgroundResource(R.drawable.btn_bg_common_22);
					} else {
						btnRegister.setBackgroundResource(R.drawable.btn_gray);
					}
				} else {
					btnRegister.setBackgroundResource(R.drawable.btn_gray);
				}
			}
		});
	}

	@OnClick(R.id.btn_register)
	void btnClick(View view) {
		// Drops taps that ClickUtils.noDoubleClick rejects, in addition to the debouncing listener
		// set up in the binding.
		if (view.getId() != R.id.btn_register || !ClickUtils.noDoubleClick()) {
			return;
		}

		KeyboardUtils.hideSoftInput(getActivity());
		String password = etPassword.getText().toString().trim();
		String confirmPassword = etPasswordConfirm.getText().toString().trim();

		// The checks run in order and stop at the first failure, each with its own toast. For
		// example, with both fields empty only the password-empty toast appears.
		if (TextUtils.isEmpty(password)) {
			ToastUtils.showShort(R.string.toast_password_empty);
			return;
		}

		if (TextUtils.isEmpty(confirmPassword)) {
			ToastUtils.showShort(R.string.toast_confirm_password_empty);
			return;
		}

		if (!IdCardUtils.validate(password)) {
			ToastUtils.showShort(R.string.toast_password_error);
			return;
		}

		// Only the password goes through validate; passing this equality check means the confirm
		// value is identical.
		if (!TextUtils.equals(password, confirmPassword)) {
			ToastUtils.showShort(R.string.toast_confirm_password_error);
			return;
		}

		// The flag is set before the request starts, so a second tap before the response arrives
		// is dropped.
		if (!registering) {
			registering = true;
			register(account, authCode, referralCode, confirmPassword, isVip);
		}
	}

	/*注册*/
	public void register(String account, String code, String referralCode,
			String password, boolean isVip) {
		// Cancels an earlier call that is still pending, so only the newest request is kept.
		if (registerCall != null && !registerCall.isCanceled()) {
			registerCall.cancel();
		}
		registerCall = ApiServiceHolder.get().appNetService()
				.register(account, code, referralCode, password, isVip);
		registerCall.enqueue(new Callback<ApiResult<AccountModel>>() {
			@Override
			public void onResponse(Call<ApiResult<AccountModel>> call,
					Response<ApiResult<AccountModel>> response) {
				ApiResult<AccountModel> result = response.body();
				// Retrofit gives a null body for non-2xx responses. That case only clears the flag
				// and shows no toast.
				if (result != null) {
					if (result.success) {
						AccountModel accountModel = result.result;
						// A success flag without an account model is treated as a failure and
						// shows the server message.
						if (accountModel != null) {
							successRegister(accountModel);
						} else {
							fail(result.message);
						}
					} else {
						fail(result.message);
					}
				} else {
					registering = false;
				}

			}

			@Override
			public void onFailure(Call<ApiResult<AccountModel>> call,
					Throwable t) {
				// Network or parsing failures clear the flag silently, so the user can tap again.
				registering = false;
			}
		});
	}

	public void failCode(String message) {
	}

	public void fail(String message) {
		registering = false;
		ToastUtils.showShort(message);
	}

	/**
	 * Stores the login flag, token and account in UserSession, then clears the activities tracked
	 * by ActivityCollector and starts MainActivity.
	 */
	public void successRegister(AccountModel accountModel) {
		registering = false;
		ToastUtils.showLong("注册成功");
		UserSession.setLogined(true);
		UserSession.setToken(accountModel.getToken());
		UserSession.setAccountModel(accountModel);

		ActivityCollector.removeAllActivity();
		MainActivity.start(getActivity());
	}

	@Override
	public void onDestroy() {
		// Hides the keyboard before teardown in case one of the password fields still holds focus.
		KeyboardUtils.hideSoftInput(getActivity());
		super.onDestroy();
	}

	@OnClick(R.id.btn_back)
	public void onViewClicked() {
		// Returns to the previous step when one is on the back stack. With an empty stack, for
		// example when this fragment was shown first, it closes the activity.
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
		} else {
			getActivity().finish();
		}
	}
}
