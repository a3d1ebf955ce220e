/*
 * Default setOperatingRate that ignores the rate and never throws, although its signature allows
 * an ExoPlaybackException.
 */
package exoplayer.listener.defaults;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Renderer;

/**
 * 来自{@link Renderer}的接口实现的默认方法
 */
public final class RendererDefaults {

    public static void $default$setOperatingRate(Renderer $this, float operatingRate) throws ExoPlaybackException {
    }
}
