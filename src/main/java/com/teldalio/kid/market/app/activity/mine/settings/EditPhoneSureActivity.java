/*
 * Runs the final step of changing the mobile number. It shows the number passed in the EXTRA_PHONE
 * extra and waits for the SMS code. Save sends changePhone with the number and the code. On
 * success it writes the new number into the cached AccountModel, finishes, and posts a LabelEvent
 * with that number from onDestroy. A rejected code shows a popup whose listener closes the popup
 * and this screen. The "code not received" link offers a resend through PopGetCode. Back goes
 * through a confirmation popup. Both kinds of request share one call field, so starting either one
 * cancels a pending request of the other kind.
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
import com.teldalio.kid.market.app.utils.popuwindow.PopGetCode;

import app.event.LabelEvent;

import app.session.UserSession;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditPhoneSureActivity extends BaseActivity {

    /**
     * The same type value EditPhoneActivity passes when it first sends the code.
     */
    private static final int SMS_TYPE_CHANGE_PHONE = 2;
    private static final int CODE_TYPE_ALT = 1;

    /**
     * Intent extra key under which start passes the phone number and initData reads it.
     */
    private static final String EXTRA_PHONE = "EXTRA_PHONE";

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;

    /**
     * Every launch goes through here so that the number extra is always present.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, EditPhoneSureActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        context.startActivity(intent);
    }

    /**
     * The number being confirmed, read from the intent once in initData. It is used for the
     * resend, for changePhone, and for the final LabelEvent.
     */
    private String phone;
    /**
     * Shared by changePhone2 and sendCode. Whichever starts later cancels the other's pending
     * request.
     */
    private Call<ApiResult<String>> call;

    private XPopup popup;
    private XPopup getCodePopup;
    private String inputCode;
    /**
     * Set only on a successful changePhone response, and read in onDestroy.
     */
    private boolean phoneEdited;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "EditPhoneSureActivity");
        initToolbar();
        setTitle("更换手机号");

        phone = getIntent().getStringExtra(EXTRA_PHONE);
        tvPhone.setText(phone);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_phone_sure;
    }

    @OnClick({R.id.btn_save, R.id.tv_code_not})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Trimming means a code made only of spaces counts as empty, so it shows the toast
                // and makes no request.
                inputCode = etCode.getText().toString().trim();
                if (!TextUtils.isEmpty(inputCode))
                    changePhone2(phone, inputCode);
                else {
                    ToastUtils.showShort("验证码不能为空");
                }
                break;
            case R.id.tv_code_not:
                // The popup is kept in a field so its listener can dismiss it. Only a click on the
                // tv_send view triggers a resend; other clicks routed to this listener do nothing
                // here.
                getCodePopup = XPopup.get(this).asCustom(new PopGetCode(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v.getId() == R.id.tv_send){
                            getCodePopup.dismiss();
                            sendCode(phone, SMS_TYPE_CHANGE_PHONE);
                        }
                    }
                }));
                getCodePopup.show();
                break;
        }
    }

    private void changePhone2(final String phone, String code){
        // Cancels any pending send or change request before starting this one.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        call = ApiServiceHolder.get().appNetService().changePhone(phone, code);
        call.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult result = response.body();
                // A null body, as on non-2xx responses, is ignored without any message.
                if (result == null)
                    return;
                if (result.success){
                    final AccountModel accountModel = UserSession.getAccountModel();
                    if (accountModel != null){
                        // Updates the cached account in place and then stores it back, so later
                        // screens read the new number from UserSession.
                        accountModel.setMobile(phone);
                    }
                    UserSession.setAccountModel(accountModel);

                    // finish() only asks for destruction, and onDestroy runs later on the main
                    // thread. So setting the flag after this line is still seen there, and the
                    // LabelEvent is posted.
                    finish();

                    phoneEdited = true;
                }else {
                    // The rejection popup's listener closes the popup and finishes this screen.
                    popup = XPopup.get(EditPhoneSureActivity.this).asCustom(new CenterTwoBtnPop(EditPhoneSureActivity.this, "确认手机号码", "验证码不正确，请重新输入", "等待", "返回", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                            finish();
                        }
                    }));
                    popup.show();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }

    /**
     * Back does not leave directly. It shows a popup whose listener dismisses it and closes this
     * screen.
     */
    @Override
    public void onBackPressedSupport() {
        popup = XPopup.get(this).asCustom(new CenterTwoBtnPop(this, "确认手机号码", "验证码短信可能略有延迟，确定返回并重新开始？", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                finish();
            }
        }));
        popup.show();
    }

    public void sendCode(final String phone, int sms_type){
        // A resend cancels a pending changePhone request as well.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        call = ApiServiceHolder.get().appNetService().sendAuthCode(phone, sms_type);
        call.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult result = response.body();
                if (result != null){
                    if (result.isSuccess()){
                    }
                    // The server's message is shown whether or not the send succeeded. A null body
                    // shows nothing.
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
        // Cancelling stops a late response from acting on a screen that has gone.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        // Posts the new number at most once, and only after a successful change.
        if (phoneEdited){
            EventBus.getDefault().post(new LabelEvent(phone));
            phoneEdited = false;
        }
        super.onDestroy();
    }
}
