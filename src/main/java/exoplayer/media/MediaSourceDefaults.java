/*
 * Fallback getTag for an ExoPlayer MediaSource; it returns null, meaning no tag is attached.
 */
package exoplayer.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;

public final class MediaSourceDefaults {
    public static @Nullable Object $default$getTag(MediaSource $this) {
        return null;
    }
}
