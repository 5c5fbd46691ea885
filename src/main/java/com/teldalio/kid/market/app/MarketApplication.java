/*
 * Runs once per process, before any screen starts. It sets up the shared utility context and the
 * debugging and reporting libraries. Then it installs an ApiServiceHolder whose service is created
 * on the first request and reused after that.
 */
package com.teldalio.kid.market.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.facebook.stetho.Stetho;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.api.ApiServiceModule;
import com.teldalio.kid.market.app.api.MarketApiService;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;

/**
 * The app's start: hands out the one MarketApiService and initialises the libraries the screens
 * use. Analytics and upgrade services that cannot be reached simply stay offline.
 */
public class MarketApplication extends Application {

    private MarketApiService marketApiService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because UserSession and other helpers reach the application context
        // through Utils.
        Utils.init(this);
        Stetho.initializeWithDefaults(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        Bugly.init(this, getString(R.string.bugly_app_id), false);
        ApiServiceHolder.set(new ApiServiceHolder() {
            @Override
            public MarketApiService appNetService() {
                // Created lazily, so the network service is built only when a screen first asks
                // for it.
                if (marketApiService == null) {
                    marketApiService = new ApiServiceModule().provideRemoteService(MarketApplication.this);
                }
                return marketApiService;
            }
        });
    }
}
