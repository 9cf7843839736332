/*
 * Static helpers shared across the app: display metrics cached once per process by
 * initDisplayParams, scaling methods that read the cached density, a media store query for the
 * newest usable image, DES wrappers with a device-salted key, and a screen-on check. The scaling
 * methods and getters return zero until initDisplayParams has run with an Activity, because the
 * static fields start at zero and are only filled there. initDisplayParams also runs the
 * reflective lookup of the canvas bitmap limits, so getMaxBitmapWidth and getMaxBitmapHeight
 * depend on that same call.
 */
package com.telnorix.apputils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Canvas;
import android.os.Build;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.telnorix.stringutils.DesUtils;

import java.lang.reflect.Method;

public class AppUtils {
	
	private static final String TAG = AppUtils.class.getSimpleName();
	
	public static int mScreenWidth = 0;
	public static int mScreenHeigth = 0;
	public static int m_dpi = 0;
	public static float m_density = 0;
	private static boolean m_inited = false;
	
	private static int mMaxBitmapWidth = 0;
	private static int mMaxBitmapHeight = 0;
	
	public static void initDisplayParams(Activity activity) {
		// The flag is set before the metrics are read, so later calls do nothing even if they pass
		// a different Activity or the orientation has changed.
		if (!m_inited) {
			m_inited = true;
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			m_dpi = metrics.densityDpi;
		    mScreenWidth = metrics.widthPixels;
		    mScreenHeigth = metrics.heightPixels;
		    // Swaps the two values with arithmetic so width is always the shorter side; e.g.
		    // 1920x1080 becomes width 1080, height 1920.
		    if(mScreenWidth > mScreenHeigth) {
				mScreenWidth += mScreenHeigth;
				mScreenHeigth = mScreenWidth - mScreenHeigth;
				mScreenWidth = mScreenWidth - mScreenHeigth;
		    }
		    m_density = metrics.density;
		    
		    initCanvasMaxBitmapSize();
		}
	}
	
	public static int getScreenWidth() {
		return mScreenWidth;
	}
	
	public static int getScreenHeigh() {
		return mScreenHeigth;
	}
	
    public static int pxToDpi720P(int dimen) {
    	// Treats dimen as a pixel value designed for density 2.0; e.g. 100 at density 3.0 gives
    	// 100 / 2 * 3 = 150, truncated toward zero.
    	return (int)(dimen / 2.0f * m_density);
    }
    
    public static float pxToDpi720P(float dimen) {
    	return dimen / 2.0f * m_density;
    }
    
    public static int pxToDpi480P(int dimen) {
    	// Same as the 720P variant but with base density 1.5; e.g. 90 at density 2.0 gives 90 /
    	// 1.5 * 2 = 120.
    	return (int)(dimen / 1.5f * m_density);
    }
    
	/**
	 * 将按1.5倍密度设计的像素值换算为当前屏幕的实际像素值
	 * @param pxSrc
	 * @return
	 */
	public static int getRealPixel(int pxSrc) {
		// E.g. 30 at density 3.0 gives 30 * 3 / 1.5 = 60.
		return (int)(pxSrc * m_density / 1.5);
	}
	
	/**
	 * 获取对应Activity的SharedPrefrence名字
	 * @param context
	 * @param theClass
	 * @return
	 */
	public static String getPreferencesName(Context context, Class<?> theClass) {
		// The result is the package name, an underscore and the simple class name, e.g.
		// com.example_MainActivity, so two classes with the same simple name share one name.
		StringBuffer loclPath = new StringBuffer();
		loclPath.append(context.getPackageName());
		loclPath.append("_");
		loclPath.append(theClass.getSimpleName());
		String prefName = loclPath.toString();
		return prefName;
	}
	
	/**
	 * 查找最近一张图片
	 * @param activity
	 * @return
	 */
    public static String getLatestCameraPicture(Activity activity) {
    	String lasImageFIle = null;
        String[] columns = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_TAKEN,
                "date_added",
                "mime_type"
            };
        Cursor cursor = null;
        try {
			ContentResolver cr = activity.getContentResolver();
			if (cr != null) {
				// Rows come newest first by DATE_TAKEN, so the first row that passes the checks
				// below is the latest picture.
				cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.Media.DATE_TAKEN + " " + "DESC");
			} 
		} catch (SQLiteException e) {
        }
        
        // A failed query leaves cursor null, and an empty result fails moveToFirst; both cases
        // return null.
        if (cursor != null && cursor.moveToFirst()) {
        	int[] columnsIndex = new int[columns.length];
            for (int i = 0; i < columns.length; i++) {
            	columnsIndex[i] = cursor.getColumnIndex(columns[i]);
            }
            
            do {
                String image = cursor.getString(columnsIndex[0]);
                String folder = cursor.getString(columnsIndex[1]);
                Long fileSize = cursor.getLong(columnsIndex[4]);
                
                // When the bucket name is missing, the parent directory name is taken from the
                // path; e.g. /sdcard/DCIM/a.jpg yields DCIM. A path with a single slash, such as
                // /a.jpg, leaves folder null, and the row is skipped.
                if (folder == null && image != null) {
                    int pos2 = image.lastIndexOf('/');
                    int pos1 = -1;
                    if(pos2 != -1){
                        pos1 = image.lastIndexOf('/', pos2 - 1);
                    }
                    if (pos1 != -1 && pos2 != -1 && pos1 < pos2) {
                        folder = image.substring(pos1 + 1, pos2);
                    }
                }
                // Rows with zero size are skipped; the loop stops at the first row that passes.
                if (folder != null && image != null && fileSize > 0L) {
                	lasImageFIle = image;
                	break;
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return lasImageFIle;
    }
    
    /**
     * 根据key加密传入的字符串
     * @param key
     * @param str
     * @return
     */
    public static String encryptString(String key, String str) {
    	String desKey = key;
    	// The key gets the fingerprint's hash as a suffix, so text encrypted here only decrypts
    	// where the fingerprint matches; decryptString must derive its key in exactly the same
    	// way.
    	if (!TextUtils.isEmpty(Build.FINGERPRINT)) {
    		desKey = key + Build.FINGERPRINT.hashCode();
    	}
    	DesUtils desUtils = new DesUtils(desKey);
        return desUtils.encrypt(str);
    }
    
    /**
     * 根据key解密传入的字符串
     * @param key
     * @param str
     * @return
     */
    public static String decryptString(String key, String str) {
    	String desKey = key;
    	if (!TextUtils.isEmpty(Build.FINGERPRINT)) {
    		desKey = key + Build.FINGERPRINT.hashCode();
    	}
    	DesUtils desUtils = new DesUtils(desKey);
        return desUtils.decrypt(str);
    }
    
    /**
     * 判断屏幕是否点亮状态
     * @param context
     * @return
     */
    public static boolean isScreenOn(Context context) {
    	PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);  
        return pm.isScreenOn();  
    }
    
    /**硬件加速后Bitmap大小有限制，通过反射读取Canvas支持的最大值*/
    private static void initCanvasMaxBitmapSize() {
    	// Both limits stay 0 if reflection fails; the fields are assigned together after both
    	// calls, so a failure on the second call leaves both unset.
    	int w = 0, h = 0;
    	Canvas canvas = new Canvas();
		try {
			Method getMaximumBitmapHeight = Canvas.class.getMethod("getMaximumBitmapHeight");
			Method getMaximumBitmapWidth = Canvas.class.getMethod("getMaximumBitmapWidth");
			
			if (getMaximumBitmapHeight != null) {
				Object objh = getMaximumBitmapHeight.invoke(canvas);
				if (objh != null) {
					h = (Integer)objh;
				}
			}
			
			if (getMaximumBitmapWidth != null) {
				Object objw = getMaximumBitmapWidth.invoke(canvas);
				if (objw != null) {
					w = (Integer)objw;
				}
			}
			
			mMaxBitmapWidth = w;
			mMaxBitmapHeight = h;
		} catch (Exception e) {
		}
    }
    
    public static int getMaxBitmapWidth() {
    	return mMaxBitmapWidth;
    }
    
    public static int getMaxBitmapHeight() {
    	return mMaxBitmapHeight;
    }
}
