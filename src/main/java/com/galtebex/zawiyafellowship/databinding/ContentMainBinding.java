/*
 * Holds typed references to the main content layout: an album image, a title and an id text, and a
 * bottom control bar with previous, play/pause, next and close images. inflate builds the layout
 * and passes its root to bind. bind finds the eight views in a fixed order and stops at the first
 * missing one, throwing an exception that names its id. Only then does it cast the root to
 * RelativeLayout.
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

/**
 * Binding for content_main.
 */
public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAlbum;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgNext;

  /**
   * One image view, presumably swapped between play and pause states by code that uses this
   * binding.
   */
  @NonNull
  public final ImageView imgPlaypause;

  @NonNull
  public final ImageView imgPrev;

  /**
   * A nested RelativeLayout holding the controls. Here it is looked up by id like any other view,
   * not cast from the root.
   */
  @NonNull
  public final RelativeLayout rlBottomcontrol;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvTitle;

  private ContentMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgAlbum,
      @NonNull ImageView imgClose, @NonNull ImageView imgNext, @NonNull ImageView imgPlaypause,
      @NonNull ImageView imgPrev, @NonNull RelativeLayout rlBottomcontrol, @NonNull TextView tvId,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgAlbum = imgAlbum;
    this.imgClose = imgClose;
    this.imgNext = imgNext;
    this.imgPlaypause = imgPlaypause;
    this.imgPrev = imgPrev;
    this.rlBottomcontrol = rlBottomcontrol;
    this.tvId = tvId;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added to parent afterwards, so the root passed to
    // bind is always this layout's RelativeLayout.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup sets id first. With img_next absent, id is R.id.img_next when the block is
      // left, and the two views found before it are dropped.
      id = R.id.img_album;
      ImageView imgAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbum == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.img_playpause;
      ImageView imgPlaypause = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaypause == null) {
        break missingId;
      }

      id = R.id.img_prev;
      ImageView imgPrev = ViewBindings.findChildViewById(rootView, id);
      if (imgPrev == null) {
        break missingId;
      }

      id = R.id.rl_bottomcontrol;
      // The RelativeLayout type is inferred from the assignment. A different view type under this
      // id fails with ClassCastException, not with the missing-view message.
      RelativeLayout rlBottomcontrol = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomcontrol == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast happens here, after every
      // lookup.
      return new ContentMainBinding((RelativeLayout) rootView, imgAlbum, imgClose, imgNext,
          imgPlaypause, imgPrev, rlBottomcontrol, tvId, tvTitle);
    }
    // id holds the last id tried, which is the missing one, and getResourceName renders it as
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
