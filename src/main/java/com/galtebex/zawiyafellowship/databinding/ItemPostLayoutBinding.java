/*
 * Holds typed references to the image and two text views of the item_post_layout layout under a
 * RelativeLayout root. inflate creates the views and passes the root to bind. bind finds img_post,
 * tv_postBody and tv_postTitle in that order and returns a holder only when all three are present.
 * Otherwise it throws a NullPointerException naming the first id that was missing.
 */
package com.galtebex.zawiyafellowship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtebex.zawiyafellowship.R;

public final class ItemPostLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPost;

  @NonNull
  public final TextView tvPostBody;

  @NonNull
  public final TextView tvPostTitle;

  private ItemPostLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgPost,
      @NonNull TextView tvPostBody, @NonNull TextView tvPostTitle) {
    this.rootView = rootView;
    this.imgPost = imgPost;
    this.tvPostBody = tvPostBody;
    this.tvPostTitle = tvPostTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not applied until the caller sets
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; adding it is a separate step that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_post_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With tv_postBody and tv_postTitle both missing, the break after tv_postBody leaves id at
    // R.id.tv_postBody, so only that one is named.
    missingId: {
      id = R.id.img_post;
      ImageView imgPost = ViewBindings.findChildViewById(rootView, id);
      if (imgPost == null) {
        break missingId;
      }

      id = R.id.tv_postBody;
      TextView tvPostBody = ViewBindings.findChildViewById(rootView, id);
      if (tvPostBody == null) {
        break missingId;
      }

      id = R.id.tv_postTitle;
      TextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all three
      // lookups succeed.
      return new ItemPostLayoutBinding((RelativeLayout) rootView, imgPost, tvPostBody,
          tvPostTitle);
    }
    // Reached only by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
