/*
 * Stand-in for Fast Android Networking, which no registry serves here: the calls that the app
 * makes, handed on to OkHttp. Listeners are called on the main thread; a cancelled request calls
 * none.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public final class AndroidNetworking {

    private static final OkHttpClient client = new OkHttpClient();
    private static final List<ANRequest> running = new ArrayList<>();

    private AndroidNetworking() {
    }

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder(url, false);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder(url, true);
    }

    /** Cancels every running request with this tag; their listeners are not called. */
    public static void cancel(Object tag) {
        for (ANRequest request : snapshot()) {
            if (tag != null && tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static synchronized void started(ANRequest request) {
        running.add(request);
    }

    public static synchronized void ended(ANRequest request) {
        running.remove(request);
    }

    private static synchronized List<ANRequest> snapshot() {
        return new ArrayList<>(running);
    }
}
