/*
 * Loads a video list with one request to the URL in Constants, shows it in a RecyclerView, and
 * opens VideoPlaybackActivity with the tapped video's id, title and description. fetchVideos
 * rebuilds videoDetailsArrayList from the response's items array and hands it to the adapter. The
 * click handler then indexes that same list by position, so the two must stay in the same order.
 * The options menu is emptied while this screen shows.
 */
package com.galtebex.zawiyafellowship.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.galtebex.zawiyafellowship.Constants;
import com.galtebex.zawiyafellowship.adapters.RvVideoAdapter;
import com.galtebex.zawiyafellowship.databinding.FragmentYouTubeVideoListBinding;
import com.galtebex.zawiyafellowship.interfaces.OnVideoItemClickListener;
import com.galtebex.zawiyafellowship.response.model.VideoDetails;
import com.galtebex.zawiyafellowship.ui.activities.VideoPlaybackActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouTubeVideoListFragment extends Fragment implements OnVideoItemClickListener {

    private FragmentYouTubeVideoListBinding binding;
    private RvVideoAdapter videosAdapter;
    private ArrayList<VideoDetails> videoDetailsArrayList;

    public YouTubeVideoListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentYouTubeVideoListBinding.inflate(inflater, container, false);

        Context context = getContext();
        // Hidden at first, and fetchVideos shows it again right away.
        binding.progressBar.setVisibility(View.GONE);
        videoDetailsArrayList = new ArrayList<>();
        // The adapter gets no list here. Items arrive only through insertItems in fetchVideos.
        videosAdapter = new RvVideoAdapter(context, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        binding.rvVideoList.setLayoutManager(linearLayoutManager);
        binding.rvVideoList.setAdapter(videosAdapter);
        binding.rvVideoList.setHasFixedSize(true);

        // Runs on each view creation, so the list is requested again whenever the view is rebuilt.
        fetchVideos();

        return binding.getRoot();
    }

    /**
     * Each item needs id.videoId, a snippet title and description, and a medium thumbnail URL. A
     * missing field throws and ends the loop, but the finally block still gives the items parsed
     * so far to the adapter.
     */
    private void fetchVideos() {
        binding.progressBar.setVisibility(View.VISIBLE);
        AndroidNetworking.get(Constants.YOUTUBE_VIDEO_URL).build().
                getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray arrayItem = response.getJSONArray("items");
                            // Cleared first so a repeated fetch does not keep items from the
                            // previous one.
                            videoDetailsArrayList.clear();
                            for (int i = 0; i < arrayItem.length(); i++) {
                                JSONObject itemObject = arrayItem.getJSONObject(i);
                                JSONObject idObject = itemObject.getJSONObject("id");
                                JSONObject objectSnippet = itemObject.getJSONObject("snippet");
                                JSONObject objectThumbnail = objectSnippet.getJSONObject("thumbnails");
                                JSONObject objectMedium = objectThumbnail.getJSONObject("medium");
                                VideoDetails videoDetails = new VideoDetails();
                                String videoID = idObject.getString("videoId");
                                Log.e("YoutubeApi", " New Video Id" + videoID);
                                videoDetails.setURL(objectMedium.getString("url"));
                                videoDetails.setVideoName(objectSnippet.getString("title"));
                                videoDetails.setVideoDesc(objectSnippet.getString("description"));
                                videoDetails.setVideoId(videoID);
                                videoDetailsArrayList.add(videoDetails);
                            }
                            Log.e("YoutubeApi", "" + videoDetailsArrayList.size());
                        } catch (JSONException e) {
                            Log.e("youtube", "exception: " + e.getMessage());
                        } finally {
                            // The adapter list is emptied before inserting, so it receives the
                            // current list instead of having it appended to older items.
                            videosAdapter.clearVideoList();
                            videosAdapter.insertItems(videoDetailsArrayList);
                            // binding is null once onDestroyView has run, so the spinner is
                            // touched only while the view exists.
                            if (binding != null) {
                                binding.progressBar.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("YoutubeApi", "Error -> " + anError.getMessage());
                        if (binding != null) {
                            binding.progressBar.setVisibility(View.GONE);
                        }
                    }
                });

    }
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every menu item for this screen.
        menu.clear();
    }

    @Override
    public void onVideoItemClick(int p) {
        Intent intentPlayVideo = new Intent(getContext(), VideoPlaybackActivity.class);
        // p is an adapter position, used to index videoDetailsArrayList directly.
        intentPlayVideo.putExtra("videoId", videoDetailsArrayList.get(p).getVideoId());
        intentPlayVideo.putExtra("videoTitle", videoDetailsArrayList.get(p).getVideoName());
        intentPlayVideo.putExtra("videoDes", videoDetailsArrayList.get(p).getVideoDesc());
        startActivity(intentPlayVideo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the network callbacks skip their view updates after the view is gone.
        binding = null;
    }
}
