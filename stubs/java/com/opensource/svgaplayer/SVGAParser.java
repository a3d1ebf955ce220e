// Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer), which Maven Central does not
// serve. Reads an SVGA movie from the app's assets or downloads it from a URL, on a worker thread,
// and reports the parsed SVGAVideoEntity or the failure on the main thread. With the system
// property yz.api.base set (the back end the app's requests go to), a URL's path is fetched there.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decode(() -> context.getAssets().open(name), callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        String apiBase = System.getProperty("yz.api.base");
        decode(() -> (apiBase == null ? url : new URL(new URL(apiBase), url.getFile())).openStream(), callback);
    }

    private void decode(Source source, ParseCompletion callback) {
        WORKER.execute(() -> {
            SVGAVideoEntity entity;
            try (InputStream in = source.open()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                entity = new SVGAVideoEntity(bytes.toByteArray());
            } catch (IOException | RuntimeException e) {
                mainHandler.post(callback::onError);
                return;
            }
            mainHandler.post(() -> callback.onComplete(entity));
        });
    }
}
