/*
 * Scales a bitmap so its width matches a screen-derived target, then frames it on a white canvas
 * with a light gray outline. processImage(String) decodes the file and processImage(Bitmap) picks
 * a config. The three-argument scaleBitmap then chooses the target size, and the four-argument one
 * draws the framed result. Only screenW affects the output, equality and the cache key.
 */
package com.telnorix.imageprocessor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import com.telnorix.apputils.AppUtils;

public class BigPictureProcessor implements ImageProcessor {

	private static final int margin = 28;
	/**
	 * Target width for scaling; stays 480 unless a positive screen width is passed to the
	 * constructor.
	 */
	private int screenW = 480;
	private int size;

	public BigPictureProcessor() {
	}

	/**
	 * A non-positive width keeps the 480 default; otherwise the target is the given width minus
	 * the margin as converted by AppUtils.pxToDpi720P.
	 */
	public BigPictureProcessor(int screenWidth) {
		if (screenWidth > 0) {
			screenW = screenWidth;
			screenW = screenW - AppUtils.pxToDpi720P(margin);
		}
	}
  
	@Override
	public Bitmap processImage(Bitmap mBitmap) {
		if (mBitmap == null) {
			return null;
		}
		Bitmap.Config config = mBitmap.getConfig();
		size = Math.max(mBitmap.getWidth(), mBitmap.getHeight());
		// getConfig can return null for bitmaps in a non-public format, in which case RGB_565 is
		// used for the new canvas.
		if (config == null) {
			config = Bitmap.Config.RGB_565;
		}
		return scaleBitmap(mBitmap, size, config);
	}

	/**
	 * 缩放一个图片,根据屏幕宽度计算应该缩放到哪个值
	 * <p>
	 * 如果原始图片宽度不小于屏幕宽度的一半,则缩放为屏幕宽;否则如果屏幕宽度>880,则直接放大到880,不然放大到两倍
	 */
	public Bitmap scaleBitmap(Bitmap bmp, int size, Bitmap.Config config) {

		if (bmp == null) {
			return null;
		}
		int w = bmp.getWidth();
		int h = bmp.getHeight();

		int desW = w;
		int desH = h;
		// With screenW 480, a width of 300 gives scale 1.6 and a width of 480. A width of 200
		// fails 400>=480 and is doubled to 400. A width of 1000 shrinks to 480. In each case the
		// height follows the same ratio.
		if (w < screenW) {
			if (w * 2 >= screenW) {
				// 放大到屏幕宽度
				float scale = ((float)screenW) / w;
				desW = Math.round(w * scale);
				desH = Math.round(h * scale);
			} else  { 
				if (screenW > 880) {
					// 放大到880
					float scale = 880f / w;
					desW = Math.round(w * scale);
					desH = Math.round(h * scale);
				} else {
					// 放大到两倍
					float scale = 2f;
					desW = Math.round(w * scale);
					desH = Math.round(h * scale);
				}
			}
		} else {
			// 缩放到屏幕宽度
			float scale = ((float)screenW) / w;
			desW = Math.round(w * scale);
			desH = Math.round(h * scale);
		}

		return scaleBitmap(bmp, desW, desH, config);
	}

	public Bitmap scaleBitmap(Bitmap bitmap, int w, int h, Bitmap.Config config) 
	{
		if (bitmap == null){
			return null;
		}

		// The canvas is 12 pixels larger each way, so the white fill and outline show as a 6-pixel
		// border around the image drawn at (6,6).
		Bitmap bmp = Bitmap.createBitmap(w+12, h+12, config);
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint(); 
		int borderColor = 0xffcccccc;
		int bkColor = 0xffffffff;

		paint.setColor(borderColor);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawColor(bkColor);
		canvas.drawRect(0,0,w + 12 -1, h +12 -1 , paint);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(bitmap,null,new Rect(6,6,w+6,h+6), null);

		// The input bitmap is recycled here, so callers must not use it after this returns.
		bitmap.recycle();
		return bmp;
	}

	@Override
	public Bitmap processImage(String url) {
		Bitmap bmp  = BitmapFactory.decodeFile(url);
		return processImage(bmp);
	}
	  @Override
		public String getCacheFileHash() {
			return new StringBuilder(String.valueOf(getClass().getSimpleName().hashCode()))
			.append("_")
			.append(hashCode()).toString();		
		}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + screenW;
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
		BigPictureProcessor other = (BigPictureProcessor) obj;
		if (screenW != other.screenW)
			return false;
		return true;
	}
}
