/*
 * Center dialog built from dialog_service_call: a tap on view_call goes to the caller's listener,
 * and a tap on view_close dismisses the dialog.
 */
package com.teldalio.kid.market.app.utils.popuwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.teldalio.kid.market.app.R;

public class CenterServicePop extends CenterPopupView {
    private View.OnClickListener clickListener;

    public CenterServicePop(@NonNull Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_service_call;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The popup does not dismiss itself on view_call; closing it is left to the caller's
        // listener.
        findViewById(R.id.view_call).setOnClickListener(clickListener);
        findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
