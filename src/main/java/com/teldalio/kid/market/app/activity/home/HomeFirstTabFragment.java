/*
 * Shows the home tab's goods feed: a banner header above a paged product list that loads 20 goods
 * per request from the server. initViews registers for events, builds the list and its banner
 * header, wires pull-to-refresh and load-more, then fetches banners and page 1. getMainMatList and
 * showGoods share page, pageSize and goodsList, so a refresh resets page to 1 and replaces the
 * list, while load-more raises page and appends. A scroll listener writes the last visible
 * position into the page counter view, and GoodsEvent updates replace a matching item in place.
 */
package com.teldalio.kid.market.app.activity.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.goods.GoodsDetailActivity;
import com.teldalio.kid.market.app.activity.search.GoodsListActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.base.GlideImageLoader;
import com.teldalio.kid.market.app.entity.GoodsModel;
import com.teldalio.kid.market.app.entity.GoodsPageModel;
import com.teldalio.kid.market.app.entity.HomeBannerModel;
import com.teldalio.kid.market.app.entity.PopCartModel2;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import app.event.AccountEvent;
import app.event.GoodsEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFirstTabFragment extends BaseFragment {

    //tvCurrentPage
    @BindView(R.id.tv_current_page)
    TextView tvCurrentPage;
    //tvTotalPage
    @BindView(R.id.tv_total_page)
    TextView tvTotalPage;
    //llPage
    @BindView(R.id.ll_page)
    LinearLayout llPage;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private static boolean firstLoad = true;
    private Banner banner;

    /**
     * Built by HomeGoodsHelper over goodsList and cartList; initBanner later adds the banner to it
     * as a header view.
     */
    private BaseQuickAdapter<GoodsModel, BaseViewHolder> adapter;
    //当前页号
    private int page = 1;
    //总页数
    private int totalPages = 1;
    //当前应加载的条数
    private int pageSize = 20;

    public List<String> bannerUrls = new ArrayList<>();
    //第一个可见item的位置
    public int firstVisiblePosition = 0;
    //可见视觉范围
    public int visibleCount = 0;

    /**
     * Backing list of the adapter; it is replaced on page 1 and appended to on later pages, so the
     * adapter must be notified after each change.
     */
    private  List<GoodsModel> goodsList = new ArrayList<>();
    /**
     * Kept in the same order as bannerUrls, so a clicked banner position indexes the matching
     * model.
     */
    private  List<HomeBannerModel> bannerList = new ArrayList<>();

    /**
     * Highest position the page counter may show; showGoods sets it to the adapter's item count
     * minus one after each load, and the scroll listener caps its value to it.
     */
    private int lastItemIndex = 0;
    List<PopCartModel2> cartList = new ArrayList<>();

    public static HomeFirstTabFragment newInstance() {
        HomeFirstTabFragment fragment = new HomeFirstTabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_first_tab;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initViews; a failure here is swallowed so destruction
        // still reaches super.
        try{EventBus.getDefault().unregister(this);}catch (Exception e){}
        super.onDestroy();
    }

    @Override
    protected void initViews(final View rootView, @Nullable final Bundle savedInstanceState) {

        try {
            // Subscribes onRefreshHomeEvent; any exception, such as EventBus refusing a second
            // registration of the same subscriber, is ignored.
            EventBus.getDefault().register(this);
        }catch (Exception e){}

        initRecyclerView();

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed on a 1500 ms timer rather than when the request finishes.
                refreshLayout.finishRefresh(1500);
                //刷新数据，即加载第一页的数据
                page = 1;
                getMainMatList(page);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more goes on only while the adapter holds at least pageSize items;
                // showGoods sets pageSize to page times 20, so after page 2 has brought 40 items
                // in all the next swipe asks for page 3, but if page 2 brought only 15 (35 in all)
                // loading stops.
                if(adapter.getData().size() >= pageSize) {
                    page++;

                    refreshLayout.finishLoadMore(1000);
                    getMainMatList(page);
                }else{
                    refreshLayout.finishLoadMoreWithNoMoreData();// 设置之后，将会不再触发加载事件,
                    adapter.loadMoreEnd();
                }
            }
        });

        //获取轮播图数据
        getBannerList();

        // Starts the list from page 1; the banner request runs alongside it and either may answer
        // first.
        page = 1;
        //获取产品列表数据
        getMainMatList(page);
    }

    private void initRecyclerView() {
        //设置线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = HomeGoodsHelper.initAdapter(getContext(), goodsList, cartList);
        //设置空布局
        View emptyView = initEmptyView(mRecyclerView, R.drawable.bg_home_not_net, "点击下方按钮帮你叫醒它！", "咦？网络开小差了", "重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retry reloads both the banners and the first page, the same work initViews does
                // on start.
                getBannerList();
                page = 1;
                //刷新数据，即加载第一页的数据
                getMainMatList(page);

                //发送刷新事件
                EventBus.getDefault().post(new AccountEvent());
            }
        });
        adapter.setEmptyView(emptyView);
        // Turns off nested scrolling so the list does not pass its scroll gestures to parent
        // containers.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);

        //add banner
        initBanner();

        //滑动到某个位置进行后续操作
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The counter updates only when scrolling stops, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滑动的话， 获取第一个可见的item
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    //获取最后一个可见的item, 然后计算出可视范围
                    int visiableTo = layoutManager.findLastVisibleItemPosition();
                    visibleCount = visiableTo - firstVisiblePosition;
                    // The counter shows the last visible adapter position, capped at
                    // lastItemIndex; with last visible 25 and lastItemIndex 20 it shows 20.
                    int currentPage = visiableTo;
                    if (currentPage > lastItemIndex){
                        currentPage = lastItemIndex;
                    }
                    tvCurrentPage.setText(String.valueOf(currentPage));
                }
            }
        });
    }


    private void initBanner() {
        // The parent is used only for layout parameters; the inflated view is attached later as
        // the adapter header.
        View view = getLayoutInflater().inflate(R.layout.home_banner, (ViewGroup) mRecyclerView.getParent(), false);
        banner = view.findViewById(R.id.banner);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // bannerList and bannerUrls are filled in one loop, so the banner's position
                // points at the model behind the clicked image.
                HomeBannerModel bannerModel = bannerList.get(position);
                if (bannerModel != null) {
                    String url = bannerModel.getFH5Url();
                    // An H5 link takes precedence; otherwise the android class flag opens goods
                    // detail (passing FRemark) or the full goods list, and any other flag does
                    // nothing.
                    if (!TextUtils.isEmpty(url)) {
                        WebActivity.start(getContext(), bannerModel.getFTitle(), url);

                    } else if ("flag_goods_detail".equals(bannerModel.getFAndroidClass())) {
                        GoodsDetailActivity.start(getContext(), bannerModel.getFRemark(), "flag_goods_detail");

                    } else if ("flag_all_goods_list".equals(bannerModel.getFAndroidClass())) {
                        GoodsListActivity.start(getContext(), "所有商品", "", "", "", false);
                    }
                }
            }
        });
        //设置banner切换动画
        banner.setBannerAnimation(Transformer.Default);
        adapter.addHeaderView(view);
    }

    @Override
    public void onStart() {
        // banner is set by initBanner during initViews, so the autoplay calls here and in onStop
        // depend on the views being initialised first.
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }
    /**
     * 获取产品列表
     *
     * @param pageNum 页码
     */
    public void getMainMatList(final int pageNum) {
        // Always asks for 20 items per page regardless of pageSize; pageNum is captured for the
        // rollback in onFailure.
        ApiServiceHolder.get().appNetService().getMainMatList(pageNum, 20).enqueue(new Callback<ApiResult<GoodsPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<GoodsPageModel>> call, Response<ApiResult<GoodsPageModel>> response) {
                // A null body leaves the list and loading state untouched.
                ApiResult result = response.body();
                if (result != null) {
                    if (result.success) {
                        GoodsPageModel pageModel = (GoodsPageModel) (result.result);
                        if (pageModel == null) {
                            return;
                        }
                        if (tvTotalPage != null) {

                            // The label shows the server's total count, while totalPages keeps its
                            // page count.
                            tvTotalPage.setText(String.valueOf(pageModel.total));
                        }

                        totalPages = pageModel.pages;

                        List<GoodsModel> goodList = pageModel.records;
                        // An empty or missing page clears the list on page 1 so the empty view
                        // appears, and otherwise ends load-more; this check reads the field page,
                        // not pageNum.
                        if (goodList != null && goodList.size() > 0) {
                            showGoods(goodList);
                        } else {
                            //没有数据，则展示空数据布局
                            if (page == 1) {
                                goodsList.clear();
                                llPage.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreEnd();
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        // A server-side failure ends load-more on any page and, on page 1, empties
                        // the list so the retry view shows.
                        if (adapter != null) {
                            adapter.loadMoreEnd();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        //加载出错
                        //没有数据，则展示空数据布局
                        if (page == 1 && goodsList != null) {
                            goodsList.clear();
                            llPage.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<GoodsPageModel>> call, Throwable t) {
                // A failed load-more undoes the page increment so the next swipe asks for the same
                // page again; the page == pageNum check skips this when a refresh has already
                // reset page to 1.
                if (pageNum > 1 && page == pageNum) {
                    page--;
                }
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }

    private void showGoods(List<GoodsModel> goodsList1) {
        // Page 1 replaces the list and resets pageSize to 20; later pages append and raise
        // pageSize to page times 20, which onLoadMore compares with the item count.
        if (page == 1) {
            pageSize = 20;
            goodsList.clear();
            goodsList.addAll(goodsList1);
        } else {
            pageSize = page * 20;
            goodsList.addAll(goodsList1);
            adapter.loadMoreComplete();
        }
        adapter.notifyDataSetChanged();
        if (llPage != null) {
            llPage.setVisibility(View.VISIBLE);
        }
        // Recomputed after every load so the scroll counter is capped at the last adapter
        // position.
        lastItemIndex = adapter.getItemCount() - 1;
    }

    /**
     * 获取banner列表
     */
    public void getBannerList() {
        ApiServiceHolder.get().appNetService().getBannerList().enqueue(new Callback<ApiResult<List<HomeBannerModel>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<HomeBannerModel>>> call, Response<ApiResult<List<HomeBannerModel>>> response) {
                ApiResult result = response.body();
                if (result != null) {
                    if (result.success) {
                        List<HomeBannerModel> bannerData = (List<HomeBannerModel>) (result.result);
                        // An empty or missing banner list leaves the previous images in place.
                        if (bannerData != null && bannerData.size() > 0) {
                            // Both lists are cleared before refilling, so a repeated call such as
                            // the retry button's does not duplicate banners.
                            bannerList.clear();
                            bannerUrls.clear();
                            bannerList.addAll(bannerData);
                            for (HomeBannerModel bannerModel : bannerList) {
                                bannerUrls.add(bannerModel.getFUrl());
                            }
                            //设置banner图片
                            //轮播底部的小圆点
                            banner.setIndicatorGravity(6);
                            banner.setImages(bannerUrls)
                                    .setImageLoader(new GlideImageLoader())
                                    .start();
                        }
                    }
                }
            }

            // A failed banner request is ignored; the header keeps what it showed before.
            @Override
            public void onFailure(Call<ApiResult<List<HomeBannerModel>>> call, Throwable t) {
            }
        });
    }

    @Subscribe
    public void onRefreshHomeEvent(GoodsEvent event) {
        GoodsModel goodsModel = event.getGoodsModel();
        if (goodsModel != null) {
            boolean isContain = false;
            String fMainUrl = "";
            int p = 0;
            // The list entry with the same FMatID is replaced; with several matches the last one
            // found wins, and goods not in the list are ignored.
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i).getFMatID().equals(goodsModel.getFMatID())) {
                    fMainUrl = goodsList.get(i).getfMainUrl();
                    p = i;
                    isContain = true;
                }
            }
            if (isContain) {
                // The incoming model takes the image URL already shown, so the list keeps that
                // image after the swap.
                goodsModel.setfMainUrl(fMainUrl);
                goodsList.remove(p);
                goodsList.add(p, goodsModel);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
