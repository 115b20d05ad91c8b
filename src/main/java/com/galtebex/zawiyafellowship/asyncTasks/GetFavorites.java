/*
 * Loads every saved post from the local database off the main thread and puts them into the given
 * adapter. The listener hears OnFavoriteLoadingStarted before the query and
 * OnFavoriteLoadingFinished after the adapter has been refreshed.
 */
package com.galtebex.zawiyafellowship.asyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.galtebex.zawiyafellowship.adapters.RVPostsAdapter;
import com.galtebex.zawiyafellowship.database.DatabaseClient;
import com.galtebex.zawiyafellowship.interfaces.OnFavoriteLoadingListener;
import com.galtebex.zawiyafellowship.response.model.Post;

import java.util.ArrayList;
import java.util.List;

public class GetFavorites extends AsyncTask<Void, Void, List<Post>> {
    private Context context;
    private OnFavoriteLoadingListener loadingListener;
    private RVPostsAdapter adapter ;
    public GetFavorites(Context context , RVPostsAdapter adapter, OnFavoriteLoadingListener loadingListener) {
        this.context = context;
        this.loadingListener = loadingListener;
        this.adapter =adapter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before the query starts, so the listener can show a loading
        // state first.
        loadingListener.OnFavoriteLoadingStarted();
    }

    @Override
    protected List<Post> doInBackground(Void... voids) {
        if (context != null) {
            return DatabaseClient.getInstance(context).getAppDatabase().postDao().getAll();
        }
        // Null when there is no context.
        return null;
    }

    @Override
    protected void onPostExecute(List<Post> allPosts) {
        super.onPostExecute(allPosts);
        // The list is copied so the adapter holds its own ArrayList rather than the one the DAO
        // returned.
        adapter.setItemList(new ArrayList<>(allPosts));
        // The whole list is redrawn because no per-item change is tracked.
        adapter.notifyDataSetChanged();
        // Called after the refresh, so the listener sees the list already shown.
        loadingListener.OnFavoriteLoadingFinished();
    }
}
