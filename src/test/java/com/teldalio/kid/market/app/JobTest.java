/*
 * Gives every test class the same harness. Before each test it resets static click state and
 * starts the server once. After each test it cancels the app's network calls and lets their
 * callbacks finish. The static helpers drive the main looper and read the view tree: waitFor polls
 * a condition while running queued main-thread work, and shown, row and visibleTexts find texts in
 * the views.
 */
package com.teldalio.kid.market.app;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.google.gson.JsonObject;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.utils.ClickUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import marketserver.MarketServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.fail;

/**
 * Base of the job tests: the app runs under Robolectric against the stand-in server, started once
 * in this JVM on the port that server_url names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /**
     * Static, so the server outlives each test and each test class in the JVM; it is started only
     * while this is still null.
     */
    protected static MarketServer server;

    @Before
    public void startServer() throws Exception {
        // ClickUtils keeps the last click's time in a static field, while each test's clock starts anew
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Zeroed so that a time left by an earlier test cannot hold back this test's first clicks.
        lastClick.setLong(null, 0);
        // so does ButterKnife's click blocker, which a test's last click may leave on
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        if (server == null) {
            // The port comes from the same server address the app is built to call, so the app
            // needs no change to reach the server.
            Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url));
            server = MarketServer.start(url.getPort());
        }
    }

    /**
     * Each test's app has its own client: its calls still running would be answered during the next test, where
     * a 401 (a stale token) logs that test's user out. Cancelled, their callbacks still run: here, not in the next test.
     */
    @After
    public void endCalls() throws Exception {
        InvocationHandler handler = Proxy.getInvocationHandler(ApiServiceHolder.get().appNetService());
        // The proxy's handler is an inner class of Retrofit, and this$0 is its reference to that
        // Retrofit instance. That instance's call factory is the OkHttpClient.
        Field retrofit = handler.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
        calls.cancelAll();
        // Polling stops only when the dispatcher has no running call left; waitFor's final idle
        // then runs what those calls posted.
        waitFor(() -> calls.runningCallsCount() == 0);
    }

    /** The last SMS code the server sent to a phone. */
    public static String smsCode(String phone) {
        return server.smsCode(phone);
    }

    /** A record the server holds (a change to it stands for the back office's, e.g. shipping an order). */
    public static JsonObject record(String table, String key, String value) {
        return server.record(table, key, value);
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // A 15-second limit. fail throws an AssertionError, which is an Error, so the catch below
        // does not wrap it again.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                // Runs whatever network threads have posted to the main thread so far, then sleeps
                // 20 ms before checking again.
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition ends the wait at once as a test failure.
            throw new AssertionError(e);
        }
        // One more run after success, so work posted along with the result also finishes.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown under a view, also those scrolled out of sight. */
    public static List<String> shown(View view) {
        List<String> texts = new ArrayList<>();
        // isShown checks visibility up the tree, not clipping, so views scrolled out of sight
        // still count. Empty texts are kept too.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(shown(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The list row (or tag) under parent that shows the text. */
    public static View row(View parent, String text) {
        ArrayList<View> found = new ArrayList<>();
        // This matches by case-insensitive containment, hence the exact comparison below.
        parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                // Climbs to the ancestor that is a direct child of parent, which is the row.
                while (v.getParent() != parent) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The texts a user sees on the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Unlike shown, a hidden or fully clipped view hides its whole subtree, and empty texts
        // are left out.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
