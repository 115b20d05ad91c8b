/*
 * Callback reporting whether an item is now a favourite.
 */
package com.galtebex.zawiyafellowship.interfaces;

public interface OnFavoriteChangeListener {
    void OnIsFavorite(boolean isFav);
}
