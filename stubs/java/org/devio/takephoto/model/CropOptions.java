/* Stand-in for TakePhoto 4.x (org.devio.takephoto.model.CropOptions): the aspect ratio a picked image is cut to. */
package org.devio.takephoto.model;

/**
 * Only the aspect ratio is kept; the library's output width and height options are absent.
 */
public class CropOptions {

    private int aspectX;
    private int aspectY;

    private CropOptions() {
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        /** The cut is always made in the app (a centre crop), whatever is passed here. */
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
