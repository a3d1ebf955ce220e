// Stand-in for AlphaPlayer's AlphaVideoViewType (com.ss.ugc.android.alpha_player), which Maven
// Central does not serve: the kind of view a video is shown in.
package com.ss.ugc.android.alpha_player.model;

public enum AlphaVideoViewType {
    GL_SURFACE_VIEW, GL_TEXTURE_VIEW
}
