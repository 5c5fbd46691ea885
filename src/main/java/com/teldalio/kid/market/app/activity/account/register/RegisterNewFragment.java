/*
 * Drives a phone-number sign-up screen. Four text watchers tint the register button, and once the
 * phone is valid they ask the server whether that number is already registered. A single click
 * handler checks the form, requests a verification code while running a one-second resend
 * countdown, or submits the registration. Three Retrofit calls (existence check, send code,
 * register) each live in a field, so a new request cancels the previous one of its kind and
 * onDestroyView cancels any still pending. The submitting flag blocks a second register request
 * until a callback, successRegister or fail clears it.
 */
package com.teldalio.kid.market.app.activity.account.register;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.lxj.xpopup.XPopup;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.MainActivity;
import com.teldalio.kid.market.app.activity.home.WebActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.api.MarketApiService;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.IdCardUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;
import com.teldalio.kid.market.app.utils.ClickUtils;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.session.UserSession;

public class RegisterNewFragment extends BaseFragment {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_referral_code)
    EditText etReferralCode;
    @BindView(R.id.view_di_referral_code)
    View viewDiReferralCode;
    @BindView(R.id.send_code)
    TextView sendCode;
    @BindView(R.id.tv_has_yqm)
    TextView tvHasYqm;
    @BindView(R.id.tv_contact_us)
    TextView tvContactUs;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_confirm)
    EditText etPasswordConfirm;

    /**
     * Set in initViews and used by isRegister and sendCode; register instead fetches its service
     * from ApiServiceHolder on every call.
     */
    private MarketApiService appNetService;

    /**
     * Static, so the remaining seconds are shared by every instance of this fragment;
     * countdownRunnable decrements it, and failCode and onDestroy reset it to 60.
     */
    private static int countdown = 60;


    /**
     * Each of the three call fields holds the latest request of its kind, so a new request can
     * cancel a pending one and onDestroyView can cancel whatever is left.
     */
    private Call<ApiResult<String>> checkRegisterCall;

    private Call<ApiResult<String>> sendCodeCall;

    private Call<ApiResult<AccountModel>> registerCall;

    /**
     * btnClick calls this only after validation and after setting submitting, passing the
     * confirmation password, which equals the password by then. A pending register call is
     * cancelled before the new one is queued.
     */
    public void register(String phone, String authCode, String referralCode, String password,boolean referralHidden) {
        if (registerCall != null && !registerCall.isCanceled()) {
            registerCall.cancel();
        }
        registerCall = ApiServiceHolder.get().appNetService().register(phone, authCode, referralCode, password,referralHidden);
        registerCall.enqueue(new Callback<ApiResult<AccountModel>>() {
            @Override
            public void onResponse(Call<ApiResult<AccountModel>> call, Response<ApiResult<AccountModel>> response) {
                submitting = false;
                // A null body, as Retrofit returns for a non-2xx response, leaves submitting
                // cleared but shows no message.
                ApiResult<AccountModel> body = response.body();
                if (body != null) {
                    // A success flag without an account result is treated as a failure and shows
                    // the server's message.
                    if (body.success) {
                        AccountModel result = body.result;
                        if (result != null) {
                            successRegister(result);
                        } else {
                            fail(body.message);
                        }
                    } else {
                        fail(body.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<AccountModel>> call, Throwable t) {
                // A network failure only clears the flag, so the user can press register again; no
                // toast is shown.
                submitting = false;
            }
        });
    }


    /**
     * Login flag, token and account are written to UserSession before any activity is closed or
     * started, so they are already set when MainActivity starts.
     */
    public void successRegister(AccountModel model) {
        submitting = false;
        ToastUtils.showLong("注册成功");
        UserSession.setLogined(true);
        UserSession.setToken(model.getToken());
        UserSession.setAccountModel(model);
        // Closes the activities tracked by ActivityCollector, then starts MainActivity from this
        // fragment's host activity.
        ActivityCollector.removeAllActivity();
        MainActivity.start(getActivity());
    }


    /**
     * Shared failure path for register results and send-code network errors; it always clears
     * submitting, even when sendCode is the caller.
     */
    public void fail(String msg) {
        submitting = false;
        ToastUtils.showShort(msg);
    }


    /**
     * Kept in a field so the popup's own click listener can dismiss it.
     */
    private XPopup popupView;

    public static RegisterNewFragment newInstance() {
        return new RegisterNewFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_new;
    }

    /**
     * Casts the host to RegisterActivity, so this fragment requires that activity as its host; the
     * header image background is reset each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((RegisterActivity) getActivity()).getImageView().setBackgroundResource(R.drawable.bg_my_top_status);
    }


    /**
     * The four watchers share one rule. The register button gets the active background only when
     * the phone passes isPhoneNumber, the trimmed code is exactly 6 characters, and both password
     * fields pass IdCardUtils.validate. Password equality is not checked here. Only the background
     * changes, and btnClick repeats every check on press.
     */
    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        appNetService = ApiServiceHolder.get().appNetService();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString().trim();
                // Every edit that leaves a valid number hides the keyboard and sends a new
                // isRegister request, which cancels the previous check.
                if (IdCardUtils.isPhoneNumber(phone)) {
                    KeyboardUtils.hideSoftInput(getActivity());
                    isRegister(phone);
                    // The send-code background follows phone validity only; the button's enabled
                    // state is controlled by the countdown.
                    sendCode.setBackgroundResource(R.drawable.shape_radio13_send_code_checked);
                    if (etCode.getText().toString().trim().length() == 6) {
                        if (IdCardUtils.validate(etPassword.getText().toString().trim())) {
                            if (IdCardUtils.validate(etPasswordConfirm.getText().toString().trim())) {
                                btnRegister.setBackgroundResource(R.drawable.btn_bg_common_22);
                            } else {
                                btnRegister.setBackgroundResource(R.drawable.btn_gray);
                            }
                        } else {
                            btnRegister.setBackgroundResource(R.drawable.btn_gray);
                        }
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
                // The length is counted after trimming, so " 12345 " counts as 5 and keeps the
                // button gray.
                if (s.toString().trim().length() == 6) {
                    if (IdCardUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
                        if (IdCardUtils.validate(etPassword.getText().toString().trim())) {
                            if (IdCardUtils.validate(etPasswordConfirm.getText().toString().trim())) {
                                btnRegister.setBackgroundResource(R.drawable.btn_bg_common_22);
                            } else {
                                btnRegister.setBackgroundResource(R.drawable.btn_gray);
                            }
                        } else {
                            btnRegister.setBackgroundResource(R.drawable.btn_gray);
                        }
                    } else {
                        btnRegister.setBackgroundResource(R.drawable.btn_gray);
                    }
                } else {
                    btnRegister.setBackgroundResource(R.drawable.btn_gray);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (IdCardUtils.validate(s.toString().trim())) {
                    if (IdCardUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
                        if (etCode.getText().toString().trim().length() == 6) {
                            if (IdCardUtils.validate(etPasswordConfirm.getText().toString().trim())) {
                                btnRegister.setBackgroundResource(R.drawable.btn_bg_common_22);
                            } else {
                                btnRegister.setBackgroundResource(R.drawable.btn_gray);
                            }
                        } else {
                            btnRegister.setBackgroundResource(R.drawable.btn_gray);
                        }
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
                // Same four conditions as the password watcher with the two password fields
                // swapped, so editing either field re-evaluates the full rule.
                if (IdCardUtils.validate(s.toString().trim())) {
                    if (IdCardUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
                        if (etCode.getText().toString().trim().length() == 6) {
                            if (IdCardUtils.validate(etPassword.getText().toString().trim())) {
                                btnRegister.setBackgroundResource(R.drawable.btn_bg_common_22);
                            } else {
                                btnRegister.setBackgroundResource(R.drawable.btn_gray);
                            }
                        } else {
                            btnRegister.setBackgroundResource(R.drawable.btn_gray);
                        }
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
     * Asks the server whether the phone is already registered. Only a successful body whose result
     * is "1" reacts, by opening a two-button popup; any other result, a null body or a network
     * failure does nothing.
     */
    public void isRegister(String phone) {
        if (checkRegisterCall != null && !checkRegisterCall.isCanceled()) {
            checkRegisterCall.cancel();
        }
        checkRegisterCall = appNetService.isRegister(phone);
        checkRegisterCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> body = response.body();
                if (body != null && body.isSuccess()) {
                    String result = body.result;
                    if (result.equals("1")) {
                        // The only listener passed to CenterTwoBtnPop dismisses the popup and
                        // finishes the host activity, leaving this registration screen.
                        popupView = XPopup.get(getActivity()).asCustom(new CenterTwoBtnPop(getActivity(), "您已经是乐童用户，请直接登录！", "取消", "去登录", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupView.dismiss();
                                getActivity().finish();
                            }
                        }));
                        popupView.show();
                    }
                }


            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
            }
        });
    }



    /**
     * One handler serves all five bound views and dispatches on the view id; the binding class
     * wires each view to it through a debouncing listener.
     */
    @OnClick({R.id.send_code, R.id.btn_register, R.id.tv_contact_us, R.id.service_agreement, R.id.service_agreement_2})
    void btnClick(View view) {
        switch (view.getId()) {
            case R.id.service_agreement:
                WebActivity.start(getContext(), getString(R.string.title_agree_user), "http://api.shop.example/app/views/index.html#/license");
                break;
            case R.id.service_agreement_2:
                WebActivity.start(getContext(), getString(R.string.title_agree_yinsi), "http://api.shop.example/app/views/index.html#/privacy");
                break;
            // Toggles the referral section. Hiding it also clears the entered code so an old value
            // is not submitted, and referralHidden later decides whether a referral code is
            // required and is sent to the server.
            case R.id.tv_contact_us:
                if (!referralHidden) {
                    referralHidden = true;
                    viewDiReferralCode.setVisibility(View.GONE);
                    etReferralCode.setVisibility(View.GONE);
                    etReferralCode.setText("");
                    tvHasYqm.setText("or 有邀请码");
                    tvContactUs.setText("使用邀请码");
                } else {
                    referralHidden = false;
                    viewDiReferralCode.setVisibility(View.VISIBLE);
                    etReferralCode.setVisibility(View.VISIBLE);
                    tvHasYqm.setText("or 没有邀请码");
                    tvContactUs.setText("成为乐童VIP");
                }
                break;
            case R.id.send_code:
                // ClickUtils.noDoubleClick adds a second repeat filter on top of the binding's
                // debouncing; a rejected click returns without any message.
                if (!ClickUtils.noDoubleClick()) {
                    return;
                }
                //获取验证码
                phone = etPhone.getText().toString().trim();
                KeyboardUtils.hideSoftInput(getActivity());
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(R.string.toast_mobile_empty);
                } else if (!IdCardUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort(R.string.toast_mobile_error);
                } else {
                    // The countdown starts at once, before the server answers; failCode stops it
                    // and re-enables the button if the server refuses. The null check covers
                    // clicks after onDestroy has cleared the handler.
                    if (handler != null) handler.post(countdownRunnable);
                    sendCode(phone, 4);

                }
                break;
            // The checks run in a fixed order and only the first failing one shows a toast; for
            // example, a valid phone with code "12345" stops at the length check, and the password
            // fields are never examined.
            case R.id.btn_register:
                KeyboardUtils.hideSoftInput(getActivity());
                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();
                referralCode = etReferralCode.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                String confirmPassword = etPasswordConfirm.getText().toString().trim();
                //手机号是否为空
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(R.string.toast_mobile_empty);
                } else if (!IdCardUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort(R.string.toast_mobile_error);
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(R.string.toast_auth_code_empty);
                } else if (code.length() != 6) {
                    ToastUtils.showShort(R.string.toast_auth_code_error);
                } else if (!referralHidden && TextUtils.isEmpty(referralCode)) {
                    ToastUtils.showShort("推荐码不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(R.string.toast_password_empty);
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.showShort(R.string.toast_confirm_password_empty);
                } else if (!IdCardUtils.validate(password)) {
                    ToastUtils.showShort(R.string.toast_password_error);
                } else if (!TextUtils.equals(password, confirmPassword)) {
                    ToastUtils.showShort(R.string.toast_confirm_password_error);
                } else {
                    //注册
                    if (!submitting) {
                        submitting = true;
                        register(phone, code, referralCode, confirmPassword,referralHidden);
                    }
                }
                break;
        }
    }

    /**
     * False by default, so a referral code is required until the user toggles the section off.
     */
    private boolean referralHidden;
    private boolean submitting = false;

    /**
     * Handler subclass that keeps only a weak reference to the fragment and adds no message
     * handling; it is used here just to post countdownRunnable.
     */
    private static class WeakFragmentHandler extends Handler {

        private final WeakReference<RegisterNewFragment> fragmentRef;

        public WeakFragmentHandler(RegisterNewFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

    }

    /**
     * Set to null in onDestroy, which is why the send-code branch checks it before posting.
     */
    private Handler handler = new WeakFragmentHandler(this);

    /**
     * The last values read from the form in btnClick; each send-code or register click overwrites
     * them.
     */
    private String phone = "";
    private String code = "";
    private String referralCode = "";

    /**
     * Requests a verification code, and btnClick always passes way 4. Success shows the server's
     * message, a refusal goes to failCode to reset the countdown, and a network error goes to
     * fail, which leaves the countdown running.
     */
    public void sendCode(String phone, int way) {
        if (sendCodeCall != null && !sendCodeCall.isCanceled()) {
            sendCodeCall.cancel();
        }

        sendCodeCall = appNetService.sendAuthCode(phone, way);
        sendCodeCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> body = response.body();
                if (body != null) {
                    if (body.isSuccess()) {
                        success(body.message);
                    } else {
                        failCode(body.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                fail("");
            }
        });
    }

    /**
     * Pending register-check, send-code and register calls are cancelled once the views go away.
     * Their callbacks would otherwise touch unbound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (checkRegisterCall != null && !checkRegisterCall.isCanceled()) {
            checkRegisterCall.cancel();
        }

        if (sendCodeCall != null && !sendCodeCall.isCanceled()) {
            sendCodeCall.cancel();
        }

        if (registerCall != null && !registerCall.isCanceled()) {
            registerCall.cancel();
        }
    }

    public void success(String msg) {
        ToastUtils.showShort(msg);
    }


    /**
     * Resets the static countdown. While the view is still bound, it restores the button's text,
     * colour and clickability and removes the pending tick, so the user can request again at once.
     */
    public void failCode(String msg) {
        countdown = 60;
        if (sendCode != null) {
            sendCode.setText(R.string.send_code);
            sendCode.setTextColor(Color.WHITE);
            sendCode.setEnabled(true);
            handler.removeCallbacks(countdownRunnable);
        }
        ToastUtils.showLong(msg);
    }

    // Ticks the resend countdown once per second on the send-code button.
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // The value is decremented before it is shown. Starting from 60, the first tick shows
            // 59, the tick 59 seconds later shows 0, and one second after that the else branch
            // resets to 60 and re-enables the button.
            if (countdown > 0) {
                countdown--;
                // Once the view is unbound no further tick is posted, so the chain stops and
                // countdown keeps its current value.
                if (sendCode != null) {
                    sendCode.setEnabled(false);
                    sendCode.setText(countdown + "秒后可重发");
                    handler.postDelayed(this, 1000);
                }
            } else {
                countdown = 60;
                if (sendCode != null) {
                    sendCode.setText("重新获取");
                    sendCode.setEnabled(true);
                    handler.removeCallbacks(countdownRunnable);
                }

            }
        }
    };

    /**
     * Removes every pending callback and resets the static countdown so a later instance starts
     * from 60. The handler is nulled afterwards, so code that runs later must check it.
     */
    @Override
    public void onDestroy() {
        countdownRunnable = null;
        countdown = 60;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }
}
