// Stand-in for STUtils of the SenseTime effects module (sensetime.senseme.com.effects), which the
// first commit does not hold: conversions between a two-sided beauty value (-100..100) and the
// seek bar's progress (0..100), and from dp to pixels.
package sensetime.senseme.com.effects.glutils;

import android.content.Context;

public class STUtils {

    public static int convertToDisplay(int data) {
        return (data + 100) / 2;
    }

    public static int convertToData(int progress) {
        return progress * 2 - 100;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
