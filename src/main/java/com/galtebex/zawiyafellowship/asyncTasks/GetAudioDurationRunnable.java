/*
 * Probes how long a media URL plays, like GetAudioDuration, but as a Runnable that does not wait.
 * run attaches a player listener, starts preparation and returns at once. The READY callback then
 * reports the state and duration to the listener itself and releases the player. A player error
 * releases the player without calling the listener, so the caller hears only about successful
 * loads. ExoPlayer delivers these callbacks on the looper of the thread that built the player in
 * the constructor.
 */
package com.galtebex.zawiyafellowship.asyncTasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.galtebex.zawiyafellowship.Constants;
import com.galtebex.zawiyafellowship.R;
import com.galtebex.zawiyafellowship.interfaces.OnTimeLineReadyListener;

public class GetAudioDurationRunnable implements Runnable {

    /**
     * -1 selects the callback overload without an index; any other value is passed back so the
     * caller can match the result to its item.
     */
    private   int index;
    private String url = "";
    private Context context;
    OnTimeLineReadyListener readyListener;
    long realDurationMillis;
    private ExoPlayer exoPlayer ;
    /**
     * Not read outside the callbacks; it records the last state and is passed to the listener only
     * after READY.
     */
    private Constants.State presentState;


    public GetAudioDurationRunnable(Context context , int i, String url, OnTimeLineReadyListener readyListener ){
        this.index =i;
        this.url = url;
        this.context =context;
        this.readyListener = readyListener;
        exoPlayer  = new ExoPlayer.Builder(context).build();
    }

    @Override
    public void run() {
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                Log.e("TAG","Exoplayer error "+error.getMessage());
                presentState = Constants.State.ERROR;
                // The player is released on error and the listener is never called, so a failed
                // URL produces no result at all.
                exoPlayer.release();
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Player.Listener.super.onPlaybackStateChanged(playbackState);
                switch (playbackState){
                    case Player.STATE_READY :  {
                        // The player is released once the duration is handed on, so it reaches
                        // READY once.
                        realDurationMillis = exoPlayer.getDuration();
                        presentState = Constants.State.READY;
                        Log.e("TAG","Khutba length "+realDurationMillis);
                        // -1 chooses the overload without a position.
                        if (index == -1)
                            readyListener.OnDurationReady(presentState,realDurationMillis);
                        else readyListener.OnDurationReady(index,presentState,realDurationMillis);
                        // Released right after the listener call so the player's resources are
                        // freed as soon as the duration is known.
                        exoPlayer.release();

                        break;}
                }
            }

    });
        // If buildMediaSource or prepare throws, presentState becomes ERROR and no listener
        // callback fires.
        try {
            MediaSource myMediaSource = buildMediaSource( Uri.parse(url));
            // Set before prepare; if building the source throws, this line is skipped and the
            // catch sets ERROR instead.
            presentState = Constants.State.PREPARING;
            exoPlayer.setMediaSource(myMediaSource);
            exoPlayer.prepare();
        }catch ( Exception e ){
            Log.e("TAG","Exoplayer exception");
            presentState = Constants.State.ERROR;
            // The player is released here as well, because no callback will fire to release it.
            exoPlayer.release();
            while (presentState == Constants.State.PREPARING) ;
        }

    }
    /**
     * Infers the stream type from the URI alone, with no extension override.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return buildMediaSource(uri, null);
    }

    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        Util.getUserAgent(context, context.getResources().getString(R.string.app_name));
        @SuppressLint("UnsafeOptInUsageError") DataSource.Factory mediaDataSourceFactory = new DefaultDataSource.Factory(context);
                // A path ending in .m3u8 gives TYPE_HLS, .mpd gives TYPE_DASH, .ism gives TYPE_SS,
                // and other files such as .mp3 give TYPE_OTHER.
                @SuppressLint("UnsafeOptInUsageError")  int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentTypeForExtension(overrideExtension);
        @SuppressLint("UnsafeOptInUsageError") MediaItem mediaItem = MediaItem.fromUri(uri);
        switch (type) {
            case C.TYPE_SS:
                return new SsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
            // Any other type, such as TYPE_RTSP, throws, and the catch in run turns it into ERROR.
            default: {
                Log.e("TAG","default case radio service");
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

}
