/*
 * Shows a two-column grid of goods, fetched page by page from one of two server endpoints and
 * appended as the user pulls to load more. Setup happens in onLazyInitView: filters come from the
 * fragment arguments and go into a SearchQueueModel, and refreshList then loads page 1.
 * Pull-to-refresh, load-more and EventBus events all lead back to refreshList or to the two page
 * fetchers. Both fetchers share the single request field and the page counter, and both hand
 * non-empty results to showGoods, which replaces or appends goodsList, the list the adapter was
 * built on.
 */
package com.teldalio.kid.market.app.activity.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.LoginMainActivity;
import com.teldalio.kid.market.app.activity.goods.GoodsDetailActivity;
import com.teldalio.kid.market.app.activity.home.HomeGoodsHelper;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.entity.GoodsColorModel;
import com.teldalio.kid.market.app.entity.GoodsMeasuresModel;
import com.teldalio.kid.market.app.entity.GoodsModel;
import com.teldalio.kid.market.app.entity.GoodsPageModel;
import com.teldalio.kid.market.app.entity.PopCartModel2;
import com.teldalio.kid.market.app.entity.SearchQueueModel;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.DensityUtils;
import com.teldalio.kid.market.app.view.SampleCoverVideo;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import decoration.SpaceItemDecoration;

import app.event.OrderStateEvent;
import app.event.GoodsEvent;

import app.session.UserSession;

import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品列表
 */

public class GoodsListFragment extends BaseFragment {
    /**
     * Backing list handed to the adapter in initRecyclerView; it is changed in place and followed
     * by notifyDataSetChanged, so reassigning it would detach it from the adapter.
     */
    private List<GoodsModel> goodsList = new ArrayList();

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * 1-based number of the last page requested; advanced before a load-more request and stepped
     * back on failure.
     */
    private int page = 1;
    private String orderType = "1";

    /**
     * Filter values read from the arguments in onLazyInitView; an absent key leaves null. matTagId
     * also picks the endpoint and the text of the sale line.
     */
    private String matTypeId, brandId, keyword, matTagId;

    private BaseQuickAdapter<GoodsModel, BaseViewHolder> adapter;

    /**
     * Stores orderType under "order_type"; onLazyInitView reads other keys (the EXTRA_ ones),
     * which this factory does not set.
     */
    public static GoodsListFragment newInstance(String orderType) {
        Bundle args = new Bundle();
        GoodsListFragment fragment = new GoodsListFragment();
        args.putString("order_type", orderType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View contentView, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Runs on first display. The RecyclerView and adapter are built before the first fetch because
     * the fetch callbacks call adapter methods; the EventBus registration here is undone in
     * onDestroyView.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        EventBus.getDefault().register(this);
        initRecyclerView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            matTypeId = bundle.getString("EXTRA_MAT_TYPE_ID");//类型ID
            brandId = bundle.getString("EXTRA_BRAND_ID");//品牌ID
            keyword = bundle.getString("EXTRA_KEYWORD");//关键词
            matTagId = bundle.getString("EXTRA_MAT_TAG_ID");
            matTypeCode2 = bundle.getString("EXTRA_MAT_TYPE_CODE");
            fromHome = bundle.getBoolean("EXTRA_MAT_IS_FROM_HOME", false);
        }
        // Copies the filters into searchQueue, which searchList sends along with the price, sex,
        // size and publish-time fields as they stand on the model.
        searchQueue.setfBrandID(brandId);
        searchQueue.setfMatTagID(matTagId);
        searchQueue.setfMatTypeID(matTypeId);
        searchQueue.setfMatTypeCode(matTypeCode2);
        refreshList();
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the header after 1.5 s whenever the response arrives.
                refreshLayout.finishRefresh(1500);
                refreshList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 已加载数量达到预期时才继续请求下一页
                if (adapter.getData().size() >= pageSize) {
                    // pageSize is 20 times the last page shown; e.g. a full page 1 (20 items)
                    // passes 20 >= 20 and asks for page 2, and if page 2 brings 15 then 35 < 40
                    // ends load-more on the next pull.
                    refreshLayout.finishLoadMore(1000);
                    // page is advanced before the call; the failure callbacks step it back so a
                    // retry asks for the same page.
                    page++;
                    if (LIST_BY_PAGE_TAG_ID.equals(matTagId)) {
                        getListByPage();
                    } else {
                        searchList(page, keyword, searchQueue);
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    adapter.loadMoreEnd();
                }
            }

        });
    }

    /**
     * Restarts from page 1 through whichever endpoint matTagId selects; showGoods then replaces
     * the list rather than appending.
     */
    private void refreshList() {
        page = 1;
        if (LIST_BY_PAGE_TAG_ID.equals(matTagId)) {
            getListByPage();
        } else {
            searchList(page, keyword, searchQueue);
        }
    }

    // 该标签ID走分页接口，其余走搜索接口
    private static final String LIST_BY_PAGE_TAG_ID = "6";

    /**
     * 分页查询商品列表
     */
    public void getListByPage() {
        // Keeps one request in flight: a new fetch cancels the previous one so an older page
        // cannot land after a newer one.
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        // Page size is fixed at 20 here and in searchList, matching the 20 that showGoods uses.
        request = ApiServiceHolder.get().appNetService().getListByPage(String.valueOf(page), String.valueOf(20));
        request.enqueue(new Callback<ApiResult<GoodsPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<GoodsPageModel>> call, Response<ApiResult<GoodsPageModel>> response) {
                ApiResult<GoodsPageModel> hr = response.body();
                if (hr != null) {
                    if (hr.success) {
                        GoodsPageModel gpm = hr.result;
                        // A success with no payload leaves the list and the load-more state
                        // untouched.
                        if (gpm == null) {
                            return;
                        }
                        totalPages = gpm.pages;
                        List<GoodsModel> goodsList = gpm.records;
                        if (goodsList != null && goodsList.size() > 0) {
                            showGoods(goodsList);
                        } else {
                            // An empty page 1 clears the grid so the empty view shows; an empty
                            // later page only ends load-more.
                            if (page == 1) {
                                GoodsListFragment.this.goodsList.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // A server-side failure ends load-more and, on page 1, clears the list.
                        if (adapter != null) {
                            adapter.loadMoreEnd();
                        }
                        if (page == 1) {
                            if (GoodsListFragment.this.goodsList != null) {
                                GoodsListFragment.this.goodsList.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<GoodsPageModel>> call, Throwable t) {
                ToastUtils.showShort(R.string.toast_system_error);
                // Steps the page back so the next load-more requests the same page again; page 1
                // is never decremented.
                if (!call.isCanceled() && page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Shared by getListByPage and searchList; holds the latest call so it can be cancelled by a
     * new fetch or when the view or fragment is destroyed.
     */
    Call<ApiResult<GoodsPageModel>> request;

    @Override
    public void onDestroyView() {
        // Stops the in-flight call; the unregister pairs with the register in onLazyInitView.
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Order and goods events reload page 1, except when the list was opened with
     * EXTRA_MAT_IS_FROM_HOME set.
     */
    @Subscribe
    public void onOrderStateChangeEvent(OrderStateEvent event) {
        if (!fromHome) {
            refreshList();
        }
    }

    @Subscribe
    public void onRefreshGoodsEvent(GoodsEvent event) {
        if (!fromHome) {
            refreshList();
        }
    }

    /**
     * Filter model sent by searchList; its tag, type, brand and type-code fields are filled in
     * onLazyInitView.
     */
    SearchQueueModel searchQueue = new SearchQueueModel();

    private void initRecyclerView() {
        // Two columns with a 10 dp gap between cells.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2, DensityUtils.dp2px(getContext(), 10)));

        adapter = new BaseQuickAdapter<GoodsModel, BaseViewHolder>(R.layout.item_goods_list, goodsList) {
            @Override
            protected void convert(BaseViewHolder holder, final GoodsModel goods) {
                holder.setText(R.id.tv_name, goods.getFMatName());
                holder.setText(R.id.tv_price, PhotoAndFormatUtils.doubleProcess(goods.getFPrice()));
                // Records whether the goods has a video in fMainUrlType ("2" with a video URL, "1"
                // without) and reads it back below to decide whether the play overlay is shown.
                if (TextUtils.isEmpty(goods.getfVideoUrl())) {
                    goods.setfMainUrlType("1");
                } else {
                    goods.setfMainUrlType("2");
                }
                RoundTextView tvIntoDetail = holder.getView(R.id.tv_into_detail);
                tvIntoDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsDetailActivity.start(GoodsListFragment.this.getContext(), goods.getFMatID(), goods.getFMatName());
                    }
                });
                SampleCoverVideo videoView = holder.getView(R.id.videoplayer);
                RoundedImageView img = holder.getView(R.id.iv_img);
                RoundedImageView ivPlay = holder.getView(R.id.iv_pic_play);
                if ("2".equals(goods.getfMainUrlType())) {
                    tvIntoDetail.setVisibility(View.GONE);
                    String url = goods.getfVideoUrl();
                    // setVisible hides with INVISIBLE while setGone(id, true) shows the view, so
                    // the player stays hidden and the cover image stays visible, with only the
                    // play icon added on top.
                    holder.setVisible(R.id.videoplayer, false);
                    holder.setVisible(R.id.iv_pic_play, true);
                    holder.setGone(R.id.iv_img, true);
                    Glide.with(GoodsListFragment.this.getActivity()).load(R.mipmap.bg_goodslist_play_item).into(ivPlay);
                } else {
                    tvIntoDetail.setVisibility(View.GONE);
                    holder.setVisible(R.id.videoplayer, false);
                    holder.setVisible(R.id.iv_pic_play, false);
                    holder.setGone(R.id.iv_img, true);
                }
                // Badge shown only when fIsSpecial is 1.
                if (goods.getfIsSpecial() == 1) {
                    holder.setGone(R.id.iv_home_xstj, true);
                } else {
                    holder.setGone(R.id.iv_home_xstj, false);
                }
                //获取销量／收入
                if ("4".equals(matTagId)) {
                    // For tag "4" the line shows the commission formatted as money plus an income
                    // label; every other list shows the sale count.
                    holder.setText(R.id.tv_sale_num, GoodsListFragment.this.getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcess(goods.getFCommissionPrice()) + " 收入"));
                } else {
                    holder.setText(R.id.tv_sale_num, goods.getfSaleNum() + " 销量");

                }
                //计算尺码大小
                String sizeSeries = "";
                // A range needs at least two measures, built from the first and last values, e.g.
                // "100", "110", "120" gives "100-120"; with zero or one measure it stays empty,
                // and the order is taken as given.
                List<GoodsMeasuresModel> measures = goods.getMeasures();
                if (measures != null && measures.size() > 1) {
                    sizeSeries = measures.get(0).getFMeasureTypeValue() + "-" + measures.get(measures.size() - 1).getFMeasureTypeValue();
                }
                String msg = "";
                // Each colour value is followed by a space, e.g. colours A and B with the range
                // above give "A B  100-120".
                List<GoodsColorModel> colorList = goods.getColors();
                if (colorList != null && colorList.size() > 0) {
                    for (GoodsColorModel color : colorList) {
                        msg = msg + color.getFColorTypeValue() + " ";
                    }
                }
                holder.setText(R.id.tv_color_size, msg + " " + sizeSeries);
                // Cover image, with the same default drawable while loading and on error.
                Glide.with(GoodsListFragment.this.getContext()).load(goods.getfMainUrl()).
                        apply(new RequestOptions().placeholder(R.drawable.img_default_list_big).
                                error(R.drawable.img_default_list_big)).
                        into(img);
                holder.setOnClickListener(R.id.iv_add_yugou, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guests are sent to login instead; logged-in users get the cart popup,
                        // which uses the one cartList for every cell.
                        if (!UserSession.isLogined()) {
                            LoginMainActivity.start(mContext, LoginMainActivity.FROM_SETTINGS);
                        } else {
                            HomeGoodsHelper.cartPop(GoodsListFragment.this.getContext(), goods, cartList, 2);//预购
                        }
                    }
                });
            }
        };
        // Tapping anywhere on the cell opens the same detail screen as the detail button.
        adapter.setOnItemClickListener(this::onGoodsItemClick);
        // The adapter shows this whenever goodsList is empty, e.g. after a page-1 clear.
        View v = initEmptyView(mRecyclerView, R.mipmap.empty_order, "没有相关商品！", "换个关键词、品牌或类型吧！", true);
        adapter.setEmptyView(v);
        mRecyclerView.setAdapter(adapter);
    }

    private void onGoodsItemClick(BaseQuickAdapter adapter1, View view, int position) {
        // The null check skips positions that have no item.
        GoodsModel goods = (GoodsModel) adapter1.getItem(position);
        if (goods != null)//商品详情
            GoodsDetailActivity.start(getContext(), goods.getFMatID(), goods.getFMatName());
    }


    //----------------------------数据查询-----------------------------

    /**
     * 高级搜索--筛选
     */
    public void searchList(int page, String keyword, SearchQueueModel searchQueue) {
        // Hides the soft keyboard before each search, load-more included.
        KeyboardUtils.hideSoftInput(getActivity());
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        // The page parameter goes into the request, but the callback reads the page field; the
        // callers pass the field, so both match.
        request = ApiServiceHolder.get().appNetService().searchList(keyword, String.valueOf(page), String.valueOf(20),
                searchQueue.getLowPrice(), searchQueue.getHighPrice(), searchQueue.getSex(), searchQueue.getLowMeasure(), searchQueue.getHightMeasure(),
                searchQueue.getPublishTime(), searchQueue.getfMatTagID(), searchQueue.getfMatTypeID(), searchQueue.getfBrandID(), searchQueue.getfMatTypeCode());
        request.enqueue(new Callback<ApiResult<GoodsPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<GoodsPageModel>> call, Response<ApiResult<GoodsPageModel>> response) {
                ApiResult<GoodsPageModel> hr = response.body();
                if (hr != null) {
                    if (hr.success) {
                        GoodsPageModel gpm = hr.result;
                        if (gpm == null) {
                            return;
                        }
                        totalPages = gpm.pages;
                        List<GoodsModel> goodsList = gpm.records;
                        if (goodsList != null && goodsList.size() > 0) {
                            showGoods(goodsList);
                        } else {
                            // Same empty-result handling as getListByPage, but this path also
                            // tells the refresh layout there is no more data.
                            if (GoodsListFragment.this.page == 1) {
                                GoodsListFragment.this.goodsList.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreEnd();
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        if (adapter != null) {
                            adapter.loadMoreEnd();
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (GoodsListFragment.this.page == 1) {
                            if (GoodsListFragment.this.goodsList != null) {
                                GoodsListFragment.this.goodsList.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<GoodsPageModel>> call, Throwable t) {
                // Cancelled calls come from a newer fetch or from destroy, so they neither toast
                // nor touch page.
                if (call.isCanceled()) {
                    return;
                }
                ToastUtils.showShort(R.string.toast_system_error);
                // A failed later page is stepped back for retry; a failed page 1 clears the grid
                // so the empty view shows.
                if (GoodsListFragment.this.page > 1) {
                    GoodsListFragment.this.page--;
                } else if (adapter != null) {
                    GoodsListFragment.this.goodsList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Set from EXTRA_MAT_IS_FROM_HOME; when true, order and goods events do not reload the list.
     */
    private boolean fromHome = false;

    /**
     * Load-more threshold: 20 after page 1 and page*20 after each later page; onLoadMore compares
     * the loaded count against it.
     */
    private int pageSize = 20;//分页大小
    private int totalPages = 1;//总页数

    /**
     * Page 1 replaces the list and enables load-more only when a full page came back, e.g. 12
     * items disables it; later pages append, raise pageSize and end the adapter's load-more
     * spinner.
     */
    private void showGoods(List<GoodsModel> goodsList) {
        if (page == 1) {
            pageSize = 20;
            this.goodsList.clear();
            this.goodsList.addAll(goodsList);
            if (adapter.getData().size() >= pageSize) {
                mRefreshLayout.setEnableLoadMore(true);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            pageSize = page * 20;
            this.goodsList.addAll(goodsList);
            adapter.loadMoreComplete();
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Passed to HomeGoodsHelper.cartPop by the add button of every cell.
     */
    List<PopCartModel2> cartList = new ArrayList<>();
    private String matTypeCode2 = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_goods;
    }

    /**
     * Cancels here as well; the isCanceled guard turns a second cancel after onDestroyView into a
     * no-op.
     */
    @Override
    public void onDestroy() {
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        super.onDestroy();
    }
}
