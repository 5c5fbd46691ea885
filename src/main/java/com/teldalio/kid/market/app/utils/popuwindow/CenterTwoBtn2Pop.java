/*
 * Center dialog with an optional title, styled clickable content and two buttons; the constructor
 * stores the values and onCreate applies them. Empty values fall back: the title is hidden, the
 * content keeps the layout's text, and the buttons read 确定 and 取消. The confirm button only calls
 * the caller's listener, while cancel calls its optional listener and then always dismisses.
 */
package com.teldalio.kid.market.app.utils.popuwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.teldalio.kid.market.app.R;

public class CenterTwoBtn2Pop extends CenterPopupView {
    private String title;
    private SpannableString content;
    private String cancelText;
    private String confirmText;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    /**
     * This field is assigned only here, so the cancel button stays visible unless this initializer
     * changes.
     */
    private boolean hideCancel = false;

    public CenterTwoBtn2Pop(@NonNull Context context, String title, SpannableString content, String cancelText, String confirmText, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        super(context);
        this.confirmListener = confirmListener;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.cancelListener = cancelListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_agreement_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView txtTitle = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
            txtTitle.setVisibility(View.VISIBLE);
        } else
            txtTitle.setVisibility(View.GONE);

        TextView txtContent = findViewById(R.id.tv_content);
        // LinkMovementMethod makes clickable spans in the content respond to taps, and the
        // transparent highlight removes the tint drawn over a tapped span.
        if(!TextUtils.isEmpty(content)) {
            txtContent.setText(content);
            txtContent.setMovementMethod(LinkMovementMethod.getInstance());
            txtContent.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }

        TextView tvConfirm = findViewById(R.id.tv_btn2);

        if (!TextUtils.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        } else {
            tvConfirm.setText("确定");
        }

        // Confirm does not dismiss the dialog; closing is left to confirmListener.
        tvConfirm.setOnClickListener(confirmListener);

        TextView tvCancel = findViewById(R.id.tv_btn1);
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        } else {
            tvCancel.setText("取消");
        }
        tvCancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
        tvCancel.setOnClickListener(v -> onCancelClick(v));
    }

    private void onCancelClick(View view) {
        // A null cancel listener is allowed; the dialog is dismissed either way.
        if (cancelListener != null) {
            cancelListener.onClick(view);
        }

        dismiss();
    }
}
