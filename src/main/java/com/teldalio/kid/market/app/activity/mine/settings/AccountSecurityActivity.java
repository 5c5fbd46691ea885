/*
 * Runs the account-and-security settings screen. It shows the signed-in user's mobile number from
 * UserSession and sends taps either to the phone-binding screen or to the password-change screen.
 * Between onStart and onStop it is subscribed on the default EventBus. A LabelEvent replaces the
 * shown number with the event's label and marks the number as edited. onDestroy then posts that
 * label again as a new LabelEvent for other subscribers. Unregistering happens in onStop, which
 * comes before onDestroy, so this screen never receives its own repost.
 */
package com.teldalio.kid.market.app.activity.mine.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.account.ChangePasswordActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;

import app.event.LabelEvent;

import app.session.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class AccountSecurityActivity extends BaseActivity {

    /**
     * Assigned by AccountSecurityActivity_ViewBinding. It shows the mobile number, and it is also
     * the tap target that opens BindPhoneActivity.
     */
    @BindView(R.id.tv_change_phone)
    TextView tvChangePhone;

    /**
     * Launches this screen with a plain explicit intent and no extras, so initData reads
     * everything it needs from UserSession.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountSecurityActivity.class));
    }

    private Call<ApiResult<String>> call;
    /**
     * Set only by onEditPhoneEvent and cleared after onDestroy reposts, so a LabelEvent goes out
     * at most once per received edit.
     */
    private boolean phoneEdited;
    private String newPhone;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Registers this instance with ActivityCollector under the string key given here.
        ActivityCollector.addActivity(this, "AccountSecurityActivity");
        initToolbar();
        setTitle("账号与安全");

        final AccountModel accountModel = UserSession.getAccountModel();
        // With no cached account, the view keeps whatever text the layout gives it.
        if (accountModel != null){
            tvChangePhone.setText(accountModel.getMobile());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    /**
     * Both views share one handler, which tells them apart by view id.
     */
    @OnClick({R.id.tv_change_phone, R.id.tv_change_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_phone:
                BindPhoneActivity.start(this);
                break;
            case R.id.tv_change_pwd:
                ChangePasswordActivity.start(this);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribing in onStart means edits posted while this screen is stopped or behind another
        // screen are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread. The shown posters post
     * from onDestroy on the main thread, so the setText call runs there.
     */
    @Subscribe
    public void onEditPhoneEvent(LabelEvent event) {
        newPhone = event.label;
        tvChangePhone.setText(newPhone);
        phoneEdited = true;
    }

    @Override
    protected void onDestroy() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        // Forwards the latest received number on close, so screens opened before this one can
        // update as well.
        if (phoneEdited) {
            EventBus.getDefault().post(new LabelEvent(newPhone));
            phoneEdited = false;
        }
        super.onDestroy();
    }
}
