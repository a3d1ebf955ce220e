// Stand-in for AlphaPlayer's DataSource (com.ss.ugc.android.alpha_player), which Maven Central does
// not serve: the video files (in a base directory) for portrait and landscape, their scale types
// (ScaleType index numbers) and whether to loop.
package com.ss.ugc.android.alpha_player.model;

import android.text.TextUtils;

public class DataSource {
    private String baseDir;
    private String portPath;
    private String landPath;
    private ScaleType portScaleType;
    private ScaleType landScaleType;
    private boolean isLooping;

    public DataSource setBaseDir(String baseDir) {
        this.baseDir = baseDir.endsWith("/") ? baseDir : baseDir + "/";
        return this;
    }

    public DataSource setPortraitPath(String portraitPath, int portraitScaleType) {
        portPath = portraitPath;
        portScaleType = ScaleType.values()[portraitScaleType];
        return this;
    }

    public DataSource setLandscapePath(String landscapePath, int landscapeScaleType) {
        landPath = landscapePath;
        landScaleType = ScaleType.values()[landscapeScaleType];
        return this;
    }

    public DataSource setLooping(boolean isLooping) {
        this.isLooping = isLooping;
        return this;
    }

    public boolean isLooping() {
        return isLooping;
    }

    public String getPath(boolean portrait) {
        return baseDir + (portrait ? portPath : landPath);
    }

    public ScaleType getScaleType(boolean portrait) {
        return portrait ? portScaleType : landScaleType;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(baseDir) && !TextUtils.isEmpty(portPath) && !TextUtils.isEmpty(landPath)
                && portScaleType != null && landScaleType != null;
    }
}
