/*
 * Center dialog that shows the dialog_return_rules layout and closes when tv_btn1 is tapped; it
 * takes no listener, so it reports nothing back to the caller.
 */
package com.teldalio.kid.market.app.utils.popuwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.teldalio.kid.market.app.R;

public class CenterReturnRulesPop extends CenterPopupView {
    public CenterReturnRulesPop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_return_rules;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
