/*
 * Registers a receiver for screen-on and screen-off broadcasts when the service is created, and
 * forwards each received action to SpeechService as a start command that carries
 * COMMAND_SCREEN_STATE_RECEIVER and the broadcast's action string. onCreate registers the receiver
 * first and then starts a background HandlerThread, with one handler on that thread and one on the
 * main looper. onDestroy unregisters the receiver and quits that thread.
 */
package com.dorviria.speakingclock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.telnorix.apputils.Log;

public class ScreenStateService  extends Service{

	private static final String TAG = "ScreenStateService";
	
	private HandlerThread mLoadThread;
	private Handler mUiHandler;
	private Handler mLoadHandler;
	private
	ScreenStateReceiver mScreenStateReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e(TAG, "ScreenStateService::onCreate");
		registerScreenStateReceiver();
		prepareLoadThread();
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e(TAG, "onStartCommand::");
		// START_STICKY asks the system to recreate the service after it is killed, so onCreate
		// runs again and re-registers the receiver. Screen on/off broadcasts only reach receivers
		// registered at runtime, so forwarding continues only while this service is alive.
		return START_STICKY;
	}
	
	/**
	 * Called from onCreate and again from ThreadErrHandler. Each call creates a new thread and
	 * replaces both handler fields, so the old mLoadHandler stays bound to the old thread's
	 * looper.
	 */
	public void prepareLoadThread(){
		mLoadThread = new HandlerThread("ScreenStateService");
		mLoadThread.setUncaughtExceptionHandler(new ThreadErrHandler());
		mLoadThread.start();

		mUiHandler = new Handler(Looper.getMainLooper(), mUiCallback);
		mLoadHandler = new Handler(mLoadThread.getLooper(), mLoadCallback);
	}
	
	private Handler.Callback mUiCallback = new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			return true;
		}
	};

	private Handler.Callback mLoadCallback = new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			return true;
		}
	};


	public void registerScreenStateReceiver(){
		Log.e(TAG, "ScreenStateService::registerScreenStateReceiver");
		// The null check means repeated calls register only one receiver.
		if(mScreenStateReceiver == null){
			mScreenStateReceiver = new ScreenStateReceiver();
			final IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_SCREEN_ON);
			registerReceiver(mScreenStateReceiver, filter);
		}
	}

	private void unregisterScreenStateReceiver(){
		Log.e(TAG, "ScreenStateService::unregisterScreenStateReceiver");
		if(mScreenStateReceiver!=null){
			// Failures from unregisterReceiver, such as IllegalArgumentException for a receiver
			// that is not registered, are swallowed and the field is cleared in finally. This lets
			// onDestroy go on to quit the thread.
			try{
				unregisterReceiver(mScreenStateReceiver);
			}catch(IllegalArgumentException e){
			}catch(Exception e){
			}finally{
				mScreenStateReceiver = null;
			}
		}
	}
	
	public class ScreenStateReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e(TAG, "ScreenStateService::onReceive");
			startService(context, intent);
		}

	}

	// Forwards the screen on/off action to SpeechService
	private void startService(Context mContext ,Intent intent) {
		Intent playIntent = new Intent(mContext, SpeechService.class);
		playIntent.putExtra(SpeechService.COMMAND_KEY, SpeechService.COMMAND_SCREEN_STATE_RECEIVER);
		playIntent.putExtra(SpeechService.COMMAND_KEY_INTENT_ACTION,
				intent.getAction());

		mContext.startService(playIntent);
	}

	// Restarts the load thread when it dies from an uncaught exception
	class ThreadErrHandler implements Thread.UncaughtExceptionHandler{

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			prepareLoadThread();
			ex.printStackTrace();
		}
		
	}
	
	@Override
	public void onDestroy() {
		Log.e(TAG,"ScreenStateService::onDestroy");
		unregisterScreenStateReceiver();
		mLoadThread.quit();
		super.onDestroy();
	}
}
