/*
 * Lifecycle contract implemented by AMapLoc, CellInfoManager and GpsInfoManager.
 */
package com.telnorix.location;

/**
 * service 相关状态回调信息
 */
public interface IServiceManager {

	void start();

	void stop();

	void pause();
	
	void resume();
}
