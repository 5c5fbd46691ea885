package printer;

/**
 * Fixed ESC/POS commands.
 */
public class PrinterCommands {

    /**
     * ESC @: clears the buffer and resets the print modes.
     */
    public static final byte[] INIT_PRINTER = {0x1B, 0x40};

    /**
     * LF: prints the buffer and feeds one line.
     */
    public static final byte[] LINE_FEED = {0x0A};

    /**
     * GS v 0 m (m = 0, normal size): prints a raster bitmap; BitmapPrinter.printDraw() supplies
     * the size and the bits that must follow.
     */
    public static final byte[] IMAGE_PREFIX = {0x1D, 0x76, 0x30, 0x00};
}
