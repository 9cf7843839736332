/*
 * Carries one cell's identifiers and signal value through a Parcel. writeToParcel writes the six
 * fields in a fixed order, and CREATOR reads them back in that same order. The radio type travels
 * as its enum name and is turned back with valueOf.
 */
package com.telnorix.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnorix.location.CellInfoManager.RadioType;

/**
 * One cell tower as CellInfoManager reads it. createFromParcel reads the fields in
 * writeToParcel's order.
 */
public class CellIDInfo implements Parcelable {

	public int cellId;
	public String mobileCountryCode;
	public String mobileNetworkCode;
	public int locationAreaCode;
	public int signal_length;
	public RadioType radioType = RadioType.UNKNOWN;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cellId);
		dest.writeString(mobileCountryCode);
		dest.writeString(mobileNetworkCode);
		dest.writeInt(locationAreaCode);
		dest.writeInt(signal_length);
		// radioType must not be null here, since name() is called on it, and the name read back
		// must match a RadioType constant or valueOf throws.
		dest.writeString(radioType.name());
	}

	public static final Parcelable.Creator<CellIDInfo> CREATOR = new Creator<CellIDInfo>() {

		@Override
		public CellIDInfo createFromParcel(Parcel source) {
			CellIDInfo info = new CellIDInfo();
			info.cellId = source.readInt();
			info.mobileCountryCode = source.readString();
			info.mobileNetworkCode = source.readString();
			info.locationAreaCode = source.readInt();
			info.signal_length = source.readInt();
			info.radioType = RadioType.valueOf(source.readString());
			return info;
		}

		@Override
		public CellIDInfo[] newArray(int size) {
			return new CellIDInfo[size];
		}
	};
}
