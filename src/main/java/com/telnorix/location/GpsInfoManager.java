/*
 * Tracks device position through Android's LocationManager, with one listener for the GPS provider
 * and one for the network provider. start reports whether each provider is enabled, requests
 * updates every second from both, then passes on a cached fix if one is recent enough. After that,
 * each valid fix from either provider goes to GpsInfoListener. isGpsRun records whether updates
 * are requested, and pause and resume use it to stop or restart them. Set the listener before
 * start or resume, because the calls into it are not null-checked.
 */
package com.telnorix.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

public class GpsInfoManager implements IServiceManager {

    public static final String TAG = GpsInfoManager.class.getSimpleName();
    
    /**时间差30秒*/
    private static final int TIME_GAP = 1000 * 30;
    
    private Context context;

    /**
     * Indexes into mLocationListeners; the constructor's array order must match, with GPS at 0 and
     * network at 1.
     */
    private static final int LOCATION_INDEX_GPS = 0, LOCATION_INDEX_NETWORK = 1;
    private LocationListener[] mLocationListeners;
    private LocationManager mLocationManager = null;
    /**
     * Changed only through setLocation, which getLatLonInfo calls; listener fixes do not update
     * it.
     */
    private Location mLocation;

    public Location getLocation() {
        return mLocation;
    }

    private boolean m_gpsProvider;

    private boolean m_networkProvider;

    //gps启动
    private boolean isGpsRun = false;

    private GpsInfoListener mOnGpsInfoListener;

    public interface GpsInfoListener {
        void onGpsLoction(Location location);
        void onGpsStart();
        void onGpsProviderEnable(boolean isEnable);
        void onNetworkProviderEnable(boolean isEnable);
    }

    public GpsInfoManager(Context mContext) {
        super();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        this.context = mContext;
        mLocationListeners = new LocationListener[] {
                new LocationListener(LocationManager.GPS_PROVIDER),
                new LocationListener(LocationManager.NETWORK_PROVIDER)
            };
    }

    public boolean isGpsEnable(Context context) {
        // The non-short-circuit | queries both providers; the result is true if either is enabled.
        return isGpsProviderEnabled(context) | isNetWorkProviderEnabled(context);
    }

    public boolean isGpsProviderEnabled(Context context) {
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    
    /**
     * 网络定位是否可用
     */
    public boolean isNetWorkProviderEnabled(Context context) {
        return mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void setOnGpsInfoListener(GpsInfoListener mOnGpsInfoListener) {
        this.mOnGpsInfoListener = mOnGpsInfoListener;
    }

    public Location getLastKnownLocation(String provider) {
        return mLocationManager.getLastKnownLocation(provider);
    }
    
    public String getLatLonInfo() {
        // Stores the current listener fix unless it is exactly (0, 0).
        Location loaction = getCurrentLocation();
        if (loaction != null) {
            double lat = loaction.getLatitude();
            double lon = loaction.getLongitude();
            boolean hasLocation = !(lat == 0 && lon == 0);
            if (hasLocation) {
                setLocation(loaction);
            }
        }
        return null;
    }

    private Location getCurrentLocation() {
        Location location = null;
        // Listener order makes a valid GPS fix win over a network fix; null when neither listener
        // holds a valid fix.
        for (int i = 0; i < mLocationListeners.length; i++) {
            // 最后一次位置信息，如果实时位置信息不可用的备选
            location = mLocationListeners[i].currentLoction();
            if (location != null) {
                break;
            }
        }
        return location;
    }

    /** 获取位置信息 */
    private void startReceivingLocationUpdates() {
        if (mLocationManager != null) {
            try {
                // Asks for updates at least 1000 ms apart with a minimum distance of 0 m. A
                // missing permission or an absent provider is swallowed, so the network provider
                // below can still register.
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0,
                        mLocationListeners[LOCATION_INDEX_GPS]);
            } catch (SecurityException | IllegalArgumentException ex) {

            }

            try {
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0,
                        mLocationListeners[LOCATION_INDEX_NETWORK]);
            } catch (SecurityException | IllegalArgumentException ex) {
            }
        }
    }

    /**
     * 停止接受位置信息
     */
    public void stopReceivingLocationUpdates() {
        if (mLocationManager != null) {
            // Each listener is removed in its own try, so a failure on one does not skip the
            // other.
            for (int i = 0; i < mLocationListeners.length; i++) {
                try {
                    mLocationManager.removeUpdates(mLocationListeners[i]);
                } catch (Exception ex) {
                }
            }
        }
    }


    /**
     * 
     * @param location 位置信息
     */
    public void setLocation(Location location) {
        this.mLocation = location;
    }

    @Override
    public void start() {
        isGpsRun = true;
        this.m_gpsProvider = isGpsProviderEnabled(context);
        this.m_networkProvider = isNetWorkProviderEnabled(context);
        // Reports the provider state sampled now; later changes arrive through onProviderEnabled
        // and onProviderDisabled.
        mOnGpsInfoListener.onGpsProviderEnable(m_gpsProvider);
        mOnGpsInfoListener.onNetworkProviderEnable(m_networkProvider);
        startReceivingLocationUpdates();
        //检查最后一次位置信息
        checkHasRecently();
    }

    /**
     * 检查最后一次的位置信息
     */
    public void checkHasRecently(){
    	mOnGpsInfoListener.onGpsStart();
        //检查最后一次的位置信息
        Location location = getLastLocationValid();
        if (location!=null){
            mOnGpsInfoListener.onGpsLoction(location);
        }
    }
    
    /**
     * 获取最后一次的位置信息
     */
    public Location getLastLocationValid(){
        Location xlocation = getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // A cached fix counts only with non-zero coordinates and an age under 30 seconds. For
        // example, a GPS fix 45 s old is rejected and the network provider's cached fix is tried
        // instead.
        boolean valid = xlocation != null && checkLocationValid(xlocation) && (System.currentTimeMillis() - xlocation.getTime() < TIME_GAP);
        if (!valid) {
            xlocation = getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            valid = xlocation != null && checkLocationValid(xlocation) && (System.currentTimeMillis() - xlocation.getTime() < TIME_GAP);
            if (!valid) {
            	xlocation = null;
            }
        }
        return xlocation;
    }
    
    /**
     * 检查位置信息
     * @param location  位置对象
     * @return true 合法
     */
    public boolean checkLocationValid(Location location) {
		// Rejects only exactly (0, 0); a fix with a single zero coordinate passes.
		return location.getLatitude()!=0 || location.getLongitude()!=0;
	}

    /**
     * 内部类，位置信息监听器
     */
    private class LocationListener implements android.location.LocationListener {
        Location mLastLocation;
        boolean mValid = false;
        // 用户本地变量，记录的何种定位
        String mProvider;
        
        /**
         * 构造方法
         * @param provider provider
         */
        public LocationListener(String provider) {
            mProvider = provider;
            // Starts as an empty location; mValid stays false, so currentLoction returns null
            // until a real fix arrives.
            mLastLocation = new Location(mProvider);
        }

        @Override
        public void onLocationChanged(Location newLocation) {
            //对返回的位置信息进行合法性验证
            if (checkLocationValid(newLocation)){
                // set copies the new fix's fields into this listener's own Location object.
                mLastLocation.set(newLocation);
                mValid = true;
                mOnGpsInfoListener.onGpsLoction(newLocation);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (LocationManager.GPS_PROVIDER.equals(provider)) {
                mOnGpsInfoListener.onGpsProviderEnable(true);
            } else if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
                mOnGpsInfoListener.onNetworkProviderEnable(true);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (LocationManager.GPS_PROVIDER.equals(provider)) {
                mOnGpsInfoListener.onGpsProviderEnable(false);
            } else if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
                mOnGpsInfoListener.onNetworkProviderEnable(false);
            }
            // A disabled provider invalidates the stored fix, so currentLoction returns null until
            // the next valid update.
            mValid = false;
        }
        
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Only the two unavailable statuses clear validity; AVAILABLE leaves it unchanged
            // until the next fix sets it.
            switch (status) {
            case LocationProvider.OUT_OF_SERVICE:
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                mValid = false;
                break;
            }
        }

        /**
         * 获取最后的位置信息
         * @return location
         */
        public Location currentLoction() {
            if (mValid) {
                return mLastLocation;
            } else {
                return null;
            }
        }

    }

    @Override
    public void stop() {
        stopReceivingLocationUpdates();
        isGpsRun = false;
    }

    @Override
    public void pause() {
        // Only running updates are stopped; resume then calls start again, or if updates are still
        // running, only re-sends a recent cached fix.
        if (isGpsRun) {
            stop();
        }
    }

    @Override
    public void resume() {
        if (!isGpsRun) {
            start();
        } else {
            checkHasRecently();
        }
    }

    public boolean isGpsRun() {
        return isGpsRun;
    }

    public void setGpsRun(boolean isGpsRun) {
        // Changes only the flag; location updates stay registered or unregistered as they were.
        this.isGpsRun = isGpsRun;
    }
}
