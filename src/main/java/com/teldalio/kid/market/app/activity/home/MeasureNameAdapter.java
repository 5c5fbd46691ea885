/*
 * Fills the header row of the buy popup with size names: each grid cell shows tv_size_name and
 * removes et_num, the opposite of what MeasureNumAdapter does with the same cell layout.
 */
package com.teldalio.kid.market.app.activity.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.entity.GoodsMeasuresModel;

import java.util.List;

/**
 * 显示码标数量的StringName
 */
class MeasureNameAdapter extends BaseQuickAdapter<GoodsMeasuresModel, BaseViewHolder> {

    final PopCartAdapter adapter;

    public MeasureNameAdapter(PopCartAdapter  adapter,int layoutResId, List<GoodsMeasuresModel> data) {
        super(layoutResId, data);
        this.adapter = adapter;
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsMeasuresModel item) {
        holder.setText(R.id.tv_size_name, item.getFMeasureTypeValue());
        // Both views live in the shared cell layout, so each one has to be set explicitly on every
        // bind.
        holder.setGone(R.id.tv_size_name, true);
        holder.setGone(R.id.et_num, false);
    }
}
