// Stand-in for IVideoCallback of the SenseTime effects module (sensetime.senseme.com.effects), which
// the first commit does not hold: where the display's encoder hands its H.264 output.
package sensetime.senseme.com.effects.display;

public interface IVideoCallback {
    void OnH264Data(byte[] data, int size, int flag, long timestamp);

    void OnEncodeStatus(int code);
}
