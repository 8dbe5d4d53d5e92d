/*
 * Keeps two login flags in static fields and copies them to and from the "config" shared
 * preferences file. load reads both and save writes both back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPrefs {
	public static boolean logout = false;
	public static boolean multilineLogin = true;
	
	private static final String KEY_LOGOUT = "logout";
	private static final String KEY_MULTILINE_LOGIN = "multiline_loginset";
	
	public static void load(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("config", 0);
		// The current field value is the default, so a missing key leaves the flag unchanged.
		logout = prefs.getBoolean(KEY_LOGOUT, logout);
		multilineLogin = prefs.getBoolean(KEY_MULTILINE_LOGIN, multilineLogin);
	}
	
	public static void save(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("config", 0).edit();
		editor.putBoolean(KEY_LOGOUT, logout);
		editor.putBoolean(KEY_MULTILINE_LOGIN, multilineLogin);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
}
