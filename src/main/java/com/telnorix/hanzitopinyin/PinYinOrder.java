/*
 * Builds lowercase pinyin keys from Chinese text for alphabetical ordering. getPinYin converts
 * text through a converter chosen by API level, and getTrimPinYin prefixes "~" when the key does
 * not start with a-z so it sorts after letters. getFirstPinYin reduces a string's first character
 * to one uppercase index letter or "~".
 */
package com.telnorix.hanzitopinyin;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.telnorix.apputils.OsVer;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class PinYinOrder {
    public static final String OTHER_LATTER = "~";

    /**
     * 得到中文的拼音.
     *
     * @param inputString
     *            输入要转换的中文.
     */
    public static String getPinYin(String inputString) {
        ArrayList<PinYinToken> handleStrList = new ArrayList<PinYinToken>();
        // API level 14 and above uses HanziToPinyinFour and older levels use HanziToPinyin; both
        // yield PinYinToken lists.
        if (OsVer.getSdkVer() >= 14) {
            handleStrList = HanziToPinyinFour.getInstance().get(inputString);
        } else {
            handleStrList = HanziToPinyin.getInstance().get(inputString);
        }

        StringBuilder sb = new StringBuilder();
        if (handleStrList != null && handleStrList.size() > 0) {
            for (PinYinToken token : handleStrList) {
                // type 2: token carries a pinyin target
                if (2 == token.type) {
                    sb.append(token.target);
                } else {
                    sb.append(token.source);
                }
            }
        }
        return sb.toString().toLowerCase();
    }

    /**
     * 得到中文的拼音,如果首字不是26个字母，则在前面加上"~"，目的是放到英文后面。
     *
     * @param inputString
     *            输入要转换的中文.
     */
    public static String getTrimPinYin(String inputString) {
        String strPinYin = getPinYin(inputString);
        if (strPinYin != null && strPinYin.trim().length() > 0) {
            String firstLetter = strPinYin.substring(0, 1);
            // 97 to 122 are 'a' to 'z', and '~' (126) sorts after them, so "123" becomes "~123";
            // empty or whitespace-only pinyin becomes "~".
            if ((firstLetter.charAt(0) > 122 || firstLetter.charAt(0) < 97)) {
                strPinYin = OTHER_LATTER + strPinYin;
            }
        } else {
            strPinYin = OTHER_LATTER;
        }

        return strPinYin;
    }

    @SuppressLint("DefaultLocale")
    public static String getFirstPinYin(String inputString) {
        String firstLetter = OTHER_LATTER;
        if (!TextUtils.isEmpty(inputString)) {
            // Only the first character is converted; a pinyin starting with "z" yields "Z", and a
            // digit yields "~".
            String fisrtChar = inputString.substring(0, 1);
            firstLetter = PinYinOrder.getTrimPinYin(fisrtChar);
            firstLetter = firstLetter.substring(0, 1).toUpperCase();
        }
        return firstLetter;
    }
}
