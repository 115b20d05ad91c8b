/*
 * Inserts a post into the local favorites database on a background thread, then shows a toast and
 * tells the context, cast to OnFavoriteChangeListener, whether the post is now a favorite.
 */
package com.galtebex.zawiyafellowship.asyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galtebex.zawiyafellowship.database.DatabaseClient;
import com.galtebex.zawiyafellowship.interfaces.OnFavoriteChangeListener;
import com.galtebex.zawiyafellowship.response.model.Post;

public class SaveToFavorite extends AsyncTask<Void, Void, Integer> {
    private Context context;
    private Post post;
    private OnFavoriteChangeListener favoriteListener;

    public SaveToFavorite(Context context, Post post) {
        this.context = context;
        this.post = post;
        favoriteListener = (OnFavoriteChangeListener) context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Integer doInBackground(Void... voids) {
        if (context != null) {
            DatabaseClient.getInstance(context).getAppDatabase().postDao().insert(post);
            // 1 means inserted, the reverse of DeletePostFavorite, where 0 is success;
            // onPostExecute maps 1 to true.
            return 1;
        }
        return 0;
    }

    @Override
    protected void onPostExecute(Integer success) {
        super.onPostExecute(success);
        // The toast is shown for either result, before the listener is told.
        Toast.makeText(context, "Added to favorite ", Toast.LENGTH_SHORT).show();
        favoriteListener.OnIsFavorite(success==1);
    }
}
