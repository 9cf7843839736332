/*
 * Gets one position fix from the AMap location SDK within a 60-second window. start arms a
 * one-second repeating timer and a continuous high-accuracy location client. Whichever ends first
 * calls stop and hands a result to the callback: the first non-null fix in onLocationChanged, or
 * the timer reaching zero, which sends whatever location is stored. In the last thirty seconds the
 * callback also receives each remaining second.
 */
package com.telnorix.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.telnorix.apputils.TimerImpl;

public class AMapLoc implements AMapLocationListener, IServiceManager {

	private final static String TAG = "AMapLoc";

	//用于间隔监听点，1秒钟
	private final static int TIME_STEP = 1000;

	/**
	 * 倒计时的总秒数，到点不再监听
	 */
	private final static int MAX_SECOND = 60;

	/**
	 * 监听的间隔
	 */
	private TimerImpl aTimerIml;

	private AMapLocationClient locationClient = null;

	private AMapLocationClientOption locationOption = null;

	//剩余秒数
	private int cutSecond = MAX_SECOND;

	/**
	 * 上下文对象
	 */
	private Context context;

	/**
	 * 最后一次的定位结果
	 */
	private AMapLocation aMapLocation;

	/**
	 * 位置信息回调接口
	 */
	public OnAMapLoctionListener mOnAMapLoctionListener;

	public interface OnAMapLoctionListener{
		void onResult(AMapLocation location);
		void onCountDown(int second);
	}
	
	private AMapLoc(){

	}

	public AMapLoc(Context context, OnAMapLoctionListener amapLoctionListener){
		this.context = context;
		this.mOnAMapLoctionListener = amapLoctionListener;
	}
	
	/**
	 * 采集位置信息
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// A null fix is ignored, so the countdown keeps running until a real fix or the timeout.
		if (aMapLocation != null) {
			this.aMapLocation = aMapLocation;
			this.stop();
			if (mOnAMapLoctionListener!=null){
				mOnAMapLoctionListener.onResult(aMapLocation);
			}
		}
	}

	@Override
	public void start() {
		// Each start counts down afresh.
		cutSecond = MAX_SECOND;
		aTimerIml = new TimerImpl(new TimerImpl.TimerEventListener() {
			@Override
			public void onTimer() {
				// The timer first fires one second after start, so cutSecond runs 59, 58, and so
				// on, and reaches 0 on the sixtieth tick, about a minute in.
				cutSecond -= 1;
				if (cutSecond == 0){
					if (mOnAMapLoctionListener != null) {
						mOnAMapLoctionListener.onResult(aMapLocation);
					}
					stop();
				}else{
					//倒计时
					if ((cutSecond <= 30) && mOnAMapLoctionListener!= null) {
						mOnAMapLoctionListener.onCountDown(cutSecond);
					}
				}
			}
		});

		aTimerIml.scheduleDelyAndRepeat(TIME_STEP, TIME_STEP);

		locationClient = new AMapLocationClient(context.getApplicationContext());
		//初始化定位参数
		locationOption = new AMapLocationClientOption();
		//设置定位模式为最高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置是否只定位一次,默认为false
		locationOption.setOnceLocation(false);
		locationClient.setLocationListener(this);
		//设置定位参数
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
	}

	@Override
	public void stop() {
		aTimerIml.cancel();
		if (null != locationClient) {
			// 销毁定位客户端
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	public void setOnAMapLoctionListener(OnAMapLoctionListener amapLoctionListener) {
		this.mOnAMapLoctionListener = amapLoctionListener;
	}

	public AMapLocation getaMapLocation() {
		return aMapLocation;
	}

	public void setaMapLocation(AMapLocation aMapLocation) {
		this.aMapLocation = aMapLocation;
	}
}
