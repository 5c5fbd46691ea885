/*
 * Step screen of the shop application: start opens it, initData registers it and sets the title,
 * and the bound button hands off to ApplyWithdrawalActivity.
 */
package com.teldalio.kid.market.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.shop.withdrawal.ApplyWithdrawalActivity;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.utils.ActivityCollector;

/**
 * 申请店铺：shows the steps of applying for a shop; the button opens the real-name form.
 */
public class SqdpStepActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SqdpStepActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sqdp_step;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Registered under a fixed string, so renaming the class does not change its key.
        ActivityCollector.addActivity(this, "SqdpStepActivity");
        initToolbar();
        setTitle("申请店铺");
    }

    @OnClick(R.id.tv_btn)
    void btnClick() {
        // This screen is not finished here, so it stays beneath the form.
        ApplyWithdrawalActivity.start(this, true);
    }
}
