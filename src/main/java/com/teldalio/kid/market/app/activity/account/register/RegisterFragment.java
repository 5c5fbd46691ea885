/*
 * First step of phone registration. It checks the phone number and six-digit code as they are
 * typed, requests an SMS code with a one-minute resend countdown, and lets the user show or hide a
 * referral-code field. Register validates every input locally and then adds RegisterSecondFragment
 * on top with the collected values. The countdown is countdownTask reposting itself on handler,
 * with its remaining seconds in a static field, so each place that stops it also sets it back to
 * 60. The host must be RegisterActivity.
 */
package com.teldalio.kid.market.app.activity.account.register;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.teldalio.kid.market.app.activity.home.WebActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.MarketApiService;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.utils.IdCardUtils;
import com.teldalio.kid.market.app.utils.ClickUtils;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册
 */
public class RegisterFragment extends BaseFragment {

    /**
     * Filled in by RegisterFragment_ViewBinding and set back to null by its unbind, which is why
     * the countdown code checks sendCode for null before touching it.
     */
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

    private MarketApiService apiService;
    /**
     * Only the latest send-code request is kept: sendCode cancels the previous one before
     * assigning a new call, and onDestroyView cancels whatever is still pending.
     */
    private Call<ApiResult<String>> sendCodeCall;
    private Call<ApiResult<AccountModel>> accountCall;
    private Call<ApiResult<String>> registerCall;
    /**
     * False by default, so the referral code is required on register until tv_contact_us hides the
     * field; it is also passed on to the next step.
     */
    private boolean referralHidden;

    /**
     * Uses the Looper of the thread that creates the fragment; it is nulled in onDestroy, and the
     * send-code branch checks for that before posting.
     */
    private Handler handler = new SafeHandler(this);
    private String phone = "";
    private String authCode = "";
    private String referralCode = "";

    /**
     * Seconds left before resending is allowed. Being static, it is shared by every instance of
     * the fragment and outlives each one, hence the resets to 60 in failCode, successOneRegister
     * and onDestroy.
     */
    private static int countdown = 60;
    private XPopup loadingDialog;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((RegisterActivity) getActivity()).getImageView().setBackgroundResource(R.drawable.bg_my_top_status);
    }

    @Override
    protected void initViews(View rootView, @Nullable Bundle savedInstanceState) {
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
                // The register button looks active only when the phone passes
                // IdCardUtils.isPhoneNumber and the trimmed code is exactly six characters; each
                // watcher checks the other field, so the result does not depend on which one
                // changed last. Only the background changes: the button stays clickable and
                // btnClick validates again.
                boolean phoneNumber = IdCardUtils.isPhoneNumber(s.toString().trim());
                if (phoneNumber) {
                    String string = etCode.getText().toString().trim();
                    if (string.length() == 6) {
                        btnRegister.setBackgroundResource(R.drawable.btn_bg_common_22);
                    } else {
                        btnRegister.setBackgroundResource(R.drawable.btn_gray);
                    }
                } else {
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
                boolean codeNumber = s.toString().trim().length() == 6;
                if (codeNumber) {
                    String phone = etPhone.getText().toString().trim();
                    if (IdCardUtils.isPhoneNumber(phone)) {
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

    @OnClick({R.id.send_code, R.id.btn_register, R.id.tv_contact_us, R.id.service_agreement})
    void btnClick(View v) {
        switch (v.getId()) {
            case R.id.send_code:
                // The countdown starts before the request is sent, so the button is disabled at
                // once; a rejection reported by the server resets it through failCode, while a
                // transport failure only shows a toast and lets it run out.
                if (ClickUtils.noDoubleClick()) {
                    phone = etPhone.getText().toString().trim();
                    KeyboardUtils.hideSoftInput(getActivity());
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort(R.string.toast_mobile_empty);
                    } else if (!IdCardUtils.isPhoneNumber(phone)) {
                        ToastUtils.showShort(R.string.toast_mobile_error);
                    } else {
                        if (handler != null) {
                            handler.post(countdownTask);
                        }
                        sendCode(phone, 4);
                    }
                }
                break;
            case R.id.btn_register:
                if (ClickUtils.noDoubleClick()) {
                    KeyboardUtils.hideSoftInput(getActivity());
                    phone = etPhone.getText().toString().trim();
                    authCode = etCode.getText().toString().trim();
                    referralCode = etReferralCode.getText().toString().trim();
                    // Checks stop at the first failure: empty phone, malformed phone, empty code,
                    // code length other than 6, then a missing referral code only while that field
                    // is shown. Inputs that pass go straight to successOneRegister with no request
                    // made.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort(R.string.toast_mobile_empty);
                    } else if (!IdCardUtils.isPhoneNumber(phone)) {
                        ToastUtils.showShort(R.string.toast_mobile_error);
                    } else if (TextUtils.isEmpty(authCode)) {
                        ToastUtils.showShort(R.string.toast_auth_code_empty);
                    } else if (authCode.length() != 6) {
                        ToastUtils.showShort(R.string.toast_auth_code_error);
                    } else if (!referralHidden && TextUtils.isEmpty(referralCode)) {
                        ToastUtils.showShort("推荐码不能为空");
                    } else {
                        successOneRegister("");
                    }
                }
                break;
            case R.id.tv_contact_us:
                // Toggles the referral field. Hiding it also clears its text, so a code typed
                // before hiding is read as the empty string and never passed on.
                if (referralHidden) {
                    referralHidden = false;
                    viewDiReferralCode.setVisibility(View.VISIBLE);
                    etReferralCode.setVisibility(View.VISIBLE);
                    tvHasYqm.setText("or 没有邀请码");
                    tvContactUs.setText("成为示例VIP");
                } else {
                    referralHidden = true;
                    viewDiReferralCode.setVisibility(View.GONE);
                    etReferralCode.setVisibility(View.GONE);
                    etReferralCode.setText("");
                    tvHasYqm.setText("or 有邀请码");
                    tvContactUs.setText("使用邀请码");
                }
                break;
            case R.id.service_agreement:
                WebActivity.start(getContext(), getString(R.string.title_agree_user),
                        "http://api.example/views/index.html#/license");
                break;
        }
    }

    /**
     * Each run decrements first, then shows the value and reposts itself one second later. From
     * 60, the first run shows 59 at once, the run at 1 shows 0, and the next run finds 0, restores
     * 60 and re-enables the button, about 60 seconds after the click. If the view is unbound, the
     * count still drops once, but the task is not reposted.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                countdown--;
                if (sendCode != null) {
                    sendCode.setEnabled(false);
                    sendCode.setText(String.valueOf(countdown) + "秒后可重发");
                    handler.postDelayed(this, 1000);
                }
            } else {
                countdown = 60;
                if (sendCode != null) {
                    sendCode.setText("重新获取");
                    sendCode.setEnabled(true);
                    handler.removeCallbacks(countdownTask);
                }
            }
        }
    };

    public void sendCode(String phone, int judgeType) {
        if (sendCodeCall != null && !sendCodeCall.isCanceled()) {
            sendCodeCall.cancel();
        }
        loadStart();
        sendCodeCall = apiService.sendAuthCode(phone, judgeType);
        sendCodeCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                loadFinish();
                // body() is null when Retrofit treats the response as unsuccessful, such as a
                // non-2xx status; then neither toast appears and the countdown keeps running.
                ApiResult<String> result = response.body();
                if (result != null) {
                    if (result.isSuccess()) {
                        success(result.message);
                    } else {
                        failCode(result.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                loadFinish();
                fail("");
            }
        });
    }

    public void checkPhoneAuthCode(String phone, String code) {
    }

    public void loadStart() {

    }

    public void loadFinish() {

    }

    public void success(String message) {
        ToastUtils.showShort(message);
    }

    public void fail(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Handles a rejection reported by the server. It undoes the countdown so the user can ask
     * again at once, and removes the pending tick so it cannot disable the button again. It then
     * shows the server's message for longer than the other toasts.
     */
    public void failCode(String message) {
        countdown = 60;
        if (sendCode != null) {
            sendCode.setText(R.string.send_code);
            sendCode.setTextColor(Color.WHITE);
            sendCode.setEnabled(true);
            handler.removeCallbacks(countdownTask);
        }
        ToastUtils.showLong(message);
    }

    /**
     * add plus addToBackStack keeps this fragment and its typed input underneath, so Back pops
     * RegisterSecondFragment and returns here.
     */
    public void successOneRegister(String message) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyboardUtils.hideSoftInput(activity);
        }
        // The views stay bound because the next step is added rather than replaced, so the ticks
        // must be stopped explicitly, and the button is reset for Back to return to.
        handler.removeCallbacks(countdownTask);
        countdown = 60;
        sendCode.setText("重新获取");
        sendCode.setEnabled(true);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // referralHidden tells the next step whether a referral code was asked for; when the field
        // was hidden, referralCode is the empty string.
        transaction.add(R.id.container, RegisterSecondFragment.newInstance(phone, authCode, referralCode, referralHidden));
        transaction.addToBackStack("register_fragment");
        transaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover requests never made, and isCanceled skips calls already cancelled.
        if (sendCodeCall != null && !sendCodeCall.isCanceled()) {
            sendCodeCall.cancel();
        }
        if (accountCall != null && !accountCall.isCanceled()) {
            accountCall.cancel();
        }
        if (registerCall != null && !registerCall.isCanceled()) {
            registerCall.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // countdown is static, so it is reset for the next instance;
        // removeCallbacksAndMessages(null) drops every pending tick before the handler is nulled.
        countdownTask = null;
        countdown = 60;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    /**
     * As a static nested class, it keeps no implicit reference to the fragment, unlike an
     * anonymous Handler; the fragment is reachable only through the weak reference.
     */
    private static class SafeHandler extends Handler {

        private final WeakReference<RegisterFragment> fragmentRef;

        public SafeHandler(RegisterFragment fragment) {
            fragmentRef = new WeakReference<RegisterFragment>(fragment);

        }
    }
}
