/*
 * Bottom sheet for picking one delivery option from the caller's list of DeliveryModel objects.
 * onCreate builds a vertical list whose rows show each option's title, a note view and a check box
 * drawn from the model's checked flag. Tapping either the check box or the row unchecks every
 * model, checks the tapped one and sets needMsg when its title equals a fixed string, then redraws
 * the list. The caller's listener on tv_sure reads the result from the models' checked flags and
 * isNeedMsg(); the cancel button only dismisses.
 */
package com.teldalio.kid.market.app.utils.popuwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.entity.DeliveryModel;

import java.util.List;

public class DeliveryPopupWindow extends BottomPopupView {

    /**
     * Holds the caller's own list reference, so the checked flags set here land on the objects the
     * caller passed in.
     */
    private final List<DeliveryModel> models;
    /**
     * Tracks only the latest selection: it becomes true for a row whose title matches the fixed
     * string and goes back to false when any other row is chosen.
     */
    private boolean needMsg=false;
    private View.OnClickListener confirmListener;
    public boolean isNeedMsg() {
        return needMsg;
    }


    public DeliveryPopupWindow(@NonNull Context context, View.OnClickListener confirmListener,
                               List<DeliveryModel> models) {
        super(context);
        this.confirmListener = confirmListener;
        this.models=models;

    }


    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView rv_wuliu = (RecyclerView) findViewById(R.id.recycler_view);
        rv_wuliu.setLayoutManager(new LinearLayoutManager(getContext()));
        final BaseQuickAdapter<DeliveryModel, BaseViewHolder> wuliuAdapter = new BaseQuickAdapter<DeliveryModel, BaseViewHolder>(R.layout.item_wuliu, models) {
            @Override
            protected void convert(BaseViewHolder holder, final DeliveryModel model) {
                holder.setText(R.id.tv_name,model.getTitle());
                // The note view's visibility follows the model's own needMsg flag, which is
                // separate from the popup-level field.
                holder.setGone(R.id.tv_msg,model.isNeedMsg());
                if (model.isChecked()){
                    holder.setBackgroundRes(R.id.iv_check_box,R.drawable.ic_cart_gou);
                } else {
                    holder.setBackgroundRes(R.id.iv_check_box,R.drawable.ic_cart_no_gou);
                }
                holder.setOnClickListener(R.id.iv_check_box, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecking all models first keeps at most one option checked;
                        // notifyDataSetChanged here resolves to the enclosing adapter, so every
                        // row rebinds with its new drawable.
                        for (DeliveryModel deliveryModel : models) {
                            deliveryModel.setChecked(false);
                        }
                        model.setChecked(true);
                        if ("其他".equals(model.getTitle())) {
                            needMsg =true;
                        } else {
                            needMsg=false;
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };

        wuliuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DeliveryModel item = (DeliveryModel) adapter.getItem(position);
                if (item == null) return;

                // Same steps as the check box handler, so a tap anywhere on the row gives the same
                // result.
                for (DeliveryModel deliveryModel : models) {
                    deliveryModel.setChecked(false);
                }
                item.setChecked(true);
                if ("其他".equals(item.getTitle())) {
                    needMsg =true;
                } else {
                    needMsg=false;
                }
                adapter.notifyDataSetChanged();
            }
        });
        rv_wuliu.setAdapter(wuliuAdapter);

        findViewById(R.id.tv_sure).setOnClickListener(confirmListener);
        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeliveryPopupWindow.this.dismiss();
            }
        });

    }

    @Override
    protected int getMaxHeight() {
        // Integer division runs before the multiply, e.g. a 1920 px screen gives 1920/3 = 640,
        // times 2 = 1280 px as the sheet's height limit.
        return ScreenUtils.getScreenHeight()/3*2;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_wuliu_way;
    }
}
