// Stand-in for SenseTime STMobile's STMobileFaceInfo (com.sensetime.stmobile.model), which Maven
// Central does not serve: one detected face with its action scores.
package com.sensetime.stmobile.model;

public class STMobileFaceInfo {
    public int faceActionScoreCount;
    public float[] faceActionScore;
}
