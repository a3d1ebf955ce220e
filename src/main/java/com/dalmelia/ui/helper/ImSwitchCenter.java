package com.dalmelia.ui.helper;

public class ImSwitchCenter {

    /**
     * IM is always enabled.
     */
    public static boolean isEnabled() {
        return true;
    }
}
