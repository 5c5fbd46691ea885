/*
 * Holds an order as plain serializable data: discount rate, order type, customer ID, printer flag,
 * paid amount, status and remark, plus a list of OrderDetailBean lines that each carry ColorBean
 * entries. Unlike KDOrderModel, it carries no order or detail IDs, keeps the status as an int, and
 * identifies colors by fMatColorID. The accessors only store and return values.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;
import java.util.List;

public class KDOrderQueModel implements Serializable {
    /**
     * Stored as given; nothing here applies the rate to fPayAmount or to any line price.
     */
    private double fDiscountRate; //折扣
    private int fKOrderType; //订单类型
    private String fUserBillingID; //客户ID
    private int fIsBluetooth; //是否使用蓝牙打印机
    private double fPayAmount; //实付金额
    /**
     * An int here, while KDOrderModel keeps fOrderStatus as text.
     */
    private int fOrderStatus; //订单状态
    private String fRemark; //备注
    /**
     * Null until setOrderDetails is called; the setter keeps the caller's list reference.
     */
    private List<OrderDetailBean> orderDetails;

    public double getfDiscountRate() {
        return fDiscountRate;
    }

    public void setfDiscountRate(double fDiscountRate) {
        this.fDiscountRate = fDiscountRate;
    }

    public int getfKOrderType() {
        return fKOrderType;
    }

    public void setfKOrderType(int fKOrderType) {
        this.fKOrderType = fKOrderType;
    }

    public String getfUserBillingID() {
        return fUserBillingID;
    }

    public void setfUserBillingID(String fUserBillingID) {
        this.fUserBillingID = fUserBillingID;
    }

    public int getfIsBluetooth() {
        return fIsBluetooth;
    }

    public void setfIsBluetooth(int fIsBluetooth) {
        this.fIsBluetooth = fIsBluetooth;
    }

    public double getfPayAmount() {
        return fPayAmount;
    }

    public void setfPayAmount(double fPayAmount) {
        this.fPayAmount = fPayAmount;
    }

    public int getfOrderStatus() {
        return fOrderStatus;
    }

    public void setfOrderStatus(int fOrderStatus) {
        this.fOrderStatus = fOrderStatus;
    }

    public String getfRemark() {
        return fRemark;
    }

    public void setfRemark(String fRemark) {
        this.fRemark = fRemark;
    }

    public List<OrderDetailBean> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<OrderDetailBean> orderDetails) {
        this.orderDetails = orderDetails;
    }

    /**
     * Its fields are package-private, so code in the same package can read or change them directly
     * without going through the accessors.
     */
    public static class OrderDetailBean implements Serializable {
        String fMatCode; //面料编码
        String fMatName; //面料名称
        String fMeasureName; //单位
        String fMatID;
        double fPrice; //单价
        /**
         * Each entry gives one color's count. Nothing multiplies fPrice by these counts; for
         * example, price 12.5 with counts 3 and 4 yields no stored total.
         */
        List<ColorBean> colors; //面料颜色数量

        public String getfMatID() {
            return fMatID;
        }

        public void setfMatID(String fMatID) {
            this.fMatID = fMatID;
        }

        public double getfPrice() {
            return fPrice;
        }

        public void setfPrice(double fPrice) {
            this.fPrice = fPrice;
        }

        public String getfMatCode() {
            return fMatCode;
        }

        public void setfMatCode(String fMatCode) {
            this.fMatCode = fMatCode;
        }

        public String getfMatName() {
            return fMatName;
        }

        public void setfMatName(String fMatName) {
            this.fMatName = fMatName;
        }

        public String getfMeasureName() {
            return fMeasureName;
        }

        public void setfMeasureName(String fMeasureName) {
            this.fMeasureName = fMeasureName;
        }

        public List<ColorBean> getColors() {
            return colors;
        }

        public void setColors(List<ColorBean> colors) {
            this.colors = colors;
        }
    }

    /**
     * A sibling of OrderDetailBean rather than nested in it, so it is addressed as
     * KDOrderQueModel.ColorBean. Like OrderDetailBean, its fields are package-private.
     */
    public static class ColorBean implements Serializable {
        String fMatColorID; //面料颜色ID
        String fColorName; //颜色名称
        int fNum; //数量

        public String getfMatColorID() {
            return fMatColorID;
        }

        public void setfMatColorID(String fMatColorID) {
            this.fMatColorID = fMatColorID;
        }

        public String getfColorName() {
            return fColorName;
        }

        public void setfColorName(String fColorName) {
            this.fColorName = fColorName;
        }

        public int getfNum() {
            return fNum;
        }

        public void setfNum(int fNum) {
            this.fNum = fNum;
        }
    }
}
