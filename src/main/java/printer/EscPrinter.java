/*
 * Accumulates ESC/POS bytes in one in-memory buffer. Formatting methods write command bytes, and
 * print encodes text in GBK. The layout helpers pad text with spaces measured in GBK bytes, so a
 * Chinese character counts as two columns. Line widths come from the subclass's getLineWidth. A
 * caller builds a job with any sequence of these calls, then takes the bytes out with
 * getDataAndReset to keep using the printer or with getDataAndClose to finish it.
 */
package printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import printcommand.PrinterFeedHelper;

/**
 * Builds an ESC/POS job in memory: commands and GBK text are appended in call order and taken
 * out with getDataAndReset / getDataAndClose. The subclass tells how many characters fit in a
 * line; a Chinese character takes the room of two.
 */
public abstract class EscPrinter {

    private static final String CHARSET = "GBK";

    /**
     * Share of the line each of the six table columns gets (code, colour, size, quantity, price,
     * amount).
     */
    private static final int[] COLUMN_WEIGHTS = {6, 4, 5, 3, 7, 7};

    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    /**
     * Characters (half-width) in one line at normal font size.
     */
    protected abstract int getLineWidth();

    public void setAlignLeft() throws IOException {
        write(0x1B, 0x61, 0x00);
    }

    public void setAlignCenter() throws IOException {
        write(0x1B, 0x61, 0x01);
    }

    public void setEmphasizedOn() throws IOException {
        write(0x1B, 0x45, 0x01);
    }

    public void setEmphasizedOff() throws IOException {
        write(0x1B, 0x45, 0x00);
    }

    /**
     * GS ! n: 0 is the normal size, 1 doubles width and height, and so on up to 7.
     */
    public void setFontSize(int size) throws IOException {
        // The same factor applies to width (high nibble) and height (low nibble), so size 1 writes
        // 0x11.
        write(0x1D, 0x21, (size << 4) | size);
    }

    public void print(String text) throws IOException {
        buffer.write(text.getBytes(CHARSET));
    }

    public void printLineFeed() throws IOException {
        buffer.write(PrinterCommands.LINE_FEED);
    }

    /**
     * A solid rule across the line, ending the line.
     */
    public void printLineShi() throws IOException {
        // A line-width run of spaces turned into dashes, for example 32 dashes on a 32-character
        // line.
        print(spaces(getLineWidth()).replace(' ', '-'));
        printLineFeed();
    }

    /**
     * left at the start and right at the end of one line, for the given font size; if they do
     * not fit together, right goes to the end of the next line.
     */
    public void printInOneLine(String left, String right, int textSize) throws IOException {
        // A larger font holds fewer characters. At a 32-character line and textSize 1 the width is
        // 16, so a 4-byte left and a 6-byte right leave a gap of 6.
        int lineWidth = getLineWidth() / (textSize + 1);
        int gap = lineWidth - width(left) - width(right);
        // At least one space must separate the two texts; otherwise they are split over two lines.
        if (gap < 1) {
            print(left);
            printLineFeed();
            // Right-aligned on the new line. A right text wider than the line gets no padding.
            print(spaces(Math.max(lineWidth - width(right), 0)) + right);
        } else {
            // Neither branch writes a line feed after the text; the caller ends the line.
            print(left + spaces(gap) + right);
        }
    }

    /**
     * One row of the six-column table.
     */
    public void printInOneLine(String code, String color, String size, String num, String price, String amount) throws IOException {
        printColumns(code, color, size, num, price, amount);
    }

    /**
     * The heading row of the six-column table, in the same columns as the rows.
     */
    public void printInOneLineTable(String code, String color, String size, String num, String price, String amount) throws IOException {
        printColumns(code, color, size, num, price, amount);
    }

    public void feedPaperCutPartial() throws IOException {
        buffer.write(PrinterFeedHelper.feedPaperCutPartial());
    }

    public byte[] getDataAndReset() {
        byte[] data = buffer.toByteArray();
        // After the reset, the same printer can build the next chunk of the job.
        buffer.reset();
        return data;
    }

    /**
     * The last part of the job; the printer takes no more writes after it.
     */
    public byte[] getDataAndClose() throws IOException {
        byte[] data = buffer.toByteArray();
        buffer.close();
        buffer = null;
        return data;
    }

    /**
     * Each text is padded to its column; a text longer than its column pushes the rest to the
     * right, one space apart.
     */
    private void printColumns(String... texts) throws IOException {
        int lineWidth = getLineWidth();
        int totalWeight = 0;
        for (int weight : COLUMN_WEIGHTS) {
            totalWeight += weight;
        }
        StringBuilder line = new StringBuilder();
        int used = 0;
        int columnEnd = 0;
        for (int i = 0; i < texts.length; i++) {
            String text = texts[i] == null ? "" : texts[i];
            // Column ends are running sums of floored shares. At a 48-character line the ends are
            // 9, 15, 22, 26, 36 and 46.
            columnEnd += lineWidth * COLUMN_WEIGHTS[i] / totalWeight;
            line.append(text);
            used += width(text);
            if (i < texts.length - 1) {
                // Padding is measured against the running end rather than against each text. An
                // overflowing text therefore shifts the following columns only as far as needed.
                int pad = Math.max(columnEnd - used, 1);
                line.append(spaces(pad));
                used += pad;
            }
        }
        print(line.toString());
    }

    private void write(int... bytes) throws IOException {
        for (int b : bytes) {
            buffer.write(b);
        }
    }

    private static int width(String text) throws IOException {
        // Display width in half-width cells: GBK gives one byte to an ASCII character and two to a
        // Chinese character.
        return text == null ? 0 : text.getBytes(CHARSET).length;
    }

    private static String spaces(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(' ');
        }
        return builder.toString();
    }
}
