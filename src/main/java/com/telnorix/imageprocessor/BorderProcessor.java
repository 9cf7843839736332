/*
 * Produces a fixed-size, framed thumbnail from an image file. It reads the JPEG EXIF rotation,
 * decodes a subsampled copy and scales it to cover the requested size. It then crops and rotates
 * the copy about the center and places it in a white frame with a gray outline, 12 pixels larger
 * each way. Only the path overload produces output; the Bitmap overload returns null.
 */
package com.telnorix.imageprocessor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;

public class BorderProcessor implements ImageProcessor {
	private int mWidth;
	private int mHeight;

	public BorderProcessor() {
	}

	public BorderProcessor(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
	
	@Override
	public Bitmap processImage(Bitmap bitmap) {
		return null;
	}

	@Override
	public Bitmap processImage(String url) {
		return cropBitmapThumb(url, mWidth, mHeight);
	}

	public Bitmap cropBitmapThumb(String url, int outWidth, int outHeight)
	{
	    Bitmap bmp = null;
	    try
	    {
	        if (TextUtils.isEmpty(url))
	        {
	            return null;
	        }

	        File file = new File(url);
	        if (!file.exists()) {
	            return null;
	        }

	        // Rotation is read first because sampling and scaling swap the output width and height
	        // when the image is turned 90 or 270 degrees.
	        int rotate = getJpgRotation(url);
	        BitmapFactory.Options opts = new BitmapFactory.Options(); 
	        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
	        opts.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(url,opts); 


	        //按原图大小判断长宽    
	        if(rotate%180 == 0) {
	            if ((opts.outWidth > outWidth) && (opts.outHeight > outHeight))  {
	            	int size1 = opts.outWidth / outWidth;
	            	int size2 = opts.outHeight / outHeight;
	            	// The smaller whole ratio keeps the sampled image at least as large as the
	            	// output on both sides; e.g. 4000x3000 into 200x100 gives 20 and 30, so 20. If
	            	// either side is already no larger, no subsampling occurs.
	            	opts.inSampleSize = (size1<size2 ? size1 : size2); 
	            } 
	        }else {
	            // For a quarter turn the stored width maps to the output height and vice versa.
	            if ((opts.outWidth > outHeight) && (opts.outHeight > outWidth))  {
	            	int size1 = opts.outWidth / outHeight;
	            	int size2 = opts.outHeight / outWidth;
	            	opts.inSampleSize = (size1<size2 ? size1 : size2); 
	            } 
	        }

	        opts.inJustDecodeBounds = false;
	        opts.inPreferredConfig = Bitmap.Config.RGB_565;
	        Bitmap mBitmap = BitmapFactory.decodeFile(url, opts);

	        if (mBitmap == null) {
	            return null;
	        }

	        float scale;
	        if(rotate%180 == 0) {
	            // The larger ratio makes the image cover the whole output, cropping the excess;
	            // e.g. a 200x150 decode into 100x100 takes 0.667 over 0.5, giving 133x100 with the
	            // sides trimmed.
	            float scaleW = (float)outWidth / mBitmap.getWidth();
	            float scaleH = (float)outHeight / mBitmap.getHeight();
	            scale = scaleW>scaleH?scaleW:scaleH; //要裁剪,所以用大的
	        } else {
	            float scaleW = (float)outWidth / mBitmap.getHeight();
	            float scaleH = (float)outHeight / mBitmap.getWidth();
	            scale = scaleW>scaleH?scaleW:scaleH; //要裁剪,所以用大的
	        }


	        Bitmap outBmp = Bitmap.createBitmap(outWidth,outHeight, Bitmap.Config.RGB_565); 
	        // These offsets center the unscaled bitmap on the output; in the example above dx=-50
	        // and dy=-25.
	        int  dx = (outWidth - mBitmap.getWidth()) / 2;
	        int  dy = (outHeight - mBitmap.getHeight()) / 2;
	        Matrix matrix = new Matrix();
	        matrix.postTranslate(dx,dy);
	        // Scaling and rotation both pivot on the output center, so the image stays centered
	        // and, for 90 or 270, its swapped sides line up with the output.
	        matrix.postScale(scale, scale, outWidth/2,outHeight/2);
	        matrix.postRotate(rotate,outWidth/2,outHeight/2);

	        Canvas canvas = new Canvas(outBmp);
	        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
	        canvas.drawBitmap(mBitmap,matrix,null);

	        // Same framing as BigPictureProcessor: 12 extra pixels, white fill, gray outline,
	        // image inset by 6.
	        bmp = Bitmap.createBitmap(outWidth+12, outHeight+12, Bitmap.Config.RGB_565);
	        Canvas scanvas = new Canvas(bmp);
	        Paint paint = new Paint(); 
	        int borderColor = 0xffcccccc;
	        int bkColor = 0xffffffff;

	        paint.setColor(borderColor);
	        paint.setStyle(Paint.Style.STROKE);
	        scanvas.drawColor(bkColor);
	        scanvas.drawRect(0,0,outWidth + 12 -1, outHeight +12 -1 , paint);
	        scanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
	        scanvas.drawBitmap(outBmp,null,new Rect(6,6,outWidth+6,outHeight+6), null);

	        outBmp.recycle();

	        return bmp;
	    }
	    catch (Exception e)
	    {
	        // Any failure while reading, decoding or drawing yields null rather than propagating.
	        return null;
	    }
	}

	/**
	 * Returns the clockwise degrees from the EXIF orientation tag. It returns 0 for null paths,
	 * names not ending in .jpg, .JPG or .dat, missing or unparsable tags, and every other
	 * orientation value, mirrored ones included.
	 */
	public int getJpgRotation(String img)
	{
        int ret = 0;
        if( img == null)
        {
            return ret;
        }

        //filename end with ".dat",it may be jpeg format.
        if( !(img.endsWith(".jpg") || img.endsWith(".JPG") || img.endsWith(".dat")))
        {
            return ret;
        }

        try
        {
        	ExifInterface exif = new ExifInterface(img);
            String r = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            if( r != null && r.length()>0)
            {
                int ori = Integer.parseInt(r);
                switch( ori )
                {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    ret = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    ret = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    ret = 270;
                    break;
                default:
                    ret = 0;
                    break;
                }
            }
        }
        catch(Exception e)
        {
            ret = 0;
        }
        return ret;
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
		BorderProcessor other = (BorderProcessor) obj;
		if (mHeight != other.mHeight)
			return false;
		if (mWidth != other.mWidth)
			return false;
		return true;
	}
}
