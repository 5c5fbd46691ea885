/*
 * A form that adds an Alipay payout account. The real name is filled from the session and locked
 * when known. The send-code button requests an SMS code and counts down 60 seconds before it can
 * be pressed again. Save checks the name and account, posts an AlipayQueModel as JSON to
 * saveOrUpdate, and on success posts WalletChangedEvent so AlipayListActivity reloads, then
 * finishes. One Call field is shared by sendCode and saveAccount, so starting either request
 * cancels the other's pending call, and onDestroy cancels whatever is still pending.
 */
package com.teldalio.kid.market.app.activity.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

import app.event.WalletChangedEvent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.session.UserSession;

public class BindAlipayActivity extends BaseActivity {
    /**
     * Created on the main thread, so the countdown ticks run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Static, so the remaining seconds persist between instances. Reopening the screen
     * mid-countdown resumes from the value left over.
     */
    private static int countdown = 60;
    private Call<ApiResult<String>> call;
    private String userName;
    private String alipayAccount;
    private String verifyCode;
    private com.lxj.xpopup.XPopup loadingPopup;

    public static void start(Context context) {
        Intent intent = new Intent(context, BindAlipayActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_alipay)
    EditText etAliPay;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.send_code)
    TextView sendCode;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "BindAlipayActivity");
        initToolbar();
        setTitle("绑定支付宝账号");
        AccountModel accountModel = UserSession.getAccountModel();
        // With no session username, the name field stays editable and empty.
        if(accountModel != null){
            String name = accountModel.getUsername();
            if(!TextUtils.isEmpty(name)){
                etName.setText(name);
                etName.setEnabled(false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_alipay;
    }

    @OnClick({R.id.btn_save, R.id.send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_code:
                // The countdown and the request start only when ClickUtils.noDoubleClick returns
                // true.
                if(ClickUtils.noDoubleClick()){
                    AccountModel accountModel = UserSession.getAccountModel();
                    // With no account model, an empty phone string is still sent.
                    String phone = "";
                    if(accountModel != null){
                        phone = accountModel.getMobile();
                    }
                    if (handler != null) {
                        // The countdown starts before the request returns; failCode rolls it back
                        // if sending fails.
                        handler.post(countdownRunnable);
                    }
                    sendCode(phone);
                }
                break;
            case R.id.btn_save:
                userName = etName.getText().toString().trim();
                alipayAccount = etAliPay.getText().toString().trim();
                verifyCode = etCode.getText().toString().trim();
                // Only the name and account are required before saving.
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showShort("真实姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(alipayAccount)) {
                    ToastUtils.showShort("支付宝账号不能为空");

                    return;
                }
                AlipayQueModel alipayQueModel = new AlipayQueModel();
                alipayQueModel.setAlipay(alipayAccount);
                // fType 2 marks the record as Alipay; AlipayListActivity shows every non-1 type
                // that way.
                alipayQueModel.setfType(2);
                alipayQueModel.setUserName(userName);
                saveAccount(alipayQueModel);
                break;
        }
    }

    // Ticks the resend countdown once per second until it reaches zero
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick lowers the count and reposts itself one second later. From 60, the button
            // reads 59, then 58, and so on down to 0, and the next tick resets the count to 60 and
            // re-enables the button. Once sendCode is null after unbind, ticks stop reposting.
            if (countdown > 0) {
                countdown--;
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
                    // Drops any tick still queued on the handler.
                    handler.removeCallbacks(countdownRunnable);
                }
            }
        }
    };

    public void sendCode(String mobile) {
        // Cancels whichever request the shared field still holds, including a pending save.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        // The 5 is passed as a fixed argument along with the mobile number.
        call = ApiServiceHolder.get().appNetService().sendAuthCode(mobile, 5);
        call.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> body = response.body();
                if (body != null) {
                    if (body.success) {
                        success(body.message);
                    } else {
                        failCode(body.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                // A network failure restores the button just like a server-reported failure does.
                failCode("发送验证码失败");
            }
        });
    }

    public void success(String msg) {
        ToastUtils.showShort(msg);
    }

    public void failCode(String msg) {
        // Resets the shared count and removes pending ticks so the next press starts a fresh
        // 60-second countdown. A color of -1 is 0xFFFFFFFF, opaque white.
        countdown = 60;
        if (sendCode != null) {
            sendCode.setText(R.string.send_code);
            sendCode.setTextColor(-1);
            sendCode.setEnabled(true);
            handler.removeCallbacks(countdownRunnable);
        }
        ToastUtils.showLong(msg);
    }

    private void saveAccount(AlipayQueModel alipayQueModel) {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        Gson gson = new Gson();
        // Gson serialises the model, and the result is sent as an application/json request body.
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json"), gson.toJson(alipayQueModel));
        call = ApiServiceHolder.get().appNetService().saveOrUpdate(body);
        call.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> body = response.body();
                if (body != null) {
                    if (body.success) {
                        ToastUtils.showShort("新增支付宝账号成功");
                        // The event is posted before finish so the list screen reloads the new
                        // account.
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

    @Override
    protected void onDestroy() {
        // Cancels a request still in flight so its callback does not act on the destroyed screen.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        super.onDestroy();
    }
}
