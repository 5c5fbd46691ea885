/* Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java): the one playback the app has at a
   time. It knows the player now playing and the one shown full screen, pauses and resumes them
   with the activity, and holds the mute setting every player applies. */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer current;
    private StandardGSYVideoPlayer full;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (current != null) {
            current.applyMute();
        }
    }

    public boolean isNeedMute() {
        return needMute;
    }

    /** A player starting takes the playback over from the one playing before. */
    public void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.stopPlay();
        }
        current = player;
    }

    public void setFull(StandardGSYVideoPlayer full) {
        this.full = full;
    }

    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.pausePlay();
        }
    }

    public static void onResume() {
        onResume(true);
    }

    /** seek: go back to where the pause left off. */
    public static void onResume(boolean seek) {
        if (INSTANCE.current != null) {
            INSTANCE.current.resumePlay(seek);
        }
    }

    public static void releaseAllVideos() {
        if (INSTANCE.current != null) {
            INSTANCE.current.stopPlay();
            INSTANCE.current = null;
        }
    }

    /** Leaves full screen if a player is shown so; true when it was. */
    public static boolean backFromWindowFull(Context context) {
        // The context is not used: the player comes from what setFull last stored, whereas the
        // library looks up the full-screen view in the context's activity.
        if (INSTANCE.full == null) {
            return false;
        }
        INSTANCE.full.getOrigin().clearFullscreen();
        return true;
    }
}
