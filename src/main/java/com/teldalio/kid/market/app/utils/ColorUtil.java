/*
 * Delegates to ContextCompat.getColor, which resolves the color through the context and throws
 * Resources.NotFoundException for an unknown id.
 */
package com.teldalio.kid.market.app.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

/**
 * 颜色资源
 */
public class ColorUtil {

    /**
     * colorRes 是颜色资源 id（R.color.*），返回颜色值
     */
    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
