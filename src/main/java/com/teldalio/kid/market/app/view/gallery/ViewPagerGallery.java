/*
 * Shows one page per picture model. setImgResources inflates every page up front and starts Glide
 * loading each picture into its page. It then installs an adapter that only attaches and detaches
 * those prebuilt views.
 */
package com.teldalio.kid.market.app.view.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.entity.RecommendPicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 画廊式翻页：每张推荐图一页（布局 item_gallery_page，图片放在 rl_share2 里），页与页之间留空。
 */
public class ViewPagerGallery extends ViewPager {

    public ViewPagerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按图片列表生成各页并显示，返回各页的视图（下标即页码）。
     */
    public List<View> setImgResources(List<RecommendPicModel> pics) {
        // Final because the adapter below keeps reading this same list, which is also the list the
        // caller gets back.
        final List<View> views = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (RecommendPicModel pic : pics) {
            // The page is not attached here; instantiateItem adds it to the pager when ViewPager
            // asks for it.
            View page = inflater.inflate(R.layout.item_gallery_page, this, false);
            ImageView imageView = page.findViewById(R.id.iv_gallery_img);
            Glide.with(getContext()).load(pic.getFUrl()).into(imageView);
            views.add(page);
        }
        setPageMargin((int) (12 * getResources().getDisplayMetrics().density));
        // Keeps up to three pages on each side of the current one attached, so nearby pages are
        // not removed and re-added while swiping.
        setOffscreenPageLimit(3);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages serve as their own keys: instantiateItem returns the view itself, so an
                // identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return views;
    }
}
