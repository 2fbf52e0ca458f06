/*
 * Robolectric tests of MainActivity's two-level list: first the entries, then the pages of a
 * tapped entry. They cover ad placement, reactions, the drawer, copy and share, Facebook links,
 * the text-size and notification dialogs, and back handling that ends in an exit dialog. Most
 * tests start offline on the fixture database, so no feed request runs. Tests that need images or
 * the live feed open a FeedServer. Static settings that a test changes are restored in finally
 * blocks, because static state lasts across tests.
 */
package com.base.activity;

import static com.base.Fixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.banglaappsgarden.jsbsu.R;
import com.base.Fixtures;
import com.base.Fixtures.FeedServer;
import com.base.common.AppConfig;
import com.base.common.AppSettings;
import com.zenmevo.ads.AdRequestManager;
import com.zenmevo.retrofit.database.AdDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by start(). row and clickForIntent read it, so both need start() to have run first.
     */
    MainActivity activity;

    @Before
    public void setUp() {
        // The flag is static and lasts across tests. If it were left true, later loadAds calls
        // would be skipped.
        AdRequestManager.adRequestInFlight = false;
    }

    private MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    /** Starts offline on the stored feeds, with the server stand-in up for the images. */
    private MainActivity startPublished() throws Exception {
        // Offline comes before start, so the activity finds no network and uses only the stored
        // feeds.
        Fixtures.offline(RuntimeEnvironment.getApplication());
        Fixtures.publish(RuntimeEnvironment.getApplication());
        return start();
    }

    /** A row of the shown list, made and bound through its adapter. */
    private View row(int position) {
        ListView list = activity.findViewById(R.id.list);
        // Passing null as convertView makes the adapter build a fresh row each time. A row
        // therefore reflects the adapter's current data and can be read even when it is off
        // screen.
        return list.getAdapter().getView(position, null, list);
    }

    private Intent clickForIntent(View root, int id) {
        root.findViewById(id).performClick();
        // Takes the next started intent off the shadow's queue. This is null if the click started
        // nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsTheEntriesAndFillsThemFromTheFeed() throws Exception {
        try (FeedServer server = new FeedServer(false)) {
            start();
            ListView list = activity.findViewById(R.id.list);
            // The three entries are there before any feed arrives.
            assertEquals(3, list.getCount());
            AdDatabase database = new AdDatabase(activity);
            // Waits for both feeds: the main one sets is_published, and the publish one stores two
            // publish ads.
            Fixtures.waitFor(() -> database.getSetting("is_published") == 1 && database.getPublishAds().size() == 2);
            assertEquals("Morning", text(list.getChildAt(0), R.id.tvTitle));
            assertEquals("0", text(list.getChildAt(0), R.id.tvLike));
            assertEquals(5, database.getGpAds().size());
            View top = list.getChildAt(0).findViewById(R.id.gp_ad_container_top);
            assertEquals(View.VISIBLE, top.findViewById(R.id.gpAdd).getVisibility());
            assertEquals("Word Book", text(top, R.id.tvGpAppName));
        }
    }

    @Test
    public void unpublishedRowsHideTitlesAndAds() {
        Fixtures.offline(RuntimeEnvironment.getApplication());
        start();
        View first = row(0);
        // Before publishing, a row shows a generic numbered title and hides its GP ad.
        assertEquals("Item 1", text(first, R.id.tvTitle));
        assertEquals(View.GONE, first.findViewById(R.id.gp_ad_container_top).findViewById(R.id.gpAdd).getVisibility());
    }

    @Test
    public void entryRowsPlaceTheTopIntervalAndEndAds() throws Exception {
        startPublished();
        View first = row(0);
        // With the defaults (interval ads on, interval 3), the first row has a top ad. Rows 1 and
        // 2 get bottom ads only at row 2, the third row.
        assertEquals(View.VISIBLE, first.findViewById(R.id.gp_ad_container_top).getVisibility());
        assertEquals("Word Book", text(first.findViewById(R.id.gp_ad_container_top), R.id.tvGpAppName));
        assertEquals(View.GONE, first.findViewById(R.id.gp_ad_container_bottom).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.gp_ad_container_bottom).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.gp_ad_container_bottom).getVisibility());
        // With interval ads off and interval 2, row 1 stays without an ad. Row 2, the last of the
        // three entries, still shows its end ad.
        AppConfig.showIntervalAds = false;
        AppConfig.listAdInterval = 2;
        try {
            assertEquals(View.GONE, row(1).findViewById(R.id.gp_ad_container_bottom).getVisibility());
            assertEquals(View.VISIBLE, row(2).findViewById(R.id.gp_ad_container_bottom).getVisibility());
        } finally {
            // Restores the defaults the first asserts above rely on, so other tests see them too.
            AppConfig.showIntervalAds = true;
            AppConfig.listAdInterval = 3;
        }
    }

    @Test
    public void drawerTapSelectsTheEntryAndOpensIt() throws Exception {
        startPublished();
        // The home item opens the drawer, and idling lets the open finish.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        ListView drawer = activity.findViewById(R.id.drawerList);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals("Noon", text(drawer.getChildAt(1), R.id.header_title));
        // Tapping Noon marks only that item selected, closes the drawer and opens Noon's pages.
        drawer.getChildAt(1).performClick();
        assertTrue(activity.drawerItems.get(1).selected);
        assertFalse(activity.drawerItems.get(0).selected);
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals("Eat slowly and put the phone away.", text(row(0), R.id.tvContent));
    }

    @Test
    public void entryOpensOnItsPagesWithPageAdsAndImages() throws Exception {
        try (FeedServer server = new FeedServer(false)) {
            startPublished();
            // Tapping an entry swaps the list to that entry's pages, so row() returns page rows
            // from here on.
            row(0).performClick();
            View first = row(0);
            assertEquals("Early light", text(first, R.id.tvHeader));
            TextView content = first.findViewById(R.id.tvContent);
            // At the default size of 16 the content is 16 and the header is 1.4 times that, 22.4.
            assertEquals(16f, content.getTextSize(), 0.01f);
            assertEquals(16f * 1.4f, ((TextView) first.findViewById(R.id.tvHeader)).getTextSize(), 0.01f);
            assertEquals("30", text(first, R.id.tvLikePage));
            assertEquals("12", text(first, R.id.tvLovePage));
            // The first page carries no ad. The third page shows the ad container, and the fourth
            // is bound with a GP ad name.
            assertEquals(View.GONE, first.findViewById(R.id.gp_ad_container).getVisibility());
            View third = row(2);
            View fourth = row(3);
            assertEquals(View.VISIBLE, third.findViewById(R.id.gp_ad_container).getVisibility());
            assertFalse(text(fourth, R.id.tvGpAppName).isEmpty());
            // Row 0 shows the entry's image; the third page's image is missing, so it is hidden.
            Fixtures.waitFor(() -> ((android.widget.ImageView) first.findViewById(R.id.ivHeader)).getDrawable() != null
                    && third.findViewById(R.id.ivHeader).getVisibility() == View.GONE);
        }
    }

    @Test
    public void pageCopiesAndSharesItsText() throws Exception {
        startPublished();
        row(0).performClick();
        View page = row(1);
        // Copy puts the page text on the clipboard and shows a toast.
        page.findViewById(R.id.llCopy).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("A cup of tea and a few minutes of rest before the work starts.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("কপি"));
        // Share starts a chooser that wraps an ACTION_SEND carrying the page text.
        Intent chooser = clickForIntent(page, R.id.llSend);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("A cup of tea and a few minutes of rest before the work starts.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pageLikeAndLoveCardsOpenTheFacebookPageOrTheWebPage() throws Exception {
        startPublished();
        row(0).performClick();
        View page = row(0);
        String web = "https://www.facebook.com/" + AppConfig.facebookPageId;
        // With no Facebook app installed, the card opens the plain web page.
        assertEquals(web, clickForIntent(page, R.id.llLovePage).getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertEquals("fb://facewebmodal/f?href=" + web, clickForIntent(page, R.id.llLikePage).getDataString());
        facebook.versionCode = 3002849;
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertEquals("fb://page/" + AppConfig.facebookPageId, clickForIntent(page, R.id.llLovePage).getDataString());
        // With social links off, the like card opens the configured web page. The flag is restored
        // afterwards.
        AppConfig.socialEnabled = false;
        try {
            assertEquals(AppConfig.webPageUrl, clickForIntent(page, R.id.llLikePage).getDataString());
        } finally {
            AppConfig.socialEnabled = true;
        }
    }

    @Test
    public void reactingOnAnEntryRaisesAndSavesItsCount() throws Exception {
        startPublished();
        View entry = row(1);
        // Two likes and one love give 2 and 1. A freshly built row shows the same counts, so they
        // are stored and not only held in the view. Row 0 stays at 0.
        entry.findViewById(R.id.llLike).performClick();
        entry.findViewById(R.id.llLike).performClick();
        entry.findViewById(R.id.llLove).performClick();
        assertEquals("2", text(entry, R.id.tvLike));
        View again = row(1);
        assertEquals("2", text(again, R.id.tvLike));
        assertEquals("1", text(again, R.id.tvLove));
        assertEquals("0", text(row(0), R.id.tvLike));
    }

    @Test
    public void pageHeaderImageOpensTheGallery() throws Exception {
        startPublished();
        row(0).performClick();
        // Tapping the page's header image starts ImageSliderActivity.
        Intent intent = clickForIntent(row(0), R.id.ivHeader);
        assertEquals(ImageSliderActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void textSizeDialogPreviewsAppliesDefaultsAndCancels() throws Exception {
        startPublished();
        row(0).performClick();
        AppSettings settings = AppSettings.getInstance(activity);
        shadowOf(activity).clickMenuItem(R.id.action_text_size);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Normal is checked at the stored 16. Tapping Large only moves the check; the stored size
        // stays 16 until Apply saves 20 and closes the dialog. Idling lets the list rebind at 20.
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioNormal)).isChecked());
        dialog.findViewById(R.id.rlLarge).performClick();
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioLarge)).isChecked());
        assertFalse(((RadioButton) dialog.findViewById(R.id.radioNormal)).isChecked());
        assertEquals(16, settings.getTextSize());
        dialog.findViewById(R.id.btnApply).performClick();
        assertEquals(20, settings.getTextSize());
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list);
        assertEquals(20f, ((TextView) list.getChildAt(0).findViewById(R.id.tvContent)).getTextSize(), 0.01f);

        shadowOf(activity).clickMenuItem(R.id.action_text_size);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioLarge)).isChecked());
        dialog.findViewById(R.id.rlSmall).performClick();
        // Cancel drops the Small choice, so the stored size stays 20.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertEquals(20, settings.getTextSize());

        shadowOf(activity).clickMenuItem(R.id.action_text_size);
        // The default button resets the size to 16.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDefaultSize).performClick();
        assertEquals(16, settings.getTextSize());

        // A stored size that is none of the four checks no row until one is tapped.
        settings.setTextSize(17);
        // A stored 17 matches no row, so none is checked until Huge is tapped.
        shadowOf(activity).clickMenuItem(R.id.action_text_size);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rlHuge).performClick();
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioHuge)).isChecked());
    }

    @Test
    public void notificationDialogStoresOnOkOnly() throws Exception {
        startPublished();
        AppSettings settings = AppSettings.getInstance(activity);
        shadowOf(activity).clickMenuItem(R.id.action_notification);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        Switch toggle = dialog.findViewById(R.id.swNotification);
        // The switch opens on the stored state. Cancel leaves the stored state alone; OK saves the
        // switch and closes the dialog.
        assertTrue(toggle.isChecked());
        toggle.setChecked(false);
        dialog.findViewById(R.id.btnCancel).performClick();
        assertTrue(settings.isNotificationEnabled());

        shadowOf(activity).clickMenuItem(R.id.action_notification);
        dialog = ShadowDialog.getLatestDialog();
        ((Switch) dialog.findViewById(R.id.swNotification)).setChecked(false);
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(settings.isNotificationEnabled());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backGoesFromPagesToEntriesThenToTheExitDialog() throws Exception {
        startPublished();
        row(0).performClick();
        // The first back leaves the pages for the entry list. The second back shows the exit
        // dialog with the five stored GP ads.
        activity.onBackPressed();
        assertEquals("Morning", text(row(0), R.id.tvTitle));
        activity.onBackPressed();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ListView ads = dialog.findViewById(R.id.recyclerView);
        assertEquals(5, ads.getCount());
        assertEquals("Alphabet", text(ads.getAdapter().getView(1, null, ads), R.id.tvGpAppName));
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and the activity keeps running. Only Exit finishes it.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
    }
}
