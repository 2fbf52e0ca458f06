/*
 * Shows stored slides full screen in a pager that does not advance on its own, with a "current of
 * total" title, an ad banner and optional interstitials on page change. onCreate sets everything
 * up: it builds the ad controller and toolbar, then either starts authentication or loads the two
 * stored slide lists. It turns each record into a text slide on the layout's adapter and records
 * that the slider was opened. Page changes update the title through onPageSelected, the ad
 * callbacks refresh the banner, and the lifecycle methods forward pause, resume and destroy to the
 * ad controller. The menu saves the current slide's loaded image as a JPEG, opens app rating or
 * lists the developer's other apps.
 */
package com.base.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import base.ads.flip.AdController;
import base.ads.flip.FlipListener;
import base.ads.flip.FlipManager;

import com.banglaappsgarden.jsbsu.R;
import com.base.common.AppActions;
import com.base.common.AppConfig;
import com.base.common.AppSettings;
import com.d.a.util.Logger;
import com.base.utility.NetworkUtil;
import com.base.utility.SliderItem;
import com.events.EventCallback;
import com.zenmevo.auth.AuthClient;
import com.zenmevo.retrofit.database.AdDatabase;
import com.torlara.library.Indicators.PagerIndicator;
import com.torlara.library.SliderAdapter;
import com.torlara.library.SliderLayout;
import com.torlara.library.SliderTypes.BaseSliderType;
import com.torlara.library.SliderTypes.TextSliderType;
import com.torlara.library.Tricks.SliderViewPager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageSliderActivity extends AppCompatActivity implements FlipListener,
        EventCallback, BaseSliderType.SliderClickListener, SliderViewPager.OnPageChangeListener {


    /**
     * Slide records loaded in onCreate; the list stays empty when the authentication branch is
     * taken.
     */
    ArrayList<SliderItem> slides;

    private SliderLayout sliderLayout;

    private AdController adManager;

    /**
     * Total number of slides, set once in onCreate and used as the second number of the title.
     */
    private int slideCount;

    private ActionBar actionBar;

    /**
     * Separator between position and total in the title, giving for example "3 of 10".
     */
    private String ofText = " of ";

    private void setAdVisibility(int visibility) {
        adManager.setBannerVisibility(visibility);
    }

    /**
     * Shows the banner in the llAdView container only while a network connection exists; otherwise
     * the banner is set to GONE so it takes no layout space. Runs at the end of onCreate and again
     * whenever the ad controller calls onAdRefresh.
     */
    private void refreshAdBanner() {

        // check if network is not available
        int visibility = View.GONE;

        // if network is available
        if (NetworkUtil.isNetworkAvailable(this)) {

            // show advertisement
            adManager.showBanner((LinearLayout) findViewById(R.id.llAdView));

            visibility = View.VISIBLE;
        }

        setAdVisibility(visibility);

    }

    @Override
    public final void onPageSelected(int position) {
        // When enabled, every page change asks for an interstitial; showInterstitial skips it when
        // offline.
        if (AppConfig.SHOW_AD_ON_PAGE_CHANGE)
            showInterstitial();

        // Pager positions are zero-based, so position 2 with 10 slides shows "3 of 10".
        actionBar.setTitle((position + 1) + ofText + slideCount);
    }
    @Override
    public final void onAdRefresh() {
        refreshAdBanner();
    }

    @Override
    public final void onAdClosed() {

    }

    @Override
    public final void showInterstitial() {

        Logger.logInfo("Show In add");
        // Without a network no interstitial is requested at all.
        if (NetworkUtil.isNetworkAvailable(this))
            adManager.showInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);
        sliderLayout = (SliderLayout) this.findViewById(R.id.slider);


        // The controller must exist before refreshAdBanner and the lifecycle methods run, since
        // they all call it without a null check.
        adManager = FlipManager
                .getInstance(this)
                .show(this,
                        this,
                        getString(R.string.ad_banner_unit_id),
                        getString(R.string.ad_inter_unit_id),
                        AppConfig.AD_MODE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Kept in a field for the title updates in onPageSelected and below.
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();

        slides = new ArrayList<>();
        AdDatabase storage = new AdDatabase(this);


        // Slides load only when the stored "is_published" setting equals 1 or authentication is
        // disabled; otherwise authentication starts and the list stays empty, so the title reads
        // "0 of 0".
        if (storage.getSetting("is_published") != 1 && AppConfig.AUTH_ENABLED) {
            AuthClient authClient = new AuthClient(this);

            authClient.authenticate(getResources().getString(R.string.auth_point), null, getResources().getString(R.string.auth_folder));
        } else {
            // Page order follows list order: records from getSlides come first, then those from
            // getMoreSlides.
            slides.addAll(storage.getSlides());
            slides.addAll(storage.getMoreSlides());
        }


        if (slides != null)
            for (int i = 0; i < slides.size(); i++) {
                // Each record becomes one text slide: its title as description, image as imageUrl
                // and secondImage as timeFilter, scaled to fit the view.
                BaseSliderType sliderView = new TextSliderType(this);
                // Concatenating with "" turns a null title into the text "null" rather than a null
                // reference.
                sliderView.description = slides.get(i).title + "";
                String image = slides.get(i).image;
                if (sliderView.imageFile != null || sliderView.imageRes != 0) {
                    throw new IllegalStateException("Call multi image function,you only have permission to call it once");
                }
                sliderView.imageUrl = image;
                String secondImage = slides.get(i).secondImage;
                if (sliderView.imageFile != null || sliderView.imageRes != 0) {
                    throw new IllegalStateException("Call multi image function,you only have permission to call it once");
                }
                sliderView.timeFilter = secondImage;
                sliderView.scaleMode = BaseSliderType.ScaleMode.MODE_FIT;
                sliderView.setClickListener(this);
                sliderView.arguments = new Bundle();
                // The title is also passed in the slide's arguments under the key "extra".
                sliderView.arguments.putString("extra", slides.get(i).title + "");
                SliderAdapter adapter = sliderLayout.sliderAdapter;
                sliderView.adapter = adapter;
                // The slide goes straight into the layout's adapter list, and the adapter is
                // notified after each addition so the pager picks up the new page.
                adapter.sliderViews.add(sliderView);
                adapter.notifyDataSetChanged();
            }
        slideCount = slides.size();

        // With no slides the title is "0 of 0"; otherwise the first page is showing, e.g. "1 of 4"
        // for four slides.
        actionBar.setTitle(slides.size() == 0 ? "0" + ofText + slides.size() : "1" + ofText + slides.size());
        sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        // Stops automatic advancing so pages change only by swiping; onStop repeats this.
        sliderLayout.stopCycling();
        // Routes page changes to onPageSelected for the title and interstitial.
        sliderLayout.viewPager.addOnPageChangeListener(this);

        // Remember that the image slider has been opened
        AppSettings.getInstance(this).setSliderOpened(true);

        refreshAdBanner();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_slider_activity, menu);
        return true;
    }
    @Override
    public void onDestroy() {
        // Releases the ad controller before the activity is torn down.
        adManager.destroy();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case R.id.action_save:
                Bitmap bitmap = null;

                // Saving needs the bitmap the current slide has already loaded; if none is loaded
                // yet, the item does nothing but still reaches the super call below.
                if (sliderLayout.getCurrentSlider().loadedBitmap != null) {
                    bitmap = sliderLayout.getCurrentSlider().loadedBitmap;
                    // The current time in milliseconds names the file, so saves made in different
                    // milliseconds get distinct names.
                    String fileName = System.currentTimeMillis() + "";
                    OutputStream fOutputStream = null;
                    String imageName = fileName + ".jpg";
                    // Images go into a folder named after the app at the root of external storage;
                    // mkdirs does nothing if it already exists.
                    String fullPath = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name);
                    File file = new File(fullPath);
                    file.mkdirs();
                    File file2 = new File(file, imageName);

                    try {

                        fOutputStream = new FileOutputStream(file2);
                        // Quality 100 is the highest JPEG quality setting.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
                        fOutputStream.flush();
                        // On failure the error is only printed to the log, and the finally block
                        // closes the stream.
                        fOutputStream.close();

                        // After a successful write, a chooser offers apps that can view the saved
                        // file, and a toast shows the folder path.
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        String imagePath = fullPath + "/" + imageName;
                        intent.setDataAndType(Uri.fromFile(new File(imagePath)), "image/*");
                        startActivity(Intent.createChooser(intent, "Select Picture"));
                        Toast.makeText(ImageSliderActivity.this, "Image saved into your mobile\n go to folder:" + fullPath, Toast.LENGTH_LONG).show();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fOutputStream != null) fOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;
            case R.id.action_five_star:

                AppActions.rateApp(this);
                break;
            case R.id.action_more_app:

                AppActions.openMoreApps(getString(R.string.app_developer_name), this);
                break;
        }

        // Every item, handled here or not, is passed on to the framework, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Lets the ad controller pause while the activity is in the background.
        adManager.pause();

    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);
        // Returning true keeps the menu shown.
        return true;
    }
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults) {
        switch (requestCode) {
            // For request code 1, a denied or cancelled request shows a toast, while a grant takes
            // no further action.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Lets the ad controller resume once the activity is back in front.
        adManager.resume();


    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is deliberately not saved
    }

    @Override
    protected void onStop() {
        // Halts automatic cycling while the activity is no longer visible.
        sliderLayout.stopCycling();

        super.onStop();
    }
}
