/*
 * Holds the views of the include_slidingpanel_childtwo layout, a RelativeLayout root whose
 * children include two nested layouts, each with its own holder class. bind looks the children up
 * by id in field order. For each nested layout it finds the nested root, then hands it to that
 * holder's own bind, which checks the views inside it. dragView is not looked up at all: it is the
 * root itself. Any missing view stops binding with a NullPointerException. That exception comes
 * from this class or from the nested holder's bind, whichever checks the view.
 */
package com.galtebex.zawiyafellowship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtebex.zawiyafellowship.R;
import com.galtebex.zawiyafellowship.widgets.CircleImageView;

public final class IncludeSlidingpanelChildtwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludeSlidepanelchildtwoBottomviewBinding bottomPlayLayout;

  @NonNull
  public final RelativeLayout dragView;

  @NonNull
  public final CircleImageView imageSongAlbumArt;

  @NonNull
  public final ImageView imageSongAlbumArtBlur;

  @NonNull
  public final LinearLayout layoutMediaInfo;

  @NonNull
  public final ProgressBar pgCenterCircle;

  @NonNull
  public final IncludeSlidepanelchildtwoTopviewtwoBinding slideBottomView;

  @NonNull
  public final TextView textSongAlb;

  @NonNull
  public final TextView textSongName;

  private IncludeSlidingpanelChildtwoBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeSlidepanelchildtwoBottomviewBinding bottomPlayLayout,
      @NonNull RelativeLayout dragView, @NonNull CircleImageView imageSongAlbumArt,
      @NonNull ImageView imageSongAlbumArtBlur, @NonNull LinearLayout layoutMediaInfo,
      @NonNull ProgressBar pgCenterCircle,
      @NonNull IncludeSlidepanelchildtwoTopviewtwoBinding slideBottomView,
      @NonNull TextView textSongAlb, @NonNull TextView textSongName) {
    this.rootView = rootView;
    this.bottomPlayLayout = bottomPlayLayout;
    this.dragView = dragView;
    this.imageSongAlbumArt = imageSongAlbumArt;
    this.imageSongAlbumArtBlur = imageSongAlbumArtBlur;
    this.layoutMediaInfo = layoutMediaInfo;
    this.pgCenterCircle = pgCenterCircle;
    this.slideBottomView = slideBottomView;
    this.textSongAlb = textSongAlb;
    this.textSongName = textSongName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSlidingpanelChildtwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view tree with no parent; the caller adds the root and gives it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSlidingpanelChildtwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_slidingpanel_childtwo, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, as the view is added by a direct call on
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSlidingpanelChildtwoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomPlayLayout;
      // Looked up as a plain View because its type and children are checked by the nested bind
      // below.
      View bottomPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomPlayLayout == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups here and throws its own exception naming the
      // missing id inside the nested layout. So a gap in the bottom view is reported even when
      // image_songAlbumArt is missing too.
      IncludeSlidepanelchildtwoBottomviewBinding binding_bottomPlayLayout = IncludeSlidepanelchildtwoBottomviewBinding.bind(bottomPlayLayout);

      // Taken from the root instead of by id; the cast throws ClassCastException at this point if
      // the root is not a RelativeLayout.
      RelativeLayout dragView = (RelativeLayout) rootView;

      id = R.id.image_songAlbumArt;
      CircleImageView imageSongAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (imageSongAlbumArt == null) {
        break missingId;
      }

      id = R.id.image_songAlbumArtBlur;
      ImageView imageSongAlbumArtBlur = ViewBindings.findChildViewById(rootView, id);
      if (imageSongAlbumArtBlur == null) {
        break missingId;
      }

      id = R.id.layout_media_info;
      LinearLayout layoutMediaInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaInfo == null) {
        break missingId;
      }

      id = R.id.pgCenterCircle;
      ProgressBar pgCenterCircle = ViewBindings.findChildViewById(rootView, id);
      if (pgCenterCircle == null) {
        break missingId;
      }

      // Same pattern as bottomPlayLayout: find the nested root here, then let the nested holder's
      // bind check its nine children.
      id = R.id.slideBottomView;
      View slideBottomView = ViewBindings.findChildViewById(rootView, id);
      if (slideBottomView == null) {
        break missingId;
      }
      IncludeSlidepanelchildtwoTopviewtwoBinding binding_slideBottomView = IncludeSlidepanelchildtwoTopviewtwoBinding.bind(slideBottomView);

      id = R.id.text_songAlb;
      TextView textSongAlb = ViewBindings.findChildViewById(rootView, id);
      if (textSongAlb == null) {
        break missingId;
      }

      id = R.id.text_songName;
      TextView textSongName = ViewBindings.findChildViewById(rootView, id);
      if (textSongName == null) {
        break missingId;
      }

      // All ten constructor arguments are non-null here, since each lookup has been checked and
      // each nested bind either returned or threw.
      return new IncludeSlidingpanelChildtwoBinding((RelativeLayout) rootView,
          binding_bottomPlayLayout, dragView, imageSongAlbumArt, imageSongAlbumArtBlur,
          layoutMediaInfo, pgCenterCircle, binding_slideBottomView, textSongAlb, textSongName);
    }
    // Only misses found in this class reach this line; misses inside the nested layouts throw from
    // the nested bind before getting here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
