/*
 * Stand-in for the AMap location SDK's AMapLocationClientOption.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		/** GPS and network fixes both. */
		Hight_Accuracy
	}

	private boolean mOnceLocation;

	/** The client always asks both providers, as Hight_Accuracy does. */
	public void setLocationMode(AMapLocationMode mode) {
	}

	public void setOnceLocation(boolean onceLocation) {
		mOnceLocation = onceLocation;
	}

	public boolean isOnceLocation() {
		return mOnceLocation;
	}
}
