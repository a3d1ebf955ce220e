// Stand-in for DSBridge's OnReturnValue (wendu.dsbridge), which Maven Central does not serve: gets
// what a JavaScript handler called through DWebView.callHandler returned.
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
