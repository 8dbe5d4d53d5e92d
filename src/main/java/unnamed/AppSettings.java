/*
 * Holds the app's settings in static fields, filled from the private "config" preferences by
 * loadSettings and written back by saveSettings. loadSettings must run before the fields are read,
 * because homeAddress stays null until then. The display size depends on displayMode. For the
 * three fixed modes it is recomputed from constants or the current screen on every load. For any
 * other mode the stored width and height are kept. The default mode depends on ServerConfig's
 * minimum size compared against the screen measured in landscape.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

public class AppSettings {

	private static final String KEY_HOME = "home";
	private static final String KEY_DISPLAY = "display";
	private static final String KEY_DISPLAY_WIDTH = "display_w";
	private static final String KEY_DISPLAY_HEIGHT = "display_h";
	private static final String KEY_TOUCH_SOUND = "touch_sound";
	private static final String KEY_AUTO_IME = "auto_ime";
	private static final String KEY_KEEP_WAKE = "keey_wake";
	private static final String KEY_PORTRAIT = "portrait";
	private static final String KEY_REMOTE_FX = "enableRemoteFX";
	private static final String KEY_REMOTE_SOUND = "enableRemoteSound";
	private static final String KEY_IMAGE_QUALITY = "imageQuality";

	/** 800*600 **/
	public static final int MODE_800X600 = 0;
	/** 1024*768 **/
	public static final int MODE_1024X768 = 1;
	/** 铺满屏幕 **/
	public static final int MODE_NATIVE = 2;
	public static final int MODE_CUSTOM_3 = 3;
	public static final int MODE_CUSTOM_4 = 4;
	public static final int MODE_SCREEN_SIZE = 5;
	
	public static String homeAddress;
	
	public static boolean autoIme = false;
	public static boolean touchSound = false;
	public static boolean keepWake = false;
	public static boolean portrait = false;
	
	public static int displayWidth = 0;
	public static int displayHeight = 0;
	
	public static int displayMode = MODE_NATIVE;
	public static int fallbackMode = MODE_SCREEN_SIZE;

	public static boolean remoteFx = false;
	public static boolean remoteSound = false;
	public static int imageQuality = 0;

	public static void loadSettings(Activity context) {
		SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		
		// Defaults to the ICAB product label when no home value is stored.
		homeAddress = prefs.getString(KEY_HOME, AppInfoUtil.productIcab);
		
		// The stored choice always wins. ServerConfig.autoKbdOn only decides the default for a
		// fresh install.
		if (ServerConfig.autoKbdOn) {
			autoIme = prefs.getBoolean(KEY_AUTO_IME, true);
		} else {
			autoIme = prefs.getBoolean(KEY_AUTO_IME, false);
		}
		// Using the current field value as the default means a key that was never stored keeps
		// whatever is already in memory.
		touchSound = prefs.getBoolean(KEY_TOUCH_SOUND, touchSound);
		portrait = prefs.getBoolean(KEY_PORTRAIT, portrait);
		
		keepWake = prefs.getBoolean(KEY_KEEP_WAKE, keepWake);
		
		// These stored sizes survive only when displayMode is not one of the three fixed modes
		// handled below.
		displayWidth = prefs.getInt(KEY_DISPLAY_WIDTH, context.getResources().getDisplayMetrics().widthPixels);
		displayHeight = prefs.getInt(KEY_DISPLAY_HEIGHT, context.getResources().getDisplayMetrics().heightPixels);
		
		int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
		// Swaps outside landscape so the two values are read as if the device were in landscape.
		if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			int temp = screenHeight;
			screenHeight = screenWidth;
			screenWidth = temp;
		}
		// With no minimum size from ServerConfig, native mode is the default. An explicit stored
		// mode always overrides any of these defaults.
		if (ServerConfig.minWidth == 0 && ServerConfig.minHeight == 0) {
			displayMode = prefs.getInt(KEY_DISPLAY, MODE_NATIVE);
		} else if (ServerConfig.minWidth > screenHeight
				|| ServerConfig.minHeight > screenWidth) {
			displayMode = prefs.getInt(KEY_DISPLAY, MODE_1024X768);
		} else {
			displayMode = prefs.getInt(KEY_DISPLAY, MODE_NATIVE);
		}
		if (displayMode == MODE_1024X768) {
			displayWidth = 1024;
			displayHeight = 768;
		} else if (displayMode == MODE_800X600) {
			displayWidth = 800;
			displayHeight = 600;
		} else if (displayMode == MODE_NATIVE) {
			// Native mode assigns the screen values crossed. A 1280x800 landscape screen gives
			// displayWidth 800 and displayHeight 1280.
			displayWidth = screenHeight;
			displayHeight = screenWidth;
		}
		
		remoteFx = prefs.getBoolean(KEY_REMOTE_FX, remoteFx);
		remoteSound = prefs.getBoolean(KEY_REMOTE_SOUND, remoteSound);

		// Image quality defaults to 75 when none is stored.
		imageQuality = prefs.getInt(KEY_IMAGE_QUALITY, 75);
	}

	/**
	 * Writes back every field that loadSettings reads, including the derived width and height.
	 * commit applies the writes synchronously before returning.
	 */
	public static void saveSettings(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		
		editor.putString(KEY_HOME, homeAddress);
		editor.putBoolean(KEY_AUTO_IME, autoIme);
		editor.putBoolean(KEY_TOUCH_SOUND, touchSound);
		editor.putBoolean(KEY_PORTRAIT, portrait);
		editor.putBoolean(KEY_KEEP_WAKE, keepWake);
		
		editor.putInt(KEY_DISPLAY_WIDTH, displayWidth);
		editor.putInt(KEY_DISPLAY_HEIGHT, displayHeight);
		
		editor.putInt(KEY_DISPLAY, displayMode);
		
		editor.putBoolean(KEY_REMOTE_FX, remoteFx);
		editor.putBoolean(KEY_REMOTE_SOUND, remoteSound);
		
		editor.putInt(KEY_IMAGE_QUALITY, imageQuality);
		
		editor.commit();
	}
}
