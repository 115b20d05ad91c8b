/*
 * Holds typed references to the thumbnail image and title text view of the item_video_layout
 * layout under a RelativeLayout root. inflate creates the views and passes them to bind. bind
 * looks up img_video_thumbnail and then tv_videoTitle, and builds a holder only when both are
 * found. A missing view ends binding with a NullPointerException that names its id.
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

public final class ItemVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgVideoThumbnail;

  @NonNull
  public final TextView tvVideoTitle;

  private ItemVideoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgVideoThumbnail, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.imgVideoThumbnail = imgVideoThumbnail;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving layout params to whoever adds the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params only; the optional attach below requires it to be
    // non-null.
    View root = inflater.inflate(R.layout.item_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If both views are missing, the thumbnail is reported, as its lookup comes first and the
    // block is left there.
    missingId: {
      id = R.id.img_video_thumbnail;
      ImageView imgVideoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_videoTitle;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, even though both
      // lookups passed.
      return new ItemVideoLayoutBinding((RelativeLayout) rootView, imgVideoThumbnail, tvVideoTitle);
    }
    // Only a break reaches this line, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
