/*
 * Starts SpeechService once the device finishes booting, passing the boot-completed command under
 * SpeechService.COMMAND_KEY so the service can tell this start apart from others. Intents with any
 * other action are only logged.
 */
package com.dorviria.speakingclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnorix.apputils.Log;

public class BootCompletedReceiver extends BroadcastReceiver {

    private static final String TAG = "BootCompletedReceiver";

    @Override

    public void onReceive(Context context, Intent intent) {

        Log.e(TAG, "intent:" + "开机启动");

        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            startService(context);
        }

    }

    private void startService(Context context) {
        Intent i = new Intent(context, SpeechService.class);
        i.putExtra(SpeechService.COMMAND_KEY, SpeechService.COMMAND_START_BOOTCOMPLETED_RECEIVER);

        context.startService(i);
    }
}
