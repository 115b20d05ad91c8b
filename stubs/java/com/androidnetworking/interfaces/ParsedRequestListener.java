/*
 * Stand-in for Fast Android Networking, which no registry serves here: the calls that the app
 * makes, handed on to OkHttp. Listeners are called on the main thread; a cancelled request calls
 * none.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {
    void onResponse(T response);

    void onError(ANError anError);
}
