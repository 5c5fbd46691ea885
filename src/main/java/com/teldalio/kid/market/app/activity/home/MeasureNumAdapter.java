/*
 * Shows one colour row's per-size quantity inputs in the buy popup. Each cell hides the size name,
 * fills et_num with that size's editNum and attaches a NumEditorActionListener. The listener uses
 * this adapter's measures, cartRow and rowHolder to apply an entered number to the whole row and
 * refresh the popup totals.
 */
package com.teldalio.kid.market.app.activity.home;

import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.entity.GoodsMeasuresModel;
import com.teldalio.kid.market.app.entity.PopCartModel;

import java.util.List;

/**
 * 显示码标数量的EditText
 */
class MeasureNumAdapter extends BaseQuickAdapter<GoodsMeasuresModel, BaseViewHolder> {
    final PopCartAdapter adapter;
    /**
     * The list the listener rewrites. PopCartAdapter passes the same list as the adapter data, so
     * after notifyDataSetChanged every cell shows the new count.
     */
    final List<GoodsMeasuresModel> measures;
    final PopCartModel cartRow;
    /**
     * The parent colour row's holder, used to update its tv_total without rebinding the row.
     */
    final BaseViewHolder rowHolder;

    MeasureNumAdapter(PopCartAdapter adapter, int layoutResId, List<GoodsMeasuresModel> data, List<GoodsMeasuresModel> measures, PopCartModel cartRow, BaseViewHolder rowHolder) {
        super(layoutResId, data);
        this.adapter = adapter;
        this.measures = measures;
        this.cartRow = cartRow;
        this.rowHolder = rowHolder;
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsMeasuresModel item) {
        holder.setGone(R.id.tv_size_name, false);
        holder.setGone(R.id.et_num, true);

        EditText etNum = holder.getView(R.id.et_num);

        bindEditText(item, etNum);
    }

    private void bindEditText(GoodsMeasuresModel item, EditText et) {
        // The listener goes on before setText, and a new one is attached on each bind so a
        // recycled cell acts on its current adapter.
        et.setOnEditorActionListener(new NumEditorActionListener(this, et));

        et.setText(String.valueOf(item.getEditNum()));

        // Puts the cursor after the last digit, for example at 2 for "12".
        et.setSelection(String.valueOf(item.getEditNum()).length());

    }
}
