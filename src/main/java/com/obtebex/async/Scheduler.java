/*
 * Runs native events on the Android main thread, now or after a delay, by wrapping each event ID
 * in a Message and passing it to a native run method when handled.
 */
package com.obtebex.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

public final class Scheduler extends Handler
{
    public Scheduler()
    {
        super(Looper.getMainLooper());
        // Posted so the urgent-display priority applies to the main looper's thread, whichever
        // thread builds the scheduler.
        post(new Runnable () { public void run() { Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY); } });
    }
    
    public void dispatchDelayed(long eventID, long delayMsec)
    {
        Message msg = Message.obtain(this, 0, eventID);
        // A delay of zero or less sends the message at once.
        if (delayMsec > 0)
            sendMessageDelayed(msg, delayMsec);
        else sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg)
    {
        run(((Long)msg.obj).longValue());
    }

    private static native void run(long eventID);
}
