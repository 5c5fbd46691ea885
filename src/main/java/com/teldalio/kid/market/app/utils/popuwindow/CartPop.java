/*
 * A bottom popup for choosing quantities of one product across its colour and size combinations.
 * It builds one shared item per colour/size pair, appends it to the caller's list and groups the
 * same objects by colour, so three lists edit the same quantities. These lists are a colour list,
 * a size grid per colour, and a flat cart list. Any quantity change reruns the count-and-price
 * summary and refreshes the other panels. The two action buttons are labelled by the cart type and
 * both pass clicks to the caller's listener.
 */
package com.teldalio.kid.market.app.utils.popuwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.request.RequestOptions;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.lxj.xpopup.core.BottomPopupView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.entity.GoodsColorModel;
import com.teldalio.kid.market.app.entity.GoodsDetailImg;
import com.teldalio.kid.market.app.entity.GoodsMeasuresModel;
import com.teldalio.kid.market.app.entity.GoodsModel;
import com.teldalio.kid.market.app.entity.PopCartModel2;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are looked up and wired only in initViews, which onCreate runs after the popup's layout
 * exists.
 */
public class CartPop extends BottomPopupView {
    private Context context;
    private View.OnClickListener listener;
    private GoodsModel goods;

    /**
     * Supplied by the caller and appended to during setup. The caller therefore sees every
     * quantity and selection change through its own reference.
     */
    private final List<PopCartModel2> cartItems;
    /**
     * One inner list per colour, in colour order, with one item per size in measure order. It
     * holds the same objects as cartItems.
     */
    private final List<List<PopCartModel2>> sizeGroups = new ArrayList<>();

    /**
     * Quantity given to new items and to any field that is cleared, zero or unparsable.
     */
    private int defaultNum = 0;
    public static final int CART_TYPE_1 = 1;
    public static final int CART_TYPE_2 = 2;
    public static final int CART_TYPE_3 = 3;
    /**
     * Compared with the type constants only when choosing which action buttons show and how they
     * are labelled.
     */
    private int type;

    public CartPop(Context context, View.OnClickListener listener, GoodsModel goods, List<PopCartModel2> cartItems, int type) {
        super(context);
        this.context = context;
        this.goods = goods;
        this.listener = listener;
        this.type = type;
        this.cartItems = cartItems;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initViews(listener);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_cart;
    }

    /**
     * Adds totalNum times fMeasureSize over selected items only, then prices that count at the
     * goods unit price. With two selected items of 3 and 2 and a size factor of 1, the count is 5;
     * at a unit price of 12.5 the text becomes "5 件 ¥ " plus the formatted 62.5 plus "元".
     */
    private void updateTotal(TextView tv_total_num) {
        int totalPrice = 0;

        ///计算总价
        for (PopCartModel2 popCartModel : cartItems) {
            ///计算总价
            if (popCartModel.isSelected())
                totalPrice = totalPrice + popCartModel.getTotalNum() * popCartModel.getfMeasureSize();
            int price = popCartModel.getTotalNum() * popCartModel.getfMeasureSize();
        }
        // The count is stored on the goods object as a string, so the caller can read it back
        // after the popup closes.
        this.goods.setSelectedTotalNum(String.valueOf(totalPrice));
        tv_total_num.setText(
                goods.getSelectedTotalNum() + " 件   ¥ "
                        + PhotoAndFormatUtils.doubleProcessStr((totalPrice * goods.getFPrice()) + "")
                        + "元");

    }

    private void notifyAdapter(BaseQuickAdapter adapter) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Setup order matters. The summary and item lists must exist before the adapters are created,
     * because the adapters' listeners capture tv_total_num and the adapters that are built
     * earlier.
     */
    private void initViews(View.OnClickListener listener) {
        // Resets any count left on the goods object from an earlier use before the first recount.
        goods.setSelectedTotalNum("0");

        ImageView iv_goods_img = (ImageView) findViewById(R.id.iv_goods_img);
        String imageUrl = goods.getfMainUrl();
        // Without a main image URL, the first detail picture is used if there is one. Both
        // branches load with the same placeholder and error drawables.
        if (TextUtils.isEmpty(imageUrl)) {
            List<GoodsDetailImg> pics = goods.getPics();
            if (pics != null && pics.size() > 0)
                imageUrl = pics.get(0).getFUrl();
            else
                imageUrl = "";
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.img_default_list)
                    .error(R.drawable.img_default_list);
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(iv_goods_img);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.img_default_list)
                    .error(R.drawable.img_default_list);
            Glide.with(getContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(iv_goods_img);
        }

        TextView tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        TextView tv_xinghao = (TextView) findViewById(R.id.tv_xinghao);
        TextView tv_price = (TextView) findViewById(R.id.tv_price);
        TextView tv_stock = (TextView) findViewById(R.id.tv_stock);
        TextView tv_total_num = (TextView) findViewById(R.id.tv_total_num);

        tv_goods_name.setText(goods.getFMatName());
        tv_xinghao.setText(goods.getFMatCode());
        tv_price.setText(context.getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcess(goods.getFPrice())));
        tv_stock.setText(context.getString(R.string.stock_num_format, goods.getfStock()));

        // Runs before the new colour/size items are added. It therefore counts only items that
        // were already in the caller's list.
        updateTotal(tv_total_num);

        List<GoodsColorModel> colors = goods.getColors();
        List<GoodsMeasuresModel> measures = goods.getMeasures();

        // The product of colours and sizes becomes items. For example, 2 colours and 3 sizes add 6
        // items to cartItems and make 2 groups of 3. With no colours, nothing is added and the
        // size grid has no rows.
        if (colors != null && colors.size() > 0) {
            for (GoodsColorModel color : colors) {
                List<PopCartModel2> items = new ArrayList<>();

                for (GoodsMeasuresModel size : measures) {
                    PopCartModel2 item = new PopCartModel2();
                    item.setfColorTypeValue(color.getFColorTypeValue());
                    item.setfMatColorID(color.getFMatColorID());
                    item.setSelected(false);
                    item.setfMeasureName(size.getFMeasureTypeValue());
                    item.setfMeasureDetailID(size.getFMeasureDetailID());
                    item.setfMeasureTypeID(size.getFMeasureTypeID());
                    item.setfMeasureID(size.getFMeasureID());
                    // The size factor is always 1 here, so in updateTotal the count equals the sum
                    // of the selected quantities.
                    item.setfMeasureSize(1);
                    item.setTotalNum(defaultNum);
                    cartItems.add(item);
                    items.add(item);
                }
                sizeGroups.add(items);
            }
        }

        ///设置尺寸
        int[] ids = new int[]{R.id.item0, R.id.item1, R.id.item2,
                R.id.item3, R.id.item4, R.id.item5,
                R.id.item6};

        // Header cells for up to seven sizes. Cells past the number of measures are hidden, and
        // measures past the seventh get no column.
        if (measures != null) {
            for (int index = 0; index < ids.length; index++) {
                TextView tv_sizes = (TextView) findViewById(ids[index]);
                if (index < measures.size()) {
                    tv_sizes.setVisibility(View.VISIBLE);
                    tv_sizes.setText(measures.get(index).getFMeasureTypeValue() + "");
                } else {
                    tv_sizes.setVisibility(View.GONE);
                }
            }
        }

        RecyclerView color_recycler_view = (RecyclerView) findViewById(R.id.color_recycler_view);
        color_recycler_view.setLayoutManager(new LinearLayoutManager(context));
        final BaseQuickAdapter colorAdapter = new BaseQuickAdapter<GoodsColorModel, BaseViewHolder>(R.layout.item_color_panel, colors) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsColorModel item) {
                helper.setVisible(R.id.color, true);
                helper.setText(R.id.color, item.getFColorTypeValue());
                // A colour shows as selected when at least one of its items across all sizes has a
                // non-zero quantity. The colour adapter is refreshed after each edit to keep this
                // current.
                boolean isSelect = false;
                for (PopCartModel2 popCartModel : cartItems) {
                    if (popCartModel.getfMatColorID().equals(item.getFMatColorID())) {
                        if (popCartModel.isSelected()) {
                            isSelect = true;
                            break;
                        }
                    }
                }
                helper.getView(R.id.color).setSelected(isSelect);
            }
        };

        color_recycler_view.setAdapter(colorAdapter);

        RecyclerView size_recycler_view = (RecyclerView) findViewById(R.id.size_recycler_view);
        size_recycler_view.setLayoutManager(new LinearLayoutManager(context));
        // Each row is one colour's group, and column i edits the item for measure i. This works
        // because groups were filled in measure order.
        final BaseQuickAdapter sizeAdapter = new BaseQuickAdapter<List<PopCartModel2>, BaseViewHolder>(R.layout.item_size_panel, sizeGroups) {
            @Override
            protected void convert(BaseViewHolder helper, List<PopCartModel2> item) {
                // Holds only the visible cells, so the index into edits matches the index into the
                // group.
                List<EditText> edits = new ArrayList<>();
                if (measures != null) {
                    for (int index = 0; index < ids.length; index++) {
                        EditText tv_sizes = (EditText) helper.getView(ids[index]);

                        if (index < measures.size()) {
                            tv_sizes.setVisibility(View.VISIBLE);
                            edits.add(tv_sizes);
                        } else {
                            tv_sizes.setVisibility(View.GONE);
                        }
                    }
                }

                for (int index = 0; index < edits.size(); index++) {
                    final int i = index;
                    final PopCartModel2 popCartModel = item.get(i);
                    final EditText tv_sizes = edits.get(i);

                    // Recycled rows keep the watcher from their last binding in the view tag.
                    // Removing it first stops the setText below from writing this row's value into
                    // an item bound earlier.
                    if (tv_sizes.getTag() instanceof TextWatcher) {
                        tv_sizes.removeTextChangedListener((TextWatcher) tv_sizes.getTag());
                    }

                    // A zero quantity shows as an empty cell here, while the cart list shows "0".
                    if (popCartModel.getTotalNum() == 0) {
                        tv_sizes.setText("");
                    } else {
                        tv_sizes.setText(String.valueOf(popCartModel.getTotalNum()));
                        tv_sizes.setSelection(String.valueOf(popCartModel.getTotalNum()).length());
                    }

                    // If a literal "0" was typed, it is cleared when the cell regains focus so the
                    // next digit does not follow it.
                    tv_sizes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // 获得焦点时清除单独的 0
                            if (hasFocus) {
                                if (tv_sizes.getText().toString().trim().equals("0"))
                                    tv_sizes.setText("");
                            }
                        }
                    });

                    // Every keystroke writes the parsed quantity straight into the shared item. It
                    // then refreshes the total and the colour list, but not this adapter, which
                    // would rebind the field being typed in.
                    TextWatcher tw = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            String num = s.toString().trim();
                            if (num.length() > 0) {
                                try {
                                    // Zero, or any value that parses but is not positive, falls
                                    // back to defaultNum and leaves the item unselected.
                                    if (Integer.parseInt(num) > 0) {
                                        popCartModel.setTotalNum(Integer.parseInt(num));
                                    } else {
                                        popCartModel.setTotalNum(defaultNum);
                                    }
                                } catch (Exception e) {
                                    // Integer.parseInt throws for text beyond the int range, such
                                    // as "99999999999". A short toast is shown and the quantity is
                                    // reset.
                                    ToastUtils.showShort("超过最大库存");
                                    popCartModel.setTotalNum(defaultNum);
                                }
                            } else {
                                popCartModel.setTotalNum(defaultNum);
                            }
                            // Selection always follows the quantity: an item counts toward the
                            // total exactly when its quantity is non-zero.
                            if (popCartModel.getTotalNum() == 0)
                                popCartModel.setSelected(false);
                            else
                                popCartModel.setSelected(true);

                            updateTotal(tv_total_num);
                            notifyAdapter(colorAdapter);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // 去掉前导 0
                            String s1 = s.toString().trim();

                            // Strips leading zeros but keeps at least one character: "007" becomes
                            // "7" and "000" becomes "0". The setText below fires this watcher
                            // again, and that pass finds no leading zero and stops.
                            boolean isTrue = false;
                            if (s1.length() > 1) {
                                int num = 0;
                                while (num < s1.length() - 1) {
                                    if (s1.startsWith("0")) {
                                        s1 = s1.substring(1);
                                        isTrue = true;
                                        num++;
                                    } else {
                                        break;
                                    }
                                }
                            }
                            if (isTrue) {
                                tv_sizes.setText(s1);
                                tv_sizes.setSelection(s1.length());
                            }
                        }
                    };

                    // The watcher is added after the value is set, so binding does not count as an
                    // edit. It is kept in the tag for removal on the next bind.
                    tv_sizes.addTextChangedListener(tw);
                    tv_sizes.setTag(tw);

                    // Done, search or Enter hides the keyboard and rebinds this size adapter, so
                    // cells show the stored values, and the key is consumed.
                    tv_sizes.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_SEARCH
                                    || actionId == EditorInfo.IME_ACTION_DONE
                                    || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                                KeyboardUtils.hideSoftInput(v);
                                notifyDataSetChanged();
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
        };
        size_recycler_view.setAdapter(sizeAdapter);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Lists every item in cartItems, one row per colour/size pair, including items the caller
        // passed in.
        final BaseQuickAdapter<PopCartModel2, BaseViewHolder> cartAdapter = new BaseQuickAdapter<PopCartModel2, BaseViewHolder>(R.layout.pop_cart_item, cartItems) {
            @Override
            protected void convert(final BaseViewHolder helper, final PopCartModel2 item) {
                helper.setText(R.id.tv_name, item.getfColorTypeValue());
                helper.setText(R.id.tv_size, item.getfMeasureName());
                helper.setChecked(R.id.cb_select, item.isSelected());
                helper.addOnClickListener(R.id.iv_add);
                helper.addOnClickListener(R.id.iv_jian);

                final EditText tv_total = (EditText) helper.getView(R.id.tv_total);

                // Same watcher handling as in the size grid, for the same reason: rebinding must
                // not write into an item bound earlier.
                if (tv_total.getTag() instanceof TextWatcher) {
                    tv_total.removeTextChangedListener((TextWatcher) tv_total.getTag());
                }

                // Shows the stored quantity and moves the cursor to the end, so typing adds to the
                // number.
                tv_total.setText(String.valueOf(item.getTotalNum()));
                tv_total.setSelection(String.valueOf(item.getTotalNum()).length());

                TextWatcher tw = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same parsing rules as the size grid: positive numbers are kept, while
                        // empty, zero, negative or overflowing text becomes defaultNum.
                        String num = s.toString().trim();
                        if (num.length() > 0) {
                            try {
                                if (Integer.parseInt(num) > 0) {
                                    item.setTotalNum(Integer.parseInt(num));
                                } else {
                                    item.setTotalNum(defaultNum);
                                }
                            } catch (Exception e) {
                                ToastUtils.showShort("超过最大库存");
                                item.setTotalNum(defaultNum);
                            }
                        } else {
                            item.setTotalNum(defaultNum);
                        }
                        if (item.getTotalNum() == 0)
                            item.setSelected(false);
                        else
                            item.setSelected(true);
                        // Refreshes the summary and both other panels, but not this list, so the
                        // field being edited keeps its state.
                        updateTotal(tv_total_num);
                        notifyAdapter(sizeAdapter);
                        notifyAdapter(colorAdapter);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };

                tv_total.addTextChangedListener(tw);
                tv_total.setTag(tw);

                tv_total.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || actionId == EditorInfo.IME_ACTION_DONE
                                || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            KeyboardUtils.hideSoftInput(v);
                            notifyDataSetChanged();
                            return true;
                        }
                        return false;
                    }
                });
            }
        };

        // The plus and minus buttons are registered per row through addOnClickListener in convert.
        // Each click changes the row's item and then refreshes all three lists and the summary.
        cartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PopCartModel2 popCartModel = (PopCartModel2) adapter.getItem(position);
                if (popCartModel != null) {
                    switch (view.getId()) {
                        case R.id.iv_add://做个+1的操作
                            // Plus has no upper limit here.
                            popCartModel.setTotalNum(popCartModel.getTotalNum() + 1);
                            break;
                        case R.id.iv_jian://做个-1的操作
                            // Minus stops at zero. At 0 it stays 0 and the item stays unselected.
                            int numJian = popCartModel.getTotalNum();
                            numJian -= 1;
                            if (numJian < 0) numJian = 0;
                            popCartModel.setTotalNum(numJian);
                            break;
                    }
                    if (popCartModel.getTotalNum() == 0)
                        popCartModel.setSelected(false);
                    else
                        popCartModel.setSelected(true);
                    // Rebinding is safe here because each bind removes the old watcher before
                    // setting the text.
                    adapter.notifyDataSetChanged();
                    updateTotal(tv_total_num);
                    notifyAdapter(sizeAdapter);
                    notifyAdapter(colorAdapter);
                }
            }
        });

        recyclerView.setAdapter(cartAdapter);

        RoundTextView tv_add_order = (RoundTextView) findViewById(R.id.tv_add_order);
        TextView tv_buy = (TextView) findViewById(R.id.tv_buy);


        // Gives the buy button the focus, rather than leaving it on a quantity field.
        tv_buy.setFocusable(true);
        tv_buy.requestFocus();

        // Both buttons share the caller's listener.
        tv_add_order.setOnClickListener(listener);
        tv_buy.setOnClickListener(listener);

        // Types 1 and 3 show only the buy button, relabelled "结算" or "确定".
        if (type == CART_TYPE_1) {
            tv_add_order.setVisibility(View.GONE);
            tv_buy.setVisibility(View.VISIBLE);
            tv_buy.setText("结算");
            tv_buy.setBackgroundResource(R.drawable.btn_bg_common_22);
        } else if (type == CART_TYPE_3) {
            tv_add_order.setVisibility(View.GONE);
            tv_buy.setVisibility(View.VISIBLE);
            tv_buy.setText("确定");
            tv_buy.setBackgroundResource(R.drawable.btn_bg_common_22);
        } else {
            // Any other type value, including CART_TYPE_2, shows both buttons with the buy
            // button's label from the layout.
            tv_add_order.setVisibility(View.VISIBLE);
            tv_add_order.setBackgroundResource(R.drawable.btn_bg_common_22);
            tv_buy.setVisibility(View.VISIBLE);
            tv_buy.setBackgroundResource(R.drawable.btn_bg_common_22);
        }
    }
}
