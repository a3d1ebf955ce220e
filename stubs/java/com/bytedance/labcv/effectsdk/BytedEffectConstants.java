// Stand-in for ByteDance labcv's BytedEffectConstants (com.bytedance.labcv.effectsdk), which Maven
// Central does not serve: the rotation and texture format constants handed to the effect engine.
package com.bytedance.labcv.effectsdk;

public class BytedEffectConstants {
    public enum Rotation {
        CLOCKWISE_ROTATE_0(0), CLOCKWISE_ROTATE_90(1), CLOCKWISE_ROTATE_180(2), CLOCKWISE_ROTATE_270(3);

        public final int id;

        Rotation(int id) {
            this.id = id;
        }
    }

    public enum TextureFormat {
        Texure2D, Texture_Oes
    }
}
