/* Stand-in for banner 1.4.x (com.youth.banner:banner): the style and indicator gravity values
   Banner takes. The gravities are CENTER 6 (callers pass it as a number) and RIGHT 7;
   the styles NOT_INDICATOR 0 and the default circle dots 1. */
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int RIGHT = 7;
}
