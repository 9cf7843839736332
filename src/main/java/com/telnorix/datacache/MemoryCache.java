/*
 * Keeps decoded bitmaps in memory under a byte budget, with a soft-reference tier for entries
 * pushed out. put and get keep linkedCache in least-recently-used order and mCurSize equal to the
 * summed getBitmapSizeInBytes of its entries. Whenever mCurSize rises, checkSize moves the oldest
 * entries into softRCache until the total fits. A get that finds only a live soft reference
 * promotes the bitmap back into linkedCache, which can in turn evict other entries.
 */
package com.telnorix.datacache;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一级内存缓存<br>
 * <p>
 * 可通过{@link #setLimit}设置缓存上限大小，默认最大为12M,不小于6M的图片不允许放入缓存。
 * </p>
 * 
 */
public class MemoryCache {

    private static final String TAG           = "MemoryCache";
    // 当前占用大小
    private long                mCurSize      = 0;

    /**
     * Ceiling that setLimit enforces; ITEMSIZE is the size at or above which put refuses a bitmap.
     */
    private final long MAXSIZE       = 12 * 1024 * 1024;
    private final long ITEMSIZE      = 6 * 1024 * 1024;
    private long       mLimitSize;

    /**
     * Access order (the true flag) plus remove-then-put on hits keeps the least recently used
     * entry first in iteration, which checkSize relies on.
     */
    private final Map<String, Bitmap>                linkedCache = Collections
            .synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
    private final HashMap<String, SoftReference<Bitmap>> softRCache  = new HashMap<String, SoftReference<Bitmap>>();

    public MemoryCache(Context context) {
        // Starts at a quarter of the VM's maximum heap; setLimit can later replace it, capped at
        // 12 MiB. The context argument is not used.
        mLimitSize = Runtime.getRuntime().maxMemory() / 4;
    }

    /**
     * 设置内存缓存上限,最大为12M
     * 
     * @param newLimit
     *            缓存上限
     */
    public void setLimit(long newLimit) {
        if (newLimit > MAXSIZE) {
            mLimitSize = MAXSIZE;
        } else {
            mLimitSize = newLimit;
        }
    }

    public void remove(String key) {
        Bitmap b = linkedCache.remove(key);
        if (b != null) {
            // Only strong entries are counted in mCurSize, so the soft tier needs no size
            // adjustment.
            mCurSize -= getBitmapSizeInBytes(b);
        }
        softRCache.remove(key);
    }

    /**
     * 获取一级缓存,可能为空
     * 
     * @param key
     *            图片的url
     */
    public Bitmap get(String key) {
        try {
            Bitmap b = linkedCache.get(key);
            if (b != null) {
                linkedCache.remove(key);
                linkedCache.put(key, b);
            } else {
                SoftReference<Bitmap> bRef = softRCache.get(key);
                if (bRef == null) {
                    b = null;
                } else {
                    b = bRef.get();
                    if (b == null) {
                        softRCache.remove(key);
                    } else {
                        // A still-live soft entry is promoted back into the strong tier and
                        // counted again, so checkSize may push other entries out.
                        linkedCache.put(key, b);
                        mCurSize += getBitmapSizeInBytes(b);
                        checkSize();
                    }
                }
            }
            return b;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * 将图片放入一级缓存,当图片不小于6M时不允许放入缓存。<br>
     * 判断大小时使用 {@link #getBitmapSizeInBytes(Bitmap)}函数获取
     * 
     * @param key
     *            图片的url
     * @param value
     *            图片的bitmap
     */
    public void put(String key, Bitmap value) {
        try {
            if (linkedCache.containsKey(key)) {
                // Replacing a key first subtracts the old bitmap's size; if the new bitmap is then
                // refused as too large, the key is left absent.
                mCurSize -= getBitmapSizeInBytes(linkedCache.get(key));
                linkedCache.remove(key);
            }
            long bmSize = getBitmapSizeInBytes(value);
            if (bmSize < ITEMSIZE) {
                linkedCache.put(key, value);
                mCurSize += bmSize;
                checkSize();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * 清空内存缓存
     */
    public void flush() {
        linkedCache.clear();
        softRCache.clear();
        mCurSize = 0;
    }

    /**
     * 清空软引用
     */
    public void flushSoftCache() {
        softRCache.clear();
    }

    // 超出上限时将最久未使用的图片移入软引用缓存
    private void checkSize() {

        // Example: limit 10 MiB holding entries of 4, 4 and 3 MiB (11 MiB): the oldest 4 MiB entry
        // moves to softRCache, leaving 7 MiB, and the loop stops.
        if (mCurSize > mLimitSize) {
            Iterator<Map.Entry<String, Bitmap>> iter = linkedCache.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Bitmap> entry = iter.next();
                softRCache.put(entry.getKey(), new SoftReference<Bitmap>(entry.getValue()));
                mCurSize -= getBitmapSizeInBytes(entry.getValue());
                iter.remove();
                // Stopping when one entry remains keeps the newest bitmap in memory even if it
                // alone exceeds the limit.
                if (mCurSize <= mLimitSize || linkedCache.size() == 1) {
                    break;
                }
            }
        }
    }

    /**
     * 获取Bitmap占用内存大小
     */
    public long getBitmapSizeInBytes(Bitmap bitmap) {
        final long size;
        if (bitmap == null) {
            size = 0;
        } else {
            // Bytes per row times row count; for example, a 100x100 ARGB_8888 bitmap usually has
            // 400-byte rows, giving 40,000 bytes.
            size = bitmap.getRowBytes() * bitmap.getHeight();
        }
        return size;
    }
}
