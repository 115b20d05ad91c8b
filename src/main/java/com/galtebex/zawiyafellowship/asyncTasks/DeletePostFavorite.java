/*
 * Removes one post from the local database on a background thread, then shows a toast and tells
 * the listener whether the post is still a favorite. The context is also the listener, so it must
 * implement OnFavoriteChangeListener.
 */
package com.galtebex.zawiyafellowship.asyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galtebex.zawiyafellowship.database.DatabaseClient;
import com.galtebex.zawiyafellowship.interfaces.OnFavoriteChangeListener;
import com.galtebex.zawiyafellowship.response.model.Post;

public class DeletePostFavorite extends AsyncTask<Void, Void, Integer> {
    private Context context;
    private Post post;
    private OnFavoriteChangeListener favoriteListener;

    public DeletePostFavorite(Context context, Post post) {
        this.context = context;
        this.post = post;
        // The cast throws ClassCastException at construction if the context does not implement the
        // listener interface.
        favoriteListener = (OnFavoriteChangeListener) context;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        if (context != null) {
            DatabaseClient.getInstance(context).getAppDatabase().postDao().delete(post);
            return 0; // Return 0 to indicate success
        }
        return 1; // Return 1 to indicate failure
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (context != null) {
            Toast.makeText(context, "Removed from favorite ", Toast.LENGTH_SHORT).show();
        }
        // A successful delete returns 0, so the listener hears false (no longer a favorite); 1
        // means nothing was deleted, so it hears true.
        favoriteListener.OnIsFavorite(result == 1);
    }
}
