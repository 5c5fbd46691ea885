/*
 * Collects a real name, a bank name and a card number, checks them, and posts them as a JSON
 * bank-card record. A separate button asks the server to send a verification code to the signed-in
 * user's mobile number and runs a 60-second resend countdown on that button. Both network calls
 * share the single request field, so starting one cancels whichever call is still pending, and
 * onDestroy cancels it as well. The countdown runs on the activity's Handler and stops when it
 * reaches zero or when failCode handles a failed code request. A successful save posts
 * WalletChangedEvent on EventBus and closes the screen.
 */
package com.teldalio.kid.market.app.activity.mine.wallet;

import android.content.Context;
import android.content.Intent;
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

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.entity.AlipayQueModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.ClickUtils;
import com.teldalio.kid.market.app.utils.InputAndDeviceUtils;

import app.event.WalletChangedEvent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.session.UserSession;

/**
 * 绑定银行卡
 */
public class BindYHKActivity extends BaseActivity {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_yhmc)
    EditText etAliPay;
    @BindView(R.id.et_yhk_code)
    EditText etCode;
    @BindView(R.id.send_code)
    TextView sendCode;

    /**
     * Holds the latest call from either sendCode or saveBankCard; each of them cancels the
     * previous call before replacing it, so at most one is tracked.
     */
    private Call<ApiResult<String>> request;

    /**
     * These three fields are refilled from the inputs on every save click and feed the model built
     * right after the checks.
     */
    private String realName;
    private String bankName;
    private String bankNo;

    public static void start(Context context) {
        Intent starter = new Intent(context, BindYHKActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_yhk;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "BindYHKActivity");
        initToolbar();
        setTitle("绑定银行卡");

        // When the session holds a non-empty username, it is filled in and the field is locked, so
        // the save request carries that name. With no account, or an empty name, the user types
        // the name.
        AccountModel accountModel = UserSession.getAccountModel();
        if (accountModel != null) {
            String name = accountModel.getUsername();
            if (!TextUtils.isEmpty(name)) {
                etName.setText(name);
                etName.setEnabled(false);
            }
        }

        // The watcher reformats the card number on every change; beforeTextChanged and
        // afterTextChanged are left empty.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //四位数字空格处理
                InputAndDeviceUtils.onTextChangedYHK4444(etCode, s.toString().trim());

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Both buttons are routed here and told apart by view id.
     */
    @OnClick({R.id.btn_save, R.id.send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Values are trimmed first, so input made only of spaces fails the empty checks
                // below.
                realName = etName.getText().toString().trim();
                bankName = etAliPay.getText().toString().trim();
                bankNo = etCode.getText().toString().trim();

                // The checks run in field order and stop at the first empty one, so each click
                // shows at most one toast.
                if (TextUtils.isEmpty(realName)) {
                    ToastUtils.showShort("真实姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(bankName)) {
                    ToastUtils.showShort("银行卡名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(bankNo)) {
                    ToastUtils.showShort("银行卡号不能为空");
                    return;
                }

                // fType is set to 1 for this bank-card record, and Gson serializes the model in
                // saveBankCard.
                AlipayQueModel model = new AlipayQueModel();
                model.setBankName(bankName);
                model.setBankno(bankNo);
                model.setfType(1);
                model.setUserName(realName);
                saveBankCard(model);
                break;
            case R.id.send_code:
                // The countdown and the request start only when noDoubleClick returns true.
                if (ClickUtils.noDoubleClick()) {
                    // With no account in the session, the code is requested for an empty phone
                    // string.
                    String phone = "";

                    AccountModel accountModel = UserSession.getAccountModel();
                    if (accountModel != null) {
                        phone = accountModel.getMobile();
                    }

                    // post runs the first tick at once, so the label switches to the countdown
                    // text before the request returns.
                    if (handler != null) handler.post(countdownTask);

                    sendCode(phone);
                }
                break;

        }
    }


    /**
     * Created with the activity, so the countdown ticks run on the thread that built the views
     * they update.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left before the code can be resent. Because the field is static, every instance of
     * the class shares it.
     */
    private static int countdownSeconds = 60;
    /**
     * Each tick decrements the counter, shows the new value, disables the button and re-posts
     * itself after 1000 ms. Starting from 60, the label shows 59, 58 and so on down to 0 over
     * about 60 seconds. The next tick finds 0, resets the counter to 60 and re-enables the button.
     * If sendCode has been unbound, the tick stops without rescheduling.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds > 0) {
                countdownSeconds--;
                if (null != sendCode) {
                    sendCode.setEnabled(false);
                    sendCode.setText(countdownSeconds + "秒后可重发");
                    handler.postDelayed(this, 1000);
                }
            } else {
                countdownSeconds = 60;
                if (null != sendCode) {
                    sendCode.setText("重新获取");
                    sendCode.setEnabled(true);
                    //删除定时器
                    handler.removeCallbacks(countdownTask);
                }
            }
        }
    };

    /**
     * Cancels any pending call, then asks the server to send a code to phone, passing 5 as given.
     * A successful result shows the server message. An unsuccessful result or a network failure
     * goes to failCode. A response with no body leaves the countdown running.
     */
    public void sendCode(String phone) {
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        request = ApiServiceHolder.get().appNetService().sendAuthCode(phone, 5);
        request.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, final Response<ApiResult<String>> response) {
                ApiResult<String> result = response.body();
                if (result != null) {
                    if (result.success) {
                        success(result.message);
                    } else {
                        failCode(result.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                failCode("发送验证码失败");
            }
        });
    }

    public void success(String str) {
        ToastUtils.showShort(str);
    }

    /**
     * Ends the countdown early: the counter goes back to 60, the button gets its original label,
     * white text and enabled state, and pending ticks are removed, so the next tap starts a full
     * 60 seconds. The message is then shown as a long toast.
     */
    public void failCode(String str) {
        countdownSeconds = 60;
        if (null != sendCode) {
            sendCode.setText(R.string.send_code);
            sendCode.setTextColor(Color.WHITE);
            sendCode.setEnabled(true);
            handler.removeCallbacks(countdownTask);
        }

        ToastUtils.showLong(str);
    }

    /**
     * Sends the model as an application/json body. Only a successful result shows the toast,
     * notifies wallet listeners and finishes the screen. Other results and network failures leave
     * the form as it is.
     */
    private void saveBankCard(AlipayQueModel model) {
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(model));
        request = ApiServiceHolder.get().appNetService().saveOrUpdate(body);
        request.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, final Response<ApiResult<String>> response) {
                ApiResult<String> result = response.body();
                if (result != null) {
                    if (result.success) {
                        ToastUtils.showShort("新增银行卡成功");
                        EventBus.getDefault().post(new WalletChangedEvent());
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
            }
        });
    }


    /**
     * Cancels whichever call is still pending before teardown; a cancelled Retrofit call reports
     * through onFailure, not onResponse.
     */
    @Override
    protected void onDestroy() {
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }

        super.onDestroy();
    }

}
