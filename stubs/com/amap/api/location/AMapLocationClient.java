/*
 * Stand-in for the AMap location SDK's AMapLocationClient: it hands on to Android's
 * LocationManager, asking the GPS and network providers for fixes.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class AMapLocationClient implements LocationListener {

	private final LocationManager mLocationManager;
	private AMapLocationListener mListener;
	private AMapLocationClientOption mOption = new AMapLocationClientOption();

	public AMapLocationClient(Context context) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocationListener(AMapLocationListener listener) {
		mListener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		mOption = option;
	}

	/**
	 * When neither provider is enabled, no callback ever comes, unlike the AMap SDK, which reports
	 * a failed fix to the listener as a location with an error code.
	 */
	public void startLocation() {
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (mLocationManager.isProviderEnabled(provider)) {
				mLocationManager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
			}
		}
	}

	public void onDestroy() {
		mLocationManager.removeUpdates(this);
		mListener = null;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (mOption.isOnceLocation()) {
			mLocationManager.removeUpdates(this);
		}
		if (mListener != null) {
			mListener.onLocationChanged(new AMapLocation(location));
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
