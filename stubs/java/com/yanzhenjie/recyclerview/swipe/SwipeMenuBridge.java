/* Stand-in for recyclerview-swipe (com.yanzhenjie:recyclerview-swipe): the menu item that was
   tapped: its side (-1, the right menu: the only one the app fills), its place in that menu, and closing the menu. */
package com.yanzhenjie.recyclerview.swipe;

import android.widget.PopupWindow;

public class SwipeMenuBridge {
    private final int direction;
    private final int position;
    private final PopupWindow menu;

    SwipeMenuBridge(int direction, int position, PopupWindow menu) {
        this.direction = direction;
        this.position = position;
        this.menu = menu;
    }

    public int getDirection() {
        return direction;
    }

    public int getPosition() {
        return position;
    }

    public void closeMenu() {
        menu.dismiss();
    }
}
