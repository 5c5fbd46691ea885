/*
 * Shows a toolbar titled 关于我们 and the installed app's version name; it only reads local data and
 * makes no network call.
 */
package com.teldalio.kid.market.app.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.utils.ActivityCollector;

/**
 * Description: 关于我们（应用名称和版本）
 */

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Registered in ActivityCollector under its own class name as key, like the other screens
        // that do the same.
        ActivityCollector.addActivity(this, "AboutUsActivity");
        initToolbar();
        setTitle("关于我们");
        // AppUtils reads the version name of the running package, so a version name X shows as
        // 当前版本:VX.
        tvVersion.setText("当前版本:V" + AppUtils.getAppVersionName());
    }
}
