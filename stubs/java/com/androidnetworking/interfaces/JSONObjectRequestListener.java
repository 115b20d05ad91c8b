/*
 * Stand-in for Fast Android Networking, which no registry serves here: the calls that the app
 * makes, handed on to OkHttp. Listeners are called on the main thread; a cancelled request calls
 * none.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}
