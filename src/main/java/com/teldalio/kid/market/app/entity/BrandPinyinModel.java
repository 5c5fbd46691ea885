/*
 * Keeps a brand's ID, image URL, name and description for an indexed brand list, with the name as
 * the single value the pinyin base class reads.
 */
package com.teldalio.kid.market.app.entity;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * Serializable brand entry for the pinyin list. getTarget supplies the text that BaseIndexPinyinBean
 * works from.
 */
public class BrandPinyinModel extends BaseIndexPinyinBean implements Serializable {
    private  String fMatBrandID;
    private String fUrl;
    private String fBrandName;

    private String fBrandDesc;

    public BrandPinyinModel() {

    }

    public BrandPinyinModel(String fBrandName) {
        this.fBrandName = fBrandName;
    }

    /**
     * Unlike the other setters it returns this, so a name can be set in a chained call such as new
     * BrandPinyinModel().setFBrandName(name).
     */
    public BrandPinyinModel setFBrandName(String fBrandName) {
        this.fBrandName = fBrandName;
        return this;
    }

    /**
     * Returns null when no name was set, through either the constructor or setFBrandName.
     */
    @Override
    public String getTarget() {
        return fBrandName;
    }

    public String getFBrandDesc() {
        return fBrandDesc;
    }

    public void setFBrandDesc(String fBrandDesc) {
        this.fBrandDesc = fBrandDesc;
    }

    public String getFBrandName() {
        return fBrandName;
    }

    public String getFMatBrandID() {
        return fMatBrandID;
    }

    public void setFMatBrandID(String fMatBrandID) {
        this.fMatBrandID = fMatBrandID;
    }

    public String getFUrl() {
        return fUrl;
    }

    public void setFUrl(String fUrl) {
        this.fUrl = fUrl;
    }
}
