/*
 * Works out display sizes for media from a width-by-height token in a file name, or from the image
 * itself. extractSizeToken cuts out the token and parseSize splits it into width and height. The
 * size methods turn that into a screen-filling point or a bounded dp box, falling back to defaults
 * when no size can be read; applySizeToView also writes the box into a view's layout params.
 */
package com.yz.live.basicres.utils;

import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.utils.QCompatUtils;

import java.io.File;

public final class DynamicUtils {

    public static final int MODE_UNKNOWN = -1;
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    /**
     * 动态 工具
     */
    public DynamicUtils() {
        // Static-only class, and constructing it throws.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static int parseSizeValue(String video) {
        String sizeToken = extractSizeToken(video);

        // The whole token goes to parseIntOrZero without being split at "x".
        return FormatUtils.parseIntOrZero(sizeToken);
    }

    @Nullable
    public static int[] parseSize(String video) {
        String sizeToken = extractSizeToken(video);
        if (!TextUtils.isEmpty(sizeToken)) {
            try {
                // "720x1280" splits to width 720 and height 1280. Anything that does not give
                // exactly two non-zero numbers returns null.
                String[] arr = sizeToken.split("x");
                if (arr.length == 2) {
                    int w = FormatUtils.parseIntOrZero(arr[0]);
                    int h = FormatUtils.parseIntOrZero(arr[1]);
                    if (w != 0 && h != 0) {
                        return new int[]{w, h};
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static Point getFitPoint(String video) {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();

        int[] ints = parseSize(video);
        int width = ints == null ? 0 : ints[0];
        int height = ints == null ? 0 : ints[1];

        if (width > 0 && height > 0) {
            // Each axis is scaled by its own screen ratio, so width*scaleX returns to the screen
            // width up to float truncation and the aspect ratio is not kept. When no size is read,
            // the screen size is used.
            float scaleX = screenWidth * 1.0f / width * 1.0f;
            float scaleY = screenHeight * 1.0f / height * 1.0f;
            Point point = new Point((int) (width * scaleX), (int) (height * scaleY));
            return point;
        } else {
            return new Point(screenWidth, screenHeight);
        }
    }

    public static int[] getDisplaySize(String video) {
        int[] sizes = parseSize(video);
        int[] result = new int[2];
        // Without a size token the box defaults to 280 by 160 dp, converted to pixels.
        if (sizes == null) {
            result[0] = SizeUtils.dp2px(280f);
            result[1] = SizeUtils.dp2px(160f);
            return result;
        }

        int width = sizes[0];
        int height = sizes[1];

        // Wider images keep a 160 dp height and scale the width by the ratio, capped at 280 dp
        // from ratio 1.75. So 1280x720 (ratio about 1.78) gives 280 by 160 dp, and 1000x800 gives
        // about 200 by 160 dp. Square and tall images take the mirrored branch with a 160 dp
        // width, so 1:1 gives 160 by 160 dp.
        if (width > height) {
            float times = width * 1.0f / height * 1.0f;
            result[1] = SizeUtils.dp2px(160f);
            if (times >= 1.75f) {
                result[0] = SizeUtils.dp2px(280f);
            } else {
                result[0] = (int) (SizeUtils.dp2px(160f) * times);
            }
        } else {
            float times = height * 1.0f / width * 1.0f;
            result[0] = SizeUtils.dp2px(160f);
            if (times >= 1.75f) {
                result[1] = SizeUtils.dp2px(280f);
            } else {
                result[1] = (int) (SizeUtils.dp2px(160f) * times);
            }
        }
        return result;
    }

    /**
     * 取最后一个 "_" 与最后一个 "." 之间的尺寸片段（如 "720x1280"）
     */
    @Nullable
    public static String extractSizeToken(String video) {
        String sizeToken = null;
        try {
            // lastIndexOf returns -1 when absent, so index is 0 only when there is no underscore.
            // The token must also end before a later dot, so "clip_720x1280.mp4" yields "720x1280"
            // and "clip.mp4" yields null. A null name is caught and also yields null.
            int index = video.lastIndexOf("_") + 1;
            int index2 = video.lastIndexOf(".");
            if (index != 0 && index2 != -1 && index2 < video.length() &&
                    index < index2) {
                sizeToken = video.substring(index, index2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sizeToken;
    }

    public static Point getFitPointFromFile(File file) {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();

        // Reads the pixel size from the file itself; the scaling and fallback match getFitPoint.
        int[] ints = ImageUtils.getSize(file);
        int width = ints[0];
        int height = ints[1];

        if (width > 0 && height > 0) {
            float scaleX = screenWidth * 1.0f / width * 1.0f;
            float scaleY = screenHeight * 1.0f / height * 1.0f;
            Point point = new Point((int) (width * scaleX), (int) (height * scaleY));
            return point;
        } else {
            return new Point(screenWidth, screenHeight);
        }
    }

    public static Point getFitPointFromUri(Uri uri) {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();

        // Same as getFitPointFromFile, with the size taken from the Uri through
        // QCompatUtils.getImageSize.
        int[] ints = QCompatUtils.getImageSize(uri);
        int width = ints[0];
        int height = ints[1];

        if (width > 0 && height > 0) {
            float scaleX = screenWidth * 1.0f / width * 1.0f;
            float scaleY = screenHeight * 1.0f / height * 1.0f;
            Point point = new Point((int) (width * scaleX), (int) (height * scaleY));
            return point;
        } else {
            return new Point(screenWidth, screenHeight);
        }
    }

    /**
     * Applies the same box rules as getDisplaySize to the view. The view must already have layout
     * params, and the pixel sizes set are returned.
     */
    public static int[] applySizeToView(View view,String video) {
        int[] sizes = parseSize(video);
        int[] result = new int[2];
        if (sizes == null) {
            result[0] = SizeUtils.dp2px(280f);
            result[1] = SizeUtils.dp2px(160f);
        } else {
            int width = sizes[0];
            int height = sizes[1];

            if (width > height) {
                float times = width * 1.0f / height * 1.0f;
                result[1] = SizeUtils.dp2px(160f);
                if (times >= 1.75f) {
                    result[0] = SizeUtils.dp2px(280f);
                } else {
                    result[0] = (int) (SizeUtils.dp2px(160f) * times);
                }
            } else {
                float times = height * 1.0f / width * 1.0f;
                result[0] = SizeUtils.dp2px(160f);
                if (times >= 1.75f) {
                    result[1] = SizeUtils.dp2px(280f);
                } else {
                    result[1] = (int) (SizeUtils.dp2px(160f) * times);
                }
            }
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = result[0];
        layoutParams.height = result[1];
        view.setLayoutParams(layoutParams);
        return result;
    }
}
