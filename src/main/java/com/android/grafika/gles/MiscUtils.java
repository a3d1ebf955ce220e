package com.android.grafika.gles;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.regex.Pattern;

public class MiscUtils {
    public static final String TAG = "MiscUtils";


    /**
     * Returns the names of the entries in the specified directory
     * whose names match the globPattern, sorted.
     */
    public static String[] listFilesMatching(File dir, final String globPattern) {
        // matches() must cover the whole file name, so "*.mp4" finds "a.mp4" but not "a.mp4.tmp".
        final Pattern pattern = Pattern.compile(globToRegex(globPattern));
        //生成文件名过滤器，过滤后按字母升序排序
        String[] filenameArray = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return pattern.matcher(name).matches();
            }
        });
        // Names are sorted by String natural order, which is case-sensitive: "B.txt" sorts before
        // "a.txt".
        if (filenameArray == null) {
            Log.w(TAG, "Unable to list directory " + dir);
            return new String[0];
        }
        Arrays.sort(filenameArray);

        return filenameArray;
    }



    /**
     * Glob字符串转换为正则
     */
    public static String globToRegex(String sb) {
        StringBuilder sb1 = new StringBuilder(sb.length());
        // Only '*', '?' and '.' are translated, so "*.mp4" becomes ".*\.mp4". Other characters are
        // copied as-is, and regex metacharacters such as '[' or '+' keep their regex meaning.
        for (char c : sb.toCharArray()) {
            switch (c) {
                case '*':sb1.append(".*");break;
                case '?':sb1.append('.');break;
                case '.':sb1.append("\\.");break;
                default:sb1.append(c);
            }
        }
        return sb1.toString();
    }

    public static long getFrameIntervalNanos(Activity activity) {
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        double fps = display.getRefreshRate();  // fps is in frames per second
        // At a 60 Hz refresh rate this is round(1e9 / 60) = 16666667 ns.
        long dsec = Math.round(1000000000 / fps);   // need frame time in nsec
        Log.d(TAG, "refresh rate is " + fps + " fps --> " + dsec + " ns");
        return dsec;
    }


}
