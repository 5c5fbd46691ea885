/*
 * Models a shopping cart grouped by brand. Each CartModel carries a brand name and ID, a selection
 * flag and a list of CartsBean items, and each item carries a list of the nested DetailListBean
 * rows with color, count and measure data. All three levels implement Parcelable and nest:
 * CartModel.writeToParcel hands its list to writeTypedList, which runs each
 * CartsBean.writeToParcel, which in turn writes that item's detail rows. Each level's CREATOR
 * rebuilds the same tree in the same order, and the selection flags travel in the parcel as a 1 or
 * 0 byte.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CartModel implements Parcelable {

    private String fBrandName;
    private String fMatBrandID;
    //自己定义的选中
    private boolean isSelected;

    /**
     * Items in this brand group. A null list written by writeTypedList reads back as null through
     * createTypedArrayList, not as an empty list.
     */
    private List<CartsBean> carts;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getFBrandName() {
        return fBrandName;
    }

    public void setFBrandName(String fBrandName) {
        this.fBrandName = fBrandName;
    }

    public String getFMatBrandID() {
        return fMatBrandID;
    }

    public void setFMatBrandID(String fMatBrandID) {
        this.fMatBrandID = fMatBrandID;
    }

    public List<CartsBean> getCarts() {
        return carts;
    }

    public void setCarts(List<CartsBean> carts) {
        this.carts = carts;
    }

    /**
     * One cart line. Its fields are declared in scattered places between the accessors, but only
     * writeToParcel and the Parcel constructor fix the parcel order, and those two must list the
     * same fields in the same sequence.
     */
    public static class CartsBean implements Parcelable {

        /**
         * Reads fields by position in exactly the order writeToParcel writes them: eight strings,
         * then fNum and fMeasureSize as ints, fPrice, two more strings, the selection byte,
         * fSpecialPrice, fIsSpecial and finally the detail list. Moving one read, for example
         * swapping the fNum and fMeasureSize lines, swaps their values without any error.
         */
        protected CartsBean(Parcel in) {
            fBrandName = in.readString();
            fCreateTime = in.readString();
            fMatBrandID = in.readString();
            fMatCode = in.readString();
            fMatID = in.readString();
            fMatName = in.readString();
            fMeasureName = in.readString();
            fUrl = in.readString();
            fNum = in.readInt();
            fMeasureSize=in.readInt();
            fPrice = in.readDouble();
            fShoppingCartID = in.readString();
            fUserID = in.readString();
            // Any nonzero byte counts as selected, and writeToParcel only writes 1 or 0.
            isSelected = in.readByte() != 0;
            fSpecialPrice =in.readDouble();
            fIsSpecial = in.readInt();
            // DetailListBean here resolves to the nested CartsBean.DetailListBean, not the
            // top-level entity class of the same name, because inside its enclosing type a member
            // type shadows a same-package class.
            detailList = in.createTypedArrayList(DetailListBean.CREATOR);
        }

        /**
         * Used by createTypedArrayList in the CartModel Parcel constructor to rebuild each item of
         * carts.
         */
        public static final Creator<CartsBean> CREATOR = new Creator<CartsBean>() {
            @Override
            public CartsBean createFromParcel(Parcel in) {
                return new CartsBean(in);
            }

            @Override
            public CartsBean[] newArray(int size) {
                return new CartsBean[size];
            }
        };

        public double getfSpecialPrice() {
            return fSpecialPrice;
        }

        public void setfSpecialPrice(double fSpecialPrice) {
            this.fSpecialPrice = fSpecialPrice;
        }

        public int getfIsSpecial() {
            return fIsSpecial;
        }

        public void setfIsSpecial(int fIsSpecial) {
            this.fIsSpecial = fIsSpecial;
        }

        /**
         * getFPrice reads these two together: the special price applies only while fIsSpecial is
         * exactly 1 and fSpecialPrice is above zero.
         */
        private double fSpecialPrice;
        private int  fIsSpecial;
        private String fBrandName;
        private String fCreateTime;
        private String fMatBrandID;
        private String fMatCode;
        private String fMatID;
        private String fMatName;

        public String getfMatName() {
            return fMatName;
        }

        public void setfMatName(String fMatName) {
            this.fMatName = fMatName;
        }

        public int getfMeasureSize() {
            return fMeasureSize;
        }

        public void setfMeasureSize(int fMeasureSize) {
            this.fMeasureSize = fMeasureSize;
        }

        private int fMeasureSize;
        private String fMeasureName;
        private int fNum;
        private double fPrice;
        private String fShoppingCartID;
        private String fUserID;

        public String getfUrl() {
            return fUrl;
        }

        public void setfUrl(String fUrl) {
            this.fUrl = fUrl;
        }

        private String fUrl;
        //自己定义的选中
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        private List<DetailListBean> detailList;

        public CartsBean() {
        }

        public String getFBrandName() {
            return fBrandName;
        }

        public void setFBrandName(String fBrandName) {
            this.fBrandName = fBrandName;
        }

        public String getFCreateTime() {
            return fCreateTime;
        }

        public void setFCreateTime(String fCreateTime) {
            this.fCreateTime = fCreateTime;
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


        public String getFMeasureName() {
            return fMeasureName;
        }

        public void setFMeasureName(String fMeasureName) {
            this.fMeasureName = fMeasureName;
        }

        public int getFNum() {
            return fNum;
        }

        public void setFNum(int fNum) {
            this.fNum = fNum;
        }

        /**
         * When the special price applies, this returns it and also stores it into fPrice, so the
         * regular price is lost for this object. Example: with fPrice 99.0, fIsSpecial 1 and
         * fSpecialPrice 79.0 it returns 79.0 and leaves fPrice at 79.0; setting fIsSpecial to 0
         * afterwards still returns 79.0. With fSpecialPrice 0 or fIsSpecial 0 the stored fPrice is
         * returned unchanged. writeToParcel writes the field directly, so the parcel holds
         * whatever value fPrice has at that moment.
         */
        public double getFPrice() {
            if (fIsSpecial==1 && fSpecialPrice>0){
                 fPrice=fSpecialPrice;
            }
            return fPrice;
        }

        public void setFPrice(double fPrice) {
            this.fPrice = fPrice;
        }

        public String getFShoppingCartID() {
            return fShoppingCartID;
        }

        public void setFShoppingCartID(String fShoppingCartID) {
            this.fShoppingCartID = fShoppingCartID;
        }

        public String getFUserID() {
            return fUserID;
        }

        public void setFUserID(String fUserID) {
            this.fUserID = fUserID;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        /**
         * Zero means the parcel contents include no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay in lockstep with the Parcel constructor above. A new field needs a write here
         * and a read at the same position there.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fBrandName);
            dest.writeString(fCreateTime);
            dest.writeString(fMatBrandID);
            dest.writeString(fMatCode);
            dest.writeString(fMatID);
            dest.writeString(fMatName);
            dest.writeString(fMeasureName);
            dest.writeString(fUrl);
            dest.writeInt(fNum);
            dest.writeInt(fMeasureSize);
            dest.writeDouble(fPrice);
            dest.writeString(fShoppingCartID);
            dest.writeString(fUserID);
            // The boolean goes through as one byte: 1 when selected, 0 otherwise.
            dest.writeByte((byte) (isSelected ? 1 : 0));
            dest.writeDouble(fSpecialPrice);
            dest.writeInt(fIsSpecial);
            // Each detail row is written by its own writeToParcel. A null list is written as a
            // null marker and reads back as null.
            dest.writeTypedList(detailList);
        }

        /**
         * Detail row of a cart item. It is a separate class from the top-level
         * entity.DetailListBean, which has different fields and a different parcel layout.
         */
        public static class DetailListBean implements Parcelable {

            /**
             * The read order matches writeToParcel below. fMeasureID, fMeasureTypeID and
             * fMeasureTypeValue are not in the parcel and come back null.
             */
            protected DetailListBean(Parcel in) {
                fColorTypeName = in.readString();
                fMatColorID = in.readString();
                fNum = in.readInt();
                fShoppingCartDetailID = in.readString();
                fShoppingCartID = in.readString();
                fMeasureName=in.readString();
                fMeasureDetailID = in.readString();
            }

            public static final Creator<DetailListBean> CREATOR = new Creator<DetailListBean>() {
                @Override
                public DetailListBean createFromParcel(Parcel in) {
                    return new DetailListBean(in);
                }

                @Override
                public DetailListBean[] newArray(int size) {
                    return new DetailListBean[size];
                }
            };

            public String getfMeasureTypeID() {
                return fMeasureTypeID;
            }

            public void setfMeasureTypeID(String fMeasureTypeID) {
                this.fMeasureTypeID = fMeasureTypeID;
            }

            public DetailListBean() {
            }

            public String getfMeasureID() {
                return fMeasureID;
            }

            public void setfMeasureID(String fMeasureID) {
                this.fMeasureID = fMeasureID;
            }

            private String fMeasureID;
            private String fMeasureTypeID;
            private String fColorTypeName;
            private String fMatColorID;
            private int fNum;
            private String fShoppingCartDetailID;
            private String fShoppingCartID;
            private String fMeasureName;

            public String getFColorTypeName() {
                return fColorTypeName;
            }

            public void setFColorTypeName(String fColorTypeName) {
                this.fColorTypeName = fColorTypeName;
            }

            public String getFMatColorID() {
                return fMatColorID;
            }

            public void setFMatColorID(String fMatColorID) {
                this.fMatColorID = fMatColorID;
            }

            public int getFNum() {
                return fNum;
            }

            public void setFNum(int fNum) {
                this.fNum = fNum;
            }

            public String getFShoppingCartDetailID() {
                return fShoppingCartDetailID;
            }

            public void setFShoppingCartDetailID(String fShoppingCartDetailID) {
                this.fShoppingCartDetailID = fShoppingCartDetailID;
            }

            public String getFShoppingCartID() {
                return fShoppingCartID;
            }

            public void setFShoppingCartID(String fShoppingCartID) {
                this.fShoppingCartID = fShoppingCartID;
            }

            public String getFMeasureName() {
                return fMeasureName;
            }

            public void setFMeasureName(String fMeasureName) {
                this.fMeasureName = fMeasureName;
            }

            public String getfMeasureDetailID() {
                return fMeasureDetailID;
            }

            public void setfMeasureDetailID(String fMeasureDetailID) {
                this.fMeasureDetailID = fMeasureDetailID;
            }

            private String fMeasureDetailID;


            public String getfMeasureTypeValue() {
                return fMeasureTypeValue;
            }

            /**
             * Also copies the value into fMeasureName. fMeasureName is parcelled but
             * fMeasureTypeValue is not, so after a parcel round trip a value set here survives
             * only through getFMeasureName.
             */
            public void setfMeasureTypeValue(String fMeasureTypeValue) {
                this.fMeasureTypeValue = fMeasureTypeValue;
                setFMeasureName(fMeasureTypeValue);
            }

            private String fMeasureTypeValue;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(fColorTypeName);
                dest.writeString(fMatColorID);
                dest.writeInt(fNum);
                dest.writeString(fShoppingCartDetailID);
                dest.writeString(fShoppingCartID);
                dest.writeString(fMeasureName);
                dest.writeString(fMeasureDetailID);
            }
        }
    }

    public CartModel() {
    }

    /**
     * Reads the brand name, the brand ID, the selection byte and then the item list, matching
     * writeToParcel at the bottom of the class.
     */
    protected CartModel(Parcel in) {
        fBrandName = in.readString();
        fMatBrandID = in.readString();
        isSelected = in.readByte() != 0;
        carts = in.createTypedArrayList(CartsBean.CREATOR);
    }


    public static final Creator<CartModel> CREATOR = new Creator<CartModel>() {
        @Override
        public CartModel createFromParcel(Parcel in) {
            return new CartModel(in);
        }

        @Override
        public CartModel[] newArray(int size) {
            return new CartModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fBrandName);
        dest.writeString(fMatBrandID);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        // Writes each CartsBean through its own writeToParcel, which then writes that item's
        // detail rows.
        dest.writeTypedList(carts);
    }
}
