package com.yz.live.bytedance.core.v4.effect;

public interface EffectInterface {

    interface OnEffectListener {
        /**
         * The effect engine is ready for settings.
         */
        void onEffectInitialized();
    }
}
