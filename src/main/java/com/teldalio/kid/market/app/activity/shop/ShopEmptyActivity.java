/*
 * Shows a placeholder screen titled 敬请期待 whose single button closes it. The screen registers
 * itself with ActivityCollector under the key ShopEmptyActivity.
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

public class ShopEmptyActivity extends BaseActivity {

    public static void start(Context context) {
        android.content.Intent intent = new android.content.Intent(context, ShopEmptyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Registration happens on every call to initData, before the toolbar is set up.
        ActivityCollector.addActivity(this,"ShopEmptyActivity");
        initToolbar();
        setTitle("敬请期待");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_empty;
    }


    /**
     * The button only finishes this screen.
     */
    @OnClick(R.id.btn_empty)
    public void onViewClicked() {
        finish();
    }
}
