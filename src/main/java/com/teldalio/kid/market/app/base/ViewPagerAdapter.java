/*
 * Pager adapter over a fixed list of prebuilt views, where each page's key object is the view
 * itself. instantiateItem adds the view at that position to the container and returns it,
 * destroyItem removes it, and isViewFromObject compares by identity. A null list gives zero pages.
 */
package com.teldalio.kid.market.app.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 *  viewpage的适配器
 *
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    // 从当前container中删除指定下标的View
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    // 初始化position位置的界面
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
