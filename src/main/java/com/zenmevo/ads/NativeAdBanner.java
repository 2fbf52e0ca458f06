/*
 * Fills a banner layout with one promoted app and rotates which ad appears on each call. Ads come
 * from a local ad database in two pools, filtered rows from the gp ad table and the publish ads
 * list, and static indexes and turn flags alternate between them across calls and instances.
 * Constructing a banner also triggers a one-time publish-ad request if none was recorded as sent.
 * Binding shows or hides the layout, sets icon, title, message and background, and can start a
 * looping rainbow animation on the title.
 */
package com.zenmevo.ads;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banglaappsgarden.jsbsu.R;
import com.base.activity.MainActivity;
import com.base.common.AppActions;
import com.base.common.AppConfig;
import com.base.common.AppSettings;
import com.base.utility.FontUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenmevo.retrofit.database.AdDatabase;
import com.zenmevo.retrofit.model.GpAd;

import java.util.ArrayList;

public final class NativeAdBanner {

    LinearLayout container;
    MainActivity activity;
    /**
     * Static, so each new banner reloads it from resources.
     */
    private static int[] backgroundColors;

    private static int colorIndex = 0;
    /**
     * Rotation state shared by all banners: the indexes point into each pool, and the two flags
     * decide which pool gets the next turn.
     */
    private static int gpAdIndex = 0;
    private static int publishAdIndex = 0;
    private static boolean useGpAds = true;
    private static boolean usePublishAds = false;
    private static ImageLoader imageLoader = ImageLoader.getInstance();
    private static DisplayImageOptions displayOptions;

    static {
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public NativeAdBanner(MainActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
        backgroundColors = activity.getResources().getIntArray(R.array.custom_ad_bg_colors);

        AppSettings appSettings = AppSettings.getInstance(activity);
        // The request-sent flag is stored per app key, and the requester clears it after its final
        // failure, so a later banner asks again.
        if (!appSettings.preferences.getBoolean(AppSettings.KEY_REQUEST_SENT + appSettings.appKey, false)) {
            PublishAdRequester publishAdRequester = new PublishAdRequester();
            publishAdRequester.loadAds(activity, activity.getString(R.string.end_point), activity.getString(R.string.container_folder));
        }
    }

    /**
     * randomValue only picks the star icon by parity.
     */
    private void bindAdView(final GpAd gpAd, final int randomValue, final AdDatabase adDatabase) {

        if (adDatabase.getSetting("is_published") != 1 && AppConfig.CHECK_PUBLISHED) {         // hide the banner while the app is not marked as published
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);

        ImageView appIcon = (ImageView) container.findViewById(R.id.ivGpAppIcon);
        final TextView appName = (TextView) container.findViewById(R.id.tvGpAppName);
        TextView message = (TextView) container.findViewById(R.id.tvGpMessage);
        ImageView icStar = (ImageView) container.findViewById(R.id.icHalfStar);
        // An even value shows the half star and an odd value the full star.
        int resId = randomValue % 2 == 0 ? R.drawable.ic_star_half : R.drawable.ic_star_full;
        icStar.setBackgroundResource(resId);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppActions.openAppPage(activity, gpAd.packageName);
            }
        });
        if (AppConfig.RANDOM_AD_BACKGROUND) {
            if (colorIndex > backgroundColors.length - 1) {
                colorIndex = 0;
            }
            // The color is drawn at random from the array; colorIndex is counted but not used to
            // pick it.
            container.setBackgroundColor(backgroundColors[AppActions.randomInt(backgroundColors.length - 1)]);
            colorIndex++;
        }
        appName.setText("" + gpAd.appName);
        message.setText(gpAd.message);

        try {
            if (AppConfig.ANIMATE_AD_TITLE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                final String text = appName.getText().toString();
                final RainbowSpan rainbowSpan = new RainbowSpan(activity);
                final SpannableString spannable = new SpannableString(text);
                spannable.setSpan(rainbowSpan, 0, text.length(), 0);

                // The animated property is the span's offset, moved linearly from 0 to 100 over
                // each cycle.
                final ObjectAnimator animator = ObjectAnimator.ofFloat(rainbowSpan, new Property<RainbowSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
                    @Override
                    public void set(final RainbowSpan span, final Float value) {
                        span.offset = value;
                    }

                    @Override
                    public Float get(final RainbowSpan span) {
                        return span.offset;
                    }
                }, new float[]{0f, 100f});

                animator.setEvaluator(new FloatEvaluator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        // Setting the spannable again makes the TextView redraw, so the span reads
                        // the new offset.
                        appName.setText(spannable);
                    }
                });
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(180000);  //3mins
                // Repeats forever, so the 3-minute cycle never ends on its own.
                animator.setRepeatCount(ValueAnimator.INFINITE);
                // The title view keeps its animator, so a rebind of the same view ends the one
                // before.
                if (appName.getTag() instanceof ObjectAnimator) ((ObjectAnimator) appName.getTag()).cancel();
                appName.setTag(animator);
                animator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = gpAd.iconUrl;
        imageLoader.displayImage(url, appIcon, displayOptions);
        try {
            if (MainActivity.appFont != null) {
                FontUtil.applyFont(container, MainActivity.appFont);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gp ads run in groups of four and publish ads in pairs, with a random ad from the whole
     * database when neither pool yields one; with no ad at all the banner is hidden.
     */
    public void showNextAd(AdDatabase adDatabase) {
        GpAd gpAd = null;

        // Runs while gpAdIndex is not a multiple of 4, or while gp ads have the turn.
        if (gpAdIndex % 4 != 0 || useGpAds) {
            ArrayList<GpAd> list = new ArrayList<>();
            SQLiteDatabase db = adDatabase.getReadableDatabase();
            // Only ads marked priority 1 and not breaking take part in the gp rotation.
            Cursor cursor = db.rawQuery("select * from table_gpad WHERE priority = 1 and breaking = 0", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                GpAd ad = new GpAd();
                // The time column is parsed from text, so a non-numeric value throws here.
                ad.time = Long.valueOf(cursor.getString(cursor.getColumnIndex("time")));
                ad.breaking = cursor.getInt(cursor.getColumnIndex("breaking"));
                ad.priority = cursor.getInt(cursor.getColumnIndex("priority"));
                ad.style = cursor.getInt(cursor.getColumnIndex("style"));
                ad.size = cursor.getString(cursor.getColumnIndex("size"));
                ad.message = cursor.getString(cursor.getColumnIndex("message"));
                ad.appName = cursor.getString(cursor.getColumnIndex("app_name"));
                ad.iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
                ad.packageName = cursor.getString(cursor.getColumnIndex("pakage"));
                ad.gallery = cursor.getInt(cursor.getColumnIndex("gallery"));
                list.add(ad);
                cursor.moveToNext();
            }
            cursor.close();
            if (list.size() > 0) {
                // An index left by a longer earlier list starts over.
                if (gpAdIndex >= list.size()) {
                    gpAdIndex = 0;
                }
                gpAd = list.get(gpAdIndex);
                gpAdIndex++;
                // The hand-over happens only when the index itself reaches 4, 8 and so on, so a
                // list of fewer than four rows wraps to 0 first and keeps the turn.
                if (gpAdIndex % 4 == 0) {
                    useGpAds = false;
                    usePublishAds = true; //use publish ad next time
                }
                if (gpAdIndex >= list.size()) {
                    gpAdIndex = 0;      //reset if reach end of list
                }
            } else {
                useGpAds = false;
                usePublishAds = true;
            }
        }
        // This runs right after the gp block, so the call that ends a gp group, or finds it empty,
        // also picks a publish ad, and that ad replaces the one chosen above.
        if (publishAdIndex % 2 != 0 || usePublishAds) {
            ArrayList<GpAd> list = adDatabase.getPublishAds();
            if (list.size() > 0) {
                // An index left by a longer earlier list starts over.
                if (publishAdIndex >= list.size()) {
                    publishAdIndex = 0;
                }
                gpAd = list.get(publishAdIndex);
                publishAdIndex++;
                if (publishAdIndex % 2 == 0) {
                    usePublishAds = false;
                    useGpAds = true; //use gp-ad next time
                }
                if (publishAdIndex >= list.size()) {
                    publishAdIndex = 0;      //reset if reach end of list
                }
            } else {
                useGpAds = true;
                usePublishAds = false;
            }
        }

        // Falling back to a random ad also resets both indexes and gives the next turn to gp ads.
        if (gpAd == null) {
            ArrayList<GpAd> list = adDatabase.getAllAds();
            if (list.size() > 0) {
                int randomIndex = AppActions.randomInt(list.size() - 1);
                gpAd = list.get(randomIndex);
            }
            useGpAds = true;
            usePublishAds = false;
            gpAdIndex = 0;
            publishAdIndex = 0;
        }
        if (gpAd != null) {
            bindAdView(gpAd, AppActions.randomInt(100), adDatabase);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    public void showAd(GpAd gpAd, AdDatabase adDatabase) {
        bindAdView(gpAd, AppActions.randomInt(100), adDatabase);
    }

    /**
     * Paints text with a rainbow gradient that slides sideways as offset changes.
     */
    static final class RainbowSpan extends CharacterStyle implements UpdateAppearance {
        float offset = 0;
        private Shader gradient = null;
        private Matrix gradientMatrix = new Matrix();
        private final int[] rainbowColors;

        public RainbowSpan(final Context context) {
            super();
            rainbowColors = context.getResources().getIntArray(R.array.rainbow);
        }

        @Override
        public void updateDrawState(final TextPaint paint) {
            paint.setStyle(Paint.Style.FILL);
            // The band width grows with text size and color count, e.g. a 40px size with 5 colors
            // gives 200px; the offset shifts it by width times offset.
            final float gradientWidth = paint.getTextSize() * rainbowColors.length;

            if (gradient == null) {
                // Built on first draw and then kept, so later text-size changes do not resize it;
                // mirroring repeats the colors beyond the band.
                gradient = new LinearGradient(0, 0, 0, gradientWidth, rainbowColors, null, Shader.TileMode.MIRROR);
            }
            gradientMatrix.reset();
            // The gradient is built vertically and rotated 90 degrees so the colors run across the
            // text.
            gradientMatrix.setRotate(90);
            gradientMatrix.postTranslate(gradientWidth * offset, 0);
            gradient.setLocalMatrix(gradientMatrix);
            paint.setShader(gradient);
        }
    }
}
