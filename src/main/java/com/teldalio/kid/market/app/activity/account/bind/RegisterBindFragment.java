/*
 * Binds an account to a phone number. The user requests a verification code, can show or hide a
 * referral code field, and submits; on success the returned account is stored in UserSession and
 * MainActivity is opened. Clicks on the send-code, referral toggle, register, agreement and
 * go-to-login views all pass through btnClick. A send-code click starts a one-second countdown on
 * the handler and sends the code request. A register click checks the phone and code before
 * calling register(). The bindExtra argument from newInstance is read in initViews and passed to
 * the register request and to any LoginFragment that replaces this one.
 */
package com.teldalio.kid.market.app.activity.account.bind;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import app.session.UserSession;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterBindFragment extends BaseFragment {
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
     * True from the moment btnClick sends a register request until that request's onResponse or
     * onFailure runs; while it is true, further register clicks send nothing.
     */
    private boolean submitting = false;
    private MarketApiService apiService;
    /**
     * Each in-flight call is kept so a newer request can cancel the older one and onDestroyView
     * can cancel it.
     */
    private Call<ApiResult<String>> sendCodeCall;
    private Call<ApiResult<AccountModel>> registerCall;
    private XPopup popup;
    /**
     * Starts false, so the referral field is visible at first; each tv_contact_us click flips it.
     */
    private boolean referralHidden;
    private String bindExtra;
    /**
     * 在 Handler 使用弱引用，可以防止因 Handler 忘了 removeCallbacksAndMessages 操作，被隐式持有该 Activity 的 Bug
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<RegisterBindFragment> fragmentRef;

        public WeakHandler(RegisterBindFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
    }

    /**
     * Runs countdownTask on the main thread; onDestroy sets it to null, and btnClick checks for
     * null before posting.
     */
    private Handler handler = new WeakHandler(this);
    /**
     * Static, so the remaining seconds are shared by every instance of this fragment; it is reset
     * to 60 when the countdown ends, in failCode and in onDestroy.
     */
    private static int secondsLeft = 60;

    /**
     * Stores bindExtra under the EXTRA_ARG1 key, which is the key initViews reads it back from.
     */
    public static RegisterBindFragment newInstance(String bindExtra) {
        RegisterBindFragment fragment = new RegisterBindFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_ARG1",bindExtra);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_bind;
    }

    /**
     * These hold the last trimmed input, captured on each send-code or register click.
     */
    private String phone = "";
    private String code = "";
    private String referralCode = "";

    /**
     * Cancels any pending register call so only the latest response is handled, then sends
     * bindExtra, phone, code and referralCode. If the referral field was hidden, the toggle has
     * already cleared it, so an empty string is sent.
     */
    public void register(String phone, String code, String referralCode, String passwordConfirm, boolean referralHidden) {
        if (registerCall != null && !registerCall.isCanceled()) {
            registerCall.cancel();
        }
        registerCall = ApiServiceHolder.get().appNetService().registerBind(bindExtra,phone, code,referralCode);
        registerCall.enqueue(new Callback<ApiResult<AccountModel>>() {
            @Override
            public void onResponse(@NonNull Call<ApiResult<AccountModel>> call, @NonNull Response<ApiResult<AccountModel>> response) {
                // Cleared before the body is checked, so any outcome, including a null body,
                // allows another attempt.
                submitting = false;
                ApiResult<AccountModel> result = response.body();
                // Retrofit leaves the body null for a non-2xx response, and in that case no
                // message is shown.
                if (result != null) {
                    if (result.success) {
                        AccountModel AccountModel = result.result;
                        // A successful reply with no account is handled as a failure and shows the
                        // server's message.
                        if (null != AccountModel) {
                            successRegister(AccountModel);
                        } else {
                            fail(result.message);
                        }
                    } else {
                        fail(result.message);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResult<AccountModel>> call, @NonNull Throwable t) {
                submitting = false;
            }
        });
    }

    public void fail(String info) {
        submitting = false;
        ToastUtils.showShort(info);
    }

    /**
     * Saves the login flag, the token and the account model to UserSession before opening
     * MainActivity. It then asks ActivityCollector to remove every activity it tracks.
     */
    public void successRegister(AccountModel AccountModel) {
        submitting = false;
        ToastUtils.showLong("账号绑定成功");
        UserSession.setLogined(true);
        UserSession.setToken(AccountModel.getToken());
        UserSession.setAccountModel(AccountModel);
        MainActivity.start(getActivity());
        ActivityCollector.removeAllActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Casts the host to BindAccountActivity, so this fragment must be attached to that
        // activity or the cast throws ClassCastException.
        ImageView imageView = ((BindAccountActivity) getActivity()).getImageView();
        imageView.setBackgroundResource(R.drawable.bg_my_top_status);
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        apiService = ApiServiceHolder.get().appNetService();
        Bundle bundle = getArguments();
        if (bundle != null) {
            bindExtra = bundle.getString("EXTRA_ARG1");
        }
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Switches to the checked background once the trimmed text is a valid phone
                // number; no branch sets the other background again.
                if (IdCardUtils.isPhoneNumber(s.toString().trim())) {
                    sendCode.setBackgroundResource(R.drawable.shape_radio13_send_code_checked);
                }
            }
        });
    }


    @OnClick({R.id.send_code, R.id.tv_contact_us, R.id.btn_register, R.id.service_agreement, R.id.tv_go_login})
    void btnClick(View v) {
        switch (v.getId()) {
            case R.id.send_code:
                // noDoubleClick filters rapid repeat taps before the phone number is read.
                if (ClickUtils.noDoubleClick()) {
                    phone = etPhone.getText().toString().trim();
                    KeyboardUtils.hideSoftInput(getActivity());
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort(R.string.toast_mobile_empty);
                        return;
                    }
                    if (!IdCardUtils.isPhoneNumber(phone)) {
                        ToastUtils.showShort(R.string.toast_mobile_error);
                        return;
                    }
                    // post rather than postDelayed runs the first tick at once, so the label shows
                    // 59 straight away.
                    if (null != handler) {
                        handler.post(countdownTask);
                    }
                    // The countdown starts before the request, so the button is disabled while the
                    // request is pending; failCode stops the countdown if the server rejects the
                    // request.
                    sendCode(phone, 6);
                }
                break;
            case R.id.service_agreement:
                WebActivity.start(getContext(), getString(R.string.title_agree_user), "http://api.example/app/views/index.html#/license");
                break;
            // Hiding the referral field also empties it, so a later register sends an empty
            // referral code; showing it again restores the field but not the old text.
            case R.id.tv_contact_us://或者有邀请码按钮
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
            case R.id.btn_register:
                KeyboardUtils.hideSoftInput(getActivity());
                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();
                referralCode = etReferralCode.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                String passwordConfirm = etPasswordConfirm.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(R.string.toast_mobile_empty);
                    return;
                }
                if (!IdCardUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort(R.string.toast_mobile_error);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(R.string.toast_auth_code_empty);
                    return;
                }
                // The code must be exactly 6 characters after trimming; for example, "12345" is
                // rejected here.
                if (code.length() != 6) {
                    ToastUtils.showShort(R.string.toast_auth_code_error);
                    return;
                }
                if (!submitting) {
                    submitting = true;
                    register(phone, code, referralCode, passwordConfirm, referralHidden);
                }
                break;
            case R.id.tv_go_login:
                // Replaces this fragment in R.id.container with a LoginFragment that carries the
                // same bindExtra; no back-stack entry is added, so Back does not return here.
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.replace(R.id.container, LoginFragment.newInstance(bindExtra));
                fragmentTransaction.commit();
                break;
            default:
                break;
        }
    }

    /**
     * Each tick lowers the shared counter and re-posts itself one second later. Starting from 60,
     * the first tick shows 59 and the sixtieth shows 0. The next tick finds 0, resets the counter
     * to 60, shows the retry label and re-enables the button. If sendCode is null because the view
     * is gone, the tick stops re-posting.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                --secondsLeft;
                if (null != sendCode) {
                    sendCode.setEnabled(false);
                    sendCode.setText(String.valueOf(secondsLeft) + "秒后可重发");
                    handler.postDelayed(this, 1000);
                }
            } else {
                secondsLeft = 60;
                if (null != sendCode) {
                    sendCode.setText("重新获取");
                    sendCode.setEnabled(true);
                    handler.removeCallbacks(countdownTask);
                }
            }
        }
    };

    /**
     * Cancels a pending send-code call first. A success shows the server's message, and a
     * rejection restores the button through failCode.
     */
    public void sendCode(String phone, int type) {
        if (sendCodeCall != null && !sendCodeCall.isCanceled()) {
            sendCodeCall.cancel();
        }
        sendCodeCall = apiService.sendAuthCode(phone, type);
        sendCodeCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(@NonNull Call<ApiResult<String>> call, @NonNull Response<ApiResult<String>> response) {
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
            public void onFailure(@NonNull Call<ApiResult<String>> call, @NonNull Throwable t) {
                // A network failure goes through fail with an empty message and leaves the
                // countdown running.
                fail("");
            }
        });
    }

    private Call<ApiResult<String>> checkRegisterCall;

    /**
     * Asks whether phone is already registered. A result of "1" opens a two-button dialog, and its
     * confirm button dismisses the dialog and swaps in LoginFragment, as tv_go_login does.
     */
    public void isRegister(String phone) {
        if (checkRegisterCall != null && !checkRegisterCall.isCanceled()) {
            checkRegisterCall.cancel();
        }
        checkRegisterCall = apiService.isRegister(phone);
        checkRegisterCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(@NonNull Call<ApiResult<String>> call, @NonNull Response<ApiResult<String>> response) {
                ApiResult<String> result = response.body();
                if (result != null && result.isSuccess()) {
                    if (result.result.equals("1")) {
                        popup = XPopup.get(getActivity())
                                .asCustom(new CenterTwoBtnPop(getActivity(), "您已经是乐童用户，请直接登录！", "取消", "去登录", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popup.dismiss();
                                        FragmentManager manager = getActivity().getSupportFragmentManager();
                                        FragmentTransaction fragmentTransaction = manager.beginTransaction();
                                        fragmentTransaction.replace(R.id.container, LoginFragment.newInstance(bindExtra));
                                        fragmentTransaction.commit();
                                    }
                                }));
                        popup.show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResult<String>> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Cancels the send-code and register calls when the view is torn down; Retrofit reports a
     * cancelled call to onFailure rather than onResponse.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sendCodeCall != null && !sendCodeCall.isCanceled()) {
            sendCodeCall.cancel();
        }
        if (registerCall != null && !registerCall.isCanceled()) {
            registerCall.cancel();
        }
    }

    public void success(String result) {
        ToastUtils.showShort(result);
    }

    /**
     * Undoes the countdown started in btnClick: resets the shared counter, restores the default
     * label and white text, re-enables the button and drops the pending tick.
     */
    public void failCode(String result) {
        secondsLeft = 60;
        if (null != sendCode) {
            sendCode.setText(R.string.send_code);
            sendCode.setTextColor(Color.WHITE);
            sendCode.setEnabled(true);
            handler.removeCallbacks(countdownTask);
        }
        ToastUtils.showLong(result);
    }


    /**
     * Removes every pending callback before nulling handler so no queued tick runs afterward.
     * secondsLeft is reset here because it is static and would otherwise carry over to the next
     * instance.
     */
    @Override
    public void onDestroy() {
        countdownTask = null;
        secondsLeft = 60;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }
}
