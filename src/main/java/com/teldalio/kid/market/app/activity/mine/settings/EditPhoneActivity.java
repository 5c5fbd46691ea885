/*
 * Runs the first step of changing the mobile number. The user types a new number, and a popup asks
 * them to confirm it. Confirming requests a verification SMS for that number. If the server
 * reports success, the screen opens EditPhoneSureActivity with the number and finishes itself.
 * Only one request is kept in the call field: a new send cancels a pending one, and onDestroy
 * cancels whatever is still pending.
 */
package com.teldalio.kid.market.app.activity.mine.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;

import app.event.LabelEvent;

import app.session.UserSession;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_current_phone)
    TextView tvCurrentPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditPhoneActivity.class));
    }

    /**
     * Holds the latest sendAuthCode request, so it can be cancelled when a new one starts or when
     * the screen is destroyed.
     */
    private Call<ApiResult<String>> call;
    private String inputPhone;
    /**
     * Stored in a field so the confirm listener, which runs later, can dismiss the same popup.
     */
    private XPopup popup;
    private boolean phoneEdited;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "EditPhoneActivity");
        initToolbar();
        setTitle("更换手机号");

        final AccountModel accountModel = UserSession.getAccountModel();
        if (accountModel != null){
            // Shows the cached current number, if there is one, below an explanation of what
            // changing it does.
            tvCurrentPhone.setText("更换手机号后，下次登录可使用新手机号登录。\n 当前手机号：" + accountModel.getMobile());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_phone;
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        // Trimming means input made only of spaces becomes empty. For example, "   " gives "", so
        // the toast is shown instead of the popup.
        inputPhone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(inputPhone)){
            ToastUtils.showShort("手机号不能为空");
        }else {
            // The number is embedded in the popup message. The listener sends the code only when
            // the user confirms through CenterTwoBtnPop.
            popup = XPopup.get(this).asCustom(new CenterTwoBtnPop(this, "确认手机号码", "我们将发送验证码短信到这个号码：\n" + inputPhone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    // The type value 2 is the same one EditPhoneSureActivity names
                    // SMS_TYPE_CHANGE_PHONE and uses when it resends a code.
                    sendCode(inputPhone, 2);
                }
            }));
            popup.show();
        }
    }

    public void sendCode(final String phone, int sms_type){
        // Cancels an earlier request that has not finished, so repeated confirms leave at most one
        // request in flight.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        call = ApiServiceHolder.get().appNetService().sendAuthCode(phone, sms_type);
        // On Android, Retrofit delivers these callbacks on the main thread, so starting activities
        // and showing toasts here is allowed.
        call.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                // body() is null for non-2xx responses. In that case nothing happens at all, not
                // even a toast.
                ApiResult result = response.body();
                if (result != null){
                    if (result.isSuccess()){
                        // The confirmed number travels to the next step as an intent extra, and
                        // this screen finishes so the flow moves forward.
                        EditPhoneSureActivity.start(EditPhoneActivity.this, phone);
                        finish();
                    }
                    // The server's message is shown as a toast on both success and failure.
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling on destroy stops a late response from starting EditPhoneSureActivity after
        // this screen has gone.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        // The LabelEvent with inputPhone is posted only when the flag is set.
        if (phoneEdited){
            EventBus.getDefault().post(new LabelEvent(inputPhone));
            phoneEdited = false;
        }
        super.onDestroy();
    }
}
