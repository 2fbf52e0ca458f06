package com.zenmevo.retrofit.api;

import base.retrofit.face.Faces;
import retrofit.RestAdapter;

public final class ApiClient {

    /** The feed service of the server at endPoint. */
    public static Faces getService(String endPoint) {
        // Builds a new RestAdapter and service on every call; nothing is cached.
        return new RestAdapter.Builder().setEndpoint(endPoint).build().create(Faces.class);
    }
}
