/*
 * Loads an image file as a reduced-size Bitmap in two passes. A bounds-only decode reads the image
 * size into the shared options, calculateInSampleSize turns that size and the requested size into
 * a subsampling factor, and a second decode from a file stream produces the pixels. The caller can
 * have the file deleted once it has been read.
 */
package com.brarorex.util;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapFileDecoder {

    private static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    public static Bitmap decodeSampledFile(String filePath, int reqWidth, int reqHeight,boolean isdelete) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With bounds only set, decodeFile fills outWidth and outHeight and returns null, so no
        // pixel memory is spent on the full-size image.
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap src = BitmapFactory.decodeFile(filePath, options);
        // This must be cleared before the second decode, otherwise that decode would also return
        // null.
        options.inJustDecodeBounds = false;

        // find the best scale
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        File f = new File(filePath);
        FileInputStream is = null;
        try {
            // For a missing file, the null from the bounds pass is what gets returned.
            if (f.exists()) {
                is = new FileInputStream(f);
                src = BitmapFactory.decodeStream(is, null, options);
                if(isdelete) {
                    f.delete();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return src;
    }

    /**
     * Picks the rounded ratio of the shorter side to its requested size. For 4000x3000 scaled to
     * 800x600 this gives round(3000/600) = 5, while an image within both limits keeps 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

}
