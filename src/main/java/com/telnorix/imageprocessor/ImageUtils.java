package com.telnorix.imageprocessor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.telnorix.fileutils.FileUtils;

public class ImageUtils {

	/**
	 * Decodes the file sampled down near width, turned by its JPEG's EXIF rotation and scaled to
	 * exactly width wide, with the height that TextConvertToBmp.getBmpHeight predicts; null when
	 * the file does not decode.
	 */
	public static Bitmap decodeFileByMem2(String path, int width) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int rotate = getJpgRotation(path);
		int turnedWidth = rotate % 180 == 0 ? options.outWidth : options.outHeight;
		int turnedHeight = rotate % 180 == 0 ? options.outHeight : options.outWidth;
		int be = Math.max(1, turnedWidth / width);
		float scale = (float) (turnedWidth / be) / width;
		int height = (int) ((turnedHeight / be) / scale);

		options.inJustDecodeBounds = false;
		options.inSampleSize = be;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(rotate);
		Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return Bitmap.createScaledBitmap(turned, width, height, true);
	}

	/**
	 * Decodes the file sampled down so that it is no wider than about maxWidth; null when it does
	 * not decode.
	 */
	public static Bitmap decodeFileByMem(String path, int maxWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = Math.max(1, options.outWidth / Math.max(1, maxWidth));
		return BitmapFactory.decodeFile(path, options);
	}

	public static int getJpgRotation(String path) {
		return FileUtils.getJpgRotation(path);
	}

	/** The bitmap scaled to w x h with its corners rounded by radius; null for a null bitmap. */
	public static Bitmap makeRoundBmp(Bitmap src, int w, int h, float radius) {
		if (src == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(out).drawRoundRect(new RectF(0, 0, w, h), radius, radius, shaderPaint(src, w, h));
		return out;
	}

	/** The bitmap's centre, scaled to fill a size x size circle; null for a null bitmap. */
	public static Bitmap makeCircleBmp(Bitmap src, int size) {
		if (src == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, shaderPaint(src, size, size));
		return out;
	}

	/** A paint that fills w x h with src, scaled to cover it and centred. */
	private static Paint shaderPaint(Bitmap src, int w, int h) {
		Bitmap cover = MakeBmp.CreateFixBitmap(src, w, h, ScaleType.CENTER_CROP, 0, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(cover, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		return paint;
	}
}
