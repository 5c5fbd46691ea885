/*
 * Gives a view pager one OrderFragment per order type, built from that type's code, and uses each
 * type's title as the page label. The page count is the size of a private copy of the list taken
 * in the constructor.
 */
package com.teldalio.kid.market.app.activity.order;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teldalio.kid.market.app.entity.OrderTypeModel;

import java.util.ArrayList;

public class OrderTypePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<OrderTypeModel> orderTypes = new ArrayList<>();

    Context mContext;

    public OrderTypePagerAdapter(FragmentManager fm, ArrayList<OrderTypeModel> orderTypes) {
        super(fm);
        // A null list leaves the copy empty, which gives zero pages; the items are copied into a
        // new list, so later changes to the caller's list are not seen.
        if (orderTypes != null) {
            this.orderTypes.clear();
            this.orderTypes.addAll(orderTypes);
        }
    }

    @Override
    public Fragment getItem(int position) {
        OrderTypeModel model = orderTypes.get(position);
        if (model != null) {
            return OrderFragment.newInstance(model.getType());
        }
        return null;
    }

    @Override
    public int getCount() {
        return orderTypes.size();
    }

    @Override
    public
    CharSequence getPageTitle(int position) {
        OrderTypeModel model = orderTypes.get(position);
        if (model != null) {
            return model.getTitle();
        }
        return super.getPageTitle(position);
    }
}
