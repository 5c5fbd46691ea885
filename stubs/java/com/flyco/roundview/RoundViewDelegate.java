/* Stand-in for FlycoRoundView (com.flyco.roundview.RoundViewDelegate): paints its view's background as a rounded
 * rectangle of the given colour. */
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {

    private final View view;

    RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int backgroundColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        // The corner radius is fixed at 4dp here, while FlycoRoundView uses the view's configured
        // radius.
        drawable.setCornerRadius(4 * view.getResources().getDisplayMetrics().density);
        view.setBackground(drawable);
    }
}
