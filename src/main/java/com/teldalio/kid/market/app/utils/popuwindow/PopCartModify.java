/*
 * Centered dialog for changing the quantity of one cart line. The constructor seeds a static
 * quantity from the line's count, and onCreate shows it in an editable field. The plus and minus
 * buttons and a TextWatcher on the field keep that field and quantity in step, and values of zero
 * or below are replaced by defaultQuantity. The caller's confirm listener reads the final value
 * through getEtTotal; the left button only dismisses.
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
import com.teldalio.kid.market.app.entity.CartModel;

public class PopCartModify extends CenterPopupView {

    private final CartModel.CartsBean.DetailListBean detail;
    private EditText etTotal;
    private View.OnClickListener confirmListener;
    /**
     * 默认不得小于1
     */
    private int defaultQuantity = 1;

    public EditText getEtTotal() {
        return etTotal;
    }

    public PopCartModify(@NonNull Context context, CartModel.CartsBean.DetailListBean detailListBean,View.OnClickListener listener) {
        super(context);
        this.detail=detailListBean;
        // quantity is static, so this value is shared by every instance and onCreate shows
        // whatever the most recently constructed dialog set.
        quantity=detail.getFNum();
        this.confirmListener = listener;
    }

    private static int quantity=1;
    @Override
    protected void onCreate() {
        super.onCreate();
        etTotal=(EditText) findViewById(R.id.tv_total);
        etTotal.setText(String.valueOf(quantity));
        etTotal.setSelection(String.valueOf(quantity).length());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank text leaves quantity at its last value. Typing 0 or -3 sets quantity to 1
                // and rewrites the field to 1; that setText calls this watcher again, which parses
                // 1 and stops.
                String trim = s.toString().trim();
                if (trim.length() > 0) {
                    try {
                        if (Integer.parseInt(trim) > 0) {
                            quantity = Integer.parseInt(trim);
                        } else {
                            quantity = defaultQuantity;
                            etTotal.setText(String.valueOf(defaultQuantity));
                            etTotal.setSelection(String.valueOf(defaultQuantity).length());
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort("超过最大库存");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etTotal.addTextChangedListener(textWatcher);
        findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quantity++;
                // setText also runs the watcher, which parses the new value back into quantity
                // unchanged.
                etTotal.setText(String.valueOf(quantity));
                etTotal.setSelection(String.valueOf(quantity).length());
            }
        });
        findViewById(R.id.iv_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at 1, the same floor the watcher enforces for typed values.
                if (quantity > 1) {
                    quantity--;
                    etTotal.setText(String.valueOf(quantity));
                    etTotal.setSelection(String.valueOf(quantity).length());
                }

            }
        });
        findViewById(R.id.tv_btn1).setOnClickListener(new View.OnClickListener() {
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
