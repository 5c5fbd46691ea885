/*
 * Center dialog whose layout holds a radio group, a remark field, an amount field inside ll_amount
 * and a switch. The dialog does not read these views itself; it exposes them through getters for
 * the caller. The caller's listener goes on tv_btn2, while tv_btn1 only dismisses. The fields are
 * set in onCreate, so the getters return null until the popup has been created.
 */
package com.teldalio.kid.market.app.utils.popuwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lxj.xpopup.core.CenterPopupView;
import com.teldalio.kid.market.app.R;

public class CenterAddOrderPop extends CenterPopupView {
    private View.OnClickListener clickListener;
    private SwitchCompat switchLydy;
    private RadioGroup rgGroup;
    private EditText etRemark;
    private LinearLayout llAmount;
    private EditText etAmount;

    public LinearLayout getLlAmount() {
        return llAmount;
    }

    public EditText getEtAmount() {
        return etAmount;
    }

    public EditText getEtRemark() {
        return etRemark;
    }

    public SwitchCompat getSwitchLydy() {
        return switchLydy;
    }

    public RadioGroup getRgGroup() {
        return rgGroup;
    }

    /**
     * Only stores the listener; views are looked up in onCreate.
     */
    public CenterAddOrderPop(@NonNull Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_add_order;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RadioButton rbWfk = findViewById(R.id.rb_wfk);
        RadioButton rbYfk = findViewById(R.id.rb_yfk);
        RadioButton rbBffk = findViewById(R.id.rb_bffk);
        etRemark = findViewById(R.id.et_remark);
        llAmount = findViewById(R.id.ll_amount);
        etAmount = findViewById(R.id.et_amount);
        switchLydy = findViewById(R.id.switch_lydy);
        rgGroup = findViewById(R.id.rg_group);
        // The amount block is visible only while rb_bffk is checked and is hidden again when it
        // gets unchecked.
        rbBffk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    llAmount.setVisibility(View.VISIBLE);
                else
                    llAmount.setVisibility(View.GONE);
            }
        });
        switch (rgGroup.getCheckedRadioButtonId()) {

        }

        findViewById(R.id.tv_btn2).setOnClickListener(clickListener);
        findViewById(R.id.tv_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
