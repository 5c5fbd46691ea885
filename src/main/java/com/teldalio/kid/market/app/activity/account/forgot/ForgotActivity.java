/*
 * Hosts the password-reset flow. start launches it, and initData registers it with
 * ActivityCollector under a tag, sets up the toolbar and title, and shows the first-step fragment
 * in R.id.container. ForgotSecondFragment later finishes this activity when the reset succeeds.
 */
package com.teldalio.kid.market.app.activity.account.forgot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.utils.ActivityCollector;

public class ForgotActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgotActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_pwd;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "ForgotActivity");
        initToolbar();
        setTitle("重置密码");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The first fragment is not added to the back stack, so Back from this step leaves the
        // activity instead of showing an empty container.
        fragmentTransaction.replace(R.id.container, ForgotOneFragment.newInstance());
        fragmentTransaction.commit();
    }
}
