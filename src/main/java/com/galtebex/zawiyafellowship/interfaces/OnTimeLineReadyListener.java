/*
 * Callbacks delivering a duration with a state, optionally for an item index.
 */
package com.galtebex.zawiyafellowship.interfaces;

import com.galtebex.zawiyafellowship.Constants;

public interface OnTimeLineReadyListener {
    void OnDurationReady(Constants.State result, long duration);

    void OnDurationReady(int index, Constants.State result, long duration);
}
