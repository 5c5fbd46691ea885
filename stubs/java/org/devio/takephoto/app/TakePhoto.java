/* Stand-in for TakePhoto 4.x (org.devio.takephoto.app.TakePhoto): takes a photo with the camera app or picks one with
 * the system picker (Android intents), cuts it to the crop aspect ratio (centre crop) into the given output Uri,
 * optionally writes a compressed copy, and reports through the TakeResultListener. */
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import org.devio.takephoto.model.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A concrete class in this stub; in the library TakePhoto is an interface, implemented by
 * TakePhotoImpl and obtained through the fragment or activity.
 */
public class TakePhoto {

    public interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

    private static final int REQUEST_CAPTURE = 1003;
    private static final int REQUEST_GALLERY = 1005;

    private final Fragment fragment;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private Uri captureUri;

    TakePhoto(Fragment fragment, TakeResultListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    /** Each later pick also writes a compressed copy (TImage.getCompressPath()). */
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored here, while the library shows a progress dialog during
        // compression when it is true.
        this.compressConfig = config;
    }

    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        try {
            // The camera app writes into a MediaStore entry (no file provider needed); it is removed once read.
            captureUri = fragment.getContext().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            fragment.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (RuntimeException e) {
            listener.takeFail(new TResult(null), e.toString());
        }
    }

    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            fragment.startActivityForResult(intent, REQUEST_GALLERY);
        } catch (RuntimeException e) {
            listener.takeFail(new TResult(null), e.toString());
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        Context context = fragment.getContext();
        Uri source = requestCode == REQUEST_CAPTURE ? captureUri : data != null ? data.getData() : null;
        try {
            if (resultCode != Activity.RESULT_OK || source == null) {
                listener.takeCancel();
            } else {
                listener.takeSuccess(new TResult(process(context, source)));
            }
        } catch (IOException | RuntimeException e) {
            listener.takeFail(new TResult(null), e.toString());
        } finally {
            if (requestCode == REQUEST_CAPTURE && captureUri != null) {
                context.getContentResolver().delete(captureUri, null, null);
                captureUri = null;
            }
        }
    }

    private TImage process(Context context, Uri source) throws IOException {
        File raw = new File(context.getCacheDir(), "takephoto_raw");
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(raw)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        Bitmap bitmap = decode(raw.getPath(), 2048);
        // The user never sees a crop screen here, whereas the library opens one (its own or the
        // system's) so the user can choose the area.
        bitmap = centreCrop(bitmap, cropOptions.getAspectX(), cropOptions.getAspectY());
        try (OutputStream out = context.getContentResolver().openOutputStream(outPutUri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String compressPath = null;
        if (compressConfig != null) {
            float scale = (float) compressConfig.getMaxPixel() / Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (scale < 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 90;
            do {
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
                quality -= 10;
            } while (bytes.size() > compressConfig.getMaxSize() && quality > 0);
            File compressed = new File(context.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(compressed)) {
                bytes.writeTo(out);
            }
            compressPath = compressed.getPath();
        }
        raw.delete();
        // Without compression the image carries only a null path, so callers get no file path at
        // all, whereas the library's TImage also reports the original (cropped) path.
        return new TImage(compressPath);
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
            throw new IOException("not an image");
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
