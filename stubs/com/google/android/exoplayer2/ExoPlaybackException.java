package com.google.android.exoplayer2;

/**
 * Stand-in type for ExoPlayer 2, which no registry serves: only the name that unnamed.PlayerEvents
 * and unnamed.MediaSourceTags use; nothing here plays media.
 */
public class ExoPlaybackException extends Exception {}
