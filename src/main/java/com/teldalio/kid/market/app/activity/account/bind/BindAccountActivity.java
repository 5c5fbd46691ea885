/*
 * Hosts the account-binding flow. start() puts a token into the launching intent under
 * "EXTRA_ARG1". initData reads the token back, registers the activity with ActivityCollector, and
 * places a RegisterBindFragment carrying that token into the container view.
 */
package com.teldalio.kid.market.app.activity.account.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.utils.ActivityCollector;

public class BindAccountActivity extends BaseActivity {
    /**
     * Token from the launching intent; it is null when the activity was started without the
     * "EXTRA_ARG1" extra or with a null token.
     */
    private String extraArg;

    private ImageView imageView;

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public static void start(Context context, String token) {
        Intent intent = new Intent(context, BindAccountActivity.class);
        intent.putExtra("EXTRA_ARG1", token);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The activity is recorded in ActivityCollector under this name. After a successful bind,
        // LoginFragment.success calls removeAllActivity on the same collector.
        ActivityCollector.addActivity(this, "BindAccountActivity");

        extraArg = getIntent().getStringExtra("EXTRA_ARG1");

        // The status background view is kept in a field so that other code can reach it through
        // getImageView.
        imageView = findViewById(R.id.iv_status_bg);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add keeps a single fragment in the container. LoginFragment swaps
        // itself back to RegisterBindFragment the same way, passing the same token.
        transaction.replace(R.id.container, RegisterBindFragment.newInstance(extraArg));
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_regis;
    }

}
