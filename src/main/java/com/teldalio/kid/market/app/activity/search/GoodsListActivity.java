/*
 * Shows goods as a row of tabs, with one GoodsListFragment per tag, each filtered by the type id,
 * brand id and keyword from the launching intent. The static start methods write these extras, and
 * initData reads them back and chooses the tag set. setupTabs then gives each fragment a bundle
 * with the shared filters plus its own tag id. When isFromKd is true, the tab strip is hidden and
 * only tag "6" is used; otherwise tags 1 to 3 are shown, plus tag 4 when isSjyx is true.
 */
package com.teldalio.kid.market.app.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.MatTagModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseActivity {
    public static final String EXTRA_MAT_TYPE_CODE = "EXTRA_MAT_TYPE_CODE";
    public static final String EXTRA_MAT_IS_FROM_HOME = "EXTRA_MAT_IS_FROM_HOME";
    public static final String EXTRA_MAT_TYPE_ID = "EXTRA_MAT_TYPE_ID";
    public static final String EXTRA_MAT_TAG_ID = "EXTRA_MAT_TAG_ID";
    public static final String EXTRA_BRAND_ID = "EXTRA_BRAND_ID";
    public static final String EXTRA_KEYWORD = "EXTRA_KEYWORD";
    public static final String EXTRA_IS_SJYX = "EXTRA_IS_SJYX";
    /**
     * Read in initData with a default of 0. Neither start method here writes it, so it stays 0
     * unless the caller's intent adds it.
     */
    public static final String EXTRA_IS_ALL_GOODS = "EXTRA_IS_ALL_GOODS";
    public static final String EXTRA_IS_FROM_KD = "EXTRA_IS_FROM_KD";
    private SmartTabLayout tabLayout;
    private String matTypeId, brandId, keyword;
    private boolean isSjyx, isFromKd;
    private int allGoodsFlag = 0;//全部商品flag

    //matTypeId筛选分类，brandId筛选品牌，keyword筛选搜索词，isSjyx为true时显示高佣标签
    public static void start(Context context, String strTitle, String matTypeId, String brandId, String keyword, boolean isSjyx) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        // The title key is a string literal rather than a constant, and initData reads it back
        // with the same literal.
        intent.putExtra("EXTRA_TITLE", strTitle);
        intent.putExtra(EXTRA_MAT_TYPE_ID, matTypeId);
        intent.putExtra(EXTRA_BRAND_ID, brandId);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_IS_SJYX, isSjyx);

        context.startActivity(intent);
    }

    /**
     * Identical to the overload above, except that it also writes isFromKd; the other overload
     * leaves that extra unset, so initData reads it as false.
     */
    public static void start(Context context, String strTitle, String matTypeId, String brandId, String keyword, boolean isSjyx, boolean isFromKd) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra("EXTRA_TITLE", strTitle);
        intent.putExtra(EXTRA_MAT_TYPE_ID, matTypeId);
        intent.putExtra(EXTRA_BRAND_ID, brandId);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_IS_SJYX, isSjyx);
        intent.putExtra(EXTRA_IS_FROM_KD, isFromKd);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initData(@Nullable Bundle pageParamsBundle) {
        //将该activity加入到activity栈中
        ActivityCollector.addActivity(this, "GoodsListActivity");
        //初始化toolbar
        initToolbar();
        String strTitle = getIntent().getStringExtra("EXTRA_TITLE");
        matTypeId = getIntent().getStringExtra(EXTRA_MAT_TYPE_ID);
        brandId = getIntent().getStringExtra(EXTRA_BRAND_ID);
        keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        // Missing boolean extras read as false. Missing string extras come back null and are
        // passed unchanged into every fragment's bundle.
        isSjyx = getIntent().getBooleanExtra(EXTRA_IS_SJYX, false);
        isFromKd = getIntent().getBooleanExtra(EXTRA_IS_FROM_KD, false);
        allGoodsFlag = getIntent().getIntExtra(EXTRA_IS_ALL_GOODS, 0);
        setTitle(strTitle);

        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);

        List<MatTagModel> tagModels = new ArrayList<>();


        // From this path the single "6" tab is the only page, so the tab strip is hidden.
        if (isFromKd) {
            tabLayout.setVisibility(View.GONE);
            tagModels.add(new MatTagModel("6", "开单"));
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tagModels.add(new MatTagModel("1", "爆款"));
            tagModels.add(new MatTagModel("2", "新品"));
            tagModels.add(new MatTagModel("3", "活动"));
            if (isSjyx) {
                tagModels.add(new MatTagModel("4", "高佣"));
            }
        }


        setupTabs(tagModels);
    }

    private void setupTabs(List<MatTagModel> tagModels) {

        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);

        // Each tag gets its own bundle with the same three filters and its own tag id. For
        // example, with isSjyx true and isFromKd false, four fragments receive tag ids 1, 2, 3 and
        // 4.
        for (MatTagModel tagModel : tagModels) {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_MAT_TYPE_ID, matTypeId);
            bundle.putString(EXTRA_BRAND_ID, brandId);
            bundle.putString(EXTRA_KEYWORD, keyword);
            bundle.putString(EXTRA_MAT_TAG_ID, tagModel.getFMatTagID());

            // The tag name becomes the tab title, and the fragment class is instantiated by the
            // pager adapter with the bundle as its arguments.
            creator.add(tagModel.getFMatTagName(), GoodsListFragment.class, bundle);
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());

        NoScrollViewPager viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        // Swiping is turned off, so pages change only through the tab strip.
        viewPager.setPagingEnabled(false);
        // The offscreen limit equals the tab count, so every tab's fragment is kept rather than
        // destroyed when it is off screen.
        viewPager.setOffscreenPageLimit(tagModels.size());

        viewPager.setAdapter(adapter);

        // The tab strip is attached only after the pager has its adapter, because it builds its
        // tabs from that adapter's titles.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

    }
}
