/*
 * Holds typed references to one image and two text views of the nav_header_main layout, whose root
 * is a LinearLayout. Both inflate overloads create the views and pass the root to bind. bind finds
 * imageView, nav_header_email and nav_header_username in that order and builds a holder only when
 * all three exist. If any is missing, it throws a NullPointerException naming the first id not
 * found.
 */
package com.galtebex.zawiyafellowship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtebex.zawiyafellowship.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView navHeaderEmail;

  @NonNull
  public final TextView navHeaderUsername;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView navHeaderEmail, @NonNull TextView navHeaderUsername) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.navHeaderEmail = navHeaderEmail;
    this.navHeaderUsername = navHeaderUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must set layout params when it adds the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for the root's layout params; attaching needs a non-null
    // parent and happens below.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in field order, so a header missing both text views reports
    // nav_header_email, the one checked first.
    missingId: {
      id = R.id.imageView;
      // The search covers the root's descendants only, so an id carried by the root itself would
      // not satisfy this lookup.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nav_header_email;
      TextView navHeaderEmail = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderEmail == null) {
        break missingId;
      }

      id = R.id.nav_header_username;
      TextView navHeaderUsername = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderUsername == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException at this cast.
      return new NavHeaderMainBinding((LinearLayout) rootView, imageView, navHeaderEmail,
          navHeaderUsername);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
