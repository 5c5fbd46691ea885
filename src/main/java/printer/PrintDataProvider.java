/*
 * Lets a print job hand over its bytes as ordered chunks.
 */
package printer;

import java.util.List;

/**
 * Gives the bytes of a print job, in the order they are sent to the printer.
 */
public interface PrintDataProvider {

    List<byte[]> getPrintData(int copies);
}
