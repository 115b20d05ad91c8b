/*
 * Stand-in for DMAudioStreamer, which no registry serves here: the members that the app calls,
 * playing the media list through media3's ExoPlayer.
 */
package dm.audiostreamer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayList;
import java.util.List;

/** Plays the media list, one item at a time, and reports to the subscribed callback. */
public class AudioStreamingManager {
    private static final String CHANNEL_ID = "audio_player";
    private static final int NOTIFICATION_ID = 1001;
    private static AudioStreamingManager instance;

    public int mLastPlaybackState = PlaybackStateCompat.STATE_NONE;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable seekBarUpdate = this::updateSeekBar;
    private List<MediaMetaData> mediaList = new ArrayList<>();
    private MediaMetaData currentAudio;
    private int currentIndex = -1;
    private ExoPlayer player;
    private CurrentSessionCallback callback;
    private boolean playMultiple;
    private boolean showPlayerNotification;
    private PendingIntent pendingIntent;

    private AudioStreamingManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AudioStreamingManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioStreamingManager(context);
        }
        return instance;
    }

    public void setMediaList(List<MediaMetaData> mediaList) {
        this.mediaList = mediaList;
        currentIndex = indexOf(currentAudio);
    }

    /** With true, the next item starts when one ends. */
    public void setPlayMultiple(boolean playMultiple) {
        this.playMultiple = playMultiple;
    }

    public boolean isPlayMultiple() {
        return playMultiple;
    }

    public void setShowPlayerNotification(boolean showPlayerNotification) {
        this.showPlayerNotification = showPlayerNotification;
    }

    /** What a tap on the player's notification opens. */
    public void setPendingIntentAct(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public void subscribesCallBack(CurrentSessionCallback callback) {
        this.callback = callback;
    }

    public void unSubscribeCallBack() {
        callback = null;
    }

    public MediaMetaData getCurrentAudio() {
        return currentAudio;
    }

    public boolean isPlaying() {
        return isLoaded() && player.getPlayWhenReady();
    }

    /** An item is loaded: playing, buffering or paused, not stopped or ended. */
    private boolean isLoaded() {
        return player != null && (player.getPlaybackState() == Player.STATE_READY
                || player.getPlaybackState() == Player.STATE_BUFFERING);
    }

    /** Resumes the paused item, or starts another. */
    public void onPlay(MediaMetaData media) {
        if (media == null) {
            return;
        }
        if (isLoaded() && media.getMediaId().equals(currentAudio.getMediaId())) {
            player.play();
            return;
        }
        start(media);
    }

    public void onPause() {
        if (player != null) {
            player.pause();
        }
    }

    public void onStop() {
        if (player != null) {
            player.stop();
        }
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    public void onSkipToNext() {
        if (currentIndex + 1 < mediaList.size()) {
            start(mediaList.get(currentIndex + 1));
            if (callback != null) {
                callback.playNext(currentIndex, currentAudio);
            }
        }
    }

    public void onSkipToPrevious() {
        if (currentIndex > 0) {
            start(mediaList.get(currentIndex - 1));
            if (callback != null) {
                callback.playPrevious(currentIndex, currentAudio);
            }
        }
    }

    /** position in milliseconds. */
    public void onSeekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    /** Reports the position to the callback now and every second while playing. */
    public void scheduleSeekBarUpdate() {
        handler.removeCallbacks(seekBarUpdate);
        handler.post(seekBarUpdate);
    }

    /** Stops and releases the player and removes its notification. */
    public void cleanupPlayer(Context context, boolean isNotificationRemoved, boolean isPlayerReleased) {
        handler.removeCallbacks(seekBarUpdate);
        if (player != null) {
            player.release();
            player = null;
        }
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    private void start(MediaMetaData media) {
        currentAudio = media;
        currentIndex = indexOf(media);
        if (player == null) {
            player = new ExoPlayer.Builder(context).build();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    reportState();
                    if (playbackState == Player.STATE_ENDED) {
                        if (callback != null) {
                            callback.playSongComplete();
                        }
                        if (playMultiple) {
                            onSkipToNext();
                        }
                    }
                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                    reportState();
                }
            });
        }
        player.setMediaItem(MediaItem.fromUri(media.getMediaUrl()));
        player.prepare();
        player.play();
        if (callback != null) {
            callback.playCurrent(currentIndex, media);
        }
    }

    private void reportState() {
        int state = player.getPlaybackState();
        if (state == Player.STATE_BUFFERING && player.getPlayWhenReady()) {
            setState(PlaybackStateCompat.STATE_BUFFERING);
        } else if (state == Player.STATE_READY) {
            setState(player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED);
        } else if (state == Player.STATE_ENDED || state == Player.STATE_IDLE) {
            setState(PlaybackStateCompat.STATE_STOPPED);
        }
    }

    private void setState(int state) {
        mLastPlaybackState = state;
        if (callback != null) {
            callback.updatePlaybackState(state);
        }
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            scheduleSeekBarUpdate();
        }
        showNotification(state);
    }

    private void updateSeekBar() {
        if (player != null && callback != null) {
            callback.currentSeekBarPosition((int) player.getCurrentPosition());
        }
        if (isPlaying()) {
            handler.postDelayed(seekBarUpdate, 1000);
        }
    }

    private void showNotification(int state) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (state != PlaybackStateCompat.STATE_PLAYING && state != PlaybackStateCompat.STATE_PAUSED) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        if (!showPlayerNotification || currentAudio == null || !manager.areNotificationsEnabled()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Audio player", NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(state == PlaybackStateCompat.STATE_PLAYING
                        ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause)
                .setContentTitle(currentAudio.getMediaTitle())
                .setContentText(currentAudio.getMediaArtist())
                .setContentIntent(pendingIntent)
                .setOngoing(state == PlaybackStateCompat.STATE_PLAYING)
                .build());
    }

    private int indexOf(MediaMetaData media) {
        for (int i = 0; media != null && i < mediaList.size(); i++) {
            if (mediaList.get(i).getMediaId().equals(media.getMediaId())) {
                return i;
            }
        }
        return -1;
    }
}
