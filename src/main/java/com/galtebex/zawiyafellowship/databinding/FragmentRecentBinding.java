/*
 * Binds the views of the fragment_recent layout to typed fields: a RelativeLayout root, a
 * ProgressBar and a RecyclerView. Both inflate overloads inflate the layout without attaching it,
 * add the root to the parent only on request, and pass it to bind. bind looks up each child by id
 * and builds the binding, or throws a NullPointerException naming the first id it could not find,
 * so a caller gets either every view or an exception.
 */
package com.galtebex.zawiyafellowship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtebex.zawiyafellowship.R;

/**
 * Binding for fragment_recent.
 */
public final class FragmentRecentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pBarCenter;

  @NonNull
  public final RecyclerView rvAllPosts;

  private FragmentRecentBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pBarCenter,
      @NonNull RecyclerView rvAllPosts) {
    this.rootView = rootView;
    this.pBarCenter = pBarCenter;
    this.rvAllPosts = rvAllPosts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that addView below is the only attach; when
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id still set, so the throw after the block always names
    // the view that was looked up last.
    missingId: {
      id = R.id.p_bar_center;
      ProgressBar pBarCenter = ViewBindings.findChildViewById(rootView, id);
      if (pBarCenter == null) {
        break missingId;
      }

      id = R.id.rv_all_posts;
      RecyclerView rvAllPosts = ViewBindings.findChildViewById(rootView, id);
      if (rvAllPosts == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentRecentBinding((RelativeLayout) rootView, pBarCenter, rvAllPosts);
    }
    // getResourceName turns the numeric id into its readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
