/* Stand-in for recyclerview-swipe (com.yanzhenjie:recyclerview-swipe, with the two-argument item
   click of the older API): fills the left and right menus of the row at a position. */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
