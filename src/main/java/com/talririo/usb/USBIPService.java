/*
 * Keeps one shared UsbipManager for the app and a single USB-detach broadcast receiver.
 * getInstance creates the manager on first use, or resets the existing one for a new connection
 * ID, and then registers the detach receiver again. USBChannelCallback logs incoming channel data
 * and hands it to that manager, so getInstance must run before any data arrives.
 */
package com.talririo.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.io.File;

import jni.talririo.com.HexDump;

import unnamed.UsbDetachReceiver;
import unnamed.UsbipReceiveBuffer;
import unnamed.DebugLog;
import unnamed.UsbipManager;

public class USBIPService {
	@SuppressWarnings("unused")
	private final static String TAG = "USBIPService";
	private static final String USBIPD_PROG = "/system/bin/usbipd";
	private static int mICABHandle = 0;
	private static boolean mSDKSupport = false;

	public static UsbipManager mManager = null;
	static {
		// USB support is only enabled from API level 12 upward; below that, getInstance returns
		// null.
		if (Build.VERSION.SDK_INT >= 12)
			mSDKSupport = true;
		else
			mSDKSupport = false;
	}
	
	public USBIPService(){
		
	}
	
	/**
	 * Puts a reused manager back to its starting state (devices cleared, state and flags zeroed, a
	 * fresh receive buffer, no device or connection) and binds it to the new context and handle.
	 */
	public static void Reset(UsbipManager mgr, Context context, int handle) {
		if (mgr.devices != null)
			mgr.devices.clear();
		mgr.state = 0;
		mgr.flags = 0;
		mgr.handle = handle;
		mgr.context = context;
		mgr.receiveBuffer = new UsbipReceiveBuffer();
		mgr.connected = false;
		mgr.device = null;
		mgr.connection = null;
	}

	public static void USBChannelCallback(int channel, byte[] data) {
		DebugLog.appendLog("Data-In:", HexDump.dumpHexString(data));
		mManager.dispatchData(channel, data);
	}

	public static UsbipManager getInstance(Context context, int connID) {
		if (!mSDKSupport)
			return null;
		else {
			if (mManager == null) {
				mManager = new UsbipManager(context, connID);
			} else {
				Reset(mManager, context, connID);
			}
			mICABHandle = connID;
			registerUSBDetach(context);
		}
		return mManager;
	}

	private static BroadcastReceiver mUsbReceiver = null;
	private static Context mUsbContext = null;

	public static void registerUSBDetach(Context context) {
		IntentFilter filter = new IntentFilter("android.hardware.usb.action.USB_DEVICE_DETACHED");
		// Unregisters the previous receiver through the context it was registered with, so at most
		// one detach receiver from this class stays registered.
		unregisterUSBDetach(mUsbContext);
		mUsbReceiver = new UsbDetachReceiver();
		mUsbContext = context;
		context.registerReceiver(mUsbReceiver, filter);
	}

	public static boolean sdkSupport() {
		return mSDKSupport;
	}

	public static void unregisterUSBDetach(Context context) {
		try {
			if (mUsbReceiver != null)
				context.unregisterReceiver(mUsbReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean usbipdExist() {
		File obj = new File(USBIPD_PROG);
		return obj.exists();
	}
}
