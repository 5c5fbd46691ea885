/*
 * Shows a paged, searchable list of goods in which each goods row holds a nested list of colors
 * with adjustable quantities, and reports running totals to the hosting ShopGoodsActivity.
 * onLazyInitView registers with EventBus, builds the adapter, reads the keyword, tag id and
 * discount rate from the arguments, and loads page 1. searchList fetches one page, and
 * appendRecords prices it and merges it into mGoods, the list the adapter displays. Quantity and
 * selection changes end in updateTotals, which recomputes everything from mGoods. EventBus events
 * swap the keyword or reset the selection, and then rebuild the adapter.
 */
package com.teldalio.kid.market.app.activity.shop.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.entity.GoodsColorModel;
import com.teldalio.kid.market.app.entity.GoodsMeasuresModel;
import com.teldalio.kid.market.app.entity.GoodsModel;
import com.teldalio.kid.market.app.entity.GoodsPageModel;
import com.teldalio.kid.market.app.entity.PopCartModel2;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.PopCartModify2;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import app.event.KdSuccessEvent;
import app.event.KeywordEvent;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopGoodsFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * The page request in flight. searchList cancels it before starting another, so a slower
     * earlier response cannot merge stale rows.
     */
    private Call<ApiResult<GoodsPageModel>> mCall;
    /**
     * Backing list handed to every adapter built in setupAdapter, so clearing or adding here and
     * then notifying redraws the list; it is also passed to the activity with the totals.
     */
    private List<GoodsModel> mGoods = new ArrayList<>();
    private BaseQuickAdapter<GoodsModel, BaseViewHolder> mAdapter;
    /**
     * mPageIndex is the 1-based page to request; each request asks for 20 rows. mPageSize is the
     * row count expected if every loaded page was full (20, 40, 60…), which onLoadMore compares
     * against.
     */
    private int mPageIndex = 1, mPageSize = 20, mTotalPages = 1;

    private String mKeyword;

    /**
     * Kept so the popup's own click listener can dismiss it.
     */
    private XPopup mPopup;
    List<PopCartModel2> cartItems = new ArrayList<>();
    private String mMatTagId = "1";
    private String mTotalPrice = "0.00";
    private PopCartModify2 mCartModifyPopup;
    /**
     * Zero or less means the book price is used unchanged; otherwise it is applied in tenths, so 8
     * gives 80% of the book price.
     */
    private double mDiscountRate;

    public ShopGoodsFragment() {
    }

    /**
     * Packs the values that onLazyInitView reads back. extra_dis_rate must not be null, because
     * putDouble unboxes it and a null would throw NullPointerException.
     */
    public static ShopGoodsFragment newInstance(String extra_keyword, String extra_mat_tag_id, Double extra_dis_rate) {
        ShopGoodsFragment fragment = new ShopGoodsFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_KEYWORD", extra_keyword);
        args.putString("EXTRA_MAT_TAG_ID", extra_mat_tag_id);
        args.putDouble("EXTRA_ARG1", extra_dis_rate);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_goods;
    }

    @Override
    protected void initViews(View v, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Paired with the unregister in onDestroyView; from here on, KeywordEvent and
        // KdSuccessEvent reach this fragment.
        EventBus.getDefault().register(this);

        // Must run before the first request, because the response callback uses mAdapter.
        setupAdapter();

        Bundle args = getArguments();
        if (args != null) {
            mKeyword = args.getString("EXTRA_KEYWORD");
            mMatTagId = args.getString("EXTRA_MAT_TAG_ID");

            mDiscountRate = args.getDouble("EXTRA_ARG1");

        }

        // Runs after the arguments are read, so the first request already carries the keyword and
        // tag id.
        reloadFirstPage();

        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the header after a fixed delay, whether or not the reload has answered.
                refreshLayout.finishRefresh(1500);
                reloadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page only while every loaded page came back full. For example,
                // after page 2, mPageSize is 40, so 35 rows end paging, while 40 rows request page
                // 3.
                if (mAdapter.getData().size() >= mPageSize) {
                    refreshLayout.finishLoadMore(1000);
                    mPageIndex++;
                    searchList();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    mAdapter.loadMoreEnd();
                }
            }
        });
    }

    /**
     * Page 1 makes appendRecords replace the list instead of extending it.
     */
    private void reloadFirstPage() {
        mPageIndex = 1;
        searchList();

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onRefreshShopGoodsEvent(KeywordEvent keywordEvent) {
        mKeyword = keywordEvent.getKeyWords();
        reloadFirstPage();
    }

    /**
     * Builds a fresh adapter over the shared mGoods on each call; the selection events call it
     * again so that every row is rebound.
     */
    private void setupAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<GoodsModel, BaseViewHolder>(R.layout.item_kd_goods, mGoods) {
            @Override
            protected void convert(BaseViewHolder vh, final GoodsModel item) {
                vh.setChecked(R.id.check_box, item.isSelected());
                vh.setText(R.id.tv_name, item.getFMatCode() + "\n" + item.getFMatName());
                vh.setText(R.id.tv_price, getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcess(item.getFPrice())));

                vh.setText(R.id.tv_kc_num, "仓库：" + item.getfStock());

                final List<GoodsColorModel> colors = item.getColors();
                vh.addOnClickListener(R.id.check_box);
                vh.addOnClickListener(R.id.ll_check_box);

                List<GoodsMeasuresModel> measures = item.getMeasures();
                if (measures != null && measures.size() > 0) {
                    // The range runs from the first to the last measure value, for example "S-XL".
                    // It is stored on the item while binding, so the color rows below can read it.
                    item.setFMeasureName(measures.get(0).getFMeasureTypeValue() + "-" + measures.get(measures.size() - 1).getFMeasureTypeValue());
                }

                RecyclerView recyclerViewChild = vh.getView(R.id.recycler_view_size);
                recyclerViewChild.setLayoutManager(new LinearLayoutManager(getContext()));
                // A child adapter is created on every bind, listing this item's colors with their
                // selected quantities.
                BaseQuickAdapter<GoodsColorModel, BaseViewHolder> subAdapter = new BaseQuickAdapter<GoodsColorModel, BaseViewHolder>(R.layout.item_shopping_cart_child_size, colors) {
                    @Override
                    protected void convert(BaseViewHolder vh, GoodsColorModel cm) {
                        vh.setText(R.id.tv_size, cm.getFColorTypeValue() + " " + item.getFMeasureName());

                        vh.setText(R.id.tv_num, String.valueOf(cm.getfNumSelect()));
                        vh.addOnClickListener(R.id.iv_add);
                        vh.addOnClickListener(R.id.iv_jian);
                        vh.addOnClickListener(R.id.tv_num);


                    }
                };

                subAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        GoodsColorModel cm = (GoodsColorModel) adapter.getItem(position);
                        if (cm != null) {
                            switch (view.getId()) {
                                case R.id.iv_jian:
                                    int curNum = cm.getfNumSelect();

                                    // Quantity never drops below 0. Reaching 0 deselects the goods
                                    // item only when no other color still has a quantity.
                                    if (curNum >= 1) {
                                        curNum -= 1;

                                        if (curNum == 0) {
                                            cm.setChecked(false);
                                            // The clicked color still holds its old quantity here,
                                            // since it is set only below, so it is excluded by
                                            // reference. The goods item stays selected only if
                                            // another color is above 0.
                                            item.setSelected(hasOtherQuantity(item, cm));
                                        } else {
                                            cm.setChecked(true);
                                            item.setSelected(true);

                                        }

                                        cm.setfNumSelect(curNum);
                                    }

                                    // Redraws the child row's number; updateTotals then recomputes
                                    // the totals and redraws the outer list.
                                    adapter.notifyDataSetChanged();
                                    updateTotals();
                                    break;

                                case R.id.iv_add:
                                    // There is no upper limit; any increase selects both the color
                                    // and its goods item.
                                    cm.setfNumSelect(cm.getfNumSelect() + 1);
                                    cm.setChecked(true);
                                    item.setSelected(true);

                                    adapter.notifyDataSetChanged();
                                    updateTotals();
                                    break;
                                case R.id.tv_num:


                                    // Lets the user type a quantity instead of stepping it.
                                    showQuantityPopup(item, cm, adapter);
                                    break;
                            }

                        }

                    }
                });

                recyclerViewChild.setAdapter(subAdapter);


                RoundedImageView iv = vh.getView(R.id.iv_goods_img);

                if (!TextUtils.isEmpty(item.getfMainUrl()))
                    Glide.with(getContext()).load(item.getfMainUrl()).apply(new RequestOptions().placeholder(R.drawable.img_default_list).error(R.drawable.img_default_list)).into(iv);
            }
        };

        mAdapter.setOnItemClickListener((adapter, view, position) -> onAdapterItemClick(adapter, view, position));

        // Toggles the whole goods item. Quantities are kept, so an unselected item only drops out
        // of the totals.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsModel cm = (GoodsModel) adapter.getItem(position);
                switch (view.getId()) {
                    // With no break, the checkbox and its surrounding layout act alike.
                    case R.id.check_box:

                    case R.id.ll_check_box:
                        cm.setSelected(!cm.isSelected());
                        updateTotals();
                        break;
                }
            }

        });

        // Shown while mGoods is empty.
        View emptyView = initEmptyView(mRecyclerView, R.mipmap.empty_order, "没有相关商品！", "", true);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Any click in the popup closes it first, and only tv_btn2 applies the typed value. Empty or
     * non-numeric text falls into the catch, which sets the color to 0 and deselects the whole
     * goods item even if other colors still have quantities.
     */
    private void showQuantityPopup(final GoodsModel goodsModel, final GoodsColorModel item, final BaseQuickAdapter<GoodsColorModel, BaseViewHolder> adapter) {
        mCartModifyPopup = new PopCartModify2(getContext(), item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPopup.dismiss();
                switch (v.getId()) {
                    case R.id.tv_btn2:

                        EditText et_total = mCartModifyPopup.getEtTotal();
                        if (et_total != null) {
                            Integer num;
                            try {
                                num = Integer.valueOf(et_total.getText().toString().trim());
                                item.setfNumSelect(num);

                                item.setChecked(true);
                                goodsModel.setSelected(true);

                            } catch (Exception e) {
                                item.setfNumSelect(0);
                                item.setChecked(false);
                                goodsModel.setSelected(false);

                            }

                            adapter.notifyDataSetChanged();
                            updateTotals();
                        }


                        break;

                }
            }
        });

        // With back and outside touches disabled, the popup closes only through the listener
        // above.
        mPopup = XPopup.get(getContext()).asCustom(mCartModifyPopup);
        mPopup.dismissOnBackPressed(false);
        mPopup.dismissOnTouchOutside(false);
        mPopup.show();
    }

    private static void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Compares by reference, so any other color with a quantity above 0 counts, even one equal in
     * value to except.
     */
    private static boolean hasOtherQuantity(GoodsModel goods, GoodsColorModel except) {
        for (GoodsColorModel c : goods.getColors()) {
            if (c != except && c.getfNumSelect() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the keyboard, cancels any earlier call, then requests page mPageIndex with a fixed
     * size of 20.
     */
    public void searchList() {
        KeyboardUtils.hideSoftInput(getActivity());

        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }


        mCall = ApiServiceHolder.get().appNetService()
                .getKDMatList(mKeyword, String.valueOf(mPageIndex), String.valueOf(20), mMatTagId);

        mCall.enqueue(new Callback<ApiResult<GoodsPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<GoodsPageModel>> call, Response<ApiResult<GoodsPageModel>> response) {
                // A null body or a null result leaves the list as it is. An empty page clears the
                // list on page 1 or ends paging on later pages. A failed result does both on page
                // 1.
                ApiResult<GoodsPageModel> body = response.body();

                if (body != null) {
                    if (body.success) {
                        final GoodsPageModel pagedInfo = body.result;
                        if (pagedInfo == null) {
                            return;
                        }

                        mTotalPages = pagedInfo.pages;
                        final List<GoodsModel> records = pagedInfo.records;
                        if (records != null && records.size() > 0) {
                            appendRecords(records);
                        } else {
                            if (mPageIndex == 1) {
                                mGoods.clear();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.loadMoreEnd();
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        if (mAdapter != null) {
                            mAdapter.loadMoreEnd();
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (mPageIndex == 1) {
                            if (mGoods != null) {
                                mGoods.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<GoodsPageModel>> call, Throwable t) {
                // Steps back after a real failure so the next load-more asks for the same page
                // again. Canceled calls are skipped because a newer request has already set the
                // index. Page 1 is never lowered.
                if (!call.isCanceled() && mPageIndex > 1) {
                    mPageIndex--;
                }
            }
        });
    }

    private void appendRecords(List<GoodsModel> records) {
        for (GoodsModel g : records) {
            if (mDiscountRate > 0) {
                // Example: a book price of 200 at rate 8.5 gives 200 × 8.5 / 10 = 170.
                g.setFPrice((g.getfBookPrice() * mDiscountRate) / 10);

            } else {
                g.setFPrice(g.getfBookPrice());

            }
        }

        // Page 1 replaces the contents and resets paging. Load-more stays on only if the first
        // page came back full; getData is mGoods, so the size checked is the new record count.
        if (mPageIndex == 1) {
            mPageSize = 20;// 复原初始值
            mRefreshLayout.setNoMoreData(false);
            mGoods.clear();
            mGoods.addAll(records);
            if (mAdapter.getData().size() >= mPageSize) {
                mRefreshLayout.setEnableLoadMore(true);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            // Example: after page 3 has been merged, 60 rows are expected.
            mPageSize = mPageIndex * 20;
            mGoods.addAll(records);
            mAdapter.loadMoreComplete();
        }


        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // A canceled call reaches onFailure as canceled, so mPageIndex is left alone.
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }

        super.onDestroy();
    }

    @Subscribe
    public void onCheckBoxEvent(KdSuccessEvent isKDSuccessEvent) {
        // On success, every goods item is deselected and the adapter is rebuilt, so updateTotals
        // reports 0 quantity and 0 price. Otherwise the selection follows the activity's
        // select-all box.
        if (isKDSuccessEvent.isKDSuccess()) {
            if (mGoods.size() > 0) {
                for (GoodsModel item : mGoods) {
                    item.setSelected(false);
                }
            }

            setupAdapter();

            updateTotals();

        } else {
            syncSelectAll();
        }

    }

    private void syncSelectAll() {
        // The host must be a ShopGoodsActivity, or the cast throws ClassCastException. Every goods
        // item takes the select-all checkbox state; quantities stay untouched.
        if (!((ShopGoodsActivity) getActivity()).getCbCartAll().isChecked()) {

            if (mGoods.size() > 0) {
                for (GoodsModel item : mGoods) {
                    item.setSelected(false);
                }
            }

        } else {
            if (mGoods.size() > 0) {
                for (GoodsModel item : mGoods) {
                    item.setSelected(true);
                }
            }
        }
        setupAdapter();

        updateTotals();
    }

    /**
     * Only selected goods count. Each color quantity is multiplied by the number of measures.
     * Example: 3 of a color with 4 measures counts 12 pieces, and with a price of 85.00 adds
     * 1020.00. An item without a measures list counts as having none.
     */
    private void updateTotals() {
        int totalQuantity = 0;
        double totalPrice = 0d;

        for (GoodsModel item : mGoods) {

            if (item.isSelected()) {
                List<GoodsColorModel> colors = item.getColors();
                int measureCount = item.getMeasures() == null ? 0 : item.getMeasures().size();
                if (colors != null && colors.size() > 0) {
                    for (GoodsColorModel cm : colors) {
                        int nowNum = cm.getfNumSelect();

                        totalQuantity += nowNum * measureCount;
                        if (nowNum > 0) {
                            // Also brings each color's check mark into line with its quantity,
                            // which is why the outer list is redrawn after the loop.
                            item.setSelected(true);
                            cm.setChecked(true);

                        } else {
                            cm.setChecked(false);
                        }

                        totalPrice += item.getFPrice() * (nowNum * measureCount);

                    }
                }


            }
        }
        mAdapter.notifyDataSetChanged();

        // The price is formatted once here; the activity gets the totals along with the full list
        // and the tag id. The host must be a ShopGoodsActivity.
        mTotalPrice = PhotoAndFormatUtils.doubleProcess(totalPrice);
        ((ShopGoodsActivity) getActivity()).setBottomViewData(mTotalPrice, totalQuantity, mGoods, mMatTagId);
    }

}
