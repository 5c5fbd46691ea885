/*
 * Serializable goods record with descriptive strings, identifiers, prices, int flags, a list of
 * nested PicsBean pictures and a list of GoodsColorModel colors. Every accessor reads or writes a
 * single field with no validation, conversion or copying, so the object is only as consistent as
 * the code that fills it. PicsBean is a static nested type, so it carries no hidden link to an
 * outer instance and can be created and serialized on its own.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping a field changes it, and streams written before the change then fail
 * to read back.
 */
public class ReleaseGoodsModel implements Serializable {

    private String fMainUrl;
    private String fMainUrlType;
    private String fMatBrandID;
    private String fMatCode;
    private String fMatID;
    private String fMatName;
    private String fMatTypeCode;
    private String fMatTypeID;
    private String fMatTypeName;
    private String fMaterialID;
    private String fMaterialName;
    private String fMeasureID;
    private String fMeasureName;
    /**
     * The price fields mix types: fPrice, fCommissionPrice and fCostPrice are doubles, while
     * fSpecialPrice and fBookPrice are ints. Casting a double price into an int field drops the
     * fraction, so 19.9 becomes 19.
     */
    private double fPrice;
    private String fSeasonID;
    private String fSerialCode;
    /**
     * fSpecialOffer is text, while fIsSpecial and fSpecialPrice are ints; the class itself ties
     * none of these together.
     */
    private String fSpecialOffer;
    private int fSpecialPrice;
    private String fUnitID;
    private String fUserID;
    private String fUserMatID;
    private String fVideoUrl;
    private String fYearID;
    private double fCommissionPrice;

    private double fCostPrice;
    private String fDetailDesc;
    /**
     * An int with no range check, so any value is stored as given and a fractional rate cannot be
     * held.
     */
    private int fDiscountRate;
    /**
     * The fIs* values are ints rather than booleans, and this class compares them to nothing, so
     * the meaning of each value rests with the callers.
     */
    private int fIsCheck;
    private int fIsDelete;
    private int fIsSpecial;
    private int fIsStop;
    private String fRemark;
    private int fBookPrice;//预购价格
    private String fBrandName;
    private String fCreateTime;

    /**
     * Both lists stay null until their setters run, and the setters keep the caller's list itself
     * rather than a copy.
     */
    private List<PicsBean> pics;
    private List<GoodsColorModel> colors;

    /**
     * Unlike the getF/setF style of the other accessors, this pair keeps a lowercase f. Bean tools
     * that derive property names from accessors therefore report it as fRemark, while the others
     * come out with an uppercase F, such as FBookPrice.
     */
    public String getfRemark() {
        return fRemark;
    }

    public void setfRemark(String fRemark) {
        this.fRemark = fRemark;
    }

    public List<GoodsColorModel> getColors() {
        return colors;
    }

    public void setColors(List<GoodsColorModel> colors) {
        this.colors = colors;
    }

    /**
     * A fresh instance returns 0 here, the same as an explicitly set zero, since the field is a
     * primitive int.
     */
    public int getFBookPrice() {
        return fBookPrice;
    }

    public void setFBookPrice(int fBookPrice) {
        this.fBookPrice = fBookPrice;
    }

    public String getFBrandName() {
        return fBrandName;
    }

    public void setFBrandName(String fBrandName) {
        this.fBrandName = fBrandName;
    }

    public double getFCommissionPrice() {
        return fCommissionPrice;
    }

    public void setFCommissionPrice(double fCommissionPrice) {
        this.fCommissionPrice = fCommissionPrice;
    }

    public double getFCostPrice() {
        return fCostPrice;
    }

    public void setFCostPrice(double fCostPrice) {
        this.fCostPrice = fCostPrice;
    }

    public String getFCreateTime() {
        return fCreateTime;
    }

    public void setFCreateTime(String fCreateTime) {
        this.fCreateTime = fCreateTime;
    }

    public String getFDetailDesc() {
        return fDetailDesc;
    }

    public void setFDetailDesc(String fDetailDesc) {
        this.fDetailDesc = fDetailDesc;
    }

    public int getFDiscountRate() {
        return fDiscountRate;
    }

    public void setFDiscountRate(int fDiscountRate) {
        this.fDiscountRate = fDiscountRate;
    }

    public int getFIsCheck() {
        return fIsCheck;
    }

    public void setFIsCheck(int fIsCheck) {
        this.fIsCheck = fIsCheck;
    }

    public int getFIsDelete() {
        return fIsDelete;
    }

    public void setFIsDelete(int fIsDelete) {
        this.fIsDelete = fIsDelete;
    }

    public int getFIsSpecial() {
        return fIsSpecial;
    }

    public void setFIsSpecial(int fIsSpecial) {
        this.fIsSpecial = fIsSpecial;
    }

    public int getFIsStop() {
        return fIsStop;
    }

    public void setFIsStop(int fIsStop) {
        this.fIsStop = fIsStop;
    }

    public String getFMainUrl() {
        return fMainUrl;
    }

    public void setFMainUrl(String fMainUrl) {
        this.fMainUrl = fMainUrl;
    }

    public String getFMainUrlType() {
        return fMainUrlType;
    }

    public void setFMainUrlType(String fMainUrlType) {
        this.fMainUrlType = fMainUrlType;
    }

    public String getFMatBrandID() {
        return fMatBrandID;
    }

    public void setFMatBrandID(String fMatBrandID) {
        this.fMatBrandID = fMatBrandID;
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

    public String getFMatTypeCode() {
        return fMatTypeCode;
    }

    public void setFMatTypeCode(String fMatTypeCode) {
        this.fMatTypeCode = fMatTypeCode;
    }

    public String getFMatTypeID() {
        return fMatTypeID;
    }

    public void setFMatTypeID(String fMatTypeID) {
        this.fMatTypeID = fMatTypeID;
    }

    public String getFMatTypeName() {
        return fMatTypeName;
    }

    public void setFMatTypeName(String fMatTypeName) {
        this.fMatTypeName = fMatTypeName;
    }

    public String getFMaterialID() {
        return fMaterialID;
    }

    public void setFMaterialID(String fMaterialID) {
        this.fMaterialID = fMaterialID;
    }

    public String getFMaterialName() {
        return fMaterialName;
    }

    public void setFMaterialName(String fMaterialName) {
        this.fMaterialName = fMaterialName;
    }

    public String getFMeasureID() {
        return fMeasureID;
    }

    public void setFMeasureID(String fMeasureID) {
        this.fMeasureID = fMeasureID;
    }

    public String getFMeasureName() {
        return fMeasureName;
    }

    public void setFMeasureName(String fMeasureName) {
        this.fMeasureName = fMeasureName;
    }

    /**
     * Returns the double as stored; no rounding is applied here, so display code has to format it.
     */
    public double getFPrice() {
        return fPrice;
    }

    public void setFPrice(double fPrice) {
        this.fPrice = fPrice;
    }

    public String getFSeasonID() {
        return fSeasonID;
    }

    public void setFSeasonID(String fSeasonID) {
        this.fSeasonID = fSeasonID;
    }

    public String getFSerialCode() {
        return fSerialCode;
    }

    public void setFSerialCode(String fSerialCode) {
        this.fSerialCode = fSerialCode;
    }

    public String getFSpecialOffer() {
        return fSpecialOffer;
    }

    public void setFSpecialOffer(String fSpecialOffer) {
        this.fSpecialOffer = fSpecialOffer;
    }

    public int getFSpecialPrice() {
        return fSpecialPrice;
    }

    public void setFSpecialPrice(int fSpecialPrice) {
        this.fSpecialPrice = fSpecialPrice;
    }

    public String getFUnitID() {
        return fUnitID;
    }

    public void setFUnitID(String fUnitID) {
        this.fUnitID = fUnitID;
    }

    public String getFUserID() {
        return fUserID;
    }

    public void setFUserID(String fUserID) {
        this.fUserID = fUserID;
    }

    public String getFUserMatID() {
        return fUserMatID;
    }

    public void setFUserMatID(String fUserMatID) {
        this.fUserMatID = fUserMatID;
    }

    public String getFVideoUrl() {
        return fVideoUrl;
    }

    public void setFVideoUrl(String fVideoUrl) {
        this.fVideoUrl = fVideoUrl;
    }

    public String getFYearID() {
        return fYearID;
    }

    public void setFYearID(String fYearID) {
        this.fYearID = fYearID;
    }

    /**
     * Returns the stored list itself, so callers that add or remove pictures change this object's
     * state directly.
     */
    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    /**
     * Picture entry for the pics list. It is Serializable so that serializing the outer model can
     * also write its pictures, and it holds its own fMatID, which nothing here checks against the
     * outer fMatID.
     */
    public static class PicsBean implements Serializable {
        /**
         * fIsMain is an int flag, and no rule here limits how many entries in a list carry a
         * nonzero value.
         */
        private int fIsMain;
        private String fMatID;
        private String fMatPicID;
        /**
         * fSeq is a plain int; the list is not sorted by it here, so ordering by fSeq is up to
         * callers.
         */
        private int fSeq;
        private String fTitle;
        private String fTypeCode;
        private String fTypeID;
        /**
         * fTypeCode, fTypeID and fTypeValue are kept as three separate strings with no lookup
         * between them.
         */
        private String fTypeValue;
        private String fUrl;

        public int getFIsMain() {
            return fIsMain;
        }

        public void setFIsMain(int fIsMain) {
            this.fIsMain = fIsMain;
        }

        public String getFMatID() {
            return fMatID;
        }

        public void setFMatID(String fMatID) {
            this.fMatID = fMatID;
        }

        public String getFMatPicID() {
            return fMatPicID;
        }

        public void setFMatPicID(String fMatPicID) {
            this.fMatPicID = fMatPicID;
        }

        public int getFSeq() {
            return fSeq;
        }

        public void setFSeq(int fSeq) {
            this.fSeq = fSeq;
        }

        public String getFTitle() {
            return fTitle;
        }

        public void setFTitle(String fTitle) {
            this.fTitle = fTitle;
        }

        public String getFTypeCode() {
            return fTypeCode;
        }

        public void setFTypeCode(String fTypeCode) {
            this.fTypeCode = fTypeCode;
        }

        public String getFTypeID() {
            return fTypeID;
        }

        public void setFTypeID(String fTypeID) {
            this.fTypeID = fTypeID;
        }

        public String getFTypeValue() {
            return fTypeValue;
        }

        public void setFTypeValue(String fTypeValue) {
            this.fTypeValue = fTypeValue;
        }

        public String getFUrl() {
            return fUrl;
        }

        /**
         * Like the other setters, it stores the url string unchanged, null included.
         */
        public void setFUrl(String fUrl) {
            this.fUrl = fUrl;
        }
    }
}
