/*
 * Shows a list of BrandPinyinModel items, one per row, by writing each item's FBrandName into the
 * row's tv_name text view. Inflation, holders and clicks come from CommonAdapter.
 */
package adapter;

import android.content.Context;

import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.entity.BrandPinyinModel;

import java.util.List;

/**
 * Brand rows of the brand index list: one brand name per row.
 */
public class BrandAdapter extends CommonAdapter<BrandPinyinModel> {

    public BrandAdapter(Context context, int layoutId, List<BrandPinyinModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, BrandPinyinModel brand) {
        holder.setText(R.id.tv_name, brand.getFBrandName());
    }
}
