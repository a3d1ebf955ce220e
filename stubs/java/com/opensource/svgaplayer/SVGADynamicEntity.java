// Stand-in for SVGAPlayer's SVGADynamicEntity (com.opensource.svgaplayer), which Maven Central does
// not serve: the images and texts that replace the movie's images under the given keys. An image
// given by URL is downloaded on a worker thread.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SVGADynamicEntity {
    final Map<String, Bitmap> dynamicImage = new ConcurrentHashMap<>();
    final Map<String, CharSequence> dynamicText = new ConcurrentHashMap<>();
    final Map<String, TextPaint> dynamicTextPaint = new ConcurrentHashMap<>();
    final Map<String, StaticLayout> dynamicStaticLayoutText = new ConcurrentHashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        if (bitmap != null) {
            dynamicImage.put(forKey, bitmap);
        }
    }

    public void setDynamicImage(String url, String forKey) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                setDynamicImage(BitmapFactory.decodeStream(in), forKey);
            } catch (Exception ignored) {
                // The movie keeps its own image under this key.
            }
        }, "SVGADynamicImage").start();
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        dynamicText.put(forKey, text);
        dynamicTextPaint.put(forKey, textPaint);
    }

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        dynamicStaticLayoutText.put(forKey, layoutText);
    }
}
