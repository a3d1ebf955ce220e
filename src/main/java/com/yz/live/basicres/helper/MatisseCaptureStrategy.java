/*
 * Matisse camera capture settings: not public, the package name plus .fileprovider as authority,
 * and the yzMatisseCamera directory.
 */
package com.yz.live.basicres.helper;

import com.blankj.utilcode.util.Utils;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class MatisseCaptureStrategy extends CaptureStrategy {

    public MatisseCaptureStrategy() {
        super(false, Utils.getApp().getPackageName() + ".fileprovider", "yzMatisseCamera");
    }
}
