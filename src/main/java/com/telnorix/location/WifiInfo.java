/*
 * Carries one Wi-Fi access point's BSSID, SSID and signal level, filled either from a scan result
 * or from the current connection, and can cross process boundaries as a Parcelable. Identity rests
 * on the BSSID alone: equals and hashCode ignore the name and the signal, which is what lets
 * WifiInfoManager drop a scan entry that repeats the connected network. writeToParcel and CREATOR
 * must handle the fields in the same order.
 */
package com.telnorix.location;

import android.net.wifi.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfo implements Parcelable {
    public String m_BSSID; // AP的MAC地址
    public String m_SSID; // wifi名称

    /**
     * Filled from ScanResult.level or getRssi(), both in dBm; two entries with different levels
     * but the same BSSID are still equal.
     */
    public int m_dBm; // 信号强度

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by CREATOR, which then sets each field itself.
     */
    public WifiInfo() {

    }

    public WifiInfo(ScanResult dr) {
        this.m_BSSID = dr.BSSID;
        this.m_SSID = dr.SSID;
        this.m_dBm = dr.level;
    }

    public WifiInfo(android.net.wifi.WifiInfo wi) {
        this.m_BSSID = wi.getBSSID();
        this.m_SSID = wi.getSSID();
        this.m_dBm = wi.getRssi();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null BSSID hashes to 31 * 1 + 0 = 31; as in equals, no other field enters the hash.
        result = prime * result + ((m_BSSID == null) ? 0 : m_BSSID.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // WifiInfo.
        if (getClass() != obj.getClass())
            return false;
        WifiInfo other = (WifiInfo) obj;
        if (m_BSSID == null) {
            if (other.m_BSSID != null)
                return false;
        } else if (!m_BSSID.equals(other.m_BSSID))
            return false;
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(m_BSSID);
        dest.writeString(m_SSID);
        dest.writeInt(m_dBm);
    }

    public static final Parcelable.Creator<WifiInfo> CREATOR = new Creator<WifiInfo>() {

        @Override
        public WifiInfo[] newArray(int size) {

            return new WifiInfo[size];
        }

        @Override
        public WifiInfo createFromParcel(Parcel source) {
            WifiInfo wi = new WifiInfo();
            // Reads BSSID, SSID, then level, the order writeToParcel writes them; changing one
            // side without the other mixes up the fields.
            wi.m_BSSID = source.readString();
            wi.m_SSID = source.readString();
            wi.m_dBm = source.readInt();

            return wi;
        }
    };

    @Override
    public String toString() {
        return "WifiInfo [m_BSSID=" + m_BSSID + ", m_SSID=" + m_SSID + ", m_dBm=" + m_dBm + "]";
    }

}
