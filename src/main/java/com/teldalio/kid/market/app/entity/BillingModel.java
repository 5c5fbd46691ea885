/*
 * Serializable record of one billing entry: its ID, mobile number, customer name, region, detailed
 * address, creation time and a URL, all kept as strings. It only stores and returns values; every
 * field starts null until a setter runs, and fCreateTime stays the string it was given, with no
 * date parsing.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

/**
 * Java serialization writes all seven fields, since none is transient or static.
 */
public class BillingModel implements Serializable {

    private String fUserBillingID;
    private String fMobile;
    private String fCustomerName;
    private String fRegionName;
    private String fDetailAddr;
    private String fCreateTime;
    private String fUrl;

    public String getfCreateTime() {
        return fCreateTime;
    }

    public void setfCreateTime(String fCreateTime) {
        this.fCreateTime = fCreateTime;
    }

    public String getfUrl() {
        return fUrl;
    }

    public void setfUrl(String fUrl) {
        this.fUrl = fUrl;
    }

    public String getfMobile() {
        return fMobile;
    }

    public void setfMobile(String fMobile) {
        this.fMobile = fMobile;
    }

    public String getfCustomerName() {
        return fCustomerName;
    }

    public void setfCustomerName(String fCustomerName) {
        this.fCustomerName = fCustomerName;
    }

    public String getfRegionName() {
        return fRegionName;
    }

    public void setfRegionName(String fRegionName) {
        this.fRegionName = fRegionName;
    }

    public String getfDetailAddr() {
        return fDetailAddr;
    }

    public void setfDetailAddr(String fDetailAddr) {
        this.fDetailAddr = fDetailAddr;
    }

    public String getfUserBillingID() {
        return fUserBillingID;
    }

    public void setfUserBillingID(String fUserBillingID) {
        this.fUserBillingID = fUserBillingID;
    }
}
