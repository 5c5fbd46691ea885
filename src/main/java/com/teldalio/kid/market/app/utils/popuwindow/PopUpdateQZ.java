/*
 * Center dialog whose only wired control is the update button. That button dismisses the dialog
 * and then starts the Bugly Beta upgrade download.
 */
package com.teldalio.kid.market.app.utils.popuwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.bugly.beta.Beta;
import com.teldalio.kid.market.app.R;

public class PopUpdateQZ extends CenterPopupView {
    public PopUpdateQZ(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.update).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it is gone before Beta.startDownload begins
                // the download.
                dismiss();
                Beta.startDownload();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_update_qz;
    }
}
