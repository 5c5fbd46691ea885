/* Stand-in for AndroidPicker (cn.qqtheme.framework:WheelPicker): the year-month date picker
   (mode 1). show() opens a dialog with a title row (cancel, title, confirm), a line under it, and
   a year wheel and a month wheel limited to the range; confirm hands the listener the year and
   the month as two digits ("2020", "03"). */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {
    private final Activity activity;
    private OnYearMonthPickListener listener;
    private int gravity = Gravity.BOTTOM;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private boolean cancelVisible = true;
    private String titleText = "";
    private int titleTextColor = 0xff333333;
    private int titleTextSize = 15;
    private int topHeight = 40;
    private int submitTextColor = 0xff0288ce;
    private int submitTextSize = 14;
    private int cancelTextColor = 0xff0288ce;
    private int cancelTextSize = 14;
    private int topLineColor = 0xffdddddd;
    private boolean topLineVisible = true;
    private int labelTextColor = 0xff333333;
    private boolean canceledOnTouchOutside = true;
    private int contentLeftRight;
    private int contentTopBottom;
    private boolean useWeight;
    private int topPadding;
    private int startYear = 1970;
    private int startMonth = 1;
    private int endYear = Calendar.getInstance().get(Calendar.YEAR);
    private int endMonth = 12;
    private int selectedYear = endYear;
    private int selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

    /** mode: 1, year and month. */
    public DatePicker(Activity activity, int mode) {
        // mode is not stored, so only the year and month wheels are ever built, whatever value is
        // passed. AndroidPicker's DatePicker also builds a day wheel for its other modes.
        this.activity = activity;
    }

    public int getScreenWidthPixels() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** The wheels keep the platform's colours: NumberPicker takes none on older Android. */
    public void setTextColor(int textColor, int selectedTextColor) {
    }

    /** The wheels keep the platform's selection lines, for the same reason. */
    public void setDividerVisible(boolean dividerVisible) {
    }

    public void setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    /** sp */
    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    /** dp */
    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setSubmitTextSize(int submitTextSize) {
        this.submitTextSize = submitTextSize;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setCancelTextSize(int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setTopLineVisible(boolean topLineVisible) {
        this.topLineVisible = topLineVisible;
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /** Space around the labels "年" and "月", in pixels. */
    public void setContentPadding(int leftAndRight, int topAndBottom) {
        contentLeftRight = leftAndRight;
        contentTopBottom = topAndBottom;
    }

    /** Every wheel gets the same width. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** Space above the wheels, in pixels. */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setRangeStart(int year, int month, int day) {
        // day is dropped here and in setRangeEnd because there is no day wheel to limit.
        // AndroidPicker keeps the day for its year-month-day mode.
        startYear = year;
        startMonth = month;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    /** There is no day wheel here to reset. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消", cancelTextColor, cancelTextSize);
        cancel.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        top.addView(cancel);
        TextView title = text(titleText, titleTextColor, titleTextSize);
        title.setGravity(Gravity.CENTER);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView submit = text("确定", submitTextColor, submitTextSize);
        top.addView(submit);
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topHeight)));

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        line.setVisibility(topLineVisible ? View.VISIBLE : View.GONE);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(0, topPadding, 0, 0);
        final NumberPicker yearWheel = wheel();
        final NumberPicker monthWheel = wheel();
        addWheel(wheels, yearWheel, "年");
        addWheel(wheels, monthWheel, "月");
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        yearWheel.setMinValue(startYear);
        yearWheel.setMaxValue(endYear);
        yearWheel.setValue(selectedYear);
        setMonths(yearWheel.getValue(), monthWheel);
        monthWheel.setValue(selectedMonth);
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setMonths(newVal, monthWheel);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDatePicked(String.valueOf(yearWheel.getValue()),
                            String.format(Locale.US, "%02d", monthWheel.getValue()));
                }
            }
        });

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        window.setGravity(gravity);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        window.setAttributes(params);
        dialog.show();
    }

    /** The months of that year which lie in the range. */
    private void setMonths(int year, NumberPicker monthWheel) {
        monthWheel.setMinValue(year == startYear ? startMonth : 1);
        monthWheel.setMaxValue(year == endYear ? endMonth : 12);
    }

    private NumberPicker wheel() {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    private void addWheel(LinearLayout wheels, NumberPicker picker, String labelText) {
        LinearLayout group = new LinearLayout(activity);
        group.setGravity(Gravity.CENTER);
        group.addView(picker);
        TextView label = text(labelText, labelTextColor, 14);
        label.setPadding(contentLeftRight, contentTopBottom, contentLeftRight, contentTopBottom);
        group.addView(label);
        wheels.addView(group, useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView text(String text, int color, int sizeSp) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int pad = dp(12);
        view.setPadding(pad, 0, pad, 0);
        return view;
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnYearMonthPickListener {
        void onDatePicked(String year, String month);
    }
}
