/*
 * Login-and-bind screen shown inside BindAccountActivity's container. Text watchers tint the login
 * button once the phone and password both pass their checks. A tap on the button runs
 * validateInput, which toasts the first bad field or otherwise calls register to send the phone,
 * password and token through registerBind. A reply holding a non-null AccountModel goes to
 * success, which fills UserSession, clears collected activities, opens MainActivity and posts an
 * AccountEvent. Other server replies are shown through fail. Any in-flight request is cancelled
 * before a new one starts and again in onDestroyView.
 */
package com.teldalio.kid.market.app.activity.account.bind;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.igexin.sdk.PushManager;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.MainActivity;
import com.teldalio.kid.market.app.activity.home.WebActivity;
import com.teldalio.kid.market.app.activity.account.forgot.ForgotActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.ClickUtils;
import com.teldalio.kid.market.app.utils.IdCardUtils;

import app.event.AccountEvent;
import app.session.UserSession;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>
 * 登录
 * </p>
 */
public class LoginFragment extends BaseFragment {

    public static final int MODE_DEFAULT = 0x73;
    public static final int MODE_SECOND = 0x74;
    public static final int MODE_THIRD = 0x75;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.rl_code)
    RelativeLayout rlAuthCode;
    @BindView(R.id.et_code)
    EditText etAuthCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    /**
     * The reference is held so that a repeated submit cancels the previous bind request before
     * issuing a new one.
     */
    Call<ApiResult<AccountModel>> registerCall;

    private Call<ApiResult<AccountModel>> loginCall;

    private boolean loading = false;

    private int mode = MODE_DEFAULT;
    private boolean checked = false;
    /**
     * Starts as an empty string. initViews overwrites it with the fragment argument, which becomes
     * null if newInstance was given null.
     */
    private String extraArg = "";

    /**
     * The token travels in the arguments bundle rather than a field, so the framework restores it
     * when it re-creates the fragment.
     */
    public static LoginFragment newInstance(String token) {
        LoginFragment registerShopFragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_ARG1", token);
        registerShopFragment.setArguments(bundle);
        return registerShopFragment;
    }

    /**
     * The switch has no case for the send_code and iv_wx ids, so a click on either does nothing
     * here.
     */
    @OnClick({R.id.btn_login, R.id.service_agreement, R.id.tv_forgot, R.id.iv_wx, R.id.tv_register, R.id.send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forgot:
                ForgotActivity.start(getContext());
                break;
            case R.id.service_agreement:
                WebActivity.start(getContext(), getString(R.string.title_agree_user), "http://lsapi.example/app/views/index.html#/license");
                break;
            case R.id.btn_login:
                // Validation runs only when ClickUtils.noDoubleClick allows it. This check comes
                // on top of the debouncing listener set by the view binding.
                if (ClickUtils.noDoubleClick()) {
                    validateInput();
                }
                break;
            case R.id.tv_register:
                // The register link hands the same extraArg to RegisterBindFragment, so the token
                // survives the switch between the two screens.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, RegisterBindFragment.newInstance(extraArg));
                transaction.commit();
                break;
        }
    }

    /**
     * Checks run in a fixed order: network, then phone, then password, then code. Password checks
     * apply only while etPassword is visible, and code checks only while rlAuthCode is visible.
     * For example, with a valid 11-digit phone and the password field hidden, both password
     * branches are skipped.
     */
    private void validateInput() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("当前网络不可用，请检查网络设置");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        String psw = etPassword.getText().toString().trim();
        String code = etAuthCode.getText().toString().trim();
        // Each branch shows one toast and ends the chain, so only the first failing field is
        // reported.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.toast_mobile_empty);
        } else if (!IdCardUtils.isPhoneNumber(phone)) {
            ToastUtils.showShort(R.string.toast_mobile_error);
        } else if (etPassword.getVisibility() == View.VISIBLE && TextUtils.isEmpty(psw)) {
            ToastUtils.showShort(R.string.toast_password_empty);
        } else if (etPassword.getVisibility() == View.VISIBLE && !IdCardUtils.validate(psw)) {
            ToastUtils.showShort("密码输入错误");
        } else if (rlAuthCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(code)) {
            ToastUtils.showShort(R.string.toast_auth_code_empty);
        } else if (rlAuthCode.getVisibility() == View.VISIBLE && code.length() != 6) {
            // A code is accepted only at exactly 6 characters after trimming; "12345" or "1234567"
            // both fail here.
            ToastUtils.showShort(R.string.toast_auth_code_error);
        } else {
            // The auth code is not forwarded. register receives only the phone and password, and
            // the password is an empty string when its field was hidden.
            register(phone, psw);
        }
    }

    /**
     * A previous login request is cancelled first, so only the latest response can reach success
     * or fail. The push client id travels with the credentials.
     */
    public void login(@NonNull String phone, @Nullable String psw, @Nullable String code) {
        if (loginCall != null && !loginCall.isCanceled()) {
            loginCall.cancel();
        }
        reset();
        String getClientId = PushManager.getInstance().getClientid(getContext());
        // TextUtils.isEmpty treats null as empty, so the request always gets a non-null client id.
        String cid = TextUtils.isEmpty(getClientId) ? "" : getClientId;
        loginCall = ApiServiceHolder.get().appNetService().login(phone, psw, cid);
        loginCall.enqueue(new Callback<ApiResult<AccountModel>>() {
            @Override
            public void onResponse(Call<ApiResult<AccountModel>> call, Response<ApiResult<AccountModel>> response) {
                loadFinish();
                // Retrofit leaves body() null for non-2xx responses. In that case neither success
                // nor fail runs and nothing is shown.
                ApiResult result = response.body();
                if (result != null) {
                    if (result.success) {
                        AccountModel model = (AccountModel) result.result;
                        if (model != null) {
                            success(model);
                        } else {
                            fail("账号或密码不正确");
                        }
                    } else {
                        fail("账号或密码不正确");
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<AccountModel>> call, Throwable t) {
                loadFinish();
            }
        });
    }

    private void reset() {
    }

    public void loadFinish() {
    }

    /**
     * This request follows the same flow as login, but it shows the server's own message on
     * failure. onFailure is empty, so a network error produces no toast.
     */
    public void register(String phone, String password) {
        if (registerCall != null && !registerCall.isCanceled()) {
            registerCall.cancel();
        }
        // Arguments passed in order: 1, the bind token, the phone, two empty strings, the
        // password, and false.
        registerCall = ApiServiceHolder.get().appNetService().registerBind(1, extraArg, phone, "", "", password, false);

        registerCall.enqueue(new Callback<ApiResult<AccountModel>>() {
            @Override
            public void onResponse(Call<ApiResult<AccountModel>> call, Response<ApiResult<AccountModel>> response) {
                ApiResult result = response.body();
                if (result != null) {
                    if (result.success) {
                        AccountModel model = (AccountModel) result.result;
                        if (model != null) {
                            success(model);
                        } else {
                            fail(result.message);
                        }
                    } else {
                        fail(result.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<AccountModel>> call, Throwable t) {
            }
        });
    }

    /**
     * UserSession is filled before MainActivity starts and before AccountEvent is posted, so both
     * see the new token, shop status and account model.
     */
    public void success(AccountModel resultBody) {
        ToastUtils.showLong("登录并绑定成功");
        UserSession.setLogined(true);
        UserSession.setToken(resultBody.getToken());
        UserSession.setShopStatus(resultBody.getIscheck());
        UserSession.setIsbindCardPwd(resultBody.getIsbindCardPwd());
        UserSession.setRejectReason(resultBody.getRejectReason());
        UserSession.setAccountModel(resultBody);

        KeyboardUtils.hideSoftInput(getActivity());

        // The collected activities are cleared before MainActivity is launched.
        ActivityCollector.removeAllActivity(true);

        MainActivity.start(getContext());
        EventBus.getDefault().post(new AccountEvent());

    }

    public void fail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps a late login or bind response from reaching success() after the
        // view is gone.
        if (loginCall != null && !loginCall.isCanceled()) {
            loginCall.cancel();
        }
        if (registerCall != null && !registerCall.isCanceled()) {
            registerCall.cancel();
        }
        // The keyboard is hidden here as well as in success, so leaving the screen by any route
        // closes it.
        KeyboardUtils.hideSoftInput(getActivity());
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_bind;
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        // getArguments is null only when the fragment was created without newInstance; extraArg
        // then keeps its empty-string default.
        Bundle b = getArguments();
        if (b != null) {
            extraArg = b.getString("EXTRA_ARG1");
        }

        // The button is tinted active only when the phone passes isPhoneNumber and the password
        // passes IdCardUtils.validate. Each watcher checks its own text and then reads the other
        // field, so the result is the same whichever field is typed last.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString().trim();
                if (IdCardUtils.isPhoneNumber(phone)) {
                    if (IdCardUtils.validate(etPassword.getText().toString().trim())) {
                        // Only the background changes. The button stays clickable either way, and
                        // validateInput remains the real gate.
                        btnLogin.setBackgroundResource(R.drawable.btn_bg_common_22);
                    } else {
                        btnLogin.setBackgroundResource(R.drawable.btn_gray);
                    }
                } else {
                    btnLogin.setBackgroundResource(R.drawable.btn_gray);
                }
            }
        });

        // Mirror of the phone watcher, triggered by edits to the password.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString().trim();
                if (IdCardUtils.validate(password)) {
                    if (IdCardUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
                        btnLogin.setBackgroundResource(R.drawable.btn_bg_common_22);
                    } else {
                        btnLogin.setBackgroundResource(R.drawable.btn_gray);
                    }
                } else {
                    btnLogin.setBackgroundResource(R.drawable.btn_gray);
                }
            }
        });
    }
}
