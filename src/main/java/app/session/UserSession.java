/*
 * Every getter and setter reads or writes one key of a single private preferences file, opened
 * again on each call. Setters use apply, so the in-memory value changes at once and the disk write
 * happens later. The account is stored as Gson JSON text and parsed again on every read, so each
 * call returns a new object.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.teldalio.kid.market.app.entity.AccountModel;

import java.util.HashSet;
import java.util.Set;

/**
 * 当前登录用户的会话：登录状态、token、账号信息和店铺状态，保存在 SharedPreferences 里，
 * 应用重启后仍在。Context 取自 Application 初始化的 utilcode Utils，无需另行初始化。
 */
public class UserSession {

    private static final String PREFS_NAME = "user_session";
    private static final String KEY_LOGINED = "logined";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_SHOP_STATUS = "shop_status";
    private static final String KEY_BIND_CARD_PWD = "isbind_card_pwd";
    private static final String KEY_REJECT_REASON = "reject_reason";
    private static final String KEY_FIRST_SHARE = "first_share";
    private static final String KEY_PAY_TYPE = "pay_type";
    private static final String KEY_COOKIE = "cookie";

    private static final Gson gson = new Gson();

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLogined() {
        return prefs().getBoolean(KEY_LOGINED, false);
    }

    public static void setLogined(boolean logined) {
        prefs().edit().putBoolean(KEY_LOGINED, logined).apply();
    }

    public static String getToken() {
        // Returns an empty string, not null, when no token is saved.
        return prefs().getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * 未保存过账号信息时为 null
     */
    public static AccountModel getAccountModel() {
        // Passing null to setAccountModel stores Gson's text null, and that text also reads back
        // as null here.
        String json = prefs().getString(KEY_ACCOUNT, null);
        return json == null ? null : gson.fromJson(json, AccountModel.class);
    }

    public static void setAccountModel(AccountModel accountModel) {
        prefs().edit().putString(KEY_ACCOUNT, gson.toJson(accountModel)).apply();
    }

    /**
     * 店铺状态：0 未申请，1 审核中，2 已开通，3 未通过
     */
    public static int getShopStatus() {
        // A fresh install and a cleared session both report 0.
        return prefs().getInt(KEY_SHOP_STATUS, 0);
    }

    public static void setShopStatus(int shopStatus) {
        prefs().edit().putInt(KEY_SHOP_STATUS, shopStatus).apply();
    }

    /**
     * 是否已设置支付密码：0 未设置，1 已设置
     */
    public static int getIsbindCardPwd() {
        return prefs().getInt(KEY_BIND_CARD_PWD, 0);
    }

    public static void setIsbindCardPwd(int isbindCardPwd) {
        prefs().edit().putInt(KEY_BIND_CARD_PWD, isbindCardPwd).apply();
    }

    /**
     * 店铺申请未通过的原因
     */
    public static String getRejectReason() {
        return prefs().getString(KEY_REJECT_REASON, "");
    }

    public static void setRejectReason(String rejectReason) {
        prefs().edit().putString(KEY_REJECT_REASON, rejectReason).apply();
    }

    /**
     * 当前用户的 id，取自保存的账号信息；未登录时为 null
     */
    public static String getUserId() {
        AccountModel accountModel = getAccountModel();
        // Parses the stored JSON on each call. The result is also null when the stored account has
        // no user id.
        return accountModel == null ? null : accountModel.getFUserID();
    }

    /**
     * 是否第一次分享（第一次时显示分享说明）
     */
    public static boolean isFirstShare() {
        // Defaults to true, so a fresh install or a session after logout counts as a first share.
        return prefs().getBoolean(KEY_FIRST_SHARE, true);
    }

    public static void setFirstShare(boolean firstShare) {
        prefs().edit().putBoolean(KEY_FIRST_SHARE, firstShare).apply();
    }

    /**
     * 最近一次发起支付的方式
     */
    public static void setPayType(int payType) {
        prefs().edit().putInt(KEY_PAY_TYPE, payType).apply();
    }

    /**
     * 请求要带的 Cookie；没有时为 null
     */
    public static HashSet<String> getCookie() {
        Set<String> cookies = prefs().getStringSet(KEY_COOKIE, null);
        // The stored set must not be modified, so a copy is returned that callers may change
        // freely.
        return cookies == null ? null : new HashSet<>(cookies);
    }

    /**
     * 退出登录：清除整个会话
     */
    public static void logout() {
        // Clears every key in this file, not only the login keys. The token, account, shop status,
        // cookie, first-share flag and pay type all return to their defaults.
        prefs().edit().clear().apply();
    }
}
