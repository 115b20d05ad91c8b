/*
 * Hosts the signed-in app: a navigation drawer that swaps content fragments in one container, a
 * bottom playback bar tied to the shared audio streaming manager, and the exit and back-navigation
 * rules. The user read from preferences in init fills the drawer header, so init runs before
 * setupNavHeader. While the activity is resumed, one handler polls the player every second to
 * update the bar, and another records the last activity time once after five seconds. onPause
 * removes both callbacks. Logout clears the stored data and returns to LoginActivity.
 */
package com.galtebex.zawiyafellowship.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galtebex.zawiyafellowship.Constants;
import com.galtebex.zawiyafellowship.R;
import com.galtebex.zawiyafellowship.databinding.ActivityMainBinding;
import com.galtebex.zawiyafellowship.response.model.Post;
import com.galtebex.zawiyafellowship.response.model.User;
import com.galtebex.zawiyafellowship.ui.fragments.AboutFragment;
import com.galtebex.zawiyafellowship.ui.fragments.BuyFragment;
import com.galtebex.zawiyafellowship.ui.fragments.FavoriteFragment;
import com.galtebex.zawiyafellowship.ui.fragments.PlaylistFragment;
import com.galtebex.zawiyafellowship.ui.fragments.RecentFragment;
import com.galtebex.zawiyafellowship.ui.fragments.SettingsFragment;
import com.galtebex.zawiyafellowship.ui.fragments.WebFragment;
import com.galtebex.zawiyafellowship.ui.fragments.YouTubeVideoListFragment;
import com.galtebex.zawiyafellowship.utils.CommonUtils;
import com.galtebex.zawiyafellowship.utils.RatingUtils;
import com.galtebex.zawiyafellowship.utils.SharedPrefUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import dm.audiostreamer.AudioStreamingManager;
import dm.audiostreamer.MediaMetaData;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {


    public static ArrayList<Post> postArrayList;
    ActionBar actionBar;
    FragmentManager fragmentManager;
    /**
     * Set true when a secondary screen (buy, web pages, about) is shown; Back then returns to the
     * playlist instead of asking to exit.
     */
    boolean shouldGoHome = false;
    User user;
    AudioStreamingManager streamingManager;
    private ActivityMainBinding binding;
    private Runnable runnable;
    private Handler handler;
    private Handler sessionHandler;
    private Runnable sessionRunnable;
    /**
     * Holds the last result of shouldShowRequestPermissionRationale for notifications, written in
     * each onResume on API 33 and above.
     */
    boolean postNotificationOldState;
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as
     * AndroidX requires; only a denial is acted on, with a toast.
     */
    private final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (!isGranted) {
                    Toast.makeText(this, "Notification disabled", Toast.LENGTH_LONG).show();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.appBarRoot.toolbar);

        streamingManager = AudioStreamingManager.getInstance(this);

        // Both handlers are created on the main thread, so their callbacks run on the UI thread
        // and can touch the views directly.
        handler = new Handler();
        sessionHandler = new Handler();

        // Polls the player once a second to keep the bottom control bar in sync
        runnable = () -> {
            if (streamingManager == null) {
                return;
            }

            if (streamingManager.isPlaying()) {

                binding.appBarRoot.mainContent.rlBottomcontrol.setVisibility(View.VISIBLE);
                MediaMetaData meta = streamingManager.getCurrentAudio();
                // tvId holds the media id whose artwork is currently shown; comparing it lets the
                // art load once per track instead of every second.
                String id = binding.appBarRoot.mainContent.tvId.getText().toString();

                binding.appBarRoot.mainContent.tvTitle.setText(meta.getMediaTitle());
                binding.appBarRoot.mainContent.imgPlaypause.setImageResource(android.R.drawable.ic_media_pause);

                // Example: one track playing for a minute gives about sixty polls, but Glide runs
                // only on the first poll, when tvId still holds the old id.
                if (!id.equalsIgnoreCase(meta.getMediaId())) {
                    binding.appBarRoot.mainContent.tvId.setText(meta.getMediaId());

                    Glide.with(MainActivity.this)
                            .load(meta.getMediaArt())
                            .centerCrop()
                            .placeholder(R.drawable.ic_splash_logo)
                            .dontAnimate()
                            .listener(new RequestListener<Drawable>() {
                                // Both listener methods return false, so Glide keeps its default
                                // handling and puts the placeholder or the loaded image into the
                                // view itself.
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(binding.appBarRoot.mainContent.imgAlbum);
                }

            } else if (streamingManager.mLastPlaybackState == PlaybackStateCompat.STATE_PAUSED) {
                binding.appBarRoot.mainContent.rlBottomcontrol.setVisibility(View.VISIBLE);
                binding.appBarRoot.mainContent.imgPlaypause.setImageResource(android.R.drawable.ic_media_play);

            } else {
                // Any other state, such as stopped or closed, hides the bar.
                binding.appBarRoot.mainContent.imgPlaypause.setImageResource(android.R.drawable.ic_media_play);
                binding.appBarRoot.mainContent.rlBottomcontrol.setVisibility(View.GONE);
            }

            // The runnable schedules itself again after each pass, so the loop runs until onPause
            // removes it from the handler.
            handler.postDelayed(runnable, 1000);

        };

        sessionRunnable = () -> {
            // Stores whole seconds, so for example 12,345 ms becomes 12. It runs once, five
            // seconds after each resume, unless a pause cancels it first.
            SharedPrefUtils.putLongData(MainActivity.this, "lastActivityTime", System.currentTimeMillis() / 1000L);
        };

        // init sets the user field, which setupNavHeader reads, so this call must stay ahead of
        // setupNavHeader.
        init();

        String fcm = SharedPrefUtils.getNotificationStringData(MainActivity.this, "fcmid");
        // Push registration runs once: only when an FCM id is stored and the "isdefault" flag is
        // not set yet. Setting the flag afterwards stops later launches from registering again.
        if (!fcm.isEmpty() && !SharedPrefUtils.getBooleanData(MainActivity.this, "isdefault")) {
            CommonUtils.registerPush(this);
            SharedPrefUtils.putBooleanData(MainActivity.this, "isdefault", true);
        }

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                binding.drawerLayout,
                binding.appBarRoot.toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        binding.navView.setNavigationItemSelectedListener(this);

        setupNavHeader(binding.navView);

        // Called from onCreate, so the usage count rises once per creation of this activity,
        // including recreation after a configuration change.
        prepareRatingStatus();

        setUpClickListeners();
    }

    private void setUpClickListeners() {
        binding.appBarRoot.mainContent.rlBottomcontrol.setOnClickListener(view -> switchToPlayer());
        binding.appBarRoot.mainContent.imgClose.setOnClickListener(view -> closePlayer());
        binding.appBarRoot.mainContent.imgNext.setOnClickListener(view -> nextSong());
        binding.appBarRoot.mainContent.imgPrev.setOnClickListener(view -> prevSong());
        binding.appBarRoot.mainContent.imgPlaypause.setOnClickListener(view -> togglePlay());
    }

    private void prepareRatingStatus() {
        new RatingUtils(MainActivity.this).incrementSingleDayUsesCount();
        // After a ten-second delay, RatingUtils decides whether the rating dialog is due; this
        // class does not check the conditions itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new RatingUtils(MainActivity.this).showRatingDialogueIfNeeded();
            }
        }, 10000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The notification permission is requested at run time only on API 33 and above. The
        // prompt is launched only when no rationale is due and the permission is not granted, so
        // after a denial that calls for a rationale the request is not repeated here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            postNotificationOldState = shouldShowRequestPermissionRationale(
                    Manifest.permission.POST_NOTIFICATIONS);

            if (!postNotificationOldState && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        sessionHandler.postDelayed(sessionRunnable, 5000);

        // When playback is already running, the bar is filled at once and tvId is set, so the
        // first poll two seconds later does not reload the artwork. If nothing is playing at
        // resume, the polling loop is not started here.
        if (streamingManager.isPlaying()) {

            MediaMetaData meta = streamingManager.getCurrentAudio();
            Log.e("MainActivity", "Playing " + streamingManager.isPlayMultiple());
            binding.appBarRoot.mainContent.rlBottomcontrol.setVisibility(View.VISIBLE);
            binding.appBarRoot.mainContent.tvTitle.setText(meta.getMediaTitle());
            binding.appBarRoot.mainContent.tvId.setText(meta.getMediaId());

            Glide.with(MainActivity.this)
                    .load(meta.getMediaArt())
                    .centerCrop()
                    .placeholder(R.drawable.ic_splash_logo)
                    .dontAnimate()
                    .into(binding.appBarRoot.mainContent.imgAlbum);

            handler.postDelayed(runnable, 2000);
        } else {
            Log.e("MainActivity", "Not Playing");
            binding.appBarRoot.mainContent.rlBottomcontrol.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The polling runnable reposts itself, so removing it here is the only thing in this class
        // that stops the loop while the activity is not in front.
        handler.removeCallbacks(runnable);
        sessionHandler.removeCallbacks(sessionRunnable);
    }

    public void switchToPlayer() {
        Intent intent = new Intent(this, MusicActivity.class);
        intent.putExtra("loadFromService", "load");
        // The activity is not finished, so Back from the player returns here and onResume
        // refreshes the bar.
        startActivity(intent);
    }

    public void closePlayer() {
        streamingManager.cleanupPlayer(this, true, true);
    }

    public void nextSong() {
        streamingManager.onSkipToNext();
    }

    public void prevSong() {
        streamingManager.onSkipToPrevious();
    }

    public void togglePlay() {
        // The current audio is read first so that resuming plays the same track. The icon is
        // changed at once instead of waiting up to a second for the next poll.
        MediaMetaData metaData = streamingManager.getCurrentAudio();
        if (streamingManager.isPlaying()) {
            streamingManager.onPause();
            binding.appBarRoot.mainContent.imgPlaypause.setImageResource(android.R.drawable.ic_media_play);
        } else {
            streamingManager.onPlay(metaData);
            binding.appBarRoot.mainContent.imgPlaypause.setImageResource(android.R.drawable.ic_media_pause);
        }
    }

    private void setupNavHeader(NavigationView navigationView) {
        // Header index 0 is the first header view of the navigation drawer, which holds the
        // username and email text views.
        View headerView = navigationView.getHeaderView(0);
        TextView navUsername = headerView.findViewById(R.id.nav_header_username);
        TextView navEmail = headerView.findViewById(R.id.nav_header_email);

        // The user field must already be set by init; both values come from the JSON saved at
        // login.
        navUsername.setText(user.getUserLogin());
        navEmail.setText(user.getUserEmail());
    }

    private void init() {

        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle("Playlist");
        }

        fragmentManager = getSupportFragmentManager();
        PlaylistFragment defaultFragment = new PlaylistFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // No transaction is added to the back stack, so Back never pops fragments; onBackPressed
        // handles the return to the playlist itself.
        transaction.replace(R.id.container_fragment, defaultFragment);
        transaction.commit();

        String userString = SharedPrefUtils.getStringData(this, Constants.USER_DATA);
        // The user is parsed from the JSON string that LoginActivity stored under USER_DATA.
        user = new Gson().fromJson(userString, User.class);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: an open drawer closes first, then a secondary screen returns
        // to the playlist, and otherwise the exit dialog opens. Example: on About with the drawer
        // closed, the first Back shows the playlist and the second asks to exit.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        if (shouldGoHome) {
            shouldGoHome = false;
            PlaylistFragment defaultFragment = new PlaylistFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container_fragment, defaultFragment);
            transaction.commit();
            actionBar.setTitle("Playlist");
        } else {
            showExitDialog(this);
        }

    }

    /**
     * It is static and takes the activity as a parameter, so any activity can use it. Because it
     * cannot be cancelled, only Yes, which finishes the given activity, or No closes it.
     */
    public static void showExitDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        (dialog, which) -> activity.finish())
                .setNegativeButton("No",
                        (dialog, which) -> dialog.dismiss());

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            return true;
        } else if (id == R.id.action_random) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each branch replaces the single container fragment and sets the title. It also sets
        // shouldGoHome, which decides what Back does next: true for buy, web pages and about,
        // false for the rest.
        FragmentTransaction transaction;

        if (id == R.id.nav_playlist) {
            shouldGoHome = false;
            PlaylistFragment fragment = new PlaylistFragment();
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container_fragment, fragment);
            transaction.commit();
            actionBar.setTitle("Playlist");
        } else if (id == R.id.nav_recent) {
            shouldGoHome = false;
            RecentFragment fragment = new RecentFragment();
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container_fragment, fragment);
            transaction.commit();
            actionBar.setTitle("Recent");
        } else if (id == R.id.nav_favorite) {
            shouldGoHome = false;
            FavoriteFragment fragment = new FavoriteFragment();
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container_fragment, fragment);
            transaction.commit();
            actionBar.setTitle("Favorite");

        } else if (id == R.id.nav_youtube) {
            shouldGoHome = false;
            YouTubeVideoListFragment fragment = new YouTubeVideoListFragment();
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container_fragment, fragment);
            transaction.commit();
            actionBar.setTitle("Videos");

        } else if (id == R.id.nav_buyMessage) {
            shouldGoHome = true;
            BuyFragment fragment = new BuyFragment();
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container_fragment, fragment);
            transaction.commit();
            actionBar.setTitle("Buy The Sacred Message");

        } else if (id == R.id.nav_message) {

            shouldGoHome = true;
            WebFragment fragment = new WebFragment();
            // The page address is passed to WebFragment through a static field, set before the
            // transaction commits, not through fragment arguments.
            WebFragment.webLink = "https://book.example";
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container_fragment, fragment);
            transaction.commit();
            actionBar.setTitle("The Sacred Message");

        } else if (id == R.id.nav_bookstore) {

            shouldGoHome = true;
            WebFragment fragment = new WebFragment();
            WebFragment.webLink = "https://org.example/e-books/";
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container_fragment, fragment);
            transaction.commit();
            actionBar.setTitle("Book Store");

        } else if (id == R.id.nav_donate) {

            shouldGoHome = true;
            WebFragment fragment = new WebFragment();
            WebFragment.webLink = "https://org.example/donate/";
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container_fragment, fragment);
            transaction.commit();
            actionBar.setTitle("Donate");

        } else if (id == R.id.nav_setting) {
            shouldGoHome = false;
            SettingsFragment fragment = new SettingsFragment();
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container_fragment, fragment);
            transaction.commit();
            actionBar.setTitle("Settings");

        } else if (id == R.id.nav_about) {
            shouldGoHome = true;
            AboutFragment fragment = new AboutFragment();
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container_fragment, fragment);
            transaction.commit();
            actionBar.setTitle("About");

        } else if (id == R.id.nav_logout) {
            // Logout clears the stored data and opens LoginActivity. Finishing this activity keeps
            // Back from returning to the signed-in screen.
            SharedPrefUtils.clearAllData(this);
            startActivity(new Intent(this, LoginActivity.class));
            finish();

        }

        // The drawer is closed after every item, including logout, and returning true marks the
        // item as selected.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }


}
