/*
 * Three independent checks, and null input always fails. verifyID applies a format regex, then a
 * strict birth-date parse, then a weighted checksum, and returns false at the first step that
 * fails.
 */
package com.teldalio.kid.market.app.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 手机号、登录密码和身份证号的校验
 */
public class IdCardUtils {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位数字
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 登录密码：6-16 位字母或数字
     */
    public static boolean validate(String password) {
        return password != null && password.matches("^[a-zA-Z0-9]{6,16}$");
    }

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18 位居民身份证号：前 17 位数字，出生日期有效，末位为按 GB 11643 计算的校验码（0-9 或 X）
     */
    public static boolean verifyID(String idCard) {
        // Rejects 15-digit numbers and anything other than 17 digits plus a final digit or X. A
        // lower-case x is accepted and upper-cased at the checksum step.
        if (TextUtils.isEmpty(idCard) || !idCard.matches("^\\d{17}[0-9Xx]$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing refuses impossible dates such as 20190230 instead of rolling them
        // into March. A birth date after now also fails.
        format.setLenient(false);
        try {
            Date birthday = format.parse(idCard.substring(6, 14));
            if (birthday.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        // Each of the first 17 digits is multiplied by WEIGHTS[i] and summed. sum % 11 then
        // indexes CHECK_CODES, so a remainder of 2 requires a final X.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
