/* Stand-in for XPopup 1.x (com.lxj.xpopup.util.XPopupUtils): the window height in pixels. */
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
