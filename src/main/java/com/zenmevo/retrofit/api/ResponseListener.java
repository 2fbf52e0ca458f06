/*
 * AppsPublishManager passes the whole feed item on success and nothing on failure.
 */
package com.zenmevo.retrofit.api;

public interface ResponseListener {
    void onSuccess(Object o);

    void onFailure();
}
