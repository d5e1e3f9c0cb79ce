/*
 * Renders text into black-and-white QR code bitmaps with ZXing, using UTF-8 and the highest
 * error-correction level. createQRImage encodes at a given size, can place a logo through addLogo
 * and can round-trip the result through a JPEG file. createQRCode encodes a plain square code with
 * a one-module margin. Both copy the ZXing bit matrix into an ARGB pixel array row by row and
 * build the bitmap from that array.
 */
package com.ixvodor.live.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QRCodeUtil {
    /**
     * Returns null for null or empty content and for any exception from encoding, drawing or file
     * writing, since everything is caught below.
     */
    public static Bitmap createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        try {
            if (content == null || "".equals(content)) {
                return null;
            }

            // 配置参数
            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H keeps the code readable when part of it is covered, which matters once a
            // logo is drawn over the centre.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A margin of 0 removes the quiet zone, so the modules reach the bitmap edges.
            hst.put(EncodeHintType.MARGIN, 0);

            // 生成二维码矩阵信息
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Index y * widthPix + x stores the pixels row by row; in a 300 by 300 bitmap,
                    // point (10, 2) goes to index 610.
                    if (matrix.get(x, y)) {
                        // 记录黑块信息
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bm = Bitmap.createBitmap(widthPix, heightPix,
                    Bitmap.Config.ARGB_8888);

            bm.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            // addLogo may return null, and the method then returns null whether or not a path was
            // given.
            if (logoBm != null) {
                bm = addLogo(bm, logoBm);
            }
            // 未指定文件路径时直接返回，否则写入文件后重新读取
            if (filePath == null) {
                return bm;
            } else if (bm != null) {
                boolean saved;
                // The bitmap is written as JPEG at quality 100 and decoded back from the file, so
                // the returned bitmap is the saved copy rather than bm. A failed compress leads to
                // null.
                try (FileOutputStream out = new FileOutputStream(filePath)) {
                    saved = bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                if (saved) {
                    return BitmapFactory.decodeFile(filePath);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /*******************
     * * 生成二维码图片
     * * @param url	 生成二维码的内容字符串
     * * @param matrix 生成二维码的大小
     * * @return
     */
    public static Bitmap createQRCode(String url, int matrix) {
        // Only WriterException is caught here; other runtime errors from encoding or bitmap
        // creation reach the caller.
        try {
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置字符集
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//设置二维码容错率
            hashtable.put(EncodeHintType.MARGIN, 1);//设置二维码边框

            // The code is square, matrix pixels per side, with the one-module quiet zone from the
            // hints above.
            BitMatrix encode = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, matrix, matrix, hashtable);
            int[] pixels = new int[matrix * matrix];
            for (int y = 0; y < matrix; y++) {
                for (int x = 0; x < matrix; x++) {
                    if (encode.get(x, y)) {
                        pixels[y * matrix + x] = 0xff000000;
                    } else {
                        pixels[y * matrix + x] = 0xffffffff;
                    }
                }
            }
            final Bitmap bitmap = Bitmap.createBitmap(matrix, matrix, Bitmap.Config.ARGB_8888);
            //将一维数组中的像素信息生成bitmap
            bitmap.setPixels(pixels, 0, matrix, 0, 0, matrix, matrix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null for a null or zero-sized QR bitmap and returns the QR bitmap unchanged for a
     * null or zero-sized logo. Otherwise it draws onto a new bitmap, so neither input is modified.
     */
    public static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {

        if (qrBitmap == null) {
            return null;
        }

        if (logoBitmap == null) {
            return qrBitmap;
        }

        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();

        int logoBitmapWidth = logoBitmap.getWidth();
        int logoBitmapHeight = logoBitmap.getHeight();

        if (qrBitmapWidth == 0 || qrBitmapHeight == 0) {
            return null;
        }

        if (logoBitmapWidth == 0 || logoBitmapHeight == 0) {
            return qrBitmap;
        }

        //计算缩放比例
        float scaleFactor = qrBitmapWidth * 1.0f / 4 / logoBitmapWidth;

        Bitmap bitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling about the centre and then drawing the logo centred in unscaled coordinates
            // keeps it centred at the new size. With a 400 px code and a 200 px logo the factor is
            // 0.5, the logo is drawn at 100..300 and ends up covering 150..250.
            canvas.scale(scaleFactor, scaleFactor, qrBitmapWidth / 2, qrBitmapHeight / 2);
            canvas.drawBitmap(logoBitmap, (qrBitmapWidth - logoBitmapWidth) / 2, (qrBitmapHeight - logoBitmapHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // On a drawing failure the result is null rather than a partly drawn bitmap.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }
}
