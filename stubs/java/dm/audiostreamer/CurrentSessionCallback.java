/*
 * Stand-in for DMAudioStreamer, which no registry serves here: the members that the app calls,
 * playing the media list through media3's ExoPlayer.
 */
package dm.audiostreamer;

/** What the player tells the screen that shows it; called on the main thread. */
public interface CurrentSessionCallback {
    /** A PlaybackStateCompat state. */
    void updatePlaybackState(int state);

    void playSongComplete();

    /** The position of the current item, in milliseconds. */
    void currentSeekBarPosition(int progress);

    void playCurrent(int indexP, MediaMetaData currentAudio);

    void playNext(int indexP, MediaMetaData currentAudio);

    void playPrevious(int indexP, MediaMetaData currentAudio);
}
