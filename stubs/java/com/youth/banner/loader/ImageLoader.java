/* Stand-in for banner 1.4.x (com.youth.banner:banner): loads one banner image into the page's
   ImageView; the app subclasses it with Glide. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
