/*
 * Static helpers that hide the soft keyboard and send the push token to the site's register and
 * unregister endpoints. Each push call reads the token from the notification preferences through
 * SharedPrefUtils, builds a new APIInterface for Constants.BASE_URL and enqueues the request
 * asynchronously. The shared callback only logs the HTTP code or the failure message, so callers
 * learn nothing of the outcome.
 */
package com.galtebex.zawiyafellowship.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.galtebex.zawiyafellowship.Constants;
import com.galtebex.zawiyafellowship.retrofit.APIInterface;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CommonUtils {
    private static final String PLATFORM = "Android";

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // getCurrentFocus returns null when nothing has focus, and there is then no window token
        // to hide the keyboard from.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Sends the stored push token ("fcmid") to the site. */
    public static void registerPush(Context context) {
        // A token that was never stored reads as an empty string, not null, and is sent as it is.
        String token = SharedPrefUtils.getNotificationStringData(context, "fcmid");
        api().registerPush(token, PLATFORM).enqueue(logged("registerPush"));
    }

    /** Takes the stored push token back from the site. */
    public static void unregisterPush(Context context) {
        String token = SharedPrefUtils.getNotificationStringData(context, "fcmid");
        api().unregisterPush(token, PLATFORM).enqueue(logged("unregisterPush"));
    }

    private static APIInterface api() {
        // Builds a new Retrofit on each call; no converter is added, so responses come back as a
        // raw ResponseBody, matching the callback type below.
        return new Retrofit.Builder().baseUrl(Constants.BASE_URL).build().create(APIInterface.class);
    }

    /**
     * onResponse runs for any HTTP status, errors included, so the logged code is the only sign of
     * success; onFailure covers network and I/O errors.
     */
    private static Callback<ResponseBody> logged(String call) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> c, @NonNull Response<ResponseBody> response) {
                Log.e("TAG", call + " " + response.code());
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> c, @NonNull Throwable t) {
                Log.e("TAG", call + " failed " + t.getMessage());
            }
        };
    }
}
