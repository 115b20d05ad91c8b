/*
 * Plays and controls audio for a list of posts through the AudioStreamingManager from
 * dm.audiostreamer. onCreate reads the launched post from the intent extras and builds a
 * MediaMetaData list from MainActivity.postArrayList, then hands that list to the manager. If the
 * extras carry "loadFromService", the screen shows whatever the manager is already playing;
 * otherwise playback is stopped. The manager reports back through the CurrentSessionCallback
 * methods, which update the play button, the seek bar (counted in seconds) and the time labels.
 * Each track's duration starts as the marker "1" and is replaced when GetAudioDurationRunnable
 * calls OnDurationReady; favorite and shuffle state come from async tasks and shared preferences.
 */
package com.galtebex.zawiyafellowship.ui.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galtebex.zawiyafellowship.Constants;
import com.galtebex.zawiyafellowship.R;
import com.galtebex.zawiyafellowship.asyncTasks.DeletePostFavorite;
import com.galtebex.zawiyafellowship.asyncTasks.GetAudioDurationRunnable;
import com.galtebex.zawiyafellowship.asyncTasks.GetFavoritesById;
import com.galtebex.zawiyafellowship.asyncTasks.SaveToFavorite;
import com.galtebex.zawiyafellowship.databinding.ActivityMusicBinding;
import com.galtebex.zawiyafellowship.helpers.RecentDataListHelper;
import com.galtebex.zawiyafellowship.interfaces.OnFavoriteChangeListener;
import com.galtebex.zawiyafellowship.interfaces.OnTimeLineReadyListener;
import com.galtebex.zawiyafellowship.response.model.Post;
import com.galtebex.zawiyafellowship.utils.SharedPrefUtils;
import com.galtebex.zawiyafellowship.widgets.LineProgress;
import com.galtebex.zawiyafellowship.widgets.PlayPauseView;
import com.bumptech.glide.Glide;

import dm.audiostreamer.AudioStreamingManager;
import dm.audiostreamer.CurrentSessionCallback;
import dm.audiostreamer.Logger;
import dm.audiostreamer.MediaMetaData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as the listener for four sources: favorite lookups, playback session events from the
 * streaming manager, button clicks, and duration results.
 */
public class MusicActivity extends AppCompatActivity implements OnFavoriteChangeListener,
        CurrentSessionCallback, View.OnClickListener, OnTimeLineReadyListener {
    private ImageView image_songAlbumArt, image_songAlbumArtBlur, img_bottom_albArt;
    private PlayPauseView btn_play;
    private TextView text_songName, text_songAlb,
            time_progress_slide,
            time_progress_bottom,
            time_total_slide,
            time_total_bottom, txt_bottom_SongName, txt_bottom_SongAlb;
    /**
     * Built once by loadMusicData and given to the manager through setMediaList; when shuffle is
     * on, playNext and playPrevious pick random entries from it.
     */
    private List<MediaMetaData> listOfSongs = new ArrayList<>();
    private AudioStreamingManager streamingManager;
    /**
     * Filled from the intent extras and used as the subject of toggleFavorite.
     */
    private Post current_post = new Post();
    /**
     * Index into listOfSongs taken from the "current" extra; Bundle.getInt gives 0 when the key is
     * absent.
     */
    int current_pos;
    ImageView img_btn_favorite, img_btn_shuffle;
    SeekBar seekBar_timeline;
    LinearLayout ll_timeline;
    /**
     * isFav changes only in OnIsFavorite. shouldStop becomes true for the "loadFromService"
     * launch, so the screen attaches to playback that is already running instead of stopping it.
     */
    boolean isFav = false, isShuffle = false, shouldStop = false;

    /**
     * Several paths replace this value: playCurrent, showMediaInfo, and setPGTime, which swaps in
     * the manager's current audio on every progress tick.
     */
    private MediaMetaData currentSong;
    private ActivityMusicBinding binding;
    private RelativeLayout pgPlayPauseLayout;
    private LineProgress lineProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMusicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle extras = getIntent().getExtras();

        uiInitialization();

        if (extras != null && extras.getString("loadFromService") != null) {
            // The end of onCreate checks this flag to choose between reading the manager's current
            // track and calling onStop.
            shouldStop = true;

            current_post.setId(extras.getInt(Constants.POST_JSON_FIELD_ID, 0));
            current_post.setTitle(extras.getString(Constants.POST_JSON_FIELD_TITLE));
            current_post.setFeatured_img(extras.getString(Constants.POST_JSON_FIELD_IMAGE));
            current_post.setBody(extras.getString(Constants.POST_JSON_FIELD_BODY));
            current_post.setAudioURL(extras.getString(Constants.POST_JSON_FIELD_AUDIO));
            current_pos = extras.getInt("current");

        } else {
            Log.e("TAG", "extras not null");
           if (extras != null) {
                current_post.setId(extras.getInt(Constants.POST_JSON_FIELD_ID, 0));
                current_post.setTitle(extras.getString(Constants.POST_JSON_FIELD_TITLE));
                current_post.setFeatured_img(extras.getString(Constants.POST_JSON_FIELD_IMAGE));
                current_post.setBody(extras.getString(Constants.POST_JSON_FIELD_BODY));
                current_post.setAudioURL(extras.getString(Constants.POST_JSON_FIELD_AUDIO));
                current_pos = extras.getInt("current");
                // The lookup result comes back later through OnIsFavorite, which sets isFav and
                // the heart icon.
                new GetFavoritesById(MusicActivity.this, current_post.getId()).execute();
                // Only this branch records the post in the recent list; the service launch does
                // not.
                RecentDataListHelper.getInstance(this).insertItem(current_post);

                // The flag-taking Html.fromHtml overload needs API 24, so older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    text_songName.setText(Html.fromHtml(current_post.getTitle(), Html.FROM_HTML_MODE_LEGACY));
                    text_songAlb.setText(Html.fromHtml(current_post.getBody(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    text_songName.setText(Html.fromHtml(current_post.getTitle()));
                    text_songAlb.setText(Html.fromHtml(current_post.getBody()));
                }
            }

        }


        // Read before configAudioStreamer so that setPlayMultiple receives the stored shuffle
        // setting.
        isShuffle = SharedPrefUtils.getBooleanData(MusicActivity.this, "shuffleEnable");
        if (isShuffle) {
            img_btn_shuffle.setImageResource(R.drawable.ic_shuffle);
        } else {
            img_btn_shuffle.setImageResource(R.drawable.ic_shuffle_grey);
        }


        // Order matters here: loadMusicData needs current_pos from the extras above, and
        // configAudioStreamer passes the list that loadMusicData has just filled.
        loadMusicData();
        configAudioStreamer();

        if (!shouldStop) {
            streamingManager.onStop();
        } else {

            MediaMetaData currentAudio = streamingManager.getCurrentAudio();
            // loadMusicData stores each post id as a string in the media id, so parsing it gives
            // back the post id for the favorite lookup.
            new GetFavoritesById(MusicActivity.this, Integer.parseInt(currentAudio.getMediaId())).execute();
            Log.e("TAG", currentAudio.getMediaDuration());
            // The seek bar counts seconds, matching currentSeekBarPosition, which divides the
            // manager's milliseconds by 1000.
            seekBar_timeline.setMax(Integer.parseInt(currentAudio.getMediaDuration()));
            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
            showMediaInfo(currentAudio);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Subscribing in onStart and unsubscribing in onStop means session callbacks touch the
            // views only while the activity is visible.
            if (null != streamingManager)
                streamingManager.subscribesCallBack(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        try {
            if (null != streamingManager)
                streamingManager.unSubscribeCallBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        try {
            // Unsubscribes again in case the activity is destroyed without onStop having run the
            // call.
            if (null != streamingManager)
                streamingManager.unSubscribeCallBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Turns each manager state into the visibility of the buffering layout and the button icon,
     * and copies the state back onto currentSong; a state not listed here changes nothing.
     */
    @Override
    public void updatePlaybackState(int state) {
        Logger.e("updatePlaybackState: ", "" + state);
        switch (state) {
            case PlaybackStateCompat.STATE_STOPPED:
                pgPlayPauseLayout.setVisibility(View.INVISIBLE);
                btn_play.Pause();
                // Only a stop rewinds the seek bar; a pause keeps its position.
                seekBar_timeline.setProgress(0);
                if (currentSong != null) {
                    currentSong.setPlayState(PlaybackStateCompat.STATE_NONE);
                }
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                pgPlayPauseLayout.setVisibility(View.INVISIBLE);
                btn_play.Pause();
                if (currentSong != null) {
                    currentSong.setPlayState(PlaybackStateCompat.STATE_PAUSED);
                }
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                pgPlayPauseLayout.setVisibility(View.INVISIBLE);
                btn_play.Play();
                if (currentSong != null) {
                    currentSong.setPlayState(PlaybackStateCompat.STATE_PLAYING);
                }
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                pgPlayPauseLayout.setVisibility(View.VISIBLE);
                if (currentSong != null) {
                    currentSong.setPlayState(PlaybackStateCompat.STATE_NONE);
                }
                break;
            case PlaybackStateCompat.STATE_NONE:
                currentSong.setPlayState(PlaybackStateCompat.STATE_NONE);
                break;
        }
    }

    @Override
    public void playSongComplete() {
        // Resets every time label to the same "00.00" text that setPGTime shows as its default.
        time_total_bottom.setText("00.00");
        time_total_slide.setText("00.00");
        time_progress_bottom.setText("00.00");
        time_progress_slide.setText("00.00");
        lineProgress.setLineProgress(0);
        seekBar_timeline.setProgress(0);
    }

    @Override
    public void currentSeekBarPosition(int progress) {
        //progress is in MS
        int seconds = progress / 1000;
        // Converts the manager's milliseconds to seek bar seconds; for example, 83500 ms sets
        // progress 83, while setPGTime receives the full milliseconds value.
        Log.e("TAG","Current " + seconds);

        seekBar_timeline.setProgress(seconds);
        setPGTime(progress);
    }

    @Override
    public void playCurrent(int indexP, MediaMetaData currentAudio) {
        Log.e("TAG", "play current func index " + indexP);
        // "1" is the marker loadMusicData puts in every entry, so it means the real length is
        // still unknown. The runnable gets the list index and this activity as listener, and the
        // result arrives in OnDurationReady with an index.
        if (currentAudio.getMediaDuration().equalsIgnoreCase("1")) {
            new Handler().post(new GetAudioDurationRunnable(this, indexP, currentAudio.getMediaUrl(), this));
        }
        this.currentSong = currentAudio;
        showMediaInfo(currentAudio);
    }

    @Override
    public void playNext(int indexP, MediaMetaData currentAudio) {
        if (listOfSongs == null) {
            return;
        }
        // With shuffle on, the manager's choice is replaced by a random index from 0 to size minus
        // 1, which can repeat the current track. Random.nextInt throws when the list is empty.
        if (isShuffle) {
            int i = new Random().nextInt(listOfSongs.size());
            Log.e("TAG", "play next func indexP= " + indexP + " i= " + i);
            playSong(listOfSongs.get(i));
        } else {
            // Without shuffle the manager has already picked the track, so only the display is
            // refreshed.
            this.currentSong = currentAudio;
            showMediaInfo(currentAudio);
        }
    }

    @Override
    public void playPrevious(int indexP, MediaMetaData currentAudio) {
        if (listOfSongs == null) {
            return;
        }
        // Uses the same random pick as playNext, so with shuffle on "previous" does not return to
        // the earlier track.
        if (isShuffle) {
            int i = new Random().nextInt(listOfSongs.size());
            Log.e("TAG", "play prev func indexP= " + indexP + " i= " + i);
            playSong(listOfSongs.get(i));
        } else {
            this.currentSong = currentAudio;
            showMediaInfo(currentAudio);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_play:
                // Taps are ignored until a current song exists; loadMusicData normally sets one
                // during onCreate.
                if (currentSong != null) {
                    playPauseEvent(view);
                }
                break;
            case R.id.btn_forward:
                streamingManager.onSkipToNext();
                break;
            case R.id.btn_backward:
                streamingManager.onSkipToPrevious();
                break;
            default:
                break;
        }
    }

    private void playPauseEvent(View v) {
        // The manager's isPlaying decides the action, and the button icon is switched right away
        // rather than waiting for updatePlaybackState.
        if (streamingManager.isPlaying()) {
            streamingManager.onPause();
            ((PlayPauseView) v).Pause();
        } else {
            streamingManager.onPlay(currentSong);
            ((PlayPauseView) v).Play();
        }
    }

    private void playSong(MediaMetaData media) {

        // Guards against clicks or callbacks that arrive before configAudioStreamer has set the
        // manager.
        if (null != streamingManager) {
            streamingManager.onPlay(media);
            showMediaInfo(media);
        }
    }

    /**
     * Assigns currentSong first, but setPGTime then replaces it with the manager's current audio,
     * so setMaxTime formats that track's duration while loadSongDetails uses the media passed in.
     */
    private void showMediaInfo(MediaMetaData media) {
        this.currentSong = media;
        setPGTime(0);
        setMaxTime();
        loadSongDetails(media);
    }

    /**
     * Configure the AudioStreamManager according to the requirements
     */
    private void configAudioStreamer() {
        // The loadFromService path in onCreate calls getCurrentAudio on this instance straight
        // away, so it depends on the manager already holding the playing track.
        streamingManager = AudioStreamingManager.getInstance(this);
        // Follows the shuffle flag here and again in toggleShuffle, so the manager and the
        // preference stay matched.
        streamingManager.setPlayMultiple(isShuffle);
        streamingManager.setMediaList(listOfSongs);
        streamingManager.setShowPlayerNotification(true);
        // Tapping the player notification opens MainActivity with the "openplayer" action.
        streamingManager.setPendingIntentAct(getNotificationPendingIntent());
    }

    private void uiInitialization() {
        btn_play = binding.slidingPanelChildtwo.bottomPlayLayout.btnPlay;
        image_songAlbumArtBlur = binding.slidingPanelChildtwo.imageSongAlbumArtBlur;
        image_songAlbumArt = binding.slidingPanelChildtwo.imageSongAlbumArt;
        img_bottom_albArt = binding.slidingPanelChildtwo.slideBottomView.imgBottomAlbArt;
        ImageView btn_backward = binding.slidingPanelChildtwo.bottomPlayLayout.btnBackward;
        ImageView btn_forward = binding.slidingPanelChildtwo.bottomPlayLayout.btnForward;
        pgPlayPauseLayout = binding.slidingPanelChildtwo.bottomPlayLayout.pgPlayPauseLayout;

        lineProgress = binding.slidingPanelChildtwo.slideBottomView.lineProgress;
        time_progress_slide = binding.slidingPanelChildtwo.bottomPlayLayout.slidepanelTimeProgress;
        time_total_slide = binding.slidingPanelChildtwo.bottomPlayLayout.slidepanelTimeTotal;
        time_progress_bottom = binding.slidingPanelChildtwo.slideBottomView.slidepanelTimeProgressBottom;
        time_total_bottom = binding.slidingPanelChildtwo.slideBottomView.slidepanelTimeTotalBottom;
        img_btn_favorite = binding.slidingPanelChildtwo.bottomPlayLayout.imgFavorite;
        img_btn_shuffle = binding.slidingPanelChildtwo.bottomPlayLayout.imgShuffle;
        seekBar_timeline = binding.slidingPanelChildtwo.bottomPlayLayout.seekBarTimeline;
        ll_timeline = binding.slidingPanelChildtwo.bottomPlayLayout.llTimeline;

        btn_backward.setOnClickListener(this);
        btn_forward.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        // A listener, even an empty one, makes the layout clickable, so taps on it are consumed
        // while it is visible during buffering.
        pgPlayPauseLayout.setOnClickListener(v -> {

        });
        // Shows the paused icon until the manager reports a playing state.
        btn_play.Pause();

        changeButtonColor(btn_backward);
        changeButtonColor(btn_forward);

        text_songName = binding.slidingPanelChildtwo.textSongName;
        text_songAlb = binding.slidingPanelChildtwo.textSongAlb;

        txt_bottom_SongName = binding.slidingPanelChildtwo.slideBottomView.txtBottomSongName;
        txt_bottom_SongAlb = binding.slidingPanelChildtwo.slideBottomView.txtBottomSongAlb;

        // The bottom view starts hidden, yet its labels and art are still updated in the
        // background.
        binding.slidingPanelChildtwo.slideBottomView.getRoot().setVisibility(View.GONE);

        seekBar_timeline.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // currentSeekBarPosition calls setProgress, which raises this callback with
                // fromUser false, so this guard stops every tick from seeking again. The seek bar
                // is in seconds and the manager uses milliseconds: dragging to 45 seeks to 45000.
                if (fromUser) {
                    streamingManager.onSeekTo(progress * 1000);
                    streamingManager.scheduleSeekBarUpdate();
                    setPGTime(progress * 1000);
                }
            }
        });

        binding.slidingPanelChildtwo.bottomPlayLayout.imgFavorite.setOnClickListener(view -> toggleFavorite());

        binding.slidingPanelChildtwo.bottomPlayLayout.imgShuffle.setOnClickListener(view -> toggleShuffle());
    }

    private void loadMusicData() {

        // The order of MainActivity.postArrayList sets the list indexes; current_pos and the index
        // passed to OnDurationReady both refer to these positions.
        for (Post post : MainActivity.postArrayList) {
            MediaMetaData data = new MediaMetaData();
            data.setMediaId(String.valueOf(post.getId()));
            data.setMediaUrl(post.getAudioURL());
            data.setMediaArt(post.getFeatured_img());
            // Marker value that playCurrent checks to start a duration lookup.
            data.setMediaDuration("" + 1);
            data.setMediaTitle(Html.fromHtml(post.getTitle()).toString());
            data.setMediaArtist(Html.fromHtml(post.getBody()).toString());
            listOfSongs.add(data);
        }

        // Picks the launched track by the index from the extras.
        currentSong = listOfSongs.get(current_pos);
    }

    /*
     *
     * Load Song Details
     * */
    private void loadSongDetails(MediaMetaData metaData) {

        // Fills the slide panel and the bottom bar with the same title and text, then loads the
        // art into three views, each showing the logo until its image is ready.
        text_songName.setText(metaData.getMediaTitle());
        text_songAlb.setText(metaData.getMediaArtist());

        txt_bottom_SongName.setText(metaData.getMediaTitle());
        txt_bottom_SongAlb.setText(metaData.getMediaArtist());

        try {
            Glide.with(this)
                    .load(metaData.getMediaArt())
                    .centerCrop()
                    .placeholder(R.drawable.ic_splash_logo)
                    .into(image_songAlbumArtBlur);


            Glide.with(this)
                    .load(metaData.getMediaArt())
                    .centerCrop()
                    .placeholder(R.drawable.ic_splash_logo)
                    .into(image_songAlbumArt);


            Glide.with(this)
                    .load(metaData.getMediaArt())
                    .centerCrop()
                    .placeholder(R.drawable.ic_splash_logo)
                    .into(img_bottom_albArt);
        } catch (Exception e) {
            Log.e("TAG", "Exception >> "+e.getMessage());
        }
    }

    /**
     * Chooses between delete and save using isFav, which holds the last OnIsFavorite result; a tap
     * before any lookup returns is treated as not a favorite.
     */
    public synchronized void toggleFavorite() {

        if (current_post == null) {
            return;
        }

        if (isFav) {
            new DeletePostFavorite(MusicActivity.this, current_post).execute();
        } else {
            new SaveToFavorite(MusicActivity.this, current_post).execute();
        }
    }

    @Override
    public void OnIsFavorite(boolean isFav) {
        this.isFav = isFav;
        if (isFav) {
            img_btn_favorite.setImageResource(R.drawable.ic_favorite);
        } else {
            img_btn_favorite.setImageResource(R.drawable.ic_favorite_white);
        }
    }

    public void toggleShuffle() {
        // The preference is the source of truth: it is read, the opposite value is written, and
        // the field is then flipped to match. For example, a stored true writes false and leaves
        // isShuffle false.
        isShuffle = SharedPrefUtils.getBooleanData(MusicActivity.this, "shuffleEnable");
        if (isShuffle) {
            SharedPrefUtils.putBooleanData(MusicActivity.this, "shuffleEnable", false);
            img_btn_shuffle.setImageResource(R.drawable.ic_shuffle_grey);
            streamingManager.setPlayMultiple(false);
            Toast.makeText(this, "Shuffle disabled", Toast.LENGTH_SHORT).show();
        } else {
            SharedPrefUtils.putBooleanData(MusicActivity.this, "shuffleEnable", true);
            img_btn_shuffle.setImageResource(R.drawable.ic_shuffle);
            streamingManager.setPlayMultiple(true);
            Toast.makeText(this, "Shuffle enabled", Toast.LENGTH_SHORT).show();
        }
        isShuffle = !isShuffle;
    }

    @Override
    public void OnDurationReady(Constants.State result, long duration) {
        Log.e("TONU", "Music activity on PlayerReady with state length= "+duration);
        if (result == Constants.State.ERROR) {
            ll_timeline.setVisibility(View.GONE);
        } else if (result == Constants.State.READY) {
            ll_timeline.setVisibility(View.VISIBLE);
            seekBar_timeline.setMax((int)(duration / 1000));
        }
        currentSong.setMediaDuration("" + (duration / 1000));
        showMediaInfo(currentSong);
    }

    @Override
    public void OnDurationReady(int index, Constants.State result, long duration) {
        Log.e("TONU", "Music activity on PlayerReady with state index length= "+duration);
        listOfSongs.get(index).setMediaDuration("" + (duration / 1000));
        currentSong.setMediaDuration("" + (duration / 1000));

        seekBar_timeline.setMax((int)(duration / 1000));
        showMediaInfo(currentSong);
    }

    /**
     * Takes progress in milliseconds, while the media duration is held in seconds. Example: 90000
     * ms against a duration of 300 gives 90 * 100 / 300 = 30 percent on the line bar. Integer
     * division drops fractions. A duration of 0 (a clip under one second) leaves the bar at 0.
     */
    private void setPGTime(int progress) {
        try {
            // Every call replaces currentSong with the manager's current audio before reading its
            // duration.
            currentSong = streamingManager.getCurrentAudio();
            int progress_seekBar   = 0;
            String progressTime = "00.00";
            long duration;
            if (null != currentSong) {
                // The labels are computed only when progress differs from the stored duration
                // number; an equal value leaves "00.00" and a bar of 0.
                if (progress != Long.parseLong(currentSong.getMediaDuration())) {
                    // formatElapsedTime takes seconds, so 83500 ms becomes 83 and is shown as
                    // "01:23".
                    progressTime = DateUtils.formatElapsedTime(progress / 1000);
                    duration = Long.parseLong(currentSong.getMediaDuration());
                    progress_seekBar = duration == 0 ? 0 : (int) ((progress / 1000) * 100 / duration);
                }
            }
            time_progress_bottom.setText(progressTime);
            time_progress_slide.setText(progressTime);
            lineProgress.setLineProgress(progress_seekBar);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void setMaxTime() {
        try {
            // The stored duration is whole seconds: "215" is shown as "03:35". A value that is not
            // a number is caught and leaves the labels as they were.
            String totalTime = DateUtils.formatElapsedTime(Long.parseLong(currentSong.getMediaDuration()));
            time_total_bottom.setText(totalTime);
            time_total_slide.setText(totalTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void changeButtonColor(ImageView imageView) {
        try {
            // Tints the skip buttons black; the play button is not passed here.
            imageView.setColorFilter(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PendingIntent getNotificationPendingIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction("openplayer");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 and the same action mean repeated calls produce the same PendingIntent,
        // and FLAG_IMMUTABLE meets the flag requirement of newer Android versions.
        return PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
