// Stand-in for AlphaPlayer's ScaleType (com.ss.ugc.android.alpha_player), which Maven Central does
// not serve: how a video is fitted into its view, in the order of the library's index numbers.
package com.ss.ugc.android.alpha_player.model;

public enum ScaleType {
    ScaleToFill, ScaleAspectFitCenter, ScaleAspectFill, TopFill, BottomFill, LeftFill, RightFill,
    TopFit, BottomFit, LeftFit, RightFit
}
