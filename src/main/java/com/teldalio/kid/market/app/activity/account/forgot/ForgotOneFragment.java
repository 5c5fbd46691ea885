/*
 * First step of the password reset: the user enters a phone number and a six-digit code. Text
 * watchers recolor the send-code and next buttons as the input becomes valid. Tapping send-code
 * validates the phone and shows a confirmation popup. Confirming starts countdownTask on the
 * handler and calls sendCode, and a rejected send resets the countdown through failCode. Tapping
 * next checks the input locally, then successOneRegister swaps in ForgotSecondFragment with the
 * phone and code. onDestroy cancels pending requests through destory and stops the handler.
 */
package com.teldalio.kid.market.app.activity.account.forgot;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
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
import com.lxj.xpopup.XPopup;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.api.MarketApiService;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.utils.ClickUtils;
import com.teldalio.kid.market.app.utils.IdCardUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忘记密码 - 第一步
 *
 */

public class ForgotOneFragment extends BaseFragment {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.send_code)
    TextView sendCode;
    @BindView(R.id.btn_register)
    TextView btnRegister;

    private MarketApiService apiService;
    /**
     * Request handles are kept so that a new request, or destory, can cancel one that has not
     * finished.
     */
    private Call<ApiResult<String>> sendCodeCall;
    private Call<ApiResult<String>> checkCodeCall;
    /**
     * Kept in a field so the popup's own confirm listener can dismiss it.
     */
    private XPopup popup;

    /**
     * Because the field is static, all instances share it. It is reset to 60 in failCode, in
     * onDestroy and when the countdown reaches zero.
     */
    private static int countdownSeconds = 60;
    /**
     * Drives the once-per-second countdownTask ticks. onDestroy clears it and sets it to null,
     * which the popup listener checks before posting.
     */
    private Handler handler = new Handler();
    /**
     * Captured on each button click, then handed to ForgotSecondFragment.newInstance in
     * successOneRegister.
     */
    private String phone = "";
    private String authCode = "";

    public void start() {
    }

    public void success(String message) {
        ToastUtils.showShort(message);
    }

    public void fail(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Called when the server rejects a send. It restores the button text, color and enabled state
     * and removes pending ticks, so the user can request a code again at once instead of waiting
     * out the remaining seconds.
     */
    public void failCode(String message) {
        countdownSeconds = 60;
        if (sendCode != null) {
            sendCode.setText(R.string.send_code);
            sendCode.setTextColor(Color.WHITE);
            sendCode.setEnabled(true);
            handler.removeCallbacks(countdownTask);
        }
        ToastUtils.showLong(message);
    }

    /**
     * The message argument is not read. Hiding the keyboard and removing countdown ticks happen
     * before the swap. addToBackStack lets Back return to this step with its fields.
     */
    public void successOneRegister(String message) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyboardUtils.hideSoftInput(activity);
        }
        handler.removeCallbacks(countdownTask);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, ForgotSecondFragment.newInstance(phone, authCode));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void loadStart() {
    }

    public void loadFinish() {
    }

    /**
     * Pending requests are cancelled first. Then the shared counter is reset so the next instance
     * starts at 60, and every queued tick is removed before the handler reference is dropped.
     */
    @Override
    public void onDestroy() {
        destory();
        super.onDestroy();
        countdownSeconds = 60;
        countdownTask = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public static ForgotOneFragment newInstance() {
        ForgotOneFragment fragment = new ForgotOneFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forgot_one;
    }

    @Override
    protected void initViews(final View view, @Nullable Bundle savedInstanceState) {

        // Must be assigned before sendCode or checkPhoneAuthCode runs, since both read apiService
        // directly.
        apiService = ApiServiceHolder.get().appNetService();

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is highlighted only for a valid phone. The next button is
                // highlighted only when the phone is valid and the trimmed code is exactly 6
                // characters. For example, a valid phone with code "12345" leaves it gray.
                boolean isPhone = IdCardUtils.isPhoneNumber(s.toString().trim());
                if (isPhone) {
                    sendCode.setBackgroundResource(R.drawable.shape_radio13_send_code_checked);
                    if (etCode.getText().toString().trim().length() == 6) {
                        btnRegister.setBackgroundResource(R.drawable.btn_bg_common_22);
                    } else {
                        btnRegister.setBackgroundResource(R.drawable.btn_gray);
                    }
                } else {
                    sendCode.setBackgroundResource(R.drawable.shape_radio13_send_code);
                    btnRegister.setBackgroundResource(R.drawable.btn_gray);
                }
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher, so editing either field keeps the next button's look
                // in sync with both.
                if (s.toString().trim().length() == 6) {
                    if (IdCardUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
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
     * Both branches are guarded by ClickUtils.noDoubleClick and hide the keyboard before reading
     * the trimmed input.
     */
    @OnClick({R.id.send_code, R.id.btn_register})
    void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                if (ClickUtils.noDoubleClick()) {
                    KeyboardUtils.hideSoftInput(getActivity());
                    phone = etPhone.getText().toString().trim();
                    authCode = etCode.getText().toString().trim();
                    // Checks run in order: empty phone, phone format, empty code, then code
                    // length. The first failure shows its toast and stops. For example, code
                    // "12345" fails only the last check.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort(R.string.toast_mobile_empty);
                        return;
                    }
                    if (!IdCardUtils.isPhoneNumber(phone)) {
                        ToastUtils.showShort(R.string.toast_mobile_error);
                        return;
                    }
                    if (TextUtils.isEmpty(authCode)) {
                        ToastUtils.showShort(R.string.toast_auth_code_empty);
                        return;
                    }
                    if (authCode.length() != 6) {
                        ToastUtils.showShort(R.string.toast_auth_code_error);
                        return;
                    }
                    // Proceeds without a server check. The code reaches the server only later,
                    // together with the new password, in ForgotSecondFragment.findPwdSave.
                    successOneRegister("");
                }
                break;
            case R.id.send_code:
                if (ClickUtils.noDoubleClick()) {
                    KeyboardUtils.hideSoftInput(getActivity());
                    phone = etPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort(R.string.toast_mobile_empty);
                        return;
                    }
                    if (!IdCardUtils.isPhoneNumber(phone)) {
                        ToastUtils.showShort(R.string.toast_mobile_error);
                        return;
                    }

                    // The popup text embeds the phone. Only confirming it starts the countdown and
                    // the request, with type 1, so dismissing the popup sends nothing.
                    popup = XPopup.get(getContext())
                            .asCustom(new CenterTwoBtnPop(getContext(),
                                    "可以通过短信验证码重置密码。即将发送验证码到" + phone, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popup.dismiss();
                                    //验证码倒计时
                                    if (handler != null)
                                        handler.post(countdownTask);
                                    sendCode(phone, 1);
                                }
                            }));
                    popup.show();
                }
                break;
        }
    }

    /**
     * Each run with seconds left decrements the counter, shows the remaining seconds, disables the
     * button and reposts itself after 1000 ms. From 60 the first run shows 59, and a run that
     * finds 0 re-enables the button and resets the counter to 60. Ticks continue only while
     * sendCode is bound.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds > 0) {
                countdownSeconds--;
                if (sendCode != null) {
                    sendCode.setEnabled(false);
                    sendCode.setText(String.valueOf(countdownSeconds) + "秒后可重发");
                    handler.postDelayed(this, 1000);
                }
            } else {
                countdownSeconds = 60;
                if (sendCode != null) {
                    sendCode.setEnabled(true);
                    sendCode.setText("重新获取");
                    handler.removeCallbacks(countdownTask);
                }
            }
        }
    };

    /**
     * Cancels an unfinished earlier send, then enqueues sendAuthCode. A body that is null, as
     * Retrofit returns for non-2xx responses, is ignored. A business failure resets the countdown
     * through failCode. A network failure only shows a toast, and the countdown keeps running.
     */
    public void sendCode(String mobile, int type) {
        if (sendCodeCall != null)
            if (!sendCodeCall.isCanceled()) {
                sendCodeCall.cancel();
            }
        loadStart();
        sendCodeCall = apiService.sendAuthCode(mobile, type);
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
     * Enqueues a server check of the phone and code. On success it moves to the second step, and
     * otherwise it shows the server's message. A null body is ignored.
     */
    public void checkPhoneAuthCode(String mobile, String authCode) {
        if (checkCodeCall != null)
            if (!checkCodeCall.isCanceled()) {
                checkCodeCall.cancel();
            }
        checkCodeCall = apiService.findPwdSaveAuthCode(mobile, authCode);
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
     * Cancels whichever request handles exist. A handle already cancelled is skipped, so repeated
     * calls do nothing more.
     */
    public void destory() {
        if (sendCodeCall != null)
            if (!sendCodeCall.isCanceled()) {
                sendCodeCall.cancel();
            }
        if (checkCodeCall != null)
            if (!checkCodeCall.isCanceled()) {
                checkCodeCall.cancel();
            }
    }

}
