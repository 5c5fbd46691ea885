/*
 * Center dialog with a message, a discount input and two buttons. Texts passed to the constructor
 * fill the message and the button labels; when one is empty, the layout's text or a default label
 * is used. The caller's confirm listener reads the entered value through getEtTotal, and cancel
 * only dismisses.
 */
package com.teldalio.kid.market.app.utils.popuwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.teldalio.kid.market.app.R;

public class ShopOrderZhePop extends CenterPopupView {

    /**
     * Nothing in this class assigns it, so it stays null and onCreate hides the title view.
     */
    private String title;
    private EditText etDiscount;
    /**
     * Never changed in this class, so the cancel button is always shown.
     */
    private boolean hideCancel = false;
    private Double defaultZhe = 0.0;
    private Double zhe = defaultZhe;

    /**
     * Returns null until onCreate has bound etDiscount.
     */
    public EditText getEtTotal() {
        return etDiscount;
    }

    private View.OnClickListener confirmListener;
    private String content;
    private String cancelText;
    private String confirmText;


    public ShopOrderZhePop(@NonNull Context context, String content, String cancelText, String confirmText,
                           View.OnClickListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        // Empty content keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        TextView tv2 = (TextView) findViewById(R.id.tv_btn2);
        if (!TextUtils.isEmpty(confirmText)) {
            tv2.setText(confirmText);
        } else {
            // An empty confirm text falls back to 确定, meaning OK.
            tv2.setText("确定");
        }
        tv2.setOnClickListener(confirmListener);
        etDiscount = (EditText) findViewById(R.id.et_zhe);
        TextView tv = (TextView) findViewById(R.id.tv_btn1);
        if (!TextUtils.isEmpty(cancelText)) {
            tv.setText(cancelText);
        } else {
            // An empty cancel text falls back to 取消, meaning Cancel.
            tv.setText("取消");
        }
        tv.setVisibility(hideCancel ? GONE : VISIBLE);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_two_btn2_zhe;
    }
}
