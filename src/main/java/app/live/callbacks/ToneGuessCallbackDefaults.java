/*
 * Holds an empty default hideGameDialog for ToneGuessFrag.WebviewCallback implementers.
 */
package app.live.callbacks;

import com.yz.live.calrovex.ui.fragment.ToneGuessFrag;

public final class ToneGuessCallbackDefaults {
    public static void $default$hideGameDialog(ToneGuessFrag.WebviewCallback _this) {
    }
}
