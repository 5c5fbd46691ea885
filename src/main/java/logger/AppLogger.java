/*
 * Sends debug messages under one fixed tag.
 */
package logger;

import android.util.Log;

/**
 * 应用日志
 */
public class AppLogger {

    private static final String TAG = "KidMarket";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
