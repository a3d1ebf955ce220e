/*
 * Renders text into Android Bitmaps with ZXing. createQrCode draws a plain black-and-white code,
 * and createQrCodeWithLogo draws one at error-correction level H with a logo pasted over its
 * centre. Both encode as UTF-8 with zero margin, copy the BitMatrix into an int pixel array row by
 * row and load it with setPixels; a WriterException is printed and gives null. trimMatrix
 * separately crops a BitMatrix to its black region.
 */
package com.yz.live.calrovex.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 二维码工具类
 *
 */

public class QRCodeUtils {


    // LOGO宽度
    public static int logoSize = 50;

    public static Bitmap createQrCodeWithLogo(String text, int widthPix, Bitmap logoBitmap) {
        try {
            // Each call overwrites the shared static logoSize, so its value follows the last
            // widthPix; e.g. widthPix 500 gives a half-size of 100 and a 200-pixel logo square.
            logoSize = widthPix / 5;
            Hashtable<EncodeHintType, Object> hits = null;
            hits = new Hashtable<EncodeHintType, Object>();
            hits.put(EncodeHintType.CHARACTER_SET, "utf-8");
            /* 容错率 */
            hits.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hits.put(EncodeHintType.MARGIN, 0);
            // Level H lets the code still decode with its centre covered. QRCodeWriter can return
            // a matrix larger than widthPix, so WIDTH, not widthPix, sizes the pixel array.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, widthPix, widthPix, hits);
            int WIDTH = matrix.getWidth();
            // 缩放
            logoBitmap = Bitmap.createScaledBitmap(logoBitmap, WIDTH, WIDTH, false);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            // 读取图片
            int halfW = width / 2;
            int halfH = height / 2;
            Matrix m = new Matrix();
            // The logo was first scaled to a WIDTH square, so this second scale brings each side
            // to 2 * logoSize; with WIDTH 500 and logoSize 100 the factor is 0.4, giving 200 x
            // 200.
            float sx = (float) 2 * logoSize / logoBitmap.getWidth();
            float sy = (float) 2 * logoSize / logoBitmap.getHeight();
            m.setScale(sx, sy);// 设置缩放信息
            logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0,
                    logoBitmap.getWidth(), logoBitmap.getHeight(), m, false);// 将logo图片按martix设置的信息缩放
            int[] pixels = new int[WIDTH * WIDTH];
            for (int y = 0; y < WIDTH; y++) {
                for (int x = 0; x < WIDTH; x++) {
                    // The bounds are exclusive: with halfW 250 and logoSize 100, x from 151 to 349
                    // reads logo column x - 150, which is 1 to 199, so logo column 0 is never
                    // drawn.
                    if (x > halfW - logoSize && x < halfW + logoSize //该位置用于存放图片信息
                            //记录图片每个像素信息
                            && y > halfH - logoSize && y < halfH + logoSize) { // 插入小图片
                        pixels[y * width + x] = logoBitmap.getPixel(x - halfW + logoSize,
                                y - halfH + logoSize);
                    } else {
                        // 存放二维码
                        if (matrix.get(x, y)) {
                            pixels[y * WIDTH + x] = 0xff000000;

                        } else {
                            pixels[y * WIDTH + x] = 0xffffffff;
                        }
                    }
                }
            }
            // RGB_565 has no alpha channel, so the logo's transparency is not kept.
            Bitmap bitmap = Bitmap.createBitmap(WIDTH, WIDTH, Bitmap.Config.RGB_565);
            // 通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, WIDTH, 0, 0, WIDTH, WIDTH);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * @param content        需要生成二维码的字符串
     * @param requestedWidth 生成二维码的大小
     */
    public static Bitmap createQrCode(String content, int requestedWidth) {
        try {
            //字符转码格式设置
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);
            //生成二维码矩阵信息
            QRCodeWriter writer = new QRCodeWriter();
            // No ERROR_CORRECTION hint is given here, so ZXing's default level applies.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, requestedWidth, requestedWidth, hints);
            int width = matrix.getWidth();
            int[] pixels = new int[width * width];//用于存放二维码中的所有像素
            // matrix.get takes (x, y), so j is the column and i the row, matching pixels[i * width
            // + j].
            for (int i = 0; i < width; i++) {//从行开始迭代二维码中的像素
                for (int j = 0; j < width; j++) {
                    //判断当前点是否是黑色
                    if (matrix.get(j, i)) {
                        pixels[i * width + j] = 0xff000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            //生成了一个空的Bitmap
            Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            //给这个空的Bitmap填充颜色
            bitmap.setPixels(pixels, 0, width, 0, 0, width, width);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 需要裁剪多余的黑白色块，支持规定尺寸的二维码（最好让zxing源码支持这种特性...）
     *
     * @param matrix
     * @return
     */
    public static BitMatrix trimMatrix(BitMatrix matrix) {
        int[] rec = matrix.getEnclosingRectangle();
        // The rectangle is {left, top, width, height}. An all-white matrix yields no rectangle and
        // is returned as it is.
        if (rec == null) {
            return matrix;
        }
        int resWidth = rec[2];
        int resHeight = rec[3];

        // Copies each black bit shifted by the rectangle's left and top; e.g. rect {10, 12, 80,
        // 80} maps source (10, 12) to (0, 0).
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }
}
