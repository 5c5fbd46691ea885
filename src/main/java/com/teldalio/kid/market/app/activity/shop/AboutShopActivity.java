/*
 * Shows a static shop page whose single button closes it. start() launches it from any Context,
 * and initData records the instance in ActivityCollector under the string key "AboutShopActivity".
 */
package com.teldalio.kid.market.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.utils.ActivityCollector;

public class AboutShopActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ljsj;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this,"AboutShopActivity");
    }

    @OnClick(R.id.btn_qwsj)
    void btnClick(){
        // The button only finishes this activity; nothing is returned to the caller.
        finish();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutShopActivity.class));
    }
}
