/*
 * Boots the app through its launcher intent with a Host standing in for the device, prints the
 * clock's text once a second for five seconds and what was spoken, then saves the window as a PNG.
 * The Host gets its engine before the activity is built, so the app finds a TTS engine and the
 * chime's length when it starts.
 */
package com.dorviria.speakingclock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.dorviria.utils.NativeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the device would, through the manifest's launcher entry, with Robolectric as
 * its host (run by the README's start command; not one of the tests).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeakingClockLauncher {

    @Test
    public void start() throws Exception {
        Host host = new Host().withEngine();
        // The launcher entry in the manifest decides which activity class is started; none is
        // fixed here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        System.out.println("started " + cls.getName());
        System.out.println("signature check answered " + NativeUtils.checkApkSignature(activity));
        TextView clock = null;
        for (int second = 1; second <= 5; second++) {
            host.step(1000);
            // The clock is searched for again each second, so a view whose text changes during the
            // step is found; null prints a dash.
            clock = clockOf(activity.getWindow().getDecorView());
            System.out.println("second " + second + ": clock " + (clock == null ? "-" : clock.getText())
                    + (activity.isFinishing() ? " (the app is exiting)" : ""));
        }
        System.out.println("spoken: " + host.spoken());
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on the window having been
        // laid out by setup().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/speakingclock.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window written to target/speakingclock.png");
    }

    /** The clock is the visible text that reads as a time. */
    private static TextView clockOf(View view) {
        // The pattern needs two digits, colon, two digits, colon, two digits: 09:05:07 matches,
        // while 9:05:07 or 09:05 does not.
        if (view instanceof TextView && ((TextView) view).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d")) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Children are walked last to first, so when two texts read as times, the one later in
            // child order is returned.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = clockOf(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
