/* Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel): the choices for one pick. forResult
 * starts the system picker (ACTION_GET_CONTENT) or the camera app (writing into a MediaStore entry); the result is
 * copied into the picker cache folder, cut to the aspect ratio (centre crop) and compressed when asked. Options that
 * only style the library's own screens (theme, span count, zoom, sounds...) have no effect here, nor have the
 * recording limits: the app opens the camera for pictures only. */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private static final String TAG = "PictureSelector";

    /** The last pick started, read back by obtainResult. */
    private static PictureSelectionModel pending;

    private final Activity activity;
    private final Context appContext;
    private final int mimeType;
    private final boolean camera;
    private int maxSelectNum;
    private int selectionMode;
    private boolean enableCrop;
    private boolean compress;
    private int aspectRatioX;
    private int aspectRatioY;
    private int minimumCompressSize;
    private int videoMaxSecond;
    private Uri cameraUri;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * The minimum is not enforced here, while PictureSelector's own screen will not confirm fewer
     * items.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * Ignored: processing always runs on the calling thread inside obtainResult.
     */
    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    /**
     * Ignored: the crop is always the centred fixed ratio, never a frame the user resizes as in
     * PictureSelector.
     */
    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    /** Images up to this many KB are not compressed (their compress path is the image itself). */
    public PictureSelectionModel minimumCompressSize(int size) {
        this.minimumCompressSize = size;
        return this;
    }

    /** Longer videos are left out of the result. */
    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        this.videoMaxSecond = videoMaxSecond;
        return this;
    }

    public PictureSelectionModel videoQuality(int videoQuality) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        return this;
    }

    public void forResult(int requestCode) {
        boolean video = mimeType == PictureMimeType.ofVideo();
        Intent intent;
        if (camera) {
            cameraUri = appContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(video ? "video/*" : "image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        }
        pending = this;
        activity.startActivityForResult(intent, requestCode);
    }

    /** Shows the pictures (paths or URLs) in a full-screen pager, starting at position; a tap closes it. */
    public void openExternalPreview(int position, final List<LocalMedia> medias) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // This always loads getPath in a plain ImageView. PictureSelector's preview shows
                // the cut or compressed image when there is one, and lets the user zoom it.
                Glide.with(activity).load(medias.get(index).getPath()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }

    /**
     * Unlike PictureSelector, which reads a ready list from the Intent's extras, this stub
     * rebuilds the list from the last started pick. Copying, cropping and compressing all happen
     * here, on the calling thread, when the result is read.
     */
    static List<LocalMedia> obtainResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel model = pending;
        if (model == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        if (model.camera) {
            uris.add(model.cameraUri);
        } else if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            // The system picker cannot cap the count, so items beyond maxSelectNum are dropped
            // here, while PictureSelector stops selection in its own grid.
            for (int i = 0; i < clip.getItemCount() && uris.size() < model.maxSelectNum; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            try {
                LocalMedia media = model.toLocalMedia(uri);
                if (media != null) {
                    result.add(media);
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "cannot read " + uri, e);
            }
        }
        return result;
    }

    private LocalMedia toLocalMedia(Uri uri) throws IOException {
        File dir = PictureFileUtils.getCacheDir(appContext);
        boolean video = mimeType == PictureMimeType.ofVideo();
        String stamp = String.valueOf(System.nanoTime());
        // LocalMedia's path is this cached copy, not the gallery file as in PictureSelector. The
        // mime type is always image/jpeg or video/mp4, whatever was picked.
        File copy = new File(dir, stamp + (video ? ".mp4" : ".jpg"));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        if (video) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(copy.getPath());
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            long duration = millis != null ? Long.parseLong(millis) : 0;
            if (videoMaxSecond > 0 && duration > videoMaxSecond * 1000L) {
                copy.delete();
                return null;
            }
            return new LocalMedia(copy.getPath(), duration, mimeType, "video/mp4");
        }
        LocalMedia media = new LocalMedia(copy.getPath(), 0, mimeType, "image/jpeg");
        String current = copy.getPath();
        if (enableCrop && aspectRatioX > 0 && aspectRatioY > 0) {
            File cut = new File(dir, stamp + "_cut.jpg");
            write(centreCrop(decode(current, 2048), aspectRatioX, aspectRatioY), cut, 95);
            current = cut.getPath();
            media.setCutPath(current);
        }
        if (compress) {
            if (new File(current).length() > minimumCompressSize * 1024L) {
                File compressed = new File(dir, stamp + "_compress.jpg");
                write(decode(current, 1280), compressed, 80);
                current = compressed.getPath();
            }
            media.setCompressPath(current);
        }
        return media;
    }

    private static void write(Bitmap bitmap, File file, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    /** Decodes with its longest side at most maxSide pixels, turned upright by the EXIF orientation. */
    private static Bitmap decode(String path, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            default:
                break;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static Bitmap centreCrop(Bitmap bitmap, int aspectX, int aspectY) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if ((long) width * aspectY > (long) height * aspectX) {
            int w = (int) ((long) height * aspectX / aspectY);
            return Bitmap.createBitmap(bitmap, (width - w) / 2, 0, w, height);
        }
        int h = (int) ((long) width * aspectY / aspectX);
        return Bitmap.createBitmap(bitmap, 0, (height - h) / 2, width, h);
    }
}
