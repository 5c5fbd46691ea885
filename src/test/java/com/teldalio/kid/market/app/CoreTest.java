package com.teldalio.kid.market.app;

import android.app.Activity;
import android.content.Intent;

import com.teldalio.kid.market.app.activity.LoginMainActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.api.MarketApiService;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.session.UserSession;
import retrofit2.Response;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start and the rules every job rests on: the service, the token, 401, the screen list. */
public class CoreTest extends JobTest {

    @Test
    public void applicationHandsOutOneServiceThatReachesTheServer() throws Exception {
        MarketApiService service = ApiServiceHolder.get().appNetService();
        assertSame(service, ApiServiceHolder.get().appNetService());
        assertFalse(service.getHomeTabs().execute().body().result.isEmpty());
    }

    @Test
    public void loginTokenIsSentAndA401ClosesScreensAndOpensLogin() throws Exception {
        MarketApiService service = ApiServiceHolder.get().appNetService();
        AccountModel account = service.login("13800000000", "abc12345", "").execute().body().result;
        UserSession.setToken(account.getToken());
        assertEquals("13800000000", service.userIndex().execute().body().result.getMobile());

        Activity open = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityCollector.addActivity(open, "MainActivity");
        UserSession.setToken("stale");
        Response<ApiResult<AccountModel>> refused = service.userIndex().execute();
        assertEquals(401, refused.code());
        assertTrue(open.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(116, next.getIntExtra("EXTRA_ID", 0));
        assertEquals("", UserSession.getToken());
    }

    @Test
    public void removeAllActivityKeepsMainUnlessAskedToCloseIt() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityCollector.addActivity(main, "MainActivity");
        ActivityCollector.addActivity(other, "SettingsActivity");
        ActivityCollector.removeAllActivity();
        assertTrue(other.isFinishing());
        assertFalse(main.isFinishing());
        ActivityCollector.removeAllActivity(true);
        assertTrue(main.isFinishing());
    }
}
