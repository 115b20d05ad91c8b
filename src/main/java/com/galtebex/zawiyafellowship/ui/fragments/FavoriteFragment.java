/*
 * Lists the user's favorite posts and opens the music screen for the tapped one. GetFavorites is
 * started on every resume, filling the shared adapter and reporting start and finish through the
 * loading-listener callbacks. When loading finishes, the adapter's list becomes this fragment's
 * list and is also stored in the static MainActivity.postArrayList. A click then reads the post at
 * the tapped position from that list.
 */
package com.galtebex.zawiyafellowship.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtebex.zawiyafellowship.Constants;
import com.galtebex.zawiyafellowship.adapters.RVPostsAdapter;
import com.galtebex.zawiyafellowship.asyncTasks.GetFavorites;
import com.galtebex.zawiyafellowship.databinding.FragmentRecentBinding;
import com.galtebex.zawiyafellowship.interfaces.OnFavoriteLoadingListener;
import com.galtebex.zawiyafellowship.interfaces.OnPostItemClickListener;
import com.galtebex.zawiyafellowship.response.model.Post;
import com.galtebex.zawiyafellowship.ui.activities.MainActivity;
import com.galtebex.zawiyafellowship.ui.activities.MusicActivity;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment
        implements OnPostItemClickListener, OnFavoriteLoadingListener {

    private FragmentRecentBinding binding;
    private RVPostsAdapter postsAdapter;
    /**
     * Starts as the empty list handed to the adapter, then is replaced by the adapter's own list
     * after each load.
     */
    private ArrayList<Post> postArrayList;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public FavoriteFragment(){
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu below to be called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecentBinding.inflate(inflater, container, false);

        // A fresh empty list is made each time the view is created, so no stale rows are shown
        // before the load in onResume completes.
        postArrayList = new ArrayList<>();

        postsAdapter = new RVPostsAdapter(getContext(), postArrayList, this);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        binding.rvAllPosts.setLayoutManager(llm);
        binding.rvAllPosts.setHasFixedSize(true);
        binding.rvAllPosts.setAdapter(postsAdapter);

        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Hides whatever item sits at index 0 of the menu while this fragment is shown.
        menu.getItem(0).setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new load is started on every resume, so favorites changed on another screen show up
        // when the user returns.
        new GetFavorites(getContext(), postsAdapter, this).execute();
    }

    @Override
    public void onPostClick(int position) {
        // The position indexes postArrayList. That list must stay in step with the adapter, which
        // OnFavoriteLoadingFinished ensures.
        Post post = postArrayList.get(position);
        // The static list is set again here so it matches the list the position below indexes.
        MainActivity.postArrayList = postArrayList;

        Intent intent = new Intent(getContext(), MusicActivity.class);
        intent.putExtra(Constants.POST_JSON_FIELD_ID, post.getId());
        intent.putExtra(Constants.POST_JSON_FIELD_TITLE, post.getTitle());
        intent.putExtra(Constants.POST_JSON_FIELD_BODY, post.getBody());
        intent.putExtra(Constants.POST_JSON_FIELD_IMAGE, post.getFeatured_img());
        intent.putExtra(Constants.POST_JSON_FIELD_AUDIO, post.getAudioURL());
        // The position is passed under "current" together with the shared static list set above.
        intent.putExtra("current", position);

        startActivity(intent);
    }

    @Override
    public void OnFavoriteLoadingStarted() {
        binding.pBarCenter.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnFavoriteLoadingFinished() {
        // The load can end after onDestroyView has set binding to null.
        if (binding == null) {
            return;
        }
        binding.pBarCenter.setVisibility(View.GONE);
        // The adapter's list is taken as the source of truth, so click positions keep matching the
        // rows on screen.
        postArrayList = postsAdapter.getItemList();
        MainActivity.postArrayList = postArrayList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so the fragment holds no views after they are destroyed. The finish callback
        // checks for this.
        binding = null;
    }
}
