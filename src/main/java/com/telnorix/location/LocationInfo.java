/*
 * Bundles lists of Wi-Fi readings, cell readings and Android Location fixes with a local and a
 * public IP string, and carries them through a Parcel. writeToParcel and CREATOR must stay in
 * step. Each list is written as a count followed by that many parcelables, in the order Wi-Fi,
 * cell, location, then the local IP string and the public IP string. Both constructors leave the
 * three lists non-null, and writeToParcel relies on this when it calls size().
 */
package com.telnorix.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 用来存储位置信息：包含IP地址信息 wifiInfo信息 cell信息 其他位置信息
 */
public class LocationInfo implements Parcelable {
	/**
	 * Rebuilds an instance by reading the same sequence that writeToParcel produces. A count of
	 * zero leaves that list empty.
	 */
	public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
		@Override
		public LocationInfo createFromParcel(Parcel source) {
			LocationInfo info = new LocationInfo();
			int size = source.readInt();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					// Each element is read with its own class's loader so the nested parcelable
					// type can be resolved.
					WifiInfo info1 = source.readParcelable(WifiInfo.class
							.getClassLoader());
					info.wifiInfoArray.add(info1);
				}
			}

			size = source.readInt();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					CellIDInfo info1 = source.readParcelable(CellIDInfo.class
							.getClassLoader());
					info.cellInfoArray.add(info1);
				}
			}

			size = source.readInt();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					Location info1 = source.readParcelable(Location.class
							.getClassLoader());
					info.locationInfoArray.add(info1);
				}
			}

			// The two strings are read last, local before public, matching the write order.
			info.mLocalIpAddress = source.readString();
			info.mIpAddress = source.readString();
			return info;
		}

		@Override
		public LocationInfo[] newArray(int size) {
			return new LocationInfo[size];
		}
	};

	public List<WifiInfo> wifiInfoArray;
	public List<CellIDInfo> cellInfoArray;
	public List<Location> locationInfoArray;

	public String mLocalIpAddress;
	public String mIpAddress;

	public LocationInfo() {
		wifiInfoArray = new ArrayList<WifiInfo>();
		cellInfoArray = new ArrayList<CellIDInfo>();
		locationInfoArray = new ArrayList<Location>();
	}

	/**
	 * Null arguments are replaced by new empty lists, and non-null lists are stored as given. The
	 * parameters come in the order Wi-Fi, location, cell, unlike the field order. Both IP fields
	 * stay null.
	 */
	public LocationInfo(List<WifiInfo> wifiInfoArray,
			List<Location> locationInfoArray, List<CellIDInfo> cellinfoArray) {
		if (wifiInfoArray == null) {
			wifiInfoArray = new ArrayList<WifiInfo>();
		}
		if (cellinfoArray == null) {
			cellinfoArray = new ArrayList<CellIDInfo>();
		}
		if (locationInfoArray == null) {
			locationInfoArray = new ArrayList<Location>();
		}
		this.wifiInfoArray = wifiInfoArray;
		this.cellInfoArray = cellinfoArray;
		this.locationInfoArray = locationInfoArray;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Both branches write the count, so an empty list becomes a single 0. Two Wi-Fi entries,
		// for example, are written as 2 followed by two parcelables.
		if (wifiInfoArray.size() > 0) {
			dest.writeInt(wifiInfoArray.size());
			for (WifiInfo info : wifiInfoArray) {
				dest.writeParcelable(info, flags);
			}
		} else {
			dest.writeInt(0);
		}

		if (cellInfoArray.size() > 0) {
			dest.writeInt(cellInfoArray.size());
			for (CellIDInfo info : cellInfoArray) {
				dest.writeParcelable(info, flags);
			}
		} else {
			dest.writeInt(0);
		}

		if (locationInfoArray.size() > 0) {
			dest.writeInt(locationInfoArray.size());
			for (Location info : locationInfoArray) {
				dest.writeParcelable(info, flags);
			}
		} else {
			dest.writeInt(0);
		}

		// Either string may be null, and Parcel.readString returns null for it on the reading
		// side.
		dest.writeString(mLocalIpAddress);
		dest.writeString(mIpAddress);

	}

	@Override
	public String toString() {
		// Separates the fields with blank lines, and each list prints through its elements'
		// toString.
		return "LocationInfo [\n\n\nwifiInfoArray=" + wifiInfoArray
				+ "\n\n\n, cellInfoArray=" + cellInfoArray
				+ ", \n\n\nlocationInfoArray=" + locationInfoArray
				+ "\n\n\n, mLocalIpAddress=" + mLocalIpAddress
				+ "\n\n\n, mIpAddress=" + mIpAddress + "]";
	}

}
