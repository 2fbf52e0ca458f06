/*
 * Builds the shared view logic for slider pages: a subclass inflates its layout in createView and
 * passes it to bindSliderView. That method hides the error marker, then, when timeFilter is set,
 * looks up one ad row in a local SQLite table and either fills the ad block or hides it. It then
 * loads imageUrl into the target view through one static ImageLoader that caches in memory and on
 * disk. The loader callbacks hide the loading bar, and on failure or cancel they show the error
 * marker and notify loadListener. Public fields such as imageUrl, timeFilter and description are
 * read during binding, so they must be set before createView runs.
 */
package com.torlara.library.SliderTypes;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banglaappsgarden.jsbsu.R;
import com.base.common.AppActions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torlara.library.SliderAdapter;
import com.zenmevo.retrofit.database.AdDatabase;
import com.zenmevo.retrofit.model.GpAd;

import java.io.File;

/**
 * Base class for slider pages.
 */
public abstract class BaseSliderType {
    /**
     * Integer codes a page can hold in scaleMode.
     */
    public static final class ScaleMode {

        public static final int MODE_CENTER = 1;

        public static final int MODE_FIT = 2;

        public static final int MODE_STRETCH = 3;

        public static final int MODE_CROP = 4;

        private static final int[] MODES = {MODE_CENTER, MODE_FIT, MODE_STRETCH, MODE_CROP};

    }

    /**
     * Called with the owning page when its image load fails or is cancelled.
     */
    public interface ImageLoadListener {

        void onLoadFailed(BaseSliderType target);
    }

    public interface SliderClickListener {

    }

    /**
     * Static, so every page shares one loader and the options built below.
     */
    private static ImageLoader imageLoader = ImageLoader.getInstance();

    private static DisplayImageOptions displayOptions;

    static {
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public Bundle arguments;

    public File imageFile;

    public String description;

    /**
     * Assigned only in onLoadingComplete, so it stays null before loading and after a failed or
     * cancelled load.
     */
    public Bitmap loadedBitmap = null;

    public ImageLoadListener loadListener;

    public String imageUrl;

    /**
     * Matched as a substring of the ad table's time column; null or empty skips the ad lookup
     * entirely.
     */
    public String timeFilter;

    public int position;

    public int scaleMode = ScaleMode.MODE_STRETCH;

    public boolean enabled;

    public int imageRes;

    public SliderAdapter adapter;

    protected Context context;

    protected SliderClickListener clickListener;

    protected BaseSliderType(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public final BaseSliderType setClickListener(SliderClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * A subclass inflates its layout here and hands it to bindSliderView, as TextSliderType does.
     */
    public abstract View createView();

    /**
     * Binds the ad block of the page and loads the image into the target view.
     * @param target target ImageView.
     */
    protected final void bindSliderView(final View root, TouchImageView target) {
        // The error marker starts hidden and is shown only by the failure or cancel callbacks; if
        // target is null the method returns right after this, binding no ad and no image.
        root.findViewById(R.id.error_on_loading).setVisibility(View.INVISIBLE);
        if (target == null) return;

        // Captured so the anonymous loader listener can pass this page to loadListener.
        final BaseSliderType slider = this;

        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // clicks are not forwarded to the listener
                }
            }
        });

        // [Ad Start]
        GpAd gpAd = null;
        View descriptionView = root.findViewById(R.id.description);
        if (timeFilter != null && timeFilter.length() > 0) {
            AdDatabase db = new AdDatabase(getContext());
            // The wildcards make this a substring match, e.g. a timeFilter of "12" matches a
            // stored time of "31205".
            String sql = "select * from table_gpad where time like ? limit 1";
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, new String[]{"%" + timeFilter + "%"});
            // Because of limit 1 the loop body runs at most once; with no matching row the cursor
            // is already after the last row, so gpAd stays null.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
               gpAd = new GpAd();
                // The time column is read as text and parsed to a long.
                gpAd.time = Long.valueOf(cursor.getString(cursor.getColumnIndex("time")));
                gpAd.breaking = cursor.getInt(cursor.getColumnIndex("breaking"));
                gpAd.priority = cursor.getInt(cursor.getColumnIndex("priority"));
                gpAd.style = cursor.getInt(cursor.getColumnIndex("style"));
                gpAd.size = cursor.getString(cursor.getColumnIndex("size"));
                gpAd.message = cursor.getString(cursor.getColumnIndex("message"));
                gpAd.appName = cursor.getString(cursor.getColumnIndex("app_name"));
                gpAd.iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
                gpAd.gallery = cursor.getInt(cursor.getColumnIndex("gallery"));
                gpAd.packageName = cursor.getString(cursor.getColumnIndex("pakage"));

                cursor.moveToNext();
            }
            cursor.close();
            // Cursor and database are both closed before any view work starts.
            db.close();
        }
        // A found ad replaces the description with the ad block; with no ad, the ad block is
        // hidden and the description stays.
        if (gpAd != null) {
            descriptionView.setVisibility(View.GONE);
            LinearLayout gpAddView = (LinearLayout) root.findViewById(R.id.gpAddNoImage);
            TextView tvGpAppName = ((TextView) gpAddView.findViewById(R.id.tvGpAppName));
            tvGpAppName.setText(""+gpAd.appName);
            TextView tvGpMessage = ((TextView) gpAddView.findViewById(R.id.tvGpMessage));
            tvGpMessage.setText(gpAd.message);
            // A final copy is needed so the anonymous click listener can capture it.
            final GpAd finalGpAd = gpAd;
            gpAddView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    AppActions.openAppPage(getContext(), finalGpAd.packageName);
                }
            });
            ImageView icHalfStar = (ImageView) gpAddView.findViewById(R.id.icHalfStar);
            // An even result picks the half-star drawable, an odd one the full star.
            boolean star = AppActions.randomInt(100) % 2 == 0;
            int resId = star ? R.drawable.ic_star_half : R.drawable.ic_star_full;
            icHalfStar.setBackgroundResource(resId);
        } else {
            root.findViewById(R.id.gpAddNoImage).setVisibility(View.GONE);
        }
        // [Ad End]

        //Set the image
        imageLoader.displayImage(imageUrl, target, displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (loadListener != null) {
                    loadListener.onLoadFailed(slider);
                }

                // The loading bar is null-checked because a layout may lack it; the error marker
                // is assumed present.
                if (root.findViewById(R.id.loading_bar) != null) {
                    root.findViewById(R.id.loading_bar).setVisibility(View.INVISIBLE);
                }
                root.findViewById(R.id.error_on_loading).setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (root.findViewById(R.id.loading_bar) != null) {
                    root.findViewById(R.id.loading_bar).setVisibility(View.INVISIBLE);
                }
                loadedBitmap = loadedImage;
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // A cancelled load is reported and shown exactly like a failure.
                if (loadListener != null) {
                    loadListener.onLoadFailed(slider);
                }

                if (root.findViewById(R.id.loading_bar) != null) {
                    root.findViewById(R.id.loading_bar).setVisibility(View.INVISIBLE);
                }
                root.findViewById(R.id.error_on_loading).setVisibility(View.VISIBLE);
            }
        });
    }
}
