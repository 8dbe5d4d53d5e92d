/*
 * Keeps a first-run flag in the private "config" preferences file (the same file AppSettings
 * uses), reports the installed version name, compares dotted version strings, and builds a version
 * label from the build date of the APK's classes.dex entry plus the version name. isFirstRun reads
 * true until clearFirstRun has stored false. All methods are static and hold no state besides the
 * constant labels.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.talririo.icab.talririo.R;

public class AppInfoUtil {

	private static final String PREFS_NAME = "config";
	private static final String KEY_FIRST_RUN = "first";
	
	public static String productIcab = "ICAB";
	public static String productIbox = "IBOX";
	public static String productWebcam = "Webcam";
	/**
	 * The TYPE_ fields copy the product labels once at class load, so later reassigning a product
	 * field does not change them.
	 */
	public static String TYPE_VIDEO = productWebcam;
	public static String productIapps = "IAPPS";
	public static String TYPE_APPS = productIcab;
	public static String TYPE_IBOX = productIbox;
	public static String TYPE_IAPPS = productIapps;
	
	public static boolean isFirstRun(Context context) {
		// Mode 0 is MODE_PRIVATE, and a missing key reads as true, so every install counts as a
		// first run until clearFirstRun runs.
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
		return prefs.getBoolean(KEY_FIRST_RUN, true);
	}
	
	public static void clearFirstRun(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_FIRST_RUN, false);
		// commit writes synchronously, so a following isFirstRun already sees false.
		editor.commit();
	}
	
	public static String getVersionName(Context context) {
		String version = "", pkgname = context.getPackageName();
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(pkgname, 0);
			version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns the empty string if the package manager cannot find this package.
		return version;
	}
	
	/** Compares two dotted versions part by part as numbers: negative, zero or positive as a is older, the same or newer. */
	public static int compareVersions(String a, String b) {
		// Missing trailing parts count as zero, so "2" and "2.0" compare equal, and "1.10" against
		// "1.9" gives 10 - 9 > 0, which returns 1.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < x.length || i < y.length; i++) {
			long d = versionPart(x, i) - versionPart(y, i);
			if (d != 0)
				return d < 0 ? -1 : 1;
		}
		return 0;
	}

	private static long versionPart(String[] parts, int i) {
		// Keeps only the leading digits of a part, so "2b" reads as 2 and a part starting with a
		// non-digit reads as 0.
		String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
		return digits.isEmpty() ? 0 : Long.parseLong(digits);
	}

	public static String getVersionInfo(Context context) {
		String version = "", pkgname = context.getPackageName();
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo app = pm.getApplicationInfo(pkgname, 0);
			ZipFile zip = new ZipFile(app.sourceDir);
			ZipEntry file = zip.getEntry("classes.dex");
			long time = file.getTime();
			zip.close();
			// The date comes from the timestamp stored on the classes.dex zip entry of the
			// installed APK, formatted as yyyyMMdd.
			version = new SimpleDateFormat("yyyyMMdd").format(new Date(time));
			PackageInfo pinfo = pm.getPackageInfo(pkgname, 0);
			// The resource string receives the date and version name joined by two spaces as its
			// one argument.
			return String.format(context.getString(R.string.SHORTCUT_SOFTWAREVER, version + "  " + pinfo.versionName));
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when the package lookup or opening the APK fails.
		return "";
	}
}
