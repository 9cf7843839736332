/*
 * Runs a background service that announces the current time by text-to-speech on an hourly alarm,
 * on a user-chosen minute alarm, on explicit requests and when the screen turns on. onStartCommand
 * and the system callbacks only turn intents and events into messages for a single load thread,
 * whose callback changes the speech queue, the in-progress flag set and the speech-state enum.
 * Before any queued announcement is spoken, speech must pass through a chain of messages: engine
 * creation, engine selection, language setup and listener registration. Each spoken item is
 * removed when its utterance reports done. When the queue drains and no UI has declared itself
 * alive, the service stops itself.
 */
package com.dorviria.speakingclock;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.EngineInfo;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.speech.tts.UtteranceProgressListener;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dorviria.alarmmanager.AlarmKlaxon;
import com.dorviria.alarmmanager.WakeUpController;
import com.dorviria.clockdata.SpeechData;
import com.telnorix.apputils.AppUtils;
import com.telnorix.apputils.Log;
import com.telnorix.stringutils.TextsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

// 语音服务
// 1.定期整点、自定义时间的播报
// 2.开机是否启动自动响应
public class SpeechService extends Service{

	private static final String TAG = "SpeechService";
	
	private int initTtsengineErrortimes=0;
	private int setEngineLanguageErrorTimes=0;
	private static final int RETRY_TIMES=10;
	
	private AlarmManager mAlarmManager;
	
	/**
	 * Result codes put under RESULT_KEY in broadcasts with action NETSTATE_BROADCAST; of these
	 * two, only the screen-off code is sent by this class.
	 */
	public static final int RESULT_ACTION_SCREEN_OFF=0xFF11;
	public static final int RESULT_ACTION_SCREEN_ON=0xFF12;
	
	/**
	 * Values read from the COMMAND_KEY int extra in onStartCommand; an intent without the extra
	 * reads -1 and falls to the default branch, which does nothing.
	 */
	public static final int COMMAND_CLOSE_SERVICE=2850;
	public static final int COMMAND_SPEAKING_TIME=2851;
	public static final int COMMAND_STOP_SPEAKING=2852;
	public static final int COMMAND_QUERY_TTS_ENGINE=2853;
	public static final int COMMAND_UPDATE_SETTING=2854;
	public static final int COMMAND_ALARM_TIMER_SPEAKING=2855;
	public static final int COMMAND_UPDATE_ENGINE=2856;
	
	
	public static final int COMMAND_CLOSE_MAINT_ACTIVITY=0x0FA22; // 关闭MaintActivity
	public static final int COMMAND_EXIT_APP=0x0CB55; // 退出APP
	public static final int COMMAND_START_MAINT_ACTIVITY=0x0FA21; // 启动MaintActivity
	public static final int COMMAND_START_BOOTCOMPLETED_RECEIVER=0x0FA23; // 开机启动广播
	public static final int COMMAND_SCREEN_STATE_RECEIVER=0x0FA24; // 接收屏幕状态广播接收器
	

	public static final String COMMAND_KEY="command_key";
	public static final String COMMAND_KEY_INTENT="COMMAND_KEY_INTENT";
	public static final String COMMAND_KEY_INTENT_ACTION="COMMAND_KEY_INTENT_ACTION";
	
	/**
	 * Extras carried by the alarm PendingIntent: which alarm kind fired and the trigger time it
	 * was armed for; cancel intents put 0 as the time.
	 */
	public static final String COMMAND_ALARM_TIMER_SPEAKING_ID="command_alarm_timer_speaking_id";
	public static final String COMMAND_ALARM_TIMER_SPEAKING_TIME="command_alarm_timer_speaking_time";
	
	
	public static final String NETSTATE_BROADCAST= "speechservice";
	
	public static final String RESULT_KEY="result_key";
	
	
	public static final String RESULT_KEY_SETTING_DATA="result_key_setting_data";
	public static final String RESULT_KEY_QUERY_TTS_ENGINE_RESULT="result_key_query_tts_engine_result";
	public static final String RESULT_KEY_QUERY_TTS_ENGINE_DATA="result_key_query_tts_engine_data";
	
	
	public static final int RESULT_QUERY_TTS_FINISH=0xFF13; // 查询完成
	public static final int RESULT_QUERY_TTS_FINISH_ZEARO=0xFF14; // 查询完成
	
	
	/**
	 * Members of mBaseTaskID that mark a phase in progress, either an init chain or an utterance
	 * being spoken; runInitSpeech refuses while either is present.
	 */
	private static final int TASK_ID_SPEAKING=0xCC14;
	private static final int TASK_ID_INIT_SPEECH=0xCC15;
	private static final int TASK_ID_SCREEN_OFF=0xCC16;
	
	
	/**
	 * Message codes handled by mLoadCallback; the queue, the task flags and the speech state are
	 * changed from that thread.
	 */
	private static final int MSG_LOAD_STOP_PLAY=0xB11;
	private static final int MSG_LOAD_EXIT_SERVICE=0xB10; // 停止服务
	private static final int MSG_LOAD_QUERY_TTS_ENGINE=0xB12;
	private static final int MSG_LOAD_UPDATE_ENGINE=0xB14;
	private static final int MSG_LOAD_UPDATE_SETTING=0xFB63;
	
	private static final int MSG_LOAD_INIT_SPEECH_TASK=0xFB64;
	private static final int MSG_LOAD_INIT_TTSENGINE_ERROR_ZERO=0xFF88;
	private static final int MSG_LOAD_INIT_TTSENGINE_SUCCESS=0xFF81;
	private static final int MSG_LOAD_INIT_TTSENGINE_ERROR=0xFF80;
	private static final int MSG_LOAD_INIT_SPEECH=0xFF01;
	private static final int MSG_LOAD_SET_ENGINE_LANGUAGE_ERROR=0xFF91;
	private static final int MSG_LOAD_SET_ENGINE_LANGUAGE_SUCCESS=0xFF92;
	private static final int MSG_LOAD_ON_INIT_ALL_FINISH=0xFF93;
	
	private static final int MSG_LOAD_TASK_SPEAKING=0xFF02;
	private static final int MSG_LOAD_ACTION_SCREEN_ON=0xFF03;
	private static final int MSG_LOAD_ACTION_SCREEN_OFF=0xFF04;
	private static final int MSG_LOAD_SPEAKING_READY=0xFF11;
	private static final int MSG_LOAD_SPEAKING_ONSTART=0xFF12;
	private static final int MSG_LOAD_SPEAKING_ONERROR=0xFF13;
	private static final int MSG_LOAD_SPEAKING_ONDONE=0xFF14;
	
	private static final int MSG_LOAD_ALARM_TIMER_SPEAKING=0xFF05;
	private static final int MSG_LOAD_RUN_ADD_TASK=0xFF43;
	private static final int MSG_LOAD_RUN_TASK_SAAKE=0xFF44;
	private static final int MSG_LOAD_RUN_POST_TASK=0xFF48;
	private static final int MSG_LOAD_RUN_STOPALL_TASK=0xFF49;
	
	
	
	private static final int MSG_LOAD_TEXTTOSPEECH_ONINIT_ERROR=0xFF77;
	private static final int MSG_LOAD_TEXTTOSPEECH_ONINIT_SUCCESS=0xFF78;
	
	private static final int MSG_LOAD_UI_STATE=0xFF16;
	private static final int MSG_LOAD_FINISH_SERVICE=0xFF15;
	
	
	
	/**
	 * PendingIntent request codes, one per alarm kind, so arming one kind replaces its own earlier
	 * alarm and leaves the other alone; the same value comes back in
	 * COMMAND_ALARM_TIMER_SPEAKING_ID.
	 */
	private static final int COMMAND_ALARM_TIMER_SPEAKING_HOUR_ID=0xFF11;
	private static final int COMMAND_ALARM_TIMER_SPEAKING_CUSTOM_ID=0xFF12;
	
	
	/**
	 * Set of TASK_ID_* flags used as presence markers, so adding an id twice has no further
	 * effect.
	 */
	public HashSet<Integer> mBaseTaskID;
	
	/**
	 * FIFO of pending announcements; the head is the item being spoken, and it stays in the list
	 * until its utterance reports done.
	 */
	LinkedList<SpeechData>  mPostDatas;
	/**
	 * Keys of the queued items, used to drop a second request for the same key while the first is
	 * still pending.
	 */
	public HashSet<Long>  mPostTaskID;
	
	/**
	 * Consecutive failure counters; each is reset by the matching success, and past its limit the
	 * service asks to quit instead of retrying.
	 */
	private int speakingReturnFailedTimes;
	private int	textToSpeechOnInitErrorTimes=0;
	private int speakingOnErrorTimes;
	
	public enum AppStates{
		alive(0),destory(1);
		int value;
		AppStates(int v){
			value=v;
		}
	}
	
	/**
	 * Progress of the speech pipeline; canSpeakEnabled admits a new utterance only in
	 * onInitALLFinish or onSpeakingOnDone, and stopSpeaking returns it to onNull.
	 */
	public enum SpeechStates{
		onNull(0),
		onInitStart(1),
		onInitError(2),
		onInitSuccess(3),
		onInitEngineError(4),
		onInitEngineSuccess(5),
		onInitEngineZero(6),
		onInitEngineLanguageError(7),
		onInitEngineLanguageSuccess(8),
		onInitALLFinish(9),
		onSpeakingOnStart(10),
		onSpeakingOnError(11),
		onSpeakingOnDone(12),
		onSpeakingResultError(13);
		
		int value;
		SpeechStates(int v){
			value=v;
		}
	}
	
	/**
	 * Starts as destory, so until the UI sends COMMAND_START_MAINT_ACTIVITY the service stops once
	 * its queue is empty and its broadcasts are suppressed.
	 */
	private AppStates mAppState=AppStates.destory;
	private SpeechStates mSpeechState=SpeechStates.onNull;
	private boolean mKillNormal=false;
	
	
	
	//语音播报的
	private TextToSpeech mTextToSpeech;
	
	
	//来电话广播服务
	private TelephonyManager mTelephonyManager;
	//通话的了话机初始化状态
	private int mInitialCallState;
	
	
	/**
	 * Engines found by the last initTtsEngine call; they are sent to the UI in the query-finished
	 * broadcast.
	 */
	private List<MyEngineInfo> mMyEngines;
	
	
	
	private HandlerThread mLoadThread;
	/**
	 * Handler on mLoadThread; every message sent in this class goes here, so the work runs in
	 * message order on that one thread.
	 */
	private Handler mLoadHandler;
	private Handler mUiHandler;
	
	public SharedPreferences mSharedPreferences;
	public SpeakingTimePreferences mSpeakingTimePreferences;
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The wake lock is held for the life of the service and released in stopThisServiceNow.
		WakeUpController.getController().acquireWakeLock(this);
		
		mBaseTaskID=new HashSet<Integer>();
		mPostDatas=new LinkedList<SpeechData>();
		mPostTaskID=new HashSet<Long>();
		
		
		
		//电话广播状态监听
		//初始化手机的电话状态
		mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The current state is recorded before listening, so the listener can tell a call already
		// in progress from one that begins later.
		mInitialCallState = mTelephonyManager.getCallState();
		mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		String name=AppUtils.getPreferencesName(this, getClass());
		mSharedPreferences=getSharedPreferences(name,Context.MODE_PRIVATE);
		mSpeakingTimePreferences=new SpeakingTimePreferences(mSharedPreferences);
		// Settings are loaded before the load thread starts because its first message arms the
		// alarms from them.
		mSpeakingTimePreferences.readConfig();
		
		initAlarmManager();
		prepareLoadThread();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Items with a zero key are ignored, and an item whose key is already queued is dropped, so
	 * two requests with the same key produce one announcement.
	 */
	private void addTaskToList(SpeechData model){
		 Log.e(TAG, "addTaskToList 1::"+mPostDatas.size());
		if(model!=null){
			Log.e(TAG, "addTaskToList 3::"+model.toString());
			
			if(model.m_millisecond!=0){
				Log.e(TAG, "添加一个任务到发送队列::"+TimeUtils.getTimeFormatByMillis(model.m_millisecond));
				if(mPostTaskID.contains(model.m_millisecond)){
					Log.e(TAG, "已经包含任务哟::");
				}else{
					Log.e(TAG, "真正添加任务哟::");
					mPostTaskID.add(model.m_millisecond);
					mPostDatas.addLast(model);
				}
			}
		}
	}
	
	/**
	 * Called with the utterance id from onDone, which speakingTime set to the item's key as a
	 * decimal string; a non-numeric id makes Long.valueOf throw. The loop stops right after the
	 * removal, so the for-each iterator is not advanced over the changed list.
	 */
	private void removeTask(String utteranceId){
		Long curMillis = Long.valueOf(utteranceId);
		mPostTaskID.remove(curMillis);
		Log.e(TAG, "@发送完成一个任务开始哟mPostTaskID.size::"+mPostTaskID.size());
		Log.e(TAG, "@发送完成一个任务开始哟::"+TimeUtils.getCurTimeFormatMMddHHmmss(curMillis));
		Log.e(TAG, "@发送完成一个任务开始哟::"+curMillis);
		for( SpeechData item :mPostDatas){
			Log.e(TAG, "@轮询item.m_millisecond::"+item.m_millisecond);
			if((item.m_millisecond-curMillis)==0){
				mPostDatas.remove(item);
				Log.e(TAG, "=====移除一个任务开始哟::");
				break;
			}
		}
	}
	
	/**
	 * Asks the load thread to try the queue head; while an utterance is active this does nothing
	 * beyond a log line.
	 */
	private void sendNext() {
		Message msg=Message.obtain(mLoadHandler,MSG_LOAD_RUN_POST_TASK);
		msg.sendToTarget();
	}

	
	
	/**
	 * Posted from the phone listener; the handler then blocks the load thread until the call ends.
	 */
	private void stopAllSpeech(){
		Message msg=Message.obtain(mLoadHandler,MSG_LOAD_RUN_STOPALL_TASK);
		msg.sendToTarget();
	}
	
	
	private void addNormalSpeechTask() {
		addNormalSpeechTask(Long.valueOf(System.currentTimeMillis()));
	}
	
	/**
	 * Builds the text and the key from the same time value and enqueues the item through the load
	 * thread without the prelude sound.
	 */
	private void addNormalSpeechTask(Long curTime) {
		SpeechData model=createSpeechData(curTime);
		model.m_millisecond=TimeUtils.formatCurMinuteToMillisecond(curTime);
		model.m_isPlayTick=false;
		
		Message msg=Message.obtain(mLoadHandler,MSG_LOAD_RUN_ADD_TASK,model);
		msg.sendToTarget();
	}
	
	private void addHourSpeechTask(Long curTime){
		// 2000 ms is added before the text and the key are both derived; for example, an alarm
		// time of 09:59:59.000 is formatted as 10:00:01.000. This item plays the prelude sound
		// before speaking.
		Long tempTime=curTime+2000L;
		SpeechData model=createSpeechData(tempTime);
		model.m_millisecond=TimeUtils.formatCurMinuteToMillisecond(tempTime);
		model.m_isPlayTick=true;
		
		Message msg=Message.obtain(mLoadHandler,MSG_LOAD_RUN_ADD_TASK,model);
		msg.sendToTarget();
	}
	
	
	private void initAlarmManager(){
		mAlarmManager=(AlarmManager) getApplication().getSystemService(Context.ALARM_SERVICE);
	}
	
	/**
	 * PendingIntent matching ignores extras, so passing 0 as the time still finds the alarm armed
	 * with the same request code and target.
	 */
	public void cancelAlarmTimer(int resultCode,long time){
		Intent intent = new Intent(this, SpeechService.class);
		intent.putExtra(COMMAND_KEY, COMMAND_ALARM_TIMER_SPEAKING);
		intent.putExtra(COMMAND_ALARM_TIMER_SPEAKING_ID, resultCode);
		intent.putExtra(COMMAND_ALARM_TIMER_SPEAKING_TIME, time);
        PendingIntent pendingIntent = PendingIntent.getService(this, resultCode, intent , PendingIntent.FLAG_UPDATE_CURRENT);
       
      
        mAlarmManager.cancel(pendingIntent);
	}
	
	
	public void addAlarmTimer(int resultCode,long time){
		setAlarmTimer(resultCode,time);
	}
	
	/**
	 * FLAG_UPDATE_CURRENT reuses any existing PendingIntent for this request code and replaces its
	 * extras, so the alarm fires carrying the new time.
	 */
	private void setAlarmTimer(int resultCode,long time){
		Intent intent = new Intent(this, SpeechService.class);
		intent.putExtra(COMMAND_KEY, COMMAND_ALARM_TIMER_SPEAKING);
		intent.putExtra(COMMAND_ALARM_TIMER_SPEAKING_ID, resultCode);
		intent.putExtra(COMMAND_ALARM_TIMER_SPEAKING_TIME, time);
        PendingIntent pendingIntent = PendingIntent.getService(this, resultCode, intent , PendingIntent.FLAG_UPDATE_CURRENT);
        setSingleExactAlarm(pendingIntent, time);
        
	}

    @SuppressLint("NewApi")
	private void setSingleExactAlarm(PendingIntent pIntent, long time) {
    	Log.e(TAG, "添加一个闹钟::"+TimeUtils.getTimeFormatByMillis(time));
        // From API 19, set() may be deferred by the system, so setExact is used there to fire on
        // time; on earlier versions set() is already exact.
        if (Build.VERSION.SDK_INT >= 19) {
        	mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pIntent);
        } else {
        	mAlarmManager.set(AlarmManager.RTC_WAKEUP, time, pIntent);
        }
    }
	
	
	
	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as on a restart by the system, is ignored; the thread started in onCreate
		// still runs the initial setup.
		if(intent!=null){
			int	command = intent.getIntExtra(COMMAND_KEY, -1);
			switch (command) {
			case COMMAND_ALARM_TIMER_SPEAKING:
				
				// The whole intent is forwarded so the load thread reads the alarm kind and time
				// itself.
				Message msg=Message.obtain(mLoadHandler,MSG_LOAD_ALARM_TIMER_SPEAKING,intent);
				msg.sendToTarget();
			
				break;
				
			case COMMAND_SPEAKING_TIME:
				
				addNormalSpeechTask();
			
				break;
				
			case COMMAND_CLOSE_SERVICE:
				sendStopServiceMsg();
				break;
			case COMMAND_STOP_SPEAKING:
				msg=Message.obtain(mLoadHandler,MSG_LOAD_STOP_PLAY);
				msg.sendToTarget();
				break;
			case COMMAND_QUERY_TTS_ENGINE:
				msg=Message.obtain(mLoadHandler,MSG_LOAD_QUERY_TTS_ENGINE);
				msg.sendToTarget();
				break;
				
			case COMMAND_UPDATE_SETTING:
				SpeakingTimeParams changedParams=intent.getParcelableExtra(RESULT_KEY_SETTING_DATA);
				msg=Message.obtain(mLoadHandler,MSG_LOAD_UPDATE_SETTING,changedParams);
				msg.sendToTarget();
				break;
			case COMMAND_UPDATE_ENGINE:
				msg=Message.obtain(mLoadHandler,MSG_LOAD_UPDATE_ENGINE);
				msg.sendToTarget();
				break;
				
				
			case COMMAND_EXIT_APP:
				sendStopServiceMsg();
				break;
				
			case COMMAND_START_MAINT_ACTIVITY:
				sendStartMaintActivityMSG();
				break;
			
			case COMMAND_CLOSE_MAINT_ACTIVITY:
				sendCloseMaintActivityMSG();
				break;
				
			case COMMAND_START_BOOTCOMPLETED_RECEIVER:
				Log.e(TAG, "Service服务:开机启动咯");
				break;
				
			case COMMAND_SCREEN_STATE_RECEIVER:
				String screenState = intent.getStringExtra(COMMAND_KEY_INTENT_ACTION);
				if(Intent.ACTION_SCREEN_ON.equals(screenState)){ // 屏幕打开
					msg=Message.obtain(mLoadHandler,MSG_LOAD_ACTION_SCREEN_ON);
					msg.sendToTarget();
				}else if(Intent.ACTION_SCREEN_OFF.equals(screenState)){ // 屏幕关闭
					msg=Message.obtain(mLoadHandler,MSG_LOAD_ACTION_SCREEN_OFF);
					msg.sendToTarget();
				}
				break;
						
				
				

			default:
				break;
			}
		}
		// Returns the base Service start mode, which lets the system restart the service after it
		// is killed.
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * The UI's liveness is changed on the load thread, which keeps it ordered with queue handling.
	 */
	private void sendStartMaintActivityMSG(){
		Message msg=Message.obtain(mLoadHandler,MSG_LOAD_UI_STATE,AppStates.alive);
		msg.sendToTarget();
	}
	
	private void sendCloseMaintActivityMSG(){
		Message msg=Message.obtain(mLoadHandler,MSG_LOAD_UI_STATE,AppStates.destory);
		msg.sendToTarget();
	}
	
	
	
	/**
	 * Always cancels first, so turning the hourly option off leaves no alarm armed; otherwise it
	 * arms a one-shot alarm for the next hour boundary from TimeUtils.
	 */
	private void setHourlyAlarmSpeaking(){
		cancelHourlyAlarmSpeaking();
		if(mSpeakingTimePreferences.m_hourlyVoice){
			addAlarmTimer(COMMAND_ALARM_TIMER_SPEAKING_HOUR_ID,TimeUtils.getNextHourMillisecond());
		}
	}
	
	private void setCustomAlarmSpeaking(){
		cancelCustomAlarmSpeaking();
		// minite_0 means custom announcements are off; any other value is passed as the minute to
		// TimeUtils to get the next trigger time.
		int minute=mSpeakingTimePreferences.m_customTime.getValue();
		if(mSpeakingTimePreferences.m_customTime!=CustomTime.minite_0){
			addAlarmTimer(COMMAND_ALARM_TIMER_SPEAKING_CUSTOM_ID,TimeUtils.getNextCustomMillisecond(minute));
		}
	}
	
	private void cancelHourlyAlarmSpeaking(){
		cancelAlarmTimer(COMMAND_ALARM_TIMER_SPEAKING_HOUR_ID,0);
	}
	private void cancelCustomAlarmSpeaking(){
		cancelAlarmTimer(COMMAND_ALARM_TIMER_SPEAKING_CUSTOM_ID,0);
	}
	

	/**
	 * Also called from ThreadErrHandler, which replaces the thread and both handlers and posts the
	 * startup message again; the queue and the flag sets are kept as they were.
	 */
	public void prepareLoadThread() {
		mLoadThread=new HandlerThread("SpeechService");
		mLoadThread.setUncaughtExceptionHandler(new ThreadErrHandler());
		mLoadThread.start();
		
		mUiHandler = new Handler(Looper.getMainLooper(), mUiCallback);
		mLoadHandler=new Handler(mLoadThread.getLooper(), mLoadCallback);
		// The first message runs TTS initialisation and arms both alarms from the loaded settings.
		mLoadHandler.obtainMessage(MSG_LOAD_INIT_SPEECH).sendToTarget();
	}
	
	/**
	 * Installed on the load thread: an uncaught exception there ends that thread, and this handler
	 * starts a replacement and re-runs startup.
	 */
	class ThreadErrHandler implements Thread.UncaughtExceptionHandler{

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			prepareLoadThread();
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * 通知界面的消息。
	 */
	private Callback mUiCallback = new Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Every message is consumed and ignored; nothing in this class posts to mUiHandler.
			return true;
		}
	};
	
	
	/**
	 * Central dispatcher on the load thread. Speech flows through INIT_SPEECH,
	 * TEXTTOSPEECH_ONINIT_*, INIT_TTSENGINE_*, SET_ENGINE_LANGUAGE_* and ON_INIT_ALL_FINISH, then
	 * RUN_POST_TASK, TASK_SPEAKING, SPEAKING_READY and SPEAKING_ONDONE. SPEAKING_ONDONE loops back
	 * to RUN_POST_TASK for the next item.
	 */
	private Callback mLoadCallback = new Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOAD_EXIT_SERVICE:
				mKillNormal=true;
				stopThisServiceNow();
				break;
				
			case MSG_LOAD_UI_STATE:
				// Posting next lets a waiting queue continue, and lets an emptied queue reach the
				// quit check under the new state.
				mAppState=(AppStates) msg.obj;
				sendNext();
				break;
				
			case MSG_LOAD_ACTION_SCREEN_ON:
				addNormalSpeechTask();
				break;
				
			case MSG_LOAD_ACTION_SCREEN_OFF:
				mBaseTaskID.add(TASK_ID_SCREEN_OFF);
				sendOnScreenOffBroadcast();
				// After the UI is told, the service stops unless the UI has declared itself alive.
				mLoadHandler.obtainMessage(MSG_LOAD_FINISH_SERVICE).sendToTarget();
				break;
				
			case MSG_LOAD_SPEAKING_READY:
				int result=(Integer) msg.obj;
				// speak returns -1 on failure, and speakingTime also returns -1 when there is no
				// engine. The speaking flag is cleared before runInitSpeech, whose guard would
				// otherwise refuse. The 101st consecutive failure asks to quit instead.
				if(-1==result){
					Log.e(TAG, "--------->说话结果错误/////::");
					mSpeechState=SpeechStates.onSpeakingResultError;
					stopSpeaking();
					mBaseTaskID.remove(TASK_ID_SPEAKING);
					speakingReturnFailedTimes++;
					if(speakingReturnFailedTimes<=100){
						runInitSpeech();
					}else{
						queryQuit();
					}
				}else{
					speakingReturnFailedTimes=0;
				}
				break;
				
			case MSG_LOAD_SPEAKING_ONSTART:
				Log.e(TAG, "--------->说话开始/////::");
				mSpeechState=SpeechStates.onSpeakingOnStart;
				break;
			case MSG_LOAD_SPEAKING_ONERROR:
				Log.e(TAG, "--------->说话失败/////::");
				mSpeechState=SpeechStates.onSpeakingOnError;
				stopSpeaking();
				mBaseTaskID.remove(TASK_ID_SPEAKING);
				// Same teardown and rebuild as a failed speak call, and the 31st consecutive error
				// asks to quit. The failed item stays at the queue head and is posted again when
				// init completes.
				speakingOnErrorTimes++;
				if(speakingOnErrorTimes<=30){
					runInitSpeech();
				}else{
					queryQuit();
				}
				break;
				
				
				
			case MSG_LOAD_SPEAKING_ONDONE:
				Log.e(TAG, "--------->说话完成/////::");
				mSpeechState=SpeechStates.onSpeakingOnDone;
				// A completed utterance clears both failure counters; its item is then removed by
				// the id the engine echoes back.
				speakingOnErrorTimes=0;
				speakingReturnFailedTimes=0;
				
				mBaseTaskID.remove(TASK_ID_SPEAKING);
				removeTask((String) msg.obj);
				sendNext();
				break;
				
			case MSG_LOAD_INIT_SPEECH:
				runInitSpeech();
				setHourlyAlarmSpeaking();
				setCustomAlarmSpeaking();
				break;
			case MSG_LOAD_TEXTTOSPEECH_ONINIT_ERROR:
				mSpeechState=SpeechStates.onInitError;
				// Counted before the check, so 30 errors are tolerated, and the 31st clears the
				// init flag and asks to quit.
				textToSpeechOnInitErrorTimes++;
				stopSpeaking();
				if(textToSpeechOnInitErrorTimes<=30){
					runInitSpeech();
				}else{
					mBaseTaskID.remove(TASK_ID_INIT_SPEECH);
					queryQuit();
				}
				break;
				
			case MSG_LOAD_TEXTTOSPEECH_ONINIT_SUCCESS:
				mSpeechState=SpeechStates.onInitSuccess;
				textToSpeechOnInitErrorTimes=0;
				// Engine selection runs only after the TextToSpeech instance reports a successful
				// onInit.
				initTtsEngine();
				
				break;
			case MSG_LOAD_INIT_SPEECH_TASK:
				// runInitSpeech returns false while init or speech is already running. The request
				// is re-posted every 500 ms until accepted, and removeMessages drops any copies
				// still pending.
				boolean result1=runInitSpeech();
				if(!result1){
					mLoadHandler.sendMessageDelayed(mLoadHandler.obtainMessage(MSG_LOAD_INIT_SPEECH_TASK), 500L);
				}else{
					mLoadHandler.removeMessages(MSG_LOAD_INIT_SPEECH_TASK);
				}
				break;
				
			case MSG_LOAD_TASK_SPEAKING:
				handlePlayPrepareTask();
				break;
				
			case MSG_LOAD_ALARM_TIMER_SPEAKING:
				Intent intent=(Intent) msg.obj;
				if(intent!=null){
					int resultCode = intent.getIntExtra(COMMAND_ALARM_TIMER_SPEAKING_ID, -1);
					Long time = intent.getLongExtra(COMMAND_ALARM_TIMER_SPEAKING_TIME, 0);
					Log.e(TAG, "收到一个闹钟::"+TimeUtils.getTimeFormatByMillis(time));
					
					if(resultCode==COMMAND_ALARM_TIMER_SPEAKING_HOUR_ID){
						// Each alarm is one-shot, so the next one is armed right after the item is
						// queued; the hourly item plays the prelude sound and the custom one does
						// not. Any other request code is ignored.
						addHourSpeechTask(time);
						setHourlyAlarmSpeaking();
					}else if(resultCode==COMMAND_ALARM_TIMER_SPEAKING_CUSTOM_ID){
						addNormalSpeechTask(time);
						setCustomAlarmSpeaking();
					}
				}
				break;
				
			case MSG_LOAD_RUN_TASK_SAAKE:
				mLoadHandler.obtainMessage(MSG_LOAD_INIT_SPEECH_TASK).sendToTarget();
				break;
				
				
			case MSG_LOAD_RUN_ADD_TASK:
				SpeechData model=(SpeechData) msg.obj;
				addTaskToList(model);
				sendNext();
				break;
				
			case MSG_LOAD_RUN_STOPALL_TASK:
				// Stops the prelude sound and the engine, and clears both phase flags so the next
				// post can start a fresh init, before the load thread blocks for the call.
				AlarmKlaxon.stop(SpeechService.this);
				stopSpeaking();
				mBaseTaskID.remove(TASK_ID_INIT_SPEECH);
				mBaseTaskID.remove(TASK_ID_SPEAKING);
				waitMoment();
				break;
				
			case MSG_LOAD_RUN_POST_TASK:
				Log.e(TAG, "接受到一个发送任务::");
				// While an utterance is active the post is dropped; that utterance's onDone posts
				// again.
				if(mBaseTaskID.contains(TASK_ID_SPEAKING)){
					Log.e(TAG, "已经有发送任务哟::");
				}else{
					if(canSpeakEnabled()){
						Log.e(TAG, "满足发送条件,直接发送::");
						mLoadHandler.obtainMessage(MSG_LOAD_TASK_SPEAKING).sendToTarget();
					}else{
						Log.e(TAG, "不满足发送条件,重新初始化语音引擎::");
						// Not ready, because never initialised, stopped or failed: this starts
						// init, whose final step posts the queue again.
						Message.obtain(mLoadHandler,MSG_LOAD_INIT_SPEECH_TASK).sendToTarget();
					}
				}
				break;
				
			case MSG_LOAD_INIT_TTSENGINE_SUCCESS:
				mSpeechState=SpeechStates.onInitEngineSuccess;
				initTtsengineErrortimes=0;
				runSetEngineLanguage();
				break;
				
			case MSG_LOAD_INIT_TTSENGINE_ERROR:
				mSpeechState=SpeechStates.onInitEngineError;
				initTtsengineErrortimes++;
				// Retries selection on the same TextToSpeech instance; the 30th consecutive
				// failure shuts it down and asks to quit.
				if(initTtsengineErrortimes<30){
					initTtsEngine();
				}else{
					stopSpeaking();
					mBaseTaskID.remove(TASK_ID_INIT_SPEECH);
					queryQuit();
				}
				break;
			case MSG_LOAD_INIT_TTSENGINE_ERROR_ZERO:
				// No engine is installed, so nothing can speak; the UI is told and the service
				// asks to quit.
				mSpeechState=SpeechStates.onInitEngineZero;
				stopSpeaking();
				sendQueryTtsFinishNullBroadcast();
				mBaseTaskID.remove(TASK_ID_INIT_SPEECH);
				queryQuit();
				break;
				
				
				
			case MSG_LOAD_SET_ENGINE_LANGUAGE_SUCCESS:
				mSpeechState=SpeechStates.onInitEngineLanguageSuccess;
				// The progress listener is attached only now, once the instance has an engine and
				// a language; stopSpeaking detaches it.
				registerProgressListener();
				setEngineLanguageErrorTimes=0;
				Message.obtain(mLoadHandler, MSG_LOAD_ON_INIT_ALL_FINISH).sendToTarget();
				break;
				
			case MSG_LOAD_SET_ENGINE_LANGUAGE_ERROR:
				mSpeechState=SpeechStates.onInitEngineLanguageError;
				setEngineLanguageErrorTimes++;
				if(setEngineLanguageErrorTimes<30){
					runSetEngineLanguage();
				}else{
					stopSpeaking();
					mBaseTaskID.remove(TASK_ID_INIT_SPEECH);
					queryQuit();
				}
				break;
				
			case MSG_LOAD_ON_INIT_ALL_FINISH:
				Log.e(TAG, "全部初始化完毕::");
				mSpeechState=SpeechStates.onInitALLFinish;
				// Clearing the init flag here lets later runInitSpeech calls proceed; the queue is
				// then posted so waiting items are spoken.
				mBaseTaskID.remove(TASK_ID_INIT_SPEECH);
				sendQueryTtsFinishBroadcast();
				sendNext();
				break;
				
			
				
			
				
			case MSG_LOAD_FINISH_SERVICE:
				// Reached when the queue empties, on a fatal init error or after the screen turns
				// off; it does nothing while the UI is alive.
				if(!isAppAlive()){
					sendStopServiceMsg();
				}
				break;
				
			case MSG_LOAD_STOP_PLAY:
				stopSpeaking();
				break;
				
			case MSG_LOAD_QUERY_TTS_ENGINE:
				boolean canSpeak=canSpeakEnabled();
				// Polls every 500 ms, with no limit, until speech is ready, then reports the
				// engine list.
				if(canSpeak){
					sendQueryTtsFinishBroadcast();
				}else{
					mLoadHandler.sendMessageDelayed(mLoadHandler.obtainMessage(MSG_LOAD_QUERY_TTS_ENGINE), 500L);
				}
				
				break;
			case MSG_LOAD_UPDATE_ENGINE:
				Message msg_engine=Message.obtain(mLoadHandler, MSG_LOAD_INIT_SPEECH_TASK);
				msg_engine.sendToTarget();
				break;
				
				
			case MSG_LOAD_UPDATE_SETTING:
				SpeakingTimeParams changedParams=(SpeakingTimeParams) msg.obj;
				// An engine change is written and triggers a full re-initialisation. It returns
				// early, so no alarm is re-armed and no format announcement is made in the same
				// update.
				if(changedParams!=null&&!TextsUtils.isEmpty(changedParams.m_engine)){
					if(!changedParams.m_engine.equalsIgnoreCase(mSpeakingTimePreferences.m_engine)){
						mSpeakingTimePreferences.writeConfig(changedParams);
						Message msg_setting=Message.obtain(mLoadHandler, MSG_LOAD_INIT_SPEECH_TASK);
						msg_setting.sendToTarget();
						return true;
					}
				}
				boolean speakingFlag=false;
				// Captured before any writeConfig call so the comparisons use the old settings. A
				// format change triggers an immediate announcement only when neither the hourly
				// nor the custom setting changed in the same update; a change of both re-arms both.
				if(changedParams.m_hourformat!=mSpeakingTimePreferences.m_hourformat){
					speakingFlag=true;
				}
				
				boolean hourlyChanged=mSpeakingTimePreferences.m_hourlyVoice!=changedParams.m_hourlyVoice;
				boolean customChanged=mSpeakingTimePreferences.m_customTime!=changedParams.m_customTime;
				if(hourlyChanged){
					mSpeakingTimePreferences.writeConfig(changedParams);
					if(mSpeakingTimePreferences.m_hourlyVoice){
						setHourlyAlarmSpeaking();
					}else{
						cancelHourlyAlarmSpeaking();
					}
				}
				if(customChanged){
					mSpeakingTimePreferences.writeConfig(changedParams);
					if(mSpeakingTimePreferences.m_customTime==CustomTime.minite_0){
						cancelCustomAlarmSpeaking();
					}else{
						setCustomAlarmSpeaking();
					}
				}else if(!hourlyChanged){
					mSpeakingTimePreferences.writeConfig(changedParams);
					if(speakingFlag){
						addNormalSpeechTask();
					}
				}
				break;
			}
			return true;
		}
	};
	
//	 ===========================================================  启动和停止动作的唯一聚焦点  ================================
	private void sendStopServiceMsg(){
		Message msg=Message.obtain(mLoadHandler,MSG_LOAD_EXIT_SERVICE);
		// Put at the front so the exit runs before any messages already waiting, such as queued
		// speech posts.
		mLoadHandler.sendMessageAtFrontOfQueue(msg);
	}

//	=============================================================== 发送语音 =================================================
	private void initTtsEngine(){
		 // Lists the installed engines into mMyEngines, marking as system the one whose label
		 // equals the default engine name. It then selects the saved engine if its package name is
		 // installed; otherwise, or when nothing is saved, it selects the default. For example, a
		 // saved value that names an uninstalled package leads to
		 // setEngineByPackageName(defaultEngine).
		 if(mTextToSpeech!=null){
			 List<TextToSpeech.EngineInfo> mEngines=mTextToSpeech.getEngines();
			 String defaultEngine=mTextToSpeech.getDefaultEngine();
			 mMyEngines = new ArrayList<MyEngineInfo>();  
			 
			 int result=-1;
			 MyEngineInfo mMyEngineInfo;
			 Set<String> labelHash=new HashSet<String>();
			 for(EngineInfo engine:mEngines){
				 mMyEngineInfo=new MyEngineInfo(engine);
				 labelHash.add(engine.name);
				 if(!TextUtils.isEmpty(defaultEngine)&&defaultEngine.equalsIgnoreCase(mMyEngineInfo.label)){
					 mMyEngineInfo.system=true;
				 }
				 mMyEngines.add(mMyEngineInfo);
			 }
			 if(mMyEngines.size()>0){
				 if(TextsUtils.isEmpty(mSpeakingTimePreferences.m_engine)){
					 result=mTextToSpeech.setEngineByPackageName(defaultEngine);
				 }else{
					 if(labelHash.contains(mSpeakingTimePreferences.m_engine)){
						 result=mTextToSpeech.setEngineByPackageName(mSpeakingTimePreferences.m_engine);
							 
					 }else{
						 result=mTextToSpeech.setEngineByPackageName(defaultEngine);
					 }
				 }
				 if(result==TextToSpeech.SUCCESS){
					 mLoadHandler.obtainMessage(MSG_LOAD_INIT_TTSENGINE_SUCCESS).sendToTarget();
				 }else{
					 mLoadHandler.obtainMessage(MSG_LOAD_INIT_TTSENGINE_ERROR).sendToTarget();
				 }
			 }else{
				 Message msg=mLoadHandler.obtainMessage(MSG_LOAD_INIT_TTSENGINE_ERROR_ZERO);
				 msg.sendToTarget();
			 }
		 }
	}
	
	/**
	 * 锁住线程
	 */
	 protected void waitMoment() {
		 // This parks the whole load thread on the shared wake-sync monitor, not just the current
		 // task, for as long as a call lasts. releaseWait(), which the phone listener calls when
		 // the call state returns to idle, wakes it; a call that has already ended parks nothing.
		 Object wakeSync = WakeUpController.getController().getWakeSync();
	        synchronized (wakeSync) {
	            try {
	                // The loop re-checks the live call state after each wake, so a notify during a
	                // call or a spurious wake goes back to waiting; an interrupt ends the wait
	                // early.
	                while (telephoneCalling()) {
	                    wakeSync.wait();
	                }
	            } catch (InterruptedException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	
	protected void releaseWait() {
		// notify wakes one thread waiting on the monitor; with no waiter it does nothing, which
		// matches waitMoment returning at once when the call has already ended.
		Object wakeSync = WakeUpController.getController().getWakeSync();
        synchronized (wakeSync) {
            wakeSync.notify();
        }
	}
	
	
	private  void initSpeech(){
		
		// A new instance is made only when none exists; callers that want a fresh engine call
		// stopSpeaking first, which nulls the field.
		if(mTextToSpeech==null){
			 
		    mTextToSpeech = new TextToSpeech(this, new OnInitListener() {
		    	
				@Override
				public void onInit(int status) {
					
					// onInit is only relayed, so the state change it causes happens on the load
					// thread; statuses other than ERROR and SUCCESS are dropped.
					switch (status) {
					case TextToSpeech.ERROR: // 初始化出错
						mLoadHandler.obtainMessage(MSG_LOAD_TEXTTOSPEECH_ONINIT_ERROR).sendToTarget();
						break;
					case TextToSpeech.SUCCESS:
						mLoadHandler.obtainMessage(MSG_LOAD_TEXTTOSPEECH_ONINIT_SUCCESS).sendToTarget();
						break;
					default:
						break;
					}

				}
			});
		    
		}
	    
	}
	
	private void registerProgressListener(){
		 if (mTextToSpeech != null) {
				// The callbacks pass the utterance id through unchanged; ONDONE uses it to find
				// the queue item.
				mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
					
					@Override
					public void onStart(String s) {
						mLoadHandler.obtainMessage(MSG_LOAD_SPEAKING_ONSTART,s).sendToTarget();
					}
					
					@Override
					public void onError(String s) {
						mLoadHandler.obtainMessage(MSG_LOAD_SPEAKING_ONERROR,s).sendToTarget();
					}
					
					@Override
					public void onDone(String s) {
						mLoadHandler.obtainMessage(MSG_LOAD_SPEAKING_ONDONE,s).sendToTarget();
						
					}
				});
			}
	}
	
	private void runSetEngineLanguage(){
		// Only an exception counts as failure; whatever language code setEngineLanguage ends with,
		// the success message is sent.
		boolean initLanguage=true;
		try {
			setEngineLanguage();
			
		}catch (Exception e) {
			initLanguage=false;
		}finally{
			if(initLanguage){
				Message msg=mLoadHandler.obtainMessage(MSG_LOAD_SET_ENGINE_LANGUAGE_SUCCESS);
		         msg.sendToTarget();
			}else{
				Message msg=mLoadHandler.obtainMessage(MSG_LOAD_SET_ENGINE_LANGUAGE_ERROR);
		         msg.sendToTarget();
			}
		}
	}
	
	private void setEngineLanguage(){
		         // Chinese (China) is tried first. If the engine reports no support, the
		         // instance's current language is re-applied, and if that returns a negative code
		         // English is tried, whose result is not checked.
		         int	result= mTextToSpeech.setLanguage(Locale.CHINA);
		       
		       
		         switch (result) {
				case TextToSpeech.LANG_COUNTRY_AVAILABLE:
					break;
				case TextToSpeech.LANG_AVAILABLE:
					break;
				case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
					break;

				default:
					Locale mLoc=mTextToSpeech.getLanguage();
					 result=mTextToSpeech.setLanguage(mLoc);
					 if (result < 0) {
				          result= mTextToSpeech.setLanguage(Locale.ENGLISH);
				     }
					break;
				}
	}
	
	
	private void stopSpeaking(){
		if(mTextToSpeech!=null){
			// The listener is removed before stop and shutdown, so later progress callbacks have
			// no listener to reach; the field is nulled so initSpeech builds a new instance.
			mTextToSpeech.setOnUtteranceProgressListener(null);
			mTextToSpeech.stop();
			mTextToSpeech.shutdown();
			mTextToSpeech=null;
		}
		// Resetting to onNull makes canSpeakEnabled false until a new init chain completes.
		mSpeechState=SpeechStates.onNull;
	}
	
	private boolean runInitSpeech(){
		boolean result=false;
		// Refuses while an init chain or an utterance is active, so overlapping requests do not
		// start a second init chain.
		if(mBaseTaskID.contains(TASK_ID_INIT_SPEECH)||mBaseTaskID.contains(TASK_ID_SPEAKING)){
			result=false;
		}else{
				result=true;
				mBaseTaskID.add(TASK_ID_INIT_SPEECH);
				mSpeechState=SpeechStates.onInitStart;
				if(mTextToSpeech!=null){
					stopSpeaking();
				}
			   // An exception during construction is swallowed, and the init flag stays set in
			   // that case.
			   try {
				 initSpeech();
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	private boolean isPostEmpty(){
		if(mPostDatas.size()==0){
			return true;
		}else{
			return false;
		}
	}
	
	private void handlePlayPrepareTask(){
		// Blocks the load thread while a call is active, before the queue is touched.
		if(telephoneCalling()){
			Log.e(TAG, "电话状态有问题::");
			waitMoment();
		}
		if( isPostEmpty()){
			Log.e(TAG, "任务队列为Empty::"+mPostDatas.size());
			queryQuit();
		}else{
			SpeechData model=mPostDatas.getFirst();
			// In silent mode the head item is completed without speech by posting its done message
			// directly, so the queue still drains and the quit check still runs.
			if(mSpeakingTimePreferences.m_isSlient){
				Message obtain=Message.obtain(mLoadHandler,MSG_LOAD_SPEAKING_ONDONE,String.valueOf(model.m_millisecond));
				obtain.sendToTarget();
			}else{
				// The return value is only logged; failures arrive later as SPEAKING_READY or
				// SPEAKING_ONERROR messages.
				boolean result=runSpeakingTime(model);
				Log.e(TAG, "总共有多少个任务size::"+mPostDatas.size());
				Log.e(TAG, "runOnDone::"+result);
				Log.e(TAG, "发送一个任务开始哟::"+TimeUtils.getCurTimeFormatMMddHHmmss(model.m_millisecond));
				Log.e(TAG, "topTask.toString::"+model.toString());
			}
		}
	}
	
	
	private SpeechData createSpeechData(Long millisecond){
		SpeechData model=new SpeechData();
		// The text is a fixed resource prefix plus the time, formatted in 24-hour or 12-hour style
		// according to the saved setting.
		if(mSpeakingTimePreferences.m_hourformat==HourFormat.hour_format_24){
			model.m_text=getResources().getString(R.string.beijing_time)+TimeUtils.getCurDateHHMM(millisecond);
		}else {
			model.m_text=getResources().getString(R.string.beijing_time)+TimeUtils.getCurDatehhmm(millisecond);
		}
		return model;
	}
	
	private boolean runSpeakingTime(final SpeechData model) {
		boolean result=false;
		if(canSpeakEnabled()){
			result=true;
			Log.e(TAG, "开始说话啦::满足发送条件");
			// The speaking flag is set before any sound starts and is cleared by ONDONE, ONERROR,
			// a failed speak or a stop-all.
			if(mBaseTaskID.contains(TASK_ID_SPEAKING)){
				result=false;
			}else{
				mBaseTaskID.add(TASK_ID_SPEAKING);
				if(model.m_isPlayTick){
					// With the prelude, speech starts from the sound's completion callback rather
					// than within this message.
					AlarmKlaxon.start(this,new OnCompletionListener(){
						@Override
						public void onCompletion(MediaPlayer mp) {
							speakingTime(model);
						}
					},R.raw.pre_speakingtime);
				}else{
					speakingTime(model);
				}
			}
		}else{
			Log.e(TAG, "开始说话啦::不满足发送条件");
			result=false;
		}
		return result;
	}
	
	
	private boolean canSpeakEnabled(){
		boolean result=false;
		// onSpeakingOnStart is not accepted; while an utterance runs, the speaking flag also
		// blocks new posts.
		if(mSpeechState==SpeechStates.onSpeakingOnDone||mSpeechState==SpeechStates.onInitALLFinish){
			result=true;
		}
		return result;
	}
	
	
	
	private void speakingTime(SpeechData model) {
		 if(mTextToSpeech!=null){
			 HashMap<String, String> params = new HashMap<String, String>();
			 // The utterance id is the queue key, so onDone can remove the matching item. The
			 // alarm stream sets the volume, and QUEUE_FLUSH drops anything the engine still had
			 // queued.
			 params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(model.m_millisecond));
			 params.put(TextToSpeech.Engine.KEY_PARAM_STREAM,String.valueOf(AudioManager.STREAM_ALARM));
	         int resultCode = speakingTime(model.m_text, TextToSpeech.QUEUE_FLUSH, params);
	         // The speak result is reported as a message rather than handled inline, so failure
	         // handling stays in the callback.
	         mLoadHandler.obtainMessage(MSG_LOAD_SPEAKING_READY,Integer.valueOf(resultCode)).sendToTarget();
		}
	}
	
	private int speakingTime(String text, final int queueMode, final HashMap<String, String> params) {
	        int resultCode=-1;
	        if(mTextToSpeech!=null){
	        	resultCode=mTextToSpeech.speak(text, queueMode, params);
	        }
	        return resultCode;
	}
	
	
//	==========================================================     广播       =======================================
	
	
	private boolean isAppAlive(){
		return AppStates.alive==mAppState;
	}
	
	private void queryQuit(){
		// Does not stop anything by itself; FINISH_SERVICE stops only when the UI is not alive.
		Message msg=mLoadHandler.obtainMessage(MSG_LOAD_FINISH_SERVICE);
		msg.sendToTarget();
	}
	
	
	/**
	 * 语音引擎查询完成广播
	 */
	private void sendQueryTtsFinishBroadcast(){
		// Broadcasts are sent only while the UI is marked alive; otherwise the result is dropped.
		if(isAppAlive()){
			Intent intent = new Intent(NETSTATE_BROADCAST);
			intent.putExtra(RESULT_KEY,RESULT_QUERY_TTS_FINISH);
			// The result flag is false when engine listing has not run or found nothing.
			if(mMyEngines!=null&&mMyEngines.size()>0){
				MyEngineInfo[] result= mMyEngines.toArray(new MyEngineInfo[mMyEngines.size()]);
				intent.putExtra(RESULT_KEY_QUERY_TTS_ENGINE_DATA,result);
				intent.putExtra(RESULT_KEY_QUERY_TTS_ENGINE_RESULT,true);
			}else{
				intent.putExtra(RESULT_KEY_QUERY_TTS_ENGINE_RESULT,false);
			}
			sendBroadcast(intent);
		}
	}
	
	
	/**
	 * 0个语音引擎
	 */
	private void sendQueryTtsFinishNullBroadcast(){
		if(isAppAlive()){
			Intent intent = new Intent(NETSTATE_BROADCAST);
			intent.putExtra(RESULT_KEY,RESULT_QUERY_TTS_FINISH_ZEARO);
			sendBroadcast(intent);
		}
	}
	
	/**
	 * 屏幕灭掉广播
	 */
	private void sendOnScreenOffBroadcast(){
		if(isAppAlive()){
			Intent intent = new Intent(NETSTATE_BROADCAST);
			intent.putExtra(RESULT_KEY,RESULT_ACTION_SCREEN_OFF);
			sendBroadcast(intent);
		}
	}
	
	
//	 ===========================================================  核弹级别的状态处理 ================================
		private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
			// Runs on the thread that created the listener, not the load thread, so it only posts
			// messages or notifies the monitor. The first non-idle state of a call (RINGING, or
			// OFFHOOK for an outgoing call) tears speech down and blocks the load thread once; an
			// answered call's OFFHOOK after RINGING adds no second stop. Idle wakes it, and
			// re-posts the queue only when the last recorded state was not idle.
			public void onCallStateChanged(int state, String ignored) {
				if (state != TelephonyManager.CALL_STATE_IDLE) {
					if (mInitialCallState == TelephonyManager.CALL_STATE_IDLE) {
						stopAllSpeech();
					}
				} else {
					releaseWait();
					if (mInitialCallState != state) {
						// state==0(CALL_STATE_IDLE) 表明电话拨打完毕挂断了
						sendNext();
					}
				}
				mInitialCallState = state;
			}
		};
		
		@Override
		public void onDestroy() {
			// Unregisters the call listener and quits the load thread; messages still queued there
			// are discarded.
			mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
			if(mLoadThread!=null){
				mLoadThread.quit();
			}
			super.onDestroy();
		}
		
		private boolean telephoneCalling(){
			// Reads the live call state rather than mInitialCallState, which the listener updates
			// from its own thread.
			int state=mTelephonyManager.getCallState();
			if(state!=TelephonyManager.CALL_STATE_IDLE){
				return true;
			}else {
				return false;
			}
		}


		public void startScreenService(){
			Intent intent=new Intent(this,ScreenStateService.class);
			startService(intent);
		}
		
		public void stopThisServiceNow(){
			// Runs on the load thread when the exit message is handled. It releases the engine,
			// starts ScreenStateService and releases the wake lock taken in onCreate, then stops
			// this service, which leads to onDestroy.
			stopSpeaking();
			startScreenService();
			WakeUpController.getController().releaseWakeLock(this);
			stopSelf();
		}
		
	
}
