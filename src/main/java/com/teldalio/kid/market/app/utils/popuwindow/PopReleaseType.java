/*
 * Bottom sheet with two option rows and a cancel row. Both options share the caller's listener,
 * and picking one does not dismiss the sheet by itself. Cancel only dismisses.
 */
package com.teldalio.kid.market.app.utils.popuwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.teldalio.kid.market.app.R;

/**
 * 类描述：从底部弹出的 PopupWindow
 */

public class PopReleaseType extends BottomPopupView {
    private View.OnClickListener itemClickListener;


    public PopReleaseType(@NonNull Context context, View.OnClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The same listener receives both views, so it must tell them apart with v.getId().
        findViewById(R.id.tv_yifu).setOnClickListener(itemClickListener);
        findViewById(R.id.tv_kuzhi).setOnClickListener(itemClickListener);
        findViewById(R.id.tv_cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_release_type;
    }
}
