/*
 * Holds one application entry reported by the native library, and builds the shared, sorted list
 * of those entries for the phone or pad variant. getAppsFromSGA pulls the array through
 * cylanlib.getAppsInfo and calls init on each element. init attaches the install state, launch
 * intent, download suffix and update flag. The list is then sorted with IAPPS_COMPARATOR. The list
 * is a single static object, so getLists, getAppsCount and every earlier return value of
 * getAppsFromSGA all see the latest fetch. The URL helpers join server_url, which init stores,
 * with the fixed path pieces.
 */
package jni.talririo.com;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.ProgressBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.AppInfoUtil;
import unnamed.SgaAppComparator;

/**
 * SGA记录的app信息
 */
public class SgaAppInfo {

	/**
	 * Type codes passed to getAppsFromSGA and init; init treats any value other than APP_PHONE as
	 * a pad.
	 */
	public static final int APP_PHONE = 0;
	public static final int APP_PAD = 1;
	/**
	 * Suffixes added after the numeric id to form the package file name in getUrl and toString.
	 */
	private static final String TYPE_PHONE = "_android_phone.apk";
	private static final String TYPE_PAD = "_android_pad.apk";
	private static final String icon_url = "/apps/icon/";
	private static final String package_url = "/apps/";

	public int id;
	public String name;
	public String packageName;
	public String dec;
	public String icon;
	public int createTime;
	public String version;
	public int weight;
	/**
	 * Set only by init; getIconUrl, getUrl and toString join it by string concatenation, so before
	 * init they contain the text null in its place.
	 */
	private String server_url;
	public String appType;
	public boolean isInstalled;
	public Intent intent;
	public ProgressBar progressBar;
	public boolean isWorking = false;
	public boolean isUpdate = false;
	/**
	 * Shared by all calls: it is cleared and refilled on each fetch, and handed out by reference
	 * rather than as a copy.
	 */
	private static ArrayList lists = new ArrayList();
	public static final Comparator IAPPS_COMPARATOR = new SgaAppComparator();

	public SgaAppInfo() {
		super();
		intent = null;
	}

	/**
	 * 得到SGA记录的app列表
	 * @param context
	 * @param server_url
	 * @param type
	 * @return
	 */
	public static ArrayList getAppsFromSGA(Context context, String server_url, int type) {
		SgaAppInfo[] infos;
		try {
			// Clearing first means a failed fetch leaves an empty or partly filled, unsorted list
			// rather than the previous one.
			lists.clear();
			infos = cylanlib.getAppsInfo(type);
			if (infos != null) {
				for (int i = 0; i < infos.length; i++) {
					SgaAppInfo info = infos[i];
					// init reads packageName and version, which the native-built elements must
					// already carry.
					info.init(context, server_url, type);
					lists.add(info);
				}
				// Sorting runs only when the array is non-null, and only after every element has
				// been initialized.
				Collections.sort(lists, IAPPS_COMPARATOR);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lists;
	}

	public static ArrayList getLists() {
		return lists;
	}

	public static int getAppsCount() {
		return lists.size();
	}

	/**
	 * Returns the installed versionName, or "0" when the package is not found; init relies on that
	 * "0" to tell a missing app from an outdated one.
	 */
	public static String getPackageVersion(Context context, String packageName) {
		String Version = "0";
		PackageManager packageManager = context.getPackageManager();
		try {
			Version = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.e("big", Version);
		return Version;
	}

	/**
	 * getLaunchIntentForPackage returns null for a package that is absent or has no launcher
	 * activity, and init reads that null as not installed.
	 */
	public static Intent getAppIntent(String packageName, Context context) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = null;
		try {
			intent = packageManager.getLaunchIntentForPackage(packageName);
		} catch (Exception e) {
			Log.e("big", "NOT_FOUND_APP_EXCEPTION");
			e.printStackTrace();
		}
		return intent;
	}

	public void init(Context context, String server_url, int type) {
		this.intent = getAppIntent(packageName, context);
		this.isInstalled = intent != null;

		this.server_url = server_url;
		this.appType = (type == APP_PHONE) ? TYPE_PHONE : TYPE_PAD;
		getIconString();
		String packageVersion = getPackageVersion(context, this.packageName);
		// An update is flagged only when the app is installed (version not "0") and
		// AppInfoUtil.compareVersions ranks the installed version below the server's. For example,
		// an installed version of "0" never counts as an update, whatever the server version.
		isUpdate = (AppInfoUtil.compareVersions(packageVersion, this.version) < 0) && (packageVersion.compareTo("0")!=0);

		Log.e("big", "info.version-->"+this.version+"-isUpdate->"+isUpdate);
	}

	public String getIconString() {
		String request;
		try {
			request = String.format("%s%s", icon_url, URLEncoder.encode(icon, "utf-8"));
		} catch (Exception e) {
			request = String.format("%s%s", icon_url, (icon));
		}
		return request;
	}

	/**
	 * No scheme is added here, unlike getUrl.
	 */
	public String getIconUrl() {
		return server_url + this.icon_url + this.icon;
	}

	/**
	 * Example: with id 12 and the phone type, the result ends in /apps/12_android_phone.apk.
	 */
	public String getUrl() {
		return "https://" + server_url + this.package_url + id + appType;
	}

	private String getUTF(String url) {
		try {
			url = URLEncoder.encode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	@Override
	public String toString() {
		// Builds the same string as getUrl.
		return "https://" + server_url + this.package_url + id + appType;
	}
}
