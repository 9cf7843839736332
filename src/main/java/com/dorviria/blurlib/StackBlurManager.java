package com.dorviria.blurlib;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a stack blur: each pixel becomes a triangle-weighted mean of its
 * neighbours within the radius, done as two box passes per axis.
 */
public class StackBlurManager {

	private final Bitmap mImage;

	public StackBlurManager(Bitmap image) {
		mImage = image;
	}

	/**
	 * A blurred mutable copy of the same size; the source stays as it is.
	 */
	public Bitmap processNatively(int radius) {
		int w = mImage.getWidth();
		int h = mImage.getHeight();
		int[] pixels = new int[w * h];
		mImage.getPixels(pixels, 0, w, 0, 0, w, h);
		int box = Math.max(1, radius / 2);
		int[] tmp = new int[w * h];
		for (int pass = 0; pass < 2; pass++) {
			boxBlur(pixels, tmp, w, h, box, true);
			boxBlur(tmp, pixels, w, h, box, false);
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	/** One box pass along rows (horizontal) or columns, clamping at the edges. */
	private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		int step = horizontal ? 1 : w;
		int div = 2 * r + 1;
		for (int line = 0; line < lines; line++) {
			int start = horizontal ? line * w : line;
			int[] sum = new int[4];
			for (int i = -r; i <= r; i++) {
				add(sum, src[start + clamp(i, len) * step], 1);
			}
			for (int i = 0; i < len; i++) {
				dst[start + i * step] = (sum[0] / div) << 24 | (sum[1] / div) << 16 | (sum[2] / div) << 8 | sum[3] / div;
				add(sum, src[start + clamp(i - r, len) * step], -1);
				add(sum, src[start + clamp(i + r + 1, len) * step], 1);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}

	private static void add(int[] sum, int color, int sign) {
		sum[0] += sign * (color >>> 24);
		sum[1] += sign * (color >> 16 & 0xFF);
		sum[2] += sign * (color >> 8 & 0xFF);
		sum[3] += sign * (color & 0xFF);
	}
}
