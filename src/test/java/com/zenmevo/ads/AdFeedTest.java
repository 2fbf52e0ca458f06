/*
 * Tests AdRequestManager and PublishAdRequester against a FeedServer at the app's end_point. A
 * good main feed is stored once while repeat calls are skipped. A failing server is asked exactly
 * five times. The publish requester stores its feed and clears its sent flag after five failures.
 */
package com.zenmevo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.banglaappsgarden.jsbsu.R;
import com.base.Fixtures;
import com.base.Fixtures.FeedServer;
import com.base.common.AppSettings;
import com.zenmevo.retrofit.database.AdDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdFeedTest {
    Context context = RuntimeEnvironment.getApplication();
    String endPoint = context.getString(R.string.end_point);
    AdDatabase database = new AdDatabase(context);

    @Before
    public void setUp() {
        AdRequestManager.adRequestInFlight = false;
    }

    private boolean requestSent() {
        AppSettings settings = AppSettings.getInstance(context);
        // The sent flag lives in the app-settings preferences under KEY_REQUEST_SENT followed by
        // the app key.
        return settings.preferences.getBoolean(AppSettings.KEY_REQUEST_SENT + settings.appKey, false);
    }

    @Test
    public void loadAdsStoresTheFeedOnceAndReportsCompletion() throws Exception {
        try (FeedServer server = new FeedServer(false)) {
            AdRequestManager manager = new AdRequestManager(context);
            assertEquals("banglaappsgardenjsbsu", manager.appIdentifier);
            boolean[] done = {false};
            manager.loadAds(endPoint, () -> done[0] = true, "new_am_bool");
            // While the first request is in flight this call returns without asking the server,
            // and the count of one request confirms it.
            manager.loadAds(endPoint, () -> fail("skipped while in flight"), "new_am_bool");
            Fixtures.waitFor(() -> done[0]);
            assertEquals(1, server.requests.get());
            assertFalse(AdRequestManager.adRequestInFlight);
            assertTrue(requestSent());
            assertEquals(1, database.getSetting("is_published"));
            assertEquals(5, database.getGpAds().size());
            assertEquals("A purple slide", database.getSlides().get(0).title);
        }
    }

    @Test
    public void loadAdsStopsAfterFiveFailedRequests() throws Exception {
        try (FeedServer server = new FeedServer(true)) {
            new AdRequestManager(context).loadAds(endPoint, () -> fail("no feed"), "new_am_bool");
            Fixtures.waitFor(() -> !AdRequestManager.adRequestInFlight);
            // The sleep and the extra idle give a sixth request time to show up, so a count of
            // exactly five proves the retries stop.
            Thread.sleep(200);
            Fixtures.waitFor(() -> true);
            assertEquals(5, server.requests.get());
        }
    }

    @Test
    public void publishFeedIsStoredAndTheSentFlagClearsAfterFiveFailures() throws Exception {
        try (FeedServer server = new FeedServer(false)) {
            new PublishAdRequester().loadAds(context, endPoint, "new_am_bool");
            // The flag is set as soon as the request starts and is still set after a successful
            // feed.
            assertTrue(requestSent());
            Fixtures.waitFor(() -> database.getPublishAds().size() == 2);
            assertEquals("One more slide", database.getMoreSlides().get(0).title);
            assertTrue(requestSent());
        }
        try (FeedServer server = new FeedServer(true)) {
            new PublishAdRequester().loadAds(context, endPoint, "new_am_bool");
            // With the failing server the flag clears only once all five attempts have failed.
            Fixtures.waitFor(() -> !requestSent());
            assertEquals(5, server.requests.get());
        }
    }
}
