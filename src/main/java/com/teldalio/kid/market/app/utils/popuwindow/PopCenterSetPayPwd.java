/*
 * Center dialog that collects a withdrawal password from a PassWordLayout. A mode of 0 titles it
 * as entering an existing password, and any other value titles it as setting a new one. Each
 * completed entry is kept in cardPwd, which the caller's confirm listener reads through
 * getCardpwd.
 */
package com.teldalio.kid.market.app.utils.popuwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.view.PassWordLayout;

public class PopCenterSetPayPwd extends CenterPopupView {
    private View.OnClickListener confirmListener;
    private int mode;
    /**
     * Stays null until the layout reports a finished entry; a later finished entry replaces it.
     */
    private String cardPwd;

    public String getCardpwd() {
        return cardPwd;
    }


    public PopCenterSetPayPwd(@NonNull Context context,int mode,
                              View.OnClickListener confirmListener) {
        super(context);
        this.mode = mode;
        this.confirmListener = confirmListener;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        PassWordLayout layout = (PassWordLayout) findViewById(R.id.rwl_code);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (mode != 0)
            tvTitle.setText("设置提现密码");
        else
            tvTitle.setText("请输入提现密码");
        layout.setPwdChangeListener(new PassWordLayout.PwdChangeListener() {
            @Override
            public void onChange(String pwd) {
                // The change and empty callbacks only log and do not clear cardPwd, so the last
                // finished value survives later partial edits.
                Log.e("密码改变", "change");
            }

            @Override
            public void onNull() {
                Log.e("密码改变", "null");
            }

            @Override
            public void onFinished(String pwd) {
                Log.e("密码改变", "结束");
                cardPwd = pwd;
            }
        });
        // Only the confirm button is wired here, and it does not dismiss the dialog by itself.
        TextView tv2 = (TextView) findViewById(R.id.tv_btn2);
        tv2.setOnClickListener(confirmListener);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_set_pay_pwd;
    }
}
