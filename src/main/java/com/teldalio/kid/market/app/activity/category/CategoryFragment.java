/*
 * Runs a category browsing screen: a left list of sections and, beside it, one of three panels,
 * which are a hot-word tag flow, a container holding BrandSelectFragment, or a three-column grid
 * of child categories. initViews sets up both lists and then starts two requests. getRecommend
 * fills the grid and the "推荐" entry. getMatType rebuilds the left list as two fixed entries
 * followed by one entry per material type. Tapping a left entry checks only that entry and picks a
 * panel by its type: 0 for tags, 1 for brand, 2 for grid. Taps on grid cells or tags open
 * GoodsListActivity; the search field and scan button open their own screens.
 */
package com.teldalio.kid.market.app.activity.category;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.home.ScanActivity;
import com.teldalio.kid.market.app.activity.search.BrandSelectFragment;
import com.teldalio.kid.market.app.activity.search.GoodsListActivity;
import com.teldalio.kid.market.app.activity.search.SearchBrandActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.entity.BrandModel;
import com.teldalio.kid.market.app.entity.ChildrenBean;
import com.teldalio.kid.market.app.entity.FilterKeyModel;
import com.teldalio.kid.market.app.entity.FilterKeyValueModel;
import com.teldalio.kid.market.app.entity.GoodsPageModel;
import com.teldalio.kid.market.app.entity.MaterialMallModel;
import com.teldalio.kid.market.app.entity.SearchLeftModel;
import com.teldalio.kid.market.app.entity.SearchQueueModel;
import com.teldalio.kid.market.app.utils.DensityUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.event.GoodsEvent;
import com.bumptech.glide.request.RequestOptions;
import decoration.SpaceItemDecoration;
import permission.PermissionListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类目
 */
public class CategoryFragment extends BaseFragment {

    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.container)
    FrameLayout flContainer;
    @BindView(R.id.recycler_view_common)
    RecyclerView recyclerViewCommon;
    /**
     * Left-column adapter drawn from leftItems; the checked flag on each SearchLeftModel decides
     * its highlight.
     */
    private BaseQuickAdapter<SearchLeftModel, BaseViewHolder> leftAdapter;
    /**
     * Right-hand grid adapter; it reads gridItems, which is refilled in place and then followed by
     * notifyDataSetChanged.
     */
    private BaseQuickAdapter<ChildrenBean, BaseViewHolder> gridAdapter;
    private static final String extraSearchKey = "extra_search_key";
    /**
     * Argument key read in initViews; newInstance never puts it, so fragments created there start
     * with isBrand false.
     */
    private static final String extraIsBrand = "EXTRA_IS_BRAND";
    /**
     * When true, getMatType opens the screen on the "品牌" entry and its brand panel instead of the
     * recommendations.
     */
    private boolean isBrand;
    private FilterKeyModel filterKeyModel;
    private List<String> hotWords = new ArrayList<>();
    private TagAdapter<String> tagAdapter;
    private int pageSize = 20;
    private int pageNum = 1;
    private int pageIndex = 1;
    private int selectedIndex = 0;
    public int sortType = 0;
    public int filterType = 0;
    private SearchQueueModel searchQueue = new SearchQueueModel();

    private String searchKey = "";
    private List<BrandModel> brands = new ArrayList<>();

    /**
     * Backing list of leftAdapter; it stays empty until getMatType succeeds, and loadRecommend
     * tests that before replacing entry 0.
     */
    private List<SearchLeftModel> leftItems = new ArrayList<>();
    private List<ChildrenBean> gridItems = new ArrayList<>();
    /**
     * Holds the last recommendation result; the non-brand branch of getMatType hands this same
     * list to the first entry, so either response order ends with it filled.
     */
    private List<ChildrenBean> recommendItems = new ArrayList<>();
    /**
     * Non-null once BrandSelectFragment has been committed into the container; both the left-list
     * click and getMatType check it so the fragment is added only once.
     */
    private FragmentTransaction transaction = null;
    Handler handler = new Handler();
    /**
     * Kept so onDestroyView can cancel it before its callback touches views that are being torn
     * down.
     */
    private Call<ApiResult<List<ChildrenBean>>> recommendCall;
    private Call<ApiResult<List<MaterialMallModel>>> matTypeCall;

    /**
     * The search field opens SearchBrandActivity with an empty key; the scan button opens
     * ScanActivity only after the camera permission is granted, and a refusal or rationale request
     * does nothing.
     */
    @OnClick({R.id.et_search_key, R.id.btn_scan})
    void btnClick(View view) {
        switch (view.getId()) {
            case R.id.et_search_key:
                SearchBrandActivity.start(getActivity(), "");
                break;
            case R.id.btn_scan:
                requirePermissions(new PermissionListener() {
                    @Override
                    public void granted(Permission permissions) {
                        ScanActivity.start(getActivity());
                    }

                    @Override
                    public void refused(Permission permissions) {
                    }

                    @Override
                    public void shouldShowRequestPermissionRationale(Permission permissions) {
                    }
                }, Manifest.permission.CAMERA);
                break;
        }
    }

    public CategoryFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cancels the hot-word, filter-key and goods-page requests that are still pending when the
     * fragment itself goes away.
     */
    @Override
    public void onDestroy() {
        if (hotWordsCall != null && !hotWordsCall.isCanceled()) {
            hotWordsCall.cancel();
        }
        if (filterKeyCall != null && !filterKeyCall.isCanceled()) {
            filterKeyCall.cancel();
        }
        if (goodsPageCall != null && !goodsPageCall.isCanceled()) {
            goodsPageCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Cancels the two requests started from initViews, because their callbacks write to adapters
     * and views. It also unregisters from EventBus, balancing the register call made once per view
     * in initViews.
     */
    @Override
    public void onDestroyView() {
        if (recommendCall != null && !recommendCall.isCanceled()) {
            recommendCall.cancel();
        }
        if (matTypeCall != null && !matTypeCall.isCanceled()) {
            matTypeCall.cancel();
        }
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives EventBus a subscriber method for this class; EventBus refuses to register an object
     * that has none.
     */
    @Subscribe
    public void onRefreshHomeEvent(GoodsEvent event) {
    }

    /**
     * The adapters are created before the requests, so each response callback finds an adapter to
     * notify. getArguments is never null when the fragment comes from newInstance, which always
     * sets a Bundle.
     */
    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        isBrand = getArguments().getBoolean(extraIsBrand, false);
        initLeftList();
        initGridList();
        loadRecommend();
        getMatType();
    }

    private void initLeftList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // convert highlights the checked entry with a visible view_di marker, bold text and the
        // darker gray; every other entry is plain with the lighter gray.
        leftAdapter = new BaseQuickAdapter<SearchLeftModel, BaseViewHolder>(
                R.layout.item_search_left, leftItems) {
            @Override
            protected void convert(BaseViewHolder holder, SearchLeftModel item) {
                TextView textView = holder.getView(R.id.tv_name);
                textView.setText(item.getName());
                if (item.isChecked()) {
                    holder.setVisible(R.id.view_di, true);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_343434));
                } else {
                    holder.setVisible(R.id.view_di, false);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_545454));
                }
            }
        };
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchLeftModel item = (SearchLeftModel) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Every entry is unchecked first, so exactly the tapped entry ends up checked; the
                // full notify at the end redraws both the old highlight and the new one.
                Iterator iterator = leftItems.iterator();
                while (iterator.hasNext()) {
                    SearchLeftModel m = (SearchLeftModel) iterator.next();
                    m.setChecked(false);
                }
                item.setChecked(true);
                // Each case shows one panel and hides the other two. Types other than 0, 1 or 2
                // only move the check mark.
                switch (item.getType()) {
                    case 0:
                        recyclerViewCommon.setVisibility(View.GONE);
                        flContainer.setVisibility(View.GONE);
                        mFlowLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        // On the first tap on "品牌" the brand fragment is committed into the
                        // container; later taps only toggle visibility.
                        if (transaction == null) {
                            transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.add(R.id.container, BrandSelectFragment.newInstance());
                            transaction.commitAllowingStateLoss();
                        }
                        recyclerViewCommon.setVisibility(View.GONE);
                        mFlowLayout.setVisibility(View.GONE);
                        flContainer.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        recyclerViewCommon.setVisibility(View.VISIBLE);
                        mFlowLayout.setVisibility(View.GONE);
                        flContainer.setVisibility(View.GONE);
                        // Entries of type 2 must carry a non-null children list, because addAll
                        // throws on null. For example, tapping a material entry with 6 children
                        // replaces the grid with those 6 cells.
                        gridItems.clear();
                        gridItems.addAll(item.getChildren());
                        gridAdapter.notifyDataSetChanged();
                        break;
                }
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(leftAdapter);
    }

    private void initGridList() {
        // Three columns with 10dp spacing, converted to pixels for the current density.
        recyclerViewCommon.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewCommon.addItemDecoration(new SpaceItemDecoration(3, DensityUtils.dp2px(getActivity(), 10f)));
        gridAdapter = new BaseQuickAdapter<ChildrenBean, BaseViewHolder>(
                R.layout.item_search_grid, gridItems) {
            @Override
            protected void convert(BaseViewHolder holder, ChildrenBean item) {
                ImageView imageView = holder.getView(R.id.iv_img);
                // Glide shows img_default_list while the image loads and again if it fails.
                Glide.with(getActivity()).load(item.getFUrl()).
                        apply(new RequestOptions().placeholder(R.drawable.img_default_list).
                                error(R.drawable.img_default_list)).into(imageView);
                holder.setText(R.id.tv_name, item.getFTitle()).setText(R.id.tv_content, item.getFDesc());
            }
        };
        gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChildrenBean item = (ChildrenBean) adapter.getItem(position);
                if (item != null) {
                    // Opens the goods list filtered by this child's title and FID; the empty
                    // strings and false leave the other filters unset.
                    GoodsListActivity.start(getActivity(), item.getFTitle(), item.getFID(), "", "", false);
                }
            }
        });
        recyclerViewCommon.setAdapter(gridAdapter);
    }

    /**
     * Puts no arguments into the Bundle, so isBrand reads its default of false.
     */
    public static CategoryFragment newInstance() {
        CategoryFragment categoryFragment = new CategoryFragment();
        Bundle args = new Bundle();
        categoryFragment.setArguments(args);
        return categoryFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    private void loadRecommend() {
        recommendCall = ApiServiceHolder.get().appNetService().getRecommend();
        recommendCall.enqueue(new Callback<ApiResult<List<ChildrenBean>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<ChildrenBean>>> call, Response<ApiResult<List<ChildrenBean>>> response) {
                ApiResult result = response.body();
                // An error body, a failed request, an unsuccessful result or an empty list leaves
                // the screen unchanged.
                if (result != null && result.success) {
                    List<ChildrenBean> list = (List<ChildrenBean>) result.result;
                    if (list != null && list.size() > 0) {
                        recommendItems.clear();
                        recommendItems.addAll(list);
                        // If getMatType has already filled the left column, its first entry is
                        // swapped for a checked type-2 "推荐" entry backed by recommendItems. If
                        // not, getMatType builds that entry itself later.
                        if (leftItems.size() > 0) {
                            leftItems.remove(0);
                            leftItems.add(0, new SearchLeftModel("", "推荐", true, 2, recommendItems));
                            leftAdapter.notifyDataSetChanged();
                        }
                        // The grid shows the recommendations right away, whichever left entry is
                        // currently displayed.
                        recyclerViewCommon.setVisibility(View.VISIBLE);
                        gridItems.clear();
                        gridItems.addAll(list);
                        gridAdapter.notifyDataSetChanged();

                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<ChildrenBean>>> call, Throwable t) {

            }
        });
    }

    /**
     * Rebuilds the whole left column on a non-empty successful result and leaves it as it was
     * otherwise. In non-brand mode, 3 material types give 5 entries: "推荐" (checked, type 2), "品牌"
     * (type 1), then the 3 types as type-2 entries carrying their children.
     */
    public void getMatType() {
        matTypeCall = ApiServiceHolder.get().appNetService().getMatType();
        matTypeCall.enqueue(new Callback<ApiResult<List<MaterialMallModel>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<MaterialMallModel>>> call, Response<ApiResult<List<MaterialMallModel>>> response) {
                ApiResult result = response.body();
                if (result != null && result.success) {
                    List<MaterialMallModel> list = (List<MaterialMallModel>) result.result;
                    if (list != null && list.size() > 0) {
                        leftItems.clear();
                        // Brand mode checks "品牌", marks "推荐" as type 0 so that tapping it shows
                        // the hot-word tags, and displays the brand panel immediately.
                        if (isBrand) {
                            leftItems.add(new SearchLeftModel("推荐", false, 0));
                            leftItems.add(new SearchLeftModel("品牌", true, 1));
                            if (transaction == null) {
                                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.add(R.id.container, BrandSelectFragment.newInstance());
                                transaction.commitAllowingStateLoss();
                            }
                            recyclerViewCommon.setVisibility(View.GONE);
                            mFlowLayout.setVisibility(View.GONE);
                            flContainer.setVisibility(View.VISIBLE);
                        } else {
                            leftItems.add(new SearchLeftModel("", "推荐", true, 2, recommendItems));
                            leftItems.add(new SearchLeftModel("品牌", false, 1));
                        }
                        // Each material type becomes an unchecked type-2 entry whose grid is that
                        // type's children.
                        for (MaterialMallModel model : list) {
                            leftItems.add(new SearchLeftModel(model.getFID(), model.getFTitle(), false, 2, model.getChildren()));
                        }
                        leftAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<MaterialMallModel>>> call, Throwable t) {

            }
        });
    }

    Call<ApiResult<List<FilterKeyValueModel>>> hotWordsCall;

    /**
     * Any pending hot-word request is cancelled before a new one starts, so only the latest
     * response is applied.
     */
    public void hotWordsList() {
        if (hotWordsCall != null && !hotWordsCall.isCanceled()) {
            hotWordsCall.cancel();
        }
        hotWordsCall = ApiServiceHolder.get().appNetService().hotWordsList();
        hotWordsCall.enqueue(new Callback<ApiResult<List<FilterKeyValueModel>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<FilterKeyValueModel>>> call, Response<ApiResult<List<FilterKeyValueModel>>> response) {
                ApiResult result = response.body();
                if (result != null && result.success) {
                    List<FilterKeyValueModel> list = (List<FilterKeyValueModel>) result.result;
                    // The titles replace hotWords only when the list is non-empty; an empty result
                    // keeps the previous words.
                    if (list != null && list.size() > 0) {
                        hotWords.clear();
                        for (FilterKeyValueModel model : list) {
                            hotWords.add(model.getTitle());
                        }
                    }
                    // The tag adapter and its listeners are created only on the first successful
                    // response and are bound to the hotWords list.
                    if (tagAdapter == null) {
                        tagAdapter = new TagAdapter<String>(hotWords) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_search_keyword,
                                        mFlowLayout, false);
                                tv.setText(s);
                                return tv;
                            }
                        };
                        mFlowLayout.setAdapter(tagAdapter);
                        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // The tapped tag's text becomes searchKey and is passed both as
                                // the screen title and as the search keyword; pageNum is reset to
                                // 1.
                                String key = hotWords.get(position);
                                pageNum = 1;
                                searchKey = key;
                                GoodsListActivity.start(getActivity(), searchKey, "", "", searchKey, false);
                                return true;
                            }
                        });
                        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<FilterKeyValueModel>>> call, Throwable t) {
                // The only request in this class that reports a failure, shown as a short
                // system-error toast.
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }

    Call<ApiResult<FilterKeyModel>> filterKeyCall;
    Call<ApiResult<GoodsPageModel>> goodsPageCall;
}
