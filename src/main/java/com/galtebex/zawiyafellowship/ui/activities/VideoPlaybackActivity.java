/*
 * Plays one video, whose id comes from the launching intent's extras, in an embedded YouTube
 * player. It then asks the YouTube Data API for that video's snippet and shows the description.
 * The title from the extras is shown straight away, while the description appears only after the
 * player reports ready and the fetch finishes. One progress bar covers both the player start-up
 * and the description request. Of the player callbacks, only onReady and onError do any work.
 */
package com.galtebex.zawiyafellowship.ui.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.galtebex.zawiyafellowship.Constants;
import com.galtebex.zawiyafellowship.databinding.ActivityVideoPlaybackBinding;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlaybackActivity extends AppCompatActivity {

    private static final int RECOVERY_REQUEST = 1;
    private ActivityVideoPlaybackBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityVideoPlaybackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Everything optional starts hidden and is revealed only when there is something to show.
        binding.progressBar.setVisibility(View.GONE);
        binding.tvVideoTitle.setVisibility(View.GONE);
        binding.tvVideoDescription.setVisibility(View.GONE);
        // Without extras, the screen stays empty and the player is never initialised.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            String  videoId = bundle.getString("videoId"),
                    videoTitle = bundle.getString("videoTitle"),
                    videoDes = bundle.getString("videoDes");
            // The title is rendered as HTML, so markup or entities in it are shown formatted. A
            // null or empty title keeps the view hidden.
            if (!TextUtils.isEmpty(videoTitle)) {
                binding.tvVideoTitle.setText(Html.fromHtml(videoTitle));
                binding.tvVideoTitle.setVisibility(View.VISIBLE);
            }


            // Registering the player view as a lifecycle observer lets it receive this activity's
            // lifecycle events.
            getLifecycle().addObserver(binding.youtubePlayer);

            // The spinner stays up until onReady hides it. If the player never becomes ready, it
            // stays visible.
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.youtubePlayer.initialize(new YouTubePlayerListener() {
                @Override
                public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                    Log.e("youtube", "onReady >> ");

                    // The second argument is the start position in seconds, so playback begins at
                    // the start.
                    youTubePlayer.loadVideo(videoId, 0);

                    binding.progressBar.setVisibility(View.GONE);

                    // The description is fetched only once the player is ready. If the player
                    // never becomes ready, no description is requested. The spinner that
                    // fetchVideoDetails shows stays until the request returns.
                    fetchVideoDetails(videoId);
                }

                @Override
                public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState playerState) {

                }

                @Override
                public void onPlaybackQualityChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackQuality playbackQuality) {

                }

                @Override
                public void onPlaybackRateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackRate playbackRate) {

                }

                // Player errors only log and show a toast. The spinner and the description views
                // are left as they are.
                @Override
                public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError playerError) {
                    Log.e("youtube", "error >> "+playerError);
                    Toast.makeText(getApplicationContext(), "Unable to play",
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float v) {

                }

                @Override
                public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float v) {

                }

                @Override
                public void onVideoLoadedFraction(@NonNull YouTubePlayer youTubePlayer, float v) {

                }

                @Override
                public void onVideoId(@NonNull YouTubePlayer youTubePlayer, @NonNull String s) {

                }

                @Override
                public void onApiChange(@NonNull YouTubePlayer youTubePlayer) {

                }
            });

        }
    }

    /**
     * Issues a GET for the snippet part of a single video and shows that video's description.
     * Every outcome hides the spinner: a parse failure or a network error both end with the same
     * fallback text.
     */
    private void fetchVideoDetails(String videoID){
        binding.progressBar.setVisibility(View.VISIBLE);
        // The id and key are concatenated into the query string without encoding. The request goes
        // to Constants.YOUTUBE_BASE_URL plus "youtube/v3/videos".
        AndroidNetworking.get(Constants.YOUTUBE_BASE_URL + "youtube/v3/videos?part=snippet&id=" + videoID + "&key=" + Constants.YOUTUBE_API_KEY)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        binding.progressBar.setVisibility(View.GONE);
                        try {
                            // An unknown id gives an empty items array. getJSONObject(0) then
                            // throws JSONException, which lands in the fallback branch below.
                            JSONArray items = response.getJSONArray("items");
                            JSONObject item = items.getJSONObject(0);
                            if (item != null){
                                JSONObject snippet = item.getJSONObject("snippet");

                                // The plain description is wrapped in a SpannableString and passed
                                // through Html.toHtml and then Html.fromHtml. This turns it into
                                // styled text before it is set on the view.
                                binding.tvVideoDescription.setText(Html.fromHtml(Html.toHtml(new
                                        SpannableString(snippet.getString("description")))));
                                binding.tvVideoDescription.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Missing "items", "snippet" or "description" keys all end here with
                            // the same message as a network failure.
                            binding.tvVideoDescription.setText("Video description not available");
                            binding.tvVideoDescription.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        binding.progressBar.setVisibility(View.GONE);
                        binding.tvVideoDescription.setText("Video description not available");
                        binding.tvVideoDescription.setVisibility(View.VISIBLE);
                    }
                });
    }
}
