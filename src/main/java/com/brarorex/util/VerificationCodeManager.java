/*
 * Generates a local image captcha. getBitmap picks four random characters and stores them as the
 * current code. It then draws them on a light grey 160 by 60 bitmap with three random lines across
 * it, and getCode returns the code from the latest draw. The single shared instance holds that
 * code, so a check must use the same instance and the most recently shown bitmap.
 */
package com.brarorex.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图片验证码：getBitmap()生成新的验证码图片，getCode()返回图片上的文字
 */
public class VerificationCodeManager {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 160;
	private static final int HEIGHT = 60;

	private static VerificationCodeManager instance;

	private Random random = new Random();
	private String code = "";

	public static synchronized VerificationCodeManager getInstance() {
		if (instance == null) {
			instance = new VerificationCodeManager();
		}
		return instance;
	}

	/**
	 * 生成新的验证码并画成图片
	 */
	public Bitmap getBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(238, 238, 238));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(HEIGHT * 0.6f);
		paint.setFakeBoldText(true);
		for (int i = 0; i < code.length(); i++) {
			// Channel values below 150 keep each letter darker than the 238 grey background.
			paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			// Each character sits 35 px right of the previous one, starting at x 15 (the last at
			// 120). The baseline is at 42 px (0.7 of 60) and the text size is 36 px.
			canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * 35, HEIGHT * 0.7f, paint);
		}
		// 干扰线
		for (int i = 0; i < 3; i++) {
			paint.setColor(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)));
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	/**
	 * 最近一次getBitmap()生成的验证码
	 */
	public String getCode() {
		return code;
	}
}
