/*
 * Decodes an image file, or takes a bitmap, and passes it to ImageUtils.makeRoundBmp with the
 * stored width and height and a fixed 10.0F argument.
 */
package com.telnorix.imageprocessor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class RoundThumbProcessor implements ImageProcessor {
	private int mWidth;
	private int mHeight;

	/**
	 * Leaves both dimensions at zero.
	 */
	public RoundThumbProcessor() {
	}
	
	/**
	 * Square output: width and height are both set to size.
	 */
	public RoundThumbProcessor(int size) {
	    mWidth = size;
	    mHeight = size;
	}

	public RoundThumbProcessor(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
	
	@Override
	public Bitmap processImage(Bitmap mBitmap) {
		
		return ImageUtils.makeRoundBmp(mBitmap, mWidth, mHeight, 10.0F);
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

	/**
	 * Height then width feed the hash, so a 100-wide, 50-high processor gives 31*(31+50)+100 =
	 * 2611 while 50x100 gives 4111, keeping their cache keys apart.
	 */
	@Override
	public int hashCode() {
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
		RoundThumbProcessor other = (RoundThumbProcessor) obj;
		if (mHeight != other.mHeight)
			return false;
		if (mWidth != other.mWidth)
			return false;
		return true;
	}
}
