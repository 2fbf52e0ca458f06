/*
 * Retrofit interface declaring two asynchronous GET requests for JSON files, each parsed and
 * delivered to the caller's Callback.
 */
package base.retrofit.face;

import base.retrofit.model.AdCallbackItem;
import retrofit.Callback;
import retrofit.http.GET;

public interface Faces {
    @GET("/wp/new_am_bool/gbool.json")
    void getFace(Callback<AdCallbackItem> ts);

    @GET("/wp/new_am_bool/gbool_up.json")
    void getFaceUp(Callback<PageCallbackItem> ts);

}
