/*
 * Runs a listener's onTimer() after a delay or repeatedly, on a chosen Looper's thread. Each
 * instance pairs one java.util.Timer with one TimerTaskImpl. When the timer fires on its own
 * background thread, the task posts MSG_ONTIMER to a Handler, and TimerCallback turns that message
 * into onTimer() on the Looper's thread, which is the main thread unless a Looper is passed.
 * Because the single task object is shared, only one schedule method may be called per instance.
 */
package com.telnorix.apputils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class TimerImpl {
	/**
	 * Message code posted by TimerTaskImpl and matched by TimerCallback; messages with any other
	 * code are ignored.
	 */
	private static final int MSG_ONTIMER = 11;
	private Timer m_timer;
	private TimerTask m_timer_task;

	public TimerImpl(TimerEventListener timerEvenListener) {
		prepareTimer(timerEvenListener);
	}

	public TimerImpl(Looper looper, TimerEventListener timerEvenListener) {
		prepareTimer(looper, timerEvenListener);
	}

	private void prepareTimer(TimerEventListener timerEvenListener) {
		Handler handler = new Handler(Looper.getMainLooper(),
				new TimerCallback(timerEvenListener));
		m_timer_task = new TimerTaskImpl(handler);
		// Names the timer thread after the class plus the creation time in milliseconds; this
		// Timer constructor makes a non-daemon thread that runs until cancel().
		m_timer = new Timer(getClass().getSimpleName()
				+ System.currentTimeMillis());
	}

	private void prepareTimer(Looper looper,
			TimerEventListener timerEvenListener) {
		Handler handler = new Handler(looper, new TimerCallback(
				timerEvenListener));
		m_timer_task = new TimerTaskImpl(handler);
		m_timer = new Timer(getClass().getSimpleName()
				+ System.currentTimeMillis());
	}

	/**
	 * 设定定时器在延迟 milliseconds 毫秒后执行事件onTimer()
	 * 
	 * @param milliseconds
	 *            延迟的毫秒数 1 second = 1000 millisecond
	 */
	public void scheduleAtTime(long milliseconds) {
		// The argument is a delay from now, not an absolute time; a second schedule call on this
		// instance throws IllegalStateException because the task is already scheduled.
		m_timer.schedule(m_timer_task, milliseconds);
	}

	/**
	 * @param whenIsFirstRun
	 *            第一次执行前的延迟时间millisecond 毫秒
	 * @param repeatTime
	 *            执行的重复间隔时间，单位为millisecond 毫秒
	 */
	public void scheduleAtTimeAndRepeat(long whenIsFirstRun, int repeatTime) {
		// Uses fixed-delay repetition: each run is timed from when the previous one actually ran,
		// so a late run shifts the later ones.
		m_timer.schedule(m_timer_task, whenIsFirstRun, repeatTime);
	}

	/**
	 * @param delay
	 *            是从此刻延迟的时间millisecond 毫秒
	 * @param period
	 *            执行的重复间隔时间，单位为millisecond 毫秒
	 */
	public void scheduleDelyAndRepeat(int delay, int period) {
		m_timer.schedule(m_timer_task, delay, period);
	}

	/**
	 * @param delay
	 *            是从此刻延迟的时间millisecond 毫秒
	 */
	public void scheduleDelay(int delay) {
		m_timer.schedule(m_timer_task, delay);
	}

	/***
	 * 取消定时器执行
	 */
	public void cancel() {
		// Cancelling the Timer drops pending runs, and any later schedule call on this instance
		// throws IllegalStateException.
		m_timer.cancel();
		m_timer_task.cancel();
	}

	public interface TimerEventListener {
		/**
		 * NOTE:定时器到达指定时间后，执行此消息
		 */
		void onTimer();
	}

	public class TimerCallback implements Handler.Callback {
		private final TimerEventListener m_timer_event_listenr;

		public TimerCallback(TimerEventListener timerEvenListener) {
			m_timer_event_listenr = timerEvenListener;
		}

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ONTIMER:
				m_timer_event_listenr.onTimer();
				break;
			default:
				break;
			}
			// Returning true marks every message as handled, so the Handler's own handleMessage is
			// not called.
			return true;
		}
	};

	public class TimerTaskImpl extends TimerTask {
		private final Handler m_inner_handler;

		public TimerTaskImpl(Handler handler) {
			m_inner_handler = handler;
		}

		@Override
		public void run() {
			// Runs on the Timer thread and only posts a message, so the listener itself runs on
			// the Handler's Looper thread.
			m_inner_handler.obtainMessage(MSG_ONTIMER).sendToTarget();
		}
	}

}
