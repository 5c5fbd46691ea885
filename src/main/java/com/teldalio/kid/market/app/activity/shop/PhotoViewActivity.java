/*
 * Full-screen pager of goods detail images passed to start under the "urls" extra, with a
 * BannerIndicator that follows the pager. initData also asks for external storage read and write
 * permissions. The callbacks for the permission result are empty, so the result does not change
 * anything on this screen.
 */
package com.teldalio.kid.market.app.activity.shop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.tbruyelle.rxpermissions2.Permission;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.GoodsDetailImg;
import com.teldalio.kid.market.app.view.BannerIndicator;
import com.teldalio.kid.market.app.view.PhotoPagerAdapter;

import permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivity {
    public static void start(Context context, ArrayList<GoodsDetailImg> list) {
        Intent starter = new Intent(context, PhotoViewActivity.class);
        // NEW_TASK allows start to be called with a context that is not an activity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putParcelableArrayListExtra("urls", list);
        context.startActivity(starter);
    }

    /**
     * Filled from the "urls" extra. It is the same parcelable list type that start puts in.
     */
    List<GoodsDetailImg> photos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        photos = getIntent().getParcelableArrayListExtra("urls");
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        BannerIndicator indicator = (BannerIndicator) findViewById(R.id.indicator);
        // The adapter is set before the indicator is bound to the pager.
        pager.setAdapter(new PhotoPagerAdapter(photos, this));
        indicator.setUpWidthViewPager(pager);
        // Asks for storage read and write at once. Granted, rationale and refused all leave the
        // screen as it is.
        requirePermissions(new PermissionListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void granted(Permission permissionResult) {

            }

            @Override
            public void shouldShowRequestPermissionRationale(Permission permissionResult) {

            }

            @Override
            public void refused(Permission permissionResult) {

            }
        },Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photoview;
    }
}
