/*
 * Finds how long a media URL plays by preparing a short-lived ExoPlayer and waiting for it to
 * reach the ready state. onPreExecute attaches a player listener and starts preparation on the
 * main thread. doInBackground then loops until that listener or the catch block moves the state
 * out of PREPARING. onPostExecute passes the final state and duration to the listener and releases
 * the player, with the index choosing which listener overload is called.
 */
package com.galtebex.zawiyafellowship.asyncTasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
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

public class GetAudioDuration extends AsyncTask<Void,Void,Void> {
    /**
     * -1 selects the callback overload without an index; any other value is passed back so the
     * caller can match the result to its item.
     */
    private   int index;
    private String url = "";
    private Context  context;
    OnTimeLineReadyListener readyListener;
    /**
     * Set only when the player reaches READY, so it stays 0 after an error; for a stream of
     * unknown length ExoPlayer reports C.TIME_UNSET here.
     */
    long realDurationMillis;
    private ExoPlayer exoPlayer ;
    // Written by the player callbacks on the main thread, polled from doInBackground
    private volatile Constants.State presentState;

    public GetAudioDuration(Context context , int i, String url,OnTimeLineReadyListener readyListener ){
        this.index =i;
        this.url = url;
        this.context =context;
        this.readyListener = readyListener;
        // The player lives for the whole task and is released only in onPostExecute, after the
        // listener has its result.
        exoPlayer  = new ExoPlayer.Builder(context).build();
    }

    @Override
    protected void onPreExecute() {
        Log.e("TAG", "Exoplayer pre exe started");
         exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                Log.e("TAG","Exoplayer error "+error.getMessage());
                presentState = Constants.State.ERROR;
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Player.Listener.super.onPlaybackStateChanged(playbackState);
                switch (playbackState){
                    case Player.STATE_READY :  {
                         // The duration is read here because the player knows it only once it is
                         // ready.
                         realDurationMillis = exoPlayer.getDuration();
                         // Setting READY ends the wait loop in doInBackground.
                         presentState = Constants.State.READY;
                         Log.e("TAG","Khutba length "+realDurationMillis);
                        break;}
                }
            }

        });
        // If buildMediaSource or prepare throws, presentState becomes ERROR, so doInBackground
        // returns at once and the listener receives ERROR.
        try {
            MediaSource myMediaSource = buildMediaSource( Uri.parse(url));
            // presentState starts as null, which is not PREPARING, so without this assignment the
            // wait loop would exit at once.
            presentState = Constants.State.PREPARING;
            exoPlayer.setMediaSource(myMediaSource);
            exoPlayer.prepare();
        }catch ( Exception e ){
                     Log.e("TAG","Exoplayer exception");
            presentState = Constants.State.ERROR;
            Log.e("TAG", "Exoplayer pre exe ended");
            super.onPreExecute();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The loop does not sleep; only the READY callback, the error callback or the catch block
        // in onPreExecute change the state it tests.
        Log.e("TAG","Exoplayer  do in bg");
        while (presentState == Constants.State.PREPARING) ;

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        Log.e("TAG","Exoplayer  post exe");
        // On ERROR the listener still receives realDurationMillis, which is 0 unless READY was
        // reached first.
        if (index == -1)
            readyListener.OnDurationReady(presentState,realDurationMillis);
        else readyListener.OnDurationReady(index,presentState,realDurationMillis);
        Log.e("TAG", "returning asyc task ");
        // Releasing here, after the listener call, frees the player whatever the state was.
        if (exoPlayer!=null) exoPlayer.release();
        super.onPostExecute(aVoid);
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
        // With no override the type comes from the URI path; for example, a path ending in .m3u8
        // gives TYPE_HLS, .mpd gives TYPE_DASH, and .mp3 gives TYPE_OTHER.
        @SuppressLint("UnsafeOptInUsageError") int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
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
            // Any other type, such as TYPE_RTSP, throws here; onPreExecute catches it and sets
            // ERROR.
            default: {
                Log.e("TAG","default case radio service");
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

}
