/*
 * Binds the two RecyclerView fields of ReleaseGoodsClassifyActivity by their layout ids and clears
 * them again on unbind.
 */
package com.teldalio.kid.market.app.activity.mine.releaseGoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class ReleaseGoodsClassifyActivity_ViewBinding implements Unbinder {
    private ReleaseGoodsClassifyActivity target;

    @UiThread
    public ReleaseGoodsClassifyActivity_ViewBinding(ReleaseGoodsClassifyActivity target) {
        // Without an explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseGoodsClassifyActivity_ViewBinding(ReleaseGoodsClassifyActivity target, View source) {
        this.target = target;

        // Finds the view by id and casts it to RecyclerView; a missing or mistyped view fails with
        // an error naming the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewCommon = Utils.findRequiredViewAsType(source, R.id.recycler_view_common, "field 'recyclerViewCommon'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseGoodsClassifyActivity target = this.target;
        // A second unbind throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.recyclerViewCommon = null;
    }
}
