/*
 * Renders text as a barcode or QR code with ZXing and saves it as a JPEG at the quality held in
 * size. Both encoders turn the BitMatrix into ARGB pixels, black for set modules and white
 * otherwise, copy them into a new Bitmap and compress it to filePath. encodeQrWithLogoToFile can
 * first pass the image through overlayCenterBitmap to draw a logo in the middle; encoding errors
 * give false.
 */
package com.brarorex.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class QrCodeGenerator {

	/**
	 * JPEG quality passed to compress, on its 0 to 100 scale.
	 */
	private static int size = 50;
	
	/**
	 * Returns false when encoding or writing fails, null when no bitmap could be created, and
	 * otherwise whether compress succeeded.
	 */
	public static Boolean encodeBarcodeToFile(String outSn, BarcodeFormat type,
			int width, int height, String filePath) {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //内容所使用字符集编码

        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);  //纠错等级L/M/Q/H,纠错信息越多，二维码可损坏面积越大

        BitMatrix bitMatrix = null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
        	bitMatrix = multiFormatWriter.encode(outSn, type, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return false;
        }
        
        // Encoding succeeded if execution reaches here, so bitMatrix is set.
        int w = bitMatrix.getWidth();
        int h = bitMatrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Row-major layout: pixel (x, y) sits at y * w + x, which is the order setPixels reads
            // with a stride of w.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap img = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        
		if(img == null){
			return null;
		}
        img.setPixels(pixels, 0, w, 0, 0, w, h);
        
        boolean flag = false;
        try {
			if(img != null){
		    	//创建保存条形码的文件
				FileOutputStream fos = new FileOutputStream(filePath);
				flag = img.compress(Bitmap.CompressFormat.JPEG, size, fos);
			}
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
	    
	    return flag;
    }
	
	public static boolean encodeQrWithLogoToFile(String outSn
			, int width, int height, Bitmap logo, String filePath) {
        if (outSn == null || "".equals(outSn)) {
            return false;
        }

        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //内容所使用字符集编码

        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);  //纠错等级L/M/Q/H,纠错信息越多，二维码可损坏面积越大

        BitMatrix bitMatrix = null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            bitMatrix = multiFormatWriter.encode(outSn, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return false;
        }

        int[] pixels = new int[bitMatrix.getWidth() * bitMatrix.getHeight()];
        // Indexes with the requested width and height rather than the matrix size, so it relies on
        // the matrix having exactly those dimensions.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        Bitmap img = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        img.setPixels(pixels, 0, width, 0, 0, width, height);

        Bitmap qrFile = img;
        if (logo != null) {
            // The logo hides central modules; level H error correction lets a scanner restore up
            // to about 30 percent of the code.
            qrFile = overlayCenterBitmap(img, logo);
        }

        boolean flag = false;
        try {
			if(qrFile != null){
		    	//创建保存条形码的文件
				FileOutputStream fos = new FileOutputStream(filePath);
				flag = qrFile.compress(Bitmap.CompressFormat.JPEG, size, fos);
			}
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
	    
	    return flag;
    }

	/**
	 * 在图片正中央插入图标
	 * 
	 * @param srcBitmap 背景图片
	 * @param centerBitmap 中间的图标
	 * @return 合成后的图片，绘制失败时为null
	 */
	private static Bitmap overlayCenterBitmap(Bitmap srcBitmap,
			Bitmap centerBitmap) {
		if (srcBitmap == null) {
			return null;
		}
		// A null or zero-sized logo returns the background unchanged, while a null or zero-sized
		// background returns null.
		if (centerBitmap == null) {
			return srcBitmap;
		}

		int bgWidth = srcBitmap.getWidth();
		int bgHeight = srcBitmap.getHeight();
		int fgWidth = centerBitmap.getWidth();
		int fgHeight = centerBitmap.getHeight();

		if (bgWidth == 0 || bgHeight == 0) {
			return null;
		}

		if (fgWidth == 0 || fgHeight == 0) {
			return srcBitmap;
		}

		// Scales the logo so its width is one fifth of the background's: a 500-wide background and
		// a 200-wide logo give 500/5/200 = 0.5, so the logo is drawn 100 pixels wide. Height
		// scales by the same factor.
		final float scale = bgWidth * 1.0f / 5.0f / fgWidth;

		Bitmap result = null;
		Bitmap tarBitmap = Bitmap.createBitmap(bgWidth, bgHeight,
				Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(tarBitmap);
			canvas.drawBitmap(srcBitmap, 0, 0, null);

			// 将中间的图标放大缩小合适的大小, 这里默认为图标宽度占图片宽度的20%
			canvas.scale(scale, scale, bgWidth / 2, bgHeight / 2);
			// 将小图片画到画布中间
			canvas.drawBitmap(centerBitmap, (bgWidth - fgWidth) / 2,
					(bgHeight - fgHeight) / 2, null);
			canvas.save();
			canvas.restore();
			result = tarBitmap;
		} catch (Exception e) {
			e.getStackTrace();
		}
		return result;
	}
}
