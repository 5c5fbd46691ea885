/* Stand-in for XPopup 1.x (com.lxj.xpopup.core.CenterPopupView): a popup shown in the middle of the screen. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    int getPopupGravity() {
        return Gravity.CENTER;
    }

    @Override
    int getPopupWidth() {
        return (int) (screenWidth(this) * 0.86f);
    }
}
