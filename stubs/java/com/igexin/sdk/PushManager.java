/* Stand-in for the push SDK (com.getui:sdk): this build reaches no push service, so initialize
   only starts the app's push service that it is handed and registers nowhere; there is no client
   id (null), as before a registration has come back. */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** pushService: the app's service the SDK runs the push connection in. */
    public void initialize(Context context, Class pushService) {
        context.startService(new Intent(context, pushService));
    }

    public String getClientid(Context context) {
        return null;
    }
}
