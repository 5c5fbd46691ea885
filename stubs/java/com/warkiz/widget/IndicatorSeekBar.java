/* Stand-in for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar): a SeekBar showing a
   progress the app sets (SeekBar's setProgress); the range comes from android:max in the layout. */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
