/*
 * Runs a product search screen with three parts: suggestions fetched as the user types, a tag list
 * of hot words, and an in-place paged result list. A keyboard search or a tap on a hot word passes
 * the key to GoodsListActivity instead of loading results here. Results here are loaded by
 * searchList, which runs when a filter is applied (the popup's confirm button or a
 * SearchFilterEvent on EventBus) and when load-more fires. The paging callbacks share pageIndex,
 * pageSize, totalPages and itemCount, and they fill goodsList in place for goodsAdapter. Each
 * request type is held in its own Call field, so a new request cancels the one still pending.
 * onDestroy cancels the pending hot word, filter and list requests and then unregisters from
 * EventBus.
 */
package com.teldalio.kid.market.app.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.goods.GoodsDetailActivity;
import com.teldalio.kid.market.app.activity.home.HomeGoodsHelper;
import com.teldalio.kid.market.app.activity.home.ScanActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.FilterKeyModel;
import com.teldalio.kid.market.app.entity.FilterKeyValueModel;
import com.teldalio.kid.market.app.entity.GoodsModel;
import com.teldalio.kid.market.app.entity.GoodsPageModel;
import com.teldalio.kid.market.app.entity.PopCartModel2;
import com.teldalio.kid.market.app.entity.SearchQueueModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.popuwindow.FilterPopupWindow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import permission.PermissionListener;

import event.SearchFilterEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索主页
 */
public class SearchActivity extends BaseActivity {

    /**
     * Intent extra key under which start passes the initial search text; initData reads it back.
     */
    private static final String EXTRA_SEARCH_KEY = "extra_search_key";

    /**
     * One field per request type; each method that issues a request cancels the call held here
     * before it enqueues a new one, so only the latest request of each kind delivers a response.
     */
    Call<ApiResult<FilterKeyModel>> filterKeyCall;
    Call<ApiResult<List<FilterKeyValueModel>>> hotWordsCall;
    Call<ApiResult<GoodsPageModel>> searchListCall;
    Call<ApiResult<List<GoodsModel>>> searchCall;

    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.associative_recycler_view)
    RecyclerView mAssociativeRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_page)
    LinearLayout llPage;
    @BindView(R.id.tv_current_page)
    TextView tvCurrentPage;
    @BindView(R.id.tv_total_page)
    TextView tvTotalPage;
    @BindView(R.id.tv_tjss)
    TextView tvTJSS;
    /**
     * Titles taken from the hot word response; this is also the list behind keywordAdapter, so a
     * tag click reads its word from here by position.
     */
    private List<String> hotWords = new ArrayList<>();
    private TagAdapter<String> keywordAdapter;

    //主要展示的商品搜索结果adapter
    private BaseQuickAdapter<GoodsModel, BaseViewHolder> goodsAdapter;
    //联想词列表adapter
    private BaseQuickAdapter<GoodsModel, BaseViewHolder> associativeAdapter;
    /**
     * Threshold compared with the adapter's item count in onLoadMore; showGoodsList sets it to 20
     * on page 1 and to pageIndex*20 afterwards, so after page 3 it is 60 and the next load-more
     * needs at least 60 items shown.
     */
    private int pageSize = 20;
    /**
     * 1-based page number sent to the server; it is rolled back by one when a later page fails.
     */
    private int pageIndex = 1;
    private int totalPages = 1;
    /**
     * Adapter count after the last page was shown; used to clamp the position displayed in
     * tvCurrentPage.
     */
    private int itemCount = 0;  //列表总的项数

    /**
     * Written by the scroll listener when scrolling stops; visibleCount is last minus first
     * visible position.
     */
    public int firstVisiblePosition = 0;
    public int visibleCount = 0;

    //筛选popupwindow popview
    private FilterPopupWindow filterPopup;
    private XPopup xPopup;
    private FilterKeyModel filterKeyModel;
    /**
     * Filter criteria sent with every list request; applyFilter replaces it with a new instance,
     * so criteria not chosen this time are dropped.
     */
    private SearchQueueModel queryModel = new SearchQueueModel();

    /**
     * Key used by paging requests; set from the intent, a keyboard search, a hot word tap or
     * applyFilter.
     */
    private String searchKey = "";
    /**
     * These lists belong to their adapters and are changed in place followed by
     * notifyDataSetChanged; assigning new list objects would cut them off from the adapters.
     */
    private List<GoodsModel> goodsList = new ArrayList<>();
    private List<GoodsModel> associativeList = new ArrayList<>();
    List<PopCartModel2> popCartList = new ArrayList<>();

    /**
     * 页面入口静态方法
     */
    public static void start(Context context, String searchKey) {
        // The key may be null or empty, in which case initData leaves the search box empty.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_KEY, searchKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it onSearchFilterEvent never receives
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "SearchActivity");
        setTitle("搜索页面");
        // The watcher is attached before the intent's key is put into the box below, so that
        // setText also starts a suggestion lookup.
        bindSearchTextWatcher();

        initRecyclerViews();
        // Both requests start at once; until the filter options arrive, filterKeyModel is null and
        // the filter popup is built with null.
        getFilterKeyList();
        hotWordsList();


        // Pull-to-refresh is switched off, so only load-more fires from this layout; onRefresh
        // would restart at page 1 if refresh were enabled.
        refreshLayout.setEnableRefresh(false);
        //设置上下拉刷新监听
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1500);
                //下拉刷新逻辑
                pageIndex = 1;
                searchList(pageIndex, searchKey,queryModel);

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载更多逻辑
                if (goodsAdapter.getData().size() >= pageSize) {
                    // Incremented before the request; the searchList callbacks decrement it if
                    // this page fails, so it stays on the last page that loaded.
                    ++pageIndex;
                    refreshLayout.finishLoadMore(1000);
                    searchList(pageIndex, searchKey,queryModel);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    goodsAdapter.loadMoreEnd();
                }

            }
        });
        // 填入传入的搜索关键字
        String searchKey = getIntent().getStringExtra(EXTRA_SEARCH_KEY);
        if (!TextUtils.isEmpty(searchKey)) {
            this.searchKey = searchKey;
            etSearchKey.setText(this.searchKey);  //设置搜索框文本
            etSearchKey.setSelection(this.searchKey.length());  //将光标移到末端
            // No list request is made here; the text set above only drives suggestions.
            pageIndex = 1;
        }


        // 设置键盘回车事件 跳转到商品列表页面
        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断是否为搜索事件
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageIndex = 1;
                    // Trimmed text, which may be empty and is still passed on.
                    SearchActivity.this.searchKey = etSearchKey.getText().toString().trim();

                    KeyboardUtils.hideSoftInput(SearchActivity.this);
                    // Results open in a separate screen; this activity's own result list is not
                    // loaded here.
                    GoodsListActivity.start(SearchActivity.this, SearchActivity.this.searchKey, "", "", SearchActivity.this.searchKey, false);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 为搜索editText绑定TextWatcher事件
     */
    private void bindSearchTextWatcher() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimmed, so input that is only whitespace counts as empty and hides the
                // suggestions without a request.
                CharSequence s = charSequence.toString().trim();
                if (s.length() > 0) {
                    // One request per text change; loadAssociativeWords cancels the previous
                    // request, so during fast typing only the last one answers.
                    loadAssociativeWords(s.toString());
                } else {
                    mAssociativeRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        etSearchKey.addTextChangedListener(textWatcher);
    }

    /**
     * Main-thread handler used for the delayed focus request.
     */
    Handler handler = new Handler();

    /**
     * 设置搜索框获取焦点，并拉起键盘
     */
    private void requestSearchFocus() {

        // Focus and the soft keyboard are requested 500 ms after the call, not at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearchKey.setFocusable(true);
                etSearchKey.setFocusableInTouchMode(true);
                etSearchKey.requestFocus();
                KeyboardUtils.showSoftInput(SearchActivity.this);
            }
        }, 500);
    }

    private void initRecyclerViews() {  //初始化RecyclerViews

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // HomeGoodsHelper builds the goods adapter on goodsList and popCartList; later in-place
        // changes to goodsList appear after a notify.
        goodsAdapter = HomeGoodsHelper.initAdapter(this, goodsList, popCartList);
        // Shown when goodsList is empty, for example after page 1 comes back with no records and
        // the list is cleared.
        View mGoodsEmptyView = initEmptyView(mRecyclerView, R.mipmap.empty_order, "没有搜索到相关商品！", "换个关键词或筛选条件吧！", true);
        goodsAdapter.setEmptyView(mGoodsEmptyView);
        mRecyclerView.setAdapter(goodsAdapter);

        //相当于添加RecyclerView上滑动的监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Updated only once scrolling settles, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    SearchActivity.this.firstVisiblePosition = firstVisiblePosition;
                    // For example, first visible 4 and last visible 9 give visibleCount 5.
                    visibleCount = lastVisibleItemPosition - firstVisiblePosition;

                    // Caps the label at itemCount; a last visible position of 25 with itemCount 20
                    // shows 20.
                    lastVisibleItemPosition = lastVisibleItemPosition > itemCount ? itemCount : lastVisibleItemPosition;
                    tvCurrentPage.setText(String.valueOf(lastVisibleItemPosition));
                }
            }
        });

        //关键字联想列表RecyclerView的初始化
        View mAssociativeEmptyView = initEmptyView(mAssociativeRecyclerView, R.mipmap.empty_order, "没有搜索到相关商品！", "换个关键词或筛选条件吧！", true);
        mAssociativeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        associativeAdapter = new BaseQuickAdapter<GoodsModel, BaseViewHolder>(R.layout.item_search_associative, associativeList) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsModel item) {
                helper.setText(R.id.result, item.getFMatName());
                // Set to "" on every bind, so a reused row shows no leftover count.
                helper.setText(R.id.count, "");
            }
        };
        associativeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem yields null for a position outside the data, hence the check before
                // opening details.
                GoodsModel model = (GoodsModel) adapter.getItem(position);
                if (model != null) {
                    GoodsDetailActivity.start(SearchActivity.this, model.getFMatID(), model.getFMatName());
                }

            }
        });
        associativeAdapter.setEmptyView(mAssociativeEmptyView);
        mAssociativeRecyclerView.setAdapter(associativeAdapter);
        mAssociativeRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @OnClick({R.id.tv_filter, R.id.iv_back_search,R.id.btn_scan})
    public void onViewClicked(View view) {
        // The keyboard is hidden for every button before the click is handled.
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.iv_back_search:
                finish();
                break;
            case R.id.tv_filter:
                // A new popup is built on each tap and is given the current filterKeyModel, which
                // may still be null; its listener acts only on the tv_sure button.
                filterPopup = new FilterPopupWindow(this, filterKeyModel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //popupWindow里按钮的点击事件
                        switch (view.getId()) {
                            case R.id.tv_sure:
                                // Dismissed before applyFilter; applyFilter still reads the custom
                                // price boxes from this same filterPopup object.
                                xPopup.dismiss();
                                applyFilter();  //执行筛选
                                break;
                        }
                    }
                });

                // Kept in a field so the confirm listener above can dismiss it.
                xPopup = XPopup.get(this)
                        .asCustom(filterPopup);
                xPopup.show();
                break;

            case R.id.btn_scan:
                // Asks for the camera permission; the scanner opens only when it is granted, and a
                // refusal does nothing.
                requirePermissions(new PermissionListener() {
                    @Override
                    public void shouldShowRequestPermissionRationale(Permission permission) {

                    }

                    @Override
                    public void granted(Permission permission) {

                        ScanActivity.start(SearchActivity.this);

                    }

                    @Override
                    public void refused(Permission permission) {

                    }
                }, "android.permission.CAMERA");
                break;
        }
    }


    /**
     * Rebuilds queryModel from the checked options in filterKeyModel and the custom price boxes of
     * the current popup, then requests page 1; filterPopup must already exist from a filter tap.
     */
    private void applyFilter() {
        queryModel = null;
        queryModel = new SearchQueueModel();
        pageIndex = 1;

        //销售价  现价
        List<FilterKeyValueModel> prices = filterKeyModel != null ? filterKeyModel.getPrices() : null;
        if (prices != null && prices.size() > 0) {
            // The loop does not stop at the first match, so if several entries are checked the
            // last checked one wins; the same holds for each section below.
            for (FilterKeyValueModel price : prices) {
                if (price.isChecked()) {
                    // field1 is the low bound and field2 the high bound; the custom price boxes
                    // below can override either one.
                    queryModel.setLowPrice(price.getField1());
                    queryModel.setHighPrice(price.getField2());
                }
            }
        }

        //性别
        List<FilterKeyValueModel> genders = filterKeyModel != null ? filterKeyModel.getGenders() : null;
        if (genders != null && genders.size() > 0) {
            for (FilterKeyValueModel gender : genders) {
                if (gender.isChecked()) {
                    queryModel.setSex(gender.getId());
                }
            }
        }

        //尺码
        List<FilterKeyValueModel> measures = filterKeyModel != null ? filterKeyModel.getMeasures() : null;
        if (measures != null && measures.size() > 0) {
            for (FilterKeyValueModel measure : measures) {
                if (measure.isChecked()) {
                    // Sizes use the same layout: field1 low, field2 high.
                    queryModel.setHightMeasure(measure.getField2());
                    queryModel.setLowMeasure(measure.getField1());
                }

            }
        }
        //上架时间
        List<FilterKeyValueModel> publishtimes = filterKeyModel != null ? filterKeyModel.getPublishtimes() : null;
        if (publishtimes != null && publishtimes.size() > 0) {
            for (FilterKeyValueModel publish : publishtimes) {
                if (publish.isChecked()) {
                    queryModel.setPublishTime(publish.getId());
                }

            }
        }

        //自定义价格
        EditText etMax = filterPopup.getEtMax();
        if (etMax != null) {
            String s = etMax.getText().toString().trim();
            if (!TextUtils.isEmpty(s)) {
                queryModel.setHighPrice(s);
            }
        }
        EditText etMin = filterPopup.getEtMin();
        if (etMin != null) {
            String s = etMin.getText().toString().trim();
            if (!TextUtils.isEmpty(s)) {
                queryModel.setLowPrice(s);
            }
        }

        // The key is read again from the box, so the filter applies to the current text and not
        // only to the last submitted key.
        searchKey = etSearchKey.getText().toString().trim();
        searchList(pageIndex, searchKey, queryModel);
    }

    /**
     * With the default thread mode EventBus calls this on the posting thread, and applyFilter
     * touches views, so the event must be posted from the main thread.
     */
    @Subscribe
    public void onSearchFilterEvent(SearchFilterEvent ev) {
        applyFilter();
    }

    private void loadAssociativeWords(String key) {

        if (searchCall != null && !searchCall.isCanceled()) {
            searchCall.cancel();
        }
        searchCall = ApiServiceHolder.get().appNetService().search(key);
        searchCall.enqueue(new Callback<ApiResult<List<GoodsModel>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<GoodsModel>>> call, Response<ApiResult<List<GoodsModel>>> response) {
                ApiResult<List<GoodsModel>> result = response.body();
                // A null or unsuccessful result leaves the suggestions as they were;
                // showResultLayout still runs.
                if (result != null && result.success) {
                    mAssociativeRecyclerView.setVisibility(View.VISIBLE);
                    // Cleared and refilled in place because associativeAdapter holds this list.
                    associativeList.clear();
                    List<GoodsModel> goods = result.result;
                    if (goods != null) {
                        associativeList.addAll(goods);
                    }
                    associativeAdapter.notifyDataSetChanged();
                }
                // After any response the hot word tags give way to the result list.
                showResultLayout();
            }

            @Override
            public void onFailure(Call<ApiResult<List<GoodsModel>>> call, Throwable t) {
            }
        });
    }


    public void searchList(int pageIndex, String searchKey,SearchQueueModel queryModel) {
        KeyboardUtils.hideSoftInput(this);
        if (searchListCall != null && !searchListCall.isCanceled()) {
            searchListCall.cancel();
        }
        // The page size sent is always "20", whatever the pageSize field holds.
        searchListCall = ApiServiceHolder.get().appNetService()
                .searchList(searchKey, String.valueOf(pageIndex), String.valueOf(20),
                        queryModel.getLowPrice(),queryModel.getHighPrice(),queryModel.getSex(),
                        queryModel.getLowMeasure(),queryModel.getHightMeasure(),queryModel.getPublishTime());
        searchListCall.enqueue(new Callback<ApiResult<GoodsPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<GoodsPageModel>> call, Response<ApiResult<GoodsPageModel>> response) {
                ApiResult<GoodsPageModel> result = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP response; on a later page
                // the index steps back so the next load-more asks for the same page again.
                if (result == null && SearchActivity.this.pageIndex > 1) {
                    SearchActivity.this.pageIndex--;
                }
                if (result != null ) {
                    if (result.success){
                        // The suggestion overlay is hidden once list results arrive.
                        mAssociativeRecyclerView.setVisibility(View.GONE);
                        GoodsPageModel pageModel = result.result;
                        // A null page model returns early and skips showResultLayout.
                        if (pageModel == null) return;

                        // The total record count is shown, and the page count is stored in
                        // totalPages.
                        tvTotalPage.setText(String.valueOf(pageModel.total));
                        totalPages = pageModel.pages;


                        List<GoodsModel> goods = pageModel.records;
                        if (goods != null && goods.size() > 0) {
                            showGoodsList(goods);
                        } else {
                            // Checks the field at response time, not the parameter: an empty page
                            // 1 clears old results so the empty view shows, while an empty later
                            // page marks the end of data.
                            if (SearchActivity.this.pageIndex == 1) {
                                goodsList.clear();
                                goodsAdapter.notifyDataSetChanged();
                            } else {
                                goodsAdapter.loadMoreEnd();
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }

                        }
                    }else {
                        // The server reported failure, so loading ends; on page 1 the old results
                        // are also cleared.
                        if (goodsAdapter != null) {
                            goodsAdapter.loadMoreEnd();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (SearchActivity.this.pageIndex == 1 && goodsList != null) {
                            goodsList.clear();
                            goodsAdapter.notifyDataSetChanged();
                        }

                    }
                }
                showResultLayout();
            }

            // 系统错误
            @Override
            public void onFailure(Call<ApiResult<GoodsPageModel>> call, Throwable t) {
                ToastUtils.showShort(R.string.toast_system_error);
                // A cancelled call does not roll back, because the newer request that cancelled it
                // set pageIndex itself; the toast still shows.
                if (!call.isCanceled() && SearchActivity.this.pageIndex > 1) {
                    SearchActivity.this.pageIndex--;
                }
            }
        });
    }


    /**
     * Shows the hot word tags, history block and label, and hides the result list.
     */
    private void showKeywordLayout() {
        mFlowLayout.setVisibility(View.VISIBLE);
        llHistory.setVisibility(View.VISIBLE);
        tvTJSS.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showGoodsList(List<GoodsModel> goodsList) {
        if (SearchActivity.this.pageIndex == 1) {
            // Page 1 replaces the list and clears the no-more-data state so load-more works again
            // after a new search.
            pageSize = 20;
            refreshLayout.setNoMoreData(false);

            SearchActivity.this.goodsList.clear();
            SearchActivity.this.goodsList.addAll(goodsList);
        } else {
            // For example, page 3 gives 60, the size the next onLoadMore check expects.
            pageSize = SearchActivity.this.pageIndex * 20;

            SearchActivity.this.goodsList.addAll(goodsList);
            goodsAdapter.loadMoreComplete();
        }

        goodsAdapter.notifyDataSetChanged();
        llPage.setVisibility(View.GONE);
        // Stored for clamping the scroll position label.
        itemCount = goodsAdapter.getItemCount();

    }


    @Override
    protected void onDestroy() {
        // Pending calls are cancelled so their callbacks do not touch this screen's views after it
        // is destroyed.
        if (hotWordsCall != null && !hotWordsCall.isCanceled()) {
            hotWordsCall.cancel();
        }
        if (filterKeyCall != null && !filterKeyCall.isCanceled()) {
            filterKeyCall.cancel();
        }
        if (searchListCall != null && !searchListCall.isCanceled()) {
            searchListCall.cancel();
        }

        // Unregistered before super.onDestroy, matching the register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void getFilterKeyList() {
        if (filterKeyCall != null && !filterKeyCall.isCanceled()) {
            filterKeyCall.cancel();
        }
        filterKeyCall = ApiServiceHolder.get().appNetService().getFilterKeyList();
        filterKeyCall.enqueue(new Callback<ApiResult<FilterKeyModel>>() {
            @Override
            public void onResponse(Call<ApiResult<FilterKeyModel>> call, Response<ApiResult<FilterKeyModel>> response) {
                ApiResult<FilterKeyModel> result = response.body();
                if (result != null && result.success) {
                    // Stored only on success; otherwise filterKeyModel stays as it was, and
                    // applyFilter skips the preset sections while it is null.
                    filterKeyModel = result.result;

                }

            }

            // 系统错误
            @Override
            public void onFailure(Call<ApiResult<FilterKeyModel>> call, Throwable t) {
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }


    public void hotWordsList() {
        if (hotWordsCall != null && !hotWordsCall.isCanceled()) {
            hotWordsCall.cancel();
        }

        hotWordsCall = ApiServiceHolder.get().appNetService().hotWordsList();
        hotWordsCall.enqueue(new Callback<ApiResult<List<FilterKeyValueModel>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<FilterKeyValueModel>>> call, Response<ApiResult<List<FilterKeyValueModel>>> response) {
                ApiResult<List<FilterKeyValueModel>> result = response.body();
                if (result != null && result.success) {

                    List<FilterKeyValueModel> models = result.result;
                    // A non-empty list replaces hotWords and shows the keyword layout; an empty
                    // list leaves hotWords unchanged and shows the result layout.
                    if (models != null && models.size() > 0) {
                        hotWords.clear();
                        for (FilterKeyValueModel model : models) {
                            hotWords.add(model.getTitle());
                        }
                        showKeywordLayout();
                    } else {
                        showResultLayout();
                    }


                    // The adapter and its listeners are created only on the first successful
                    // response; the adapter wraps hotWords, the same list that is refilled above.
                    if (keywordAdapter == null) {
                        keywordAdapter = new TagAdapter<String>(hotWords) {
                            @Override
                            public View getView(FlowLayout parent, int position, String title) {
                                // The view is inflated with the flow layout for its layout params
                                // but not attached to it; the TagFlowLayout adds it itself.
                                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this)
                                        .inflate(R.layout.item_search_keyword, mFlowLayout, false);
                                tv.setText(title);
                                return tv;
                            }
                        };
                        mFlowLayout.setAdapter(keywordAdapter);
                        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // The position indexes hotWords in the same order the adapter
                                // shows the tags.
                                String word = hotWords.get(position);

                                etSearchKey.setText(word);
                                etSearchKey.setSelection(word.length());
                                pageIndex = 1;
                                searchKey = word;
                                // Same hand-off as the keyboard search: the results open in
                                // GoodsListActivity.
                                GoodsListActivity.start(SearchActivity.this, searchKey, "", "", searchKey, false);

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

            // 系统错误
            @Override
            public void onFailure(Call<ApiResult<List<FilterKeyValueModel>>> call, Throwable t) {
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });


    }

    /**
     * llHistory stays visible; tvTJSS uses INVISIBLE, which keeps its space, where GONE would
     * collapse it.
     */
    private void showResultLayout() {
        mFlowLayout.setVisibility(View.GONE);
        llHistory.setVisibility(View.VISIBLE);
        tvTJSS.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);

    }
}
