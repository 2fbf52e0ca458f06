/*
 * Requests the feed from the server at authPoint and stores only its is_published value. A failed
 * request stores nothing, so getSetting keeps returning the last stored value, or 0 if there is
 * none.
 */
package com.zenmevo.auth;

import android.content.Context;

import base.retrofit.model.AdCallbackItem;
import com.zenmevo.retrofit.api.ApiClient;
import com.zenmevo.retrofit.database.AdDatabase;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Asks the auth server's feed whether the app is published, and stores the answer. */
public final class AuthClient {
    private final Context context;

    public AuthClient(Context context) {
        this.context = context;
    }

    public void authenticate(String authPoint, String section, String folder) {
        ApiClient.getService(authPoint).getFace(new Callback<AdCallbackItem>() {
            @Override
            public void success(AdCallbackItem item, Response response) {
                // Opens a new AdDatabase helper on the context kept at construction.
                new AdDatabase(context).setSetting("is_published", item.is_published);
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
}
