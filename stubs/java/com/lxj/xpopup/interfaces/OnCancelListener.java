/* Stand-in for XPopup 1.x (com.lxj.xpopup.interfaces.OnCancelListener): called when the confirm popup's cancel is pressed. */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
