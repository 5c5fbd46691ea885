/* Stand-in for TakePhoto 4.x (org.devio.takephoto.model.TResult): the images of one pick. */
package org.devio.takephoto.model;

import java.util.ArrayList;

/**
 * Lacks the library's getImage for the first image.
 */
public class TResult {

    private final ArrayList<TImage> images = new ArrayList<>();

    public TResult(TImage image) {
        if (image != null) {
            images.add(image);
        }
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
