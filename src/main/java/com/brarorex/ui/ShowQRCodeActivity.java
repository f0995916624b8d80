/*
 * Renders a membership code large from the intent content with ZXing, and closes on a tap anywhere
 * in the layout. createCode encodes the text into a BitMatrix and paints each module black on
 * white into an ARGB bitmap.
 */
package com.brarorex.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 放大显示会员码：extra "content" 为码的内容，"type" 0 为二维码，1 为条形码(CODE_128)。点击任意处关闭。
 */
public class ShowQRCodeActivity extends BaseFragment {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_qrcode);

		int type = getIntent().getIntExtra("type", 0);
		String content = getIntent().getStringExtra("content");
		int screenWidth = getResources().getDisplayMetrics().widthPixels;

		ImageView codeImage = (ImageView) findViewById(R.id.img_show_code);
		// With null or empty content, no bitmap is set on the image view.
		if (content != null && content.length() > 0) {
			Bitmap bitmap;
			if (type == 1) {
				// Sizes follow the screen width. On a 1080-pixel screen the barcode asks for 972
				// by 324 and the QR code for 864 by 864.
				bitmap = createCode(content, BarcodeFormat.CODE_128, screenWidth * 9 / 10, screenWidth * 3 / 10);
			} else {
				bitmap = createCode(content, BarcodeFormat.QR_CODE, screenWidth * 8 / 10, screenWidth * 8 / 10);
			}
			codeImage.setImageBitmap(bitmap);
		}

		findViewById(R.id.lly_show_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 生成二维码或条形码，黑码白底
	 */
	private Bitmap createCode(String content, BarcodeFormat format, int width, int height) {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		BitMatrix matrix;
		try {
			matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
		// The matrix size can differ from the requested size, so the bitmap uses the matrix's own
		// width and height.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Pixels are stored row by row: (x, y) goes to index y * w + x, which matches the
				// stride w passed to setPixels.
				pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
