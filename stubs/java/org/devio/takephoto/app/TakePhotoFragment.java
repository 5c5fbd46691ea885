/* Stand-in for TakePhoto 4.x (org.devio.takephoto.app.TakePhotoFragment): a Fragmentation SupportFragment that owns a
 * TakePhoto, hands it its activity results and receives the outcome through takeSuccess / takeFail / takeCancel. */
package org.devio.takephoto.app;

import android.content.Intent;

import org.devio.takephoto.model.TResult;

import me.yokeyword.fragmentation.SupportFragment;

public class TakePhotoFragment extends SupportFragment implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Built without the library's permission-checking proxy, and never saved or restored
            // with the fragment's state.
            takePhoto = new TakePhoto(this, this);
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
