/*
 * Detects shakes from the accelerometer and tells every registered listener; all state is static,
 * so the whole app shares one detector. start registers the sensor once and stop releases it,
 * while listeners can be added or removed at any time. Each reading adds its change from the
 * previous reading to a running total, and that total is judged once per time window.
 */
package com.dorviria.speakingclock;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

public class ShakeSensor {
	
	public interface OnShakeListener {
		public  void onShake();
	}
	
	private static ArrayList<OnShakeListener> listeners = new ArrayList<ShakeSensor.OnShakeListener>();
	
	private static SensorManager sensorManager = null;
	private static Sensor mSensor;

	private static int	mTotalShake;
	private static long	mLastTime;	
	private static long	mInterval;
	/**
	 * True during the window that follows a detected shake, when no new shake is reported.
	 */
	private static boolean mTimerFlag;
	
	/**
	 * Values from the previous reading; the first reading after the class loads is measured
	 * against zero.
	 */
	private  static float mPreSensorX = 0.0f;
	private static float mPreSensorY = 0.0f;
	private static float mPreSensorZ = 0.0f;
	
	static{
		sensorManager = null;
		mTotalShake = 0;
		mLastTime = 0;
		mInterval = 100;
		mTimerFlag = false;
	}
	
	static SensorEventListener sensorListener = new SensorEventListener() {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			
			// The int cast drops fractions, so an axis change below 1 adds nothing to the total.
			int deltX = (int) Math.abs(x - mPreSensorX);
			int deltY = (int) Math.abs(y - mPreSensorY);
			int deltZ = (int) Math.abs(z - mPreSensorZ);
			
			long currTime = System.currentTimeMillis();
			
			// Zero marks a new window, which starts at this reading's time.
			if (mLastTime == 0)
				mLastTime = currTime;

			mTotalShake += deltX;
			mTotalShake += deltY;
			mTotalShake += deltZ;
			
			// The window has closed; for example, changes of 30, 25 and 20 within 100 ms sum to
			// 75, which reaches 70 and fires the listeners.
			if (currTime - mLastTime > mInterval) {
				
				if (!mTimerFlag) {
					if (mTotalShake >= 70) {
						
						mTimerFlag = true;
						mInterval = 1000;//reset interval between two shakes
						
						// A copy, so a listener may remove itself while it is told.
						ArrayList<OnShakeListener> told = new ArrayList<OnShakeListener>(listeners);
						int len = told.size();
						for (int i=0; i< len; i++) {
							told.get(i).onShake();
						}
					}
				} else {
					// The 1000 ms window after a shake has ended, whatever movement it held, so
					// detection returns to 100 ms windows.
					mTimerFlag = false;
					mInterval = 100;
				}
				
				// Both counters reset so the next reading opens a fresh window.
				mLastTime = 0;
				mTotalShake = 0;
			}
			
			mPreSensorX = x;
			mPreSensorY = y;
			mPreSensorZ = z;
		}
	};
	
	public static void start(Context context) {
		// Registers only when not already running, so repeated calls add no second registration.
		if (sensorManager == null) {
			sensorManager = (SensorManager) context
					.getSystemService(Context.SENSOR_SERVICE);
			
			mSensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			
			sensorManager.registerListener(sensorListener, mSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
	
	public static void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
			// Clearing the manager lets a later start register again.
			sensorManager = null;
			mSensor = null;
		}
	}
	
	public static void addShakeListener(OnShakeListener l){
		
		// indexOf compares with equals, so an equal listener is stored only once.
		if(listeners.indexOf(l) == -1){
			listeners.add(l);
		}
	}
	
	public static void removeShakeListener(OnShakeListener l){
		
		int index = listeners.indexOf(l);
		
		if(index != -1){
			// Removes by index, dropping the single stored entry.
			listeners.remove(index);
		}
	}
}
