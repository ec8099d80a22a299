/*
 * Tag lookup that returns null for any media source it is given.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;

public final class MediaSourceTags {

  @Nullable
  public static Object getTag(MediaSource mediaSource) {
    return null;
  }
}
