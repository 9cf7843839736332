package com.dorviria.alarmmanager;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

/**
 * Plays one raw sound at a time; the listener hears when it has played to its end.
 */
public class AlarmKlaxon {

	private static MediaPlayer sMediaPlayer;

	public static synchronized void start(Context context, final OnCompletionListener listener, int rawId) {
		stop(context);
		sMediaPlayer = MediaPlayer.create(context, rawId);
		sMediaPlayer.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				stop(null);
				listener.onCompletion(mp);
			}
		});
		sMediaPlayer.start();
	}

	public static synchronized void stop(Context context) {
		if (sMediaPlayer != null) {
			sMediaPlayer.release();
			sMediaPlayer = null;
		}
	}
}
