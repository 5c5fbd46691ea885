/*
 * Draws six square boxes in a row and collects up to six digits into one buffer, from either the
 * soft keyboard or hardware keys. A click focuses the layout and asks for the keyboard. The layout
 * reports itself as a text editor and hands the keyboard an input connection, and committed text
 * goes digit by digit into addDigit. Hardware digit and delete keys reach the same buffer through
 * onKeyDown. Every change repaints the boxes from the buffer length and then notifies the
 * listener, if one is set.
 */
package com.teldalio.kid.market.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 六位数字密码输入框：一排六个格子，点击弹出数字键盘，每输入一位显示一个圆点。
 * 输入变化时回调 onChange，删空时回调 onNull，输满六位时回调 onFinished。
 */
public class PassWordLayout extends LinearLayout {

    private static final int PWD_LENGTH = 6;

    public interface PwdChangeListener {
        void onChange(String pwd);

        void onNull();

        void onFinished(String pwd);
    }

    /**
     * The digits typed so far. Its length, from 0 to PWD_LENGTH, decides how many boxes show a
     * dot.
     */
    private final StringBuilder pwd = new StringBuilder();
    private final TextView[] boxes = new TextView[PWD_LENGTH];
    private PwdChangeListener pwdChangeListener;

    public PassWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Boxes are 40 dp and margins 4 dp, converted to pixels. The border stroke is half the
        // margin, so 2 dp.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < PWD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(margin / 2, Color.GRAY);
            box.setBackground(border);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            addView(box, lp);
            boxes[i] = box;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is requested for this view, so the view has to hold focus first;
                // setFocusableInTouchMode lets it take focus on touch.
                requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(PassWordLayout.this, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public void setPwdChangeListener(PwdChangeListener pwdChangeListener) {
        this.pwdChangeListener = pwdChangeListener;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks for a numeric, masked keyboard with a Done action.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // false means no editable text stands behind the connection, so committed text reaches the
        // buffer only through the override below.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                for (int i = 0; i < text.length(); i++) {
                    addDigit(text.charAt(i));
                }
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Maps the key code to its digit: KEYCODE_7 gives '0' + 7, which is '7'.
            addDigit((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (pwd.length() > 0) {
                pwd.deleteCharAt(pwd.length() - 1);
                onPwdChanged();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void addDigit(char digit) {
        // Non-digits and a seventh digit are dropped silently, with no repaint and no callback.
        if (Character.isDigit(digit) && pwd.length() < PWD_LENGTH) {
            pwd.append(digit);
            onPwdChanged();
        }
    }

    private void onPwdChanged() {
        for (int i = 0; i < PWD_LENGTH; i++) {
            boxes[i].setText(i < pwd.length() ? "●" : "");
        }
        if (pwdChangeListener == null) {
            return;
        }
        String value = pwd.toString();
        pwdChangeListener.onChange(value);
        // onChange always comes first. Deleting the last digit then adds onNull, and typing the
        // sixth digit adds onFinished.
        if (value.isEmpty()) {
            pwdChangeListener.onNull();
        } else if (value.length() == PWD_LENGTH) {
            pwdChangeListener.onFinished(value);
        }
    }
}
