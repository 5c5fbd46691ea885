/*
 * Runs the screen that shows the currently bound mobile number, with a label in front of it. Its
 * one button opens EditPhoneActivity and finishes this screen at once, so the edit flow replaces
 * this screen on the back stack. When phoneEdited is set, onDestroy posts an IdEvent carrying
 * phone on the default EventBus.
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
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;

import app.event.IdEvent;

import app.session.UserSession;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Launches this screen with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BindPhoneActivity.class));
    }

    private String phone;
    private boolean phoneEdited;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Registers this instance with ActivityCollector under the string key given here.
        ActivityCollector.addActivity(this, "BindPhoneActivity");
        initToolbar();
        setTitle("绑定手机号");

        final AccountModel accountModel = UserSession.getAccountModel();
        // The number is shown only when a cached account exists; otherwise the layout text stays.
        if (accountModel != null){
            tvPhone.setText("当前绑定手机号：" + accountModel.getMobile());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @OnClick(R.id.btn_change_phone)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_change_phone:
                // Starts the next step and then calls finish(), so leaving EditPhoneActivity
                // returns to the screen before this one.
                EditPhoneActivity.start(this);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The IdEvent goes out only when the flag is set, and the flag is cleared right after
        // posting.
        if (phoneEdited) {
            EventBus.getDefault().post(new IdEvent(phone));
            phoneEdited = false;
        }
        super.onDestroy();
    }
}
