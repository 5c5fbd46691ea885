/*
 * Hosts the publishing screen: a toolbar with a margin-record action and a pair of swipeable tabs.
 * initData sets the title and hands the activity to ActivityCollector under the key
 * "ReleaseActivity". It then builds the pager, whose adapter creates ExplosionFragment and
 * SampleFragment by class for the two tabs.
 */
package com.teldalio.kid.market.app.activity.shop.release;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.view.NoScrollViewPager;

/**
 * 发布
 */
public class ReleaseActivity extends BaseActivity {
    @BindView(R.id.right_action)
    TextView rightAction;
    public static void start(Context context) {
        Intent intent = new Intent(context, ReleaseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_explosion;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar();
        setTitle("发布");
        ActivityCollector.addActivity(this, "ReleaseActivity");
        initViewPager();
        // Makes rightAction visible, relabels it and points it at MarginRecordActivity.
        rightAction.setVisibility(View.VISIBLE);
        rightAction.setText("保证金记录");
        rightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保证金记录
                MarginRecordActivity.start(ReleaseActivity.this);
            }
        });
    }

    private void initViewPager() {
        FragmentPagerItems pages = FragmentPagerItems.with(this)
                .add("定制", ExplosionFragment.class)
                .add("提样", SampleFragment.class)
                .create();

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        NoScrollViewPager viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        viewPager.setPagingEnabled(true);
        // Keeps up to two pages on each side alive. With two tabs, neither fragment's view is torn
        // down when switching, so ExplosionFragment stays registered for refresh events.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // The tab strip is attached after the pager has its adapter, so it can read the page
        // titles from it.
        viewPagerTab.setViewPager(viewPager);
    }
}
