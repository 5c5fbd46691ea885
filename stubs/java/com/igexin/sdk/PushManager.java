/* Stand-in for the push SDK (com.getui:sdk): this build reaches no push service, so initialize
   registers nowhere and there is no client id (null), as before a registration has come back. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** pushService: the app's service the SDK would run the push connection in. */
    public void initialize(Context context, Class pushService) {
    }

    public String getClientid(Context context) {
        return null;
    }
}
