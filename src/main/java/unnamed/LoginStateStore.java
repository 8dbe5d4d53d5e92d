/*
 * Holds the remember and offline login flags as static fields, read from and written to the same
 * "config" preferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginStateStore {

	public static boolean remember;
	public static boolean offline;
	
	private static final String KEY_REMEMBER = "remember";
	private static final String KEY_OFFLINE = "offline";
	
	public static void load(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("config", 0);
		// Missing keys reset each flag to false, whatever the field held before.
		remember = prefs.getBoolean(KEY_REMEMBER, false);
		offline = prefs.getBoolean(KEY_OFFLINE, false);
	}
	
	public static void save(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("config", 0).edit();
		editor.putBoolean(KEY_REMEMBER, remember);
		editor.putBoolean(KEY_OFFLINE, offline);
		// commit blocks until the write finishes.
		editor.commit();
	}

}
