/*
 * Background service that drives a repeating heartbeat through a message handler and can move
 * itself to the foreground with a notification. onCreate builds a HeartbeatHandler bound to this
 * service, posts the first MSG_HEARTBEAT message with the interval as arg1, and registers a
 * receiver for ACTION_FOREGROUND. Static accessors let other classes reach the handler and the
 * retry limit and read or change the fail counter. onDestroy clears pending messages, resets the
 * counter, sets stopped, cancels any timer task, leaves the foreground and unregisters the
 * receiver. onTaskRemoved and onTrimMemory only drop foreground state, and onTaskRemoved also
 * clears messages.
 */
package com.talririo.cloud.phone;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.talririo.icab.talririo.R;

import java.util.TimerTask;

import unnamed.ForegroundStateReceiver;
import unnamed.HeartbeatHandler;

@SuppressLint("NewApi")
public class HeartbeatService extends Service {

    public static final String ACTION_SESSION_EXPIRED = "com.talririo.cloud.phone.SessionExpception";
    
	/**
	 * Interval in milliseconds: 45 * 1000 = 45000, so 45 seconds; it travels as arg1 of the first
	 * heartbeat message.
	 */
	private static int heartbeatInterval = 45 * 1000;
    public static String TAG = "HeartbeatService";
    public static final int MSG_HEARTBEAT = 1;
    public static final int MSG_SESSION_ERROR = 2;
    public static final int MSG_SHOW_FOREGROUND = 3;
    private Handler handler;
    private int maxRetries = 6;
    private int failCount = 0;
    public TimerTask heartbeatTask;
    public static final String ACTION_FOREGROUND = "com.talririo.cloud.phone.ACT_FOREGROUND";
    public static final String EXTRA_FOREGROUND = "foreground";
    public boolean stopped = false;

    BroadcastReceiver foregroundReceiver = new ForegroundStateReceiver(this);

    public static int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    /**
     * Stores the counter and returns the value just stored, so a call with 0 returns 0.
     */
    public static int setFailCount(HeartbeatService service, int failCount) {
        service.failCount = failCount;
        return failCount;
    }

    public static void showForeground(HeartbeatService heartbeatService) {
        heartbeatService.startForegroundNotice();
    }

    public static Handler getHandler(HeartbeatService provider) {
        return provider.handler;
    }

    private void startForegroundNotice() {
        Notification.Builder builder = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher).setContentText(String.format(getString(R.string.notification_tips), getString(R.string.APP_NAME)));
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(this.getPackageName(), Login.class.getName()));
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        builder.setAutoCancel(true);
        builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, 0));
        // Uses notification id 1; stopForeground(true) in the teardown methods removes this
        // notification together with foreground status.
        startForeground(1, builder.build());
    }

    /**
     * Post-increment: returns the count before adding one, so with failCount 5 it returns 5 and
     * leaves 6.
     */
    public static int incrementFailCount(HeartbeatService serv) {
        return serv.failCount++;
    }

    private void initHeartbeat() {
        // Sets the "keepAlive" system property for the whole process, not only for this service.
        System.setProperty("keepAlive", "false");
        handler = new HeartbeatHandler(this);

        // The interval is packed into arg1 of the first message, so the handler receives it with
        // the message rather than reading the static field.
        Message msg = handler.obtainMessage(MSG_HEARTBEAT, heartbeatInterval, 0);
        handler.sendMessage(msg);
    }

    public static int getMaxRetries(HeartbeatService serv) {
        return serv.maxRetries;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initHeartbeat();
        this.registerReceiver(foregroundReceiver, new IntentFilter(ACTION_FOREGROUND));
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending message and callback, so no queued heartbeat runs
        // after destruction; this relies on onCreate having built the handler.
        handler.removeCallbacksAndMessages(null);
        failCount = 0;
        stopped = true;
        if (heartbeatTask!= null) heartbeatTask.cancel();
        stopForeground(true);
        this.unregisterReceiver(foregroundReceiver);
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        handler.removeCallbacksAndMessages(null);
        stopForeground(true);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_COMPLETE) {
            stopForeground(true);
        }
    }
}
