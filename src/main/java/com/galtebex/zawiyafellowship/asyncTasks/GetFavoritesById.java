/*
 * Checks whether a post with the given id is stored as a favorite by querying the local database
 * in the background, then tells the listener true when a row is found. The context must implement
 * OnFavoriteChangeListener, because the constructor casts it.
 */
package com.galtebex.zawiyafellowship.asyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.galtebex.zawiyafellowship.database.DatabaseClient;
import com.galtebex.zawiyafellowship.interfaces.OnFavoriteChangeListener;
import com.galtebex.zawiyafellowship.response.model.Post;

public class GetFavoritesById extends AsyncTask<Void, Void, Post> {
    private Context context;
    private OnFavoriteChangeListener favoriteListener;
    private int id;
    public GetFavoritesById(Context context , int id) {
        this.context = context;
        // The cast throws ClassCastException at construction if the context does not implement the
        // listener.
        favoriteListener = (OnFavoriteChangeListener) context;
        this.id = id;
    }
    @Override
    protected Post doInBackground(Void... voids) {
        if (context != null) {
            return DatabaseClient.getInstance(context).getAppDatabase().postDao().getPostById(id);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Post post) {
        super.onPostExecute(post);
        // A missing row or a missing context gives null, and so false.
        favoriteListener.OnIsFavorite(post!=null);
    }
}
