/*
 * Empty default bodies for the three AudioListener callbacks (session ID, audio attributes and
 * volume), each taking the listener as $this and keeping no state.
 */
package exoplayer.audio.defaults;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioListener;

/**
 * 来自{@link AudioListener}的接口实现的默认方法
 */
public final class AudioListenerDefaults {

    public static void $default$onAudioSessionId(AudioListener $this, int audioSessionId) {
    }

    public static void $default$onAudioAttributesChanged(AudioListener $this, AudioAttributes audioAttributes) {
    }

    public static void $default$onVolumeChanged(AudioListener $this, float volume) {
    }
}
