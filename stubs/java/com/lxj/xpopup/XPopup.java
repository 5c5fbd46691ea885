/* Stand-in for XPopup 1.x (com.lxj.xpopup.XPopup): XPopup.get(context) starts one popup; asCustom() or asConfirm()
 * names what it shows, the dismiss options and callback apply when show() puts it in a dialog. */
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    private final Context context;
    private BasePopupView popupView;
    private boolean dismissOnTouchOutside = true;
    private boolean dismissOnBackPressed = true;
    private XPopupCallback callback;

    private XPopup(Context context) {
        this.context = context;
    }

    public static XPopup get(Context context) {
        return new XPopup(context);
    }

    public XPopup asCustom(BasePopupView popupView) {
        this.popupView = popupView;
        return this;
    }

    public XPopup asConfirm(String title, String content, OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        // This stub drops title and cancelListener, while the library's confirm popup shows the
        // title and calls cancelListener when cancel is pressed.
        this.popupView = new ConfirmPopupView(context, content, confirmListener);
        return this;
    }

    public XPopup dismissOnTouchOutside(boolean dismiss) {
        this.dismissOnTouchOutside = dismiss;
        return this;
    }

    public XPopup dismissOnBackPressed(boolean dismiss) {
        this.dismissOnBackPressed = dismiss;
        return this;
    }

    public XPopup setPopupCallback(XPopupCallback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        if (popupView == null) {
            return;
        }
        popupView.show(dismissOnTouchOutside, dismissOnBackPressed, callback);
    }

    public void dismiss() {
        if (popupView != null) {
            popupView.dismiss();
        }
    }

    /** Message and cancel / OK buttons (the app's one confirm has an empty title and no cancel listener). */
    private static class ConfirmPopupView extends CenterPopupView {

        ConfirmPopupView(Context context, String content, final OnConfirmListener confirmListener) {
            super(context);
            int pad = dp(20);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, dp(8));
            TextView contentView = new TextView(context);
            contentView.setText(content);
            contentView.setTextColor(Color.DKGRAY);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            contentView.setPadding(0, dp(12), 0, dp(12));
            root.addView(contentView);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            TextView cancel = button(context, "取消", Color.GRAY);
            TextView confirm = button(context, "确定", Color.rgb(0x21, 0x96, 0xF3));
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            confirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    confirmListener.onConfirm();
                }
            });
            buttons.addView(cancel);
            buttons.addView(confirm);
            root.addView(buttons);
            addView(root);
        }

        private TextView button(Context context, String text, int color) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setPadding(dp(16), dp(10), dp(16), dp(10));
            return button;
        }

        private int dp(int value) {
            return (int) (value * getResources().getDisplayMetrics().density);
        }
    }
}
