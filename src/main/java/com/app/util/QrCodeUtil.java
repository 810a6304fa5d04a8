/*
 * Encodes text as a QR code with ZXing, paints it into an ARGB bitmap pixel by pixel and writes
 * that bitmap as a JPEG file. Returns true only when compression to filePath succeeds; null or
 * empty text returns false, an encoding failure throws WriterException, and a file error is
 * printed and returns false.
 */
package com.app.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtil {
    @SuppressWarnings("deprecation")
    public static boolean saveQrCode(String text, int width, int height, Bitmap logo, String filePath)
            throws WriterException {
        boolean success = false;
        try {
            if (text == null || "".equals(text)) {
                return false;
            }

            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // UTF-8 lets non-ASCII text encode, and level H is ZXing's highest error correction,
            // which makes the symbol denser.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            // Pixels are filled row by row at index y*width+x: opaque black where the matrix bit
            // is set, opaque white elsewhere.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    new FileOutputStream(filePath))) {
                success = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }
}
