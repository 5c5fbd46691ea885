/*
 * Shows the user's orders as four swipeable tabs, each an OrderFragment that receives its own
 * ARG_ORDER_STATE string. The tab opened first is chosen from the "viewId" int extra, matched
 * against known view ids.
 */
package com.teldalio.kid.market.app.activity.order;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.view.NoScrollViewPager;

public class OrderActivity extends BaseActivity {

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar();
        setTitle("我的订单");
        ActivityCollector.addActivity(this, "OrderActivity");
        setupViewPager();
    }

    private void setupViewPager() {
        // Tab index and state string match: all is "0", then "1", "2" and "3" in tab order, so
        // each fragment loads its filter from its bundle.
        final Bundle all = new Bundle();
        all.putString("ARG_ORDER_STATE", "0");

        final Bundle waitPay = new Bundle();
        waitPay.putString("ARG_ORDER_STATE", "1");

        final Bundle waitSend = new Bundle();
        waitSend.putString("ARG_ORDER_STATE", "2");

        final Bundle waitCommet = new Bundle();
        waitCommet.putString("ARG_ORDER_STATE", "3");

        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("全部",OrderFragment.class,all)
                .add(R.string.titleWaitPay,OrderFragment.class,waitPay)
                .add(R.string.titleWaitSend,OrderFragment.class,waitSend)
                .add(R.string.titleWaitCommet,OrderFragment.class,waitCommet)
                .create());

        final NoScrollViewPager viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        // Allows swiping between tabs, in addition to tapping the tab strip.
        viewPager.setPagingEnabled(true);
        // With four pages, a limit of 4 keeps every other page alive, so switching tabs does not
        // recreate fragments or reload lists.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        final SmartTabLayout viewPagerTab=(SmartTabLayout)findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
        // getExtras() must be non-null or this line throws. A missing "viewId" yields 0, which
        // falls to the default branch and leaves the pager on its initial tab 0.
        int viewId=getIntent().getExtras().getInt("viewId");
        switch (viewId) {
            case R.id.wait_for_pay:
                viewPager.setCurrentItem(1);
                break;
            case R.id.wait_for_delivery:
                viewPager.setCurrentItem(2);
                break;
            case R.id.has_take_over:
                viewPager.setCurrentItem(3);
                break;
            // Opening from the order list entry selects the first tab, "全部".
            case R.id.rl_my_order:
                viewPager.setCurrentItem(0);
                break;
            default:
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_order;
    }
}
