/*
 * Callback for a tap on a video item, given its list position.
 */
package com.galtebex.zawiyafellowship.interfaces;

public interface OnVideoItemClickListener {
    void onVideoItemClick(int position);
}
