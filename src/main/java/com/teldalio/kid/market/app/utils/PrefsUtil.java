/*
 * Every call opens the same private preferences file by name, so reads see values written by
 * earlier calls. setBoolean uses apply(), which updates memory at once and writes to disk in the
 * background without reporting failure.
 */
package com.teldalio.kid.market.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置（如是否已同意用户协议），保存在 SharedPreferences 里。
 */
public class PrefsUtil {

    private static final String PREFS_NAME = "app_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
