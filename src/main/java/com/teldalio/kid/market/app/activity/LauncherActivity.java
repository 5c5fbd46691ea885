/*
 * Calling finish right after starting MainActivity keeps this activity out of the back stack, so
 * pressing back never returns to it.
 */
package com.teldalio.kid.market.app.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launcher declared in the manifest: opens MainActivity and closes itself.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.start(this);
        finish();
    }
}
