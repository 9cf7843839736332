/*
 * Produces fixed-size RGB_565 thumbnails from image files: processImage(String) passes the
 * configured size to cropBitmapThumb, which reads rotation via getJpgRotation, decodes with a
 * sample size, scales to cover the output and rotates about its center. The bitmap overload
 * returns null, so only file paths produce output. equals and hashCode compare just width and
 * height, so getCacheFileHash is the same for processors of equal size.
 */
package com.telnorix.imageprocessor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;

public class ThumbProcessor implements ImageProcessor {

	private int mWidth;
	private int mHeight;

	/**
	 * Both sizes stay 0, so the ratio division or a failed decode makes every thumbnail request
	 * return null.
	 */
	public ThumbProcessor() {
	}

	/**
	 * Square thumbnail with equal width and height.
	 */
	public ThumbProcessor(int size) {
		this.mWidth = size;
		this.mHeight = size;
	}

	public ThumbProcessor(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	@Override
	public Bitmap processImage(Bitmap bitmap) {
		// Always null; this processor only works from file paths.
		return null;
	}

	@Override
	public Bitmap processImage(String filePath) {
		return cropBitmapThumb(filePath, mWidth, mHeight);
	}

	public Bitmap cropBitmapThumb(String picPath, final int outWidth,
			final int outHeight) {
		Bitmap outBmp = null;
		try {
			if (TextUtils.isEmpty(picPath)) {
				return outBmp;
			}

			File file = new File(picPath);
			if (!file.exists()) {
				return outBmp;
			}
			int rotate = getJpgRotation(picPath);
			// 读取原图尺寸并计算采样率
			final BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, opts);

			if (rotate % 180 == 0) {
				// Subsamples only when the source exceeds the target on both sides, using the
				// smaller ratio so the decode still covers it.
				if (opts.outWidth > outWidth && opts.outHeight > outHeight) {
					int size1 = opts.outWidth / outWidth;
					int size2 = opts.outHeight / outHeight;
					opts.inSampleSize = size1 >= size2 ? size2 : size1;
				}
			} else {
				// For 90 or 270 degree rotations the output sides are swapped before comparing.
				if (opts.outWidth > outHeight && opts.outHeight > outWidth) {
					int size1 = opts.outWidth / outHeight;
					int size2 = opts.outHeight / outWidth;
					opts.inSampleSize = size1 >= size2 ? size2 : size1;
				}
			}
			opts.inJustDecodeBounds = false;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			Bitmap inBmp = BitmapFactory.decodeFile(picPath, opts);

			if (inBmp == null) {
				return outBmp;
			}

			float scale = 1;// 最终缩放的比例

			if (rotate % 180 == 0) {
				float scaleW = (outWidth + 0.0f) / (inBmp.getWidth() + 0.0f);
				float scaleH = (outHeight + 0.0f) / (inBmp.getHeight() + 0.0f);
				// Picks the larger ratio so the image covers the output; the overflow is cut off
				// by the canvas.
				scale = scaleW > scaleH ? scaleW : scaleH;
			} else {
				float scaleW = (outWidth + 0.0f) / (inBmp.getHeight() + 0.0f);
				float scaleH = (outHeight + 0.0f) / (inBmp.getWidth() + 0.0f);
				scale = scaleW > scaleH ? scaleW : scaleH;
			}
			outBmp = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.RGB_565);

			int clipX = (outWidth - inBmp.getWidth()) / 2;
			int clipY = (outHeight - inBmp.getHeight()) / 2;
			Matrix matrix = new Matrix();
			// Centers the unscaled image, then scales and rotates it about the output center, so a
			// 90 degree turn keeps it centered.
			matrix.postTranslate(clipX, clipY);
			matrix.postScale(scale, scale, outWidth / 2, outHeight / 2);
			matrix.postRotate(rotate, outWidth / 2, outHeight / 2);

			Paint imgPaint = null;
			Canvas canvas = new Canvas(outBmp);

			canvas.setDrawFilter(new PaintFlagsDrawFilter(
					0,
					Paint.ANTI_ALIAS_FLAG
							| Paint.FILTER_BITMAP_FLAG));

			canvas.drawBitmap(inBmp, matrix, imgPaint);
			// The decoded source is recycled once drawn, since only outBmp is returned.
			inBmp.recycle();
		} catch (Exception e) {
			// Any exception turns the result into null.
			outBmp = null;
		}

		return outBmp;
	}

	public int getJpgRotation(String img) {
		int rotation = 0;

		if (img == null || !(img.endsWith(".jpg") || img.endsWith(".JPG") || img
				.endsWith(".dat"))) {
			return rotation;
		}
		try {
			ExifInterface exifInterface = new ExifInterface(img);
			String r = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);

			if (r == null || r.length() <= 0) {
				return rotation;
			}

			int ori = Integer.parseInt(r);
			// Maps EXIF orientation codes 3, 6 and 8 to degrees; other values, or parse and read
			// failures caught below, leave 0.
			switch (ori) {
			case 3:
				rotation = 180;
				break;

			case 6:
				rotation = 90;
				break;

			case 8:
				rotation = 270;
				break;
			}
		} catch (Exception e) {

		}

		return rotation;
	}

	@Override
	public String getCacheFileHash() {
		return new StringBuilder().append(getClass().getSimpleName().hashCode())
				.append("_").append(hashCode()).toString();
	}

	@Override
	public int hashCode() {
		// Hash uses only the two sizes: 100x100 gives 31 * 131 + 100 = 4161.
		final int prime = 31;
		int result = 1;
		result = prime * result + mHeight;
		result = prime * result + mWidth;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ThumbProcessor other = (ThumbProcessor) obj;
		if (mHeight != other.mHeight)
			return false;
		if (mWidth != other.mWidth)
			return false;
		return true;
	}
}
