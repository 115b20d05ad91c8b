/*
 * Counts the distinct days on which the app is used, in its own preferences file, and shows a
 * rating dialog once the count reaches DAYS_BEFORE_ASKING. incrementSingleDayUsesCount records
 * usage, and showRatingDialogueIfNeeded then checks the count and the rated flag. Tapping Later
 * only dismisses the dialog, so it is shown again on the next check; only Rate stops it for good.
 */
package com.galtebex.zawiyafellowship.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * Counts the days on which the app is used and, once there are enough of them, asks once for a
 * rating in the store, until the user has chosen to rate.
 */
public class RatingUtils {
    private static final String PREF_NAME = "rating_prefs";
    private static final String KEY_DAYS = "days_used";
    private static final String KEY_LAST_DAY = "last_day";
    private static final String KEY_RATED = "rated";
    private static final int DAYS_BEFORE_ASKING = 3;
    /**
     * Milliseconds per day; dividing epoch time by this gives a day number that changes at
     * midnight UTC, not at local midnight.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Context context;
    private final SharedPreferences preferences;

    public RatingUtils(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** A second call on the same day adds nothing. */
    public void incrementSingleDayUsesCount() {
        // Integer division gives the day number: at 190,000,000 ms it is 2, since each day is
        // 86,400,000 ms.
        long today = System.currentTimeMillis() / DAY_MILLIS;
        // The default of -1 never equals a real day number, so the very first call always counts a
        // day.
        if (preferences.getLong(KEY_LAST_DAY, -1) != today) {
            preferences.edit()
                    .putLong(KEY_LAST_DAY, today)
                    .putInt(KEY_DAYS, preferences.getInt(KEY_DAYS, 0) + 1)
                    .apply();
        }
    }

    public void showRatingDialogueIfNeeded() {
        // Nothing is shown once the user has chosen Rate, or while fewer than 3 days have been
        // counted.
        if (preferences.getBoolean(KEY_RATED, false)
                || preferences.getInt(KEY_DAYS, 0) < DAYS_BEFORE_ASKING) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy the app, please take a moment to rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    // The flag is saved before the store is launched, so the dialog stops even if
                    // starting the activity fails.
                    preferences.edit().putBoolean(KEY_RATED, true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                })
                .setNegativeButton("Later", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
