/*
 * Starts a background ad fetch for this app and retries it after failures. The app identifier is
 * built once from the package name and sent with each request. A static in-flight flag makes
 * overlapping loadAds calls return early until the chain ends in success or in its last failure,
 * and a static retry counter caps the chain.
 */
package com.zenmevo.ads;

import android.content.Context;

import com.base.common.AppSettings;
import com.base.utility.NetworkUtil;
import com.zenmevo.retrofit.api.ApiClient;
import com.zenmevo.retrofit.api.ResponseListener;
import com.zenmevo.retrofit.manager.AppsPublishManager;

public final class AdRequestManager {

    Context context;
    String appIdentifier;
    /**
     * Static, so the count is shared by every instance and reset by each new load.
     */
    private static int retryAttempts = 0;

    /**
     * Set when a load starts and cleared on success or after the last retry; while set, loadAds
     * does nothing.
     */
    public static volatile boolean adRequestInFlight;

    public AdRequestManager(Context ctx) {
        this.context = ctx;
        // Joins the last two dot-separated parts, e.g. "com.example.app" gives "exampleapp"; a
        // package name with a single part throws an index exception.
        String[] pkg = context.getPackageName().split("\\.");
        int len = pkg.length - 1;
        this.appIdentifier = pkg[len - 1] + pkg[len];
    }

    /**
     * Also returns without doing anything when no network is available; the callback is only run
     * on success.
     */
    public void loadAds(final String endPoint, final AdCallback callback, final String containerId) {
        if (adRequestInFlight) {                    // skip while a request is still running
            return;
        } else if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        // The request is issued before the sent flag and in-flight flag are set.
        retryAttempts = 0;
        requestAdsWithRetry(context, endPoint, appIdentifier, callback, containerId);
        AppSettings.getInstance(context).setRequestSent(true);
        adRequestInFlight = true;
    }

    private void requestAdsWithRetry(final Context context, final String endPoint, final String pkg, final AdCallback callback, final String containerId) {
        AppsPublishManager manager = AppsPublishManager.getInstance(context);
        ResponseListener rxResponseListener = new ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                adRequestInFlight = false;
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure() {
                // Allows five requests in all: the fifth failure makes the count 5, which ends the
                // chain and clears the flag without calling the callback.
                retryAttempts++;
                if (retryAttempts < 5)
                    requestAdsWithRetry(context, endPoint, pkg, callback, containerId);
                else
                    adRequestInFlight = false;
            }
        };
        manager.requestAppsPublish(ApiClient.getService(endPoint), 0L, pkg, containerId, rxResponseListener);
    }
}
