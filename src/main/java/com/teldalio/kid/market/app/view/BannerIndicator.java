/*
 * Draws one dot per ViewPager page and redraws when the selected page changes. setUpWidthViewPager
 * reads the page count once, so pages added to the adapter later are not shown until it is called
 * again.
 */
package com.teldalio.kid.market.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图片翻页的圆点指示器：每页一个点，当前页为白色，其余为半透明白色，居中画在视图里。
 */
public class BannerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selected;

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 跟随 ViewPager：页数取自其 adapter（须先 setAdapter），翻页时更新当前点。
     */
    public void setUpWidthViewPager(ViewPager viewPager) {
        // A pager without an adapter gives a count of 0, and onDraw then draws nothing.
        count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        selected = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 12 * density;
        // Centres the row of dots. Example: width 300 px, density 2, 3 dots gives gap 24 and start
        // (300 - 48) / 2 = 126, so the dots sit at 126, 150 and 174, vertically centred.
        float start = (getWidth() - (count - 1) * gap) / 2f;
        for (int i = 0; i < count; i++) {
            // 0x80FFFFFF is white at alpha 0x80, about half opacity.
            paint.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(start + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
