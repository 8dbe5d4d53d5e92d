/*
 * Saves and reads int and string values by key in one private SharedPreferences file named by TAG,
 * opened through the constructor's context. Each call reopens that file, so instances sharing a
 * TAG see each other's writes.
 */
package com.talririo.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class CustomSetInfo {

	public Context mContext = null;

	public CustomSetInfo(Context context) {
		this.mContext = context;
	}

	/**
	 * Serves as the preferences file name, so changing it makes every method use a different file
	 * and previously saved values stop being found.
	 */
	public String TAG = "com.talririo.ui.CustomSetInfo";

	public void SaveIntValue(String key, int i) {
		try {
			SharedPreferences sharedPreferences = mContext
					.getSharedPreferences(TAG, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt(key, i);
			// commit writes synchronously on the calling thread, and its success result is
			// ignored.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void SaveStringValue(String key, String s) {
		try {
			SharedPreferences sharedPreferences = mContext
					.getSharedPreferences(TAG, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(key, s);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int GetIntValue(String key) {
		int i = 0;
		try {
			SharedPreferences sharedPreferences = mContext
					.getSharedPreferences(TAG, Context.MODE_PRIVATE);
			// A missing key yields 0. A key holding a non-int value throws ClassCastException,
			// which is caught, so 0 is still returned.
			i = sharedPreferences.getInt(key, 0);
			return i;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	public String GetStringValue(String key) {
		String s = "";
		try {
			SharedPreferences sharedPreferences = mContext
					.getSharedPreferences(TAG, Context.MODE_PRIVATE);
			// A missing key yields the empty string, which callers cannot tell apart from a stored
			// empty value.
			s = sharedPreferences.getString(key, "");
			return s;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
}
