/* Stand-in for XPopup 1.x (com.lxj.xpopup.interfaces.OnConfirmListener): called when the confirm popup's OK is pressed. */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
