/* Stand-in for BGAQRCode (cn.bingoogolapple:bga-qrcode-core): the scanner view. The camera is a
   device this stand-in does not drive: its frames come from a picture file, named by the system
   property "qrcode.frame" (e.g. System.setProperty("qrcode.frame", "/sdcard/frame.png")).
   startCamera opens that file (no such readable file: onScanQRCodeOpenCameraError) and shows it
   as the preview, read again every half second; after startSpot each frame is decoded, and the
   first code found goes to onScanQRCodeSuccess, which ends the spotting until the next startSpot.
   A change between a dark and a bright frame is reported through onCameraAmbientBrightnessChanged. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

public abstract class QRCodeView extends FrameLayout {
    private static final String FRAME_PROPERTY = "qrcode.frame";
    private static final long FRAME_INTERVAL = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView preview;
    private final View scanRect;
    private Delegate delegate;
    private File frameFile;
    private boolean spotting;
    private Boolean dark;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (frameFile == null) {
                return;
            }
            Bitmap frame = BitmapFactory.decodeFile(frameFile.getPath());
            if (frame != null) {
                preview.setImageBitmap(frame);
                reportBrightness(frame);
                if (spotting) {
                    String result = processBitmapData(frame);
                    if (result != null) {
                        spotting = false;
                        if (delegate != null) {
                            delegate.onScanQRCodeSuccess(result);
                        }
                    }
                }
            }
            if (frameFile != null) {
                handler.postDelayed(this, FRAME_INTERVAL);
            }
        }
    };

    /**
     * attrs is only handed to FrameLayout, and no scan-box attributes are read from it, whereas
     * BGAQRCode styles its scan box from the qrcv_ attributes of the layout.
     */
    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The scan box here is a plain white 2dp outline of 220dp, centred. BGAQRCode's scan box
        // also draws corner marks and a moving scan line.
        scanRect = new View(context);
        GradientDrawable frameLine = new GradientDrawable();
        frameLine.setStroke(BGAQRCodeUtil.dp2px(context, 2), Color.WHITE);
        scanRect.setBackgroundDrawable(frameLine);
        scanRect.setVisibility(GONE);
        int side = BGAQRCodeUtil.dp2px(context, 220);
        addView(scanRect, new LayoutParams(side, side, Gravity.CENTER));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        String path = System.getProperty(FRAME_PROPERTY);
        if (path == null || !new File(path).canRead()) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        handler.removeCallbacks(nextFrame);
        frameFile = new File(path);
        handler.post(nextFrame);
    }

    public void showScanRect() {
        scanRect.setVisibility(VISIBLE);
    }

    public void startSpot() {
        spotting = true;
    }

    public void stopCamera() {
        spotting = false;
        frameFile = null;
        handler.removeCallbacks(nextFrame);
        preview.setImageDrawable(null);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** The text of the code in the frame, or null when it holds none. */
    protected abstract String processBitmapData(Bitmap bitmap);

    private void reportBrightness(Bitmap frame) {
        long sum = 0;
        int samples = 0;
        for (int y = 0; y < frame.getHeight(); y += Math.max(1, frame.getHeight() / 20)) {
            for (int x = 0; x < frame.getWidth(); x += Math.max(1, frame.getWidth() / 20)) {
                int c = frame.getPixel(x, y);
                sum += (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                samples++;
            }
        }
        boolean isDark = sum / samples < 60;
        if (dark == null || dark != isDark) {
            dark = isDark;
            if (delegate != null) {
                delegate.onCameraAmbientBrightnessChanged(isDark);
            }
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
