/*
 * Turns a bitmap, or a file decoded from a path, into the result of ImageUtils.makeCircleBmp at a
 * fixed size.
 */
package com.telnorix.imageprocessor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CircleProcessor implements ImageProcessor {
    
    private int size;
    
    public CircleProcessor(int size) {
        this.size = size;    
    }
    
    @Override
    public Bitmap processImage(Bitmap bmp) {
        return ImageUtils.makeCircleBmp(bmp, size);
    }

    @Override
    public Bitmap processImage(String url) {
        // A failed decode gives null, which is passed straight on to makeCircleBmp.
        return processImage(BitmapFactory.decodeFile(url));
    }
    
    /**
     * The key is the class name hash, an underscore and hashCode; size 100 gives 31+100=131, so
     * processors with equal sizes share cached files.
     */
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
        result = prime * result + size;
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
        CircleProcessor other = (CircleProcessor) obj;
        if (size != other.size)
            return false;
        return true;
    }

    
}
