/*
 * Stand-in for DMAudioStreamer, which no registry serves here: the members that the app calls,
 * playing the media list through media3's ExoPlayer.
 */
package dm.audiostreamer;

import android.util.Log;

public class Logger {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
