/*
 * Shows a one-column, paged list of showcase goods with each item's name, price, sales count and
 * commission, fetched by matTypeCode from the app network service. onLazyInitView registers on
 * EventBus, builds the adapter and loads page 1. Pull-to-refresh and the order-state and goods
 * events all go through reloadData, which resets pageNum to 1, while load-more raises pageNum.
 * getListByPage cancels any pending call before starting a new one, and updateGoodsList then
 * replaces or appends to goodsList, the list the adapter displays. Each item's share button opens
 * a share popup that builds a web card, with a confirmation popup shown while UserSession reports
 * a first share.
 */
package com.teldalio.kid.market.app.activity.money;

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

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.goods.GoodsDetailActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.entity.GoodsDetailImg;
import com.teldalio.kid.market.app.entity.GoodsMeasuresModel;
import com.teldalio.kid.market.app.entity.GoodsModel;
import com.teldalio.kid.market.app.entity.GoodsPageModel;
import com.teldalio.kid.market.app.entity.PopCartModel2;
import com.teldalio.kid.market.app.entity.SearchQueueModel;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.DensityUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;
import com.teldalio.kid.market.app.utils.popuwindow.SharePopupWindow;

import decoration.SpaceItemDecoration;

import app.event.OrderStateEvent;
import app.event.GoodsEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import com.bumptech.glide.request.RequestOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.session.UserSession;

public class MoneyListFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Built in initRecyclerView with goodsList as its data; the code edits goodsList in place and
     * then calls notifyDataSetChanged.
     */
    private BaseQuickAdapter<GoodsModel, BaseViewHolder> adapter;
    private List<GoodsModel> goodsList = new ArrayList<>();
    /**
     * One-based page sent to the server: reloadData resets it to 1, onLoadMore increments it
     * before requesting, and a failed later page decrements it.
     */
    private int pageNum = 1;
    private String defaultOrderType = "1";
    /**
     * Despite the name, this is the item count expected once all pages so far are full: 20 after
     * page 1 and pageNum * 20 after later pages. onLoadMore compares the shown item count against
     * it; with 40 expected and 35 shown, it reports no more data.
     */
    private int pageSize = 20;
    /**
     * Set from the server's page count on each successful, non-null page result.
     */
    private int totalPages = 1;
    private String brandId;
    private String matTypeId;
    private String matTagId;
    private String keyword;
    private static final String DEFAULT_TYPE = "6";

    /**
     * Filled with the brand, tag, type and type-code values read from the arguments.
     */
    SearchQueueModel searchQueue = new SearchQueueModel();
    List<PopCartModel2> cartList = new ArrayList<>();
    /**
     * Starts empty; when arguments exist it is replaced by EXTRA_MAT_TYPE_CODE, which is null if
     * that key is absent.
     */
    private String matTypeCode = "";

    /**
     * Stores orderType in the arguments under "order_type".
     */
    public static MoneyListFragment newInstance(String orderType) {

        Bundle bundle = new Bundle();
        MoneyListFragment fragment = new MoneyListFragment();
        bundle.putString("order_type", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_goods;
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        EventBus.getDefault().register(this);
        // Must run before reloadData, because the response handlers and onLoadMore use adapter.
        initRecyclerView();

        Bundle arguments = getArguments();
        if (arguments != null) {
            matTypeId = arguments.getString("EXTRA_MAT_TYPE_ID");
            brandId = arguments.getString("EXTRA_BRAND_ID");
            keyword = arguments.getString("EXTRA_KEYWORD");
            matTagId = arguments.getString("EXTRA_MAT_TAG_ID");
            matTypeCode = arguments.getString("EXTRA_MAT_TYPE_CODE");
        }
        searchQueue.setfBrandID(brandId);
        searchQueue.setfMatTagID(matTagId);
        searchQueue.setfMatTypeID(matTypeId);
        searchQueue.setfMatTypeCode(matTypeCode);
        reloadData();
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the refresh header after a fixed 1.5 s, whether or not the request has
                // finished.
                refreshLayout.finishRefresh(1500);
                reloadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // a full last page means more data may follow
                if (adapter.getData().size() >= pageSize) {
                    // pageNum is raised before the request, so getListByPage fetches the next
                    // page.
                    refreshLayout.finishLoadMore(1000);
                    pageNum++;
                    getListByPage();
                } else {
                    // A shown count below the expected total means the last page came back short,
                    // so paging stops.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    private void reloadData() {
        pageNum = 1;
        getListByPage();
    }

    Call<ApiResult<GoodsPageModel>> requestCall;

    /**
     * Cancels the previous call first, so a refresh made during a load-more cannot let the older
     * page be appended onto the reset list. The request always asks for 20 items.
     */
    public void getListByPage() {
        if (requestCall != null && !requestCall.isCanceled()) {
            requestCall.cancel();
        }
        requestCall = ApiServiceHolder.get().appNetService()
                .getShowcaseMatList(String.valueOf(pageNum), String.valueOf(20), matTypeCode);
        requestCall.enqueue(new Callback<ApiResult<GoodsPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<GoodsPageModel>> call, Response<ApiResult<GoodsPageModel>> response) {
                // The body is null for a non-2xx response, and then the list is left unchanged.
                ApiResult<GoodsPageModel> rs = response.body();
                if (rs != null) {
                    if (rs.success) {
                        GoodsPageModel goodsPageModel = rs.result;
                        if (goodsPageModel == null) return;
                        totalPages = goodsPageModel.pages;
                        List<GoodsModel> records = goodsPageModel.records;
                        if (records != null && records.size() > 0) {
                            updateGoodsList(records);
                        } else {
                            // An empty first page clears the list so the adapter's empty view
                            // appears. An empty later page only ends load-more.
                            if (pageNum == 1) {
                                goodsList.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // 异常
                        if (adapter != null)
                            adapter.loadMoreEnd();
                        if (pageNum == 1) {
                            if (goodsList != null) {
                                goodsList.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<GoodsPageModel>> call, Throwable t) {
                // Network failure shows a toast and the current list stays as it was. A failed
                // later page is rolled back so the next load-more requests it again.
                if (!call.isCanceled() && pageNum > 1) {
                    pageNum--;
                }
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending call and unregisters, so no response or event reaches the destroyed
        // views. This pairs with the register call in onLazyInitView.
        if (requestCall != null && !requestCall.isCanceled()) {
            requestCall.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onOrderStateChangeEvent(OrderStateEvent event) {
        // Any order-state change reloads the list from page 1.
        reloadData();
    }

    /**
     * 刷新数据
     */
    @Subscribe
    public void onRefreshGoodsEvent(GoodsEvent event) {
        reloadData();
    }

    private void initRecyclerView() {
        // A GridLayoutManager with a span count of 1 gives a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1, DensityUtils.dp2px(getContext(), 10.0F)));
        adapter = new BaseQuickAdapter<GoodsModel, BaseViewHolder>(R.layout.item_money, goodsList) {

            @Override
            protected void convert(BaseViewHolder holder, GoodsModel item) {
                holder.setText(R.id.tv_name, item.getFMatName());
                holder.setText(R.id.tv_price, PhotoAndFormatUtils.doubleProcess(item.getFPrice()));

                RoundedImageView ivGoodsImg = (RoundedImageView) holder.getView(R.id.iv_goods_img);
                holder.setText(R.id.tv_num, "销量:" + item.getfSaleNum());
                // The commission amount is formatted through the app_money_mark_plus string
                // resource.
                holder.setText(R.id.tv_money, "可赚" + MoneyListFragment.this.getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcess(item.getFCommissionPrice())));

                Glide.with(MoneyListFragment.this.getContext()).load(item.getfMainUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.img_default_list_big)
                                .error(R.drawable.img_default_list_big)).into(ivGoodsImg);
                holder.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // While the first-share flag is set, a confirmation popup comes first.
                        // Confirming clears the flag, so later taps open the share popup directly.
                        // Dismissing the popup without confirming leaves the flag set.
                        if (UserSession.isFirstShare()) {
                            // Kept in a field so the popup's own click listener can dismiss it.
                            confirmPopup = XPopup.get(MoneyListFragment.this.getContext())
                                    .asCustom(new CenterTwoBtnPop(MoneyListFragment.this.getContext(), "\"童趣\"想要打开\"微信\"", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (confirmPopup != null) {
                                                confirmPopup.dismiss();
                                            }
                                            UserSession.setFirstShare(false);
                                            showSharePopup(item);
                                        }
                                    }));

                            confirmPopup.show();
                        } else {
                            showSharePopup(item);
                        }

                    }
                });
            }
        };
        // Tapping an item opens its detail page.
        adapter.setOnItemClickListener(this::onItemClick);
        View emptyView = initEmptyView(mRecyclerView, R.mipmap.empty_order, "没有相关商品！", "换个关键词、品牌或类型吧！", true);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GoodsModel goodsModel = (GoodsModel) adapter.getItem(position);
        // Guards against getItem returning null.
        if (goodsModel != null)
            GoodsDetailActivity.start(getContext(), goodsModel.getFMatID(), goodsModel.getFMatName());
    }

    /**
     * Both share buttons use one listener, and the clicked view's id chooses the platform. The
     * popup is kept in sharePopup so the listener can dismiss it.
     */
    private void showSharePopup(GoodsModel goodsModel) {
        sharePopup = XPopup.get(getActivity())
                .asCustom(new SharePopupWindow(getActivity(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sharePopup.dismiss();

                                // If the app is not installed, only a toast is shown and no card
                                // is built.
                                if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                                    ToastUtils.showShort("您还未安装微信，请先安装微信后使用该功能");
                                } else {
                                    String imgUrl = "";
                                    UMWeb web;
                                    // Links to the item's H5 page if it has one; otherwise it
                                    // links to a fixed download page.
                                    if (!TextUtils.isEmpty(goodsModel.getfH5Url())) {
                                        web = new UMWeb(goodsModel.getfH5Url());
                                    } else {
                                        web = new UMWeb("http://shop.example/app/views/index.html/#/download");
                                    }
                                    web.setTitle(goodsModel.getFMatName());//标题
                                    List<GoodsMeasuresModel> measures = goodsModel.getMeasures();
                                    // With no measures the range stays "90-130". Otherwise it
                                    // joins the first and last measure values, so values 100 and
                                    // 140 give "100-140".
                                    String size = "90-130";
                                    if (measures != null && measures.size() > 0) {
                                        size = measures.get(0).getFMeasureTypeValue() + "-" + measures.get(measures.size() - 1).getFMeasureTypeValue();
                                    }
                                    // The description has three numbered lines: item code, size
                                    // range and formatted price.
                                    web.setDescription("1.【货号】" + goodsModel.getFMatCode() + "\n2.【码段】" + size + "\n3.【价格】" + PhotoAndFormatUtils.doubleProcess(goodsModel.getFPrice()));//描述

                                    List<GoodsDetailImg> pics = goodsModel.getPics();
                                    // The thumbnail is the first picture's URL, or an empty string
                                    // when there are no pictures.
                                    if (pics != null && pics.size() > 0) {
                                        imgUrl = pics.get(0).getFUrl();
                                    }
                                    web.setThumb(new UMImage(getActivity(), imgUrl));
                                    // Only the friend and moments button ids share; any other id
                                    // builds the card and does nothing more.
                                    switch (v.getId()) {
                                        case R.id.weixinghaoyou://分享到微信好友
                                            new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();

                                            break;
                                        case R.id.pengyouquan://分享到微信朋友圈
                                            new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                                            break;
                                    }
                                }


                            }
                        }));
        sharePopup.show();
    }

    /**
     * Page 1 replaces the list and enables load-more only if the page filled 20 items. Later pages
     * append and raise the expected total.
     */
    private void updateGoodsList(List<GoodsModel> goodsList1) {
        if (pageNum == 1) {
            pageSize = 20;
            goodsList.clear();
            goodsList.addAll(goodsList1);
            // adapter.getData() is goodsList, so this counts the items just added: 20 records
            // enable load-more and 12 disable it.
            if (adapter.getData().size() >= pageSize) {
                mRefreshLayout.setEnableLoadMore(true);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            // expected item count once this page is loaded
            pageSize = pageNum * 20;
            goodsList.addAll(goodsList1);
            // Lets the adapter accept another load-more.
            adapter.loadMoreComplete();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Also cancels here, which covers a call still pending when the fragment is destroyed.
        if (requestCall != null && !requestCall.isCanceled()) {
            requestCall.cancel();
        }
        super.onDestroy();
    }


    /**
     * Shows a toast with the platform name for success, failure and cancel; start does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort(platform + " 分享成功啦");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(platform + " 分享失败啦");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(platform + " 分享取消了");

        }
    };
    private XPopup dialogPopup;
    private XPopup confirmPopup;
    private XPopup sharePopup;
    private XPopup tipPopup;
    private XPopup loadingPopup;
}
