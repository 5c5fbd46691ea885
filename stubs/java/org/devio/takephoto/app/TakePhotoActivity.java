/* Stand-in for TakePhoto 4.x (org.devio.takephoto.app.TakePhotoActivity): here a Fragmentation SupportActivity (the app's
 * subclasses use onBackPressedSupport and the support fragment manager) with the takeSuccess / takeFail / takeCancel
 * hooks its subclasses override. */
package org.devio.takephoto.app;

import org.devio.takephoto.model.TResult;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Unlike the library's version, this owns no TakePhoto and forwards no activity results.
 */
public class TakePhotoActivity extends SupportActivity implements TakePhoto.TakeResultListener {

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
