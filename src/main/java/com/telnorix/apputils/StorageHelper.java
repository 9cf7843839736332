package com.telnorix.apputils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageHelper {

  // External storage is not available
  public static final float NO_STORAGE_ERROR = -1.0f;
  // Unable to open a stat() operation on the filesystem mounted
  // at the SD card's mountpoint
  public static final float CANNOT_STAT_ERROR = -2.0f;

  /**
   * Calculates the space remaining for the external filesystem (SD card)
   * 
   * @return space remaining (in MB)
   */
  public static float calculateExternalRemaining() {
	  
    float freeFloat = NO_STORAGE_ERROR;
    
    try {
      if (hasExternalStorage()) {
    	String sdcard = Environment.getExternalStorageDirectory().toString();
        StatFs sdStats = new StatFs(sdcard);
        float remaining = (float) sdStats.getAvailableBlocks() * sdStats.getBlockSize();
        freeFloat = remaining / (1024 * 1024);
      } 
    } catch (Exception e) {
      freeFloat = CANNOT_STAT_ERROR;
    }
    return freeFloat;
  }
  
  public static boolean getStorageState() {
	  String stage = Environment.getExternalStorageState();
	  return !stage.equals(Environment.MEDIA_UNMOUNTED);
  }

  /**
   * Is external storage (SD card) available for use.
   * 
   * @return true if the SD card can be written to at this time
   */
  public static boolean hasExternalStorage() {
    return hasExternalStorage(true);
  }

  /**
   * Is external storage (SD card) available with at least read-only access.
   * 
   * @param requireWriteAccess
   *          indicate whether write access is required or not
   * @return true if the SD card is available with the required access
   */
  public static boolean hasExternalStorage(boolean requireWriteAccess) {
    // If we know we want to write, the check now
    String state = Environment.getExternalStorageState();
    boolean retval = false;
    if (Environment.MEDIA_MOUNTED.equals(state)) {
      if (requireWriteAccess) {
        retval = checkFsWritable();
      } else {
        retval = true;
      }
    } else if (!requireWriteAccess && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
      retval = true;
    }
    return retval;
  }

  /**
   * Helper for checking if its okay to write the SD card
   * 
   * @return true if the DCIM directory exists or can be created and is writable
   */
  private static boolean checkFsWritable() {
	String directoryName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
    File directory = new File(directoryName);
    if (!directory.isDirectory()) {
      if (!directory.mkdirs()) {
        return false;
      }
    }
    return directory.canWrite();
  }
  
// 判断外部存储是否可用
  public static boolean isExternalStorageWritable() {
      String state = Environment.getExternalStorageState();
      if (Environment.MEDIA_MOUNTED.equals(state)) {
          return true;
      }
      return false;
  }
  
// 判断是否有可以读取的存储空间
  public static boolean isExternalStorageReadable() {
      String state = Environment.getExternalStorageState();
      if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
          return true;
      }
      return false;
  }
}
