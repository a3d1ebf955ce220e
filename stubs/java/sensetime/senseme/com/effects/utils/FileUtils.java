// Stand-in for FileUtils of the SenseTime effects module (sensetime.senseme.com.effects), which the
// first commit does not hold: the model files the effects load from the app's assets.
package sensetime.senseme.com.effects.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import sensetime.senseme.com.effects.view.FilterItem;

public class FileUtils {
    public static final String MODEL_NAME_ACTION = "M_SenseME_Face_Video.model";
    public static final String MODELS = "models";

    /**
     * The face model, read from the assets.
     */
    public static String getActionModelName() {
        return MODELS + File.separator + MODEL_NAME_ACTION;
    }

    /**
     * Copies the asset models into the app's files, once.
     */
    public static void copyModelFiles(Context context) {
        File dir = new File(context.getFilesDir(), MODELS);
        try {
            String[] names = context.getAssets().list(MODELS);
            if (names == null || !(dir.isDirectory() || dir.mkdirs())) {
                return;
            }
            for (String name : names) {
                File file = new File(dir, name);
                if (!file.exists()) {
                    copyAsset(context, MODELS + File.separator + name, file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The filters of one group: each ".model" asset in the group's folder, named after the file,
     * with the ".png" of the same name as its icon.
     */
    public static ArrayList<FilterItem> getFilterFiles(Context context, String group) {
        ArrayList<FilterItem> items = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(group);
            if (names == null) {
                return items;
            }
            for (String name : names) {
                if (name.endsWith(".model")) {
                    String title = name.substring(0, name.length() - ".model".length());
                    String path = group + File.separator + name;
                    items.add(new FilterItem(title, readIcon(context, group + File.separator + title + ".png"), path));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return items;
    }

    private static Bitmap readIcon(Context context, String asset) {
        try (InputStream in = context.getAssets().open(asset)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static void copyAsset(Context context, String asset, File file) throws IOException {
        try (InputStream in = context.getAssets().open(asset); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
