/*
 * Plain holder of the account fields. All are private with getters, and only nickName, mobile and
 * the real-name flag have setters, so only those can change on an existing object.
 */
package com.teldalio.kid.market.app.entity;

/**
 * 登录用户信息：登录、注册和用户首页接口返回，整个保存在 UserSession 里。
 */
public class AccountModel {

    private String fUserID;
    private String token;
    private String username;
    private String nickName;
    private String mobile;
    private String avatar;
    private String alipay;
    private String wxOpenId;
    private String referralCode;
    /**
     * collectNum is an int while most fields are strings, so an unset value reads as 0 rather than
     * null.
     */
    private int collectNum;
    /**
     * "1" 已实名认证，"0" 未认证
     */
    private String fIsRealNameAuth;
    private int isbindCardPwd;
    private int ischeck;
    private String rejectReason;
    private String relUserName;
    private String relUserMobile;
    private String relUserNameAvatar;

    public String getFUserID() {
        return fUserID;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public int getCollectNum() {
        return collectNum;
    }

    /**
     * Returns the raw string, so callers compare it with "1" as text; it is null if never set.
     */
    public String getFIsRealNameAuth() {
        return fIsRealNameAuth;
    }

    /**
     * Changes only this object's field; nothing here stores it anywhere else.
     */
    public void setFIsRealNameAuth(String fIsRealNameAuth) {
        this.fIsRealNameAuth = fIsRealNameAuth;
    }

    public int getIsbindCardPwd() {
        return isbindCardPwd;
    }

    public int getIscheck() {
        return ischeck;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getRelUserName() {
        return relUserName;
    }

    public String getRelUserMobile() {
        return relUserMobile;
    }

    public String getRelUserNameAvatar() {
        return relUserNameAvatar;
    }
}
