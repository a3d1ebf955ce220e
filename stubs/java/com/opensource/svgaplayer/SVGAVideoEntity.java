// Stand-in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer), which Maven Central does
// not serve: a parsed SVGA 2.x movie (a zlib-deflated MovieEntity protobuf). It keeps the view box,
// the frame rate, the frame count and the movie's images; sprites and vector shapes are not read.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.protobuf.CodedInputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class SVGAVideoEntity {
    private float width;
    private float height;
    private int fps = 20;
    private int frames;
    final Map<String, Bitmap> images = new HashMap<>();

    SVGAVideoEntity(byte[] svgaBytes) throws IOException {
        CodedInputStream movie = CodedInputStream.newInstance(inflate(svgaBytes));
        for (int tag; (tag = movie.readTag()) != 0; ) {
            if (tag == (2 << 3 | 2)) {
                readParams(movie);
            } else if (tag == (3 << 3 | 2)) {
                readImage(movie);
            } else {
                movie.skipField(tag);
            }
        }
        if (frames <= 0 || fps <= 0) {
            throw new IOException("not an SVGA 2.x movie");
        }
    }

    private void readParams(CodedInputStream movie) throws IOException {
        int limit = movie.pushLimit(movie.readRawVarint32());
        for (int tag; (tag = movie.readTag()) != 0; ) {
            switch (tag >>> 3) {
                case 1: width = movie.readFloat(); break;
                case 2: height = movie.readFloat(); break;
                case 3: fps = movie.readInt32(); break;
                case 4: frames = movie.readInt32(); break;
                default: movie.skipField(tag);
            }
        }
        movie.popLimit(limit);
    }

    private void readImage(CodedInputStream movie) throws IOException {
        int limit = movie.pushLimit(movie.readRawVarint32());
        String key = null;
        byte[] image = null;
        for (int tag; (tag = movie.readTag()) != 0; ) {
            if (tag >>> 3 == 1) {
                key = movie.readString();
            } else if (tag >>> 3 == 2) {
                image = movie.readByteArray();
            } else {
                movie.skipField(tag);
            }
        }
        movie.popLimit(limit);
        Bitmap bitmap = image != null ? BitmapFactory.decodeByteArray(image, 0, image.length) : null;
        if (key != null && bitmap != null) {
            images.put(key, bitmap);
        }
    }

    private static byte[] inflate(byte[] bytes) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("truncated SVGA data");
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException(e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    float getWidth() {
        return width;
    }

    float getHeight() {
        return height;
    }
}
