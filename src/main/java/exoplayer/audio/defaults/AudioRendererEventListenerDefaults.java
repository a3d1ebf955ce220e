/*
 * Empty defaults for AudioRendererEventListener callbacks, each taking the listener as $this. The
 * callbacks follow an audio renderer from enable through decoder setup, format changes and
 * underruns to disable, but none of these bodies keeps state, so their order does not matter here.
 */
package exoplayer.audio.defaults;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

/**
 * 来自{@link AudioRendererEventListener}接口实现的默认方法
 */
public final class AudioRendererEventListenerDefaults {
    
    public static void $default$onAudioEnabled(AudioRendererEventListener $this, DecoderCounters counters) {
    }

    public static void $default$onAudioSessionId(AudioRendererEventListener $this, int audioSessionId) {
    }

    /**
     * Both the initialization timestamp and duration are in milliseconds and are ignored.
     */
    public static void $default$onAudioDecoderInitialized(AudioRendererEventListener $this, String decoderName,
                                                        long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void $default$onAudioInputFormatChanged(AudioRendererEventListener $this, Format format) {
    }

    /**
     * Underruns are neither logged nor counted by this default.
     */
    public static void $default$onAudioSinkUnderrun(AudioRendererEventListener $this, int bufferSize, long bufferSizeMs,
                                                     long elapsedSinceLastFeedMs) {
    }

    public static void $default$onAudioDisabled(AudioRendererEventListener $this, DecoderCounters counters) {
    }

}
