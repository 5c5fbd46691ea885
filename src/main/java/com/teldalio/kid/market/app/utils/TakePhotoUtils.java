/*
 * Configures a TakePhoto instance. showTakePhotoConfig turns on compression and returns a new
 * output file URI, and getCropOptions builds 1:1 crop options that use the library's own crop
 * screen.
 */
package com.teldalio.kid.market.app.utils;

import android.net.Uri;
import android.os.Environment;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.CompressConfig;
import org.devio.takephoto.model.CropOptions;

import java.io.File;

/**
 * 头像拍照/选图的设置：压缩后再上传，裁剪成正方形
 */
public class TakePhotoUtils {

    /**
     * 打开压缩（不超过 100KB、最长边 800 像素），返回裁剪结果要写入的文件
     */
    public static Uri showTakePhotoConfig(TakePhoto takePhoto) {
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .create();
        takePhoto.onEnableCompress(config, true);
        // Named by the current time in milliseconds, so each call gets a new name in a temp folder
        // under external storage; two calls within the same millisecond would get the same name.
        File file = new File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            // Only the folder is created; the file itself is not created here.
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    /**
     * 1:1 裁剪，用自带的裁剪界面
     */
    public static CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(1).setAspectY(1);
        builder.setWithOwnCrop(true);
        return builder.create();
    }
}
