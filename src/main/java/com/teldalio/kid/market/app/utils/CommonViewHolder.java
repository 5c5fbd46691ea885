/*
 * Reuses ListView rows. The first get inflates layoutId and stores the holder as the row's tag,
 * and later calls with a recycled row read the holder back from that tag. Every recycled row
 * passed in must have been created here, because its tag is cast to CommonViewHolder.
 */
package com.teldalio.kid.market.app.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView 的通用 ViewHolder：第一次时按 layoutId 生成列表项并把自己存在 tag 里，之后复用。
 */
public class CommonViewHolder {

    private final View convertView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because the ListView adds the row itself; parent only supplies the
        // layout params.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.convertView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent,
            int layoutId, int position) {
        CommonViewHolder holder;
        if (convertView == null) {
            holder = new CommonViewHolder(context, parent, layoutId);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }
}
