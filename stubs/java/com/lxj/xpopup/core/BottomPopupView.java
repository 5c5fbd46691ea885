/* Stand-in for XPopup 1.x (com.lxj.xpopup.core.BottomPopupView): a popup across the bottom of the screen. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    int getPopupGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    int getPopupWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }
}
