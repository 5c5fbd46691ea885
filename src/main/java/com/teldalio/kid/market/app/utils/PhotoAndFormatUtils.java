/*
 * Opens the PictureSelector gallery or camera for images with one fixed set of options, and
 * formats millisecond timestamps and doubles as text. The pick and crop variants all funnel into
 * pickPhoto or takePhoto with a result count, crop flag and aspect ratio. The result comes back to
 * the activity's onActivityResult under PictureConfig.CHOOSE_REQUEST. The formatting helpers share
 * one static date format and route through doubleProcess.
 */
package com.teldalio.kid.market.app.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.teldalio.kid.market.app.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PhotoAndFormatUtils {
    /**
     * 选择图片
     *
     * @param activity
     * @param maxPictureCount 返回图片张数
     */
    public static void pickPhoto(Activity activity, int maxPictureCount, List<LocalMedia> mSelectList) {
        // Gallery pick of up to maxPictureCount images with cropping off.
        pickPhoto(activity, mSelectList, maxPictureCount, false, 1, 1);
    }

    /**
     * 选择图片，并进行裁剪
     * 单图选择 剪裁 1:1
     * @param activity
     */

    public static void pickPhotoAndCrop(Activity activity, List<LocalMedia> mSelectList) {
        // Single image with cropping, at a 1:1 ratio here or at the given ratio in the overload
        // below.
        pickPhoto(activity, mSelectList, 1, true, 1, 1);
    }

    public static void pickPhotoAndCrop(Activity activity, List<LocalMedia> mSelectList, int aspectRatioX, int aspectRatioY) {
        pickPhoto(activity, mSelectList, 1, true, aspectRatioX, aspectRatioY);
    }

    /**
     * 拍照，并进行裁剪
     * 单图选择 剪裁 1:1
     * @param activity
     */
    public static void takePhotoAndCrop(Activity activity, List<LocalMedia> mSelectList) {
        takePhoto(activity, mSelectList, 1, true, 1, 1);
    }

    public static void takePhotoAndCrop(Activity activity, List<LocalMedia> mSelectList, int aspectRatioX, int aspectRatioY) {
        takePhoto(activity, mSelectList, 1, true, aspectRatioX, aspectRatioY);
    }

    /**
     * 选择图片
     *
     * @param activity
     * @param maxResultCount
     * @param crop
     * @param aspectRatioX
     * @param aspectRatioY
     */
    public static void pickPhoto(Activity activity, List<LocalMedia> mSelectList, int maxResultCount, boolean crop, int aspectRatioX, int aspectRatioY) {
        // Selection mode is MULTIPLE, capped by maxResultCount, with at least one image required.
        // Images are compressed unless they are under 100 KB.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxResultCount)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 单选 or 多选
                .previewVideo(true)// 是否可预览视频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(crop)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .withAspectRatio(aspectRatioX, aspectRatioY)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .glideOverride(160, 160)// 尺寸 越小一般越流畅
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    public static void takePhoto(Activity activity, List<LocalMedia> mSelectList, int maxResultCount, boolean crop, int aspectRatioX, int aspectRatioY) {
        // Same options as pickPhoto, but opens the camera in SINGLE mode.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxResultCount)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                .previewVideo(true)// 是否可预览视频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(crop)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .withAspectRatio(aspectRatioX, aspectRatioY)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .glideOverride(160, 160)// 尺寸 越小一般越流畅
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Throws so that no instance can be made; the class is used only through its static methods.
     */
    private PhotoAndFormatUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Shared by every millis2String call. The default locale is read once, when the class loads.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * 毫秒转日期
     *
     * @param millis
     * @return
     */
    public static String millis2String(String millis) {
        long mis;
        try {
            // Null or non-numeric input is rethrown as UnsupportedOperationException. "0" formats
            // as "1970-01-01 00:00" when the device time zone is UTC.
            mis = Long.valueOf(millis);
        } catch (Exception e) {
            throw new UnsupportedOperationException("millis 转换 long 出错");
        }
        return TimeUtils.millis2String(mis, dateFormat);
    }

    /**
     * double数字处理
     *
     * @param src
     * @return
     */
    public static String doubleProcess(double src) {

        // Always two decimals, rounding half-even as DecimalFormat does by default: 3.14159 gives
        // "3.14", and 12345.678 gives "12345.68".
        return doubleProcess(src, "##.00");
    }

    public static String doubleProcess(double src, String p) {
        DecimalFormat df = new DecimalFormat(p);
        String value = df.format(src);
        //兼容处理
        if (value.startsWith(".")) {
            value = "0" + value;
        }

        // Negatives hit the same case as "-.50", which becomes "-0.50".
        if (value.startsWith("-.")) {
            value = value.replace("-", "");
            value = "-0" + value;
        }
        return value;
    }

    public static String doubleProcessStr(String src) {
        // Empty or null gives "0.00". Text that fails to parse is logged and treated as 0, which
        // also gives "0.00".
        if (TextUtils.isEmpty(src)) return "0.00";
        double num = 0;
        try {
            num = Double.valueOf(src);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return doubleProcess(num);
    }

    public static String doubleProcessStrInt(String src) {
        // Rounds to a whole number half-even with pattern "#": "2.5" gives "2" and "3.5" gives
        // "4". Null or unparsable text is logged and treated as 0.
        double num = 0;
        try {
            num = Double.valueOf(src);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return doubleProcess(num, "#");
    }

}
