/*
 * Fetches the ad feed through the given Faces service. On success it stores the publish flag,
 * replaces the gp ad table and the slide table, and then hands the whole item to the listener. A
 * failure only calls onFailure and leaves stored data unchanged.
 */
package com.zenmevo.retrofit.manager;

import android.content.Context;

import base.retrofit.face.Faces;
import base.retrofit.model.AdCallbackItem;
import com.zenmevo.retrofit.api.ResponseListener;
import com.zenmevo.retrofit.database.AdDatabase;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Fetches the ad feed and stores its publish flag, gp ads and slides. */
public final class AppsPublishManager {
    private final AdDatabase database;

    private AppsPublishManager(Context context) {
        database = new AdDatabase(context);
    }

    /**
     * Each call makes a new manager with its own AdDatabase helper.
     */
    public static AppsPublishManager getInstance(Context context) {
        return new AppsPublishManager(context);
    }

    public void requestAppsPublish(Faces service, long since, String pkg, String containerId, final ResponseListener listener) {
        service.getFace(new Callback<AdCallbackItem>() {
            @Override
            public void success(AdCallbackItem item, Response response) {
                database.setSetting("is_published", item.is_published);
                database.saveAds(AdDatabase.TABLE_GP_AD, item.ads);
                database.saveSlides(AdDatabase.TABLE_SLIDE, item.slides);
                // The listener runs after the saves, so it can read the new rows from the
                // database.
                listener.onSuccess(item);
            }

            @Override
            public void failure(RetrofitError error) {
                listener.onFailure();
            }
        });
    }
}
