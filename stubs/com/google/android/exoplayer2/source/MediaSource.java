package com.google.android.exoplayer2.source;

/**
 * Stand-in type for ExoPlayer 2, which no registry serves: only the name that unnamed.PlayerEvents
 * and unnamed.MediaSourceTags use; nothing here plays media.
 */
public interface MediaSource {}
