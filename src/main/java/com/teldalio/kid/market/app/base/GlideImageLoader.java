/*
 * Banner image loader that passes each path, of any type Glide accepts, to Glide, which shows the
 * default list image if loading fails.
 */
package com.teldalio.kid.market.app.base;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teldalio.kid.market.app.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).apply(new RequestOptions().error(R.drawable.img_default_list_big)).into(imageView);
    }
}
