/*
 * Shows the current time on a black page that a timer refreshes once a second, with a left drawer
 * that holds a settings panel built the first time the drawer opens. prepareItemView starts the
 * timer and registers the broadcast receiver. It then posts a message to the loader thread, which
 * reads the stored preferences, asks SpeechService for its TTS engines, checks the app signature
 * and messages the UI thread. The receiver fills the engine lists and unlocks the drawer. Each
 * settings change is sent back to the service as a SpeakingTimeParams in an intent. Pausing stops
 * the timer, and closing also unregisters the receiver.
 */
package com.dorviria.speakingclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorviria.utils.NativeUtils;
import com.telnorix.apputils.AppUtils;
import com.telnorix.apputils.Log;
import com.telnorix.apputils.TimerImpl;
import com.dralenex.widget.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeakingClockPage extends BasePage {
	
	/**
	 * The first code is handled on the loader thread and is also kept in mBaseTaskID so a second
	 * load is not queued; the second code is sent to the UI thread when that load ends.
	 */
	private static final int MSG_THREAD_READ_PAGE_CONFIG = 2597; //数据查询
	private static final int MSG_UI_READ_PAGE_CONFIG_FINISH = 3877;	
	
	//右滑面板变量
    private DrawerLayout mDrawerLayout;
    private FrameLayout mSlideLayout;
    private FrameLayout mContentLayout;
	private TextView mTxtTime;
	
	/**
	 * Null whenever the clock is stopped; startTimer and stopTimer test for null, so repeated
	 * calls never create a second timer.
	 */
	private TimerImpl sendTimer;
	private ScreenStateReceiver mScreenStateReceiver;
	/**
	 * Set only on the loader thread in readPageConfig, so it is null until then, which
	 * updateItemTime checks. SettingLayout edits this same object, and updateParamToService reads
	 * it.
	 */
	private SpeakingTimePreferences mSpeakingTimePreferences;
	/**
	 * TTS引擎配置
	 */
	private Bundle     mEngineBundle;
	/**
	 * 其他TTS引擎配置
	 */
	private List<FontInfo> mOtherEngines;
	/**
	 * Same order as mOtherEngines; mEngineBundle maps each name to its label, and the label is
	 * what the engine choice stores.
	 */
	private List<String> mOtherEngineNames;
	
	/**
	 * Set by mDrawerListener and read by onBackPressed. mInitFirst makes sure the time is spoken
	 * only for the first engine list received.
	 */
	private boolean isDrawerOpen = false;
	private boolean mInitFirst = false;

	public SpeakingClockPage(Context context) {
		super(context);
	}

	@Override
	public void initPage() {
		super.initPage();
		prepareItemView();
		
	}

	@Override
	public void prepareItemView() {
		super.prepareItemView();
		
		relativewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		//初始化右滑
		mDrawerLayout = new DrawerLayout(context);
		mDrawerLayout.setDrawerListener(mDrawerListener);
		mContenPanel.addView(mDrawerLayout, relativewParams);
		// The drawer stays locked shut until the receiver gets the engine list
		// (RESULT_QUERY_TTS_FINISH), which unlocks it. RESULT_QUERY_TTS_FINISH_ZEARO locks it again.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//锁住
		
		//内容布局
		DrawerLayout.LayoutParams drawerParams = new DrawerLayout.LayoutParams(
                DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT);
        mContentLayout = new FrameLayout(context);
        mContentLayout.setBackgroundColor(Color.BLACK);
        mDrawerLayout.addView(mContentLayout, drawerParams);
        
		//设置布局
        DrawerLayout.LayoutParams drawerParams1 = new DrawerLayout.LayoutParams(
                DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT);
        drawerParams1.gravity = Gravity.LEFT;
        mSlideLayout = new FrameLayout(context);
        mSlideLayout.setBackgroundColor(0x16111215);
        mDrawerLayout.addView(mSlideLayout, drawerParams1);
        
        //时间显示
        frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    	frameParams.gravity = Gravity.CENTER;
        
		mTxtTime = new TextView(context);
		mTxtTime.setTextColor(0xc1959595);
		mTxtTime.setSingleLine();
		mTxtTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60); 
		mTxtTime.setGravity(Gravity.CENTER);
		mTxtTime.setVisibility(View.VISIBLE);
		// Tapping the time asks the activity to speak the current time at once.
		mTxtTime.setOnClickListener(new View.OnClickListener( ) {			
			@Override
			public void onClick(View v) {
				SpeakingClockActivity.main.speakingNowTime();
			}
		});
		mContentLayout.addView(mTxtTime, frameParams);
        
        Log.e("BasePage", "prepareItemView::::");
        
        // The receiver is registered before runReadPageConfig triggers the engine query, so the
        // service's reply broadcast has a listener. Ticks before the preferences are read draw
        // nothing.
        startTimer();
        registerReceiver();
		runReadPageConfig();
	}
		
	/**
	 * Runs on the loader thread. The engine query returns nothing here; the answer comes later
	 * through ScreenStateReceiver.
	 */
	public void readPageConfig() {
		mSpeakingTimePreferences = new SpeakingTimePreferences(mSharedPreferences);
		mSpeakingTimePreferences.readConfig();
		queryTtsEngineInfo();
	}
	
	public void queryTtsEngineInfo() {
		
		Intent intent = new Intent(getContext(), SpeechService.class);
		intent.putExtra(SpeechService.COMMAND_KEY, SpeechService.COMMAND_QUERY_TTS_ENGINE);
		getContext().startService(intent);
	}
	
	/**
	 * Copies the five current preference fields into a new parcelable and sends it with
	 * COMMAND_UPDATE_SETTING. It needs mSpeakingTimePreferences to be set already, and each
	 * settings-panel listener calls it after editing.
	 */
	public void updateParamToService() {
		
		SpeakingTimeParams mParams = new SpeakingTimeParams();
		mParams.m_engine 		= mSpeakingTimePreferences.m_engine;
		mParams.m_hourformat 	= mSpeakingTimePreferences.m_hourformat;
		mParams.m_hourlyVoice 	= mSpeakingTimePreferences.m_hourlyVoice;
		mParams.m_customTime	= mSpeakingTimePreferences.m_customTime;
		mParams.m_isSlient      = mSpeakingTimePreferences.m_isSlient;

		Intent intent = new Intent(getContext(), SpeechService.class);
		intent.putExtra(SpeechService.COMMAND_KEY, SpeechService.COMMAND_UPDATE_SETTING);
		intent.putExtra(SpeechService.RESULT_KEY_SETTING_DATA, mParams);
		getContext().startService(intent);
	}
	
	/**
	 * 更新当前配置的Engine到语音服务
	 */
	public void updateEngineToService() {
		Intent intent = new Intent(getContext(), SpeechService.class);
		intent.putExtra(SpeechService.COMMAND_KEY, SpeechService.COMMAND_UPDATE_ENGINE);
		getContext().startService(intent);
	}
	
	public void readTtsEngineInfo(List<MyEngineInfo> mMyEngines) {
		// All three collections are rebuilt on every call. mOtherEngines and mOtherEngineNames are
		// filled in the same order, so an index means the same engine in both. An empty input
		// leaves both lists empty. For a duplicate name, both list entries are kept, but the
		// bundle holds only the last label.
		mOtherEngines = new ArrayList<FontInfo>();
		mOtherEngineNames = new ArrayList<String>();
		
		mEngineBundle = new Bundle();
		if (mMyEngines.size() > 0) {
			for (MyEngineInfo item : mMyEngines) {
					mOtherEngines.add(new FontInfo(item.name, item.label));
					mOtherEngineNames.add(item.name);
					mEngineBundle.putString(item.name, item.label);
			}
		}
	}
	
	/**
	 * 获取TTS引擎名字列表
	 */
	public List<String> getEngineNames() {

		// Returns a copy, so callers can't change mOtherEngineNames; before any engine list
		// arrives the result is empty.
		List<String> engineNames = new ArrayList<String>();
		
		if(mOtherEngineNames == null) mOtherEngineNames = new ArrayList<String>();
		
		engineNames.addAll(mOtherEngineNames);
		
		return engineNames;
	}
	
	public int getEngineIndex() {
		
		// Returns -1 when no engine is stored, when no list has arrived, or when nothing matches.
		// The match ignores case and the first hit wins: stored "abc" against "ABC" at position 2
		// gives 2.
		int index = -1;
		String engine = mSpeakingTimePreferences.m_engine;
		if (TextUtils.isEmpty(engine)) {
			return index;
		}
		
		 if (mOtherEngines != null) {
		 	for (int i = 0; i < mOtherEngines.size(); i++) {
		 		if (engine.equalsIgnoreCase(mOtherEngines.get(i).getFontPath())) {
		 			index = i;
		 			break;
		 		}
		 	}
		 }
		
		return index;
	}
	
	//数据加载
	protected void runReadPageConfig() {
		// If a read is already pending, this does nothing. uiHandleMessage removes the id when the
		// finish message arrives, which allows another read.
		if(!mBaseTaskID.contains(MSG_THREAD_READ_PAGE_CONFIG)) {
			mBaseTaskID.add(MSG_THREAD_READ_PAGE_CONFIG);
			mLoaderHandler.obtainMessage(MSG_THREAD_READ_PAGE_CONFIG).sendToTarget();
		}
	}
	
	public void startTimer() {
		if(sendTimer == null) {
			sendTimer = new TimerImpl(new TimerImpl.TimerEventListener() {
				
				@Override
				public void onTimer() {
					
					updateItemTime();
				}
			});
			// The first tick fires at once, then once every 1000 ms, so the clock text is filled
			// as soon as the preferences are read.
			sendTimer.scheduleAtTimeAndRepeat(0, 1000);
		}
	}
	
	public void registerReceiver() {
		// register receiver  动态注册广播接收器 ,监听状态变化 
		if(mScreenStateReceiver == null) {
			// A failed registration is swallowed but the field stays set, so a later call will not
			// retry.
			mScreenStateReceiver = new ScreenStateReceiver();
		    IntentFilter filter = new IntentFilter();
		    filter.addAction(SpeechService.NETSTATE_BROADCAST);
		    try {
				getContext().registerReceiver(mScreenStateReceiver, filter);
			} catch (Exception e) {
			}
		    
		}
	}
	
	public void unregisterReceiver() {
		// The finally block clears the field even when unregistering throws, so registerReceiver
		// can register again later.
		if(mScreenStateReceiver != null) {
			try {
				getContext().unregisterReceiver(mScreenStateReceiver);
			} catch (IllegalArgumentException e) {
			} catch (Exception e) {
			} finally {
				mScreenStateReceiver = null;
			}
			
		}
	}

	public void stopTimer() {
		if(sendTimer != null) {
			sendTimer.cancel();
			sendTimer = null;
		}
	}
	
	protected void updateItemTime() {
		// Ticks that come before the loader thread has read the preferences show nothing yet.
		if(mSpeakingTimePreferences == null) {
			return;
		}
		// Only hour_format_24 uses getCurDateHHmmss; every other format uses getCurDatehhmmss.
		if(mSpeakingTimePreferences.m_hourformat == HourFormat.hour_format_24) {
			mTxtTime.setText(TimeUtils.getCurDateHHmmss());
		} else {
			mTxtTime.setText(TimeUtils.getCurDatehhmmss());
		}
	}

	/**
	 * UIMSG
	 */
	@Override
	public boolean uiHandleMessage(Message msg) {
		boolean ret = false;
		switch (msg.what) {
		case MSG_UI_READ_PAGE_CONFIG_FINISH:
			// Clears the pending-load guard. arg1 carries the signature check result: 0 means it
			// failed, and the app exits.
			mBaseTaskID.remove(Integer.valueOf(MSG_THREAD_READ_PAGE_CONFIG));
			if(msg.arg1 == 0) {
				SpeakingClockActivity.main.exitApp();
			}
			break;
		}
		
		return ret;
	}
	
	/**
	 * 加载线程msg
	 */
	@Override
	public boolean loadHandleMessage(Message msg) {
		boolean ret = false;
		switch (msg.what) {
		case MSG_THREAD_READ_PAGE_CONFIG:
			readPageConfig();
			// The check runs after the preferences are read; it is sent as arg1 (1 valid, 0 not),
			// with arg2 fixed at -1.
			boolean appVailed = NativeUtils.checkApkSignature(getContext());
			mUiHandler.obtainMessage(MSG_UI_READ_PAGE_CONFIG_FINISH, appVailed ? 1 : 0, -1).sendToTarget();
			break;		
		}
		
		return ret;
	}

	@Override
	public void onPageRestore() {
		Log.e("BasePage", "onPageRestore:::");
		
		// Restarts the timer that onPagePause or onPause stopped; startTimer's null check keeps
		// this from running two timers.
		startTimer();
		super.onPageRestore();
	}

	@Override
	public void onPagePause() {
		Log.e("BasePage", "onPagePause:::");

		stopTimer();
		super.onPagePause();
	}

	@Override
	public boolean onRestart() {
		Log.e("BasePage", "onRestart:::");
		
		startTimer();
		return super.onRestart();
	}

	@Override
	public boolean onBackPressed() {
		boolean ret = false;
		Log.e("BasePage", "onBackPressed:::");
		// An open drawer is closed and the press counts as handled; otherwise the base class
		// decides.
		if(isDrawerOpen) {
			mDrawerLayout.closeDrawer(Gravity.LEFT);
			ret = true;
		} else {
			ret = super.onBackPressed();
		}
		
		return ret;
	}

	@Override
	public boolean onPause() {
		Log.e("BasePage", "onPause:::");
		
		stopTimer();
		return super.onPause();
	}

	@Override
	public boolean onDestroy() {
		Log.e("BasePage", "onDestroy:::");
		
		return super.onDestroy();
	}

	@Override
	public void onClose() {
		Log.e("BasePage", "onClose:::");
		
		// Unlike the pause paths, closing also unregisters the receiver, so no further service
		// results reach this page.
		stopTimer();
		unregisterReceiver();
		super.onClose();
	}
	
    /**
     * 监听右滑
     */
    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {

        @Override
        public void onDrawerStateChanged(int newState) {
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        	isDrawerOpen = true;
        	// The panel is built only on the first open, so its values and engine list come from
        	// that moment.
        	addSettingLayout();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        	isDrawerOpen = false;
        }
    };
    
    public void addSettingLayout() {
    	// The child-count check keeps later opens from stacking a second panel.
    	if (mSlideLayout.getChildCount() == 0) {
			frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			frameParams.gravity = Gravity.CENTER_VERTICAL;
	        
			// Passes the page's own preferences object, so the panel's edits are what
			// updateParamToService later reads.
			SettingLayout layout = new SettingLayout(context, mSpeakingTimePreferences);
			mSlideLayout.addView(layout, frameParams);
		}
    }
    
	/**
	 * A scrollable column pinned to the bottom shows the date, then silent, hourly reminder,
	 * custom time, hour format and engine choices. Each change writes to the shared preferences
	 * and pushes the settings to the service.
	 */
	public class SettingLayout extends RelativeLayout {

		protected static final String TAG = "SettingLayout";

		private TextView mShowTime;
		private SpeakingTimePreferences mEditePrefer;

		private SettingItemSinglechoice mSettingHourFormat;
		private SettingItemSwitch2 mSettingHourlyRemindSwitch;
		private SettingItemSwitch2 mSettingSilentSwitch;
		private SettingItemSinglechoice mSettingTtsEngine;
		private SettingItemSinglechoice mSettingCustomTime;
		
		private Context context;
		private ScrollView scrollView;
		public SettingLayout(Context context,
				SpeakingTimePreferences mEditePrefer) {
			super(context);
			this.context = context;
			this.mEditePrefer = mEditePrefer;
			prepareItemView();
		}

		public void prepareItemView() {
			scrollView = new ScrollView(context);
			scrollView.setFadingEdgeLength(0);
			scrollView.setVerticalFadingEdgeEnabled(false);
			scrollView.setVerticalScrollBarEnabled(false);
			ViewUtils.disableOverscroll(scrollView);
			LayoutParams relativewParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			relativewParams.addRule(ALIGN_PARENT_BOTTOM);
			addView(scrollView, relativewParams);

			FrameLayout contentView = new FrameLayout(context);
			scrollView.addView(contentView);

			frameParams = new android.widget.FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			frameParams.gravity = Gravity.CENTER;
			frameParams.leftMargin = AppUtils.pxToDpi720P(10);
			frameParams.rightMargin = AppUtils.pxToDpi720P(10);
			
			LinearLayout linearLayout = new LinearLayout(context);	
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setGravity(Gravity.CENTER);		
			contentView.addView(linearLayout, frameParams);
			
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			linearParams.leftMargin = AppUtils.pxToDpi720P(10);
			linearParams.topMargin = AppUtils.pxToDpi720P(18);
			linearParams.bottomMargin = AppUtils.pxToDpi720P(18);
			linearParams.gravity = Gravity.CENTER_VERTICAL;
			
			//显示当前时间
			mShowTime = new TextView(context);
			mShowTime.setTextColor(0xc1959595);
			mShowTime.setSingleLine();
			mShowTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			// The date is set once when the panel is built and is not refreshed.
			mShowTime.setText(TimeUtils.getCurDateFormat());
			mShowTime.setGravity(Gravity.LEFT);	
			
			linearLayout.addView(mShowTime, linearParams);
			
			mSettingSilentSwitch = new SettingItemSwitch2(context);
			mSettingSilentSwitch.prepareItemView();
			SettingSwitchItemData2 silentItemData = new SettingSwitchItemData2();
			silentItemData.itemKey = getResources().getString(
					R.string.slient_switch);
			silentItemData.itemValue = mEditePrefer.m_isSlient;
			mSettingSilentSwitch.setBackgroundResource(R.drawable.dialog_holo_blue_light);
			silentItemData
					.setCheckChangedListener(new SettingItemSwitch2.ICheckedListener() {

						@Override
						public void onCheckChanged(boolean result) {
							mEditePrefer.setSlientEnabled(result);
							updateParamToService();
						}
					});
			mSettingSilentSwitch.setObject(silentItemData);
			linearLayout.addView(mSettingSilentSwitch);
			
			// init hourly reminder
			mSettingHourlyRemindSwitch = new SettingItemSwitch2(context);
			mSettingHourlyRemindSwitch.prepareItemView();
			SettingSwitchItemData2 hourlyItemData = new SettingSwitchItemData2();
			hourlyItemData.itemKey = getResources().getString(
					R.string.enabled_hourly_reminder);
			hourlyItemData.itemValue = mEditePrefer.m_hourlyVoice;
			mSettingHourlyRemindSwitch.setBackgroundResource(R.drawable.dialog_holo_blue_light);
			hourlyItemData
					.setCheckChangedListener(new SettingItemSwitch2.ICheckedListener() {

						@Override
						public void onCheckChanged(boolean result) {
							mEditePrefer.setHourlyVoiceEnabled(result);
							updateParamToService();
						}
					});
			mSettingHourlyRemindSwitch.setObject(hourlyItemData);
			linearLayout.addView(mSettingHourlyRemindSwitch);
			

			// init custom time
			mSettingCustomTime = new SettingItemSinglechoice(context);
			mSettingCustomTime.prepareItemView();
			SettingItemSingleChooiceData customTimeItemData = new SettingItemSingleChooiceData();
			customTimeItemData.itemKey = getResources().getString(
					R.string.custom_time_reminder_options);
			customTimeItemData.titleResID = R.string.custom_time_reminder_options;
			customTimeItemData.prefChooseID = R.array.custom_time_reminder_options;
			// getRealValue turns the stored value into a list position, and the listener maps back
			// with valueByReal, so the two mappings must stay inverse.
			customTimeItemData.which = mEditePrefer.m_customTime.getRealValue(mEditePrefer.m_customTime.getValue());
			customTimeItemData
					.setSingleChoiceChangedListener(new SettingItemSinglechoice.ISingleChoiceChangedListener() {

						@Override
						public void onSingleChoiceChanged(int which) {
							CustomTime type = CustomTime.valueByReal(which);
							mEditePrefer.setCustomTime(type);

							Log.e(TAG, "type:" + type.getValue());
							updateParamToService();
						}
					});
			mSettingCustomTime.setObject(customTimeItemData);
			linearLayout.addView(mSettingCustomTime);

			// init hour format
			mSettingHourFormat = new SettingItemSinglechoice(context);
			mSettingHourFormat.prepareItemView();
			SettingItemSingleChooiceData hourFormatItemData = new SettingItemSingleChooiceData();
			hourFormatItemData.itemKey = getResources().getString(
					R.string.voicetime_hourformat_options);
			hourFormatItemData.titleResID = R.string.voicetime_hourformat_options;
			hourFormatItemData.prefChooseID = R.array.voicetime_hourformat_options;
			// The enum value is used directly as the list position, and valueBy maps the chosen
			// position back.
			hourFormatItemData.which = mEditePrefer.m_hourformat.getValue();
			hourFormatItemData
					.setSingleChoiceChangedListener(new SettingItemSinglechoice.ISingleChoiceChangedListener() {

				@Override
				public void onSingleChoiceChanged(int which) {
					HourFormat type = HourFormat.valueBy(which);
					mEditePrefer.setHourFormat(type);
					updateParamToService();
				}
			});
			mSettingHourFormat.setObject(hourFormatItemData);
			linearLayout.addView(mSettingHourFormat);
			// Index and names are taken at build time; the index is -1 when the stored engine
			// matches none.
			int engineIndex = getEngineIndex();
			List<String> engineNameList = getEngineNames();
			final String[] engineNameItems = engineNameList.toArray(new String[engineNameList.size()]);

			// init tts engine choose
			mSettingTtsEngine = new SettingItemSinglechoice(context);
			mSettingTtsEngine.prepareItemView();
			SettingItemSingleChooiceData engineItemData = new SettingItemSingleChooiceData();
			engineItemData.itemKey 	= getResources().getString(R.string.voicetime_engine);
			engineItemData.itemTitle = mRes.getString(R.string.voicetime_engine);
			engineItemData.items 	= engineNameItems;
			engineItemData.which 	= engineIndex;
					
			engineItemData.setSingleChoiceChangedListener(new SettingItemSinglechoice.ISingleChoiceChangedListener() {

				@Override
				public void onSingleChoiceChanged(int which) {
					// which indexes this snapshot of names; the name is looked up in mEngineBundle
					// and the label is stored as the engine. The time is then spoken 500 ms later.
					String engineName = engineNameItems[which];
					String engineLabel = mEngineBundle.getString(engineName);
					mSpeakingTimePreferences.setEngine(engineLabel);
					updateParamToService();
					
					mUiHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							SpeakingClockActivity.main.speakingNowTime();
						}
					}, 500);
				}
			});
			mSettingTtsEngine.setObject(engineItemData);
			linearLayout.addView(mSettingTtsEngine);

		}

	}
	
	/**
	 * Handles the service's NETSTATE_BROADCAST results; a missing result key gives -1, which
	 * matches neither case.
	 */
	public class ScreenStateReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			int result = intent.getIntExtra(SpeechService.RESULT_KEY, -1);
			switch (result) {
			case SpeechService.RESULT_QUERY_TTS_FINISH:
				
				List<MyEngineInfo> mMyEngines = new ArrayList<>();
				// If the query failed, an empty list is passed on, which empties both engine
				// lists, yet the drawer is still unlocked below.
				boolean mQueryResult = intent.getBooleanExtra(SpeechService.RESULT_KEY_QUERY_TTS_ENGINE_RESULT, false);
				if (mQueryResult) {
					Parcelable[] mParcelableEngines = intent.getParcelableArrayExtra(SpeechService.RESULT_KEY_QUERY_TTS_ENGINE_DATA);
					for (int i = 0; i < mParcelableEngines.length; i++) {
						mMyEngines.add((MyEngineInfo) mParcelableEngines[i]);
					}
				}
				
			    readTtsEngineInfo(mMyEngines);	
			    
			    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			    
			    if(!mInitFirst) {
			    	mInitFirst = true;
			    	SpeakingClockActivity.main.speakingNowTime();
			    }
				break;
				
			 case SpeechService.RESULT_QUERY_TTS_FINISH_ZEARO:	
				 mDrawerLayout.setDrawerLockMode( DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//锁住
				break;
			}
		}

	}
}
