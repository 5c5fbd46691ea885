/* Stand-in for recyclerview-swipe (com.yanzhenjie:recyclerview-swipe, older API): a tap on a menu
   item; position is the adapter position of the row. */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int position);
}
