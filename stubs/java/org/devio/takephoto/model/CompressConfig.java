/* Stand-in for TakePhoto 4.x (org.devio.takephoto.model.CompressConfig): the largest size (bytes) and longest side
 * (pixels) a compressed image may have. */
package org.devio.takephoto.model;

public class CompressConfig {

    private int maxSize;
    private int maxPixel;

    /**
     * Unset limits stay 0 here; the library's config starts with non-zero defaults.
     */
    private CompressConfig() {
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
