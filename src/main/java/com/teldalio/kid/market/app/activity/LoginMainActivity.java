/*
 * Runs the phone and password login screen. It checks the input, sends the login request with the
 * push client id, and on success fills UserSession, closes activities through ActivityCollector
 * and posts an AccountEvent. WeChat login goes through the UMeng SDK: wxAuthListener receives the
 * union id, and queryUserInfo either logs in with the returned account or opens
 * BindAccountActivity. Both network paths share the loginCall field, so starting one cancels the
 * request still running, and onDestroy cancels it too. On launch a terms dialog appears until the
 * user agrees, and that choice is kept in preferences.
 */
package com.teldalio.kid.market.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.igexin.sdk.PushManager;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.home.WebActivity;
import com.teldalio.kid.market.app.activity.account.bind.BindAccountActivity;
import com.teldalio.kid.market.app.activity.account.forgot.ForgotActivity;
import com.teldalio.kid.market.app.activity.account.register.RegisterActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.ClickUtils;
import com.teldalio.kid.market.app.utils.IdCardUtils;
import com.teldalio.kid.market.app.utils.PrefsUtil;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtn2Pop;

import app.event.AccountEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.session.UserSession;

import java.util.Map;

/**
 * Login screen opened by the static start methods; the source code the caller passes decides where
 * success() navigates.
 */
public class LoginMainActivity extends BaseActivity {

    /**
     * Source codes passed in "EXTRA_ID"; success() compares loginSource against them after a
     * successful login.
     */
    public static final int FROM_DEFAULT = 115;
    public static final int FROM_MAIN = 116;
    public static final int FROM_SETTINGS = 117;

    /**
     * Dialog text. The first clickable ranges in showUserAgreementDialog are fixed character
     * offsets into this string and the second pair are counted from its end, so any edit to the
     * wording must also move those offsets.
     */
    public static final String AGREEMENT_TIP = "为了更好地向您提供服务及保障您的消费者权益，我们根据法律法规的最新要求及示例业务发展需求，更新了示例《用户协议》与《隐私权政策》，请您点击查看前述协议、仔细阅读并确认前述两协议的内容，特别是其中加粗及下划线标注的内容。\n" +
            "\n" +
            "您可以查看完整版《用户协议》与《隐私权政策》";

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_code)
    EditText etAuthCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.rl_code)
    RelativeLayout rlAuthCode;

    /**
     * Kept as a field so onAgreeClicked can dismiss the same popup that showUserAgreementDialog
     * built.
     */
    XPopup agreementDialog;

    /**
     * Single in-flight request shared by login and queryUserInfo; each new request and onDestroy
     * cancel the previous one, so only the latest call can reach success().
     */
    private Call<ApiResult<AccountModel>> loginCall;

    /**
     * Defaults to FROM_DEFAULT when no extra is given, and then success() only closes collected
     * activities without opening MainActivity.
     */
    private int loginSource = FROM_DEFAULT;

    /**
     * Chooses which field the delete handler trims: phone when false, password when true.
     */
    private boolean isPasswordMode = false;
    /**
     * Filled from the WeChat auth result before queryUserInfo runs.
     */
    private String wxUnionId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Logs the session out before showing the screen. FLAG_ACTIVITY_NEW_TASK lets this be called
     * with a non-Activity context; initData reads the source back.
     */
    public static void start(Context context, int fromSource) {
        UserSession.logout();
        Intent starter = new Intent(context, LoginMainActivity.class);
        starter.putExtra("EXTRA_ID", fromSource);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Same logout-then-open, but with no source extra, so loginSource stays FROM_DEFAULT, and with
     * no new-task flag, so the context is expected to be an Activity.
     */
    public static void start(Context context) {
        UserSession.logout();
        Intent starter = new Intent(context, LoginMainActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void setStatusBarWhite() {
        // Makes the status bar transparent and offsets this ScrollView so the form is not drawn
        // under the bar.
        ScrollView needOffsetView = (ScrollView) findViewById(R.id.view_need_offset);
        StatusBarUtil.setTransparentForImageView(this, needOffsetView);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the popup attaches to a created activity; the dialog method
        // returns early once the user has agreed.
        showUserAgreementDialog();
    }

    private void scheduleRepeatDelete(int id) {
        // Posts deleteRunnable once after 100 ms; each run removes one character, so removing more
        // needs repeated calls.
        deleteHandler.postDelayed(deleteRunnable, 100);
    }

    private void cancelRepeatDelete() {
        // Removes any delete still waiting to run; the handler calls this once the field is
        // already empty.
        if (deleteHandler != null) {
            deleteHandler.removeCallbacks(deleteRunnable);
        }
    }

    // Removes the last character of the phone or password field
    private Handler deleteHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The text is trimmed before cutting, so surrounding spaces vanish along with the last
            // character: " 138 " becomes "13". An empty field is set to "" and pending deletes are
            // cancelled.
            int id = msg.what;
            EditText editText;
            if (!isPasswordMode) {
                editText = etPhone;
            } else {
                editText = etPassword;
            }
            String func = editText.getText().toString().trim();
            if (func.length() > 0) {
                editText.setText(func.substring(0, func.length() - 1));
            } else {
                editText.setText("");
                cancelRepeatDelete();
            }
        }
    };

    Runnable deleteRunnable = new Runnable() {
        @Override
        public void run() {
            // Hands the delete to deleteHandler on the main looper, where editing the EditText is
            // allowed.
            deleteHandler.sendEmptyMessage(1);
        }
    };

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Registers with ActivityCollector so success() can close this screen along with the
        // others.
        ActivityCollector.addActivity(this, "LoginMainActivity");
        // A missing extra falls back to FROM_DEFAULT, for example when the screen was opened by
        // start(Context).
        loginSource = getIntent().getIntExtra("EXTRA_ID", FROM_DEFAULT);
        // Both watchers check both fields, so the button turns active whichever field is typed
        // last. This only changes the look; attemptLogin still validates on click.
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
                if (IdCardUtils.isPhoneNumber(phone)) {
                    if (IdCardUtils.validate(etPassword.getText().toString().trim())) {
                        // Active style only when the phone passes isPhoneNumber and the password
                        // passes validate; every other combination shows the gray style.
                        btnLogin.setBackgroundResource(R.drawable.btn_bg_common_22);
                    } else {
                        btnLogin.setBackgroundResource(R.drawable.btn_gray);
                    }
                } else {
                    btnLogin.setBackgroundResource(R.drawable.btn_gray);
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
                String password = s.toString().trim();
                // Mirror of the phone watcher: the password is checked first, then the current
                // phone value.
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

    @OnClick({R.id.tv_forgot, R.id.tv_register, R.id.btn_login, R.id.iv_wx,
            R.id.service_agreement, R.id.service_agreement_2, R.id.service_agreement_3})
    public void onViewClicked(View view) {
        // Routes the bound clicks; ids without a case fall to default and do nothing.
        switch (view.getId()) {
            case R.id.tv_forgot:
                ForgotActivity.start(this);
                break;
            case R.id.tv_register:
                RegisterActivity.start(this);
                break;
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.iv_wx:
                // Asks UMeng for WeChat user info. The result arrives in wxAuthListener, which
                // depends on onActivityResult forwarding.
                UMShareAPI.get(this).getPlatformInfo(LoginMainActivity.this,
                        SHARE_MEDIA.WEIXIN, wxAuthListener);
                break;
            case R.id.service_agreement:
                WebActivity.start(this, getString(R.string.title_agree_user),
                        "http://api.shop.example/views/index.html#/license");
                break;
            case R.id.service_agreement_2:
                WebActivity.start(this, getString(R.string.title_agree_yinsi),
                        "http://api.shop.example/views/index.html#/privacy");
                break;
            default:
                break;
        }
    }

    private void showUserAgreementDialog() {
        // Only onAgreeClicked sets this flag to true, so the dialog reappears on every launch
        // until the user agrees.
        boolean showDialog = PrefsUtil.getBoolean(getApplicationContext(), "user_agreement_key", false);
        if (showDialog) {
            return;
        }
        SpannableString str = new SpannableString(AGREEMENT_TIP);
        // set Clickable Span
        int userClickStart = 50;
        int userClickEnd = 56;
        int yinsiClickStart = 57;
        int yinsiClickEnd = 64;

        // Yellow link without underline or shadow that opens the user agreement page; the privacy
        // span below does the same for the privacy page.
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.start(LoginMainActivity.this, getString(R.string.title_agree_user),
                        "http://api.shop.example/views/index.html#/license");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.color_yellow));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, userClickStart, userClickEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.start(LoginMainActivity.this, getString(R.string.title_agree_yinsi),
                        "http://api.shop.example/views/index.html#/privacy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.color_yellow));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();

            }
        }, yinsiClickStart, yinsiClickEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set text color
        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_yellow)),
                userClickStart, userClickEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_yellow)),
                yinsiClickStart, yinsiClickEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The second pair is measured from the end of the text, so it follows the last sentence.
        // Example: for a 100-character string the user link covers 86 to 92, one character is
        // skipped, and the privacy link starts at 93 and runs to the end at 100.
        int clickLen = 6;
        userClickStart = str.length() - clickLen - 8;
        userClickEnd = userClickStart + clickLen;
        yinsiClickStart = userClickEnd + 1;
        yinsiClickEnd = yinsiClickStart + clickLen;
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.start(LoginMainActivity.this, getString(R.string.title_agree_user),
                        "http://api.shop.example/views/index.html#/license");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.color_yellow));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, userClickStart, userClickEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.start(LoginMainActivity.this, getString(R.string.title_agree_yinsi),
                        "http://api.shop.example/views/index.html#/privacy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.color_yellow));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();

            }
        }, yinsiClickStart, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set text color
        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_yellow)),
                userClickStart, userClickEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Like its clickable span, the privacy color runs to str.length() rather than to
        // yinsiClickEnd, so it covers the last seven characters.
        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_yellow)),
                yinsiClickStart, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Built from the styled text and the two callbacks, and stored in agreementDialog so
        // agreeing can dismiss it.
        agreementDialog = XPopup.get(this).asCustom(new CenterTwoBtn2Pop(this,
                "用户协议及隐私政策更新", str, "不同意", "同意",
                (view) -> onAgreeClicked(view), (view) -> onDisagreeClicked(view)));
        agreementDialog.show();

    }

    private void onAgreeClicked(View view) {
        // Saves the agreement so showUserAgreementDialog returns early from then on, then closes
        // the popup.
        PrefsUtil.setBoolean(getApplicationContext(), "user_agreement_key", true);
        agreementDialog.dismiss();
    }

    private void onDisagreeClicked(View view) {
        // Only informs the user. The dialog stays open and nothing is saved, so it shows again on
        // the next launch.
        Toast.makeText(getApplicationContext(),
                "若您不同意本用户协议或隐私权政策，很遗憾我们无法为您提供服务", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMeng delivers the WeChat authorization result through this callback; without this
        // forwarding, wxAuthListener would not be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void attemptLogin() {
        // Drops rapid repeat taps according to ClickUtils.noDoubleClick.
        if (!ClickUtils.noDoubleClick()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("当前网络不可用，请检查网络设置");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String authCode = etAuthCode.getText().toString().trim();
        // Checks run in order and stop at the first failure with one toast. Password rules apply
        // only while etPassword is visible, and code rules only while rlAuthCode is visible, where
        // the code must be exactly 6 characters.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.toast_mobile_empty);
            return;
        } else if (!IdCardUtils.isPhoneNumber(phone)) {
            ToastUtils.showShort(R.string.toast_mobile_error);
            return;
        } else if (etPassword.getVisibility() == View.VISIBLE && TextUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.toast_password_empty);
            return;
        } else if (etPassword.getVisibility() == View.VISIBLE && !IdCardUtils.validate(password)) {
            ToastUtils.showShort("密码输入错误");
            return;
        } else if (rlAuthCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(authCode)) {
            ToastUtils.showShort(R.string.toast_auth_code_empty);
            return;
        } else if (rlAuthCode.getVisibility() == View.VISIBLE && authCode.length() != 6) {
            ToastUtils.showShort(R.string.toast_auth_code_error);
            return;
        } else {
            login(phone, password, null);
        }
    }

    public void login(@NonNull String username, @Nullable String password, @Nullable String captcha) {
        // Cancels any earlier login or WeChat query sharing loginCall, so an old response cannot
        // log in after a newer attempt.
        if (loginCall != null && !loginCall.isCanceled()) {
            loginCall.cancel();
        }
        dismissProgress();
        // The push client id is sent with the login; an empty value is replaced by "" so the
        // request always carries a non-null string.
        String clientId = PushManager.getInstance().getClientid(this);
        if (TextUtils.isEmpty(clientId)) {
            clientId = "";
        }
        Log.d("123", "login: clientId---" + clientId);
        loginCall = ApiServiceHolder.get().appNetService().login(username, password, clientId);
        loginCall.enqueue(new Callback<ApiResult<AccountModel>>() {
            @Override
            public void onResponse(Call<ApiResult<AccountModel>> call, Response<ApiResult<AccountModel>> response) {
                loadFinish();
                // Retrofit gives a null body for non-2xx responses, and then nothing is shown. A
                // success flag without a model and a failed result both show the same
                // wrong-credentials toast.
                ApiResult<AccountModel> result = response.body();
                if (result != null) {
                    if (result.success) {
                        AccountModel model = result.result;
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
                // Network errors and cancelled calls land here; only loadFinish runs, so no
                // message is shown.
                loadFinish();
            }
        });

    }

    public void success(AccountModel model) {
        ToastUtils.showShort("登录成功");
        // Stores the token, shop status, card password binding, reject reason and the whole model
        // in UserSession before navigating, so the next screens can read them.
        UserSession.setLogined(true);
        UserSession.setToken(model.getToken());
        UserSession.setShopStatus(model.getIscheck());
        UserSession.setIsbindCardPwd(model.getIsbindCardPwd());
        UserSession.setRejectReason(model.getRejectReason());
        UserSession.setAccountModel(model);

        KeyboardUtils.hideSoftInput(LoginMainActivity.this);
        // FROM_MAIN closes every collected activity, with the true flag, and opens MainActivity;
        // the settings and default paths only close the collected activities.
        if (loginSource == FROM_MAIN) {
            ActivityCollector.removeAllActivity(true);
            MainActivity.start(this);
        } else if (loginSource == FROM_SETTINGS) {
            ActivityCollector.removeAllActivity();
        } else {
            ActivityCollector.removeAllActivity();
        }
        // Posted after navigation so subscribers can refresh account-dependent views.
        EventBus.getDefault().post(new AccountEvent());

    }

    public void fail(String msg, AccountModel model) {
        ToastUtils.showShort(msg);
    }

    public void fail(String msg) {
        ToastUtils.showShort(msg);
    }

    private void dismissProgress() {
    }

    public void loadFinish() {
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a pending request from calling success() or opening the bind screen
        // after this activity is gone.
        if (loginCall != null && !loginCall.isCanceled()) {
            loginCall.cancel();
        }
        KeyboardUtils.hideSoftInput(this);
        super.onDestroy();
    }

    /*============================== 微信登录 ============================*/

    UMAuthListener wxAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                               Map<String, String> data) {
            // Only WeChat results are handled. The "unionid" entry is kept in wxUnionId and looked
            // up on the server.
            if (platform == SHARE_MEDIA.WEIXIN) {
                wxUnionId = data.get("unionid");
                queryUserInfo(wxUnionId);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    public void queryUserInfo(String unionId) {
        // Shares loginCall with login, so a phone login in progress is cancelled here, and the
        // reverse also holds.
        if (loginCall != null && !loginCall.isCanceled()) {
            loginCall.cancel();
        }
        loginCall = ApiServiceHolder.get().appNetService().getWXUserInfo(unionId);
        loginCall.enqueue(new Callback<ApiResult<AccountModel>>() {
            @Override
            public void onResponse(Call<ApiResult<AccountModel>> call, Response<ApiResult<AccountModel>> response) {
                ApiResult<AccountModel> result = response.body();
                if (result != null) {
                    // A successful lookup with an account logs in the same way as the phone path.
                    // An unsuccessful one opens BindAccountActivity with the union id so the
                    // WeChat identity can be linked. A null body or null model does nothing.
                    if (result.isSuccess()) {
                        AccountModel model = result.result;
                        if (model != null) {
                            success(model);
                        }
                    } else {
                        BindAccountActivity.start(LoginMainActivity.this, unionId);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<AccountModel>> call, Throwable t) {

            }
        });
    }
}
