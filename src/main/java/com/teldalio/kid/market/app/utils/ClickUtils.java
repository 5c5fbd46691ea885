/*
 * One shared timestamp gates clicks across the whole app, so a tap on any button within 500 ms of
 * the last accepted tap is refused.
 */
package com.teldalio.kid.market.app.utils;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * 距上次放行的点击超过 500 毫秒时返回 true，否则为重复点击，返回 false。
     */
    public static synchronized boolean noDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 means no click has been accepted yet. elapsedRealtime ignores
        // wall-clock changes, and refused taps do not move the timestamp. Example: accepted at
        // 1000, a tap at 1300 is refused, a tap at 1500 is accepted.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
