/*
 * Holds one message record: ID, title, summary, content, type, phone, user ID and two time
 * strings, plus an expand flag. Accessors only store and return values.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

/**
 * 消息数据返回实体模型
 */
public class MessageModel implements Serializable {

    private String fMsgContent;
    private String fMsgID;
    private String fPhone;
    /**
     * An int whose values are not interpreted here; it reads 0 if never set.
     */
    private int fType;
    /**
     * fInviteTime and fDatetime are kept as raw strings; nothing parses or orders them.
     */
    private String fInviteTime;
    private String fUserID;
    private String fMsgTitle;
    private String fDatetime;
    private String fSummary;
    /**
     * Not transient, so Java serialization carries this flag along with the message fields, and a
     * deserialized copy keeps the value it had.
     */
    private boolean expand; //是否展开 默认为 false

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getFMsgContent() {
        return fMsgContent;
    }

    public void setFMsgContent(String fMsgContent) {
        this.fMsgContent = fMsgContent;
    }

    public String getFMsgID() {
        return fMsgID;
    }

    public void setFMsgID(String fMsgID) {
        this.fMsgID = fMsgID;
    }

    public String getFPhone() {
        return fPhone;
    }

    public void setFPhone(String fPhone) {
        this.fPhone = fPhone;
    }

    public int getFType() {
        return fType;
    }

    public void setFType(int fType) {
        this.fType = fType;
    }

    public String getFInviteTime() {
        return fInviteTime;
    }

    public void setFInviteTime(String fInviteTime) {
        this.fInviteTime = fInviteTime;
    }

    public String getFUserID() {
        return fUserID;
    }

    public void setFUserID(String fUserID) {
        this.fUserID = fUserID;
    }

    public String getFMsgTitle() {
        return fMsgTitle;
    }

    public void setFMsgTitle(String fMsgTitle) {
        this.fMsgTitle = fMsgTitle;
    }

    public String getFDatetime() {
        return fDatetime;
    }

    public void setFDatetime(String fDatetime) {
        this.fDatetime = fDatetime;
    }

    public String getFSummary() {
        return fSummary;
    }

    public void setFSummary(String fSummary) {
        this.fSummary = fSummary;
    }
}
