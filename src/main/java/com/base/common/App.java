package com.base.common;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app: sets up the image loader that the lists, pages, banners and gallery share.
 */
public final class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity starts, so every ImageLoader.getInstance() call finds it
        // initialised.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
