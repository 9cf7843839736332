package com.telnorix.imageprocessor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class MakeBmp {

	/**
	 * A new mutable w x h bitmap filled from src by scaleType (ScaleType.CENTER_CROP: scaled to
	 * fill and cropped; ScaleType.CENTER: unscaled and centred), moved x pixels right.
	 */
	public static Bitmap CreateFixBitmap(Bitmap src, int w, int h, int scaleType, int x, Bitmap.Config config) {
		Bitmap out = Bitmap.createBitmap(w, h, config);
		float scale = 1f;
		if (scaleType == ScaleType.CENTER_CROP) {
			scale = Math.max((float) w / src.getWidth(), (float) h / src.getHeight());
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postTranslate((w - src.getWidth() * scale) / 2 + x, (h - src.getHeight() * scale) / 2);
		new Canvas(out).drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}
}
