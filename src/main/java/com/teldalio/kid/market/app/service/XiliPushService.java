/*
 * A Service that cannot be bound, because onBind always returns null; beyond that it has only the
 * default Service behaviour.
 */
package com.teldalio.kid.market.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push SDK is handed in MainActivity to keep its connection in. It binds nothing.
 */
public class XiliPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
