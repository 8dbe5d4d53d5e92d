/*
 * Loads the native library when the class is loaded, then during onCreate sets up, in order,
 * server config, device utilities, the proxy manager, a timestamped native log file and the client
 * manager. Only after that does it publish the static instance and start crash reporting.
 */
package com.talririo.cloud.phone;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import crash.talririo.com.BreakpadHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import jni.talririo.com.ProxyManager;
import jni.talririo.com.cylanlib;

import unnamed.ClientManager;
import unnamed.DeviceUtil;
import unnamed.FileLogger;
import unnamed.ServerConfig;

public class App extends Application
{
	public static App instance = null;
	static
	{
		// A load failure is only printed, so the app still starts.
		try
		{
			System.loadLibrary("cycloudjni");
		}
		catch(UnsatisfiedLinkError e)
		{
			e.printStackTrace();
		}
	}
	
	public static String TAG = App.class.getSimpleName();
	
	void initLogFile()
	{
		File root = Environment.getExternalStorageDirectory();
		// Falls back to the download cache directory when the external storage root does not
		// exist.
		if(!root.exists())
		{
			root = Environment.getDownloadCacheDirectory();
		}
		
		File logdir = new File(root.getAbsolutePath()+"/talririo/ICABLog");
		if(!logdir.exists())
		{
			try
			{
				logdir.mkdirs();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return;
			}
		}
		
		// Second-level timestamps give each launch its own log file.
		SimpleDateFormat fmt = new SimpleDateFormat(
				"yyyy-MM-dd_HHmmss");
		Date now = new Date(System.currentTimeMillis());
		String log = logdir.getAbsolutePath() + "/ClientCoreLog-"
				+ fmt.format(now) + ".txt";
		
		// Turns on Java-side file logging alongside the native debug output.
		unnamed.FileLogger.writeToFile = true;
		cylanlib.setDebugOutputFile(log);
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		ServerConfig.loadConfig(this);
		unnamed.DeviceUtil.init(this);
		ProxyManager.init();
		

		initLogFile();
		
		ClientManager.getInstance().init(getApplicationContext(), "android phone");
		
		// Set after all setup, so the field is still null while the calls above run.
		instance = this;
		BreakpadHandler.getInstance().startBreakpad();
	}
	
	public void onLowMemory()
	{
		super.onLowMemory();
		android.util.Log.w(TAG, "onLowMemory()");
		System.gc();
	}
	
}
