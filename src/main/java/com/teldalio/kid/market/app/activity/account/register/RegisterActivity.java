/*
 * Hosts the registration flow: on setup it registers itself with ActivityCollector, keeps the
 * status-bar background ImageView for hosted fragments to restyle, and places RegisterNewFragment
 * into the container view. start is how callers open it.
 */
package com.teldalio.kid.market.app.activity.account.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.utils.ActivityCollector;

public class RegisterActivity extends BaseActivity {

    /**
     * Null until initData looks up iv_status_bg; RegisterFragment.onResume reads it through the
     * getter to change its background.
     */
    private ImageView imageView;

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * 跳转
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register1;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "RegisterActivity");
        imageView = findViewById(R.id.iv_status_bg);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so any fragment already in container is removed first.
        transaction.replace(R.id.container, RegisterNewFragment.newInstance());
        transaction.commit();
    }
}
