/*
 * Builds a bottom sheet for choosing quantities of one goods item by color and size, then passes
 * purchase clicks back to the caller. On creation it turns the goods' colors and sizes into rows
 * of the shared cartModels list: a header row first, then one row per color with one quantity cell
 * per size. A vertical list shows these rows, each with a nested grid of size cells. Checkbox taps
 * and quantity entries update the row models, recompute the selected total into the goods and the
 * total label, and rebind the list. Because cartModels is the caller's list and the goods object
 * is changed in place, both hold the choices when the caller's click listener fires.
 */
package com.teldalio.kid.market.app.utils.popuwindow;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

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
import com.teldalio.kid.market.app.entity.PopCartModel;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧弹窗：下单界面
 */
@Deprecated
public class CartWindow extends BottomPopupView {
    /**
     * Row type written into the header model; the adapter tells the header from color rows by
     * position 0, not by this value.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_CHILD = 2;
    private Context context;
    private View.OnClickListener clickListener;

    /**
     * buyMode == 1 显示 立即购买
     */
    private int buyMode;
    /**
     * Goods being ordered; while the popup is built and used, its selected total is overwritten,
     * and so is its size list when it has none.
     */
    GoodsModel goods;
    /**
     * Quantity put in every size cell at build time, and whenever an entry is empty, zero or
     * negative, or fails to parse.
     */
    int defaultEditNum = 0;
    /**
     * Caller-owned row list that this popup appends to and the adapters render; position 0 must
     * end up as the header, so the list is expected to be empty when passed.
     */
    final List<PopCartModel> cartModels;

    /**
     * Only stores its arguments; views are looked up and bound in onCreate.
     */
    public CartWindow(Context context, View.OnClickListener clickListener, GoodsModel mModel, List<PopCartModel> cartModels,
                      int buyMode) {
        super(context);
        this.context = context;
        this.goods = mModel;
        this.clickListener = clickListener;
        this.buyMode = buyMode;
        this.cartModels = cartModels;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_goods_buy;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Each run of bindGoodsView appends a header and color rows to cartModels and resets the
        // selected total, so it relies on running once per popup.
        bindGoodsView(clickListener);
    }

    private void bindGoodsView(View.OnClickListener clickListener) {
        // Start from zero selected pieces; the total label below reads this value.
        goods.setSelectedTotalNum("0");
        //设置图片
        ImageView ivImg = findViewById(R.id.iv_goods_img);
        String imgUrl;
        imgUrl = goods.getfMainUrl();
        // Prefers the main image URL and falls back to the first detail picture when it is empty;
        // both branches use the same placeholder and error drawable.
        if (TextUtils.isEmpty(imgUrl)) {
            List<GoodsDetailImg> pics = goods.getPics();
            String url = "";
            if (pics != null && pics.size() > 0) {
                url = pics.get(0).getFUrl();
            }
            Glide.with(context).load(url)
                    .apply(new RequestOptions().placeholder(R.drawable.img_default_list)
                            .error(R.drawable.img_default_list)).into(ivImg);
        } else {
            //首先设置占位图 在设置 网络图
            Glide.with(getContext())
                    .load(imgUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.img_default_list)
                            .error(R.drawable.img_default_list)).into(ivImg);
        }
        TextView tvGoodsName = findViewById(R.id.tv_goods_name);
        tvGoodsName.setText(goods.getFMatName());

        TextView tvXingHao = findViewById(R.id.tv_xinghao);
        tvXingHao.setText(goods.getFMatCode());
        TextView tvPrice = findViewById(R.id.tv_price);
        // The price goes through doubleProcess and is then formatted with the currency-mark string
        // resource.
        tvPrice.setText(context.getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcess(goods.getFPrice())));

        //合计
         TextView totalNumTV = findViewById(R.id.tv_total_num);
        totalNumTV.setText("合计 " + goods.getSelectedTotalNum() + " 件");

        // Header row: not tied to a color, it carries the size list that the header grid uses for
        // its column labels.
        PopCartModel titleModel = new PopCartModel();
        titleModel.setSelected(false);
        titleModel.setfColorTypeValue("");
        titleModel.setType(TYPE_HEADER);
        List<GoodsMeasuresModel> goodsMeasuresModelList = goods.getMeasures();
        titleModel.setGoodsMeasuresModels(goodsMeasuresModelList);
        // Added before the color rows so it sits at adapter position 0, which convert and
        // toggleSelect treat as the header.
        cartModels.add(titleModel);
        List<GoodsColorModel> goodsColorModels = goods.getColors();
        // With no colors, only the header row is added and there are no cells to fill.
        if (goodsColorModels != null && goodsColorModels.size() > 0) {
            for (GoodsColorModel color : goodsColorModels) {
                PopCartModel cartModel = new PopCartModel();
                cartModel.setfColorTypeValue(color.getFColorTypeValue());
                cartModel.setfMatColorID(color.getFMatColorID());
                cartModel.setSelected(false);
                List<GoodsMeasuresModel> measureModels = new ArrayList<>();
                if (goodsMeasuresModelList != null && goodsMeasuresModelList.size() > 0) {
                    // One fresh cell per size with the default quantity; each color owns its own
                    // cells, so an entry in one row does not touch another.
                    for (GoodsMeasuresModel model : goodsMeasuresModelList) {
                        GoodsMeasuresModel measureModel = new GoodsMeasuresModel();
                        measureModel.setEditNum(defaultEditNum);
                        measureModels.add(measureModel);
                    }
                } else {
                    // No sizes on the goods: five sizes are generated with labels i*10+80, that is
                    // 80, 90, 100, 110 and 120. The local list was read before the loop, so every
                    // color takes this branch, and each pass replaces the goods' and the header's
                    // size list with its own new list; they end up holding the last color's cell
                    // objects.
                    List<GoodsMeasuresModel> goodsMeasuresModels = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        GoodsMeasuresModel measureModel = new GoodsMeasuresModel();
                        measureModel.setFMeasureTypeValue(String.valueOf(i * 10 + 80));
                        measureModel.setEditNum(defaultEditNum);
                        measureModels.add(measureModel);
                        goodsMeasuresModels.add(measureModel);
                    }
                    goods.setMeasures(goodsMeasuresModels);
                    titleModel.setGoodsMeasuresModels(goodsMeasuresModels);
                }
                cartModel.setGoodsMeasuresModels(measureModels);
                // Row total is quantity times size count; with the default 0 and five sizes it
                // starts at 0 × 5 = 0.
                cartModel.setTotalNum(defaultEditNum * measureModels.size());
                cartModels.add(cartModel);
            }
        }

        //尺码列表
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Adapter over cartModels; it also holds the selection and total logic, because that logic
        // needs the row holders and notifyDataSetChanged.
        BaseQuickAdapter<PopCartModel, BaseViewHolder> adapter = new BaseQuickAdapter<PopCartModel, BaseViewHolder>(
                R.layout.item_pop_cart_child, cartModels) {
            @Override
            protected void convert(final BaseViewHolder holder, final PopCartModel cartModel) {
                holder.setText(R.id.tv_name, cartModel.getfColorTypeValue());
                // Checkbox state comes from the model, and the click handler is replaced on every
                // bind, so a recycled holder acts on the model it currently shows.
                holder.setChecked(R.id.cb_select, cartModel.isSelected());
                holder.setOnClickListener(R.id.cb_select, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleSelect(holder, cartModel);
                    }
                });
                // Position 0 is the header: its total cell shows the label 数量 and its grid lists
                // the size labels.
                if (holder.getAdapterPosition() == 0) {
                    holder.setText(R.id.tv_total, "数量");
                    RecyclerView rvSize = holder.getView(R.id.recycler_view);
                    List<GoodsMeasuresModel> goodsMeasuresModelList = cartModel.getGoodsMeasuresModels();
                    if (goodsMeasuresModelList != null && goodsMeasuresModelList.size() > 0) {
                        // Column count equals the size count, so all sizes of a row fit on one
                        // line and the header labels line up with the color rows' cells.
                        rvSize.setLayoutManager(new GridLayoutManager(CartWindow.this.context, goodsMeasuresModelList.size()));
                        rvSize.setAdapter(new BaseQuickAdapter<GoodsMeasuresModel, BaseViewHolder>(
                                R.layout.item_pop_cart, goodsMeasuresModelList) {
                            @Override
                            protected void convert(BaseViewHolder holder, GoodsMeasuresModel measureModel) {
                                holder.setText(R.id.tv_size_name, measureModel.getFMeasureTypeValue());
                                // Header cells set the name and field visibility opposite to the
                                // color rows' cells.
                                holder.setGone(R.id.tv_size_name, true);
                                holder.setGone(R.id.et_num, false);
                            }
                        });
                    }
                } else {
                    // Color rows show their own total, which is quantity times size count.
                    holder.setText(R.id.tv_total, cartModel.getTotalNum() + "");
                    RecyclerView rvSize = holder.getView(R.id.recycler_view);
                    final List<GoodsMeasuresModel> goodsMeasuresModelList = cartModel.getGoodsMeasuresModels();
                    if (goodsMeasuresModelList != null && goodsMeasuresModelList.size() > 0) {
                        rvSize.setLayoutManager(new GridLayoutManager(CartWindow.this.context, goodsMeasuresModelList.size()));
                        rvSize.setAdapter(new BaseQuickAdapter<GoodsMeasuresModel, BaseViewHolder>(
                                R.layout.item_pop_cart, goodsMeasuresModelList) {
                            @Override
                            protected void convert(final BaseViewHolder holder1, final GoodsMeasuresModel measureModel) {
                                holder1.setGone(R.id.tv_size_name, false);
                                holder1.setGone(R.id.et_num, true);
                                EditText et_num = holder1.getView(R.id.et_num);
                                // Passes the outer row holder rather than holder1, so a committed
                                // entry can rewrite the row's total cell.
                                bindEditText(holder, measureModel, et_num, cartModel, goodsMeasuresModelList);
                            }
                        });
                    }
                }
            }

            /**
             * 更新合计 总数
             */
            final void updateTotal() {
                // Sums the totals of selected rows only, then stores the sum on the goods and
                // shows it in the label; for example, rows of 15 and 10 with only the first
                // checked give 15.
                int tempTotal = 0;
                for (PopCartModel cartModel : cartModels) {
                    if (cartModel.isSelected()) {
                        tempTotal += cartModel.getTotalNum();
                    }
                    cartModel.getTotalNum();
                }
                goods.setSelectedTotalNum(String.valueOf(tempTotal));
                totalNumTV.setText("合计 " + goods.getSelectedTotalNum() + " 件");
            }

            /**
             * 改变选中状态
             * @param holder
             * @param cartModel
             */
            private void toggleSelect(BaseViewHolder holder, PopCartModel cartModel) {
                // Header checkbox: if it was selected, clear every row including itself; otherwise
                // select every row.
                if (holder.getAdapterPosition() == 0) {
                    if (cartModel.isSelected()) {
                        for (PopCartModel model : cartModels) {
                            model.setSelected(false);
                        }
                    } else {
                        for (PopCartModel model : cartModels) {
                            model.setSelected(true);
                        }
                    }
                } else {
                    // Color row: flip it, then keep the header in step. Unchecking any row clears
                    // the header; checking one sets the header only if every row from index 1 on
                    // is now checked.
                    cartModel.setSelected(!cartModel.isSelected());
                    if (!cartModel.isSelected()) {
                        //不选中第一个标题
                        cartModels.get(0).setSelected(false);
                    } else {
                        //当前是选中的 遍历下
                        boolean isSelectAll = true;
                        for (int i = 1; i < cartModels.size(); i++) {
                            if (!cartModels.get(i).isSelected()) {
                                isSelectAll = false;
                            }
                        }
                        //要么全选 要么 不选
                        cartModels.get(0).setSelected(isSelectAll);
                    }
                }
                // The total is recomputed before rebinding so the label and the checkboxes show
                // the same state.
                updateTotal();
                notifyDataSetChanged();
            }

            // Wires one size cell's field; a committed number is written to every size cell of
            // that color row, not only to the edited one.
            final void bindEditText(final BaseViewHolder holder, final GoodsMeasuresModel measureModel, final EditText et_num,
                                    final PopCartModel cartModel, final List<GoodsMeasuresModel> goodsMeasuresModelList) {
                et_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Commits on the search or done IME action, or on an Enter key-down; other
                        // actions return false and are left to the system.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            //隐藏软键盘
                            KeyboardUtils.hideSoftInput(v);
                            String tempS = et_num.getText().toString().trim();
                            // Empty input resets the row to the default.
                            if (tempS.length() > 0) {
                                //判断 不为00 数字
                                try {
                                    // A positive number goes into every cell of the row, and the
                                    // row total becomes value × size count, so 3 with 5 sizes
                                    // gives 15. Zero or a negative number resets the row to the
                                    // default.
                                    if (Integer.parseInt(tempS) > 0) {
                                        et_num.setText(String.valueOf(tempS));
                                        //单个赋值 也要改单向总值
                                        for (GoodsMeasuresModel goodsMeasuresModel : goodsMeasuresModelList) {
                                            goodsMeasuresModel.setEditNum(Integer.parseInt(tempS));
                                        }
                                        cartModel.setTotalNum(Integer.parseInt(tempS) * goodsMeasuresModelList.size());
                                    } else {
                                        //全0
                                        et_num.setText(String.valueOf(defaultEditNum));
                                        for (GoodsMeasuresModel goodsMeasuresModel : goodsMeasuresModelList) {
                                            goodsMeasuresModel.setEditNum(defaultEditNum);
                                        }
                                        cartModel.setTotalNum(defaultEditNum * goodsMeasuresModelList.size());
                                    }
                                } catch (Exception e) {
                                    //可能超过最大 提示 然后 赋默认值
                                    ToastUtils.showShort("超过最大库存");
                                    // Reached when parsing fails, for example on input beyond int
                                    // range or non-numeric text: a toast is shown and the row is
                                    // reset to the default.
                                    et_num.setText(String.valueOf(defaultEditNum));
                                    for (GoodsMeasuresModel goodsMeasuresModel : goodsMeasuresModelList) {
                                        goodsMeasuresModel.setEditNum(defaultEditNum);
                                    }
                                    cartModel.setTotalNum(defaultEditNum * goodsMeasuresModelList.size());
                                }
                            } else {
                                et_num.setText(String.valueOf(defaultEditNum));
                                //单个赋值 也要改单向总值
                                for (GoodsMeasuresModel goodsMeasuresModel : goodsMeasuresModelList) {
                                    goodsMeasuresModel.setEditNum(defaultEditNum);
                                }
                                cartModel.setTotalNum(defaultEditNum * goodsMeasuresModelList.size());
                            }

                            // Updates this row's total cell at once through the outer holder.
                            holder.setText(R.id.tv_total, cartModel.getTotalNum() + "");

                            // Any committed entry, even a reset to zero, checks the row so its
                            // total counts; the header is then recomputed the same way as in
                            // toggleSelect.
                            cartModel.setSelected(true);
                            //当前是选中的 遍历下
                            boolean isSelectAll = true;
                            for (int i = 1; i < cartModels.size(); i++) {
                                if (!cartModels.get(i).isSelected()) {
                                    isSelectAll = false;
                                }
                            }
                            //要么全选 要么 不选
                            cartModels.get(0).setSelected(isSelectAll);

                            // Rebinding redraws every row, and the lines at the end of this method
                            // refill each field from its cell's stored quantity.
                            updateTotal();
                            notifyDataSetChanged();
                            // Returning true consumes the action, so the IME does not handle it
                            // further.
                            return true;
                        }
                        return false;
                    }
                });
                // Shows the stored quantity and puts the cursor after it; this runs on every bind,
                // after the listener is attached.
                et_num.setText(String.valueOf(measureModel.getEditNum()));
                et_num.setSelection(String.valueOf(measureModel.getEditNum()).length());
            }
        };
        //条目点击不做处理
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Row taps do nothing; selection changes only through the checkbox.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerView.setAdapter(adapter);


        //按钮
        RoundTextView cartButton = findViewById(R.id.tv_add_order);
        TextView buyButton = findViewById(R.id.tv_buy);
        // Both buttons share the caller's listener, which tells them apart by the clicked view.
        cartButton.setOnClickListener(clickListener);
        buyButton.setOnClickListener(clickListener);
        // buyMode 1 shows only the buy button; any other value shows both buttons with the same
        // background.
        if (buyMode == 1) {
            cartButton.setVisibility(GONE);
            buyButton.setVisibility(VISIBLE);
            buyButton.setBackgroundResource(R.drawable.btn_login);
        } else {
            cartButton.setVisibility(VISIBLE);
            cartButton.setBackgroundResource(R.drawable.btn_goods_bg);
            buyButton.setVisibility(VISIBLE);
            buyButton.setBackgroundResource(R.drawable.btn_goods_bg);
        }
    }
}
