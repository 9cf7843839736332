/*
 * Contract for transforming images from a bitmap or path, with a cache key.
 */
package com.telnorix.imageprocessor;

import android.graphics.Bitmap;

public interface ImageProcessor {
	Bitmap processImage(Bitmap bitmap);
	Bitmap processImage(String url);
	String getCacheFileHash();
}
