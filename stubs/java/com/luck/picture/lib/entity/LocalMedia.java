/* Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): one chosen picture or video, with the
 * paths of its cut and compressed copies. */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private String cutPath;
    private String compressPath;

    /** duration, mimeType and pictureType: nothing reads them back. */
    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        // This stub keeps only the path, unlike the library's LocalMedia, which stores every
        // argument.
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
