/*
 * Centered confirm dialog with an optional title, a message and two buttons, built on XPopup's
 * CenterPopupView. Each constructor only stores the texts, flags and confirm listener it is given,
 * and any field it leaves out stays null or false. No view is touched until onCreate, which fills
 * the inflated layout and falls back to fixed labels when a button text is empty. The confirm
 * button runs the caller's listener and does not dismiss on its own, while the left button
 * dismisses the dialog.
 */
package com.teldalio.kid.market.app.utils.popuwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.teldalio.kid.market.app.R;

public class CenterTwoBtnPop extends CenterPopupView {
    private String confirmText;


    private String cancelText;
    private String content;
    private String title;
    private View.OnClickListener confirmListener;
    /**
     * When true, onCreate hides the left button so only the confirm button is shown; constructors
     * that don't take this flag leave it false.
     */
    private boolean  hideCancel=false;


    public CenterTwoBtnPop(@NonNull Context context,String content,View.OnClickListener listener) {
        super(context);
        this.confirmListener = listener;
        this.content=content;
    }
    public CenterTwoBtnPop(@NonNull Context context,String title,String content,View.OnClickListener listener) {
        super(context);
        this.confirmListener = listener;
        this.title=title;
        this.content=content;
    }

    public CenterTwoBtnPop(@NonNull Context context, String content,String cancelText,String confirmText,View.OnClickListener listener) {
        super(context);
        this.confirmListener = listener;
        this.content=content;
        this.cancelText=cancelText;
        this.confirmText=confirmText;
    }

    public CenterTwoBtnPop(@NonNull Context context, String title, String content,String cancelText,String confirmText, View.OnClickListener listener) {
        super(context);
        this.confirmListener = listener;
        this.title=title;
        this.content=content;
        this.cancelText=cancelText;
        this.confirmText=confirmText;
    }

    /**
     * This overload and the next differ only in parameter order (String, String, boolean versus
     * String, boolean, String), so the argument types decide which one runs: here the second
     * string is the title and confirmText stays null.
     */
    public CenterTwoBtnPop(@NonNull Context context, String title, String content, boolean hideCancel, View.OnClickListener listener) {
        super(context);
        this.confirmListener = listener;
        this.title=title;
        this.content=content;
        this.hideCancel=hideCancel;
    }

    public CenterTwoBtnPop(@NonNull Context context, String content, boolean hideCancel, String confirmText, View.OnClickListener listener) {
        super(context);
        this.confirmListener = listener;
        this.content=content;
        this.hideCancel=hideCancel;
        this.confirmText=confirmText;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_title=(TextView) findViewById(R.id.tv_title);
        // TextUtils.isEmpty treats null and a zero-length string alike, so a missing title
        // collapses the title row with GONE instead of leaving a blank gap.
        if (!TextUtils.isEmpty(title)){
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }else {
            tv_title.setVisibility(View.GONE);
        }
        TextView tv_content=(TextView) findViewById(R.id.tv_content);
        // An empty content keeps whatever text the layout already declares.
        if (!TextUtils.isEmpty(content)){
            tv_content.setText(content);
        }
        TextView tv_btn2=(TextView) findViewById(R.id.tv_btn2);
        if (!TextUtils.isEmpty(confirmText)){
            tv_btn2.setText(confirmText);
        }else {
            tv_btn2.setText("确定");
        }
        // Whether the dialog closes after confirm is left to this listener.
        tv_btn2.setOnClickListener(confirmListener);

        TextView tv_btn1=(TextView) findViewById(R.id.tv_btn1);
        if (!TextUtils.isEmpty(cancelText)){
            tv_btn1.setText(cancelText);
        }else {
            tv_btn1.setText("取消");
        }

        tv_btn1.setVisibility(hideCancel?View.GONE:View.VISIBLE);
        tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CenterTwoBtnPop.this.dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_two_btn2;
    }


}
