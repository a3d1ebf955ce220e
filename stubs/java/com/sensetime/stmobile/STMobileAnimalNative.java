// Stand-in for SenseTime STMobile's STMobileAnimalNative (com.sensetime.stmobile), which Maven
// Central does not serve: animal face detection, which the app makes but never calls.
package com.sensetime.stmobile;

public class STMobileAnimalNative {
}
