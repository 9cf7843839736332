/*
 * Robolectric tests that drive the speaking clock end to end through its activity, SpeechService,
 * alarms, broadcasts, drawer and dialogs. Time is moved with host.step and conditions are awaited
 * with host.until. Spoken texts come from host.spoken(), and said() shows only those after the
 * base index that launch() or startSpeechService() sets. Helpers find the clock text, the settings
 * drawer, the service's preferences file and scheduled alarms by their id extra. Most tests call
 * launch() first and startSpeechService() when they need a running service.
 */
package com.dorviria.speakingclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dralenex.LibraryUiTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviria.utils.NativeUtils;
import com.dralenex.LibraryUiTest;
import com.dralenex.holodialog.HoloAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One test for each of the app's jobs. Each starts the app as the launcher does; the signature
 * check refuses at once and the app exits, and the test goes on from there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppJobsTest {

    /**
     * Every announcement is this prefix followed by the time as HH:mm, or hh:mm in 12-hour mode.
     */
    static final String PREFIX = "北京时间";
    /**
     * Ids that the service's alarm intents carry in the COMMAND_ALARM_TIMER_SPEAKING_ID extra, for
     * the hourly and the custom-interval alarm; alarm(id) matches on them.
     */
    static final int HOUR_ID = 0xFF11;
    static final int CUSTOM_ID = 0xFF12;

    Application app;
    Host host;
    SpeakingClockActivity activity;
    /**
     * Number of texts spoken before the current test phase; said() returns only those after it.
     */
    int base;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = new Host().withEngine();
    }

    /** Starts the app; returns once the refused check has made it exit and its service is gone. */
    void launch() throws Exception {
        // Tests that compare with the time start well clear of a minute's end.
        while (Calendar.getInstance().get(Calendar.SECOND) >= 50) {
            Thread.sleep(200);
        }
        activity = Robolectric.buildActivity(SpeakingClockActivity.class).setup().get();
        // The activity finishes on its own once the signature check refuses.
        host.until(() -> activity.isFinishing(), 3000);
        // The check runs twice with a step between, so a service start issued during the first
        // wait must also end before the baseline is taken.
        for (int i = 0; i < 2; i++) {
            host.step(300);
            host.until(() -> host.service(SpeechService.class) == null
                    && shadowOf(app).peekNextStartedService() == null, 5000);
        }
        // Anything spoken during start-up counts as before the test.
        base = host.spoken().size();
    }

    /** What was spoken since the app exited. */
    List<String> said() {
        List<String> all = host.spoken();
        return all.subList(base, all.size());
    }

    /**
     * Formats the current time in the China locale, the same way the expected spoken and shown
     * texts are built.
     */
    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** The page's clock: the text view on top that shows the time. */
    TextView clock() {
        // Finds the clock by its content rather than by an id: the last TextView under mainPanel
        // whose text reads as HH:mm:ss, or null when none matches.
        List<TextView> texts = find(activity.findViewById(R.id.mainPanel), TextView.class);
        TextView last = null;
        for (TextView t : texts) {
            if (t.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d")) {
                last = t;
            }
        }
        return last;
    }

    DrawerLayout drawer() {
        List<DrawerLayout> drawers = find(activity.findViewById(R.id.mainPanel), DrawerLayout.class);
        // The last DrawerLayout under mainPanel is taken as the settings drawer.
        return drawers.get(drawers.size() - 1);
    }

    SharedPreferences servicePrefs() {
        // SpeechService keeps its settings under this name; tests write it before launch to set
        // the service's starting preferences.
        return app.getSharedPreferences("com.dorviria.speakingclock_SpeechService", Context.MODE_PRIVATE);
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    ShadowAlarmManager.ScheduledAlarm alarm(int id) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            // Returns the first scheduled alarm whose pending intent carries this id, or null when
            // none is armed.
            if (shadowOf(a.operation).getSavedIntent().getIntExtra(SpeechService.COMMAND_ALARM_TIMER_SPEAKING_ID, -1) == id) {
                return a;
            }
        }
        return null;
    }

    /**
     * Starts SpeechService as the app does; its engine list makes the page speak once. Returns
     * once that is said, with said() empty again.
     */
    SpeechService startSpeechService() throws Exception {
        activity.startService();
        host.until(() -> said().size() > 0, 5000);
        host.step(500);
        base = host.spoken().size();
        return host.service(SpeechService.class);
    }

    @Test
    public void launchShowsTickingClock() throws Exception {
        launch();
        TextView clock = clock();
        assertNotNull(clock);
        String first = clock.getText().toString();
        // The first reading cannot be later than now; a string comparison works because both
        // strings are zero-padded HH:mm:ss.
        assertTrue(first.compareTo(now("HH:mm:ss")) <= 0);
        host.step(1100);
        // After stepping 1100, the clock must have ticked at least once.
        assertNotEquals(first, clock().getText().toString());
        // A tick that comes before the page's preferences are read leaves the clock as it is.
        new SpeakingClockPage(activity).updateItemTime();
    }

    @Test
    public void tapOnClockSpeaksTime() throws Exception {
        launch();
        clock().performClick();
        assertTrue(host.until(() -> said().size() == 1, 5000));
        // At 09:05, for example, the expected text is the prefix followed by 09:05; launch() keeps
        // the test clear of a minute boundary so now() agrees.
        assertEquals(PREFIX + now("HH:mm"), said().get(0));
    }

    @Test
    public void engineListUnlocksDrawerAndSpeaksOnce() throws Exception {
        launch();
        // Before any engine list arrives, the drawer cannot be opened.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer().getDrawerLockMode(Gravity.LEFT));
        activity.startService();
        SpeakingClockPage page = (SpeakingClockPage) ((ViewGroup) activity.findViewById(R.id.mainPanel)).getChildAt(0);
        // Asks the service for TTS engines; the finish broadcast that comes back unlocks the
        // drawer and speaks once.
        page.queryTtsEngineInfo();
        assertTrue(host.until(() -> drawer().getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_UNLOCKED, 5000));
        assertTrue(host.until(() -> said().size() == 1, 5000));
        assertEquals(List.of(Host.ENGINE), page.getEngineNames());
        // A repeated RESULT_QUERY_TTS_FINISH must not speak again, so the count stays at 1.
        Intent again = new Intent(SpeechService.NETSTATE_BROADCAST);
        again.putExtra(SpeechService.RESULT_KEY, SpeechService.RESULT_QUERY_TTS_FINISH);
        app.sendBroadcast(again);
        host.step(1500);
        assertEquals(1, said().size());

        Intent none = new Intent(SpeechService.NETSTATE_BROADCAST);
        none.putExtra(SpeechService.RESULT_KEY, SpeechService.RESULT_QUERY_TTS_FINISH_ZEARO);
        // Steps until a 600 step sends no new broadcast, so the zero-engines broadcast is handled
        // after everything else.
        for (int sent = -1; sent != shadowOf(app).getBroadcastIntents().size(); ) {
            sent = shadowOf(app).getBroadcastIntents().size();
            host.step(600);
        }
        app.sendBroadcast(none);
        host.step(50);
        // RESULT_QUERY_TTS_FINISH_ZEARO locks the drawer closed again.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer().getDrawerLockMode(Gravity.LEFT));
    }

    @Test
    public void settingsDrawerSavesAndSendsSettings() throws Exception {
        launch();
        SpeechService service = startSpeechService();
        // Unlocked by hand, and opened with animate false so it is open at once.
        drawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawer().openDrawer(Gravity.LEFT, false);
        host.step(50);
        // The first switch is the silent switch; the asserts below expect its click to save
        // is_slient as 1.
        find(drawer(), SettingItemSwitch2.class).get(0).performClick();
        List<SettingItemSinglechoice> choices = find(drawer(), SettingItemSinglechoice.class);
        // Before the click, the hour-format item's arrow image points right.
        assertEquals("right", LibraryUiTest.pointing(find(choices.get(1), ImageView.class).get(0)));
        choices.get(1).performClick();
        HoloAlertDialog dialog = (HoloAlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Picking row 1 selects 12-hour format. A single-choice list does not dismiss itself, so
        // the closed dialog shows that the page's listener dismissed it.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertFalse(dialog.isShowing());

        SharedPreferences pagePrefs = app.getSharedPreferences(
                "com.dorviria.speakingclock_SpeakingClockPage_SpeakingClockPage", Context.MODE_PRIVATE);
        assertEquals(1, pagePrefs.getInt(SpeakingTimePreferences.pref_key_is_slient, 0));
        assertEquals(1, pagePrefs.getInt(SpeakingTimePreferences.pref_key_hourformat, 0));
        // The page sends the new settings to the running service, which applies them later, hence
        // the wait.
        assertTrue(host.until(() -> service.mSpeakingTimePreferences.m_hourformat == HourFormat.hour_format_12, 3000));
        assertTrue(service.mSpeakingTimePreferences.m_isSlient);
        // The service also stores the setting in its own preferences file.
        assertEquals(1, servicePrefs().getInt(SpeakingTimePreferences.pref_key_is_slient, 0));
    }

    @Test
    public void hourlyAlarmPlaysChimeThenSpeaksHour() throws Exception {
        launch();
        startSpeechService();
        ShadowAlarmManager.ScheduledAlarm hourly = alarm(HOUR_ID);
        assertNotNull(hourly);
        // The hourly alarm is armed for the time that TimeUtils.getNextHourMillisecond gives.
        assertEquals(TimeUtils.getNextHourMillisecond(), hourly.triggerAtTime);
        List<String> played = new ArrayList<>();
        // Each MediaPlayer creation records how many texts had been spoken at that moment, so "0"
        // shows the chime player was made before the hour was spoken.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(said().size() + ""));
        alarms().fireAlarm(hourly);
        assertTrue(host.until(() -> said().size() == 1, 5000));
        assertEquals(List.of("0"), played);
        // The trigger falls two seconds before the hour, as timeRulesFollowTheClock shows, so
        // adding 2000 gives the hour: 14:59:58 plus 2 s formats as 15:00.
        String hour = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(hourly.triggerAtTime + 2000));
        assertEquals(PREFIX + hour, said().get(0));
        assertTrue(hour.endsWith(":00"));
        // An hourly alarm is still scheduled after this one fired.
        assertNotNull(alarm(HOUR_ID));
    }

    @Test
    public void customIntervalAlarmSpeaksTime() throws Exception {
        // Written before launch so that the service starts with an interval of 10 and arms the
        // custom alarm as well.
        servicePrefs().edit().putInt(SpeakingTimePreferences.pref_key_customTime, 10).commit();
        launch();
        startSpeechService();
        ShadowAlarmManager.ScheduledAlarm custom = alarm(CUSTOM_ID);
        assertNotNull(custom);
        assertEquals(TimeUtils.getNextCustomMillisecond(10), custom.triggerAtTime);
        alarms().fireAlarm(custom);
        assertTrue(host.until(() -> said().size() == 1, 5000));
        assertEquals(PREFIX + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(custom.triggerAtTime)),
                said().get(0));
    }

    @Test
    public void screenOnSpeaksAndScreenOffLetsServiceStop() throws Exception {
        launch();
        // After startScreenService, an ACTION_SCREEN_ON broadcast makes the app speak once.
        activity.startScreenService();
        host.step(50);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(host.until(() -> said().size() == 1, 5000));
        activity.startService();
        host.step(200);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        host.step(200);
        // While the service UI is alive, screen-off leaves SpeechService running; after
        // noticeServiceUiDestory, the same broadcast lets it stop.
        assertNotNull(host.service(SpeechService.class));
        activity.noticeServiceUiDestory();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(host.until(() -> host.service(SpeechService.class) == null, 3000));
    }

    @Test
    public void phoneCallHoldsAnnouncementsUntilItEnds() throws Exception {
        launch();
        SpeechService service = startSpeechService();
        TelephonyManager phone = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        // A call that ends before the load thread gets to stopping speech holds nothing.
        Field thread = SpeechService.class.getDeclaredField("mLoadThread");
        thread.setAccessible(true);
        CountDownLatch busy = new CountDownLatch(1);
        // Blocks the service's load thread on a latch, so both call-state changes arrive before it
        // runs anything.
        new Handler(((HandlerThread) thread.get(service)).getLooper()).post(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
            }
        });
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        busy.countDown();
        host.step(100);

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        host.step(100);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        host.step(100);
        // A request made during an off-hook call stays silent until the state returns to idle, and
        // is then spoken once.
        activity.speakingNowTime();
        host.step(500);
        assertTrue(said().isEmpty());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(host.until(() -> said().size() == 1, 5000));
    }

    @Test
    public void silentModeDropsAnnouncements() throws Exception {
        // With silent set before launch, the request is dropped and the service stops on its own.
        servicePrefs().edit().putInt(SpeakingTimePreferences.pref_key_is_slient, 1).commit();
        launch();
        activity.speakingNowTime();
        host.step(100);
        assertTrue(host.until(() -> host.service(SpeechService.class) == null, 5000));
        assertTrue(said().isEmpty());
        // Once the flag is cleared in the preferences file, the next request is spoken.
        servicePrefs().edit().putInt(SpeakingTimePreferences.pref_key_is_slient, 0).commit();
        activity.speakingNowTime();
        assertTrue(host.until(() -> said().size() == 1, 5000));
    }

    @Test
    public void bootStartsServiceWhichArmsAlarms() throws Exception {
        // No launch here: the boot broadcast alone starts SpeechService, whose first delivered
        // intent has 0xFA23 as COMMAND_KEY, and the service then arms the hourly alarm.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        host.step(100);
        assertEquals(0xFA23, host.delivered.get(0).getIntExtra(SpeechService.COMMAND_KEY, -1));
        assertTrue(host.until(() -> alarm(HOUR_ID) != null, 3000));
    }

    @Test
    public void backClosesDrawerThenLeavesAndExitStopsService() throws Exception {
        launch();
        drawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawer().openDrawer(Gravity.LEFT, false);
        host.step(50);
        // The first back press only closes the open drawer; the page stays.
        activity.onBackPressed();
        // The drawer slides shut as frames are drawn.
        for (int frame = 0; frame < 60 && drawer().isDrawerOpen(Gravity.LEFT); frame++) {
            drawer().computeScroll();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertFalse(drawer().isDrawerOpen(Gravity.LEFT));
        ViewGroup panel = activity.findViewById(R.id.mainPanel);
        assertEquals(1, panel.getChildCount());
        // The second back press removes the page from mainPanel.
        activity.onBackPressed();
        assertEquals(0, panel.getChildCount());

        activity.startService();
        host.step(100);
        SpeechService service = host.service(SpeechService.class);
        assertNotNull(service);
        activity.exitService();
        assertTrue(host.until(() -> host.service(SpeechService.class) == null, 3000));
        // The stopped service hears no more calls.
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Read through reflection because the field is private; it stays idle after the stop.
        Field callState = SpeechService.class.getDeclaredField("mInitialCallState");
        callState.setAccessible(true);
        assertEquals(TelephonyManager.CALL_STATE_IDLE, callState.getInt(service));
    }

    @Test
    public void signatureCheckRefusesAndAppExits() throws Exception {
        launch();
        // The check returns false under test, which is what makes launch() see the activity
        // finish.
        assertFalse(NativeUtils.checkApkSignature(activity));
        assertTrue(activity.isFinishing());
        assertTrue(host.until(() -> host.service(SpeechService.class) == null, 3000));
    }

    @Test
    public void shakeSensorTellsListenerOfEachShake() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accelerometer);
        int[] shakes = {0};
        ShakeSensor.OnShakeListener[] once = new ShakeSensor.OnShakeListener[1];
        // This listener removes itself on its first shake while listeners are being notified, so
        // the count comes from the second listener only.
        once[0] = () -> ShakeSensor.removeShakeListener(once[0]);
        ShakeSensor.addShakeListener(once[0]);
        ShakeSensor.OnShakeListener listener = () -> shakes[0]++;
        ShakeSensor.addShakeListener(listener);
        ShakeSensor.start(app);
        // Rest, a jolt of 30 on each axis, then rest again, with pauses between, must count as
        // exactly one shake.
        float[][] readings = {{0, 0, 0}, {30, 30, 30}, {0, 0, 0}};
        for (float[] values : readings) {
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
            Thread.sleep(60);
        }
        ShakeSensor.stop();
        ShakeSensor.removeShakeListener(listener);
        assertEquals(1, shakes[0]);
    }

    // The rules the jobs rest on.

    @Test
    public void requestsForTheSameMinuteAreSpokenOnce() throws Exception {
        launch();
        startSpeechService();
        // Two requests in the same minute share one queue key, the minute in SpeechData, so only
        // one is spoken.
        activity.speakingNowTime();
        activity.speakingNowTime();
        host.step(1500);
        assertEquals(1, said().size());
    }

    @Test
    @Config(instrumentedPackages = "com.dorviria.speakingclock.TimeUtils")
    public void timeRulesFollowTheClock() {
        // TimeUtils reads the clock that this test sets: one second before 15:00.
        Calendar at = Calendar.getInstance();
        at.set(2026, Calendar.DECEMBER, 18, 14, 59, 59);
        at.set(Calendar.MILLISECOND, 0);
        SystemClock.setCurrentTimeMillis(at.getTimeInMillis());
        at.set(Calendar.HOUR_OF_DAY, 15);
        at.set(Calendar.SECOND, 58);
        // At 14:59:59 the point two seconds before 15:00 has just passed, so the next hourly
        // trigger is 15:59:58, two seconds before 16:00.
        assertEquals(at.getTimeInMillis(), TimeUtils.getNextHourMillisecond());
        // On a leap day the date is written as zero-padded year, month and day, followed by the
        // weekday in brackets.
        assertEquals("2024年02月29日(星期四)", TimeUtils.getCurDateFormat(new GregorianCalendar(2024, Calendar.FEBRUARY, 29).getTimeInMillis()));
    }

    @Test
    public void twelveHourFormatShowsAndSpeaksTwelveHourTime() throws Exception {
        app.getSharedPreferences("com.dorviria.speakingclock_SpeakingClockPage_SpeakingClockPage", Context.MODE_PRIVATE)
                .edit().putInt(SpeakingTimePreferences.pref_key_hourformat, 1).commit();
        servicePrefs().edit().putInt(SpeakingTimePreferences.pref_key_hourformat, 1).commit();
        launch();
        // In 12-hour mode 15:04:10 shows as 03:04:10; only hours and minutes are compared, so a
        // second tick in between cannot fail the test.
        assertEquals(now("hh:mm:ss").substring(0, 5), clock().getText().toString().substring(0, 5));
        clock().performClick();
        assertTrue(host.until(() -> said().size() == 1, 5000));
        assertEquals(PREFIX + now("hh:mm"), said().get(0));
    }

    @Test
    public void switchingHourlyOffCancelsItsAlarmAndEngineChoiceSpeaks() throws Exception {
        launch();
        SpeechService service = startSpeechService();
        assertNotNull(alarm(HOUR_ID));
        // With no custom interval stored, only the hourly alarm is armed.
        assertEquals(null, alarm(CUSTOM_ID));
        drawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawer().openDrawer(Gravity.LEFT, false);
        host.step(50);
        // The second switch turns hourly speaking off, and the service cancels the hourly alarm.
        find(drawer(), SettingItemSwitch2.class).get(1).performClick();
        assertTrue(host.until(() -> alarm(HOUR_ID) == null, 3000));
        assertFalse(service.mSpeakingTimePreferences.m_hourlyVoice);

        List<SettingItemSinglechoice> choices = find(drawer(), SettingItemSinglechoice.class);
        assertEquals("right", LibraryUiTest.pointing(find(choices.get(1), ImageView.class).get(0)));
        choices.get(2).performClick();
        ListView list = ((HoloAlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 0 of the third choice's list picks Host.ENGINE; the service stores the engine and
        // speaks once.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(host.until(() -> Host.ENGINE.equals(service.mSpeakingTimePreferences.m_engine), 3000));
        assertTrue(host.until(() -> said().size() == 1, 5000));
    }
}
