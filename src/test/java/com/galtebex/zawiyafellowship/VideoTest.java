/*
 * Drives the app under Robolectric against the local server that TestSupport starts. The first
 * test opens the video list from the drawer and lays the RecyclerView out by hand so that its rows
 * get bound. It then checks the four titles in order and that tapping the third row starts
 * VideoPlaybackActivity with that video's id, title and description. The other two tests go
 * through readyPlayer, which plays the web page's side of the player handshake and passes the
 * activity a proxy player that logs each call. They check the loaded video and the description
 * fetched afterwards, or the fallback text for an id of all z's.
 */
package com.galtebex.zawiyafellowship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtebex.zawiyafellowship.ui.activities.MainActivity;
import com.galtebex.zawiyafellowship.ui.activities.VideoPlaybackActivity;
import com.google.android.material.navigation.NavigationView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The channel's video list from the drawer, and the playback screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * These three values must match the third row that the server's list yields. The description
     * holds &, < and >, so both the extra and the text on screen are compared with characters that
     * HTML would otherwise change.
     */
    private static final String QA_ID = "Kp0_Lm-Nq2R";
    private static final String QA_TITLE = "Q&A: Questions After the Sermon";
    private static final String QA_DES = "Q&A session <recorded live> after Friday prayer & lunch.";
    private static final String BRIDGE = "YouTubePlayerBridge"; // the page script's name for it

    @Before
    public void setUp() throws Exception {
        // Called before every test, so whichever test runs first sets the addresses before any
        // activity reads them; later calls return the server that is already running.
        TestSupport.server();
    }

    @Test
    public void drawerOpensTheVideoListAndARowOpensPlayback() throws Exception {
        // Stored before the activity is built, so the user is already there when MainActivity
        // starts.
        TestSupport.storeUser(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Goes through the menu as a tap would, rather than calling the activity's handler
        // directly as TestSupport.pick does; the call gives true only when a listener handled the
        // item.
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_youtube, 0));
        assertEquals("Videos", activity.getSupportActionBar().getTitle());

        List<String> want = List.of("Friday Sermon: Closing the Year with Thanks",
                "Friday Sermon: Steadfastness", QA_TITLE, "Friday Sermon: Gentleness in Speech");
        List<String> shown = new ArrayList<>();
        // The list arrives from the network on another thread, so this polls. Each round measures
        // and lays out the list at 1080 by 4000 px so that rows get bound; the height leaves room
        // for all four rows. shown is cleared on each round, so it ends up holding only the last
        // pass.
        TestSupport.waitUntil(() -> {
            RecyclerView rv = activity.findViewById(R.id.rv_video_list);
            if (rv == null) return false;
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            shown.clear();
            for (int i = 0; i < rv.getChildCount(); i++) {
                shown.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_videoTitle)).getText().toString());
            }
            // Stops on the row count alone; the order of the titles is checked by the assertion
            // after the wait.
            return shown.size() == want.size();
        });
        assertEquals(want, shown);

        // Rows follow the order of want, so index 2 is the Q&A row. performClick gives true only
        // when the row has a click listener.
        assertTrue(((RecyclerView) activity.findViewById(R.id.rv_video_list)).getChildAt(2).performClick());
        // Robolectric records the started intent instead of launching the screen, so the extras
        // can be read back here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlaybackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(QA_ID, next.getStringExtra("videoId"));
        assertEquals(QA_TITLE, next.getStringExtra("videoTitle"));
        assertEquals(QA_DES, next.getStringExtra("videoDes"));
    }

    @Test
    public void playbackLoadsTheVideoAndShowsTheFullDescription() throws Exception {
        List<String> calls = new ArrayList<>();
        VideoPlaybackActivity activity = readyPlayer(QA_ID, QA_TITLE, calls);
        TextView title = activity.findViewById(R.id.tv_video_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(QA_TITLE, title.getText().toString());
        // Exactly one call is expected. Arrays.toString prints the float start time 0 as "0.0",
        // giving "loadVideo[Kp0_Lm-Nq2R, 0.0]".
        assertEquals(List.of("loadVideo[" + QA_ID + ", 0.0]"), calls);

        TextView des = activity.findViewById(R.id.tv_video_description);
        TestSupport.waitUntil(() -> des.getVisibility() == View.VISIBLE);
        assertEquals(QA_DES, des.getText().toString().trim()); // toHtml's <p> leaves "\n\n" after it
    }

    @Test
    public void unknownVideoShowsTheFallbackText() throws Exception {
        VideoPlaybackActivity activity = readyPlayer("zzzzzzzzzzz", "Gone", new ArrayList<>());
        TextView des = activity.findViewById(R.id.tv_video_description);
        TestSupport.waitUntil(() -> des.getVisibility() == View.VISIBLE);
        // Compared without trim, unlike the found case, so the text must match exactly.
        assertEquals("Video description not available", des.getText().toString());
    }

    /**
     * Starts the playback screen, then plays the parts the web page would: the network comes up,
     * the page's script tells the library's bridge the IFrame API is ready (which registers the
     * activity's listener), and the player reports ready with a recording stand-in player.
     */
    private static VideoPlaybackActivity readyPlayer(String id, String title, List<String> calls)
            throws Exception {
        // The extra "short" differs from QA_DES, so the later assertion proves that the screen
        // shows the fetched description and not the one it was handed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlaybackActivity.class)
                .putExtra("videoId", id).putExtra("videoTitle", title).putExtra("videoDes", "short");
        VideoPlaybackActivity activity =
                Robolectric.buildActivity(VideoPlaybackActivity.class, intent).setup().get();
        // Depth-first search of the whole window, taking the first match.
        WebViewYouTubePlayer web = find(activity.getWindow().getDecorView(), WebViewYouTubePlayer.class);
        assertNotNull("web player in the view tree", web);

        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // Every network callback registered with the shadow ConnectivityManager is told that the
        // active network is now available.
        shadowOf(cm).getNetworkCallbacks().forEach(cb -> cb.onAvailable(cm.getActiveNetwork()));
        // Polls because the bridge is added to the WebView under that name only after the steps
        // above have run on the looper.
        TestSupport.waitUntil(() -> shadowOf(web).getJavascriptInterface(BRIDGE) != null);
        ((YouTubePlayerBridge) shadowOf(web).getJavascriptInterface(BRIDGE)).sendYouTubeIFrameAPIReady();
        // The library adds listeners of its own as well, so isApps keeps only the activity's.
        TestSupport.waitUntil(() -> web.getListeners().stream().anyMatch(VideoTest::isApps));
        YouTubePlayerListener listener = web.getListeners().stream().filter(VideoTest::isApps)
                .findFirst().get();

        // The proxy logs each call as "name[args]". It returns false for boolean methods, because
        // returning null where a primitive is expected would throw NullPointerException when
        // unboxed; null is fine for void and object results.
        YouTubePlayer fake = (YouTubePlayer) Proxy.newProxyInstance(VideoTest.class.getClassLoader(),
                new Class<?>[] {YouTubePlayer.class}, (p, m, args) -> {
                    calls.add(m.getName() + Arrays.toString(args));
                    return m.getReturnType() == boolean.class ? false : null;
                });
        // onReady is what makes the activity load the video, so calls is filled by the time this
        // returns.
        listener.onReady(fake);
        return activity;
    }

    private static boolean isApps(YouTubePlayerListener l) {
        // startsWith also matches nested and anonymous classes, such as VideoPlaybackActivity$1,
        // since their names begin with the outer class's name.
        return l.getClass().getName().startsWith(VideoPlaybackActivity.class.getName());
    }

    /**
     * Checks each view before its children and returns the first match, or null if the subtree has
     * none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
