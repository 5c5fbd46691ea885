/* Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java): the player's events, to override
   as needed. objects[0] is the video's title, objects[1] the player. */
package com.shuyu.gsyvideoplayer.listener;

/**
 * Only four events exist here. The library's callback has many more, such as onPlayError, so here
 * a failed playback reports nothing.
 */
public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
