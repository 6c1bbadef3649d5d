package com.obtebex.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

/**
 * Scheduler - interface for sheduling callbacks run in Main thread with given priority
 */
public final class Scheduler extends Handler {
	/**
	 * Bound to the main looper. The posted task raises the main thread's priority, because
	 * setThreadPriority affects only the thread that calls it.
	 */
	public Scheduler() {
		super(Looper.getMainLooper());
		post(new Runnable() {
			@Override
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
			}
		});
	}
	
	/**
	 * Overriding handleMessage method. This method is invoked on scheduled time with user-defined callback argument.
	 * @param message - user-defined callback argument
	 */
	@Override
	public void handleMessage(Message message) {
		run((Long)message.obj);
	}
	
	/**
	 * The delay is in milliseconds, and zero or less sends the message at once. handleMessage
	 * casts obj back to Long.
	 */
	public void dispatchDelayed(long callbackPtr, long delay) {
		Message message = Message.obtain(this, 0, Long.valueOf(callbackPtr));
		if(delay > 0) sendMessageDelayed(message, delay);
		else          sendMessage(message);
	}
	
	private static native void run(long callbackPtr);
}
