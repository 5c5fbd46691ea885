/*
 * Plays one goods video full screen: start packs the url and title into the intent, initData reads
 * them back, sets the cover player up lazily and wires its back button to the activity's back
 * handling. Playback is held in the library's shared GSYVideoManager, so the activity forwards
 * pause and resume to it and releases every video when it is destroyed; without those calls sound
 * could keep playing after the screen leaves.
 */
package com.teldalio.kid.market.app.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.view.SampleCoverVideo;

/**
 * 商品视频: the goods video full screen on the cover player (cover frame, play button, sound toggle).
 */
public class GoodsDetailVideoActivity extends BaseActivity {

    /**
     * Intent extra keys shared by start and initData; both must use the same constants or initData
     * reads null.
     */
    private static final String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";
    private static final String EXTRA_VIDEO_TITLE = "EXTRA_VIDEO_TITLE";

    private SampleCoverVideo videoPlayer;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, GoodsDetailVideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, url);
        intent.putExtra(EXTRA_VIDEO_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail_video;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The window flag hides the status bar so the video has the whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String url = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        videoPlayer = (SampleCoverVideo) findViewById(R.id.video_player);
        // The url is only stored here, with no cache path or extra headers; the title extra is
        // handed to the player, and a missing extra arrives as null.
        videoPlayer.setUpLazy(url, true, null, null, getIntent().getStringExtra(EXTRA_VIDEO_TITLE));
        videoPlayer.loadCoverImage(url, R.drawable.img_default_list_big);
        // The screen is already full screen, so the player's own full-screen button is not shown.
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
