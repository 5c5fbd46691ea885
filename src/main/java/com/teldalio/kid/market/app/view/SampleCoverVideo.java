/*
 * Extends the GSY standard player with a cover thumbnail and a mute toggle, using its own cover
 * layout. init looks up both views and wires the toggle to flip a per-view muted flag, swap icons
 * and push the state to the process-wide GSYVideoManager. loadCoverImage needs init to have run
 * first, because it draws into thumbImage. It keeps the URL and placeholder, then asks Glide for a
 * single video frame as the cover.
 */
package com.teldalio.kid.market.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.teldalio.kid.market.app.R;

public class SampleCoverVideo extends StandardGSYVideoPlayer {

    ImageView thumbImage;
    ImageView soundToggleView;

    String coverUrl;
    int placeholderRes;
    /**
     * The initial true is overwritten at the end of init with the manager's current state.
     */
    private boolean muted = true;
    /**
     * Static, so only the first init of any instance in the process forces mute.
     */
    private static boolean muteApplied;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        thumbImage = findViewById(R.id.thumbImage);
        // The cover layout must contain thumbImage and iv_sy, otherwise setOnClickListener below
        // fails on a null view.
        soundToggleView = (ImageView)findViewById(R.id.iv_sy);
        soundToggleView.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v){
                // icon_jy_detail marks muted and icon_sy_detail marks sound on. The flag only
                // mirrors the shared manager, so another view can change the real state.
                if(muted){
                    muted = false;
                    soundToggleView.setImageResource(R.mipmap.icon_sy_detail);
                    GSYVideoManager.instance().setNeedMute(false);
                }
                else
                {
                    muted = true;
                    soundToggleView.setImageResource(R.mipmap.icon_jy_detail);
                    GSYVideoManager.instance().setNeedMute(true);
                }

            }
        });
        // Starts the shared GSYVideoManager muted once, then takes muted and the icon from it. The
        // manager is shared, so toggling here affects playback in the whole app, not only this
        // view.
        if (!muteApplied) {
            muteApplied = true;
            GSYVideoManager.instance().setNeedMute(true);
        }
        muted = GSYVideoManager.instance().isNeedMute();
        soundToggleView.setImageResource(muted ? R.mipmap.icon_jy_detail : R.mipmap.icon_sy_detail);
    }

    public ViewGroup getBottomContainer() {
        // Exposes the parent's bottom control bar so callers can change it.
        return mBottomContainer;
    }
    public ImageView getIvSY() {
        return soundToggleView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    public void loadCoverImage(String url, int res) {
        coverUrl = url;
        placeholderRes = res;
        // The application context ties the request to the app instead of a hosting activity.
        Glide.with(getContext().getApplicationContext())
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .frame(1000000)
                                .centerCrop()
                                .error(res)
                                .placeholder(res))
                .load(url)
                .into(thumbImage);
    }

}
