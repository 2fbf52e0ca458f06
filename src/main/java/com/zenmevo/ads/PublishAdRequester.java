/*
 * Sends one request for publish ads from this app, retrying on failure. A static counter caps the
 * attempts, and the app setting that records a sent request is set when the first request goes out
 * and cleared again if every attempt fails.
 */
package com.zenmevo.ads;

import android.content.Context;

import com.base.common.AppSettings;
import com.base.utility.NetworkUtil;
import com.zenmevo.retrofit.api.ResponseListener;
import com.zenmevo.retrofit.manager.PublishManager;

public final class PublishAdRequester {

    /**
     * Static, so all requesters share one count, reset by each loadAds.
     */
    private static int retryAttempts = 0;
    public PublishAdRequester() {
    }

    public void loadAds(final Context context, final String endPoint, final String containerId) {
        // The counter is reset even when no network is available and nothing is sent.
        retryAttempts = 0;
        if (NetworkUtil.isNetworkAvailable(context)) {
            // The section is always null on the first request, and retries pass the same value on.
            requestAds(context, endPoint, containerId, null);
            AppSettings.getInstance(context).setRequestSent(true);
        }
    }

    private void requestAds(final Context context, final String endPoint, final String containerId, final String section) {
        PublishManager manager = PublishManager.getInstance(context);
        ResponseListener rxResponseListener = new ResponseListener() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailure() {
                // Five requests in all: the fifth failure stops the chain.
                retryAttempts++;
                if (retryAttempts < 5) {
                    requestAds(context, endPoint, containerId, section);
                } else {
                    // Clearing the flag lets the next banner construction try again.
                    AppSettings.getInstance(context).setRequestSent(false);
                }
            }
        };
        manager.sendPublish(rxResponseListener, endPoint, containerId, section);
    }
}
