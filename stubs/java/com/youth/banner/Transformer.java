/* Stand-in for banner 1.4.x (com.youth.banner:banner): page animations for
   Banner.setBannerAnimation, given as ViewPager.PageTransformer classes. */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /** The plain slide: pages keep the position the pager gives them. */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
