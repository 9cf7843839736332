/*
 * Finds an IPv4 address for the device in two separate ways. getNetIp fetches a remote web page
 * over HTTP and takes the text inside the first pair of square brackets in the reply.
 * getLocalIPAddress walks the local network interfaces instead. The two methods share no state and
 * can be called in any order. Both catch their own exceptions and return a default string rather
 * than throwing.
 */
package com.telnorix.location;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

/**
 * 获取Ip地址
 */
public class IpAddressUtils {
    private static final String TAG = "IpAddressUtils";

    /**
     * 通过网络获取Ip地址
     */
    public static String getNetIp() {
        // Stays empty unless a 200 reply contains a bracketed value, so callers get "" after any
        // failure, timeout or unexpected reply.
        String ip = "";
        String chinaz = "http://iframe.ip138.com/ic.asp";

        StringBuilder inputLine = new StringBuilder();
        String read = "";
        URL url = null;
        HttpURLConnection urlConnection = null;
        BufferedReader in = null;
        InputStream inStream = null;
        try {
            url = new URL(chinaz);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Connect and read timeouts of 10 000 ms each limit how long the calling thread can
            // block.
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.connect(); // 建立连接
            // Any status other than 200 skips parsing and leaves ip empty.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inStream = urlConnection.getInputStream();
                in = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                while ((read = in.readLine()) != null) {
                    inputLine.append(read + "\n");
                }
                // 取第一对方括号中的内容 格式： [255.255.255.255]
                int start = inputLine.indexOf("[");
                if (start != -1) {
                    // Searching from start + 1 pairs the first '[' with the next ']'. For example,
                    // a reply of "x [abc] y" gives "abc", while a '[' with no closing bracket
                    // after it yields nothing.
                    int end = inputLine.indexOf("]", start + 1);
                    if (end != -1) {
                        ip = inputLine.substring(start + 1, end);
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            // Reader, stream and connection are each released in their own try, so one failing
            // close does not stop the others, and errors there are ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable e) {
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Throwable e) {
                }
            }
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Throwable e) {
                }
            }
        }
        return ip;
    }

    /**
     * Returns the host address of the first address that is both non-loopback and IPv4, in the
     * order the interfaces and their addresses are enumerated. IPv6 and loopback addresses are
     * skipped.
     */
    public static String getLocalIPAddress() {
        try {
            for (final Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (final Enumeration<InetAddress> interfaceAddress = networkInterface.getInetAddresses(); interfaceAddress.hasMoreElements(); ) {
                    final InetAddress ip = interfaceAddress.nextElement();
                    if (!ip.isLoopbackAddress() && (ip instanceof Inet4Address)) {
                        return ip.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached when no interface has a matching address or when the enumeration throws.
        return "null";
    }

}
