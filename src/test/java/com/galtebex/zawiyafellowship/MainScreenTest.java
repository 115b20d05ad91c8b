/*
 * Drives MainActivity under Robolectric with a stored user. It checks that each drawer item shows
 * its screen and title, that back returns to the playlist or asks to exit, and that logout clears
 * only the user record. It also covers About, Buy, push-token registration, the stored session
 * time and the rating dialog. setUp runs before every test, so each start() call builds a fully
 * set-up activity on a logged-in state. The tests read the named SharedPreferences files directly
 * to see what the activity wrote.
 */
package com.galtebex.zawiyafellowship;

import static com.galtebex.zawiyafellowship.TestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.galtebex.zawiyafellowship.ui.activities.LoginActivity;
import com.galtebex.zawiyafellowship.ui.activities.MainActivity;
import com.galtebex.zawiyafellowship.ui.fragments.AboutFragment;
import com.galtebex.zawiyafellowship.ui.fragments.BuyFragment;
import com.galtebex.zawiyafellowship.ui.fragments.FavoriteFragment;
import com.galtebex.zawiyafellowship.ui.fragments.PlaylistFragment;
import com.galtebex.zawiyafellowship.ui.fragments.RecentFragment;
import com.galtebex.zawiyafellowship.ui.fragments.SettingsFragment;
import com.galtebex.zawiyafellowship.ui.fragments.WebFragment;
import com.galtebex.zawiyafellowship.ui.fragments.YouTubeVideoListFragment;
import com.galtebex.zawiyafellowship.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.SiteServer;

/** The drawer, back, logout, web pages, buy, about, settings, push, rating. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Kept so tests can read which paths and push tokens the server has received.
     */
    private SiteServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Every test here depends on this stored user; for example, the logout test checks that
        // USER_DATA is emptied afterwards.
        TestSupport.storeUser(app);
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so start-up work has already
     * been posted to the main looper when this returns.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Advances the paused main looper's virtual clock by whole seconds and runs every task that
     * falls due in that span. Tests call it before reading values that are written later.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The dialog's button handler acts through a posted message, so the looper is idled before the
     * test looks at its effects, such as finishing or a started intent.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void eachDrawerItemOpensItsScreenWithItsTitle() throws Exception {
        MainActivity activity = start();
        // Each row holds the drawer item id, the expected fragment class, the action bar title,
        // and the URL the WebView must have loaded last, or null where the screen has no web view.
        // The rows run in order on one activity, so each pick replaces the previous screen.
        Object[][] items = {
                {R.id.nav_recent, RecentFragment.class, "Recent", null},
                {R.id.nav_favorite, FavoriteFragment.class, "Favorite", null},
                {R.id.nav_youtube, YouTubeVideoListFragment.class, "Videos", null},
                {R.id.nav_buyMessage, BuyFragment.class, "Buy The Sacred Message", null},
                {R.id.nav_message, WebFragment.class, "The Sacred Message", "https://book.example"},
                {R.id.nav_bookstore, WebFragment.class, "Book Store", "https://org.example/e-books/"},
                {R.id.nav_donate, WebFragment.class, "Donate", "https://org.example/donate/"},
                {R.id.nav_setting, SettingsFragment.class, "Settings", null},
                {R.id.nav_about, AboutFragment.class, "About", null},
                {R.id.nav_playlist, PlaylistFragment.class, "Playlist", null}};
        for (Object[] item : items) {
            Fragment shown = pick(activity, (Integer) item[0]);
            // Waits until the centre progress bar is hidden, so the screen is checked after its
            // load and the next pick does not overlap it.
            if (shown instanceof FavoriteFragment) { // wait for the favourites to load
                View loading = shown.requireView().findViewById(R.id.p_bar_center);
                TestSupport.waitUntil(() -> loading.getVisibility() == View.GONE);
            }
            assertEquals(item[1], shown.getClass());
            assertEquals(item[2], activity.getSupportActionBar().getTitle());
            if (item[3] != null) {
                WebView web = shown.requireView().findViewById(R.id.webView);
                // getLastLoadedUrl is the URL that Robolectric's WebView shadow recorded from
                // loadUrl. No page is actually fetched.
                assertEquals(item[3], shadowOf(web).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void backFromPagesGoesHomeAndElsewhereAsksToExit() {
        MainActivity activity = start();
        pick(activity, R.id.nav_about);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back is expected only to close it, so About must still be the
        // fragment in the container.
        activity.onBackPressed(); // closes the drawer alone
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AboutFragment.class,
                activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment).getClass());
        // Shut here so that each back press in the loop below acts on the screen, not on the
        // drawer.
        drawer.closeDrawer(GravityCompat.START, false); // its slide does not run here

        // From Buy, The Sacred Message, Book Store, Donate and About, back must return to the
        // playlist with its title rather than leave the activity.
        for (int item : new int[] {R.id.nav_buyMessage, R.id.nav_message, R.id.nav_bookstore, R.id.nav_donate, R.id.nav_about}) {
            pick(activity, item);
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(PlaylistFragment.class,
                    activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment).getClass());
            assertEquals("Playlist", activity.getSupportActionBar().getTitle());
        }

        // Recent is not in that group: back there shows the exit confirmation, and the activity
        // finishes only after the positive button is pressed.
        pick(activity, R.id.nav_recent);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutClearsTheUserButKeepsRememberMeAndTheToken() {
        // Remember-me data and the push token live in stores separate from the user data, and
        // logout must leave both untouched.
        SharedPrefUtils.putRememberMeData(app, "userName", "tester", "password", "secret123");
        prefs("notification_prefs").edit().putString("fcmid", "token-logout").commit();
        MainActivity activity = start();
        pick(activity, R.id.nav_logout);

        assertEquals("", SharedPrefUtils.getStringData(app, Constants.USER_DATA));
        assertEquals("tester", SharedPrefUtils.getRememberMeStringData(app, "userName"));
        assertEquals("token-logout", SharedPrefUtils.getNotificationStringData(app, "fcmid"));
        // getNextStartedActivity takes the latest start intent recorded by Robolectric, which must
        // target LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSessionTimeIsStoredAndNotificationsAreAskedFor() {
        MainActivity activity = start();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        idleFor(5);
        // lastActivityTime is stored in seconds, so it is compared with the current milliseconds
        // divided by 1000, allowing a gap of under 60 s.
        long stored = prefs("app_prefs").getLong("lastActivityTime", 0);
        assertTrue(Math.abs(System.currentTimeMillis() / 1000L - stored) < 60);
    }

    @Test
    public void aboutShowsTheVersionAndBuyOpensTheStorePage() {
        MainActivity activity = start();
        Fragment about = pick(activity, R.id.nav_about);
        assertEquals("Version 1.0", ((TextView) about.requireView().findViewById(R.id.tv_version)).getText().toString());

        Fragment buy = pick(activity, R.id.nav_buyMessage);
        // The buy button must open the store page as an ACTION_VIEW intent rather than inside a
        // WebFragment.
        buy.requireView().findViewById(R.id.btn_buy).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://book.example/buy/", store.getDataString());
    }

    @Test
    public void theStoredTokenIsRegisteredOnceAndSettingsTurnsItOffAndOn() throws Exception {
        // nanoTime makes the token unique to this run, so a token registered by an earlier test on
        // the same server cannot satisfy the waits.
        String token = "token-" + System.nanoTime();
        prefs("notification_prefs").edit().putString("fcmid", token).commit();
        MainActivity activity = start();
        TestSupport.waitUntil(() -> server.pushTokens("Android").contains(token));
        // The count is taken after the first registration. A second start must add no register
        // request, because this token was already sent.
        long registrations = server.requests().stream().filter(p -> p.startsWith("/pnfw/register")).count();
        start();
        TestSupport.settle(500);
        assertEquals(registrations, server.requests().stream().filter(p -> p.startsWith("/pnfw/register")).count());

        CompoundButton notifications = pick(activity, R.id.nav_setting).requireView().findViewById(R.id.switch_notification);
        assertTrue(notifications.isChecked());
        // Switching off must remove the token from the server's Android list, and switching on
        // must add it back. Each change is awaited because it reaches the server asynchronously.
        notifications.performClick();
        TestSupport.waitUntil(() -> !server.pushTokens("Android").contains(token));
        notifications.performClick();
        TestSupport.waitUntil(() -> server.pushTokens("Android").contains(token));
        assertTrue(SettingsFragment.class.isInstance(pick(activity, R.id.nav_setting)));
        assertTrue(((CompoundButton) activity.findViewById(R.id.switch_notification)).isChecked());
    }

    @Test
    public void theRatingDialogComesAfterEnoughDaysOfUse() {
        // Two starts on the same day must count as one day of use, with no rating dialog showing.
        start();
        start();
        idleFor(10);
        assertEquals(1, prefs("rating_prefs").getInt("days_used", 0));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // Whole days since the epoch are the milliseconds divided by 86400000; subtracting 1 gives
        // yesterday. With days_used at 2 and last_day yesterday, the next start counts a new day,
        // and the dialog must appear.
        long yesterday = System.currentTimeMillis() / 86400000L - 1;
        prefs("rating_prefs").edit().putInt("days_used", 2).putLong("last_day", yesterday).commit();
        MainActivity activity = start();
        idleFor(10);
        AlertDialog later = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(later.isShowing());
        // The negative button dismisses the dialog without rating, so the following start must
        // offer a new one.
        press(later, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(later.isShowing());

        MainActivity again = start();
        idleFor(10);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(later, rate);
        press(rate, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(again).getNextStartedActivity();
        // Rating opens the market details URI for this package.
        assertEquals("market://details?id=com.galtebex.zawiyafellowship", store.getDataString());

        start();
        idleFor(10);
        // After rating, a further start must show no new dialog, so the latest dialog is still the
        // one already answered.
        assertSame(rate, ShadowDialog.getLatestDialog());
    }
}
