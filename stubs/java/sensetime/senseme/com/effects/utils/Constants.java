// Stand-in for Constants of the SenseTime effects module (sensetime.senseme.com.effects), which the
// first commit does not hold.
package sensetime.senseme.com.effects.utils;

public class Constants {
    /**
     * The beautify parameter types, in the order of the filter's parameter table.
     */
    public static final int[] BEAUTY_TYPES = {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
            11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            21, 22, 23, 24, 25, 26, 27, 28, 29};
}
