/*
 * Runs a background service that gathers cell towers, wifi scan results and gps and network
 * locations, and reports them, along with connectivity changes, through NETSTATE_BROADCAST intents
 * limited to this package. The broadcast receiver and the three info managers' listeners hand
 * their events to mLoadHandler as messages. Its single HandlerThread moves four InnerState fields
 * toward complete, and when all four are complete it builds a LocationInfo for a pending manual
 * request. mUiHandler then broadcasts that result from the main thread. The first wifi state event
 * starts an automatic round, and COMMAND_COLLECT_INFOS requests a manual one. A round may switch
 * wifi on for its scan and off again afterwards.
 */
package com.telnorix.location;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;

import com.telnorix.apputils.NetState;
import com.telnorix.apputils.NetState.NetType;
import com.telnorix.location.CellInfoManager.IspType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NetStateService extends Service {

	private static final String TAG = "NetStateService";
	/**
	 * command
	 */
	public static final String NETSTATE_BROADCAST = "netstatebroadcast";
	/**
	 * Read by onStartCommand: COMMAND_CLOSE_SERVICE stops the service and COMMAND_COLLECT_INFOS
	 * asks for a manual round.
	 */
	public static final String COMMAND_KEY = "command_key";
	public static final int COMMAND_CLOSE_SERVICE = 34;
	public static final int COMMAND_COLLECT_INFOS = 35;

	/**
	 * result
	 */
	public static final String RESULT_KEY = "result_key";
	/**
	 * Values sent under RESULT_KEY; each names the extra that carries the payload:
	 * RESULT_CONNECTIVITY with INFO_CONNECTIVITY_VALUE, RESULT_COLLECT_RESULT with
	 * INFO_COLLECT_RESULT, RESULT_GPS_RESULT with INFO_GPS_RESULT.
	 */
	public static final int RESULT_CONNECTIVITY = 85;
	public static final int RESULT_COLLECT_RESULT = 86;
	public static final int RESULT_SERVICE_FINISH = 96;
	public static final int RESULT_GPS_RESULT = 89;

	public static final String INFO_COLLECT_RESULT = "collect_result";
	public static final String INFO_CONNECTIVITY_VALUE = "connectivity_value";
	public static final String INFO_GPS_RESULT = "gps_result";
	
	/**
	 * collected sources: wifi, gps, network location, cell
	 */
	public static final int SYS_WIFI = 85;
	/**
	 * These travel as arg1 of MSG_COLLECT_FINISH_ONE; only SYS_GPS and SYS_AGPS change what the
	 * handler does, cancelling that source's timeout and forwarding a non-null Location.
	 */
	public static final int SYS_GPS = 86;
	public static final int SYS_AGPS = 87;
	public static final int SYS_CELL = 88;
	/**
	 * collect task types
	 */
	public static final int TASK_AUTO = 256;
	/**
	 * Kept in mTaskSet. A manual request that arrives during an automatic round joins that round
	 * instead of starting another, and only a round holding TASK_MANUAL broadcasts a result.
	 */
	public static final int TASK_MANUAL = 257;
	/**
	 * message
	 */
	private static final int MSG_START_SERVICE = 17;
	private static final int MSG_STOP_SERVICE = 18;
	private static final int MSG_START_COLLECT = 19;
	private static final int MSG_START_COLLECT_MANUAL = 23;
	private static final int MSG_COLLECT_FINISH_ONE = 24;
	private static final int MSG_CONNECTIVITY_CHAGE = 25;
	private static final int MSG_WIFI_STATE_CHAGE = 22;
	private static final int MSG_CHANGE_GPS_STATE_COMPLETE = 33;
	private static final int MSG_CHANGE_AGPS_STATE_COMPLETE = 34;

	private static final int MSG_WIFI_SCAN_RESULTS = 32;
	/**
	 * ui messages
	 */
	private static final int MSG_UI_CONNECTIVITY_VALUE = 35;
	private static final int MSG_UI_COLLECT_RESULT = 36;
	private static final int MSG_UI_GPS_RESULT = 37;

	private HandlerThread mLoadThread;
	private Handler mLoadHandler;
	private Handler mUiHandler;

	private CellInfoManager.IspType m_ispType;
	private boolean m_gpsProviderEnable;
	private boolean m_networkProviderEnable;
	/**
	 * timeouts: 15 seconds for gps, 10 seconds for network location
	 */
	public final static int delayMillis_gps = 15000; 
	/**
	 * A timeout is armed in onGpsStart, or when a provider is enabled after both were off; if no
	 * fix arrives in time, the source counts as complete with no location.
	 */
	public final static int delayMillis_agps = 10000;

	private NetStateReceiver receiver;
	/**
	 * Replaced only by non-empty results, so a round that finds no cells or no wifi networks
	 * reports the previous round's list.
	 */
	private List<CellIDInfo> m_cellInfosArray = new ArrayList<CellIDInfo>();
	private List<WifiInfo> m_wifiInfosArray = new ArrayList<WifiInfo>();

	/**
	 * Rebuilt by collectFinish each round: gps fix first, then network fix, and either is absent
	 * when its source timed out.
	 */
	private List<Location> m_locationInfoArray = new ArrayList<Location>();

	private CellInfoManager mCellInfoManager;
	private WifiInfoManager mWifiInfoManager;
	private GpsInfoManager mGpsInfoManager;	
	/**
	 * Each source goes from ready to complete; wifi opened just for the scan passes through
	 * waitOpen and waitClose first. A round ends only when all four are complete.
	 */
	private InnerState mWifiState;
	private InnerState mCellState;
	private InnerState mGpsState;
	private InnerState mAGpsState;

	public static enum InnerState {
		ready, running, complete, waitOpen, waitClose
	}

	private boolean mCurWifiIsOpen;
	/**
	 * False until the first wifi state message, which starts the automatic round instead of acting
	 * as a scan step.
	 */
	private boolean mWifiReceverInit = false;
	/**
	 * Refreshed on connectivity messages; collectFinish looks up the public IP only when this is
	 * wifi.
	 */
	private NetType m_netType = NetType.disconnected;
	private Set<Integer> mTaskSet;
	/**
	 * Marks wifi complete and lets the load thread run the completion check; an empty list keeps
	 * the earlier results.
	 */
	private WifiInfoManager.OnWifiListener mOnWiffInfoListener = new WifiInfoManager.OnWifiListener() {
		@Override
		public void onCollectWifiInfos(List<WifiInfo> wifiInfos) {
			mWifiState = InnerState.complete;
			if (wifiInfos.size() > 0)
				m_wifiInfosArray = wifiInfos;
			Message.obtain(mLoadHandler, MSG_COLLECT_FINISH_ONE, SYS_WIFI, -1)
					.sendToTarget();
		}
	};
	/**
	 * Same pattern for cells; the ISP type is only stored.
	 */
	private CellInfoManager.OnCellListener mOnCellInfoListener = new CellInfoManager.OnCellListener() {
		@Override
		public void onGetIspType(IspType type) {
			m_ispType = type;
		}
		@Override
		public void onCollectCells(List<CellIDInfo> cellInfos) {
			mCellState = InnerState.complete;
			if (cellInfos.size() > 0)
				m_cellInfosArray = cellInfos;
			Message.obtain(mLoadHandler, MSG_COLLECT_FINISH_ONE, SYS_CELL, -1)
					.sendToTarget();
		}

	};

	private GpsInfoManager.GpsInfoListener mOnGpsInfoListener = new GpsInfoManager.GpsInfoListener()  {

		// Disabling ends the network-location wait at once. Enabling arms a fresh 10000 ms timeout
		// only when both providers were off before, because isGpsEnable still reads the old flags
		// here. For example, enabling network while gps is already on leaves the running wait
		// untouched.
		@Override
		public void onNetworkProviderEnable(boolean enAble) {
			if(!enAble)
			{
				mLoadHandler.removeMessages(MSG_CHANGE_AGPS_STATE_COMPLETE);
				mAGpsState = InnerState.complete;
				// A round that waits on this provider can finish now.
				Message.obtain(mLoadHandler, MSG_COLLECT_FINISH_ONE).sendToTarget();
			}
				
			
			if((!isGpsEnable()) && enAble)
			{
				mAGpsState = InnerState.ready;
				mLoadHandler.removeMessages(MSG_CHANGE_AGPS_STATE_COMPLETE);
				Message message=Message.obtain(mLoadHandler, MSG_CHANGE_AGPS_STATE_COMPLETE);
				mLoadHandler.sendMessageDelayed(message, delayMillis_agps);
			}
				
			// Updated last so the checks above see the previous value.
			m_networkProviderEnable = enAble;
		}

		// Same rules as the network provider, applied to the gps state with the 15000 ms timeout.
		@Override
		public void onGpsProviderEnable(boolean enAble) {
			if(!enAble)
			{
				mLoadHandler.removeMessages(MSG_CHANGE_GPS_STATE_COMPLETE);
				mGpsState = InnerState.complete;
				// arg1 is 0 here, which matches no SYS_ case, so the handler only runs the
				// completion check.
				Message.obtain(mLoadHandler, MSG_COLLECT_FINISH_ONE).sendToTarget();
			}
				

			if((!isGpsEnable()) && enAble)
			{
				mGpsState = InnerState.ready;
				mLoadHandler.removeMessages(MSG_CHANGE_GPS_STATE_COMPLETE);
				Message message=Message.obtain(mLoadHandler, MSG_CHANGE_GPS_STATE_COMPLETE);
				mLoadHandler.sendMessageDelayed(message, delayMillis_gps);				
			}
			m_gpsProviderEnable = enAble;

		}

		// Only fixes from the providers named gps and network count. Each one stores its fix,
		// completes its source and carries the Location to the load thread for broadcasting; null
		// and fixes from other providers are ignored.
		@Override
		public void onGpsLoction(Location location) {
			if(location == null) return;
			String provider = location.getProvider();
			if("gps".equals(provider))
			{
				mGpsState = InnerState.complete;
				m_gpsworkLocation = location;
				Message.obtain(mLoadHandler, MSG_COLLECT_FINISH_ONE, SYS_GPS, -1,location)
				.sendToTarget();
			}else if("network".equals(provider)){
				mAGpsState = InnerState.complete;
				m_networkLocation = location;
				Message.obtain(mLoadHandler, MSG_COLLECT_FINISH_ONE, SYS_AGPS, -1,location)
				.sendToTarget();
			}
		}

		// Clears the previous fixes and timeouts, then completes each source whose provider is off
		// and arms a timeout for each one that is on. Example: with gps on and network off, AGPS
		// is complete at once and a GPS timeout fires after 15000 ms unless a fix arrives first.
		@Override
		public void onGpsStart() {
			m_gpsworkLocation = null;
			m_networkLocation = null;

			mLoadHandler.removeMessages(MSG_CHANGE_GPS_STATE_COMPLETE);
			mLoadHandler.removeMessages(MSG_CHANGE_AGPS_STATE_COMPLETE);
			if(!isGpsEnable())
			{
				mGpsState = InnerState.complete;
				mAGpsState = InnerState.complete;
			}else if(m_gpsProviderEnable && m_networkProviderEnable)
			{
				Message gpsmsg=Message.obtain(mLoadHandler, MSG_CHANGE_GPS_STATE_COMPLETE);
				Message agpsmsg=Message.obtain(mLoadHandler, MSG_CHANGE_AGPS_STATE_COMPLETE);
				mLoadHandler.sendMessageDelayed(gpsmsg, delayMillis_gps);
				mLoadHandler.sendMessageDelayed(agpsmsg, delayMillis_agps);
			
			}else if(m_gpsProviderEnable)
			{
				mAGpsState = InnerState.complete;
				Message gpsmsg=Message.obtain(mLoadHandler, MSG_CHANGE_GPS_STATE_COMPLETE);
				mLoadHandler.sendMessageDelayed(gpsmsg, delayMillis_gps);
			}else{
				mGpsState = InnerState.complete;
				Message agpsmsg=Message.obtain(mLoadHandler, MSG_CHANGE_AGPS_STATE_COMPLETE);
				mLoadHandler.sendMessageDelayed(agpsmsg, delayMillis_agps);
			}	
		}
	};
	
	private Location m_gpsworkLocation;
	private Location m_networkLocation;

	/**
	 * Handles each message on mLoadThread one at a time, so the round's steps and finish checks
	 * never overlap.
	 */
	private Handler.Callback mLoadCallback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Sent once, from prepareLoadThread during onCreate.
			case MSG_START_SERVICE:
				registerReceiver();
				prepareSysManagerService();
				break;
			// Ends the whole process through stopThisServiceNow.
			case MSG_STOP_SERVICE:
				unregisterReceiver();
				stopThisServiceNow();
				break;
			case MSG_START_COLLECT:
				collectLocationInfo();
				break;
			case MSG_WIFI_STATE_CHAGE:
				boolean isWifiOpen = (Boolean) msg.obj;
				// WIFI_STATE_CHANGED is sticky, so the first delivery arrives right after
				// registration. It starts the automatic round, which reads whether wifi is on.
				if(!mWifiReceverInit){
					mWifiReceverInit = true;
					mTaskSet.add(TASK_AUTO);
					Message.obtain(mLoadHandler, MSG_START_COLLECT, TASK_AUTO).sendToTarget();
				}
				else {
					if(mWifiState == InnerState.waitOpen){
						// wifi was opened only for this scan: collect, then close it again
						// The scan's results are collected, and wifi closed, when they arrive.
						if(isWifiOpen) {
							mWifiInfoManager.getWifiManager().startScan();
						} 
					}else if(mWifiState == InnerState.waitClose && !isWifiOpen){
						mWifiState = InnerState.complete;
						Message.obtain(mLoadHandler, MSG_COLLECT_FINISH_ONE).sendToTarget();
					}
					
				}							
				break;

			// A repeat manual request while one is pending is dropped. If an automatic round is
			// running, no new round starts: the set becomes {TASK_AUTO, TASK_MANUAL} and
			// collectFinish broadcasts that round's data.
			case MSG_START_COLLECT_MANUAL:
				if(!mTaskSet.contains(TASK_MANUAL)) {
					mTaskSet.add(TASK_MANUAL);
					if(!mTaskSet.contains(TASK_AUTO)){
						Message.obtain(mLoadHandler, MSG_START_COLLECT, TASK_MANUAL).sendToTarget();					
					}
				}	
				break;
			case MSG_COLLECT_FINISH_ONE:
				switch (msg.arg1) {
					case SYS_WIFI:
						break;
					case SYS_GPS:
						// Cancel the pending timeout so it cannot later clear the fix just stored.
						mLoadHandler.removeMessages(MSG_CHANGE_GPS_STATE_COMPLETE);
						if(msg.obj != null)
							Message.obtain(mUiHandler, MSG_UI_GPS_RESULT, msg.obj).sendToTarget();
						break;
					case SYS_AGPS:
						mLoadHandler.removeMessages(MSG_CHANGE_AGPS_STATE_COMPLETE);
						if(msg.obj != null)
							Message.obtain(mUiHandler, MSG_UI_GPS_RESULT, msg.obj).sendToTarget();
						break;
					case SYS_CELL:
						break;
					default:
						break;
				}
				// Every finish message, whatever its source, rechecks all four states.
				checkCellectRescult();
				break;
			case MSG_WIFI_SCAN_RESULTS:
				if(mWifiInfoManager != null){
					// Read before collectWifiInfo, since the wifi listener sets mWifiState to
					// complete.
					boolean openedForScan = mWifiState == InnerState.waitOpen;
					mWifiInfoManager.collectWifiInfo();
					if(openedForScan) {
						// The round now waits for the disabled event before it counts wifi as
						// complete.
						mWifiState = InnerState.waitClose;
						mWifiInfoManager.getWifiManager().setWifiEnabled(false);
					}
				}
				break;
			case MSG_CHANGE_GPS_STATE_COMPLETE:
				// Timeout: the source counts as complete with no fix, and the null obj keeps
				// anything from being broadcast.
				mGpsState = InnerState.complete;
				m_gpsworkLocation = null;
				Message.obtain(mLoadHandler, MSG_COLLECT_FINISH_ONE, SYS_GPS,-1,null)
						.sendToTarget();
				break;
			case MSG_CHANGE_AGPS_STATE_COMPLETE:
				mAGpsState = InnerState.complete;
				m_networkLocation = null;
				Message.obtain(mLoadHandler, MSG_COLLECT_FINISH_ONE, SYS_AGPS,-1,null)
				.sendToTarget();
				break;
				
			case MSG_CONNECTIVITY_CHAGE:
				// Re-reads the network type on every connectivity event and every start command,
				// then broadcasts it.
				m_netType = NetState.getNetState(getApplicationContext());
				Message.obtain(mUiHandler, MSG_UI_CONNECTIVITY_VALUE, m_netType)
						.sendToTarget();
				break;
			}
			return true;
		}
	};


	/**
	 * UI call back
	 */
	private Handler.Callback mUiCallback = new Handler.Callback() {

		// Runs on the main looper and turns each result into a NETSTATE_BROADCAST limited to this
		// package by setPackage; receivers pick the extra by RESULT_KEY.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UI_CONNECTIVITY_VALUE:
				NetType nettype = (NetType) msg.obj;
				Intent broadIntent = new Intent(NETSTATE_BROADCAST);
				broadIntent.setPackage(getPackageName());
				broadIntent.putExtra(RESULT_KEY, RESULT_CONNECTIVITY);
				// The NetType is sent as its getValue() result, not as the enum.
				broadIntent.putExtra(INFO_CONNECTIVITY_VALUE, nettype.getValue());
				sendBroadcast(broadIntent);
				break;
			case MSG_UI_COLLECT_RESULT:
				LocationInfo locationInfo = (LocationInfo) msg.obj;
				Intent collectIntent = new Intent(NETSTATE_BROADCAST);
				collectIntent.setPackage(getPackageName());
				collectIntent.putExtra(RESULT_KEY, RESULT_COLLECT_RESULT);
				collectIntent.putExtra(INFO_COLLECT_RESULT, locationInfo);
				sendBroadcast(collectIntent);
				break;
			case MSG_UI_GPS_RESULT:
				Location location = (Location)msg.obj;
				Intent gpsIntent = new Intent(NETSTATE_BROADCAST);
				gpsIntent.setPackage(getPackageName());
				gpsIntent.putExtra(RESULT_KEY, RESULT_GPS_RESULT);
				gpsIntent.putExtra(INFO_GPS_RESULT, location);
				sendBroadcast(gpsIntent);
				break;
			}
			return true;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mTaskSet = new HashSet<Integer>();
		prepareLoadThread();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing extra gives -1, so only the connectivity refresh below runs.
		int command = intent != null ? intent.getIntExtra(COMMAND_KEY, -1) : -1;
		switch (command) {
		case COMMAND_CLOSE_SERVICE:
			sendStopServiceMsg();
			break;
		case COMMAND_COLLECT_INFOS:
			sendStartCollectMsg();
			break;
		}

		Message.obtain(mLoadHandler, MSG_CONNECTIVITY_CHAGE).sendToTarget();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// Stopped by the system rather than by the close command: release what the start took.
		unregisterReceiver();
		stopSysManagerService();
		mLoadThread.quit();
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns no binder; clients reach the service only through start intents and broadcasts.
		return null;
	}
	private void sendStartCollectMsg() {
		Message msg = Message.obtain(mLoadHandler, MSG_START_COLLECT_MANUAL);
		mLoadHandler.sendMessage(msg);
	}

	private void sendStopServiceMsg() {
		Message msg = Message.obtain(mLoadHandler, MSG_STOP_SERVICE);
		// Jumps ahead of queued collection messages so the stop runs next.
		mLoadHandler.sendMessageAtFrontOfQueue(msg);
	}

	/**
	 * Creates both handlers, so it must run before any message is sent. The UI handler uses the
	 * main looper, so broadcasts are sent from the main thread.
	 */
	public void prepareLoadThread() {
		mLoadThread = new HandlerThread(TAG);
		mLoadThread.start();
		mUiHandler = new Handler(Looper.getMainLooper(), mUiCallback);
		mLoadHandler = new Handler(mLoadThread.getLooper(), mLoadCallback);
		Message.obtain(mLoadHandler, MSG_START_SERVICE).sendToTarget();
	}

	/**
	 * One receiver instance is registered for all four actions, so a single unregister call
	 * removes them all.
	 */
	public void registerReceiver() {
		receiver = new NetStateReceiver();
		registerReceiver(receiver, new IntentFilter(
				WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		registerReceiver(receiver, new IntentFilter(
				WifiManager.WIFI_STATE_CHANGED_ACTION));
		registerReceiver(receiver, new IntentFilter(
				WifiManager.NETWORK_STATE_CHANGED_ACTION));
		registerReceiver(receiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Both the stop message and onDestroy call this; unregistering a receiver that is already
	 * removed throws IllegalArgumentException, which is swallowed here.
	 */
	public void unregisterReceiver() {
		try {
			if (receiver != null)
				unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
		}
	}

	/**
	 * Prepare  tools to collect Wifi、GPS、Cell info 
	 */
	public void prepareSysManagerService() {
		mWifiState = InnerState.ready;
		mCellState = InnerState.ready;
		mGpsState = InnerState.ready;

		mGpsInfoManager = new GpsInfoManager(this);
		mGpsInfoManager.setOnGpsInfoListener(mOnGpsInfoListener);
		mGpsInfoManager.start();
		
		mCellInfoManager = new CellInfoManager(this);
		mCellInfoManager.setOnCellListener(mOnCellInfoListener);
		mCellInfoManager.start();

		mWifiInfoManager = new WifiInfoManager(this);
		mWifiInfoManager.setOnWifiListener(mOnWiffInfoListener);
		mWifiInfoManager.start();
	}
	/**
	 * The null checks let onDestroy call this even if MSG_START_SERVICE was never handled.
	 */
	public void stopSysManagerService() {
		if (mGpsInfoManager != null) {
			mGpsInfoManager.stop();
		}
		if (mCellInfoManager != null) {
			mCellInfoManager.stop();
		}
		if (mWifiInfoManager != null) {
			mWifiInfoManager.stop();
		}

	}
	
	private boolean isGpsEnable()
	{
		// True if either provider is on.
		return (m_networkProviderEnable | m_gpsProviderEnable);
	}

	/**
	 * Starts collecting cell, gps/network location and wifi infos.
	 * If wifi is off it is switched on for the scan.
	 */
	public void collectLocationInfo() {
		
		// All four sources restart from ready, and each must reach complete again before
		// collectFinish runs.
		mWifiState = InnerState.ready;
		mGpsState = InnerState.ready;
		mAGpsState = InnerState.ready;
		mCellState = InnerState.ready;

		mCellInfoManager.collectCellInfo(); 
		mGpsInfoManager.resume();

		//Wifi, as it is now: the user may have switched it since the service started
		mCurWifiIsOpen = mWifiInfoManager.getWifiManager().isWifiEnabled();
		if (!mCurWifiIsOpen) {
			// waitOpen makes the next enabled event start a scan; the scan results then switch
			// wifi back off.
			mWifiState = InnerState.waitOpen;
			mWifiInfoManager.getWifiManager().setWifiEnabled(true);
		} else {
			mWifiState = InnerState.ready;
			mWifiInfoManager.getWifiManager().startScan();
		}

	}
	/**
	 * Only a pending manual request produces a broadcast LocationInfo. An automatic round just
	 * clears TASK_AUTO and pauses location updates.
	 */
	private void collectFinish()
	{
		LocationInfo locInfos = null;
		m_locationInfoArray.clear();
		// gps location first, then network location
		if(m_gpsworkLocation != null)
		{
			m_locationInfoArray.add(m_gpsworkLocation);
		}
		
		if(m_networkLocation != null)
		{
			m_locationInfoArray.add(m_networkLocation);		
		}
			
		if(mTaskSet.contains(TASK_MANUAL)){
			locInfos =  new LocationInfo(m_wifiInfosArray, m_locationInfoArray,
					m_cellInfosArray);
			locInfos.mLocalIpAddress = IpAddressUtils.getLocalIPAddress();
			// The public IP is looked up only on a wifi connection; otherwise mIpAddress keeps
			// whatever LocationInfo holds.
			if(m_netType == NetType.wifi){
				String ipAddress = IpAddressUtils.getNetIp();
				locInfos.mIpAddress = ipAddress;
			}
			Message.obtain(mUiHandler, MSG_UI_COLLECT_RESULT, locInfos).sendToTarget();
			mTaskSet.remove(TASK_MANUAL);
		}
		// Clearing TASK_AUTO lets later manual requests start rounds of their own.
		mTaskSet.remove(TASK_AUTO);
		
		mGpsInfoManager.pause();
	}
	/**
	 * Only the all-complete case finishes a round, so a source left in waitOpen or waitClose holds
	 * the round open.
	 */
	protected void checkCellectRescult() {
		if (mWifiState == InnerState.complete
				&& mCellState == InnerState.complete
				&& mGpsState == InnerState.complete
				&& mAGpsState == InnerState.complete) {
			collectFinish();
		}
	}

	/**
	 * Called on the load thread itself; after quitting the looper it ends the process with
	 * System.exit(0).
	 */
	public void stopThisServiceNow() {
		stopSysManagerService();
		mLoadThread.quit();
		stopSelf();
		System.exit(0);
	}

	/**
	 * monitor 
	 * android.net.wifi.WIFI_STATE_CHANGED  wifi state (enabled, disabled, ...)
	 * android.net.wifi.STATE_CHANGE         network state (connected, connecting, disconnected, ...)
	 * android.net.wifi.SCAN_RESULTS    wifi scan result
	 * android.net.conn.CONNECTIVITY_CHANGE   connectivity change
	 */
	public class NetStateReceiver extends BroadcastReceiver {
		/**
		 * Only forwards events to the load thread. Of the wifi states, only enabled and disabled
		 * are passed on, as true and false.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();


			if (WifiManager.WIFI_STATE_CHANGED_ACTION
					.equals(action)) {
				int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
						WifiManager.WIFI_STATE_UNKNOWN);

				switch (wifiState) {
				case WifiManager.WIFI_STATE_ENABLED:
					Message.obtain(mLoadHandler, MSG_WIFI_STATE_CHAGE, true).sendToTarget();
					break;
				case WifiManager.WIFI_STATE_DISABLED:
					Message.obtain(mLoadHandler, MSG_WIFI_STATE_CHAGE, false).sendToTarget();
					break;
				case WifiManager.WIFI_STATE_ENABLING:
			
					break;
				case WifiManager.WIFI_STATE_DISABLING:
					break;
				case WifiManager.WIFI_STATE_UNKNOWN:
					break;
				}
			} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION
					.equals(action)) {
				Parcelable parcelableExtra = intent
						.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (null != parcelableExtra) {
					NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
					State state = networkInfo.getState();
					switch (state) {
					case CONNECTED:
						break;
					case CONNECTING:
						break;
					case DISCONNECTED:
						break;
					case DISCONNECTING:
						break;
					case SUSPENDED:
						break;
					case UNKNOWN:
						break;
					default:
						break;

					}
				}
			} else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION
					.equals(action)) {
				Message.obtain(mLoadHandler, MSG_WIFI_SCAN_RESULTS).sendToTarget();
			} else if (ConnectivityManager.CONNECTIVITY_ACTION
					.equals(intent.getAction())) {
				NetworkInfo obj = (NetworkInfo) intent
						.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				Message.obtain(mLoadHandler, MSG_CONNECTIVITY_CHAGE, obj).sendToTarget();
			}

		}

	}
}
