/*
 * Holds one shared converter. Its init turns a bitmap into packed one-bit rows, and printDraw then
 * prefixes those rows with their size. Callers must call init before printDraw. Because there is
 * only one instance, a second init replaces the first bitmap's data.
 */
package printer;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns a bitmap into the raster bits of GS v 0 (one bit a dot, dark dots set, rows of whole
 * bytes). init reads the pixels, so the bitmap may be recycled right after it.
 */
public class BitmapPrinter {

    private static BitmapPrinter instance;

    private int widthBytes;
    private int height;
    private byte[] bits = new byte[0];

    public static synchronized BitmapPrinter getInstance() {
        if (instance == null) {
            instance = new BitmapPrinter();
        }
        return instance;
    }

    public void init(Bitmap bitmap) {
        if (bitmap == null) {
            widthBytes = 0;
            height = 0;
            bits = new byte[0];
            return;
        }
        int width = bitmap.getWidth();
        height = bitmap.getHeight();
        // Rows are padded to whole bytes: a 50-pixel width needs 7 bytes, leaving the last 6 bits
        // unused.
        widthBytes = (width + 7) / 8;
        bits = new byte[widthBytes * height];
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int pixel = row[x];
                // Luminance weighted 299, 587 and 114 per thousand, giving a value from 0 to 255.
                int gray = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                // Transparent and light pixels stay blank.
                if (Color.alpha(pixel) >= 128 && gray < 128) {
                    // The leftmost pixel is the high bit: x = 10 sets bit 0x20 of the row's second
                    // byte.
                    bits[y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
    }

    /**
     * xL xH yL yH and the bits, to follow PrinterCommands.IMAGE_PREFIX.
     */
    public byte[] printDraw() {
        byte[] data = new byte[4 + bits.length];
        data[0] = (byte) (widthBytes & 0xFF);
        data[1] = (byte) ((widthBytes >> 8) & 0xFF);
        data[2] = (byte) (height & 0xFF);
        data[3] = (byte) ((height >> 8) & 0xFF);
        System.arraycopy(bits, 0, data, 4, bits.length);
        return data;
    }
}
