/* Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java): a view that plays a URL with
   Android's VideoView. Layers, bottom up: the video; the subclass's getLayoutId() layout (a view
   in it with the id "thumb", if there is one, covers the video until it plays); a title row with
   a back button; a play/pause button in the middle; the bottom row (mBottomContainer) with the
   full-screen button. Full screen puts a new player of the same class over the activity's
   content and carries the playback over to it and back. */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int NORMAL = 0;
    private static final int PREPARING = 1;
    private static final int PLAYING = 2;
    private static final int PAUSE = 3;
    private static final int ERROR = 4;

    protected ViewGroup mBottomContainer;

    private VideoView videoView;
    private View thumb;
    private TextView titleView;
    private ImageView backButton;
    private ImageView startButton;
    private ImageView fullscreenButton;
    private MediaPlayer mediaPlayer;

    private int state = NORMAL;
    private String url;
    private String title;
    private int seekOnStart;
    private GSYSampleCallBack callBack;
    private boolean lockLand;

    // Full screen: the origin keeps the copy and what it changed on the activity.
    private StandardGSYVideoPlayer fullPlayer;
    private StandardGSYVideoPlayer origin;
    private Activity fullActivity;
    private int savedOrientation;
    private boolean hidStatusBar;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
            int thumbId = getResources().getIdentifier("thumb", "id", context.getPackageName());
            if (thumbId != 0) {
                thumb = findViewById(thumbId);
            }
        }
        int pad = (int) (8 * getResources().getDisplayMetrics().density);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        top.addView(backButton);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        titleView.setPadding(pad, pad, pad, pad);
        top.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The bottom row holds only the full-screen button. The library's also has the seek bar
        // and the played and total time.
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        bottom.addView(fullscreenButton);
        mBottomContainer = bottom;
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == PLAYING || state == PREPARING) {
                    pausePlay();
                } else {
                    startPlay();
                }
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startWindowFullscreen(getContext(), false, true);
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                applyMute();
                if (state == PREPARING) {
                    setState(PLAYING);
                }
                if (callBack != null) {
                    callBack.onPrepared(url, title, StandardGSYVideoPlayer.this);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After an error Android's own message has been shown; that is no completion.
                boolean completed = state != ERROR;
                setState(NORMAL);
                if (completed && callBack != null) {
                    callBack.onAutoComplete(url, title, StandardGSYVideoPlayer.this);
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(ERROR);
                // Returning false lets VideoView show its own error dialog and then call the
                // completion listener. The library instead shows its own error state and reports
                // onPlayError.
                return false;
            }
        });
    }

    /** The layout laid over the video; 0 for none. */
    public int getLayoutId() {
        // This base class lays nothing over the video, unlike the library's
        // StandardGSYVideoPlayer, which returns its standard layout.
        return 0;
    }

    /** Sets the video up to play when started; nothing is fetched before that. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        // cacheWithPlay, cachePath and mapHeadData are ignored, so nothing is cached and no
        // headers are sent, and the result is always true. The library can cache while playing and
        // sends the headers with the request.
        stopPlay();
        this.url = url;
        this.title = title;
        titleView.setText(title);
        return true;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return fullPlayer != null ? fullPlayer : this;
    }

    public boolean isInPlayingState() {
        return state == PREPARING || state == PLAYING || state == PAUSE;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** Full screen turns the activity to landscape and holds it there. */
    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    /** The tag and position of a list row: this player needs neither. */
    public void setPlayTag(String playTag) {
    }

    public void setPlayPosition(int playPosition) {
    }

    /** This player does not turn with the device. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    /** This player asks for no audio focus of its own, so it has none to lose. */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    /** This player goes full screen without an animation. */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    /** This player has no drag gestures for seeking, volume or brightness. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /** This player has no lock button in full screen. */
    public void setNeedLockFull(boolean needLockFull) {
    }

    /**
     * Shows a new player of this class over the activity and carries the playback over to it.
     * statusBar: hide the activity's status bar meanwhile (the action bar stays).
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        int position = videoView.getCurrentPosition();
        boolean wasPlaying = state == PLAYING || state == PREPARING;
        stopPlay();
        full.origin = this;
        full.url = url;
        full.title = title;
        full.titleView.setText(title);
        full.callBack = callBack;
        full.seekOnStart = position;
        OnClickListener back = new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFullscreen();
            }
        };
        full.backButton.setOnClickListener(back);
        full.fullscreenButton.setOnClickListener(back);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(full,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hidStatusBar = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        savedOrientation = activity.getRequestedOrientation();
        if (lockLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        fullActivity = activity;
        fullPlayer = full;
        GSYVideoManager.instance().setFull(full);
        if (wasPlaying) {
            full.startPlay();
        }
        if (callBack != null) {
            callBack.onEnterFullscreen(url, title, full);
        }
        return full;
    }

    /** On the player that went full screen: takes the playback back from the copy and removes it. */
    public void clearFullscreen() {
        StandardGSYVideoPlayer full = fullPlayer;
        if (full == null) {
            return;
        }
        int position = full.videoView.getCurrentPosition();
        boolean wasPlaying = full.state == PLAYING || full.state == PREPARING;
        full.stopPlay();
        ((ViewGroup) full.getParent()).removeView(full);
        if (hidStatusBar) {
            fullActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullActivity.setRequestedOrientation(savedOrientation);
        fullActivity = null;
        fullPlayer = null;
        GSYVideoManager.instance().setFull(null);
        seekOnStart = position;
        if (wasPlaying) {
            startPlay();
        }
        if (callBack != null) {
            callBack.onQuitFullscreen(url, title, this);
        }
    }

    public StandardGSYVideoPlayer getOrigin() {
        return origin;
    }

    private void startPlay() {
        if (url == null) {
            return;
        }
        GSYVideoManager.instance().setCurrent(this);
        if (state != PAUSE) {
            videoView.setVideoURI(Uri.parse(url));
            if (seekOnStart > 0) {
                videoView.seekTo(seekOnStart);
                seekOnStart = 0;
            }
            setState(PREPARING);
        } else {
            seekOnStart = 0;
            setState(PLAYING);
        }
        videoView.start();
    }

    public void pausePlay() {
        if (state == PLAYING || state == PREPARING) {
            seekOnStart = videoView.getCurrentPosition();
            videoView.pause();
            setState(PAUSE);
        }
    }

    public void resumePlay(boolean seek) {
        if (state == PAUSE) {
            if (seek) {
                videoView.seekTo(seekOnStart);
            }
            startPlay();
        }
    }

    public void stopPlay() {
        if (state != NORMAL) {
            videoView.stopPlayback();
            mediaPlayer = null;
            setState(NORMAL);
        }
    }

    public void applyMute() {
        if (mediaPlayer != null) {
            float volume = GSYVideoManager.instance().isNeedMute() ? 0f : 1f;
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                // VideoView has let this MediaPlayer go (its surface went away).
                mediaPlayer = null;
            }
        }
    }

    private void setState(int state) {
        this.state = state;
        startButton.setImageResource(state == PLAYING || state == PREPARING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (thumb != null) {
            thumb.setVisibility(state == PLAYING || state == PREPARING || state == PAUSE ? View.GONE : View.VISIBLE);
        }
    }

    private static Activity scanForActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
