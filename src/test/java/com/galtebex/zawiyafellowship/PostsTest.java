/*
 * Drives MainActivity's post list against the stub server's posts endpoint. It covers paging to
 * the last page, dropping posts without audio, the load-failure toast, search, opening posts in
 * MusicActivity, favourites kept in the database, and the recent list. Rows are tapped through the
 * RecyclerView as a user would, and each intent a tap starts is then opened with Robolectric.
 * setUp and tearDown reset the DatabaseClient singleton, closing its database after each test so
 * the next test gets a fresh one.
 */
package com.galtebex.zawiyafellowship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galtebex.zawiyafellowship.adapters.RVPostsAdapter;
import com.galtebex.zawiyafellowship.database.DatabaseClient;
import com.galtebex.zawiyafellowship.helpers.RecentDataListHelper;
import com.galtebex.zawiyafellowship.response.model.Post;
import com.galtebex.zawiyafellowship.ui.activities.MainActivity;
import com.galtebex.zawiyafellowship.ui.activities.MusicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import stubserver.SiteServer;

/** The playlist's pages, search, opening a post, favourites and recent. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {
    /**
     * postRequests compares each whole recorded path with this string.
     */
    private static final String POSTS_PATH = "/wp-json/wp/v2/posts";
    private SiteServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        TestSupport.storeUser(app);
        TestSupport.clearStatic(DatabaseClient.class, "instance"); // left by other classes
    }

    @After
    public void tearDown() throws Exception {
        // Closed before the singleton is cleared, so the next test's instance opens its own
        // database.
        DatabaseClient.getInstance(app).getAppDatabase().close();
        TestSupport.clearStatic(DatabaseClient.class, "instance");
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_all_posts);
    }

    private static List<Integer> ids(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        // Reads the adapter's backing list rather than the visible rows, so items scrolled out of
        // view are included.
        for (Post post : ((RVPostsAdapter) list.getAdapter()).getItemList()) {
            ids.add(post.getId());
        }
        return ids;
    }

    private long postRequests() {
        return server.requests().stream().filter(POSTS_PATH::equals).count();
    }

    /** Taps row p, as a user does, and returns the screen that it starts. */
    private static Intent tap(Activity activity, RecyclerView list, int p) {
        // Scrolls and idles first, because findViewHolderForAdapterPosition returns null for a row
        // that is not laid out.
        list.scrollToPosition(p);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(p).itemView.performClick();
        // Null if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static MusicActivity open(Intent intent) {
        return Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void thePlaylistPagesUntilTheLastPageAndDropsPostsWithoutAudio() throws Exception {
        long before = postRequests();
        RecyclerView list = list(start());
        // The first page must show 26 items headed by 142, and none of the ids expected to be
        // dropped.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 26);
        assertEquals(142, (int) ids(list).get(0));
        for (int dropped : new int[] {137, 132, 118, 112, 140}) {
            assertFalse(ids(list).contains(dropped));
        }

        // Reaching the last row loads the next page, for 34 items. Scrolling to the end of that
        // page must request nothing more, so exactly two page requests are made in all.
        list.scrollToPosition(25);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 34);
        assertFalse(ids(list).contains(105));
        list.scrollToPosition(33);
        TestSupport.settle(500);
        assertEquals(before + 2, postRequests());
        // No toast, so reaching the last page was not reported as a failure.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLoadSaysSo() throws Exception {
        int port = server.port();
        // With the server stopped the first page load fails. The port is kept so that finally can
        // restart the server for later tests.
        server.stop();
        try {
            start();
            TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            // The trailing space is part of the expected message.
            assertEquals("Failed to load data ", ShadowToast.getTextOfLatestToast());
        } finally {
            TestSupport.restartServer(port);
        }
    }

    @Test
    public void leavingTheListsWhileTheyLoadCallsNothingBack() throws Exception {
        int port = server.port();
        server.stop();
        List<Runnable> favouritesLoad = new ArrayList<>();
        // AsyncTasks are collected here instead of run, so the favourites load can be run by hand
        // after its screen has been left.
        ShadowPausedAsyncTask.overrideExecutor(favouritesLoad::add);
        try {
            try (ServerSocket silent = new ServerSocket(port)) { // takes the page request, never answers
                MainActivity activity = start();
                TestSupport.pick(activity, R.id.nav_favorite);
                TestSupport.pick(activity, R.id.nav_recent);
            } // the page request fails now, after its screen was left
            assertEquals(1, favouritesLoad.size());
            // Runs the held load on another thread and joins it, so any result it posts reaches
            // the main looper only after the screen is gone.
            Thread load = new Thread(() -> favouritesLoad.forEach(Runnable::run));
            load.start();
            load.join();
            TestSupport.settle(1000);
            // Neither the failed page request nor the late favourites load may show a toast after
            // their screens were left.
            assertEquals(null, ShadowToast.getTextOfLatestToast());
        } finally {
            TestSupport.restartServer(port);
        }
    }

    @Test
    public void searchShowsMatchesOpensTheTappedOneAndLosingFocusRestoresThePages() throws Exception {
        MainActivity activity = start();
        RecyclerView list = list(activity);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 26);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        MenuItem item = menu.findItem(R.id.action_search);
        // Expanding search must hide the random action; collapsing it must show the action again.
        item.expandActionView();
        MenuItem random = menu.findItem(R.id.action_random);
        assertFalse(random.isVisible());
        SearchView search = (SearchView) item.getActionView();
        search.setQuery("patience", true);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // The three matches for patience, in the order the adapter holds them.
        assertEquals(List.of(131, 111, 102), ids(list));

        Intent opened = tap(activity, list, 1);
        assertEquals(111, opened.getIntExtra(Constants.POST_JSON_FIELD_ID, 0));
        assertEquals("Patience and Prayer", opened.getStringExtra(Constants.POST_JSON_FIELD_TITLE));
        // Opening from search results must make postArrayList the adapter's own list object, so
        // the player steps through the results.
        assertSame(((RVPostsAdapter) list.getAdapter()).getItemList(), MainActivity.postArrayList);

        // The query field's focus listener is called directly with hasFocus false. It must
        // collapse search and restore all 26 items.
        search.findViewById(androidx.appcompat.R.id.search_src_text).getOnFocusChangeListener()
                .onFocusChange(search, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(26, list.getAdapter().getItemCount());
        assertFalse(item.isActionViewExpanded());
        assertTrue(random.isVisible());
    }

    @Test
    public void openingAPostShowsItChecksFavouriteAndRecordsItAsRecent() throws Exception {
        MainActivity activity = start();
        RecyclerView list = list(activity);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 26);
        MusicActivity music = open(tap(activity, list, 2));
        // Waits so the favourite check and the recent entry can finish before they are asserted.
        TestSupport.settle(300);

        assertEquals("Gentleness in Speech", ((TextView) music.findViewById(R.id.text_songName)).getText().toString());
        assertFalse(((TextView) music.findViewById(R.id.text_songAlb)).getText().toString().isEmpty());
        // The white heart marks a post that is not saved as a favourite; row 2 is post 139, which
        // must now head the recent list.
        assertEquals(R.drawable.ic_favorite_white, icon(music.findViewById(R.id.img_favorite)));
        assertEquals(139, new RecentDataListHelper(app).getAllItems().get(0).getId());
    }

    @Test
    public void theHeartSavesAndRemovesAFavouriteThatTheFavoriteScreenLists() throws Exception {
        MainActivity activity = start();
        RecyclerView list = list(activity);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 26);
        MusicActivity music = open(tap(activity, list, 0));
        ImageView heart = music.findViewById(R.id.img_favorite);
        TestSupport.settle(300);
        // The click saves post 142, row 0. The filled heart and the toast confirm the save.
        heart.performClick();
        TestSupport.waitUntil(() -> icon(heart) == R.drawable.ic_favorite);
        assertEquals("Added to favorite ", ShadowToast.getTextOfLatestToast());

        TestSupport.pick(activity, R.id.nav_favorite);
        RecyclerView favorites = list(activity);
        // The favourites adapter may be null until loading finishes, so it is checked for null
        // before its count.
        TestSupport.waitUntil(() -> favorites.getAdapter() != null && favorites.getAdapter().getItemCount() == 1);
        Intent reopened = tap(activity, favorites, 0);
        assertEquals(142, reopened.getIntExtra(Constants.POST_JSON_FIELD_ID, 0));

        MusicActivity again = open(reopened);
        ImageView heartAgain = again.findViewById(R.id.img_favorite);
        TestSupport.waitUntil(() -> icon(heartAgain) == R.drawable.ic_favorite);
        heartAgain.performClick();
        TestSupport.waitUntil(() -> icon(heartAgain) == R.drawable.ic_favorite_white);
        // The count is read on a separate thread and awaited through the FutureTask. Zero rows
        // show that the second click removed the favourite.
        FutureTask<Integer> saved = new FutureTask<>(() ->
                DatabaseClient.getInstance(app).getAppDatabase().postDao().getAll().size());
        new Thread(saved).start();
        assertEquals(0, (int) saved.get());
    }

    @Test
    public void recentListsPlayedPostsNewestFirstAndATapMovesOneToTheFront() throws Exception {
        // 101 is inserted twice and must appear once, at the front as the latest, giving 101, 103,
        // 102.
        for (int id : new int[] {101, 102, 103, 101}) {
            Post post = new Post();
            post.setId(id);
            post.setTitle("Post " + id);
            post.setBody("Body " + id);
            RecentDataListHelper.getInstance(app).insertItem(post);
        }
        MainActivity activity = start();
        TestSupport.pick(activity, R.id.nav_recent);
        RecyclerView list = list(activity);
        assertEquals(List.of(101, 103, 102), ids(list));

        Intent opened = tap(activity, list, 2);
        assertEquals(102, opened.getIntExtra(Constants.POST_JSON_FIELD_ID, 0));
        // The tapped post moves to the front, so it is passed as current 0 and heads
        // postArrayList.
        assertEquals(0, opened.getIntExtra("current", -1));
        assertEquals(List.of(102, 101, 103), ids(list));
        assertNotEquals(null, MainActivity.postArrayList);
        assertTrue(MainActivity.postArrayList.get(0).getId() == 102);
    }
}
