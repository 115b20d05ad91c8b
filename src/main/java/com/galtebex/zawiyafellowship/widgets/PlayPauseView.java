package com.galtebex.zawiyafellowship.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The player's play/pause button: shows the pause sign while playing, the play sign when paused. */
public class PlayPauseView extends AppCompatImageView {

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        Pause();
    }

    public void Play() {
        setImageResource(android.R.drawable.ic_media_pause);
    }

    public void Pause() {
        setImageResource(android.R.drawable.ic_media_play);
    }
}
