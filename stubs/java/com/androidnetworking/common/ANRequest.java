/*
 * Stand-in for Fast Android Networking, which no registry serves here: the calls that the app
 * makes, handed on to OkHttp. Listeners are called on the main thread; a cancelled request calls
 * none.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONArrayRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ANRequest {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** What a successful reply becomes: the call that hands it to the listener. */
    private interface Parser {
        Runnable parse(Response response, String body) throws Exception;
    }

    private interface ErrorListener {
        void onError(ANError error);
    }

    public static class Builder {
        private final HttpUrl.Builder url;
        private final FormBody.Builder form;
        private Object tag;

        public Builder(String url, boolean post) {
            this.url = HttpUrl.get(url).newBuilder();
            this.form = post ? new FormBody.Builder() : null;
        }

        public Builder addQueryParameter(String key, String value) {
            url.addQueryParameter(key, value);
            return this;
        }

        public Builder addBodyParameter(String key, String value) {
            form.add(key, value);
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** OkHttp's dispatcher runs requests in order; the priority is not used. */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            Request.Builder request = new Request.Builder().url(url.build());
            if (form != null) {
                request.post(form.build());
            }
            return new ANRequest(request.build(), tag);
        }
    }

    private final Request request;
    private final Object tag;
    private Call call;
    private volatile boolean cancelled;

    private ANRequest(Request request, Object tag) {
        this.request = request;
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    public <T> void getAsObject(Class<T> type, ParsedRequestListener<T> listener) {
        execute((response, body) -> {
            T parsed = new Gson().fromJson(body, type);
            return () -> listener.onResponse(parsed);
        }, listener::onError);
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        execute((response, body) -> {
            JSONObject parsed = new JSONObject(body);
            return () -> listener.onResponse(parsed);
        }, listener::onError);
    }

    public void getAsOkHttpResponseAndJSONArray(OkHttpResponseAndJSONArrayRequestListener listener) {
        execute((response, body) -> {
            JSONArray parsed = new JSONArray(body);
            return () -> listener.onResponse(response, parsed);
        }, listener::onError);
    }

    /** Runs the request on OkHttp's threads and reads and parses the reply there. */
    private void execute(Parser parser, ErrorListener errorListener) {
        AndroidNetworking.started(this);
        call = AndroidNetworking.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                deliver(() -> errorListener.onError(new ANError(e.getMessage())));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                Runnable result;
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        result = parser.parse(response, body);
                    } else {
                        // The library's ANError keeps the HTTP code and the reply body in fields
                        // of their own. This stub only folds them into the message text, such as
                        // "HTTP 404 " followed by the body.
                        ANError error = new ANError("HTTP " + response.code() + " " + body);
                        result = () -> errorListener.onError(error);
                    }
                } catch (Exception e) {
                    result = () -> errorListener.onError(new ANError(e.toString()));
                } finally {
                    response.close();
                }
                deliver(result);
            }
        });
    }

    private void deliver(Runnable result) {
        mainHandler.post(() -> {
            AndroidNetworking.ended(this);
            if (!cancelled) {
                result.run();
            }
        });
    }
}
