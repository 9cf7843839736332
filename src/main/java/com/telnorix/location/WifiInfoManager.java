/*
 * Gathers the Wi-Fi networks the device can see into a list of WifiInfo and hands it to a
 * registered listener. getWifiInfos puts the connected network first, then appends scan results,
 * skipping any whose BSSID equals the connected one. collectWifiInfo builds that list
 * synchronously and passes it to the OnWifiListener if one is set. The start, stop, pause and
 * resume hooks do nothing, so a list is produced only when collectWifiInfo or getWifiInfos is
 * called.
 */
package com.telnorix.location;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiInfoManager implements IServiceManager {

    private static final String TAG = "WifiInfoManager";

    private WifiManager mWifiManager;
    public OnWifiListener mOnWifiListener;

    public WifiInfoManager(Context context) {
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public List<WifiInfo> getWifiInfos() {

        List<WifiInfo> wifiList = null;
        if (!mWifiManager.isWifiEnabled()) { // 当前wifi没有打开
            // Disabled Wi-Fi yields the immutable empty list, so callers must not add to the
            // result in that case.
            wifiList = Collections.emptyList();
        } else {
            wifiList = new ArrayList<WifiInfo>();
            WifiInfo connectedWi = null;

            android.net.wifi.WifiInfo connectionInfo = mWifiManager.getConnectionInfo();

            if (connectionInfo != null) {
                connectedWi = new WifiInfo(connectionInfo);
                // A connection with an empty BSSID stays out of the list but is still the
                // comparison target in the loop below.
                if (!TextUtils.isEmpty(connectedWi.m_BSSID)) {
                    wifiList.add(connectedWi);
                }
            }

            List<ScanResult> scanResults = mWifiManager.getScanResults();
            for (ScanResult dr : scanResults) {
                WifiInfo wi = new WifiInfo(dr);
                // equals(null) is false, so with no connection every scan result is kept; scan
                // results that repeat one another are not merged.
                if (wi.equals(connectedWi)) {
                    // 剔除重复wifi
                    continue;
                }
                wifiList.add(wi);
            }
        }
        return wifiList;
    }

    public void collectWifiInfo() {
        List<WifiInfo> mWifiInfoArray = getWifiInfos();
        if (mOnWifiListener != null) {
            mOnWifiListener.onCollectWifiInfos(mWifiInfoArray);
        }
    }

    public interface OnWifiListener {
        public void onCollectWifiInfos(List<WifiInfo> mWifiInfoArray);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    public WifiManager getWifiManager() {
        return mWifiManager;
    }

    public void setOnWifiListener(OnWifiListener mOnWifiListener) {
        this.mOnWifiListener = mOnWifiListener;
    }

}
