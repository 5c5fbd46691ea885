/*
 * Static helpers for input fields and the device. They format bank card and phone numbers with
 * spaces, either returning the string or rewriting an EditText, and show a year-month picker that
 * reports back through DatePickCallback. They also hide the keyboard, check the network, read the
 * system language, launch another app by package, grab a video frame and use the clipboard. The
 * class holds no fields, so calls share no state.
 */
package com.teldalio.kid.market.app.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.teldalio.kid.market.app.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

/**
 * 输入框 格式 键盘 事件 界面 UI工具类
 */
public class InputAndDeviceUtils {

    /**
     * Edittext设置 银行卡号格式 输入监听显示
     *
     * @param src 原始字符串
     * @return 4位隔开
     */
    public static String handleYHKTo4444(String src) {
        // Null or empty input is returned as is. Otherwise the method keeps the first 16 digits,
        // drops spaces and other characters, and adds a space after every fourth digit:
        // "6222020012345678" becomes "6222 0200 1234 5678". Each insert lengthens the builder, so
        // the later checks at 9 and 14 count the spaces already added. A space is inserted only
        // when a digit follows it, so "1234" gets no trailing space.
        if (!TextUtils.isEmpty(src)) {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < src.length(); i++) {
                Pattern p = Pattern.compile("^[0-9]*$");//数字
                Matcher m = p.matcher(String.valueOf(src.charAt(i)));
                if (s.length() < 16) {
                    if (src.charAt(i) != ' ' && m.matches())
                        s.append(src.charAt(i)); // 判断若不是空格 则向StringBuilder后依次添加字符
                }
            }
            if (s.length() > 4) {
                s.insert(4, ' ');
            }
            if (s.length() > 9) {
                s.insert(9, ' ');
            }
            if (s.length() > 14) {
                s.insert(14, ' ');
            }
            src = s.toString();
        }
        return src;
    }

    /**
     * Edittext设置 银行卡号格式 输入监听显示
     *
     * @param editText   绑定TextView输入框
     * @param s          当前拿到String
     */
    public static void onTextChangedYHK4444(EditText editText, String s) {
        // Same grouping as handleYHKTo4444, applied to the EditText that reported the change; null
        // or empty text is ignored.
        if (null != editText && null != s && s.length() != 0) {
            StringBuilder st = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                Pattern p = Pattern.compile("^[0-9]*$");//数字
                Matcher m = p.matcher(String.valueOf(s.charAt(i)));
                if (st.length() < 16) {
                    if (s.charAt(i) != ' ' && m.matches())
                        st.append(s.charAt(i)); // 判断若不是空格 则向StringBuilder后依次添加字符
                }
            }
            if (st.length() > 4) {
                st.insert(4, ' ');
            }
            if (st.length() > 9) {
                st.insert(9, ' ');
            }
            if (st.length() > 14) {
                st.insert(14, ' ');
            }

            // Writes back only when formatting changed the text. setText fires text-change
            // listeners again, and this check ends that loop once the text is already formatted.
            // The cursor is then put at the end.
            if (!st.toString().equals(s)) {
                editText.setText(st.toString());
                editText.setSelection(st.length());
            }
        }
    }

    /**
     * 电话号码34四位加空格
     */
    public static String handlePhoneTo344(String src) {
        // Keeps the first 11 digits and groups them 3-4-4: "13812345678" becomes "138 1234 5678".
        // The check at 8 counts the space already inserted at 3.
        if (!TextUtils.isEmpty(src)) {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < src.length(); i++) {
                Pattern p = Pattern.compile("^[0-9]*$");//数字
                Matcher m = p.matcher(String.valueOf(src.charAt(i)));
                if (s.length() < 11) {
                    if (src.charAt(i) != ' ' && m.matches())
                        s.append(src.charAt(i)); // 判断若不是空格 则向StringBuilder后依次添加字符
                }
            }
            if (s.length() > 3) {
                s.insert(3, ' ');
            }
            if (s.length() > 8) {
                s.insert(8, ' ');
            }
            src = s.toString();
        }
        return src;
    }

    /**
     * Edittext设置 电话号码34四位加空格
     *
     * @param editText 绑定TextView输入框
     * @param s        当前拿到String
     */
    public static void onTextChanged344(EditText editText, String s) {
        // Same 3-4-4 grouping as handlePhoneTo344, written back to the EditText only when it
        // differs, with the cursor moved to the end.
        if (null != editText && null != s && s.length() != 0) {
            StringBuilder st = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                Pattern p = Pattern.compile("^[0-9]*$");//数字
                Matcher m = p.matcher(String.valueOf(s.charAt(i)));
                if (st.length() < 11) {
                    if (s.charAt(i) != ' ' && m.matches())
                        st.append(s.charAt(i)); // 判断若不是空格 则向StringBuilder后依次添加字符
                }
            }
            if (st.length() > 3) {
                st.insert(3, ' ');
            }
            if (st.length() > 8) {
                st.insert(8, ' ');
            }
            if (!st.toString().equals(s)) {
                editText.setText(st.toString());
                editText.setSelection(st.length());
            }
        }
    }

    /**
     * 年月选择器
     *
     * @param callback 选择结果回调
     */
    public static void onYearMonthDayPicker(Activity activity, int currMonth, int endMonth, DatePickCallback callback) {
        // Builds a centered year-month picker 80% of the screen wide, limited to dates from
        // 2019-01-01 up to today. It passes currMonth and endMonth to setSelectedItem as the
        // preselected pair and shows the picker at once.
        final DatePicker picker = new DatePicker(activity, 1);
        picker.setGravity(Gravity.CENTER);  // set contents position in window
        picker.setWidth((int) (picker.getScreenWidthPixels() * 0.8));
        picker.setTextColor(ColorUtil.getColor(activity, R.color.gray_343434),
                ColorUtil.getColor(activity, R.color.gray_9E9E9E));// normal color, selected color
        picker.setDividerVisible(false);        // set line around selected item

        picker.setCancelVisible(true);
        picker.setTitleText("请选择时间");
        picker.setTitleTextColor(ColorUtil.getColor(activity, R.color.gray_343434));
        picker.setTitleTextSize(15); // unit SP

        picker.setTopHeight(47);    // set top height of title in pixel
        picker.setSubmitTextColor(ColorUtil.getColor(activity, R.color.gray_333));
        picker.setSubmitTextSize(12);  // unit SP
        picker.setCancelTextColor(ColorUtil.getColor(activity, R.color.gray_333));
        picker.setCancelTextSize(12); // unit SP
        picker.setTopLineColor(ColorUtil.getColor(activity, R.color.divider_list_view));
        picker.setTopLineVisible(true);

        picker.setLabelTextColor(ColorUtil.getColor(activity, R.color.gray_343434));
        picker.setCanceledOnTouchOutside(true);
        picker.setContentPadding(ConvertUtils.toPx(activity, 10), ConvertUtils.toPx(activity, 10)); // set space between label and text
        picker.setUseWeight(true); // set every item same width
        picker.setTopPadding(ConvertUtils.toPx(activity, 10));
        picker.setRangeEnd(DateUtils.getCurrentYear(), DateUtils.getCurrentMonthInt(), DateUtils.getCurrentDayInt());//年月日
        picker.setRangeStart(2019, 1, 1);//年-月-日
        picker.setSelectedItem(currMonth, endMonth);
        picker.setResetWhileWheel(false); // disable reset day when wheel year or month

        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // On confirm, the callback methods run in this order: datePickerYMD with year and
                // month joined by a hyphen, then datePickerM, then datePickerY.
                callback.datePickerYMD(year + "-" + month);
                callback.datePickerM(month);
                callback.datePickerY(year);
            }
        });
        picker.show();
    }

    public void onYearMonthPicker(Activity activity, View view) {
        DatePicker picker = new DatePicker(activity, 1);
        picker.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        picker.setWidth((int) (picker.getScreenWidthPixels() * 0.6));

        picker.setRangeStart(2016, 10, 14);
        picker.setRangeEnd(2020, 11, 11);
        picker.setSelectedItem(2017, 9);

        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {

            }
        });
        picker.show();
    }

    /**
     * 日期选择器 回调
     */
    public interface DatePickCallback {
        void datePickerY(String year);

        void datePickerM(String month);

        void datePickerYMD(String yyyyMM);
    }


    /**
     * 隐藏键盘
     */
    public static void hideSoftwareKeyBoard(Activity activity) {
        // Hides the keyboard using the window token of the focused view. Any exception, including
        // a null focus or a missing service, is printed and not rethrown.
        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);

            imm.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*手机号 中间四位隐藏*/
    public static String phoneHintMiddle(String phone) {
        // Only numbers accepted by IdCardUtils.isPhoneNumber are masked: "13812345678" gives
        // "138****5678". Anything else is returned unchanged.
        if (IdCardUtils.isPhoneNumber(phone))
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        else return phone;
    }

    /**
     * 判断是否有已连接的网络
     */

    public static boolean isNetworkAvailable(Activity activity) {
        // Uses the application context for the service lookup. Returns true as soon as any network
        // reports CONNECTED, printing each network's state and type to standard output along the
        // way. No manager or no networks gives false.
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "===状态===" + info[i].getState());
                    System.out
                            .println(i + "===类型===" + info[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * 获取当前手机系统语言。
     *
     * @return 返回当前系统语言代码。例如：当前设置的是“中文-中国”，则返回“zh”
     */
    public static String getCurrentPhoneLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language;
    }


    /**
     * 根据包名拉起相应的app
     *
     * @param packageName
     * @return
     */
    public static boolean startActivitySafe(Context context, String packageName, Intent intent) {
        // 使用Intent调用第三方应用
        intent.setAction(Intent.ACTION_MAIN);// 动作：启动
        // The caller's intent is changed in place into a launcher MAIN intent limited to
        // packageName. FLAG_ACTIVITY_NEW_TASK lets it start from a context that is not an
        // Activity.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);// 种类：手机里存在的
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(packageName);//指定程序的包名
        // Asks the package manager for launcher activities in that package. If one or more match,
        // the first is set as the explicit component and started, giving true. With no match
        // nothing starts and false is returned; exceptions from startActivity are not caught.
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfo.size() > 0) {
            intent.setComponent(new ComponentName(packageName, resolveInfo.get(0).activityInfo.name));
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 截取视频 第一帧
     * @return Bitmap
     * @throws IOException
     */
    public static Bitmap getVideoThumbnail(String videoPath) throws IOException {
        // Reads a frame from a local video path with no time given. Any runtime failure while
        // setting the source or reading the frame is printed and yields null. The retriever is
        // released in every case, and a failure there is also printed and ignored.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            mmr.setDataSource(videoPath);
            bitmap = mmr.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }finally {
            try {
                mmr.release();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 截取网络视频流 第一帧
     * @param url
     * @return bitmap
     * @throws IOException
     */
    public static Bitmap getNetVideoBitmap(String url) throws IOException {
        // Same as getVideoThumbnail but for a URL, passing an empty header map. Only
        // IllegalArgumentException is caught and gives null; other runtime exceptions still
        // release the retriever in finally, then propagate to the caller.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Bitmap b = null;
        try {
            //根据url获取缩略图
            mmr.setDataSource(url, new HashMap<String, String>());
            //获得第一帧图片
            b = mmr.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            mmr.release();
        }
        return b;
    }

    public static void copy(String value, Context context) {
        // Trims value before putting it on the clipboard, so value must not be null.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(value.trim());
    }

    public static String paste(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the clipboard text trimmed. This calls toString on getText, so it relies on the
        // clipboard holding text.
        return cm.getText().toString().trim();
    }
}
