/*
 * Bottom filter sheet for search results, with a min/max price pair and four grids of
 * FilterKeyValueModel tags: price presets, genders, measures and publish times. Selection is held
 * in the checked flags of the models from the FilterKeyModel, and bindItemView draws every grid
 * from those flags. Gender, measure and publish-time taps go through onSelectItem and post a
 * SearchFilterEvent on the default EventBus. A price preset instead copies its bounds into the two
 * EditTexts, whose watchers uncheck the presets whenever their text changes. The caller's listener
 * on tv_sure can read the typed bounds through getEtMin and getEtMax.
 */
package com.teldalio.kid.market.app.utils.popuwindow;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.entity.FilterKeyModel;
import com.teldalio.kid.market.app.entity.FilterKeyValueModel;

import event.SearchFilterEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FilterPopupWindow extends BottomPopupView {


    /**
     * Supplies the four lists; each is fetched once in onCreate and then shared by its adapter and
     * click handlers.
     */
    private FilterKeyModel filterKey;
    /**
     * Both fields stay null until onCreate has run, so the getters return null before that.
     */
    private EditText etMin;
    private EditText etMax;
    private View.OnClickListener confirmListener;

    public EditText getEtMin() {
        return etMin;
    }

    public EditText getEtMax() {
        return etMax;
    }



    public FilterPopupWindow(Context context, FilterKeyModel filterKey,  View.OnClickListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;

        this.filterKey = filterKey;

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        etMin=(EditText) findViewById(R.id.et_min);
        etMax=(EditText) findViewById(R.id.et_max);
        // The confirm button has no local handler; whatever happens on confirm comes from the
        // caller's listener.
        findViewById(R.id.tv_sure).setOnClickListener(confirmListener);

        RecyclerView rv_price = (RecyclerView) findViewById(R.id.recycler_view_price);
        // Four columns per grid, so e.g. six presets lay out as one row of four and one row of
        // two.
        rv_price.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // This one list object backs the adapter and is walked by the click handler, both watchers
        // and reset, so a flag change made by any of them shows on the next rebind.
        final List<FilterKeyValueModel> prices = filterKey.getPrices();
        final BaseQuickAdapter<FilterKeyValueModel, BaseViewHolder> priceAdapter = new BaseQuickAdapter<FilterKeyValueModel, BaseViewHolder>(R.layout.item_filtter_child,prices) {
            @Override
            protected void convert(BaseViewHolder holder, FilterKeyValueModel model) {
                FilterPopupWindow.this.bindItemView(holder,model);
            }
        };
        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilterKeyValueModel item = (FilterKeyValueModel) adapter.getItem(position);
                if (item == null) return;
                // Tapping the checked preset clears the selection and both fields. Tapping another
                // preset copies its bounds into the fields and selects only that preset. Price
                // taps post no SearchFilterEvent.
                if (item.isChecked()) {
                    for (FilterKeyValueModel model : prices) {
                        model.setChecked(false);
                    }
                    etMin.setText("");
                    etMax.setText("");
                } else {
                    // Each setText fires the watchers below, which uncheck every preset and
                    // redraw. The loop and setChecked(true) run after both calls, which is why the
                    // tapped preset ends up checked; setting the flag before the setText calls
                    // would have it cleared again.
                    String field1 = item.getField1();
                    etMin.setText(field1);
                    // Moves the cursor to the end of the copied text, e.g. a bound of 100 puts it
                    // at position 3.
                    etMin.setSelection(field1.length());
                    String field2 = item.getField2();
                    etMax.setText(field2);
                    etMax.setSelection(field2.length());
                    for (FilterKeyValueModel model : prices) {
                        model.setChecked(false);
                    }
                    item.setChecked(true);
                }

                priceAdapter.notifyDataSetChanged();
            }
        });
        rv_price.setNestedScrollingEnabled(false);
        rv_price.setAdapter(priceAdapter);

        etMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the minimum, whether typed or set in code, drops the preset
                // choice; the size check skips the loop and the redraw when there are no presets.
                if (prices != null && prices.size() > 0) {
                    for (FilterKeyValueModel model : prices) {
                        model.setChecked(false);
                    }
                    priceAdapter.notifyDataSetChanged();
                }
            }
        });
        etMax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the minimum field: a change to the maximum also unchecks every
                // preset.
                if (prices != null && prices.size() > 0) {
                    for (FilterKeyValueModel model : prices) {
                        model.setChecked(false);
                    }
                    priceAdapter.notifyDataSetChanged();
                }
            }
        });


        RecyclerView rv_genders = (RecyclerView) findViewById(R.id.recycler_view_genders);
        rv_genders.setLayoutManager(new GridLayoutManager(getContext(), 4));
        final List<FilterKeyValueModel> genders = filterKey.getGenders();
        final BaseQuickAdapter<FilterKeyValueModel, BaseViewHolder> genderAdapter = new BaseQuickAdapter<FilterKeyValueModel, BaseViewHolder>(R.layout.item_filtter_child,genders) {
            @Override
            protected void convert(BaseViewHolder holder, FilterKeyValueModel model) {
                FilterPopupWindow.this.bindItemView(holder,model);
            }
        };
        genderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The three non-price grids all go through onSelectItem, each passing its own list
                // and adapter.
                onSelectItem(adapter, position, genders, genderAdapter);
            }
        });
        rv_genders.setNestedScrollingEnabled(false);
        rv_genders.setAdapter(genderAdapter);

        RecyclerView rv_measures = (RecyclerView) findViewById(R.id.recycler_view_measures);
        rv_measures.setLayoutManager(new GridLayoutManager(getContext(), 4));
        final List<FilterKeyValueModel> measures = filterKey.getMeasures();
        final BaseQuickAdapter<FilterKeyValueModel, BaseViewHolder> measureAdapter = new BaseQuickAdapter<FilterKeyValueModel, BaseViewHolder>(R.layout.item_filtter_child,measures) {
            @Override
            protected void convert(BaseViewHolder holder, FilterKeyValueModel model) {
                FilterPopupWindow.this.bindItemView(holder,model);
            }
        };
        measureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onSelectItem(adapter, position, measures, measureAdapter);
            }
        });
        rv_measures.setNestedScrollingEnabled(false);
        rv_measures.setAdapter(measureAdapter);

        RecyclerView rv_publishtimes = (RecyclerView) findViewById(R.id.recycler_view_publishtimes);
        rv_publishtimes.setLayoutManager(new GridLayoutManager(getContext(), 4));
        final List<FilterKeyValueModel> publishtimes = filterKey.getPublishtimes();
        final BaseQuickAdapter<FilterKeyValueModel, BaseViewHolder> publishTimeAdapter = new BaseQuickAdapter<FilterKeyValueModel, BaseViewHolder>(R.layout.item_filtter_child,publishtimes) {
            @Override
            protected void convert(BaseViewHolder holder, FilterKeyValueModel model) {
                FilterPopupWindow.this.bindItemView(holder,model);
            }
        };
        publishTimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onSelectItem(adapter, position, publishtimes, publishTimeAdapter);
            }
        });
        rv_publishtimes.setNestedScrollingEnabled(false);
        rv_publishtimes.setAdapter(publishTimeAdapter);

        // Reset empties both fields, which already unchecks the prices through the watchers. It
        // then clears every grid and posts one SearchFilterEvent.
        findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMin.setText("");
                etMax.setText("");
                if (prices != null && prices.size() > 0) {
                    for (FilterKeyValueModel model : prices) {
                        model.setChecked(false);
                    }
                    priceAdapter.notifyDataSetChanged();
                }
                if (genders != null && genders.size() > 0) {
                    for (FilterKeyValueModel model : genders) {
                        model.setChecked(false);
                    }
                    genderAdapter.notifyDataSetChanged();
                }
                if (measures != null && measures.size() > 0) {
                    for (FilterKeyValueModel model : measures) {
                        model.setChecked(false);
                    }
                    measureAdapter.notifyDataSetChanged();
                }
                if (publishtimes != null && publishtimes.size() > 0) {
                    for (FilterKeyValueModel model : publishtimes) {
                        model.setChecked(false);
                    }
                    publishTimeAdapter.notifyDataSetChanged();
                }
                // Posted once after every grid is cleared; the event is built with no arguments,
                // so it carries no selection itself.
                EventBus.getDefault().post(new SearchFilterEvent());
            }
        });
    }

    /**
     * Despite the parameter names, this serves the gender, measure and publish-time grids alike.
     * Tapping the checked tag unchecks the whole grid; tapping another unchecks the grid and
     * checks only that one. For example, tapping B while A is checked leaves just B checked, and
     * tapping B again leaves none. Only the grid passed in is redrawn, and the event is posted
     * even when getItem returns null for the position.
     */
    private void onSelectItem(BaseQuickAdapter adapter, int position, List<FilterKeyValueModel> genders, BaseQuickAdapter<FilterKeyValueModel, BaseViewHolder> genderAdapter) {
        FilterKeyValueModel item = (FilterKeyValueModel) adapter.getItem(position);
        if (item != null) {
            if (item.isChecked()) {
                for (FilterKeyValueModel model : genders) {
                    model.setChecked(false);
                }
            } else {
                for (FilterKeyValueModel model : genders) {
                    model.setChecked(false);
                }
                item.setChecked(true);
            }
            genderAdapter.notifyDataSetChanged();
        }
        EventBus.getDefault().post(new SearchFilterEvent());
    }

    /**
     * Checked tags get the checked background and a true flag for the iv_gou mark, unchecked ones
     * the plain background and false. The title is set in both branches because rows are recycled.
     */
    private void bindItemView(BaseViewHolder holder, FilterKeyValueModel model) {
        if (model.isChecked()) {
            holder.setBackgroundRes(R.id.tv_name, R.drawable.shape_radio2_filter_checked);
            holder.setGone(R.id.iv_gou,true);
        } else {
            holder.setBackgroundRes(R.id.tv_name, R.drawable.shape_radio2_filter);
            holder.setGone(R.id.iv_gou,false);
        }
        holder.setText(R.id.tv_name,model.getTitle());
    }

    @Override
    protected int getMaxHeight() {
        // Integer division comes first: a 2340 px screen gives 2340/8 = 292, times 7 = 2044 px, a
        // little under the exact 2047.5.
        return ScreenUtils.getScreenHeight()/8*7;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_search_filter2;
    }
}
