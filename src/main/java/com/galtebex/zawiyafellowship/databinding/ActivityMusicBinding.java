/*
 * Holds the music screen's layout: a FrameLayout root around an included sliding-panel layout.
 * bind finds that include by id and binds its contents through IncludeSlidingpanelChildtwoBinding.
 * If the include is absent, the exception names its id. The inflate methods always hand bind the
 * layout's own root.
 */
package com.galtebex.zawiyafellowship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtebex.zawiyafellowship.R;

/**
 * Binding for activity_music.
 */
public final class ActivityMusicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding for the included panel. Its views are reached through this object.
   */
  @NonNull
  public final IncludeSlidingpanelChildtwoBinding slidingPanelChildtwo;

  private ActivityMusicBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeSlidingpanelChildtwoBinding slidingPanelChildtwo) {
    this.rootView = rootView;
    this.slidingPanelChildtwo = slidingPanelChildtwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the view to parent by hand only after inflating, so bind gets the FrameLayout root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.sliding_panel_childtwo;
      View slidingPanelChildtwo = ViewBindings.findChildViewById(rootView, id);
      if (slidingPanelChildtwo == null) {
        break missingId;
      }
      // Views missing inside the include are reported by the nested bind, not by the message
      // below.
      IncludeSlidingpanelChildtwoBinding binding_slidingPanelChildtwo = IncludeSlidingpanelChildtwoBinding.bind(slidingPanelChildtwo);

      // A root that is not a FrameLayout fails here with ClassCastException.
      return new ActivityMusicBinding((FrameLayout) rootView, binding_slidingPanelChildtwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
