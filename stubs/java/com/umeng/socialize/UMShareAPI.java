/* Stand-in for the share SDK (com.umeng.umsdk:share-core): the entry to sharing and platform
   sign-in. This build reaches no share or sign-in service: isInstall lets the caller go on
   (this stand-in cannot see the platform's app). A sign-in signs in as one WeChat user per
   install: an id made once and kept in the app's preferences, handed on as "unionid"/"openid";
   no platform screen is opened, so there is no activity result to take. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /**
     * The platform is only passed back to the listener. Every platform gets the same id and no
     * name or picture, which the SDK's profile data would carry.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        SharedPreferences prefs = activity.getSharedPreferences("sign_in_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("unionid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("unionid", id).apply();
        }
        Map<String, String> data = new HashMap<>();
        data.put("unionid", id);
        data.put("openid", id);
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
