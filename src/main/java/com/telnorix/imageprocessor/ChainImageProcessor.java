/*
 * Runs a sequence of processors in order, feeding each one's output bitmap to the next.
 */
package com.telnorix.imageprocessor;

import android.graphics.Bitmap;

public class ChainImageProcessor implements ImageProcessor {
    ImageProcessor[] mProcessors;
    public ChainImageProcessor(ImageProcessor... imageProcessors) {
        mProcessors = imageProcessors;
    }

    @Override
    public Bitmap processImage(Bitmap bitmap) {
        for (ImageProcessor processor: mProcessors) {
            bitmap = processor.processImage(bitmap);
            
        }
        return bitmap;
    }

    /**
     * The first processor decodes from the path and each later one gets the previous bitmap, but
     * if a step returns null the next one starts over from the path.
     */
    @Override
    public Bitmap processImage(String url) {
    	Bitmap bitmap = null;
        for (ImageProcessor processor: mProcessors) {
        	if(bitmap==null){
        		bitmap = processor.processImage(url);
        	}else{
        		bitmap = processor.processImage(bitmap);
        	}    
        }
        return bitmap;
    }
    
    /**
     * The key uses Object.hashCode, so it differs between instances even when they hold the same
     * processors.
     */
    @Override
    public String getCacheFileHash() {
        return new StringBuilder(String.valueOf(getClass().getSimpleName().hashCode()))
        .append("_")
        .append(hashCode()).toString();
        
    }
}
