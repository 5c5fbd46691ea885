/* Stand-in for XPopup 1.x (com.lxj.xpopup.interfaces.OnCancelListener): the cancel listener asConfirm takes (the app passes none). */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
