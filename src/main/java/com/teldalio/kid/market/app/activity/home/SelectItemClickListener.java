/*
 * Handles a tap on a row's select box in the buy popup. Tapping the header at position 0 sets
 * every entry, header included, to the opposite of the header's current state. Tapping a colour
 * row flips that row and then keeps the header tick in step: unticked if any colour row is
 * unticked, ticked once all are. Afterwards the totals are recomputed and the list redrawn.
 */
package com.teldalio.kid.market.app.activity.home;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.kid.market.app.entity.PopCartModel;

/**
 * 条目选中事件
 */
class SelectItemClickListener implements View.OnClickListener {
    final PopCartAdapter adapter;
    final BaseViewHolder holder;
    final PopCartModel model;

    SelectItemClickListener(PopCartAdapter adapter, BaseViewHolder holder, PopCartModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        toggleSelection();
    }

    private void toggleSelection() {
        //表头
        if (holder.getAdapterPosition() == 0) {
            if (model.isSelected()) {//已经选中
                for (PopCartModel cart : adapter.popup.cartItems) {//全部取消选中
                    cart.setSelected(false);
                }
            } else {//没有选中
                for (PopCartModel cart : adapter.popup.cartItems) {//全部选中
                    cart.setSelected(true);
                }
            }
        } else {
            model.setSelected(!model.isSelected());
            if (!model.isSelected()) {//没有选中，把全选取消
                if (adapter.popup.cartItems.get(0).isSelected()) {
                    adapter.popup.cartItems.get(0).setSelected(false);
                }
            } else {//判断所以行是否全选中，选中就把全选勾上
                boolean allSelected = true;
                // The scan starts at 1 to skip the header. For example, with rows ticked, ticked,
                // unticked the header ends unticked.
                for (int i = 1; i < adapter.popup.cartItems.size(); i++) {
                    if (!adapter.popup.cartItems.get(i).isSelected()) {
                        allSelected = false;
                    }
                }
                if (allSelected) {
                    if (!adapter.popup.cartItems.get(0).isSelected()) {
                        adapter.popup.cartItems.get(0).setSelected(true);
                    }
                } else {
                    if (adapter.popup.cartItems.get(0).isSelected()) {
                        adapter.popup.cartItems.get(0).setSelected(false);
                    }
                }
            }
        }
        // Totals are refreshed before the redraw, since the selected sum depends on the new ticks
        // and the redraw then shows every checkbox state.
        adapter.refreshTotals();
        adapter.notifyDataSetChanged();


    }
}
