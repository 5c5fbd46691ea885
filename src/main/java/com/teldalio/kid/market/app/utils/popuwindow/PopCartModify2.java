/*
 * Quantity dialog for one goods color. The count lives in the EditText, and a text watcher copies
 * it into selectedCount. The plus and minus buttons only write new text and let that watcher do
 * the update. The plus button caps the count at the color's stock from getFNum, and a zero or
 * negative entry snaps back to lastCount. Cancel dismisses; the caller's confirm listener reads
 * the chosen amount through getEtTotal.
 */
package com.teldalio.kid.market.app.utils.popuwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.entity.GoodsColorModel;

public class PopCartModify2 extends CenterPopupView {

    /**
     * Static, so every instance shares this one value; each constructor overwrites it with the
     * color's preselected count.
     */
    private static int selectedCount = 1;
    private EditText etTotal;
    /**
     * Nothing in this class writes it after it is set, so a reset always goes back to 1.
     */
    private int lastCount = 1;
    private final GoodsColorModel goodsColor;

    /**
     * Returns null until onCreate has bound the field.
     */
    public EditText getEtTotal() {
        return etTotal;
    }

    private View.OnClickListener confirmListener;


    public PopCartModify2(@NonNull Context context, GoodsColorModel goodsColor,View.OnClickListener confirmListener) {
        super(context);
        this.goodsColor = goodsColor;
        selectedCount = goodsColor.getfNumSelect();
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etTotal = (EditText) findViewById(R.id.tv_total);
        etTotal.setText(String.valueOf(selectedCount));
        etTotal.setSelection(String.valueOf(selectedCount).length());

        etTotal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or blank text is ignored, and selectedCount keeps its last value. Text
                // that does not parse as an int, such as a digit string beyond Integer.MAX_VALUE,
                // lands in the catch and only shows a toast.
                String money = s.toString().trim();
                if (money.length() > 0) {
                    try {
                        if (Integer.parseInt(money) > 0) {
                            selectedCount = Integer.parseInt(money);
                        }else{
                            // 非正数时恢复为上一次的数量
                            selectedCount = lastCount;
                            // Setting text here runs this watcher again with "1", which is
                            // positive, so the nested call stops there.
                            etTotal.setText(String.valueOf(lastCount));
                            etTotal.setSelection(String.valueOf(lastCount).length());
                        }
                    }catch (Exception e){
                        ToastUtils.showShort(R.string.toast_color_num_out);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findViewById(R.id.iv_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With stock 5 and a count of 5, add is 6 and the toast is shown instead. Typed
                // values are never compared with stock; only this button checks it.
                int add = selectedCount + 1;
                if (add <= goodsColor.getFNum()) {
                    etTotal.setText(String.valueOf(add));
                    etTotal.setSelection(String.valueOf(add).length());
                }else{
                    ToastUtils.showShort(R.string.toast_color_num_out);
                }

            }
        });

        findViewById(R.id.iv_jian).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // From 1 the text becomes "0", and the watcher turns it back into 1, so this
                // button never leaves a count below 1.
                if (selectedCount > 0) {
                    int jian = selectedCount - 1;
                    etTotal.setText(String.valueOf(jian));
                    etTotal.setSelection(String.valueOf(jian).length());
                }
            }
        });

        findViewById(R.id.tv_btn1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_btn2).setOnClickListener(confirmListener);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_cart_modify;
    }
}
