package com.galtebex.zawiyafellowship;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtebex.zawiyafellowship.ui.activities.MainActivity;
import com.galtebex.zawiyafellowship.utils.SharedPrefUtils;
import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.SiteServer;

/** Shared by the tests: the stand-in server, waiting for background work, and the screen's texts. */
public final class TestSupport {
    private static SiteServer server;

    private TestSupport() {
    }

    /**
     * Starts the stand-in server once and points the app's site and YouTube addresses at it; runs
     * before Constants is first read.
     */
    public static synchronized SiteServer server() throws Exception {
        if (server == null) {
            server = SiteServer.start(0);
            System.setProperty("site.url", server.baseUrl());
            System.setProperty("youtube.url", server.baseUrl());
        }
        return server;
    }

    /** Picks a drawer item, as a user does, and returns the screen that it shows. */
    public static Fragment pick(MainActivity activity, int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    /** Stores the logged-in user as LoginActivity does, for screens that need one. */
    public static void storeUser(Context context) {
        SharedPrefUtils.putStringData(context, Constants.USER_DATA,
                "{\"user_login\":\"tester\",\"user_email\":\"tester@example.com\"}");
    }

    /** Starts the server again on its old port, after a test stopped it. */
    public static synchronized void restartServer(int port) throws Exception {
        server = SiteServer.start(port);
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Lets background work that the test cannot see finish, then runs the main looper. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Drops a process-wide singleton, as a new process would start without it. */
    public static void clearStatic(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The texts (and the hints of empty fields) of the shown views, in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (tv.getText().length() > 0) {
                out.add(tv.getText().toString());
            } else if (view instanceof EditText && tv.getHint() != null) {
                out.add("[" + tv.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
