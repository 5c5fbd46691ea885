/* Stand-in for TakePhoto 4.x (org.devio.takephoto.model.TImage): one image a pick produced, and its compressed copy. */
package org.devio.takephoto.model;

/**
 * Unlike the library's TImage, no original path is kept.
 */
public class TImage {

    private final String compressPath;

    /** compressPath is null when compression was not asked for. */
    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }
}
