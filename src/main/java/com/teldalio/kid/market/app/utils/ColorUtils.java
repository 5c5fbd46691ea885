/*
 * Splits packed ARGB color ints into 0-255 channels and formats them as an uppercase "#AARRGGBB"
 * string, so 0x80FF0000 becomes "#80FF0000". Alpha uses an unsigned shift, so opaque colors give
 * 255 rather than a negative number.
 */
package com.teldalio.kid.market.app.utils;

import android.graphics.Color;

/**
 * 颜色值的进行转化
 *
 */
public class ColorUtils {
    private String redText;
    private String greenText;
    private String blueText;

    public String convertToARGB(int color) {
        redText = String.format("%02X", Color.red(color));
        greenText = String.format("%02X", Color.green(color));
        blueText = String.format("%02X", Color.blue(color));
        return "#" + String.format("%02X", Color.alpha(color)) + redText + greenText + blueText;
    }

    public static int alpha(int color) {
        return color >>> 24;
    }

    public static int blue(int color) {
        return color & 0xff;
    }

    public static int green(int color) {
        return (color >> 8) & 0xff;
    }

    public static int red(int color) {
        return (color >> 16) & 0xff;
    }

}
