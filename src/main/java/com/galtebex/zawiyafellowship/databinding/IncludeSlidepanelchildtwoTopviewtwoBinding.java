/*
 * Holds typed references to the nine required child views of the
 * include_slidepanelchildtwo_topviewtwo layout under a RelativeLayout root. Either inflate
 * overload creates the views and passes the root to bind. bind finds each child by id in a fixed
 * order and returns a holder only if all nine are present. Otherwise it throws a
 * NullPointerException naming the first id that was not found. Another holder uses this one for a
 * nested part of its own layout.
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
import com.galtebex.zawiyafellowship.widgets.LineProgress;

public final class IncludeSlidepanelchildtwoTopviewtwoBinding implements ViewBinding {
  /**
   * The root handed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottombarImgFavorite;

  @NonNull
  public final ImageView bottombarMoreicon;

  @NonNull
  public final ImageView imgBottomAlbArt;

  /**
   * Typed as the app's LineProgress widget, so the view with the lineProgress id must be of that
   * class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LineProgress lineProgress;

  /**
   * The layout with id rel_bottombar_moreicon, kept apart from the bottombarMoreicon image it may
   * contain.
   */
  @NonNull
  public final RelativeLayout relBottombarMoreicon;

  @NonNull
  public final TextView slidepanelTimeProgressBottom;

  @NonNull
  public final TextView slidepanelTimeTotalBottom;

  @NonNull
  public final TextView txtBottomSongAlb;

  @NonNull
  public final TextView txtBottomSongName;

  private IncludeSlidepanelchildtwoTopviewtwoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bottombarImgFavorite, @NonNull ImageView bottombarMoreicon,
      @NonNull ImageView imgBottomAlbArt, @NonNull LineProgress lineProgress,
      @NonNull RelativeLayout relBottombarMoreicon,
      @NonNull TextView slidepanelTimeProgressBottom,
      @NonNull TextView slidepanelTimeTotalBottom, @NonNull TextView txtBottomSongAlb,
      @NonNull TextView txtBottomSongName) {
    this.rootView = rootView;
    this.bottombarImgFavorite = bottombarImgFavorite;
    this.bottombarMoreicon = bottombarMoreicon;
    this.imgBottomAlbArt = imgBottomAlbArt;
    this.lineProgress = lineProgress;
    this.relBottombarMoreicon = relBottombarMoreicon;
    this.slidepanelTimeProgressBottom = slidepanelTimeProgressBottom;
    this.slidepanelTimeTotalBottom = slidepanelTimeTotalBottom;
    this.txtBottomSongAlb = txtBottomSongAlb;
    this.txtBottomSongName = txtBottomSongName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSlidepanelchildtwoTopviewtwoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attach; the caller must supply layout params when it later adds the
    // root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSlidepanelchildtwoTopviewtwoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to shape the root's layout params; attaching is left to the
    // following check.
    View root = inflater.inflate(R.layout.include_slidepanelchildtwo_topviewtwo, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSlidepanelchildtwoTopviewtwoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go in field order, so if both img_bottom_albArt and txt_bottom_SongName are missing,
    // only img_bottom_albArt is reported.
    missingId: {
      // id is set before every lookup so that a break leaves it equal to the id that returned
      // null.
      id = R.id.bottombar_img_Favorite;
      ImageView bottombarImgFavorite = ViewBindings.findChildViewById(rootView, id);
      if (bottombarImgFavorite == null) {
        break missingId;
      }

      id = R.id.bottombar_moreicon;
      ImageView bottombarMoreicon = ViewBindings.findChildViewById(rootView, id);
      if (bottombarMoreicon == null) {
        break missingId;
      }

      id = R.id.img_bottom_albArt;
      ImageView imgBottomAlbArt = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomAlbArt == null) {
        break missingId;
      }

      // The result is cast to LineProgress on assignment, so a view of another class with this id
      // throws ClassCastException rather than breaking out.
      id = R.id.lineProgress;
      LineProgress lineProgress = ViewBindings.findChildViewById(rootView, id);
      if (lineProgress == null) {
        break missingId;
      }

      id = R.id.rel_bottombar_moreicon;
      RelativeLayout relBottombarMoreicon = ViewBindings.findChildViewById(rootView, id);
      if (relBottombarMoreicon == null) {
        break missingId;
      }

      id = R.id.slidepanel_time_progress_bottom;
      TextView slidepanelTimeProgressBottom = ViewBindings.findChildViewById(rootView, id);
      if (slidepanelTimeProgressBottom == null) {
        break missingId;
      }

      id = R.id.slidepanel_time_total_bottom;
      TextView slidepanelTimeTotalBottom = ViewBindings.findChildViewById(rootView, id);
      if (slidepanelTimeTotalBottom == null) {
        break missingId;
      }

      id = R.id.txt_bottom_SongAlb;
      TextView txtBottomSongAlb = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomSongAlb == null) {
        break missingId;
      }

      id = R.id.txt_bottom_SongName;
      TextView txtBottomSongName = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomSongName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a root of another type gets through all nine lookups
      // and then throws ClassCastException at this cast.
      return new IncludeSlidepanelchildtwoTopviewtwoBinding((RelativeLayout) rootView,
          bottombarImgFavorite, bottombarMoreicon, imgBottomAlbArt, lineProgress,
          relBottombarMoreicon, slidepanelTimeProgressBottom, slidepanelTimeTotalBottom,
          txtBottomSongAlb, txtBottomSongName);
    }
    // Only a break reaches this line, so the resource name turned into the message is always the
    // one for the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
