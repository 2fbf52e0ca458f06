/*
 * Tests NativeAdBanner on a MainActivity built by Robolectric, with a real AdDatabase for that
 * activity. The first test calls showNextAd repeatedly on one shared view and checks that it hides
 * with no ads, the order ads rotate in, the single title animation, and the wrap-around. The
 * second test checks how showAd styles and colours one ad, that a click opens its store page, and
 * that the banner hides once is_published is 0.
 */
package com.zenmevo.ads;

import static com.base.Fixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banglaappsgarden.jsbsu.R;
import com.base.Fixtures;
import com.base.activity.MainActivity;
import com.zenmevo.retrofit.database.AdDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NativeAdBannerTest {
    MainActivity activity;
    AdDatabase database;

    @Before
    public void setUp() {
        Fixtures.offline(RuntimeEnvironment.getApplication());
        // setup() takes the activity through creation and resume, so MainActivity's own
        // initialisation has run before any banner is bound.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        database = new AdDatabase(activity);
    }

    private LinearLayout bannerView() {
        // With a null root the banner is inflated detached, so each call gives a fresh,
        // independent view.
        return (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_gp_ad, null);
    }

    @Test
    public void rotatesGpAdsThenTwoPublishAds() throws Exception {
        // With no ads at all, the rotation starts over and the banner hides.
        LinearLayout view = bannerView();
        new NativeAdBanner(activity, view).showNextAd(database);
        assertEquals(View.GONE, view.getVisibility());
        Fixtures.publish(activity);
        StringBuilder shown = new StringBuilder();
        // The count is taken before the loop so that the later check measures only animations
        // added by these six binds.
        int animations = AnimationHandler.getAnimationCount();
        for (int i = 0; i < 6; i++) {
            // A new NativeAdBanner is built each time, so this order holds only if the rotation
            // position survives between banner objects.
            new NativeAdBanner(activity, view).showNextAd(database);
            shown.append(text(view, R.id.tvGpAppName)).append(',');
        }
        // Six calls show five different names and then Alphabet again, so the rotation wraps after
        // the fifth.
        assertEquals("Alphabet,Recipes,Stories,Calendar,Weather,Alphabet,", shown.toString());
        // The rebound view shows again, with one title animation running.
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(animations + 1, AnimationHandler.getAnimationCount());
        // A shorter list, here Alphabet alone, starts over instead of reading past its end.
        database.saveAds(AdDatabase.TABLE_GP_AD, database.getGpAds().subList(1, 2));
        new NativeAdBanner(activity, view).showNextAd(database);
        assertEquals("Alphabet", text(view, R.id.tvGpAppName));
    }

    @Test
    public void bannerShowsTheAdStyledAndOpensTheStoreButHidesWhileUnpublished() throws Exception {
        Fixtures.publish(activity);
        LinearLayout view = bannerView();
        // Index 0 is the Word Book ad checked below.
        new NativeAdBanner(activity, view).showAd(database.getGpAds().get(0), database);
        TextView name = view.findViewById(R.id.tvGpAppName);
        assertEquals("Word Book", name.getText().toString());
        assertEquals(1, ((Spanned) name.getText()).getSpans(0, name.length(), NativeAdBanner.RainbowSpan.class).length);
        assertEquals(MainActivity.appFont, name.getTypeface());
        assertNotNull(view.findViewById(R.id.icHalfStar).getBackground());
        int colour = ((ColorDrawable) view.getBackground()).getColor();
        // The colour is picked from the custom_ad_bg_colors array rather than fixed, so the test
        // checks only that it belongs to the array.
        assertTrue(Arrays.stream(activity.getResources().getIntArray(R.array.custom_ad_bg_colors)).anyMatch(c -> c == colour));
        view.performClick();
        // shadowOf reads the started intent without launching it; its data is the Play Store
        // details page for the ad.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.wordbook",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Even a valid, already shown ad must leave a fresh banner hidden once this setting is 0.
        database.setSetting("is_published", 0);
        LinearLayout hidden = bannerView();
        new NativeAdBanner(activity, hidden).showAd(database.getGpAds().get(0), database);
        assertEquals(View.GONE, hidden.getVisibility());
    }
}
