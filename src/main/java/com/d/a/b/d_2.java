package com.d.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The image loader: hands each load on to Universal Image Loader, set up from the view's
 * application context on first use.
 */
public final class d_2 {
    /** Log tag. */
    public static final String a_4 = "ImageLoader";
    private static final d_2 instance = new d_2();

    public static d_2 a() {
        return instance;
    }

    public void a(String uri, ImageView view, c_2 options) {
        a(uri, view, options, null);
    }

    public void a(String uri, ImageView view, c_2 options, final com.d.a.b.f.a listener) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        loader.displayImage(uri, view, options.options, listener == null ? null : new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.a();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.a(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.b();
            }
        });
    }
}
