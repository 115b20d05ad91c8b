/*
 * Callback pair marking the start and end of a favourites load.
 */
package com.galtebex.zawiyafellowship.interfaces;

public interface OnFavoriteLoadingListener {
    void OnFavoriteLoadingStarted();

    void OnFavoriteLoadingFinished();
}
