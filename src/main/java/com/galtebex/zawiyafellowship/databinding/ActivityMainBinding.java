/*
 * Holds typed references to the main layout. The root is a DrawerLayout with a navigation view and
 * an included app bar. bind finds the app bar and binds it with AppBarMainBinding, which in turn
 * binds its own content, so one call here reaches the whole nested tree. A missing view at this
 * level raises an exception naming its id. Failures inside the nested bindings come from their own
 * bind methods.
 */
package com.galtebex.zawiyafellowship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtebex.zawiyafellowship.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding for activity_main.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * A nested binding for the included app bar, not a plain view.
   */
  @NonNull
  public final AppBarMainBinding appBarRoot;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMainBinding appBarRoot,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appBarRoot = appBarRoot;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so the returned root is the layout's own DrawerLayout, which
    // bind casts.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_bar_root;
      View appBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (appBarRoot == null) {
        break missingId;
      }
      // Any exception from the nested bind passes straight up. id keeps R.id.app_bar_root, but
      // that only matters if a later lookup here fails.
      AppBarMainBinding binding_appBarRoot = AppBarMainBinding.bind(appBarRoot);

      // The drawer is the root itself, so drawerLayout and rootView are the same object.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, binding_appBarRoot, drawerLayout,
          navView);
    }
    // Names the first missing id, either app_bar_root or nav_view, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
