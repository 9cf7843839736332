/*
 * Classifies the active connection through ConnectivityManager into a NetType, checking in order:
 * connected, wifi, then mobile subtype 2G, 3G or otherwise 4G. checkNetworkProxy uses that
 * classification to set process-wide HTTP proxy properties in the 2G wap case, and
 * clearNetworkProxy removes them only after a set has happened; the flag between them stays true
 * once set. A separate probe opens an HTTP connection to test whether a given URL is reachable.
 */
package com.telnorix.apputils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

public class NetState {
	
    public static enum NetType {
        wifi("wifi"), 
        /**
         * valueBy matches the stored strings, so this constant is found by "moblie2G_cnwap", not
         * by the spelling of its name.
         */
        mobile2G_cnwap("moblie2G_cnwap"), 
        mobile2G_cnnet("mobile2G_cnnet"),
        mobile3G("mobile3G"),
        mobile4G("mobile4G"),
        mobile("mobile"),
        disconnected("disconnected");
        
        
        /**
         * Linear search over the stored strings; an unknown or null value yields disconnected.
         */
        public static NetType valueBy(String value) {
            for(NetType type : values()) {
            	if(type.getValue().equals(value)) {
            		return type;
            	}
            }
            return NetType.disconnected;
        }
        
        private String value;

        NetType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
    
    private static boolean hasSetProxy = false;
	
	/**
	 * Each helper queries ConnectivityManager again, so the state can change between the checks of
	 * a single call.
	 */
	public static NetType getNetState(Context context){
		 
		if(!isNetworkEnable(context)){
			return NetType.disconnected;
		}
		
		if(isWifiEnable(context)){
			return NetType.wifi;
		}
		
		// Any connected mobile subtype not listed as 2G or 3G, including unknown ones, is reported
		// as 4G.
		if(isMobile(context)) {
			if(isMobile2G(context)){
				return isMoblieCnwap(context) ? NetType.mobile2G_cnwap : NetType.mobile2G_cnnet;
			} else if(isMobile3G(context)) {
				return NetType.mobile3G;
			} else {
				return NetType.mobile4G;
			}
		}
		
		// Any other connected type that is neither wifi nor mobile is reported as wifi.
		return NetType.wifi;
	}
	    
    public static boolean isWifiEnable(Context context) {
    	boolean isEnable = false;
    	
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connectivityManager) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // The active network itself must be wifi and connected; a wifi network that is not the
            // active one does not count.
            if (null != networkInfo && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()) {
            	isEnable = true;
            }
        }
        
        return isEnable;
    }
    
    /**
     * 判断是否有网络连接,检查是否联网有三个步骤:<br>
     * <li>1.是否存在ConnectivityManager实例</li><br>
     * <li>2.是否存在ActiveNetworkInfo实例</li><br>
     * <li>3.ActiveNetworkInfo实例是否有效以及是否连接上网络</li><br>
     * 
     * @param context 上下文
     * @return true:网络连接 false:不存在
     */
    public static boolean isNetworkEnable(Context context) {
    	
        boolean netStatus = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connectivityManager) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // isAvailable and isConnected must both hold, so a network that is still connecting
            // counts as no connection.
            if (null != networkInfo && networkInfo.isAvailable() && networkInfo.isConnected()) {
                netStatus = true;
            }
        }
        return netStatus;
    }

    /**
     * 根据手机的网络类型确认是否是"3G"
     * 
     * @param context 上下文
     * @return boolean
     */
    public static boolean isMobile3G(Context context) {
    	
        boolean b = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        
        if (networkInfo == null) {
            b = false;
        } else {
            // The listed EVDO, HSPA-family, UMTS and eHRPD subtypes count as 3G; any other subtype
            // gives false.
            int networkType = networkInfo.getSubtype();
            switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                b = true;
                break;
            default:
                break;
            }
        }
        
        return b;
    }
    
    /**
     * 判断当前是否是已连接的移动网络
     * @param context
     * @return
     */
    public static boolean isMobile(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }
    
    /**
     * 根据手机的网络类型确认是否是"2G"
     * 
     * @param context 上下文
     * @return boolean
     */
    public static boolean isMobile2G(Context context) {
    	
        boolean b = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            b = false;
        } else {
            int networkType = networkInfo.getSubtype();
            
            // GPRS, EDGE, 1xRTT, CDMA and iDEN count as 2G; any other subtype gives false.
            switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                b = true;
                break;
            default:
                break;
            }
        }
        
        return b;
    }
    
    /**
     * 判断手机是通过cnwap还是cnnet上网
     * 
     * @param context
     * @return
     */
    private static boolean isMoblieCnwap(Context context) {
        // Defaults to true, so any connection whose extra info is absent or is not cmnet
        // (case-insensitive) counts as wap.
        boolean isCnwap = true;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (null != networkInfo) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && null != networkInfo.getExtraInfo() && networkInfo.getExtraInfo().equalsIgnoreCase("cmnet")) {
            	isCnwap = false;
            }
        }
        return isCnwap;
    }
    
    /**
     * 判断当前移动网络是否处于漫游状态
     * 
     * @param context 上下文
     * @return
     */
    public static boolean isNetworkRoaming(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isRoaming = false;
        
        if (connectivityManager != null) {
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Roaming is reported only while the active network is mobile; on wifi the result is
            // false even if the radio is roaming.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                if (telephonyManager != null && telephonyManager.isNetworkRoaming()) {
                	isRoaming = true;
                }
            }
        }
        
        return isRoaming;
    }
        
    public static boolean isConnectedNetwork(String siteUrl) {
    	
    	boolean isEnable = false;
    	
        HttpURLConnection urlc = null;
        URL url = null;
        
        try {
            url = new URL(siteUrl);
            urlc = (HttpURLConnection) url.openConnection();
            // Ten-second connect timeout; success means only that the connection opened, and no
            // response status is read. Any IOException, including a timeout or a malformed URL,
            // gives false.
            urlc.setConnectTimeout(10 * 1000);
            urlc.connect();
            isEnable = true;
        } catch (IOException e) {  
        } finally {
        	if (urlc != null) {
				urlc.disconnect();
			}
		}
        
        return isEnable;
    }
    
    public static void checkNetworkProxy(Context context) {
    	// Goes through getNetState, so the proxy is set only on a 2G connection classified as wap.
    	if (NetType.mobile2G_cnwap == getNetState(context)) {
			// 需要代理
			int proxyPort = Proxy.getPort(context);
			String proxyHost = Proxy.getHost(context);
			
			Properties prop = System.getProperties();
			// A port of -1 or an empty host means there is no APN proxy, and nothing is set or
			// flagged.
			if(proxyPort != -1 && !TextUtils.isEmpty(proxyHost)) {
				hasSetProxy = true;
				// These system properties apply to every later HttpURLConnection in the process
				// until clearNetworkProxy removes them.
				prop.setProperty("http.proxyHost", proxyHost);
				prop.setProperty("http.proxyPort", Integer.toString(proxyPort));
				prop.setProperty("http.proxyUser", "www");
				prop.setProperty("http.proxyPassword", "www");
			}
		}
    }
    
    public static void clearNetworkProxy(Context context) {
    	// hasSetProxy stays true after clearing, so later calls remove the properties again.
    	if (hasSetProxy) {
    		Properties prop = System.getProperties();
    		prop.remove("http.proxyHost");
    		prop.remove("http.proxyPort");
    		prop.remove("http.proxyUser");
    		prop.remove("http.proxyPassword");
    	}
    }
}
