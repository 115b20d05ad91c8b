/*
 * Holds typed references to the eleven required child views of the
 * include_slidepanelchildtwo_bottomview layout, whose root is a LinearLayout. Both inflate
 * overloads end in bind, which looks each child up by id in a fixed order and builds the holder
 * only when every lookup succeeds. The first id not found ends the lookups and is reported in a
 * NullPointerException. The constructor is private and is reached only after all the null checks,
 * so a returned holder never has a null view field.
 */
package com.galtebex.zawiyafellowship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtebex.zawiyafellowship.R;
import com.galtebex.zawiyafellowship.widgets.PlayPauseView;

public final class IncludeSlidepanelchildtwoBottomviewBinding implements ViewBinding {
  /**
   * The view that bind was given, kept private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBackward;

  @NonNull
  public final ImageView btnForward;

  /**
   * Declared as PlayPauseView, so the view carrying btn_play must be of that class; bind casts it
   * on assignment and throws ClassCastException otherwise.
   */
  @NonNull
  public final PlayPauseView btnPlay;

  @NonNull
  public final ImageView imgFavorite;

  @NonNull
  public final ImageView imgShuffle;

  @NonNull
  public final LinearLayout llTimeline;

  @NonNull
  public final ProgressBar pgPlayPause;

  /**
   * Separate from pgPlayPause: this field holds the RelativeLayout with its own id, not the
   * progress bar inside it.
   */
  @NonNull
  public final RelativeLayout pgPlayPauseLayout;

  @NonNull
  public final SeekBar seekBarTimeline;

  @NonNull
  public final TextView slidepanelTimeProgress;

  @NonNull
  public final TextView slidepanelTimeTotal;

  private IncludeSlidepanelchildtwoBottomviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBackward, @NonNull ImageView btnForward, @NonNull PlayPauseView btnPlay,
      @NonNull ImageView imgFavorite, @NonNull ImageView imgShuffle,
      @NonNull LinearLayout llTimeline, @NonNull ProgressBar pgPlayPause,
      @NonNull RelativeLayout pgPlayPauseLayout, @NonNull SeekBar seekBarTimeline,
      @NonNull TextView slidepanelTimeProgress, @NonNull TextView slidepanelTimeTotal) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnForward = btnForward;
    this.btnPlay = btnPlay;
    this.imgFavorite = imgFavorite;
    this.imgShuffle = imgShuffle;
    this.llTimeline = llTimeline;
    this.pgPlayPause = pgPlayPause;
    this.pgPlayPauseLayout = pgPlayPauseLayout;
    this.seekBarTimeline = seekBarTimeline;
    this.slidepanelTimeProgress = slidepanelTimeProgress;
    this.slidepanelTimeTotal = slidepanelTimeTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object every time, which for a holder built by inflate is the freshly
    // inflated root.
    return rootView;
  }

  @NonNull
  public static IncludeSlidepanelchildtwoBottomviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML have nothing to be resolved
    // against, so the caller must give the root layout params before adding it anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSlidepanelchildtwoBottomviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching lets the inflater build layout params suited to
    // that parent; the attach, when asked for, happens on the next lines instead.
    View root = inflater.inflate(R.layout.include_slidepanelchildtwo_bottomview, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since this call is made on parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSlidepanelchildtwoBottomviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in the order of the fields, so when several views are missing, the one
    // checked earliest is the one reported.
    missingId: {
      // Each id is stored before its lookup so that after a break it names the view that failed;
      // for example, if btn_backward is found but btn_forward is not, id still holds
      // R.id.btn_forward when the block is left.
      id = R.id.btn_backward;
      ImageView btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btn_forward;
      ImageView btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btn_play;
      PlayPauseView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.img_favorite;
      ImageView imgFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imgFavorite == null) {
        break missingId;
      }

      id = R.id.img_shuffle;
      ImageView imgShuffle = ViewBindings.findChildViewById(rootView, id);
      if (imgShuffle == null) {
        break missingId;
      }

      id = R.id.ll_timeline;
      LinearLayout llTimeline = ViewBindings.findChildViewById(rootView, id);
      if (llTimeline == null) {
        break missingId;
      }

      id = R.id.pgPlayPause;
      ProgressBar pgPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (pgPlayPause == null) {
        break missingId;
      }

      id = R.id.pgPlayPauseLayout;
      RelativeLayout pgPlayPauseLayout = ViewBindings.findChildViewById(rootView, id);
      if (pgPlayPauseLayout == null) {
        break missingId;
      }

      id = R.id.seekBar_timeline;
      SeekBar seekBarTimeline = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTimeline == null) {
        break missingId;
      }

      id = R.id.slidepanel_time_progress;
      TextView slidepanelTimeProgress = ViewBindings.findChildViewById(rootView, id);
      if (slidepanelTimeProgress == null) {
        break missingId;
      }

      id = R.id.slidepanel_time_total;
      TextView slidepanelTimeTotal = ViewBindings.findChildViewById(rootView, id);
      if (slidepanelTimeTotal == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root passes every lookup above and then
      // fails this cast with ClassCastException.
      return new IncludeSlidepanelchildtwoBottomviewBinding((LinearLayout) rootView, btnBackward,
          btnForward, btnPlay, imgFavorite, imgShuffle, llTimeline, pgPlayPause, pgPlayPauseLayout,
          seekBarTimeline, slidepanelTimeProgress, slidepanelTimeTotal);
    }
    // Reached only through a break, so id always holds a real resource id whose full name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
