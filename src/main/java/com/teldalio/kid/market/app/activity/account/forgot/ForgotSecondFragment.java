/*
 * Second step of the password reset: the phone and code arrive through arguments, and the user
 * enters a new password twice. Watchers highlight the button when both fields pass
 * IdCardUtils.validate. A click validates the input and calls findPwdSave, which sends password,
 * phone and code. On success the host activity is finished, which ends the whole flow. sendCode
 * and checkPhoneAuthCode are further request methods whose success callbacks go to empty hooks
 * here. destory cancels any pending request.
 */
package com.teldalio.kid.market.app.activity.account.forgot;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.api.MarketApiService;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.utils.ClickUtils;
import com.teldalio.kid.market.app.utils.IdCardUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忘记密码 - 第二步
 *
 */

public class ForgotSecondFragment extends BaseFragment {
    /**
     * Bundle keys that newInstance writes and initViews reads back. Both places must use the same
     * keys.
     */
    private static final String ARG_ACCOUNT = "arg_account";
    private static final String ARG_AUTH_CODE = "arg_auth_code";
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_confirm)
    EditText etPasswordConfirm;
    @BindView(R.id.btn_register)
    TextView btnRegister;

    private MarketApiService apiService;
    private Call<ApiResult<String>> sendCodeCall;
    private Call<ApiResult<AccountModel>> findPwdCall;
    private Call<ApiResult<String>> checkCodeCall;

    /**
     * Read from the arguments in initViews. They stay null if there are no arguments and are
     * passed unchanged to findPwdSave.
     */
    private String account;
    private String authCode;

    public void start() {
    }

    public void success(String message) {
    }

    public void fail(String message) {
        ToastUtils.showShort(message);
    }

    public void failCode(String message) {
    }

    public void successOneRegister(String message) {
    }

    /**
     * Finishing the host activity also discards the first step held on the back stack, so the user
     * leaves the reset flow entirely.
     */
    public void successRegister(AccountModel accountModel) {
        ToastUtils.showShort(R.string.toast_forgot_success);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void loadStart() {
    }

    public void loadFinish() {
    }

    /**
     * The values go into arguments rather than fields, so they come back if the system recreates
     * the fragment.
     */
    public static ForgotSecondFragment newInstance(String account, String authCode) {
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT, account);
        args.putString(ARG_AUTH_CODE, authCode);
        ForgotSecondFragment fragment = new ForgotSecondFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forgot_second;
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            account = arguments.getString(ARG_ACCOUNT);
            authCode = arguments.getString(ARG_AUTH_CODE);
        }

        apiService = ApiServiceHolder.get().appNetService();

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only validity is checked here, not equality. "abc12345" and "abc123456" both
                // light the button, and the click handler then reports the mismatch.
                boolean isPassword = IdCardUtils.validate(s.toString().trim());
                if (isPassword) {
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
                boolean isPassword = IdCardUtils.validate(s.toString().trim());
                if (isPassword) {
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

    /**
     * Checks run in order: empty password, password rule, empty confirmation, then equality. The
     * confirmation needs no separate rule check, because after the equality test it matches a
     * password that passed.
     */
    @OnClick({R.id.btn_register})
    void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                if (ClickUtils.noDoubleClick()) {
                    KeyboardUtils.hideSoftInput(getActivity());
                    String password = etPassword.getText().toString().trim();
                    String confirm = etPasswordConfirm.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.showShort(R.string.toast_password_empty);
                        return;
                    }
                    if (!IdCardUtils.validate(password)) {
                        ToastUtils.showShort(R.string.toast_password_error);
                        return;
                    }
                    if (TextUtils.isEmpty(confirm)) {
                        ToastUtils.showShort(R.string.toast_confirm_password_empty);
                        return;
                    }
                    if (!TextUtils.equals(password, confirm)) {
                        ToastUtils.showShort(R.string.toast_confirm_password_error);
                        return;
                    }
                    findPwdSave(account, authCode, confirm);
                }
                break;
        }
    }

    /**
     * Uses findPwdSendAuthCode with a phone and area. success and failCode do nothing in this
     * class, so only a network failure produces a toast.
     */
    public void sendCode(String phone, String area) {
        if (sendCodeCall != null)
            if (!sendCodeCall.isCanceled()) {
                sendCodeCall.cancel();
            }
        loadStart();
        sendCodeCall = apiService.findPwdSendAuthCode(phone, area);
        sendCodeCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(@NonNull final Call<ApiResult<String>> call,
                                   @NonNull final Response<ApiResult<String>> response) {
                loadFinish();
                final ApiResult<String> apiResult = response.body();
                if (apiResult != null) {
                    if (apiResult.success) {
                        success(apiResult.message);
                    } else {
                        failCode(apiResult.message);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResult<String>> call, @NonNull Throwable t) {
                loadFinish();
                fail("发送验证码失败");
            }
        });
    }

    /**
     * The authCode parameter shadows the field of the same name, so the value sent is the
     * argument.
     */
    public void checkPhoneAuthCode(String phone, String authCode) {
        if (checkCodeCall != null)
            if (!checkCodeCall.isCanceled()) {
                checkCodeCall.cancel();
            }
        checkCodeCall = apiService.findPwdSaveAuthCode(phone, authCode);
        checkCodeCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(@NonNull final Call<ApiResult<String>> call,
                                   @NonNull final Response<ApiResult<String>> response) {
                loadFinish();
                final ApiResult<String> apiResult = response.body();
                if (apiResult != null) {
                    if (apiResult.success) {
                        successOneRegister(apiResult.message);
                    } else {
                        fail(apiResult.message);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResult<String>> call, @NonNull Throwable t) {
                fail("请求异常，请稍后再试！");
            }
        });
    }

    /**
     * Cancels an unfinished earlier save. The API takes the password first, then phone, then code.
     * A null body is ignored, a business failure shows the server's message, and a network failure
     * shows a toast.
     */
    public void findPwdSave(String phone, String authCode, String password) {
        if (findPwdCall != null)
            if (!findPwdCall.isCanceled()) {
                findPwdCall.cancel();
            }
        findPwdCall = apiService.findPwdSave(password, phone, authCode);
        findPwdCall.enqueue(new Callback<ApiResult<AccountModel>>() {
            @Override
            public void onResponse(@NonNull final Call<ApiResult<AccountModel>> call,
                                   @NonNull final Response<ApiResult<AccountModel>> response) {
                loadFinish();
                final ApiResult<AccountModel> apiResult = response.body();
                if (apiResult != null) {
                    if (apiResult.success) {
                        final AccountModel model = apiResult.result;
                        successRegister(model);
                    } else {
                        fail(apiResult.message);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResult<AccountModel>> call, @NonNull Throwable t) {
                fail("请求异常，请稍后再试！");
            }
        });
    }

    /**
     * Cancels whichever of the three request handles exist and are not already cancelled.
     */
    public void destory() {
        if (sendCodeCall != null)
            if (!sendCodeCall.isCanceled()) {
                sendCodeCall.cancel();
            }
        if (findPwdCall != null)
            if (!findPwdCall.isCanceled()) {
                findPwdCall.cancel();
            }
        if (checkCodeCall != null)
            if (!checkCodeCall.isCanceled()) {
                checkCodeCall.cancel();
            }
    }

}
