/*
 * Hands out ESC/POS paper-handling commands, with each call returning a new byte array.
 */
package printcommand;

/**
 * Paper feed commands (ESC/POS).
 */
public class PrinterFeedHelper {

    /**
     * GS V 66 0: feeds the paper to the cutter and cuts it partially.
     */
    public static byte[] feedPaperCutPartial() {
        return new byte[]{0x1D, 0x56, 0x42, 0x00};
    }
}
