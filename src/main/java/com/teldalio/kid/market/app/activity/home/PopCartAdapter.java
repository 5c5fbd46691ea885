/*
 * Displays the buy popup's rows from GoodsBuyPopup.cartItems. Position 0 is the header, which
 * shows size names through MeasureNameAdapter. Every other row is a colour with editable per-size
 * counts in a nested MeasureNumAdapter grid. refreshTotals is the shared step that
 * NumEditorActionListener and SelectItemClickListener call after changing counts or selection. It
 * writes the selected sum into the goods and the overall sum into the total view.
 */
package com.teldalio.kid.market.app.activity.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.entity.GoodsMeasuresModel;
import com.teldalio.kid.market.app.entity.PopCartModel;

import java.util.List;

/**
 * @see HomeGoodsHelper.GoodsBuyPopup
 */
class PopCartAdapter extends BaseQuickAdapter<PopCartModel, BaseViewHolder> {
    /**
     * Source of cartItems, goods and defaultNum for this adapter and for the nested adapters and
     * listeners that reach it through adapter.popup.
     */
    final HomeGoodsHelper.GoodsBuyPopup popup;
    final TextView totalView;

    PopCartAdapter(HomeGoodsHelper.GoodsBuyPopup popup, int layoutResId, List<PopCartModel> data, TextView tvTotalNum) {
        super(layoutResId, data);
        this.popup = popup;
        this.totalView = tvTotalNum;
    }

    /**
     * Two sums over every entry, header included. Selected rows go into goods.selectedTotalNum,
     * which the zero checks read. All rows go into the visible total. Example: a selected row of
     * 10 and an unselected row of 5 store "10" and show 15.
     */
    final void refreshTotals() {
        int totalNum = 0;
        int allNum = 0;
        int childCount;
        for (PopCartModel pcm : popup.cartItems) {
            if (pcm.isSelected()) {
                childCount = pcm.getTotalNum();
                totalNum += childCount;
            }
            childCount = pcm.getTotalNum();
            allNum += childCount;
        }
        popup.goods.setSelectedTotalNum(String.valueOf(totalNum));
        totalView.setText("合计 " + allNum + " 件");
    }

    @Override
    protected void convert(BaseViewHolder holder, PopCartModel item) {

        // setGone(id, true) shows the total view on every row.
        holder.setGone(R.id.tv_total, true);

        holder.setText(R.id.tv_name, item.getfColorTypeValue());

        holder.setChecked(R.id.cb_select, item.isSelected());

        holder.setOnClickListener(R.id.cb_select, new SelectItemClickListener(this, holder, item));

        // Relies on bindViews adding the header first; the position check, not the type field,
        // decides which branch runs.
        if (holder.getAdapterPosition() == 0) {//表头
            holder.setText(R.id.tv_total, "数量");

            RecyclerView recyclerView = holder.getView(R.id.recycler_view);

            List<GoodsMeasuresModel> listMeasure = item.getGoodsMeasuresModels();
            if (listMeasure != null && listMeasure.size() > 0) {
                // The span count equals the size count, so all sizes fit in one grid row.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, listMeasure.size()));
                MeasureNameAdapter adapter1 = new MeasureNameAdapter(this, R.layout.item_pop_cart, listMeasure);
                recyclerView.setAdapter(adapter1);
            }

        } else {

            holder.setText(R.id.tv_total, String.valueOf(item.getTotalNum()));

            RecyclerView recyclerView = holder.getView(R.id.recycler_view);

            List<GoodsMeasuresModel> listMeasure = item.getGoodsMeasuresModels();
            if (listMeasure != null && listMeasure.size() > 0) {
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, listMeasure.size()));
                // The same list goes in both as data and as measures, so the listener's edits are
                // what the cells redraw.
                MeasureNumAdapter adapter1 = new MeasureNumAdapter(this, R.layout.item_pop_cart, listMeasure, listMeasure, item, holder);
                recyclerView.setAdapter(adapter1);
            }
        }
    }
}
