/*
 * Renders images into a fixed-size RGB_565 bitmap, either from an in-memory bitmap placed by a
 * scale type or from a file that is decoded, subsampled, EXIF-rotated and center-cropped.
 * processImage(Bitmap) rebuilds one reusable Matrix from mScaleType and draws the source through
 * it onto a new canvas. processImage(String) delegates to cropBitmapThumb, which calls
 * getJpgRotation before any decoding. getCacheFileHash joins the class-name hash and the instance
 * hash.
 */
package com.telnorix.imageprocessor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;

public class ScaleImageProcessor implements ImageProcessor {

	private int mWidth;
	private int mHeight;
	/**
	 * Holds a ScaleType code; the two-argument constructor leaves it at 0, which matches no case
	 * and so takes the stretching default, as FIT_XY does.
	 */
	private int mScaleType;

	/**
	 * These fields and the matrix and rects are overwritten by every processImage(Bitmap) call and
	 * keep only the last call's values.
	 */
	private float dx = 0F;
	private float dy = 0F;
	private float scale;
	private final Matrix mMatrix = new Matrix();
	private final RectF mTempSrc = new RectF();
	private final RectF mTempDst = new RectF();

	public ScaleImageProcessor(int mWidth, int mHeight) {
		super();
		this.mWidth = mWidth;
		this.mHeight = mHeight;
	}

	public ScaleImageProcessor(int mWidth, int mHeight, int scaleType) {
		super();
		this.mWidth = mWidth;
		this.mHeight = mHeight;
		this.mScaleType = scaleType;
	}

	@Override
	public Bitmap processImage(Bitmap bitmap) {
		Bitmap dstBitmap = null;
		if (bitmap == null) {
			return dstBitmap;
		}

		// Clears the transform left from a previous call before it is rebuilt.
		mMatrix.reset();

		final int bitmapWidth = bitmap.getWidth();
		final int bitmapHeight = bitmap.getHeight();

		switch (mScaleType) {
		case ScaleType.CENTER:
			// Centers without scaling, rounded to whole pixels: a target of 100 and a bitmap of 60
			// give dx = (int)(20 + 0.5) = 20; a larger bitmap gets a negative offset and is
			// clipped.
			dx = (int) ((mWidth - bitmapWidth) * 0.5f + 0.5f);
			dy = (int) ((mHeight - bitmapHeight) * 0.5f + 0.5f);
			mMatrix.setTranslate(dx, dy);
			break;

		case ScaleType.CENTER_CROP:
			// Fits bitmap(use zoom and translate) maintaining aspect ratio
			dx = 0F;
			dy = 0F;

			// Cross-multiplied aspect test with no division, true when the bitmap is relatively
			// wider than the target, so height is matched and width overflows: target 100x100 and
			// bitmap 200x100 give 20000 > 10000, scale 1.0, dx = -50, trimming 50 px per side.
			if (mHeight * bitmapWidth > mWidth * bitmapHeight) {
				scale = (float) mHeight / (float) bitmapHeight;
				dx = (mWidth - bitmapWidth * scale) * 0.5f;
			} else {
				scale = (float) mWidth / (float) bitmapWidth;
				dy = (mHeight - bitmapHeight * scale) * 0.5f;
			}

			mMatrix.setScale(scale, scale);
			// Scale is set first and translation posted after it, so the offset is in output
			// pixels and is not scaled.
			mMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
			break;

		case ScaleType.CENTER_INSIDE:
			// Bitmap is scaled to fit into the container (via zooming and
			// translate) maintaining aspect ratio and the bitmap is centered
			// into the container
			if (bitmapWidth <= mWidth && bitmapHeight <= mHeight) {
				scale = 1.0f;
			} else {
				scale = Math.min((float) mWidth / (float) bitmapWidth,
						(float) mHeight / (float) bitmapHeight);
			}

			dx = (int) ((mWidth - bitmapWidth * scale) * 0.5f + 0.5f);
			dy = (int) ((mHeight - bitmapHeight * scale) * 0.5f + 0.5f);

			mMatrix.setScale(scale, scale);
			mMatrix.postTranslate(dx, dy);
			break;

		default:
			// Stretches the bitmap to fill the container (via zooming), without
			// maintaining aspect ratio
			mTempSrc.set(0, 0, bitmapWidth, bitmapHeight);
			mTempDst.set(0, 0, mWidth, mHeight);
			mMatrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.FILL);
			break;
		}

		// RGB_565 has no alpha channel, so any transparency in the source is not kept.
		dstBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(dstBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(bitmap, mMatrix, paint);

		return dstBitmap;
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
			// Rotation is read first because a 90 or 270 degree turn swaps which source side maps
			// to which output side in both sizing steps.
			int rotate = getJpgRotation(picPath);
			// 读取原图尺寸并计算采样率
			final BitmapFactory.Options opts = new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
			// sample size is chosen before the real decode.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, opts);

			if (rotate % 180 == 0) {
				if (opts.outWidth > outWidth && opts.outHeight > outHeight) {
					int size1 = opts.outWidth / outWidth;
					int size2 = opts.outHeight / outHeight;
					// Takes the smaller ratio so the decoded image still covers the target on both
					// sides: 4000x3000 into 200x200 gives 20 and 15, so 15, about 266x200.
					opts.inSampleSize = size1 >= size2 ? size2 : size1;
				}
			} else {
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
				// The larger ratio makes the image cover the output: 266x200 into 200x200 gives
				// 0.75 and 1.0, so 1.0, and the extra width falls outside the canvas.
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
			// Order matters: the image is first centered unscaled, then scaled and rotated about
			// the output center so it stays centered.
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
			inBmp.recycle();
		} catch (Exception e) {
			outBmp = null;
		}

		return outBmp;
	}

	public int getJpgRotation(String img) {
		int rotation = 0;

		// Only these suffixes are checked for EXIF data; any other path yields 0.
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
			// EXIF orientations 3, 6 and 8 become 180, 90 and 270 degrees; any other value,
			// mirrored ones included, leaves 0.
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
		// This class does not override hashCode, so the key uses the identity hash and differs
		// between instances of equal size.
		return new StringBuilder().append(getClass().getSimpleName().hashCode())
				.append("_").append(hashCode()).toString();
	}

}
