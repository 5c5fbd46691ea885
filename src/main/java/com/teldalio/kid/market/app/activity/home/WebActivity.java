/*
 * Shows a web page in an AgentWeb view placed inside the layout's frame, with the title and
 * address taken from the launching intent. start stores both under string keys that initData reads
 * back before it builds the web view. onResume, onPause and onDestroy each pass the lifecycle to
 * AgentWeb once an instance exists. Back presses step back through the page history before leaving
 * the screen.
 */
package com.teldalio.kid.market.app.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.base.BaseActivity;

public class WebActivity extends BaseActivity {
    @BindView(R.id.fl_layout)
    FrameLayout mFrameLayout;

    private AgentWeb agentWeb;
    private WebView webView;
    /**
     * Read from the intent in initData; getStringExtra gives null when the extra is absent.
     */
    private String url;

    /**
     * @param title activity title
     * @param url   url
     */
    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, WebActivity.class);
        // These keys must match the reads in initData.
        starter.putExtra("EXTRA_URL", url);
        starter.putExtra("EXTRA_TITLE", title);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar(getIntent().getStringExtra("EXTRA_TITLE"), true);
        url = getIntent().getStringExtra("EXTRA_URL");

        // Must run after url is read, because go(url) starts loading it at once.
        initAgentWeb();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) {
            // Page resume and pause are guarded for the case where initAgentWeb has not run.
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
        // Cleared after destroy, so onBackPressedSupport takes the default path from then on.
        this.agentWeb = null;
    }

    private void initAgentWeb() {
        // The two -1 values are MATCH_PARENT, so the web view fills the frame, and closeIndicator
        // drops the loading progress bar.
        this.agentWeb = AgentWeb.with(this)
                .setAgentWebParent((FrameLayout) findViewById(R.id.fl_layout), new FrameLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        // Cached for the back handling, which asks it for page history.
        webView = agentWeb.getWebCreator().getWebView();
        agentWeb.getWebCreator().getWebView().setVerticalScrollBarEnabled(false);
        agentWeb.getWebCreator().getWebView().setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void onBackPressedSupport() {
        // Example: after following two links canGoBack is true, so the first two back presses go
        // back one page each and the third closes the screen.
        if (this.agentWeb == null || this.webView == null || !this.webView.canGoBack()) {
            super.onBackPressedSupport();
        } else {
            this.webView.goBack();
        }
    }
}
