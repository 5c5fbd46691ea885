/* Stand-in for RichText (com.zzhoujay.richtext:richtext): shows HTML in a TextView through
   android.text.Html; each <img> is loaded with Glide and fitted to the TextView's width. Loads are
   kept per context of the TextView: clear(context) stops those, recycle() stops all. */
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichText {
    private static final Map<Object, List<CustomTarget<Drawable>>> LOADS = new HashMap<>();
    private static Context appContext;

    private final String html;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    /**
     * This returns nothing, whereas the library's into returns the RichText it builds.
     */
    public void into(final TextView textView) {
        final Object tag = textView.getContext();
        appContext = textView.getContext().getApplicationContext();
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                final ImageHolder holder = new ImageHolder();
                CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        int room = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                        if (room > 0 && width > 0) {
                            height = height * room / width;
                            width = room;
                        }
                        resource.setBounds(0, 0, width, height);
                        holder.setBounds(0, 0, width, height);
                        holder.image = resource;
                        // Setting the same text again lays it out with the image's new size.
                        textView.setText(textView.getText());
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        holder.image = null;
                    }
                };
                List<CustomTarget<Drawable>> loads = LOADS.get(tag);
                if (loads == null) {
                    loads = new ArrayList<>();
                    LOADS.put(tag, loads);
                }
                loads.add(target);
                Glide.with(appContext).load(source).into(target);
                return holder;
            }
        };
        // Parsing goes through android.text.Html, so only the tags that platform class knows are
        // styled, and the library's options such as image and link click handlers or scale types
        // do not exist here.
        textView.setText(Html.fromHtml(html == null ? "" : html, imageGetter, null));
    }

    public static void clear(Object tag) {
        List<CustomTarget<Drawable>> loads = LOADS.remove(tag);
        if (loads != null && appContext != null) {
            for (CustomTarget<Drawable> target : loads) {
                Glide.with(appContext).clear(target);
            }
        }
    }

    public static void recycle() {
        for (Object tag : new ArrayList<>(LOADS.keySet())) {
            clear(tag);
        }
    }

    /** Holds the place of an image in the text until Glide has it. */
    private static class ImageHolder extends Drawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
