/*
 * A plain static field, so every screen in the process reads and writes the same value.
 */
package state;

/**
 * Shared between screens: ActivityYoutube shows its title card only when showTitle is 1. ActivityLive
 * sets it before opening a live stream, ActivityVideoList clears it.
 */
public class PlaybackState {

    public static int showTitle;
}
