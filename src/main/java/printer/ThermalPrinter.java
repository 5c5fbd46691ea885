/*
 * Fixes the line width from the paper width once, in the constructor; EscPrinter does all the
 * formatting with it.
 */
package printer;

/**
 * A thermal receipt printer: 32 characters a line on 58 mm paper, 48 on 80 mm.
 */
public class ThermalPrinter extends EscPrinter {

    private final int lineWidth;

    /**
     * printerType names the printer model; every supported model takes the same commands.
     */
    public ThermalPrinter(int printerType, int paperWidth) {
        // A paper width of 80 or more gives 48 characters, anything else 32, so 58 gives 32.
        this.lineWidth = paperWidth >= 80 ? 48 : 32;
    }

    @Override
    protected int getLineWidth() {
        return lineWidth;
    }
}
