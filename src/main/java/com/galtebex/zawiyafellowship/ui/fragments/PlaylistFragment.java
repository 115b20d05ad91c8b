/*
 * Shows a paged list of audio posts fetched from the posts API and loads the next page when the
 * list is scrolled to its last fully visible item. While the search box has focus, it swaps in
 * search results instead. fetchPost and searchPost keep only posts whose metadata holds a
 * non-empty audio array, and take the first line of its first entry as the audio URL. The fields
 * currentPage, totalPage and isLoading together decide when paging runs, and totalPage is read
 * from each page response's X-WP-TotalPages header. Tapping a post publishes the adapter's list to
 * MainActivity.postArrayList and opens MusicActivity at that position.
 */
package com.galtebex.zawiyafellowship.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONArrayRequestListener;
import com.galtebex.zawiyafellowship.Constants;
import com.galtebex.zawiyafellowship.R;
import com.galtebex.zawiyafellowship.adapters.RVPostsAdapter;
import com.galtebex.zawiyafellowship.databinding.FragmentPlaylistBinding;
import com.galtebex.zawiyafellowship.interfaces.OnPostItemClickListener;
import com.galtebex.zawiyafellowship.response.model.Post;
import com.galtebex.zawiyafellowship.ui.activities.MainActivity;
import com.galtebex.zawiyafellowship.ui.activities.MusicActivity;

import java.util.ArrayList;
import java.util.Objects;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistFragment extends Fragment
        implements OnPostItemClickListener, MenuItem.OnActionExpandListener {

    private FragmentPlaylistBinding binding;
    private ArrayList<Post> postArrayList;
    private RVPostsAdapter postsAdapter;
    /**
     * True from when the scroll listener starts a page load until the response or error callback
     * clears it, so repeated scroll events at the bottom don't request the same page again.
     */
    private boolean isLoading = false;
    /**
     * Zero until the first response arrives, so the check currentPage < totalPage (1 < 0) blocks
     * loading more before then.
     */
    private int totalPage;
    /**
     * Last page requested, starting at 1. loadMore raises it before sending the request, and the
     * error callback leaves it at that new value.
     */
    private int currentPage = 1;
    /**
     * Kept from onCreateOptionsMenu so the expand and collapse callbacks can hide or show item 0.
     */
    private Menu menu;
    /**
     * Follows whether the search box has focus. While it is true, scrolling does not load more
     * pages.
     */
    private boolean isSearching = false;

    public PlaylistFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called, and the search item is never wired up.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentPlaylistBinding.inflate(inflater, container, false);
        // A new empty list on each view creation, so paging starts over whenever the view is
        // rebuilt.
        postArrayList = new ArrayList<>();
        postsAdapter = new RVPostsAdapter(getContext(), postArrayList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.rvAllPosts.setLayoutManager(layoutManager);
        binding.rvAllPosts.setAdapter(postsAdapter);
        binding.rvAllPosts.setHasFixedSize(true);

        initScrollListener();
        // The list was created empty just above, so this resets paging to page 1 and fetches it.
        if (postArrayList.size() == 0) {
            currentPage = 1;
            fetchPost(currentPage);
        }
        return binding.getRoot();
    }

    private void initScrollListener() {
        binding.rvAllPosts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Search results are not paged, so loading on scroll is off during a search.
                if (isSearching) return;
                LinearLayoutManager manager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                // Stays -1 without a layout manager. The manager null check below also stops an
                // empty list, whose last index is -1, from counting as a match.
                int rvPosition = -1;
                if (manager != null) {
                    rvPosition = manager.findLastCompletelyVisibleItemPosition();
                }
                if (!isLoading) {
                    // Example: if postArrayList holds 30 posts, position 29 being completely
                    // visible requests page 2, provided totalPage is above 1.
                    if (manager != null && rvPosition == postArrayList.size() - 1) {
                        if (currentPage < totalPage) {
                            loadMore();
                            // Blocks further loads until fetchPost's response or error callback
                            // clears the flag.
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    private void loadMore() {
        // Rechecked so currentPage never goes past totalPage, even if called without the caller's
        // guard.
        if (currentPage < totalPage) {
            currentPage += 1;
            fetchPost(currentPage);
        }
    }

    /**
     * Requests one page of up to 30 posts, newest first, and appends the posts that have audio
     * through the adapter. The parameter shadows the field, so callers pass the page explicitly.
     */
    private void fetchPost(int currentPage) {
        ArrayList<Post> playlistPostArrayList = new ArrayList<>();
        // Page 1 shows the centered spinner, and later pages show the bottom spinner below the
        // items already listed.
        if (currentPage == 1) {
            binding.pBarCenter.setVisibility(View.VISIBLE);
        } else {
            binding.pBarBottom.setVisibility(View.VISIBLE);
        }
        AndroidNetworking.get(Constants.API_ALL_POST)
                .addQueryParameter("fields", "id,title,excerpt,featured_image_src,metadata.enclosure")
                .addQueryParameter("filter[categories]", "sermons%2Bfriday-sermon")
                .addQueryParameter("filter[orderby]", "date")
                .addQueryParameter("order", "desc")
                .addQueryParameter("per_page", "30")
                .addQueryParameter("page", String.valueOf(currentPage))
                .setTag("fetchPost")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @Override
                    public void onResponse(Response okHttpResponse, JSONArray response) {
                        // requireNonNull throws if the header is absent, and parseInt throws if it
                        // is not a number.
                        totalPage = Integer.parseInt(Objects.requireNonNull(okHttpResponse.header("X-WP-TotalPages")));
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                Log.d("post", "item " + jsonObject);

                                // Posts without metadata, or with an empty audio array, are
                                // skipped, so one page can add fewer than 30 items.
                                if (jsonObject.has("metadata")) {
                                    JSONArray audioArray = jsonObject.getJSONObject("metadata")
                                            .getJSONArray(Constants.POST_JSON_FIELD_AUDIO);
                                    if (audioArray.length() != 0) {
                                        String whole = (String) audioArray.get(0);
                                        // Only the first line of the first audio entry is kept as
                                        // the URL. For example, an entry "A\nB" yields "A".
                                        String[] audioString = whole.split("\n");
                                        Post post = new Post();
                                        post.setAudioURL(audioString[0]);
                                        post.setId(jsonObject.getInt(Constants.POST_JSON_FIELD_ID));
                                        post.setTitle(jsonObject.getJSONObject("title")
                                                .getString(Constants.POST_JSON_FIELD_RENDERED));
                                        post.setFeatured_img(jsonObject.getString(Constants.POST_JSON_FIELD_IMAGE));
                                        post.setBody(jsonObject.getJSONObject("excerpt")
                                                .getString(Constants.POST_JSON_FIELD_RENDERED));
                                        playlistPostArrayList.add(post);
                                    }
                                }

                            } catch (JSONException e) {
                                // A malformed item is logged and skipped, and the rest of the page
                                // is still parsed.
                                e.printStackTrace();
                            }
                        }
                        postsAdapter.insertItems(playlistPostArrayList);
                        // Shared as the list that the player screen (MusicActivity) plays.
                        MainActivity.postArrayList = postsAdapter.getItemList();
                        // Clearing the flag lets a later scroll to the end start the next page.
                        isLoading = false;
                        binding.pBarCenter.setVisibility(View.GONE);
                        binding.pBarBottom.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Both spinners are hidden because either one may be showing, depending on
                        // which page was requested.
                        binding.pBarCenter.setVisibility(View.GONE);
                        binding.pBarBottom.setVisibility(View.GONE);
                        isLoading = false;
                        Toast.makeText(getContext(), "Failed to load data ", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches up to 100 matching posts in one request and replaces the adapter's items with those
     * that have audio. No page header is read, so results are not paged.
     */
    private void searchPost(String title) {
        ArrayList<Post> playlistPostArrayList = new ArrayList<>();
        binding.pBarCenter.setVisibility(View.VISIBLE);
        AndroidNetworking.get(Constants.API_ALL_POST)
                .addQueryParameter("fields", "id,title,excerpt,featured_image_src,metadata.enclosure")
                .addQueryParameter("filter[categories]", "sermons%2Bfriday-sermon")
                .addQueryParameter("filter[orderby]", "date")
                .addQueryParameter("order", "desc")
                .addQueryParameter("per_page", "100")
                .addQueryParameter("search", title)
                .setTag("searchPost")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsOkHttpResponseAndJSONArray(new OkHttpResponseAndJSONArrayRequestListener() {
                    @Override
                    public void onResponse(Response okHttpResponse, JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);

                                // Same audio filter and field parsing as in fetchPost.
                                JSONArray audioArray = jsonObject.getJSONObject("metadata")
                                        .getJSONArray(Constants.POST_JSON_FIELD_AUDIO);
                                if (audioArray.length() != 0) {
                                    String whole = (String) audioArray.get(0);
                                    String[] audioString = whole.split("\n");
                                    Post post = new Post();
                                    post.setAudioURL(audioString[0]);
                                    post.setId(jsonObject.getInt(Constants.POST_JSON_FIELD_ID));
                                    post.setTitle(jsonObject.getJSONObject("title")
                                            .getString(Constants.POST_JSON_FIELD_RENDERED));
                                    post.setFeatured_img(jsonObject.getString(Constants.POST_JSON_FIELD_IMAGE));
                                    post.setBody(jsonObject.getJSONObject("excerpt")
                                            .getString(Constants.POST_JSON_FIELD_RENDERED));
                                    playlistPostArrayList.add(post);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Replaces the list instead of appending. The fragment's postArrayList is
                        // not passed here, and the focus listener later hands it back to the
                        // adapter.
                        postsAdapter.setItemList(playlistPostArrayList);
                        // A full refresh, because the whole list was swapped.
                        postsAdapter.notifyDataSetChanged();
                        binding.pBarCenter.setVisibility(View.GONE);
                        binding.pBarBottom.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        binding.pBarCenter.setVisibility(View.GONE);
                        binding.pBarBottom.setVisibility(View.GONE);
                        // Isn't isLoading cleared here? Search never sets it, so nothing needs
                        // clearing.
                        Toast.makeText(getContext(), "Network error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onPostClick(int p) {
        // p indexes the adapter's current list, which may be search results instead of the paged
        // list.
        Post post = postsAdapter.getItemList().get(p);
        // The list is published together with the tapped index under "current", so the player gets
        // both the list and the position in it.
        MainActivity.postArrayList = postsAdapter.getItemList();
        Intent intent = new Intent(getContext(), MusicActivity.class);
        intent.putExtra(Constants.POST_JSON_FIELD_ID, post.getId());
        intent.putExtra(Constants.POST_JSON_FIELD_TITLE, post.getTitle());
        intent.putExtra(Constants.POST_JSON_FIELD_BODY, post.getBody());
        intent.putExtra(Constants.POST_JSON_FIELD_IMAGE, post.getFeatured_img());
        intent.putExtra(Constants.POST_JSON_FIELD_AUDIO, post.getAudioURL());
        intent.putExtra("current", p);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;
        // The search item is found by position 1 in the menu, so the menu resource order matters.
        // Its action view is cast to the appcompat SearchView.
        MenuItem searchItem = menu.getItem(1);
        searchItem.setOnActionExpandListener(this);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Losing focus ends the search. It collapses the item, clears the query, and restores
        // the paged list.
        searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
            Log.e("search", "focus " + hasFocus);
            // This also pauses scroll paging while the box has focus.
            isSearching = hasFocus;
            if (!hasFocus){
                searchItem.collapseActionView();
                searchView.setQuery("", false);
                postsAdapter.setItemList(postArrayList);
                postsAdapter.notifyDataSetChanged();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Log.e("search", "text submitted");
                // Searching runs only on submit, since onQueryTextChange just returns false and
                // typing alone does nothing.
                searchPost(s);
                // Returning false leaves the default submit handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Item 0 is hidden while the search field is expanded and shown again on collapse.
            menu.getItem(0).setVisible(false);
        }
        // Returning true lets the expand go ahead. The same holds for collapse below.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            menu.getItem(0).setVisible(true);
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still running would call back into a fragment that has no context.
        AndroidNetworking.cancel("fetchPost");
        AndroidNetworking.cancel("searchPost");
    }
}
