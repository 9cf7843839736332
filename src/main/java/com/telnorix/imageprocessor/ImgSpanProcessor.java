/*
 * Loads an image file through ImageUtils.decodeFileByMem2 with a fixed width; the Bitmap overload
 * returns null, so only paths produce output.
 */
package com.telnorix.imageprocessor;

import android.graphics.Bitmap;

public class ImgSpanProcessor implements ImageProcessor {
    private int picwidth;
    public ImgSpanProcessor(int w) {
        picwidth = w;
    }
    
    @Override
    public Bitmap processImage(Bitmap bitmap) {
        return null;
    }

    @Override
    public Bitmap processImage(String url) {
        return  ImageUtils.decodeFileByMem2(url,picwidth);
    }
    
    @Override
    public String getCacheFileHash() {
        return new StringBuilder(String.valueOf(getClass().getSimpleName().hashCode()))
        .append("_")
        .append(hashCode()).toString();
    }

    /**
     * Width alone decides equality and the hash, and through them the getCacheFileHash key, so
     * instances with the same width share cached files.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + picwidth;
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
        ImgSpanProcessor other = (ImgSpanProcessor) obj;
        if (picwidth != other.picwidth)
            return false;
        return true;
    }

    
}
