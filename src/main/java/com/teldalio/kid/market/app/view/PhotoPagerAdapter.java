/*
 * Shows goods detail images as swipeable, zoomable pages, skipping any image whose main flag
 * equals 1. Each page is a new PhotoView that Glide fills from the image URL. A tap on a page
 * finishes the hosting activity. A long press opens an XPopup confirm dialog; on confirm, Glide
 * loads the URL again and the drawable is written as a randomly named .jpg under external storage.
 */
package com.teldalio.kid.market.app.view;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.teldalio.kid.market.app.entity.GoodsDetailImg;
import com.teldalio.kid.market.app.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PhotoPagerAdapter extends PagerAdapter {

  public static final String TAG = "c";

  /**
   * Filtered copy of the caller's list, so pager positions index this list, not the one passed in.
   */
  private List<GoodsDetailImg> images = new ArrayList<>();
  private AppCompatActivity activity;

  public PhotoPagerAdapter(List<GoodsDetailImg> images, AppCompatActivity activity) {
    // The list passed in must be non-null. With main flags 1, 0, 0 the pager shows two pages, at
    // positions 0 and 1.
    for (GoodsDetailImg img : images) {
      if (img.getFIsMain() != 1) {//排除主图
        this.images.add(img);
      }
    }
    this.activity = activity;
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    final String url = images.get(position).getFUrl();
    PhotoView photoView = new PhotoView(activity);
    // The load runs asynchronously, so the page is added and returned before the image arrives.
    Glide.with(activity).load(url).into(photoView);
    container.addView(photoView);

    photoView.setOnClickListener(this::onPhotoTap);
    photoView.setOnLongClickListener(v -> showSaveDialog(url,v));

    return photoView;
  }

  private void onPhotoTap(View v) {
    activity.finish();
  }

  private boolean showSaveDialog(String url, View v) {
    XPopup.get(activity)
            .asConfirm("", "保存该图片到本地吗？", new OnConfirmListener() {
              @Override
              public void onConfirm() {
                // A fresh load is made, not a read of the displayed view, so the save gets the
                // full drawable even if the page was zoomed or recycled.
                Glide.with(activity).load(url).into(new CustomTarget<Drawable>() {
                  @Override
                  public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // The random UUID name keeps repeated saves of the same image from overwriting
                    // each other.
                    BitmapUtils.saveBitmap(resource, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + UUID.randomUUID() + ".jpg");
                    Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show();
                  }

                  // Nothing to release, because the drawable is used only inside onResourceReady.
                  @Override public void onLoadCleared(@Nullable Drawable placeholder) {
                  }
                });
              }
            }, null)
            .show();
    return false;
  }

  @Override public int getCount() {
    return images != null ? images.size() : 0;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    // The page object is the PhotoView itself, which is why isViewFromObject compares by identity.
    container.removeView((View) object);
  }

  @Override public int getItemPosition(Object object) {
    // Reporting every page as gone makes the pager rebuild all pages on notifyDataSetChanged.
    return PagerAdapter.POSITION_NONE;
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
