/*
 * Stand-in for Fast Android Networking, which no registry serves here: the calls that the app
 * makes, handed on to OkHttp. Listeners are called on the main thread; a cancelled request calls
 * none.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

import org.json.JSONArray;

public interface OkHttpResponseAndJSONArrayRequestListener {
    void onResponse(Response okHttpResponse, JSONArray response);

    void onError(ANError anError);
}
