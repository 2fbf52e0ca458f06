/*
 * Robolectric tests of ImageSliderActivity, run with a FeedServer up so slide images can load.
 * With the fixture feeds stored, the gallery has three pages and its action-bar title follows the
 * page. Its menu saves the shown image and opens store links. With nothing stored, the gallery
 * starts empty and the activity's own feed request sets is_published. The third test checks that a
 * slide shows a GP ad when its second image matches one, and its description otherwise.
 */
package com.base.activity;

import static com.base.Fixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.banglaappsgarden.jsbsu.R;
import com.base.Fixtures;
import com.base.Fixtures.FeedServer;
import com.base.utility.SliderItem;
import com.torlara.library.SliderLayout;
import com.zenmevo.retrofit.database.AdDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageSliderActivityTest {

    /**
     * setup runs the activity through creation, start and resume, so its views and menu exist when
     * this returns.
     */
    private static ImageSliderActivity start() {
        return Robolectric.buildActivity(ImageSliderActivity.class).setup().get();
    }

    private static String title(ImageSliderActivity activity) {
        return activity.getActionBar().getTitle().toString();
    }

    /**
     * Drags from x 300 through 200 to 50 within 20 ms, a 250-pixel leftward fling that moves the
     * pager one page forward.
     */
    private static void swipeLeft(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    @Test
    public void publishedGalleryShowsPagesSavesTheImageAndOpensTheStore() throws Exception {
        try (FeedServer server = new FeedServer(false)) {
            // The feeds are stored before the activity starts, so it finds published data when it
            // is built.
            Fixtures.publish(RuntimeEnvironment.getApplication());
            ImageSliderActivity activity = start();
            SliderLayout slider = activity.findViewById(R.id.slider);
            // The title reads "page of count" and is 1-based, so the first of three pages shows "1
            // of 3".
            assertEquals("1 of 3", title(activity));
            // The ad strip holds exactly one child view.
            assertEquals(1, ((LinearLayout) activity.findViewById(R.id.llAdView)).getChildCount());
            swipeLeft(slider.viewPager);
            assertEquals("2 of 3", title(activity));
            assertEquals("A green slide", text(slider.viewPager.getChildAt(1), R.id.description));

            // Saving needs the current slide's bitmap, which loads from the stub server in the
            // background. The test waits for it before it taps Save.
            Fixtures.waitFor(() -> slider.getCurrentSlider().loadedBitmap != null);
            shadowOf(activity).clickMenuItem(R.id.action_save);
            // The started intent is a chooser, and the viewer intent is wrapped in its
            // EXTRA_INTENT.
            Intent viewer = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("image/*", viewer.getType());
            File saved = new File(viewer.getData().getPath());
            assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image saved"));

            shadowOf(activity).clickMenuItem(R.id.action_five_star);
            assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.banglaappsgarden.jsbsu"),
                    shadowOf(activity).getNextStartedActivity().getData());
            shadowOf(activity).clickMenuItem(R.id.action_more_app);
            assertEquals("https://play.google.com/store/apps/developer?id=banglaappsgarden",
                    shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void unpublishedGalleryIsEmptyAndAsksTheAuthServer() throws Exception {
        // No publish call here, so the gallery has no slides.
        try (FeedServer server = new FeedServer(false)) {
            ImageSliderActivity activity = start();
            assertEquals("0 of 0", title(activity));
            AdDatabase database = new AdDatabase(activity);
            // is_published becomes 1 only after the activity's own request to the stub server
            // succeeds.
            Fixtures.waitFor(() -> database.getSetting("is_published") == 1);
        }
    }

    @Test
    public void slideShowsTheGpAdMatchingItsSecondImageElseItsDescription() throws Exception {
        try (FeedServer server = new FeedServer(false)) {
            SliderItem unmatched = new SliderItem();
            unmatched.title = "No ad";
            unmatched.image = "http://localhost:8765/img/missing.png";
            // This value matches no stored GP ad, so the slide falls back to its description.
            unmatched.secondImage = "9999";
            // The unmatched slide is added to the more-slide table after the fixture slides.
            Fixtures.publish(RuntimeEnvironment.getApplication())
                    .saveSlides(AdDatabase.TABLE_MORE_SLIDE, List.of(unmatched));
            ImageSliderActivity activity = start();
            SliderLayout slider = activity.findViewById(R.id.slider);
            // This page's second image matches a GP ad. The description is hidden, and the ad's
            // app name and store link are shown instead.
            View page = slider.viewPager.getChildAt(1);
            assertEquals(View.GONE, page.findViewById(R.id.description).getVisibility());
            assertEquals("Recipes", text(page, R.id.tvGpAppName));
            page.findViewById(R.id.gpAddNoImage).performClick();
            assertEquals("https://play.google.com/store/apps/details?id=com.example.recipes",
                    shadowOf(activity).getNextStartedActivity().getDataString());

            View plain = slider.viewPager.getChildAt(2);
            assertEquals("No ad", text(plain, R.id.description));
            assertEquals(View.VISIBLE, plain.findViewById(R.id.description).getVisibility());
            assertEquals(View.GONE, plain.findViewById(R.id.gpAddNoImage).getVisibility());
            // missing.png is not under stubs/server, so the server answers 404 and the page's
            // error view appears.
            Fixtures.waitFor(() -> plain.findViewById(R.id.error_on_loading).getVisibility() == View.VISIBLE);
        }
    }
}
