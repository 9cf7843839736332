package com.dorviria.speakingclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.speech.tts.TextToSpeech;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the host's part that Robolectric leaves out: runs the services that the app starts, is the
 * device's TTS engine, gives the chime its playing time and delivers alarms that fall due.
 */
public class Host {

    public static final String ENGINE = "com.svox.pico";
    public static final int CHIME_MS = 400;

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<Class<?>, ServiceController<? extends Service>> running = new HashMap<>();
    private final List<TextToSpeech> initialised = new ArrayList<>();
    private int startId;
    /** Every service start that the host handed on. */
    public final List<Intent> delivered = new ArrayList<>();

    /** An installed TTS engine, and the chime's media info. */
    public Host withEngine() {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = ENGINE;
        info.serviceInfo.name = ENGINE + ".PicoService";
        info.nonLocalizedLabel = "Pico TTS";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.pre_speakingtime),
                new ShadowMediaPlayer.MediaInfo(CHIME_MS, 0));
        return this;
    }

    /** Hands each recorded service start to the real service, creating it when it is not running. */
    @SuppressWarnings("unchecked")
    public void deliverServiceStarts() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> controller = running.get(cls);
            if (controller == null) {
                controller = Robolectric.buildService(cls, intent).create();
                running.put(cls, controller);
            }
            delivered.add(intent);
            controller.get().onStartCommand(intent, 0, ++startId);
        }
        for (Map.Entry<Class<?>, ServiceController<? extends Service>> e : new ArrayList<>(running.entrySet())) {
            if (shadowOf(e.getValue().get()).isStoppedBySelf()) {
                e.getValue().destroy();
                running.remove(e.getKey());
            }
        }
    }

    public <T extends Service> T service(Class<T> cls) {
        ServiceController<? extends Service> controller = running.get(cls);
        return controller == null ? null : cls.cast(controller.get());
    }

    /** The engine answers onInit(SUCCESS) to each TextToSpeech that the app makes. */
    public void initEngines() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null && !initialised.contains(tts)) {
            initialised.add(tts);
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
    }

    /** Sends the alarms whose time has come, as the alarm manager would. */
    public void deliverDueAlarms() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.triggerAtTime <= System.currentTimeMillis()) {
                alarms.fireAlarm(alarm);
            }
        }
    }

    /** Rounds of the host's work, then lets ms pass, in real time and on the main looper. */
    public void step(long ms) throws Exception {
        for (int i = 0; i < 20; i++) {
            deliverServiceStarts();
            initEngines();
            deliverDueAlarms();
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(ms);
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Steps until the condition holds, for at most timeoutMs of real time. */
    public boolean until(java.util.function.BooleanSupplier condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step(20);
        }
        return true;
    }

    public List<String> spoken() {
        List<String> texts = new ArrayList<>();
        for (TextToSpeech t : initialised) {
            texts.addAll(shadowOf(t).getSpokenTextList());
        }
        return texts;
    }
}
