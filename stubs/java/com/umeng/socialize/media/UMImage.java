/* Stand-in for the share SDK (com.umeng.umsdk:share-core): a picture to share, given by URL,
   resource or bitmap, with an optional thumbnail. No share is sent (see ShareAction), so nothing
   reads them back. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public void setThumb(UMImage thumb) {
    }
}
