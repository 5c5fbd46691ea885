/*
 * Holds a full order record as plain getters and setters: ids, a title, money and times as
 * strings, recipient contact and address, delivery and logistics data, a nullable status and a
 * list of BrandsBean groups. There is no parcel support and no logic here, so every value is
 * returned exactly as it was set.
 */
package com.teldalio.kid.market.app.entity;

import java.util.ArrayList;

public class OrderModel {


    private String fOrderID;
    private String fOrderCode;
    private String fSerialCode;
    private String fTitle;
    /**
     * fAmount, freight and fTotalAmount are all Strings. Any sum or comparison must parse them
     * first, and this class does not tie one to another.
     */
    private String fAmount;
    private String fUserID;
    private String freight;
    /**
     * Times are kept as text, and no format is enforced here.
     */
    private String fCreateTime;
    private String fPayTime;
    private String fDeliveryTime;
    private String fDeliveryID;
    /**
     * The status is an Integer rather than an int, so an absent status stays null instead of
     * becoming 0. Callers that unbox it must check for null.
     */
    private Integer fOrderStatus;
    private String fRecipient;
    private String fMobile;
    private String fAddress;
    private String fLogisticsCode;
    private String fRemark;
    private String fDeliveryName;
    /**
     * The getter returns this same list and the setter stores the caller's list, so changes made
     * through either one show up in this order.
     */
    private ArrayList<BrandsBean> brands;
    private String fTotalAmount;

    public String getfOrderID() {
        return fOrderID;
    }

    public void setfOrderID(String fOrderID) {
        this.fOrderID = fOrderID;
    }

    public String getfOrderCode() {
        return fOrderCode;
    }

    public void setfOrderCode(String fOrderCode) {
        this.fOrderCode = fOrderCode;
    }

    public String getfSerialCode() {
        return fSerialCode;
    }

    public void setfSerialCode(String fSerialCode) {
        this.fSerialCode = fSerialCode;
    }

    public String getfTitle() {
        return fTitle;
    }

    public void setfTitle(String fTitle) {
        this.fTitle = fTitle;
    }

    public String getfAmount() {
        return fAmount;
    }

    public void setfAmount(String fAmount) {
        this.fAmount = fAmount;
    }

    public String getfUserID() {
        return fUserID;
    }

    public void setfUserID(String fUserID) {
        this.fUserID = fUserID;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getfCreateTime() {
        return fCreateTime;
    }

    public void setfCreateTime(String fCreateTime) {
        this.fCreateTime = fCreateTime;
    }

    public String getfPayTime() {
        return fPayTime;
    }

    public void setfPayTime(String fPayTime) {
        this.fPayTime = fPayTime;
    }

    public String getfDeliveryTime() {
        return fDeliveryTime;
    }

    public void setfDeliveryTime(String fDeliveryTime) {
        this.fDeliveryTime = fDeliveryTime;
    }

    public String getfDeliveryID() {
        return fDeliveryID;
    }

    public void setfDeliveryID(String fDeliveryID) {
        this.fDeliveryID = fDeliveryID;
    }

    /**
     * May return null; unboxing to int without a check throws NullPointerException.
     */
    public Integer getfOrderStatus() {
        return fOrderStatus;
    }

    public void setfOrderStatus(Integer fOrderStatus) {
        this.fOrderStatus = fOrderStatus;
    }

    public String getfRecipient() {
        return fRecipient;
    }

    public void setfRecipient(String fRecipient) {
        this.fRecipient = fRecipient;
    }

    public String getfMobile() {
        return fMobile;
    }

    public void setfMobile(String fMobile) {
        this.fMobile = fMobile;
    }

    public String getfAddress() {
        return fAddress;
    }

    public void setfAddress(String fAddress) {
        this.fAddress = fAddress;
    }

    public String getfLogisticsCode() {
        return fLogisticsCode;
    }

    public void setfLogisticsCode(String fLogisticsCode) {
        this.fLogisticsCode = fLogisticsCode;
    }

    public String getfRemark() {
        return fRemark;
    }

    public void setfRemark(String fRemark) {
        this.fRemark = fRemark;
    }

    public String getfDeliveryName() {
        return fDeliveryName;
    }

    public void setfDeliveryName(String fDeliveryName) {
        this.fDeliveryName = fDeliveryName;
    }

    public ArrayList<BrandsBean> getBrands() {
        return brands;
    }

    public void setBrands(ArrayList<BrandsBean> brands) {
        this.brands = brands;
    }

    public String getfTotalAmount() {
        return fTotalAmount;
    }

    public void setfTotalAmount(String fTotalAmount) {
        this.fTotalAmount = fTotalAmount;
    }

}
