// Stand-in for Luban (top.zibin:Luban, a fork that also reads content Uris), which Maven Central
// does not serve. Scales an image down and writes it as JPEG into the target directory, on a worker
// thread, reporting start, success and error to the listener on the main thread, or on the
// calling thread with get().
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    /** Logs the sizes seen while compressing. */
    public static boolean debug;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<InputStreamProvider> providers = new ArrayList<>();
        private String targetDir;
        private int quality = 60;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder load(Uri uri) {
            providers.add(new InputStreamProviderImpl(context, uri));
            return this;
        }

        public Builder load(List<Uri> uris) {
            for (Uri uri : uris) {
                load(uri);
            }
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses each image on a worker thread, reporting to the listener. */
        public void launch() {
            for (InputStreamProvider provider : providers) {
                handler.post(() -> listener.onStart());
                new Thread(() -> {
                    try {
                        File file = compress(provider);
                        handler.post(() -> listener.onSuccess(file));
                    } catch (IOException e) {
                        handler.post(() -> listener.onError(e));
                    }
                }, "Luban").start();
            }
        }

        /** Compresses each image on the calling thread. */
        public List<File> get() throws IOException {
            List<File> files = new ArrayList<>();
            for (InputStreamProvider provider : providers) {
                files.add(compress(provider));
            }
            return files;
        }

        private File compress(InputStreamProvider provider) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = provider.open()) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Halves the size while the longer side stays above 1280 pixels.
            int longer = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (longer / (options.inSampleSize * 2) >= 1280) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = provider.open()) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                throw new IOException("cannot decode image");
            }
            File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
            dir.mkdirs();
            File file = new File(dir, System.nanoTime() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            if (debug) {
                Log.d("Luban", "compressed " + provider.getFileSize() + " -> " + file.length());
            }
            return file;
        }
    }
}
