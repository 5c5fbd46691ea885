/*
 * Bottom sheet with two share targets laid out as LinearLayouts and a cancel row. Both targets
 * send clicks to the caller's listener, which tells them apart by view id and decides whether to
 * dismiss. Cancel only dismisses.
 */
package com.teldalio.kid.market.app.utils.popuwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.teldalio.kid.market.app.R;

public class SharePopupWindow extends BottomPopupView {
    private View.OnClickListener shareClickListener;

    public SharePopupWindow(@NonNull Context context, View.OnClickListener shareClickListener) {
        super(context);
        this.shareClickListener = shareClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // These casts require both ids to be LinearLayouts in pop_share_way, or a
        // ClassCastException is thrown.
        LinearLayout one = (LinearLayout) findViewById(R.id.weixinghaoyou);
        LinearLayout two = (LinearLayout) findViewById(R.id.pengyouquan);
        one.setOnClickListener(shareClickListener);
        two.setOnClickListener(shareClickListener);
        findViewById(R.id.share_cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share_way;
    }

}
