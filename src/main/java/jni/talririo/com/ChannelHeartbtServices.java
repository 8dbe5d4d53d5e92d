package jni.talririo.com;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ChannelHeartbeatHandler;

public class ChannelHeartbtServices extends Service {
	public Object lock = new Object();
	public Handler handler;
	public boolean stopped = false;
	public TimerTask heartbeatTask;
	public Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new ChannelHeartbeatHandler(this);
		timer = new Timer();
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onDestroy() {
		stopped = true;
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
