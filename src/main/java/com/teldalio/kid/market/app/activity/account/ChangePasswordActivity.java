/*
 * Checks the three password fields in a fixed order and shows one toast for the first failure. It
 * then sends a single update request with the stored account's mobile number. A new save cancels
 * the earlier call, and destroying the screen cancels it too, so at most one request is in flight.
 * A successful reply closes the screen, and any reply with a body shows the server's message.
 */
package com.teldalio.kid.market.app.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.IdCardUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.session.UserSession;

/**
 * Description: 修改密码
 */

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_confirm)
    EditText etPasswordConfirm;

    private Call<ApiResult<AccountModel>> pwdCall;

    /**
     * Starts the screen with no extras; it reads what it needs from UserSession.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "ChangePasswordActivity");
        initToolbar();
        setTitle("修改密码");
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        // All three fields are trimmed, so input made only of spaces counts as empty.
        String oldPassword = etOldPassword.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String confirmPassword = etPasswordConfirm.getText().toString().trim();
        // The order of checks matters. With old "abc", new "" and confirm "x", only the
        // empty-password toast appears, and a mismatch is reported only after the new password
        // passes IdCardUtils.validate.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.toast_password_empty);
        } else if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showShort(R.string.toast_confirm_password_empty);
        } else if (!IdCardUtils.validate(password)) {
            ToastUtils.showShort(R.string.toast_password_error);
        } else if (!TextUtils.equals(password, confirmPassword)) {
            ToastUtils.showShort(R.string.toast_confirm_password_error);
        } else {
            AccountModel accountModel = UserSession.getAccountModel();
            // Without a stored account, the phone sent is the empty string.
            updatePwd(accountModel != null ? accountModel.getMobile() : "", oldPassword, password);
        }
    }

    private void updatePwd(String phone, String oldPassword, String newPassword) {
        // Cancelling first makes a second tap replace the earlier request instead of running both.
        if (pwdCall != null && !pwdCall.isCanceled()) {
            pwdCall.cancel();
        }
        pwdCall = ApiServiceHolder.get().appNetService().updatePwd(phone, oldPassword, newPassword);
        pwdCall.enqueue(new Callback<ApiResult<AccountModel>>() {
            @Override
            public void onResponse(Call<ApiResult<AccountModel>> call, Response<ApiResult<AccountModel>> response) {
                ApiResult<AccountModel> body = response.body();
                // A null body, as with an HTTP error status, shows nothing and keeps the screen
                // open.
                if (body != null) {
                    ToastUtils.showShort(body.message);
                    if (body.success) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<AccountModel>> call, Throwable t) {
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the request so its callback does not run against a finished activity.
        if (pwdCall != null && !pwdCall.isCanceled()) {
            pwdCall.cancel();
        }
        super.onDestroy();
    }
}
