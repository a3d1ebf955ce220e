// Stand-in for SenseTime STMobile's STHumanAction (com.sensetime.stmobile.model), which Maven
// Central does not serve: the faces found in a frame.
package com.sensetime.stmobile.model;

public class STHumanAction {
    public int faceCount;
    public STMobileFaceInfo[] faces;

    public STMobileFaceInfo[] getFaceInfos() {
        return faceCount > 0 ? faces : null;
    }
}
