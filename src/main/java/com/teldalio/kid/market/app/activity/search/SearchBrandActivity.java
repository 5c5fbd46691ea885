/*
 * A search screen where a left column chooses what the right side shows: hot words as tags, a
 * brand picker fragment, or one product category's children as a three-column grid. initData reads
 * the launch extras and sets up both lists. It then starts two requests: one for categories, which
 * rebuild the left column, and one for hot words, which fill the tag layout. Tapping a left entry
 * marks it checked and shows exactly one of the three right-hand panels. Tapping a tag, a grid
 * tile or the keyboard's search key opens GoodsListActivity. The adapters read the activity's own
 * lists, so those lists are changed in place and then notified.
 */
package com.teldalio.kid.market.app.activity.search;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.Permission;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.home.ScanActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.BrandModel;
import com.teldalio.kid.market.app.entity.ChildrenBean;
import com.teldalio.kid.market.app.entity.FilterKeyModel;
import com.teldalio.kid.market.app.entity.FilterKeyValueModel;
import com.teldalio.kid.market.app.entity.GoodsPageModel;
import com.teldalio.kid.market.app.entity.MaterialMallModel;
import com.teldalio.kid.market.app.entity.SearchLeftModel;
import com.teldalio.kid.market.app.entity.SearchQueueModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.DensityUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import decoration.SpaceItemDecoration;

import permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchBrandActivity extends BaseActivity {

    /**
     * Intent extra keys; start and initData must use the same strings, or the extras are lost.
     */
    private final static String SEARCH_KEY_EXTRA = "extra_search_key";
    private static final String IS_BRAND_EXTRA = "EXTRA_IS_BRAND";
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.container)
    FrameLayout flContainer;
    @BindView(R.id.recycler_view_common)
    RecyclerView recyclerViewCommon;
    Call<ApiResult<FilterKeyModel>> filterKeyCall;
    Call<ApiResult<GoodsPageModel>> goodsPageCall;
    Call<ApiResult<List<FilterKeyValueModel>>> hotWordsCall;
    private Call<ApiResult<List<MaterialMallModel>>> matTypeCall;
    /**
     * This list backs the tag adapter and is also read by index in the tag click handler, so both
     * always see the same words.
     */
    private List<String> hotWords = new ArrayList<>();
    private TagAdapter<String> hotWordsAdapter;
    private int pageSize = 20;
    /**
     * Reset to 1 whenever a new search key is chosen.
     */
    private int pageIndex = 1;
    private FilterKeyModel filterKeyModel;
    private int reservedQ = 1;
    private int reservedR = 0;
    public int reservedA = 0;
    public int reservedB = 0;
    /**
     * Read from the intent in initData. When true, the category response preselects the brand
     * entry instead of the hot-search entry.
     */
    private boolean isBrandMode;
    private SearchQueueModel searchQueue = new SearchQueueModel();
    private String searchKey = "";
    private BaseQuickAdapter<SearchLeftModel, BaseViewHolder> leftAdapter;
    private BaseQuickAdapter<ChildrenBean, BaseViewHolder> gridAdapter;
    private List<BrandModel> brands = new ArrayList<>();
    /**
     * Backing list of leftAdapter. It is refilled in place by getMatType, and its checked flags
     * are rewritten on each tap.
     */
    private List<SearchLeftModel> leftItems = new ArrayList<>();
    /**
     * Backing list of gridAdapter. It is replaced with the tapped category's children, and the
     * adapter is then notified.
     */
    private List<ChildrenBean> gridItems = new ArrayList<>();
    /**
     * Non-null once the brand fragment has been added. Both the brand tap and the brand-mode
     * response check it, so the fragment is added to the container only once.
     */
    private FragmentTransaction fragmentTransaction = null;
    /**
     * Created on the main thread when the activity is constructed, so posted runnables can touch
     * views.
     */
    Handler handler = new Handler();
    // 启动当前界面入口1
    public static void start(Context context, String searchKey, boolean isBrandMode) {
        Intent intent = new Intent(context, SearchBrandActivity.class);
        intent.putExtra(SEARCH_KEY_EXTRA, searchKey);
        intent.putExtra(IS_BRAND_EXTRA, isBrandMode);
        context.startActivity(intent);
    }
    // 启动当前界面入口2
    public static void start(Context context, String searchKey) {
        Intent intent = new Intent(context, SearchBrandActivity.class);
        intent.putExtra(SEARCH_KEY_EXTRA, searchKey);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_brand;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        ActivityCollector.addActivity(this,"SearchBrandActivity");
        setTitle("搜索页面");
        // A missing extra gives false, which is the non-brand layout.
        isBrandMode = getIntent().getBooleanExtra(IS_BRAND_EXTRA, false);

        // Both adapters must exist before getMatType starts, because its callback fills leftItems
        // and notifies leftAdapter.
        initLeftList();
        initGridList();
        getMatType();

        hotWordsList();
        // An empty or missing key leaves searchKey as "". A non-empty key is only shown in the
        // field with the cursor at its end; no search is started here.
        String s = getIntent().getStringExtra(SEARCH_KEY_EXTRA);
        if (!TextUtils.isEmpty(s)) {
            searchKey = s;
            etSearchKey.setText(searchKey);
            etSearchKey.setSelection(searchKey.length());
            pageIndex = 1;

        }
        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageIndex = 1;
                    // The key is trimmed, so surrounding spaces are not sent. The same key is
                    // passed in the first and fifth arguments.
                    searchKey = etSearchKey.getText().toString().trim();
                    KeyboardUtils.hideSoftInput(SearchBrandActivity.this);
                    GoodsListActivity.start(SearchBrandActivity.this, searchKey,"","",searchKey,false);

                    return true;
                }
                return false;
            }
        });
    }


    private void showKeyboard() {
        // The 500 ms delay gives the window time to be ready before focus is requested and the
        // soft keyboard is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearchKey.setFocusable(true);
                etSearchKey.setFocusableInTouchMode(true);
                etSearchKey.requestFocus();
                KeyboardUtils.showSoftInput(SearchBrandActivity.this);
            }
        }, 500);
    }

    private void initLeftList() {

        LinearLayoutManager manager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);
        // A checked entry shows the view_di indicator in bold with the darker gray; an unchecked
        // entry hides it and uses normal weight and the lighter gray.
        leftAdapter = new BaseQuickAdapter<SearchLeftModel, BaseViewHolder>(R.layout.item_search_left, leftItems) {

            @Override
            protected void convert(BaseViewHolder helper, SearchLeftModel item) {
                TextView tvName = helper.getView(R.id.tv_name);
                tvName.setText(item.getName());
                if (item.isChecked()) {
                    helper.setVisible(R.id.view_di, true);
                    tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvName.setTextColor(ContextCompat.getColor(SearchBrandActivity.this, R.color.gray_343434));
                } else {
                    helper.setVisible(R.id.view_di, false);
                    tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvName.setTextColor(ContextCompat.getColor(SearchBrandActivity.this, R.color.gray_545454));

                }
            }

        };
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchLeftModel model = (SearchLeftModel) adapter.getItem(position);
                if (model != null) {
                    // All entries are unchecked first, so exactly one entry ends up checked after
                    // a tap.
                    for (SearchLeftModel m : leftItems) {
                        m.setChecked(false);
                    }
                    model.setChecked(true);
                    int type = model.getType();
                    // Type 0 shows the hot-word tags, type 1 the brand fragment and type 2 the
                    // category grid; each case hides the other two panels. Any other type changes
                    // no panel, but the new checked state is still redrawn.
                    switch (type) {
                        case 0:
                            recyclerViewCommon.setVisibility(View.GONE);
                            flContainer.setVisibility(View.GONE);
                            mFlowLayout.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            // The fragment is created on the first brand tap only; later taps just
                            // make the container visible again. Committing with state loss allows
                            // the add even after the state has been saved.
                            if (fragmentTransaction == null) {
                                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.add(R.id.container, BrandSelectFragment.newInstance());
                                fragmentTransaction.commitAllowingStateLoss();
                            }
                            recyclerViewCommon.setVisibility(View.GONE);
                            mFlowLayout.setVisibility(View.GONE);
                            flContainer.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            recyclerViewCommon.setVisibility(View.VISIBLE);
                            mFlowLayout.setVisibility(View.GONE);
                            flContainer.setVisibility(View.GONE);
                            // A category with 5 children gives 5 tiles, which fill two rows of the
                            // three-column grid (3 + 2).
                            gridItems.clear();
                            gridItems.addAll(model.getChildren());
                            gridAdapter.notifyDataSetChanged();
                            break;
                    }
                    // The whole left list is redrawn, because both the old and the new checked
                    // entries change their look.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(leftAdapter);
    }

    private void initGridList() {

        // Three columns, matching the span count given to SpaceItemDecoration along with a 10 dp
        // gap converted to pixels.
        recyclerViewCommon.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerViewCommon.addItemDecoration(new SpaceItemDecoration(3, DensityUtils.dp2px(this, 10)));
        gridAdapter = new BaseQuickAdapter<ChildrenBean, BaseViewHolder>(R.layout.item_search_grid, gridItems) {

            @Override
            protected void convert(BaseViewHolder helper, ChildrenBean item) {

                ImageView ivImg = helper.getView(R.id.iv_img);
                // The same default image is used while loading and when loading fails.
                Glide.with(SearchBrandActivity.this).load(item.getFUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.img_default_list)
                                .error(R.drawable.img_default_list))
                        .into(ivImg);

                helper.setText(R.id.tv_name, item.getFTitle())
                        .setText(R.id.tv_content, item.getFDesc());
            }

        };
        gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChildrenBean model = (ChildrenBean) adapter.getItem(position);
                if (model != null) {
                    // Opens the goods list for the tapped category, passing its title and id; the
                    // search key arguments are empty.
                    GoodsListActivity.start(SearchBrandActivity.this,model.getFTitle(),model.getFID(),"","",false);
                }
            }
        });
        recyclerViewCommon.setAdapter(gridAdapter);
    }


    @OnClick({R.id.iv_back_search, R.id.btn_scan})
    public void onViewClicked(View view) {
        // The keyboard is hidden before either action, so it does not stay open over the next
        // screen.
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.iv_back_search:
                finish();
                break;
            case R.id.btn_scan:
                // The scanner is opened only from the granted callback; refusal and the rationale
                // case do nothing here.
                requirePermissions(new PermissionListener() {
                    @Override
                    public void granted(Permission permission) {
                        // 启动 扫码
                        ScanActivity.start(SearchBrandActivity.this);
                    }

                    @Override
                    public void refused(Permission permission) {

                    }

                    @Override
                    public void shouldShowRequestPermissionRationale(Permission permission) {

                    }
                }, Manifest.permission.CAMERA);
                break;


        }

    }

    @Override
    protected void onDestroy() {
        // Each call is cancelled only if it was created and is not already cancelled. All this
        // happens before super.onDestroy.
        if (hotWordsCall != null && !hotWordsCall.isCanceled()) {
            hotWordsCall.cancel();
        }
        if (filterKeyCall != null && !filterKeyCall.isCanceled()) {
            filterKeyCall.cancel();
        }
        if (goodsPageCall != null && !goodsPageCall.isCanceled()) {
            goodsPageCall.cancel();
        }
        if (matTypeCall != null && !matTypeCall.isCanceled()) {
            matTypeCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * 获取第一级产品分类
     */
    public void getMatType() {
        // The response rebuilds leftItems only when it succeeds and holds at least one category.
        // Otherwise the left column keeps its current entries, which start out empty.
        matTypeCall = ApiServiceHolder.get().appNetService()
                .getMatType();
        matTypeCall.enqueue(new Callback<ApiResult<List<MaterialMallModel>>>() {

            @Override
            public void onResponse(Call<ApiResult<List<MaterialMallModel>>> call, Response<ApiResult<List<MaterialMallModel>>> response) {
                ApiResult<List<MaterialMallModel>> body = response.body();
                if (body != null && body.success) {
                    List<MaterialMallModel> value = body.result;
                    if (value != null && value.size() > 0) {
                        leftItems.clear();
                        // The first two entries are always hot search (type 0) at index 0 and
                        // brand (type 1) at index 1. Brand mode checks the brand entry and opens
                        // its panel right away.
                        if (isBrandMode) {
                            // 品牌模式下默认选中品牌入口
                            leftItems.add(new SearchLeftModel("热搜", false, 0));
                            leftItems.add(new SearchLeftModel("品牌", true, 1));
                            // This shares the fragmentTransaction guard with the brand tap, so a
                            // later tap does not add a second fragment.
                            if (fragmentTransaction == null) {
                                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.add(R.id.container, BrandSelectFragment.newInstance());
                                fragmentTransaction.commitAllowingStateLoss();
                            }
                            recyclerViewCommon.setVisibility(View.GONE);
                            mFlowLayout.setVisibility(View.GONE);
                            flContainer.setVisibility(View.VISIBLE);
                        } else {
                            leftItems.add(new SearchLeftModel("热搜", true, 0));
                            leftItems.add(new SearchLeftModel("品牌", false, 1));
                        }
                        // Each category becomes a type 2 entry after the two fixed ones and
                        // carries its children for the grid. For example, 4 categories give 6
                        // entries.
                        for (MaterialMallModel item : value) {
                            SearchLeftModel model = new SearchLeftModel(item.getFID(), item.getFTitle(), false, 2, item.getChildren());
                            leftItems.add(model);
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


    /**
     * 热搜关键词列表
     */
    public void hotWordsList() {

        // A pending request is cancelled first, so only the newest request fills hotWords.
        if (hotWordsCall != null && !hotWordsCall.isCanceled()) {
            hotWordsCall.cancel();
        }
        hotWordsCall = ApiServiceHolder.get().appNetService()
                .hotWordsList();
        hotWordsCall.enqueue(new Callback<ApiResult<List<FilterKeyValueModel>>>() {

            @Override
            public void onResponse(Call<ApiResult<List<FilterKeyValueModel>>> call, Response<ApiResult<List<FilterKeyValueModel>>> response) {
                ApiResult<List<FilterKeyValueModel>> body = response.body();
                if (body != null && body.success) {
                    List<FilterKeyValueModel> value = body.result;
                    // An empty or missing result leaves hotWords unchanged, but the adapter is
                    // still created below if it does not exist yet.
                    if (value != null && value.size() > 0) {
                        hotWords.clear();
                        for (FilterKeyValueModel item : value) {
                            hotWords.add(item.getTitle());
                        }
                    }
                    // The adapter and the tag listeners are set up only once, on the first
                    // successful response; later responses only change hotWords.
                    if (hotWordsAdapter == null) {
                        hotWordsAdapter = new TagAdapter<String>(hotWords) {
                            @Override
                            public View getView(FlowLayout parent, int position, String t) {
                                // Each tag is inflated into the flow layout without being
                                // attached, because the flow layout adds the view itself.
                                TextView tv = (TextView) LayoutInflater.from(SearchBrandActivity.this).inflate(R.layout.item_search_keyword,
                                        mFlowLayout, false);
                                tv.setText(t);

                                return tv;
                            }
                        };
                        mFlowLayout.setAdapter(hotWordsAdapter);
                        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // The position indexes hotWords, the same list the adapter
                                // renders, so the tapped text matches the word sent to the search.
                                String s = hotWords.get(position);
                                etSearchKey.setText(s);
                                etSearchKey.setSelection(s.length());
                                pageIndex = 1;
                                searchKey = s;
                                // This mirrors the keyboard search: the field, pageIndex and
                                // searchKey are updated, and then the goods list is opened with
                                // the word as the key.
                                GoodsListActivity.start(SearchBrandActivity.this,searchKey,"","",searchKey,false);
                                return true;

                            }
                        });
                        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                //选中回调
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<FilterKeyValueModel>>> call, Throwable t) {
                // Failures show a generic system error toast and leave the tags as they were.
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }

}
