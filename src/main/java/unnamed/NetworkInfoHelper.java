/*
 * Collects network and device facts into static strings that start as "NONE" and are read later by
 * other code, such as the 3G check in LogoutWarnListener. collect reads the mobile and Wi-Fi
 * state, the package name and version, and the SIM operator and subscriber id.
 * getNetworkGeneration maps the telephony network type to "2G", "3G" or "4G".
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkInfoHelper {
	public static String networkType="NONE";
	public static String mnc="NONE";
	public static String mcc="NONE";
	public static String imsi="NONE";
	public static String packageName="NONE";
	public static String versionName="NONE";
	
	public static void collect(Activity activity){
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfoMobile = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo networkInfoWIFI = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			TelephonyManager telephonyManager = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);

			if (networkInfoMobile != null
					&& networkInfoMobile.getState() == NetworkInfo.State.CONNECTED) {

				networkType = getNetworkGeneration(activity);

			}
			// Checked after mobile, so when both are connected the type ends as "Wifi"; if neither
			// is connected, the previous value stays.
			if (networkInfoWIFI != null
					&& networkInfoWIFI.getState() == NetworkInfo.State.CONNECTED) {
				networkType = "Wifi";
			}

			PackageInfo packInfo = activity.getPackageManager()

					.getPackageInfo(activity.getPackageName(), 0);
			packageName = packInfo.packageName;
			versionName = packInfo.versionName;

			String networkOperator = telephonyManager.getSimOperator();
			imsi = telephonyManager.getSubscriberId();
			// The first three characters become mcc and the rest mnc, for example "12345" gives
			// "123" and "45"; a null or empty operator leaves both unchanged.
			if (networkOperator != null && !networkOperator.isEmpty()) {
				mcc = networkOperator.substring(0, 3);
				mnc = networkOperator.substring(3);
			}

		} catch (Exception e) {
			// Any exception stops the remaining steps and leaves the values already set in place.
			e.printStackTrace();
		}
	}
	
	
	public static String getNetworkGeneration(Activity activity){

		String network="NONE";
		
		TelephonyManager telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Cases are the platform's TelephonyManager network type numbers; any value not listed
		// returns "NONE".
		switch (telephonyManager.getNetworkType()) {
	    case 13:
	        //LTE
	        network="4G";
	        break;
	    case 3:
	        //UMTS
	    case 5:
	        //CMDA - EvDo rev 0
	    case 6:
	        //CMDA - EvDo rev A
	    case 8:
	        //HSDPA
	    case 9:
	        //HSUPA
	    case 10:
	        //HSPA
	    case 12:
	        //CMDA - EvDo rev B
	    case 14:
	        //CMDA - eHRPD
	    case 15:
	        //HSPA+
	        network="3G";
	        break;
	    case 1:
	        //GPRS
	    case 2:
	        //EDGE
	    case 4:
	        //CDMA
	    case 7:
	        //CMDA - 1xRTT
	    case 11:
	        //iDen
	         network="2G";
	         break;
	    }
		return network;
		
	}
	
}
