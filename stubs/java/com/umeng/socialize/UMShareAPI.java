/* Stand-in for the share SDK (com.umeng.umsdk:share-core): the entry to sharing and platform
   sign-in. This build reaches no share or sign-in service: isInstall lets the caller go on
   (this stand-in cannot see the platform's app), and a sign-in answers as an unreachable
   service does, with onStart and then onError; no platform screen is opened, so there is no
   activity result to take. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("sign-in service unreachable"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
