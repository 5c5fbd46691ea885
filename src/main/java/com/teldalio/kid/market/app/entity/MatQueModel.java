/*
 * Holds one record: ID and code strings, three price values kept as text, a video URL, and lists
 * of PicModel and ColorModel. Accessors only store and return values. Nothing parses the prices or
 * checks the lists.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;
import java.util.List;

public class MatQueModel implements Serializable {

    private String fMatID;
    private String fMatCode;
    private String fMatName;
    private String fMatBrandID;
    private String fMaterialID;
    /**
     * fPrice, fCostPrice and fCommissionPrice are all Strings, so a value such as "12.50" keeps
     * its exact text. Any comparison or arithmetic must parse it first, and null or blank values
     * must be handled by the caller.
     */
    private String fPrice;
    private String fCostPrice;
    private String fCommissionPrice;
    private String fMeasureID;
    private String fMatTypeID;
    /**
     * A separate ID from fMatID; nothing in this class links the two.
     */
    private String fUserMatID;
    /**
     * A plain string whose format is not checked.
     */
    private String fVideoUrl;
    /**
     * pics and colors stay null until set, and the setters keep the caller's list reference, so
     * later edits to that list show through here.
     */
    private List<PicModel> pics;
    private List<ColorModel> colors;

    public String getfVideoUrl() {
        return fVideoUrl;
    }

    public void setfVideoUrl(String fVideoUrl) {
        this.fVideoUrl = fVideoUrl;
    }

    public String getfUserMatID() {
        return fUserMatID;
    }

    public void setfUserMatID(String fUserMatID) {
        this.fUserMatID = fUserMatID;
    }

    public String getfMatID() {
        return fMatID;
    }

    public void setfMatID(String fMatID) {
        this.fMatID = fMatID;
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

    public String getfMatBrandID() {
        return fMatBrandID;
    }

    public void setfMatBrandID(String fMatBrandID) {
        this.fMatBrandID = fMatBrandID;
    }

    public String getfMaterialID() {
        return fMaterialID;
    }

    public void setfMaterialID(String fMaterialID) {
        this.fMaterialID = fMaterialID;
    }

    public String getfPrice() {
        return fPrice;
    }

    public void setfPrice(String fPrice) {
        this.fPrice = fPrice;
    }

    public String getfCostPrice() {
        return fCostPrice;
    }

    public void setfCostPrice(String fCostPrice) {
        this.fCostPrice = fCostPrice;
    }

    public String getfCommissionPrice() {
        return fCommissionPrice;
    }

    public void setfCommissionPrice(String fCommissionPrice) {
        this.fCommissionPrice = fCommissionPrice;
    }

    public String getfMeasureID() {
        return fMeasureID;
    }

    public void setfMeasureID(String fMeasureID) {
        this.fMeasureID = fMeasureID;
    }

    public String getfMatTypeID() {
        return fMatTypeID;
    }

    public void setfMatTypeID(String fMatTypeID) {
        this.fMatTypeID = fMatTypeID;
    }

    public List<PicModel> getPics() {
        return pics;
    }

    public void setPics(List<PicModel> pics) {
        this.pics = pics;
    }

    public List<ColorModel> getColors() {
        return colors;
    }

    public void setColors(List<ColorModel> colors) {
        this.colors = colors;
    }
}
