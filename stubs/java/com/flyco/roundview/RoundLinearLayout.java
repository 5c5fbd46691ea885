/* Stand-in for FlycoRoundView (com.flyco.roundview.RoundLinearLayout): the app uses it as a plain LinearLayout. */
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Unlike FlycoRoundView, which draws its rounded background from the layout's rv_ attributes, this
 * stub ignores attrs.
 */
public class RoundLinearLayout extends LinearLayout {

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
