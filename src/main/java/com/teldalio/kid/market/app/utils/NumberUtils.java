/*
 * Masks long numbers for display, keeping only their ends.
 */
package com.teldalio.kid.market.app.utils;

import android.text.TextUtils;

/**
 * 账号、卡号脱敏
 */
public class NumberUtils {

    /**
     * 保留前 3 位和后 4 位，中间换成 ****，如 "6222021234567890123" 显示为 "622****0123"。
     * 不足 8 位的原样返回。
     */
    public static String numberHide(String number) {
        // Null or empty input is returned unchanged. At exactly 8 characters the result still
        // keeps 3 and 4, so "12345678" becomes "123****5678".
        if (TextUtils.isEmpty(number) || number.length() < 8) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }
}
