/*
 * Loading runs in doInBackground. The pickers run on the UI thread from onPostExecute, and each
 * one opens the next from its click handler, so province, city and county are always chosen in
 * that order. The three selected-name fields carry the initial names from execute into every
 * dialog, where they only preselect a row. Set the callback and the hide flags before execute;
 * every path ends in a callback call.
 */
package com.teldalio.kid.market.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.util.ConvertUtils;

/**
 * 省市区选择：后台读 assets 里的地区数据（city_model.json：省，省下 cities，市下 counties），
 * 再依次弹出省、市、区县列表让用户选，选完回调 onAddressPicked。
 * execute 的参数是初始选中的省、市、区县名称（可以只给前几个）。
 */
public class AddressPicker extends AsyncTask<String, Void, List<Province>> {

    /**
     * Opened through the activity's AssetManager, relative to the assets root.
     */
    private static final String DATA_FILE = "city_model.json";

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity activity;
    private Callback callback;
    private boolean hideProvince = false;
    private boolean hideCounty = false;
    /**
     * The empty defaults match no area name, so no row is preselected unless execute supplies a
     * name.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";

    public AddressPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * 不让用户选省：直接用初始选中的省（没有则用第一个省）
     */
    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    /**
     * 不选区县：只选到市，回调的 county 为 null
     */
    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Province> doInBackground(String... params) {
        // Only the names actually given are taken. For example, a single argument sets just the
        // province and leaves city and county empty.
        if (params != null) {
            if (params.length > 0) selectedProvince = params[0];
            if (params.length > 1) selectedCity = params[1];
            if (params.length > 2) selectedCounty = params[2];
        }
        List<Province> data = new ArrayList<>();
        // Any read or parse failure is caught and printed, and the list stays empty; onPostExecute
        // reports that as onAddressInitFailed.
        try {
            String json = ConvertUtils.toString(activity.getAssets().open(DATA_FILE));
            data.addAll(JSON.parseArray(json, Province.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        // An empty list means loading failed or the file held no provinces; both cases end in
        // onAddressInitFailed.
        if (provinces.size() == 0) {
            callback.onAddressInitFailed();
            return;
        }
        if (hideProvince) {
            // indexOf falls back to 0, so with no initial province, or an unknown one, the first
            // province is used.
            pickCity(provinces.get(indexOf(provinces, selectedProvince)));
            return;
        }
        // Copied into a final local so the anonymous listener can capture it.
        final List<Province> items = provinces;
        showList("选择省份", items, selectedProvince, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each dialog is dismissed on the tap, and only then does the next one open, so
                // only one list is on screen at a time.
                dialog.dismiss();
                pickCity(items.get(which));
            }
        });
    }

    private void pickCity(final Province province) {
        final List<City> cities = province.getCities();
        showList("选择城市", cities, selectedCity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                City city = cities.get(which);
                // A city with null or empty counties also ends the chain here and passes county as
                // null, just as hideCounty does.
                if (hideCounty || city.getCounties() == null || city.getCounties().size() == 0) {
                    callback.onAddressPicked(province, city, null);
                } else {
                    pickCounty(province, city);
                }
            }
        });
    }

    private void pickCounty(final Province province, final City city) {
        final List<County> counties = city.getCounties();
        showList("选择区县", counties, selectedCounty, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.onAddressPicked(province, city, counties.get(which));
            }
        });
    }

    /**
     * Row labels are built in list order, so a row's index equals the area's index; the listeners
     * rely on this when they call get(which).
     */
    private void showList(String title, List<? extends Area> areas, String selectedName,
            DialogInterface.OnClickListener listener) {
        String[] names = new String[areas.size()];
        // -1 tells the dialog to preselect nothing. If several rows share the name, the last one
        // wins.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
            if (names[i].equals(selectedName)) {
                checked = i;
            }
        }
        // The cancel button (取消) only dismisses the dialog, so cancelling at any step ends the
        // flow without calling the callback.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(names, checked, listener)
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Exact name match. It returns 0 instead of -1 when nothing matches, so the result is a valid
     * index for any non-empty list.
     */
    private static int indexOf(List<Province> provinces, String name) {
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).getAreaName().equals(name)) {
                return i;
            }
        }
        return 0;
    }
}
