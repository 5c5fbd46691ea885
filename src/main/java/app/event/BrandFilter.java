/*
 * Cannot be changed after construction. flag says which attribute was picked and id and value
 * describe the pick. The two lists are set only by the five-argument constructor.
 */
package app.event;

import com.teldalio.kid.market.app.entity.BrandModel;

import java.util.ArrayList;

/**
 * 发布商品时选好的属性。flag：1 尺码，2 颜色，3 材质；颜色带全部颜色和已选颜色。
 */
public class BrandFilter {

    private int flag;
    private String id;
    private String value;
    private ArrayList<BrandModel> brandModels;
    private ArrayList<BrandModel> selectedColorModels;

    public BrandFilter(int flag, String id, String value) {
        this.flag = flag;
        this.id = id;
        this.value = value;
    }

    /**
     * Passes flag, id and value to the three-argument constructor, then keeps both lists by
     * reference. Later changes to the caller's lists therefore show through the getters.
     */
    public BrandFilter(int flag, String id, String value, ArrayList<BrandModel> brandModels,
            ArrayList<BrandModel> selectedColorModels) {
        this(flag, id, value);
        this.brandModels = brandModels;
        this.selectedColorModels = selectedColorModels;
    }

    public int getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    /**
     * Null when the three-argument constructor was used.
     */
    public ArrayList<BrandModel> getBrandModels() {
        return brandModels;
    }

    public ArrayList<BrandModel> getSelectedColorModels() {
        return selectedColorModels;
    }
}
