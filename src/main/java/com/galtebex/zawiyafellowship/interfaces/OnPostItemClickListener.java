/*
 * Callback for a tap on a post, given its list position.
 */
package com.galtebex.zawiyafellowship.interfaces;

public interface OnPostItemClickListener {
    void onPostClick(int position);
}
