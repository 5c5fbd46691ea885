/*
 * Bottom sheet offering to send a code. The send button runs the caller's listener, and the cancel
 * button only dismisses.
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

public class PopGetCode extends BottomPopupView {
    /**
     * Attached directly to the send button; this popup does not dismiss on send, so the listener
     * must do it if needed.
     */
    private View.OnClickListener sendListener;


    public PopGetCode(@NonNull Context context, View.OnClickListener sendListener) {
        super(context);
        this.sendListener = sendListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.tv_send).setOnClickListener(sendListener);
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_get_code;
    }
}
