/*
 * Applies a typed quantity when the user confirms an input in a size cell. A positive number is
 * copied to every size in that colour row, and the row total becomes number × size count. Empty,
 * non-positive or unparsable input resets the row to the popup's defaultNum. Then the row's total
 * text, the popup totals and the cells are refreshed.
 */
package com.teldalio.kid.market.app.activity.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.entity.GoodsMeasuresModel;

/**
 * 输入数量
 */
class NumEditorActionListener implements TextView.OnEditorActionListener {
    final MeasureNumAdapter measureAdapter;
    final EditText editText;

    NumEditorActionListener(MeasureNumAdapter measureAdapter, EditText editText) {
        this.measureAdapter = measureAdapter;
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to the search or done action, or to an Enter key press going down. Anything else
        // returns false so the input method handles it normally.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                event != null &&
                        event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

            //关闭键盘
            KeyboardUtils.hideSoftInput(v);

            String numStr = editText.getText().toString().trim();
            if (numStr.length() > 0) {
                try {
                    // Example: entering 3 in a row with 5 sizes sets every cell to 3 and the row
                    // total to 15, not just the edited cell.
                    if (Integer.parseInt(numStr) > 0) {
                        editText.setText(String.valueOf(numStr));
                        for (GoodsMeasuresModel m : measureAdapter.measures) {
                            m.setEditNum(Integer.parseInt(numStr));
                        }
                        measureAdapter.cartRow.setTotalNum(Integer.parseInt(numStr) * measureAdapter.measures.size());
                    } else {
                        editText.setText(String.valueOf(measureAdapter.adapter.popup.defaultNum));
                        for (GoodsMeasuresModel m : measureAdapter.measures) {
                            m.setEditNum(measureAdapter.adapter.popup.defaultNum);
                        }
                        measureAdapter.cartRow.setTotalNum(measureAdapter.adapter.popup.defaultNum * measureAdapter.measures.size());
                    }

                } catch (Exception e) {
                    ToastUtils.showShort("超过最大库存");
                    editText.setText(String.valueOf(measureAdapter.adapter.popup.defaultNum));

                    for (GoodsMeasuresModel m : measureAdapter.measures) {
                        m.setEditNum(measureAdapter.adapter.popup.defaultNum);
                    }
                    measureAdapter.cartRow.setTotalNum(measureAdapter.adapter.popup.defaultNum * measureAdapter.measures.size());
                }

            } else {
                editText.setText(String.valueOf(measureAdapter.adapter.popup.defaultNum));

                for (GoodsMeasuresModel m : measureAdapter.measures) {
                    m.setEditNum(measureAdapter.adapter.popup.defaultNum);
                }
                measureAdapter.cartRow.setTotalNum(measureAdapter.adapter.popup.defaultNum * measureAdapter.measures.size());

            }
            // The parent row text is updated directly, then refreshTotals recomputes the selected
            // and overall sums, then notifyDataSetChanged redraws the cells with the new editNum.
            measureAdapter.rowHolder.setText(R.id.tv_total, String.valueOf(measureAdapter.cartRow.getTotalNum()));
            measureAdapter.adapter.refreshTotals();
            measureAdapter.notifyDataSetChanged();
            // Returning true consumes the action so no further handling runs.
            return true;
        }
        return false;
    }
}
