/*
 * ORs the light-status-bar flag into the window's current system UI flags, so flags already set
 * are kept. Below API 23 (Android 6.0) the call does nothing.
 */
package com.teldalio.kid.market.app.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏
 */
public class StatusBarUtils {

    /**
     * 状态栏文字和图标改为深色（浅色状态栏背景用），Android 6.0 起有效
     */
    public static void darkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
