/*
 * Holds one goods item's data as a Parcelable so it can be passed between Android components. The
 * data covers brand, codes, prices, stock and collect strings, colour, measure and picture lists,
 * tip texts and three UI flags. Most members are plain accessors, but two getters compute and
 * write back: getfMainUrl falls back to the first picture's URL and caches it, and getFPrice may
 * replace fPrice with the special price, saving the earlier value in fPriceDJ. writeToParcel and
 * the Parcel constructor must keep the same field sequence, because a parcel holds only values in
 * order, with no names.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class GoodsModel implements Parcelable {

    private String fBrandDesc;
    private String fMeasureName;
    private String fBrandName;
    private String fBrandUrl;
    private String fH5Url;
    private String fIsCollect; // 收藏状态
    private String fStock; // 否货状态

    public String getfStock() {
        return fStock;
    }

    public void setfStock(String fStock) {
        this.fStock = fStock;
    }

    public String getfH5Url() {
        return fH5Url;
    }

    public void setfH5Url(String fH5Url) {
        this.fH5Url = fH5Url;
    }

    public String getfSaleNum() {
        return fSaleNum;
    }

    public void setfSaleNum(String fSaleNum) {
        this.fSaleNum = fSaleNum;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    private String fSaleNum;//销量
    /**
     * isCancel, isShowCheckBox and isSelected are changed only through their setters or by the
     * parcel. Each one travels as a single byte.
     */
    private boolean isCancel;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean isSelected;

    public String getfIsCollect() {
        return fIsCollect;
    }

    public void setfIsCollect(String fIsCollect) {
        this.fIsCollect = fIsCollect;
    }

    private String fColorID;
    private double fCommissionPrice;
    private String fCreateTime;
    private String fDetailDesc;
    private int fDiscountRate;
    private int fIsDelete;
    private int fIsMain;
    private int fIsStop;
    private String fMatBrandID;
    private String fMatCode;
    private String fMatID;
    private String fMatName;
    private String fMaterial;
    private String fMeasureID;
    private double fPrice;
    private String fSeasonID;
    private String fSerialCode;
    private String fSexTypeID;
    private String fSpecialOffer;
    private String fUnitID;
    private String fMainUrl;
    private String fMainUrlType;// 视频, 图片
    private String fVideoUrl;

    /**
     * Any of the three lists may be null. getfMainUrl guards against a null or empty pics list
     * before reading its first element.
     */
    private List<GoodsColorModel> colors;
    private List<GoodsMeasuresModel> measures;
    private List<GoodsDetailImg> pics;

    private String fYearID;
    private String fMatCollectID;
    private String fMeasurePic; // 图片展示
    private String selectedTotalNum; // 展示已选规格件数和金额
    private String fServiceSupplierTipsName; // 服务商提示
    private String fSendAndReceiveTipsName; // 发货/收货
    private String fAfterSaleTipsName; // 售后
    private String fContactServiceTipsName; // 联系客服
    private String fMatPriceTipsName; // 尺码采购
    private String fCommodityPurchaseTipsName; // 商品采购
    /**
     * fPriceDJ has no setter of its own. setFPrice sets it equal to fPrice, and getFPrice sets it
     * to fPrice's value just before any special-price replacement.
     */
    private double fPriceDJ;
    // 预约价格
    private double fBookPrice;

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
    }

    private boolean isShowCheckBox;
    /**
     * getFPrice uses this only when it is greater than zero. A zero or negative value leaves the
     * normal price in place, even when fIsSpecial is 1.
     */
    private double fSpecialPrice;
    /**
     * getFPrice compares against 1 only, so any other value, not just 0, keeps the normal price.
     */
    private  int  fIsSpecial;   // 是否特价 0-无,1-有
    private String fSpecialFinishTimeStamp; // 结束时间
    private String fIsCheck;
    private String fUserMatID;

    public String getfUserMatID() {
        return fUserMatID;
    }

    public void setfUserMatID(String fUserMatID) {
        this.fUserMatID = fUserMatID;
    }

    public String getfIsCheck() {
        return fIsCheck;
    }

    public void setfIsCheck(String fIsCheck) {
        this.fIsCheck = fIsCheck;
    }

    public String getfSpecialFinishTimeStamp() {
        return fSpecialFinishTimeStamp;
    }

    public void setfSpecialFinishTimeStamp(String fSpecialFinishTimeStamp) {
        this.fSpecialFinishTimeStamp = fSpecialFinishTimeStamp;
    }

    public String getfVideoUrl() {
        return fVideoUrl;
    }

    public String getfMainUrlType() {
        return fMainUrlType;
    }

    public void setfVideoUrl(String fVideoUrl) {
        this.fVideoUrl = fVideoUrl;
    }

    public int getfIsSpecial() {
        return fIsSpecial;
    }

    public void setfIsSpecial(int fIsSpecial) {
        this.fIsSpecial = fIsSpecial;
    }

    public double getfSpecialPrice() {
        return fSpecialPrice;
    }

    public void setfSpecialPrice(double fSpecialPrice) {
        this.fSpecialPrice = fSpecialPrice;
    }

    public double getfBookPrice() {
        return fBookPrice;
    }

    public void setfBookPrice(double fBookPrice) {
        this.fBookPrice = fBookPrice;
    }

    public String getFMeasureName() {
        return fMeasureName;
    }

    public void setFMeasureName(String fMeasureName) {
        this.fMeasureName = fMeasureName;
    }

    public String getSelectedTotalNum() {
        return selectedTotalNum;
    }

    public void setSelectedTotalNum(String selectedTotalNum) {
        this.selectedTotalNum = selectedTotalNum;
    }

    public String getfMatCollectID() {
        return fMatCollectID;
    }

    public void setfMatCollectID(String fMatCollectID) {
        this.fMatCollectID = fMatCollectID;
    }

    public String getfMeasurePic() {
        return fMeasurePic;
    }

    public void setfMeasurePic(String fMeasurePic) {
        this.fMeasurePic = fMeasurePic;
    }

    /**
     * 主图，为空时取第一张图片
     */
    public String getfMainUrl() {
        // TextUtils.isEmpty treats null and the empty string alike, so either one triggers the
        // fallback. The result is stored back into fMainUrl, so later changes to pics do not
        // affect it once it is non-empty. An empty result is recomputed on the next call. Example:
        // fMainUrl null and pics holding two images gives the first image's URL, which is kept
        // from then on.
        if (TextUtils.isEmpty(fMainUrl)) {
            // With pics null or empty, the field becomes an empty string.
            fMainUrl = (pics != null && pics.size() > 0) ? pics.get(0).getFUrl() : "";
        }
        return fMainUrl;
    }

    /**
     * Setting null or an empty string here re-enables the picture fallback on the next getfMainUrl
     * call.
     */
    public void setfMainUrl(String fMainUrl) {
        this.fMainUrl = fMainUrl;
    }

    public void setfMainUrlType(String fMainUrlType) {
        this.fMainUrlType = fMainUrlType;
    }

    /**
     * Leaves every field at its default: null strings and lists, zero numbers and false flags.
     * Values then arrive through the setters.
     */
    public GoodsModel() {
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

    public void setFBrandName(String fBrandName) {
        this.fBrandName = fBrandName;
    }

    public String getFBrandUrl() {
        return fBrandUrl;
    }

    public void setFBrandUrl(String fBrandUrl) {
        this.fBrandUrl = fBrandUrl;
    }

    public String getFColorID() {
        return fColorID;
    }

    public void setFColorID(String fColorID) {
        this.fColorID = fColorID;
    }

    public double getFCommissionPrice() {
        return fCommissionPrice;
    }

    public void setFCommissionPrice(double fCommissionPrice) {
        this.fCommissionPrice = fCommissionPrice;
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

    public int getFIsDelete() {
        return fIsDelete;
    }

    public void setFIsDelete(int fIsDelete) {
        this.fIsDelete = fIsDelete;
    }

    public int getFIsMain() {
        return fIsMain;
    }

    public void setFIsMain(int fIsMain) {
        this.fIsMain = fIsMain;
    }

    public int getFIsStop() {
        return fIsStop;
    }

    public void setFIsStop(int fIsStop) {
        this.fIsStop = fIsStop;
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

    public String getFMaterial() {
        return fMaterial;
    }

    public void setFMaterial(String fMaterial) {
        this.fMaterial = fMaterial;
    }

    public String getFMeasureID() {
        return fMeasureID;
    }

    public void setFMeasureID(String fMeasureID) {
        this.fMeasureID = fMeasureID;
    }

    /**
     * Copies the current fPrice into fPriceDJ before anything else. Then, only when fIsSpecial is
     * 1 and fSpecialPrice is positive, it overwrites fPrice with fSpecialPrice. The field itself
     * changes, not just the returned value. Example: fPrice 100, fIsSpecial 1, fSpecialPrice 80
     * sets fPriceDJ to 100, sets fPrice to 80 and returns 80. With fSpecialPrice 0, it returns 100
     * and fPriceDJ is also 100.
     */
    public double getFPrice() {
        fPriceDJ = fPrice;
        if(fIsSpecial==1){
            if(fSpecialPrice>0){
                fPrice=fSpecialPrice;
            }
        }

        return fPrice;
    }

    /**
     * Returns whatever setFPrice or the most recent getFPrice call left in fPriceDJ. Its value
     * depends on which of those ran last.
     */
    public double getFPriceDJ() {
        return fPriceDJ;
    }

    /**
     * Also resets fPriceDJ to the same value, so the two agree until getFPrice next runs.
     */
    public void setFPrice(double fPrice) {
        this.fPrice = fPrice;
        this.fPriceDJ = fPrice;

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

    public String getFSexTypeID() {
        return fSexTypeID;
    }

    public void setFSexTypeID(String fSexTypeID) {
        this.fSexTypeID = fSexTypeID;
    }

    public String getFSpecialOffer() {
        return fSpecialOffer;
    }

    public void setFSpecialOffer(String fSpecialOffer) {
        this.fSpecialOffer = fSpecialOffer;
    }

    public String getFUnitID() {
        return fUnitID;
    }

    public void setFUnitID(String fUnitID) {
        this.fUnitID = fUnitID;
    }

    public String getFYearID() {
        return fYearID;
    }

    public void setFYearID(String fYearID) {
        this.fYearID = fYearID;
    }

    public List<GoodsColorModel> getColors() {
        return colors;
    }

    public void setColors(List<GoodsColorModel> colors) {
        this.colors = colors;
    }

    public List<GoodsMeasuresModel> getMeasures() {
        return measures;
    }

    public void setMeasures(List<GoodsMeasuresModel> measures) {
        this.measures = measures;
    }

    public List<GoodsDetailImg> getPics() {
        return pics;
    }

    public void setPics(List<GoodsDetailImg> pics) {
        this.pics = pics;
    }

    public String getfServiceSupplierTipsName() {
        return fServiceSupplierTipsName;
    }

    public void setfServiceSupplierTipsName(String fServiceSupplierTipsName) {
        this.fServiceSupplierTipsName = fServiceSupplierTipsName;
    }

    public String getfSendAndReceiveTipsName() {
        return fSendAndReceiveTipsName;
    }

    public void setfSendAndReceiveTipsName(String fSendAndReceiveTipsName) {
        this.fSendAndReceiveTipsName = fSendAndReceiveTipsName;
    }

    public String getfAfterSaleTipsName() {
        return fAfterSaleTipsName;
    }

    public void setfAfterSaleTipsName(String fAfterSaleTipsName) {
        this.fAfterSaleTipsName = fAfterSaleTipsName;
    }

    public String getfContactServiceTipsName() {
        return fContactServiceTipsName;
    }

    public void setfContactServiceTipsName(String fContactServiceTipsName) {
        this.fContactServiceTipsName = fContactServiceTipsName;
    }

    public String getfMatPriceTipsName() {
        return fMatPriceTipsName;
    }

    public void setfMatPriceTipsName(String fMatPriceTipsName) {
        this.fMatPriceTipsName = fMatPriceTipsName;
    }

    public String getfCommodityPurchaseTipsName() {
        return fCommodityPurchaseTipsName;
    }

    public void setfCommodityPurchaseTipsName(String fCommodityPurchaseTipsName) {
        this.fCommodityPurchaseTipsName = fCommodityPurchaseTipsName;
    }

    /**
     * Writes every field at a fixed position that the Parcel constructor reads back one for one.
     * Inserting, removing or moving a write without the matching read shifts every later value,
     * and can also mismatch types, such as a double read as a string. For example, fMatCollectID
     * and fMeasurePic come right after fMatID here, not in declaration order, and the constructor
     * mirrors that.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fBrandDesc);
        dest.writeString(this.fMeasureName);
        dest.writeString(this.fBrandName);
        dest.writeString(this.fBrandUrl);
        dest.writeString(this.fH5Url);
        dest.writeString(this.fIsCollect);
        dest.writeString(this.fStock);
        dest.writeString(this.fColorID);
        dest.writeDouble(this.fCommissionPrice);
        dest.writeString(this.fCreateTime);
        dest.writeString(this.fDetailDesc);
        dest.writeInt(this.fDiscountRate);
        dest.writeInt(this.fIsDelete);
        dest.writeInt(this.fIsMain);
        dest.writeInt(this.fIsStop);
        dest.writeString(this.fMatBrandID);
        dest.writeString(this.fMatCode);
        dest.writeString(this.fMatID);
        dest.writeString(this.fMatCollectID);
        dest.writeString(this.fMeasurePic);
        dest.writeString(this.fMatName);
        dest.writeString(this.fMaterial);
        dest.writeString(this.fMeasureID);
        // fPrice and fPriceDJ are written straight from the fields, not through getFPrice. The
        // parcel therefore carries whatever fPrice holds now, including a special price already
        // swapped in by an earlier getFPrice call.
        dest.writeDouble(this.fPrice);
        dest.writeDouble(this.fPriceDJ);
        dest.writeDouble(this.fSpecialPrice);
        dest.writeInt(this.fIsSpecial);
        dest.writeString(this.fSeasonID);
        dest.writeString(this.fSpecialFinishTimeStamp);
        dest.writeDouble(this.fBookPrice);

        dest.writeString(this.selectedTotalNum);
        dest.writeString(this.fSerialCode);
        dest.writeString(this.fSexTypeID);
        dest.writeString(this.fSpecialOffer);
        dest.writeString(this.fUnitID);
        // Written from the field, not through getfMainUrl, so the first-picture fallback reaches
        // the parcel only if the getter ran beforehand. pics travels too, so the receiving side
        // can still compute it.
        dest.writeString(this.fMainUrl);
        dest.writeString(this.fMainUrlType);
        dest.writeString(this.fVideoUrl);
        dest.writeString(this.fYearID);
        dest.writeString(this.fSaleNum);
        // Each list is written with its elements' own parcel form. The constructor rebuilds the
        // lists in the same order, colors, measures, pics, using each element type's CREATOR.
        dest.writeTypedList(this.colors);
        dest.writeTypedList(this.measures);
        dest.writeTypedList(this.pics);
        // Booleans go as one byte each, 1 for true and 0 for false. The constructor turns any
        // nonzero byte back into true.
        dest.writeByte(this.isCancel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowCheckBox ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.fServiceSupplierTipsName);
        dest.writeString(this.fSendAndReceiveTipsName);
        dest.writeString(this.fAfterSaleTipsName);
        dest.writeString(this.fContactServiceTipsName);
        dest.writeString(this.fMatPriceTipsName);
        dest.writeString(this.fCommodityPurchaseTipsName);

    }

    /**
     * Rebuilds an instance by reading values back in exactly the order writeToParcel wrote them;
     * the CREATOR below is what calls it. No getter runs during the rebuild, so no price swap or
     * picture fallback happens here.
     */
    protected GoodsModel(Parcel in) {
        this.fBrandDesc = in.readString();
        this.fMeasureName = in.readString();
        this.fBrandName = in.readString();
        this.fBrandUrl = in.readString();
        this.fH5Url = in.readString();
        this.fIsCollect = in.readString();
        this.fStock = in.readString();
        this.fColorID = in.readString();
        this.fCommissionPrice = in.readDouble();
        this.fCreateTime = in.readString();
        this.fDetailDesc = in.readString();
        this.fDiscountRate = in.readInt();
        this.fIsDelete = in.readInt();
        this.fIsMain = in.readInt();
        this.fIsStop = in.readInt();
        this.fMatBrandID = in.readString();
        this.fMatCode = in.readString();
        this.fMatID = in.readString();
        this.fMatCollectID = in.readString();
        this.fMeasurePic = in.readString();
        this.fMatName = in.readString();
        this.fMaterial = in.readString();
        this.fMeasureID = in.readString();
        // fPrice and fPriceDJ are restored independently. The pair keeps the relation it had on
        // the sending side, rather than being made equal as setFPrice would do.
        this.fPrice = in.readDouble();
        this.fPriceDJ = in.readDouble();
        this.fSpecialPrice = in.readDouble();
        this.fIsSpecial = in.readInt();
        this.fSeasonID = in.readString();
        this.fSpecialFinishTimeStamp = in.readString();
        this.fBookPrice = in.readDouble();
        this.selectedTotalNum = in.readString();
        this.fSerialCode = in.readString();
        this.fSexTypeID = in.readString();
        this.fSpecialOffer = in.readString();
        this.fUnitID = in.readString();
        this.fMainUrl = in.readString();
        this.fMainUrlType = in.readString();
        this.fVideoUrl = in.readString();
        this.fYearID = in.readString();
        this.fSaleNum = in.readString();
        // createTypedArrayList returns ArrayList instances, so the rebuilt lists are never the
        // sender's list objects.
        this.colors = in.createTypedArrayList(GoodsColorModel.CREATOR);
        this.measures = in.createTypedArrayList(GoodsMeasuresModel.CREATOR);
        this.pics = in.createTypedArrayList(GoodsDetailImg.CREATOR);
        this.isCancel = in.readByte() != 0;
        this.isShowCheckBox = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.fServiceSupplierTipsName = in.readString();
        this.fSendAndReceiveTipsName = in.readString();
        this.fAfterSaleTipsName = in.readString();
        this.fContactServiceTipsName = in.readString();
        this.fMatPriceTipsName = in.readString();
        this.fCommodityPurchaseTipsName = in.readString();

    }

    /**
     * 0 means the flattened form holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android Parcelable framework looks up this static field by the exact name CREATOR to
     * rebuild instances. createFromParcel delegates to the protected constructor, and newArray
     * returns an array of nulls for the caller to fill.
     */
    public static final Parcelable.Creator<GoodsModel> CREATOR = new Parcelable.Creator<GoodsModel>() {
        @Override
        public GoodsModel createFromParcel(Parcel source) {
            return new GoodsModel(source);
        }

        @Override
        public GoodsModel[] newArray(int size) {
            return new GoodsModel[size];
        }
    };
}
