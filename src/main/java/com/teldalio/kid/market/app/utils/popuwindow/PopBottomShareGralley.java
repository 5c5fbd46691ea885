/*
 * Bottom sheet that shows recommended pictures in a ViewPagerGallery and offers saving the current
 * page to the album or sharing it through two buttons. onCreate wires the buttons and then calls
 * getRecommendPics, which requests the picture list through Retrofit. A successful, non-empty
 * reply fills recommendPics and hands it to the gallery, and the page views the gallery returns
 * are kept in views. The save button renders a view from the page at the gallery's current index,
 * so it does nothing until views is filled. The caller's share listener can reach the pages
 * through getViews and getGallery.
 */
package com.teldalio.kid.market.app.utils.popuwindow;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.entity.RecommendPicModel;
import com.teldalio.kid.market.app.utils.BitmapUtils;
import com.teldalio.kid.market.app.view.gallery.ViewPagerGallery;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopBottomShareGralley extends BottomPopupView {


    private final Activity activity;
    private List<View> views;
    /**
     * Kept so that a repeated request can cancel the one still pending before a new one starts.
     */
    private Call<ApiResult<List<RecommendPicModel>>> recommendPicsCall;
    /**
     * Cleared and refilled on each successful reply, and passed to the gallery as the same list
     * object.
     */
    private List<RecommendPicModel> recommendPics = new ArrayList<>();
    private View.OnClickListener shareListener;
    private ViewPagerGallery gallery;

    public List<View> getViews() {
        return views;
    }

    public ViewPagerGallery getGallery() {
        return gallery;
    }

    public PopBottomShareGralley(@NonNull Activity context,View.OnClickListener shareListener) {
        super(context);
        this.activity = context;
        this.shareListener = shareListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        gallery = (ViewPagerGallery)findViewById(R.id.gallery);
        findViewById(R.id.ll_bctp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page index and views come from the same gallery, so views.get(currentItem)
                // picks the page being shown.
                int currentItem = gallery.getCurrentItem();
                if (views != null) {
                    View view = views.get(currentItem);
                    RelativeLayout rl_share = (RelativeLayout) view.findViewById(R.id.rl_share2);
                    // The file name is a fixed prefix plus the current time in milliseconds, so
                    // repeated saves get distinct names.
                    BitmapUtils.viewSaveToImage(activity, rl_share, "xili" + System.currentTimeMillis());
                    ToastUtils.showShort("成功保存到相册");
                }
            }
        });
        // Both share buttons run the same listener, which receives the clicked view and can tell
        // them apart from it.
        findViewById(R.id.ll_wxhy).setOnClickListener(shareListener);
        findViewById(R.id.ll_pyq).setOnClickListener(shareListener);
        getRecommendPics();
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.rl_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }


    /**
     * Public so the caller can reload; a request still pending is cancelled first so that only the
     * latest reply fills the gallery.
     */
    public void getRecommendPics() {
        if (recommendPicsCall != null && !recommendPicsCall.isCanceled()) {
            recommendPicsCall.cancel();
        }
        recommendPicsCall = ApiServiceHolder.get().appNetService().getRecommendPics();
        recommendPicsCall.enqueue(new Callback<ApiResult<List<RecommendPicModel>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<RecommendPicModel>>> call, Response<ApiResult<List<RecommendPicModel>>> response) {
                ApiResult<List<RecommendPicModel>> body = response.body();
                // A null body, such as Retrofit gives for an error status, and a reply whose
                // success flag is false both leave the list and pages unchanged.
                if (body == null) return;
                if (body.success) {
                    List<RecommendPicModel> result = body.result;
                    recommendPics.clear();
                    // A null or empty result still clears recommendPics but keeps the earlier
                    // views, so the save button goes on using the previous pages.
                    if (result != null && result.size() > 0) {
                        recommendPics.addAll(result);
                        views = gallery.setImgResources(recommendPics);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<RecommendPicModel>>> call, Throwable t) {

            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share_gralley;
    }


}
