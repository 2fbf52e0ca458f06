/*
 * Fetches the page feed from the API service at the given end point. On success it writes the
 * feed's ads into the publish-ad table and its slides into the more-slide table, then passes the
 * item to the listener; on failure it only calls the listener's failure method. Each getInstance
 * call builds a new manager with its own database object.
 */
package com.zenmevo.retrofit.manager;

import android.content.Context;

import base.retrofit.face.PageCallbackItem;
import com.zenmevo.retrofit.api.ApiClient;
import com.zenmevo.retrofit.api.ResponseListener;
import com.zenmevo.retrofit.database.AdDatabase;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Fetches the publish feed and stores its publish ads and more slides. */
public final class PublishManager {
    private final AdDatabase database;

    private PublishManager(Context context) {
        database = new AdDatabase(context);
    }

    public static PublishManager getInstance(Context context) {
        return new PublishManager(context);
    }

    public void sendPublish(final ResponseListener listener, String endPoint, String containerId, String section) {
        ApiClient.getService(endPoint).getFaceUp(new Callback<PageCallbackItem>() {
            @Override
            public void success(PageCallbackItem item, Response response) {
                // Both saves run before the listener, so a listener that reads the database
                // already finds the new rows.
                database.saveAds(AdDatabase.TABLE_PUBLISH_AD, item.ads);
                database.saveSlides(AdDatabase.TABLE_MORE_SLIDE, item.slides);
                listener.onSuccess(item);
            }

            @Override
            public void failure(RetrofitError error) {
                listener.onFailure();
            }
        });
    }
}
