/* Stand-in for SuspensionIndexBar (com.github.mcxtzhang:SuspensionIndexBar): a RecyclerView
   decoration that draws a title row with the index letter above the first entry of each letter,
   and keeps the title of the top entry's letter pinned at the top of the list (pushed up by the
   next one). Rows before the data (headerViewCount) get no title. */
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textLeft;
    private List<? extends BaseIndexPinyinBean> mDatas;
    private int mTitleHeight;
    private int colorTitleBg;
    private int colorTitleFont;
    private int headerViewCount;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        // The library's constructor sets a default title height, text size and colours. This one
        // leaves them at zero until the setters are called, so until then titles take no space and
        // draw transparent.
        textLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    }

    public SuspensionDecoration setmTitleHeight(int mTitleHeight) {
        this.mTitleHeight = mTitleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        this.colorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        paint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        this.colorTitleFont = colorTitleFont;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerViewCount;
        if (startsLetter(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child) - headerViewCount;
            if (startsLetter(position)) {
                drawTitle(c, parent, child.getTop() - mTitleHeight, mDatas.get(position).getBaseIndexTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int position = first - headerViewCount;
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        int top = 0;
        // The next letter's title pushes this one up as it arrives.
        if (holder != null && startsLetter(position + 1) && holder.itemView.getBottom() < mTitleHeight) {
            top = holder.itemView.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent, top, mDatas.get(position).getBaseIndexTag());
    }

    private boolean startsLetter(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return false;
        }
        return position == 0 || !TextUtils.equals(mDatas.get(position).getBaseIndexTag(), mDatas.get(position - 1).getBaseIndexTag());
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        paint.setColor(colorTitleBg);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, paint);
        if (tag != null) {
            paint.setColor(colorTitleFont);
            Paint.FontMetrics fm = paint.getFontMetrics();
            c.drawText(tag, parent.getPaddingLeft() + textLeft, top + mTitleHeight / 2f - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
