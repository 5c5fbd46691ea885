/*
 * Turns views and drawables into bitmaps and writes them as JPEG at quality 100; every file write
 * goes through writeJpeg. viewSaveToImage snapshots a view, saves it into the public Pictures
 * directory, and asks the media scanner to index the file only if the write succeeded.
 */
package com.teldalio.kid.market.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视图截图和图片保存
 */
public class BitmapUtils {

    /**
     * 把视图按当前大小画成一张图
     */
    public static Bitmap loadBitmapFromView(View view) {
        // Uses the laid-out size, so call this after layout. A width or height of 0 makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 把图片存成 JPEG 文件 path
     */
    public static void saveBitmap(Drawable drawable, String path) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable is written from its backing bitmap, at that bitmap's own size.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Other drawables are rendered at their intrinsic size. Drawables that report -1 make
            // createBitmap throw, and setBounds stretches the drawable over the whole canvas.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        writeJpeg(bitmap, new File(path));
    }

    /**
     * 把视图截图存到相册（Pictures 目录）里的 name.jpg，并通知相册刷新
     */
    public static void viewSaveToImage(Activity activity, View view, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The mkdirs result is not checked. If the directory cannot be made, the write fails and
        // no scan broadcast is sent.
        dir.mkdirs();
        // An existing file with the same name is overwritten.
        File file = new File(dir, name + ".jpg");
        if (writeJpeg(loadBitmapFromView(view), file)) {
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        // try-with-resources closes the stream on both paths. An IOException is printed and
        // reported to the caller as false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting. JPEG has no alpha channel, so transparency
            // in the bitmap is not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
