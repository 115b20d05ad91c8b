/*
 * Binds the views of the fragment_you_tube_video_list layout to typed fields: a RelativeLayout
 * root, a ProgressBar and a RecyclerView for the video list. Inflating never attaches directly;
 * the root is added to the parent afterwards only when asked, and bind then finds both children by
 * id. A missing child ends in a NullPointerException naming its resource, so no half-built binding
 * is ever returned.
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
 * Binding for fragment_you_tube_video_list.
 */
public final class FragmentYouTubeVideoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvVideoList;

  private FragmentYouTubeVideoListBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvVideoList) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvVideoList = rvVideoList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYouTubeVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYouTubeVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the layout's params be resolved against it while attach stays false, so
    // the root is never added twice.
    View root = inflater.inflate(R.layout.fragment_you_tube_video_list, parent, false);
    // Requires a non-null parent; with the one-argument overload this branch is never taken.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYouTubeVideoListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, progressBar first, so if both views are missing the error
    // names progressBar.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_video_list;
      RecyclerView rvVideoList = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoList == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a RelativeLayout, otherwise
      // ClassCastException is thrown.
      return new FragmentYouTubeVideoListBinding((RelativeLayout) rootView, progressBar,
          rvVideoList);
    }
    // Only reached by a break, when id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
