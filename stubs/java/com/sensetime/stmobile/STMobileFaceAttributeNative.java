// Stand-in for SenseTime STMobile's STMobileFaceAttributeNative (com.sensetime.stmobile), which
// Maven Central does not serve: face attributes. The licence being refused, no instance is ever
// made.
package com.sensetime.stmobile;

public class STMobileFaceAttributeNative {
    public void destroyInstance() {
    }
}
