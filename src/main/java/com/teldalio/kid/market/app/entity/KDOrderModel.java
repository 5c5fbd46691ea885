/*
 * Holds one order record as plain serializable data, nested three levels deep: order fields, then
 * a list of OrderDetailsBean lines, then each line's list of ColorsBean entries. The levels are
 * linked both by containment and by repeated ID fields: fKOrderID in each detail and
 * fKOrderDetailID in each color. Accessors only read and write fields. Nothing validates, totals
 * or cross-checks values. Setters store the list reference they are given, so later changes to
 * that list show through.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;
import java.util.List;

public class KDOrderModel implements Serializable {

    /**
     * Kept as an int flag rather than a boolean; this class never interprets its values.
     */
    private int fIsBluetooth;
private String fKOrderCode;
private String fKOrderID;
private String fCreateTime;
private int fMatNum;
private int fNum;
/**
 * Held as text here, while KDOrderQueModel holds fOrderStatus as an int, so moving a status
 * between the two needs a parse or a format step.
 */
private String fOrderStatus;
/**
 * fPayAmount and fTotalAmount are independent doubles that default to 0.0 when unset; nothing here
 * derives one from the other or from the detail prices.
 */
private double fPayAmount;
private String fRemark;
private double fTotalAmount;
private String fUserBillingID;
private String fUserID;
/**
 * Null until setOrderDetails is called.
 */
private List<OrderDetailsBean> orderDetails;

    @Override
    public String toString() {
        // Concatenates the scalar fields only, wrapping the string ones in single quotes; an unset
        // fRemark prints as fRemark='null' and fNum=3 prints as ", fNum=3". The orderDetails list
        // is not included, so detail and color data never appear in this text.
        return "KDOrderModel{" +
                "fIsBluetooth=" + fIsBluetooth +
                ", fKOrderCode='" + fKOrderCode + '\'' +
                ", fKOrderID='" + fKOrderID + '\'' +
                ", fCreateTime='" + fCreateTime + '\'' +
                ", fMatNum=" + fMatNum +
                ", fNum=" + fNum +
                ", fOrderStatus='" + fOrderStatus + '\'' +
                ", fPayAmount=" + fPayAmount +
                ", fRemark='" + fRemark + '\'' +
                ", fTotalAmount=" + fTotalAmount +
                ", fUserBillingID='" + fUserBillingID + '\'' +
                ", fUserID='" + fUserID + '\'' +
                '}';
    }

    /**
     * The fCreateTime accessors use a lower-case f prefix while the other order accessors use an
     * upper-case F, so anything that maps properties from accessor names sees a different casing
     * for this one.
     */
    public String getfCreateTime() {
        return fCreateTime;
    }

    public void setfCreateTime(String fCreateTime) {
        this.fCreateTime = fCreateTime;
    }

    public int getFIsBluetooth() {
        return fIsBluetooth;
    }

    public void setFIsBluetooth(int fIsBluetooth) {
        this.fIsBluetooth = fIsBluetooth;
    }

    public String getFKOrderCode() {
        return fKOrderCode;
    }

    public void setFKOrderCode(String fKOrderCode) {
        this.fKOrderCode = fKOrderCode;
    }

    public String getFKOrderID() {
        return fKOrderID;
    }

    public void setFKOrderID(String fKOrderID) {
        this.fKOrderID = fKOrderID;
    }

    public int getFMatNum() {
        return fMatNum;
    }

    public void setFMatNum(int fMatNum) {
        this.fMatNum = fMatNum;
    }

    public int getFNum() {
        return fNum;
    }

    public void setFNum(int fNum) {
        this.fNum = fNum;
    }

    public String getFOrderStatus() {
        return fOrderStatus;
    }

    public void setFOrderStatus(String fOrderStatus) {
        this.fOrderStatus = fOrderStatus;
    }

    public double getFPayAmount() {
        return fPayAmount;
    }

    public void setFPayAmount(double fPayAmount) {
        this.fPayAmount = fPayAmount;
    }

    public String getFRemark() {
        return fRemark;
    }

    public void setFRemark(String fRemark) {
        this.fRemark = fRemark;
    }

    public double getFTotalAmount() {
        return fTotalAmount;
    }

    public void setFTotalAmount(double fTotalAmount) {
        this.fTotalAmount = fTotalAmount;
    }

    public String getFUserBillingID() {
        return fUserBillingID;
    }

    public void setFUserBillingID(String fUserBillingID) {
        this.fUserBillingID = fUserBillingID;
    }

    public String getFUserID() {
        return fUserID;
    }

    public void setFUserID(String fUserID) {
        this.fUserID = fUserID;
    }

    public List<OrderDetailsBean> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<OrderDetailsBean> orderDetails) {
        this.orderDetails = orderDetails;
    }

    /**
     * Static nested, so instances hold no reference to an enclosing order and serialize on their
     * own.
     */
    public static class OrderDetailsBean implements Serializable {

        /**
         * fMainUrl and fMainUrlType are declared ahead of the other fields and use lower-case-f
         * accessors, unlike the rest of this class.
         */
        private String fMainUrl;
        private String fMainUrlType;

        public String getfMainUrl() {
            return fMainUrl;
        }

        public void setfMainUrl(String fMainUrl) {
            this.fMainUrl = fMainUrl;
        }

        public String getfMainUrlType() {
            return fMainUrlType;
        }

        public void setfMainUrlType(String fMainUrlType) {
            this.fMainUrlType = fMainUrlType;
        }

        private String fKOrderDetailID;
        /**
         * Repeats the parent order's ID, but nothing keeps it equal to the enclosing
         * KDOrderModel's fKOrderID.
         */
        private String fKOrderID;
        private String fMatCode;
        private String fMatID;
        private String fMatName;
        private String fMeasureName;
        /**
         * A per-line double price; no line total is computed from it and the color counts.
         */
        private double fPrice;
        /**
         * Null until setColors is called.
         */
        private List<ColorsBean> colors;

        public String getFKOrderDetailID() {
            return fKOrderDetailID;
        }

        public void setFKOrderDetailID(String fKOrderDetailID) {
            this.fKOrderDetailID = fKOrderDetailID;
        }

        public String getFKOrderID() {
            return fKOrderID;
        }

        public void setFKOrderID(String fKOrderID) {
            this.fKOrderID = fKOrderID;
        }

        public String getFMatCode() {
            return fMatCode;
        }

        public void setFMatCode(String fMatCode) {
            this.fMatCode = fMatCode;
        }

        public String getFMatID() {
            return fMatID;
        }

        public void setFMatID(String fMatID) {
            this.fMatID = fMatID;
        }

        public String getFMatName() {
            return fMatName;
        }

        public void setFMatName(String fMatName) {
            this.fMatName = fMatName;
        }

        public String getFMeasureName() {
            return fMeasureName;
        }

        public void setFMeasureName(String fMeasureName) {
            this.fMeasureName = fMeasureName;
        }

        public double getFPrice() {
            return fPrice;
        }

        public void setFPrice(double fPrice) {
            this.fPrice = fPrice;
        }

        public List<ColorsBean> getColors() {
            return colors;
        }

        public void setColors(List<ColorsBean> colors) {
            this.colors = colors;
        }

        /**
         * Nested inside OrderDetailsBean, so it is addressed as
         * KDOrderModel.OrderDetailsBean.ColorsBean. It links back to its line through
         * fKOrderDetailID rather than carrying the fMatColorID used by KDOrderQueModel.ColorBean.
         */
        public static class ColorsBean implements Serializable {

            private String fColorName;
            private String fKOrderDetailColorID;
            private String fKOrderDetailID;
            /**
             * A per-color count that is independent of the order-level fNum and fMatNum; nothing
             * sums the color counts into those fields.
             */
            private int fNum;

            public String getFColorName() {
                return fColorName;
            }

            public void setFColorName(String fColorName) {
                this.fColorName = fColorName;
            }

            public String getFKOrderDetailColorID() {
                return fKOrderDetailColorID;
            }

            public void setFKOrderDetailColorID(String fKOrderDetailColorID) {
                this.fKOrderDetailColorID = fKOrderDetailColorID;
            }

            public String getFKOrderDetailID() {
                return fKOrderDetailID;
            }

            public void setFKOrderDetailID(String fKOrderDetailID) {
                this.fKOrderDetailID = fKOrderDetailID;
            }

            public int getFNum() {
                return fNum;
            }

            public void setFNum(int fNum) {
                this.fNum = fNum;
            }
        }
    }


}
