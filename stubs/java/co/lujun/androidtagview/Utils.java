/* Stand-in for AndroidTagView (co.lujun:androidtagview, not served): only the dp-to-pixel helper
   that MoneyFragment calls. */
package co.lujun.androidtagview;

import android.content.Context;

public class Utils {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
