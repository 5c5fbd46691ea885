/* Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): opens the system picker or camera app
 * through Android intents (PictureSelectionModel), turns the activity result into LocalMedia (obtainMultipleResult),
 * and previews pictures and videos in a full-screen dialog. */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.MediaController;
import android.widget.VideoView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /** For openExternalPreview. */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        // The themeStyleId argument is ignored here, while the library sets it as the theme of the
        // model it returns.
        return new PictureSelectionModel(activity, PictureMimeType.ofImage(), false);
    }

    /** Plays a video file or URL full screen. */
    public void externalPictureVideo(String path) {
        // This stub plays the video in a full-screen Dialog, while the library starts its own
        // video-play activity.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        VideoView videoView = new VideoView(activity);
        videoView.setMediaController(new MediaController(activity));
        videoView.setVideoPath(path);
        dialog.setContentView(videoView);
        dialog.show();
        videoView.start();
    }

    /** The media chosen by the last forResult(...), once its activity result came back RESULT_OK. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return PictureSelectionModel.obtainResult(data);
    }
}
