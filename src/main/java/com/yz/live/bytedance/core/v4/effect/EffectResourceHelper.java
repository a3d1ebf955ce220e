package com.yz.live.bytedance.core.v4.effect;

import android.content.Context;

import com.yz.live.bytedance.task.UnzipTask;

import java.io.File;

/**
 * Where the unzipped effect resources lie: the resource directory and, inside it, the models, the
 * composer nodes and the filters.
 */
public class EffectResourceHelper {
    public Context context;

    public EffectResourceHelper(Context context) {
        this.context = context;
    }

    public String getResourcePath() {
        return context.getExternalFilesDir("assets").getAbsolutePath() + File.separator + UnzipTask.DIR;
    }

    public String getModelDir() {
        return getResourcePath() + File.separator + "ModelResource.bundle";
    }

    public String getComposePath() {
        return getResourcePath() + File.separator + "ComposeMakeup.bundle" + File.separator + "ComposeMakeup" + File.separator;
    }

    public String getFilterPath() {
        return getResourcePath() + File.separator + "FilterResource.bundle" + File.separator + "Filter";
    }
}
