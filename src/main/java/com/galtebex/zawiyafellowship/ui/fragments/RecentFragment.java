/*
 * Lists recently played posts read from RecentDataListHelper and opens MusicActivity when one is
 * tapped. The list is handed to the adapter and assigned to MainActivity.postArrayList. A tap
 * moves the chosen post to the top before opening it at index 0. This screen hides the first two
 * options menu items, and the adapter is refreshed on every resume.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtebex.zawiyafellowship.Constants;
import com.galtebex.zawiyafellowship.adapters.RVPostsAdapter;
import com.galtebex.zawiyafellowship.databinding.FragmentRecentBinding;
import com.galtebex.zawiyafellowship.helpers.RecentDataListHelper;
import com.galtebex.zawiyafellowship.interfaces.OnPostItemClickListener;
import com.galtebex.zawiyafellowship.response.model.Post;
import com.galtebex.zawiyafellowship.ui.activities.MainActivity;
import com.galtebex.zawiyafellowship.ui.activities.MusicActivity;

import java.util.ArrayList;

public class RecentFragment extends Fragment
        implements OnPostItemClickListener {

    private FragmentRecentBinding binding;
    private RVPostsAdapter postsAdapter;
    private ArrayList<Post> recentPostArrayList;
    private RecentDataListHelper dataListHelper;


    public RecentFragment() {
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
        binding = FragmentRecentBinding.inflate(inflater, container, false);
        dataListHelper = new RecentDataListHelper(getContext());
        // The helper's list is published to MainActivity.postArrayList at view creation, before
        // any tap.
        recentPostArrayList = dataListHelper.getAllItems();
        MainActivity.postArrayList = recentPostArrayList;
        postsAdapter = new RVPostsAdapter(getContext(), recentPostArrayList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        binding.rvAllPosts.setLayoutManager(linearLayoutManager);
        binding.rvAllPosts.setHasFixedSize(true);
        binding.rvAllPosts.setAdapter(postsAdapter);

        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Item 0 and the search item are hidden while this screen shows.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(false); // search item
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return so a reordered list is shown. The list itself is not reloaded from the
        // helper here.
        postsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPostClick(int p) {
        // Moves the tapped post to the front. For example, tapping index 3 of [a,b,c,d] gives
        // [d,a,b,c], which is why "current" is 0.
        Post post = recentPostArrayList.get(p);
        recentPostArrayList.remove(p);
        recentPostArrayList.add(0, post);
        MainActivity.postArrayList = recentPostArrayList;
        Intent intent = new Intent(getContext(), MusicActivity.class);
        intent.putExtra(Constants.POST_JSON_FIELD_ID, post.getId());
        intent.putExtra(Constants.POST_JSON_FIELD_TITLE, post.getTitle());
        intent.putExtra(Constants.POST_JSON_FIELD_BODY, post.getBody());
        intent.putExtra(Constants.POST_JSON_FIELD_IMAGE, post.getFeatured_img());
        intent.putExtra(Constants.POST_JSON_FIELD_AUDIO, post.getAudioURL());
        intent.putExtra("current", 0);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the destroyed view tree is not held. The adapter and list stay on the
        // fragment.
        binding = null;
    }
}
