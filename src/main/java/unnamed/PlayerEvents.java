/*
 * Static hooks, one for each player event, each taking a listener and that event's arguments.
 * Every body is empty, so calling any of them neither informs the listener nor changes any state.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Empty handlers for {@link Player.EventListener} events.
 */
public final class PlayerEvents {

  public static void notifySeekProcessed(Player.EventListener listener) {
  }

  public static void notifyShuffleModeChanged(Player.EventListener listener, boolean shuffleModeEnabled) {
  }

  public static void notifyIsLoadingChanged(Player.EventListener listener, boolean isLoading) {
  }

  public static void notifyPlaybackParametersChanged(
      Player.EventListener listener, PlaybackParameters playbackParameters) {
  }

  /**
   * A player error passed here goes nowhere; the listener's error callback is not invoked.
   */
  public static void notifyOnPlayerError(Player.EventListener listener, ExoPlaybackException error) {
  }

  public static void notifyTracksChanged(
      Player.EventListener listener,
      TrackGroupArray trackGroups,
      TrackSelectionArray trackSelectionArray) {
  }

  public static void notifyPositionDiscontinuity(Player.EventListener listener, int reason) {
  }

  public static void notifyRepeatModeChanged(Player.EventListener listener, int repeatMode) {
  }

  /**
   * playWhenReady and playbackState are accepted but never reach the listener.
   */
  public static void notifyOnPlayerStateChanged(
      Player.EventListener listener, boolean playWhenReady, int playbackState) {
  }

  /**
   * The timeline, manifest and change reason are dropped, so timeline changes do not reach the
   * listener through this call.
   */
  public static void notifyTimelineChanged(
      Player.EventListener listener, Timeline timeline, Object manifest, int reason) {
  }

}
