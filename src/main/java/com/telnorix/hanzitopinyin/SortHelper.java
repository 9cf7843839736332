/*
 * Sorts lists and arrays in place with comparators: strings by pinyin index letter, camera sizes
 * by descending pixel area, and files newest first. The object sorts of Collections and Arrays are
 * stable, so elements with equal keys keep their input order.
 */
package com.telnorix.hanzitopinyin;

import android.hardware.Camera;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortHelper {

    /**
     * 中文按拼音排序.
     */
    public static void sortByPinYin(List<String> itemList) {

        if (itemList.size() > 1) {
            Collections.sort(itemList, new Comparator<String>() {
                // Only the first index letter is compared, so strings sharing an initial compare
                // equal and stay in input order, and "~" initials follow "Z".
                public int compare(String object1, String object2) {
                    String pinyin1 = PinYinOrder.getFirstPinYin(object1);
                    String pinyin2 = PinYinOrder.getFirstPinYin(object2);

                    if (!TextUtils.isEmpty(pinyin1) && !TextUtils.isEmpty(pinyin2)) {
                        return pinyin1.compareToIgnoreCase(pinyin2);
                    } else {
                        return 0;
                    }
                }
            });
        }
    }

    public static void sortByBig(List<Camera.Size> sizes) {
        if (sizes == null || sizes.size() < 2) {
            return;
        }
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size object1, Camera.Size object2) {
                // Area is height times width, so 1920x1080 = 2073600 ranks before 1280x720 =
                // 921600.
                int sizeOne = object1.height * object1.width;
                int sizeTwo = object2.height * object2.width;
                if (sizeOne > sizeTwo) {
                    return -1;
                } else if (sizeTwo == sizeOne) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }
    
    public static void sortByLastMoified(File[] itemList) {
        // 排序，按时间
        Arrays.sort(itemList, new CompratorFile());
    }

    public static class CompratorFile implements Comparator<File> {

        @Override
        public int compare(File f1, File f2) {
            // Taking the sign of the long difference puts newer files (larger timestamps) first
            // without narrowing the value to int.
            long diff = f1.lastModified() - f2.lastModified();
            if (diff > 0) {
                return -1;
            } else if (diff == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        public boolean equals(Object obj) {
            return true;
        }
    }
}
