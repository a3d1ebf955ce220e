// Stand-in for the pre-androidx support Fragment. Nothing calls it: arouter-compiler 1.5.2 looks
// this type up by name while it writes the route tables and fails when it is absent.
package android.support.v4.app;

public class Fragment {
}
