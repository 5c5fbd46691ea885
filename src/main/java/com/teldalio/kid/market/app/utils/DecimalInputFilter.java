/*
 * Input filter for a decimal number field. Typed text must be digits or points, a second point is
 * refused, and a point cannot start an empty field. A lone 0 may only be followed by a point, and
 * a digit is refused once the edit end is more than one place past the point. Returning "" drops
 * the typed text, while returning dest's replaced range leaves the field unchanged.
 */
package com.teldalio.kid.market.app.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    // 这里进行最大值设定，不能超过int类型
    private static final int maxValue = Integer.MAX_VALUE;
    // 保留小数位数
    private static final int maxDecimals = 1;
    private static final String decimalPoint = ".";
    private static final String zeroText = "0";

    Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        // Deletions arrive with an empty source, and returning empty lets them through.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher = numberPattern.matcher(source);
        if (destText.contains(decimalPoint)) {
            // 不是数字
            if (!matcher.matches()) {
                return "";
            } else if (decimalPoint.equals(source.toString())) {
                //不能连续输入点号
                return "";
            } else {
                final int point = destText.indexOf(decimalPoint);
                // With "12.3" and the cursor at the end, point is 2 and dend is 4, so 2 > 1
                // refuses another digit; "12." gives 1 and accepts it.
                final int afterDecimal = dend - point;
                // 小数位超过规定位数的话，返回原内容不能输入更多
                if (afterDecimal > maxDecimals) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            //不是数字
            if (!matcher.matches()) {
                return "";
            } else if (decimalPoint.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                return ""; //首位不能输入点号
            } else if (!decimalPoint.equals(source.toString()) && zeroText.equals(destText)) {
                return ""; //首位为0时只能输入点号
            }
        }
        double sumText;
        try {
            // Parses dest followed by source. Unparsable text is dropped, and a value above
            // Integer.MAX_VALUE leaves the field unchanged.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return "";
        }
        if (sumText > maxValue) {  //如果超过Int最大值，则不能输入
            return dest.subSequence(dstart, dend);
        }
        return sourceText;
    }

}
