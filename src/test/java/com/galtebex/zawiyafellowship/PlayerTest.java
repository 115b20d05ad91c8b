/*
 * Exercises MusicActivity and MainActivity's mini player with real audio played through
 * AudioStreamingManager. The DeviceAudioTrack shadow makes playback advance with Robolectric's
 * virtual clock. setUp fills MainActivity.postArrayList with three posts whose audio and images
 * point at the stub server, and resets the AudioStreamingManager and DatabaseClient singletons;
 * tearDown releases the player and resets them again. Tests open a post with open(), start it with
 * play(), and then poll with run(). The screen field picks which activity click, text, image and
 * seekBar look in.
 */
package com.galtebex.zawiyafellowship;

import static android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED;
import static android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING;
import static com.galtebex.zawiyafellowship.Constants.*;
import static com.galtebex.zawiyafellowship.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.galtebex.zawiyafellowship.asyncTasks.GetAudioDuration;
import com.galtebex.zawiyafellowship.asyncTasks.GetAudioDurationRunnable;
import com.galtebex.zawiyafellowship.database.DatabaseClient;
import com.galtebex.zawiyafellowship.interfaces.OnTimeLineReadyListener;
import com.galtebex.zawiyafellowship.response.model.Post;
import com.galtebex.zawiyafellowship.ui.activities.MainActivity;
import com.galtebex.zawiyafellowship.ui.activities.MusicActivity;
import com.galtebex.zawiyafellowship.utils.SharedPrefUtils;
import dm.audiostreamer.AudioStreamingManager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowAudioTrack;

/** The player screen (MusicActivity) and the mini player at the foot of MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerTest.DeviceAudioTrack.class)
public class PlayerTest {
    /**
     * Index i of postArrayList holds IDS.get(i), and forward and backward move by index, so 103
     * follows 101 and 104 ends the list.
     */
    private static final List<String> IDS = List.of("101", "103", "104"); // 3 s, 2 s, 3 s
    /**
     * TITLES[1] contains an HTML character reference; SHOWN_1 is the text the player screen must
     * display for it.
     */
    private static final String[] TITLES = {"Opening the Year with Intention",
            "The Neighbour&#8217;s Right", "Gratitude for Small Things"};
    private static final String SHOWN_1 = "The Neighbour\u2019s Right";
    private static final int PAUSE_SIGN = android.R.drawable.ic_media_pause;
    private static final int PLAY_SIGN = android.R.drawable.ic_media_play;
    private String base;
    private Application app;
    private AudioStreamingManager manager;
    private Activity screen; // the activity in front

    @Before
    public void setUp() throws Exception {
        base = TestSupport.server().baseUrl();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The list is static and shared with the activities, so it is rebuilt for each test and
        // set to null in tearDown.
        MainActivity.postArrayList = new ArrayList<>();
        for (int i = 0; i < IDS.size(); i++) {
            Post post = new Post();
            post.setId(Integer.parseInt(IDS.get(i)));
            post.setTitle(TITLES[i]);
            post.setBody("<p>Sermon " + IDS.get(i) + "</p>\n");
            post.setFeatured_img(base + "images/" + IDS.get(i) + ".png");
            post.setAudioURL(base + "audio/" + IDS.get(i) + ".wav");
            MainActivity.postArrayList.add(post);
        }
        // Robolectric gives each test a new Application. Clearing the field makes getInstance
        // below build a manager for this one.
        TestSupport.clearStatic(AudioStreamingManager.class, "instance"); // left by other classes
        TestSupport.clearStatic(DatabaseClient.class, "instance");
        manager = AudioStreamingManager.getInstance(app);
    }

    @After
    public void tearDown() throws Exception {
        // The player is cleaned up before its singleton is cleared, so its resources are released
        // rather than only dropped.
        AudioStreamingManager.getInstance(app).cleanupPlayer(app, true, true);
        TestSupport.clearStatic(AudioStreamingManager.class, "instance");
        TestSupport.clearStatic(DatabaseClient.class, "instance");
        MainActivity.postArrayList = null;
    }

    @Test
    public void playPlaysShowsTheLengthAndPostsANotification() throws Exception {
        open(1);
        play();
        assertTrue(manager.isPlaying());
        assertEquals(SHOWN_1, text(text_songName));
        assertEquals(PAUSE_SIGN, image(btn_play));
        // get(0) takes the player's notification, the only one this test is expected to post.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0);
        assertEquals(SHOWN_1, shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // Item 103 lasts 2 s, so the total must read 00:02 and the seek bar's maximum must be 2.
        // The bar counts whole seconds.
        run(() -> text(slidepanel_time_total).equals("00:02")); // from GetAudioDurationRunnable
        assertEquals(2, seekBar().getMax());
    }

    @Test
    public void playTappedAgainPausesThenResumesTheSameItem() throws Exception {
        open(0); // 101: 3 s
        play();
        // At least one second of progress is needed so that the check after resuming can tell a
        // continued position from a restart at 0.
        run(() -> seekBar().getProgress() >= 1);
        click(btn_play);
        run(in(STATE_PAUSED));
        assertFalse(manager.isPlaying());
        assertEquals(PLAY_SIGN, image(btn_play));
        play();
        assertEquals("101", manager.getCurrentAudio().getMediaId());
        assertEquals(PAUSE_SIGN, image(btn_play));
        assertTrue(seekBar().getProgress() >= 1); // the player's position: on, not from 0 again
    }

    @Test
    public void reopeningThePostThatWasPlayingPlaysItAgain() throws Exception {
        open(0);
        play();
        open(0); // the player screen stops what was playing when it opens
        assertFalse(manager.isPlaying());
        play();
        assertEquals("101", manager.getCurrentAudio().getMediaId());
    }

    @Test
    public void forwardAndBackwardMoveThroughTheListUpToItsEnd() throws Exception {
        open(1);
        play();
        click(btn_forward);
        assertEquals(TITLES[2], text(text_songName));
        run(() -> text(slidepanel_time_total).equals("00:03")); // the new item's own length
        click(btn_forward); // 104 is the last item
        assertEquals("104", manager.getCurrentAudio().getMediaId());
        click(btn_backward);
        assertEquals("103", manager.getCurrentAudio().getMediaId());
        assertEquals(SHOWN_1, text(text_songName));
    }

    @Test
    public void movingTheSeekBarSeeksThePlayer() throws Exception {
        open(0);
        play();
        run(() -> text(slidepanel_time_total).equals("00:03")); // the length probe redraws the times
        assertTrue(seekBar().getProgress() < 2);
        // The listener is called directly with fromUser true, as a drag would call it. The value
        // is in seconds, matching the bar's maximum.
        shadowOf(seekBar()).getOnSeekBarChangeListener().onProgressChanged(seekBar(), 2, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, seekBar().getProgress()); // the player's position, reported back: 2000 ms
        assertEquals("00:02", text(slidepanel_time_progress));
    }

    @Test
    public void aLengthUnderOneSecondLeavesTheLineBarEmpty() throws Exception {
        open(0);
        play();
        run(() -> text(slidepanel_time_total).equals("00:03"));
        ((MusicActivity) screen).OnDurationReady(0, State.READY, 500); // as the probe reports 0.5 s
        assertEquals("00:00", text(slidepanel_time_total));
        String shown = text(slidepanel_time_progress);
        run(() -> !text(slidepanel_time_progress).equals(shown)); // the next position update
    }

    @Test
    public void shuffleIsStoredAndNextThenPicksAnItemOfTheList() throws Exception {
        open(0);
        // The grey icon marks shuffle as off. A click must store shuffleEnable as true and switch
        // to the coloured icon.
        assertEquals(R.drawable.ic_shuffle_grey, image(img_shuffle));
        click(img_shuffle);
        assertTrue(SharedPrefUtils.getBooleanData(app, "shuffleEnable"));
        assertEquals(R.drawable.ic_shuffle, image(img_shuffle));
        play();
        click(btn_forward);
        // The next item under shuffle is not fixed, so only its membership in IDS and the shown
        // title are checked.
        assertTrue(IDS.contains(manager.getCurrentAudio().getMediaId()));
        assertEquals(manager.getCurrentAudio().getMediaTitle(), text(text_songName));
    }

    @Test
    public void withShuffleOnAnItemOfTheListStartsWhenOneEnds() throws Exception {
        SharedPrefUtils.putBooleanData(app, "shuffleEnable", true);
        open(0); // 101: 3 s
        play();
        run(() -> seekBar().getProgress() >= 1);
        // It ends at 3 s; the item played next reports its own position from 0.
        run(() -> in(STATE_PLAYING).getAsBoolean() && seekBar().getProgress() == 0);
        assertTrue(IDS.contains(manager.getCurrentAudio().getMediaId()));
        assertEquals(manager.getCurrentAudio().getMediaTitle(), text(text_songName));
    }

    @Test
    public void getAudioDurationReportsTheLengthOrAnError() throws Exception {
        long players = playbackThreads();
        // The task and the runnable both probe the 2 s file; the third probe asks for a file the
        // server answers with 404.
        Result task = new Result(), runnable = new Result(), missing = new Result();
        new GetAudioDuration(app, -1, base + "audio/103.wav", task).execute();
        // run() is called directly on the test thread, while the two tasks go through execute().
        // All three results are then awaited together.
        new GetAudioDurationRunnable(app, 0, base + "audio/103.wav", runnable).run();
        new GetAudioDuration(app, -1, base + "audio/105.wav", missing).execute(); // a 404
        run(() -> task.state != null && runnable.state != null && missing.state != null);
        assertEquals(State.READY, task.state);
        // Lengths are reported in milliseconds, so 2000 stands for the 2 s file.
        assertEquals(2000, task.duration);
        assertEquals(State.READY, runnable.state);
        assertEquals(runnable.duration, task.duration);
        assertEquals(State.ERROR, missing.state);
        run(() -> playbackThreads() == players); // each probe releases its player
    }

    /**
     * Counts live threads carrying the player's playback thread name, as a measure of how many
     * players are still open.
     */
    private static long playbackThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("ExoPlayer:Playback")).count();
    }

    @Test
    public void miniPlayerShowsControlsAndReopensTheItemPlaying() throws Exception {
        TestSupport.storeUser(app);
        ActivityController<MusicActivity> first = open(0);
        play();
        // The player screen is closed, but the mini player in MainActivity must still show the
        // item that was playing.
        first.pause().stop().destroy(); // back to the list
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = main;
        View bar = main.findViewById(rl_bottomcontrol);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(TITLES[0], text(tv_title));
        click(img_playpause);
        run(in(STATE_PAUSED));
        click(img_playpause);
        run(in(STATE_PLAYING));
        click(img_next);
        run(() -> text(tv_title).equals(SHOWN_1)); // at the next 1 s poll
        click(img_prev);
        run(() -> text(tv_title).equals(TITLES[0]));
        // The bar's click must start MusicActivity with loadFromService set to load. That screen
        // then shows the playing item and keeps it playing, unlike a plain open, which stops it.
        bar.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("load", intent.getStringExtra("loadFromService"));
        screen = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
        assertEquals(TITLES[0], text(text_songName));
        assertEquals(PAUSE_SIGN, image(btn_play));
        assertTrue(manager.isPlaying());
        screen = main;
        click(img_close);
        assertFalse(manager.isPlaying());
        run(() -> bar.getVisibility() == View.GONE); // at the next 1 s poll
    }

    /** MusicActivity as PlaylistFragment.onPostClick starts it for the list's item at index. */
    private ActivityController<MusicActivity> open(int index) {
        // The extras mirror the post's fields, and current carries its index so the activity can
        // step through postArrayList.
        Post post = MainActivity.postArrayList.get(index);
        Intent intent = new Intent(app, MusicActivity.class)
                .putExtra(POST_JSON_FIELD_ID, post.getId())
                .putExtra(POST_JSON_FIELD_TITLE, post.getTitle())
                .putExtra(POST_JSON_FIELD_BODY, post.getBody())
                .putExtra(POST_JSON_FIELD_IMAGE, post.getFeatured_img())
                .putExtra(POST_JSON_FIELD_AUDIO, post.getAudioURL())
                .putExtra("current", index);
        ActivityController<MusicActivity> c = Robolectric.buildActivity(MusicActivity.class, intent);
        // The controller is returned so that a test can later pause, stop and destroy this
        // activity itself.
        screen = c.setup().get();
        return c;
    }

    /**
     * The audio is fetched from the server before playback starts, so play() waits for
     * STATE_PLAYING instead of assuming it.
     */
    private void play() throws InterruptedException {
        click(btn_play);
        run(in(STATE_PLAYING));
    }

    /**
     * Reads the manager's last reported state field directly, comparing against
     * PlaybackStateCompat constants.
     */
    private BooleanSupplier in(int state) { return () -> manager.mLastPlaybackState == state; }

    /** Runs the main looper, the virtual clock moving in 10 ms steps, until the condition holds. */
    private static void run(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time rather than the virtual clock, so a condition that
        // never holds fails after 15 real seconds.
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); ) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5); // real time for the player's threads
        }
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // Idles so that work posted by the click runs before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) { return ((TextView) screen.findViewById(id)).getText().toString(); }

    private SeekBar seekBar() { return screen.findViewById(seekBar_timeline); }

    /**
     * Icons are compared by the resource id their drawable was created from, as recorded by
     * Robolectric.
     */
    private int image(int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static class Result implements OnTimeLineReadyListener {
        /**
         * volatile because the probes call back on other threads while run() polls on the test
         * thread. duration is written before state, so once state is seen as non-null, the
         * duration is visible too.
         */
        volatile State state;
        long duration;
        @Override public void OnDurationReady(State s, long ms) { duration = ms; state = s; }
        /**
         * The indexed callback ignores the index and records its result the same way.
         */
        @Override public void OnDurationReady(int i, State s, long ms) { OnDurationReady(s, ms); }
    }

    /** Plays written frames at the virtual clock's pace (Robolectric's own plays them at once). */
    @Implements(AudioTrack.class)
    public static class DeviceAudioTrack extends ShadowAudioTrack {
        /**
         * The shadowed AudioTrack, read for its play state and sample rate.
         */
        @RealObject private AudioTrack track;
        /**
         * Frames counted as played so far, in the track's sample frames.
         */
        private long playedFrames;
        private long lastMs;

        @Implementation
        protected void play() {
            super.play();
            // Elapsed time is measured from the moment of play, so the time before play adds no
            // frames.
            lastMs = SystemClock.uptimeMillis();
        }

        @Implementation
        protected int getPlaybackHeadPosition() {
            long now = SystemClock.uptimeMillis();
            if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                // Adds elapsed virtual milliseconds times the sample rate over 1000. At 44100 Hz,
                // a 10 ms looper step adds 441 frames.
                playedFrames += (now - lastMs) * track.getSampleRate() / 1000;
            }
            lastMs = now;
            // The superclass reports every written frame as already played. Capping by it keeps
            // playback from running ahead of the data written.
            playedFrames = Math.min(playedFrames, super.getPlaybackHeadPosition()); // 0 after flush
            return (int) playedFrames;
        }
    }
}
