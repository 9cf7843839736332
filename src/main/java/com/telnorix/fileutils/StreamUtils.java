/*
 * Reads an InputStream to its end as text or bytes, and closes streams while ignoring close
 * errors. Each read method closes the stream it receives in its finally block, so the caller
 * cannot reuse that stream afterwards. read decodes UTF-8 and drops line breaks, readStream
 * decodes with the platform default charset, and readStreamToByte returns the raw bytes.
 */
package com.telnorix.fileutils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class StreamUtils {

    public static void closeSilently(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Throwable t) {
            // do nothing
        }
    }

    /**
     * A null stream returns the fixed text "readStream is Null." instead of throwing.
     */
    public static String read(InputStream in) {
        if (in == null) {
            return "readStream is Null.";
        }
        InputStreamReader inSreamReader = null;
        BufferedReader bufReader = null;
        StringBuilder strBuf = new StringBuilder();
        try {
            inSreamReader = new InputStreamReader(in, "UTF-8");
            bufReader = new BufferedReader(inSreamReader);
            String line = null;
            // readLine strips line terminators, so "a\nb" comes back as "ab"; a decoding or I/O
            // failure returns whatever lines were appended before it.
            while ((line = bufReader.readLine()) != null) {
                strBuf.append(line);
            }
        } catch (UnsupportedEncodingException e) {
        } catch (IOException e) {
        } finally {
            closeSilently(bufReader);
            closeSilently(inSreamReader);
            closeSilently(in);
        }
        return strBuf.toString();
    }

    /**
     *
     * 从流中读取数据
     *
     * @param is 输入流.
     *
     * @return 得到的字符串.
     */
    public static String readStream(InputStream is) {
        ByteArrayOutputStream byteArrayOs = null;
        String result = "";
        try {
            byteArrayOs = new ByteArrayOutputStream();
            int redLen = 0;
            byte[] buffer = new byte[1024];
            // A null stream throws NullPointerException here, which the Exception catch absorbs,
            // so the method returns "".
            while ((redLen = is.read(buffer)) != -1) {
                byteArrayOs.write(buffer, 0, redLen);
            }
            is.close();
            byteArrayOs.close();
            result = new String(byteArrayOs.toByteArray());
        } catch (IOException e) {
        } catch (Exception e) {
        } finally {
            closeSilently(is);
            closeSilently(byteArrayOs);
        }
        return result;
    }

    /**
     *
     * 从流中读取数据
     *
     * @param inStream 输入流.
     *
     * @return 直接返回byte数组
     */
    public static byte[] readStreamToByte(InputStream inStream) {
        ByteArrayOutputStream bytesOut = null;
        try {
            byte[] buffer = new byte[1024];
            int len;
            bytesOut = new ByteArrayOutputStream();

            // On IOException the stack trace is printed and the bytes read before the failure are
            // still returned.
            while ((len = inStream.read(buffer)) != -1) {
                bytesOut.write(buffer, 0, len);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            closeSilently(bytesOut);
            closeSilently(inStream);
        }

        byte[] data = bytesOut.toByteArray();
        return data;
    }

}
