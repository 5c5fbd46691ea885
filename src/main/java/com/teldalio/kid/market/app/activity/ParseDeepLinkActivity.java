/*
 * Each time it is created, this activity shows its own layout and then starts LauncherActivity.
 */
package com.teldalio.kid.market.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.teldalio.kid.market.app.R;

public class ParseDeepLinkActivity extends Activity {

    /**
     * Paths are matched by prefix for products but exactly for the campaign, so "/products/42"
     * matches while "/campaigns/xmas/extra" does not.
     */
    public static final String PRODUCTS_PATH = "/products";
    public static final String CAMPAIGN_PATH = "/campaigns/xmas";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parse_deeplink);

        // and then, start the activity.
        Intent startIntent = new Intent(ParseDeepLinkActivity.this, LauncherActivity.class);
        startActivity(startIntent);
    }

    /**
     * Starts the launcher only for paths that match neither rule; matching paths start nothing
     * here.
     */
    private void handleDeepLink(Uri uri) {
        String path = uri.getPath();

        // paths other than products and the campaign fall back to the launcher
        if (!path.startsWith(PRODUCTS_PATH) && !CAMPAIGN_PATH.equals(path)) {
            startActivity(new Intent(this, LauncherActivity.class));
        }
    }

}
