/*
 * Stores a list of Post objects as a single Gson JSON string under one preferences key, newest
 * first. Nothing is cached: each call rereads the whole list, and insertItem rewrites it after
 * removing any post with the same id and putting the new one at the front.
 */
package com.galtebex.zawiyafellowship.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtebex.zawiyafellowship.response.model.Post;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** The recently played posts, most recent first, one entry per id, kept in preferences. */
public class RecentDataListHelper {
    private static final String PREF_NAME = "recent_posts";
    private static final String KEY_ITEMS = "items";
    private final SharedPreferences preferences;

    public RecentDataListHelper(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Makes a new helper on each call; all instances read the same preferences file.
     */
    public static RecentDataListHelper getInstance(Context context) {
        return new RecentDataListHelper(context);
    }

    public void insertItem(Post post) {
        ArrayList<Post> items = getAllItems();
        // Walks backwards so removing index i does not shift entries still to check; ids [5, 3, 5]
        // with 5 inserted end as [5, 3].
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getId() == post.getId()) {
                items.remove(i);
            }
        }
        items.add(0, post);
        preferences.edit().putString(KEY_ITEMS, new Gson().toJson(items)).apply();
    }

    public ArrayList<Post> getAllItems() {
        // With nothing stored, the "[]" default parses to an empty list rather than null.
        return new Gson().fromJson(preferences.getString(KEY_ITEMS, "[]"),
                new TypeToken<ArrayList<Post>>() { }.getType());
    }
}
