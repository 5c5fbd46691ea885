/*
 * A ViewPager whose swiping is governed by one flag. While the flag is false, both touch hooks
 * answer false before ViewPager sees the event, so drags neither move pages nor are taken from
 * child views. Only setCurrentItem changes the page then.
 */
package com.teldalio.kid.market.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭左右滑动的 ViewPager。默认不能滑动，只能用 setCurrentItem 切换页面。
 */
public class NoScrollViewPager extends ViewPager {

    private boolean pagingEnabled = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
