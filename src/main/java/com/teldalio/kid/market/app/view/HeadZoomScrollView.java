/*
 * Intercepts moves while the content is scrolled to the top and turns a downward drag into extra
 * height on mZoomView, consuming those events so the content does not scroll. mScaling and firstY
 * carry the gesture state: moves at the top reset firstY until zooming begins, later moves measure
 * from it, and up or cancel animates the height back. The original height is captured once, at the
 * first handled touch after the view is measured.
 */
package com.teldalio.kid.market.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 头部可下拉放大的 NestedScrollView：滚到顶部后继续下拉，头部视图（setmZoomView）随之变高，
 * 松手后弹回原高度。setEnable(false) 时和普通 NestedScrollView 一样。
 */
public class HeadZoomScrollView extends NestedScrollView {

    /**
     * 手指移动距离换算成头部增高的比例
     */
    private static final float ZOOM_RATE = 0.4f;

    private View mZoomView;
    private int mZoomViewHeight;
    private boolean enable = true;
    private boolean mScaling;
    private float firstY;

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmZoomView(View zoomView) {
        this.mZoomView = zoomView;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || mZoomView == null) {
            return super.onTouchEvent(ev);
        }
        // Captured only while still unset. If the view has not been measured yet (height 0), the
        // next event tries again.
        if (mZoomViewHeight <= 0) {
            mZoomViewHeight = mZoomView.getMeasuredHeight();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!mScaling) {
                    // Zooming starts only when the content is scrolled fully to the top; otherwise
                    // the move scrolls normally.
                    if (getScrollY() != 0) {
                        break;
                    }
                    // Reset on every move until zooming begins, so the distance counts from the
                    // last point at the top, not from touch-down.
                    firstY = ev.getY();
                }
                // Scaled by ZOOM_RATE, so a 100 px drag adds 40 px of height.
                int distance = (int) ((ev.getY() - firstY) * ZOOM_RATE);
                // A drag back above firstY is passed to normal scrolling. The height stays at its
                // last value, and mScaling and firstY are left unchanged.
                if (distance < 0) {
                    break;
                }
                mScaling = true;
                setZoom(distance);
                // Consuming the event keeps NestedScrollView from scrolling at the same time as
                // the zoom.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScaling) {
                    mScaling = false;
                    // Only a gesture that actually zoomed animates back.
                    replyView();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoom(int zoom) {
        ViewGroup.LayoutParams lp = mZoomView.getLayoutParams();
        // Sets an absolute height, the original plus zoom, so a zoom of 0 restores the captured
        // height exactly.
        lp.height = mZoomViewHeight + zoom;
        mZoomView.setLayoutParams(lp);
    }

    /**
     * 头部动画回到原高度
     */
    private void replyView() {
        // Starts from the current extra height, so the release animates from wherever the drag
        // stopped down to 0 over 200 ms.
        int zoom = mZoomView.getLayoutParams().height - mZoomViewHeight;
        ValueAnimator animator = ValueAnimator.ofInt(zoom, 0).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
