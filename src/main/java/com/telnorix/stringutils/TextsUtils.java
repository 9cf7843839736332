/*
 * Static string helpers with no shared state. They cover emptiness and digit checks, a
 * display-length count where characters above U+00FF weigh one unit and the rest half a unit,
 * splitting text by that count into pieces labelled "n/m)", MD5 hex digests, joining a Bundle into
 * a query string, and bracketed list text. arraysToBase64String writes such a list with each
 * element Base64-encoded and splitArrayBase64Str reads it back, while splitArrayStr reads plain
 * elements. Several methods treat whitespace-only text as empty because isEmpty trims.
 */
package com.telnorix.stringutils;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.codec.binary.Base64;

public class TextsUtils {
    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty, so "  " gives true.
        return (text == null) || (text.trim().length() == 0);
    }

    public static boolean isNumeric(String text) {
        boolean result = false;

        if (TextsUtils.isEmpty(text)) {
            return result;
        }

        int sz = text.length();
        for (int i = 0; i < sz; i++) {
            // Character.isDigit also accepts non-ASCII digits, while signs, points and spaces
            // fail, so "-1" and "1.5" give false.
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;

    }

    /**
     * 校验字符串长度(汉字为1个单位,英文字母为0.5个单位)
     */
    public static int chkStrLenth(String str) {
        if (TextsUtils.isEmpty(str))
            return 0;
        int strTotal = 0;
        String tempStr;
        int hanziTotal = 0;
        int zimuTotal = 0;

        int strLenth = str.length();

        for (int loci = 0; loci < strLenth; loci++) {
            tempStr = str.substring(loci, loci + 1);
            // Tested one char at a time, so a character outside the BMP is two chars above U+00FF
            // and counts as two units.
            if (tempStr.matches("[^\\x00-\\xff]")) { // 如果是汉字
                hanziTotal++;
            } else {
                zimuTotal++;
            }
        }

        strTotal += hanziTotal;
        // The half units are rounded up: "ab中c" has 1 full and 3 half units, giving 1 + (3 + 1) /
        // 2 = 3.
        if (zimuTotal % 2 != 0) {
            strTotal += (zimuTotal + 1) / 2;
        } else {
            strTotal += (zimuTotal) / 2;
        }
        return strTotal;

    }

    /**
     * 校验字符串长度(汉字为1个单位,英文字母为0.5个单位)
     */
    public static List<String> chkAndSplitStrLenth(String str, int maxSplit) {
        // maxSplit should exceed 2, because 2 units per piece are left for the "n/m)" prefix. For
        // example maxSplit 12 and 25 units give pieces of at most 10 units each, labelled "1/3)"
        // and so on.
        int mMaxLenth = maxSplit - 2;
        // 计算最大总数
        int mMaxSplit = (int) Math.ceil((chkStrLenth(str)) / (float) mMaxLenth);
        // The total m in each label comes from the whole-string count before any split, e.g.
        // maxSplit 5 and "abcdefgh" give ceil(4 / 3f) = 2.
        int splitIndex = 1;
        StringBuffer tempBuf = new StringBuffer();
        tempBuf.append(splitIndex + "/" + mMaxSplit);
        tempBuf.append(")");
        List<String> mIndexList = new ArrayList<String>();
        // An empty or whitespace-only string gives an empty list, with no labelled piece.
        if (TextsUtils.isEmpty(str))
            return mIndexList;
        int strTotal = 0;
        String tempStr;
        int hanziTotal = 0;
        int zimuTotal = 0;
        int strLenth = str.length();
        for (int loci = 0; loci < strLenth; loci++) {
            tempStr = str.substring(loci, loci + 1);
            if (tempStr.matches("[^\\x00-\\xff]")) { // 如果是汉字
                hanziTotal++;
            } else {
                zimuTotal++;
            }
            // The count is rebuilt from the running totals at every char, so half units round up:
            // with limit 3, "abcdefgh" reaches 4 at 'g', giving "1/2)abcdef" and "2/2)gh".
            strTotal = 0;
            strTotal += hanziTotal;
            if (zimuTotal % 2 != 0) {
                strTotal += (zimuTotal + 1) / 2;
            } else {
                strTotal += (zimuTotal) / 2;
            }
            // The char that takes the count past the limit starts the next piece, and the counters
            // restart there with that char counted.
            if (strTotal > mMaxLenth) {
                mIndexList.add(tempBuf.toString().trim());
                tempBuf = new StringBuffer();
                hanziTotal = tempStr.matches("[^\\x00-\\xff]") ? 1 : 0;
                zimuTotal = 1 - hanziTotal;
                splitIndex++;
                tempBuf.append(splitIndex + "/" + mMaxSplit);
                tempBuf.append(")");
                tempBuf.append(str.substring(loci, loci + 1));
                continue;
            }
            tempBuf.append(str.substring(loci, loci + 1));

        }
        // For non-empty input the last piece always holds at least one char; trim also strips
        // spaces at the end of each piece.
        mIndexList.add(tempBuf.toString().trim());
        return mIndexList;
    }

    /*
     * MD5
     */
    public static String md5(String string) {
        // Null or blank input yields null rather than a digest.
        if (string == null || string.trim().length() < 1) {
            return null;
        }
        try {
            return getMD5(string.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public static String getMD5(byte[] source) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuffer result = new StringBuffer();
            for (byte data : md.digest(source)) {
                // Masking before the shift turns the signed byte into 0..255, and each nibble is
                // written on its own so 0x0A becomes "0a"; the result is always 32 lowercase hex
                // digits.
                result.append(Integer.toHexString((0xf0 & data) >>> 4));
                result.append(Integer.toHexString((0x0f & data)));
            }
            return result.toString();
        } catch (Exception e) {
            // Any failure, such as a missing MD5 provider, is rethrown unchecked.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * 拼接请求参数, 格式为 key1=value1&key2=value2, isDecoder 为 true 时先对值做 URL 解码
     */
    public static String JointParam(Bundle parameters, boolean isDecoder) {
        if (parameters == null) {
            return "";
        }
        StringBuilder postParam = new StringBuilder();
        for (String key : parameters.keySet()) {
            if (isDecoder) {
                postParam.append(key + "=" + URLDecoder.decode(parameters.getString(key)));
            } else {
                // A null value is appended as the text "null" by string concatenation.
                postParam.append(key + "=" + parameters.getString(key));
            }
            postParam.append("&");
        }
        // Drops the '&' after the last pair; an empty Bundle leaves the builder empty and gives
        // "".
        if (postParam.length() > 0) {
            postParam.deleteCharAt(postParam.length() - 1);
        }
        return postParam.toString();
    }

    /**
     * 转字符串
     */
    public static String toString(Object[] array) {
        if (array == null) {
            return "null";
        }
        int iMax = array.length - 1;
        if (iMax == -1) {
            return "[]";
        }
        // Unlike Arrays.toString, elements are joined by "," with no space, e.g. {1, 2} gives
        // "[1,2]"; the capacity is only an initial size.
        StringBuilder sb = new StringBuilder(array.length * 7);
        sb.append('[');
        sb.append(array[0]);
        for (int i = 1; i < array.length; i++) {
            sb.append(",");
            sb.append(array[i]);
        }
        sb.append(']');
        return sb.toString();
    }

    public static String toSBCcase(String input) {

        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] != ' ' && c[i] < '\177') {
                if ((c[i] < '0' || c[i] > '9') && (c[i] < 'a' || c[i] > 'z') && (c[i] < 'A' || c[i] > 'Z')) {
                    char c1 = (char) (c[i] + 65248);
                }
            }
        }

        return new String(c);
    }

    /**
     * [3,6]
     * 
     * @param array
     * @return
     */
    public static String[] splitArrayStr(String array) {
        // This check uses android TextUtils, so whitespace-only input passes it and then fails the
        // bracket test.
        if (TextUtils.isEmpty(array)) {
            return null;
        }
        if (!array.startsWith("[") || !array.endsWith("]")) {
            return null;
        }
        // StringTokenizer skips empty tokens, so "[3,,6]" and "[3, 6]" both give {"3", "6"}, and
        // "[]" gives an empty array.
        String tempStr = array.substring(1, array.length() - 1);
        StringTokenizer st = new StringTokenizer(tempStr, ",");
        List<String> splitList = new ArrayList<String>();
        while (st.hasMoreElements()) {
            String temp = st.nextToken().trim();
            splitList.add(temp);
        }
        return splitList.toArray(new String[splitList.size()]);
    }

    /**
     * [IlogIyftgJ4=,IlogIyftgJ4=]
     * 
     * @param array
     * @return
     */
    public static String[] splitArrayBase64Str(String array) {
        if (TextUtils.isEmpty(array)) {
            return null;
        }
        if (!array.startsWith("[") || !array.endsWith("]")) {
            return null;
        }
        String tempStr = array.substring(1, array.length() - 1);
        StringTokenizer st = new StringTokenizer(tempStr, ",");
        List<String> splitList = new ArrayList<String>();
        while (st.hasMoreElements()) {
            // Tokens are decoded without trimming, and a token whose decoding throws becomes a
            // null entry.
            splitList.add(TextsUtils.decodeStr(st.nextToken()));
        }
        return splitList.toArray(new String[splitList.size()]);
    }

    /**
     * 数组转base64后的字符串
     */
    public static String arraysToBase64String(String[] strArray) {
        // A null or empty array gives "" rather than "[]", which splitArrayBase64Str turns into
        // null; the output uses Arrays.toString, so elements are separated by ", ".
        if (strArray != null && strArray.length > 0) {
            String[] temp64Str = new String[strArray.length];
            for (int i = 0; i < strArray.length; i++) {
                temp64Str[i] = TextsUtils.encodeStr(strArray[i]);
            }
            return Arrays.toString(temp64Str);
        }
        return "";
    }

    // Base64编码
    public static String encodeStr(String plainText) {
        String s = null;
        try {
            // Both conversions use the platform default charset; any exception, including the
            // NullPointerException from a null input, is swallowed and null is returned.
            byte[] b = plainText.getBytes();
            Base64 base64 = new Base64();
            b = base64.encode(b);
            s = new String(b);
        } catch (Exception e) {
        }
        return s;
    }

    // Base64解码
    public static String decodeStr(String encodeStr) {
        String s = null;
        try {
            // Mirrors encodeStr: default charset, and null on any exception.
            byte[] b = encodeStr.getBytes();
            Base64 base64 = new Base64();
            b = base64.decode(b);
            s = new String(b);
        } catch (Exception e) {
        }
        return s;
    }
}
