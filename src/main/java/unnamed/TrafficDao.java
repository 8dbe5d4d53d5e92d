/*
 * Reads and writes per-user, per-server traffic counters in the TRAFFIC table through
 * TrafficDbHelper. Each call opens its own writable database and closes cursor and database in
 * finally. getTrafficTotal sums the matching rows and returns one of the two sums; saveTraffic
 * overwrites matching rows or inserts a new one.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TrafficDao {
	//流量计算类
	
	public static int getTrafficTotal(Context context,
			String ServerAddr, String UserName, int trafficType) {
		// The query passes no column list, so indices 4 and 5 are read positionally as up and down
		// values; trafficType 0 returns the up sum, any other value the down sum. No rows or an
		// early exception give 0.
		int totalUp = 0;
		int totalDown = 0;
		SQLiteDatabase db = null;
		Cursor result = null;
		try {
			TrafficDbHelper trafficDatabaseHelper = new TrafficDbHelper(context);
			db = trafficDatabaseHelper.getWritableDatabase();
			// String.valueOf turns a null name or address into the text "null", which the
			// selection then matches literally.
			result = db.query("TRAFFIC", null,
					"UserName=? and ServerAddr=? ",
					new String[] { String.valueOf(UserName), String.valueOf(ServerAddr) },
					null, null, null);
			if (result != null && result.moveToFirst()) {
				do {
                    totalUp = totalUp + result.getInt(4);
                    totalDown = totalDown + result.getInt(5);
				} while (result.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (result != null)
				result.close();
			if (db != null)
				db.close();
		}
		
		if (trafficType == 0){
			return totalUp;
		} else {
			return totalDown;
		}
	}

	/**
	 * Returns 0 on success and -1 on a failed insert or any exception. Matching rows get UpTraffic
	 * and DownTraffic replaced by the given values, not added to them.
	 */
	public static int saveTraffic(Context context, 
			String ServerAddr, String UserName, int UpTraffic, int DownTraffic) {
		
		SQLiteDatabase db = null;
		Cursor existResult = null;
		try {
		
	        TrafficDbHelper trafficDatabaseHelper = new TrafficDbHelper(context);
			db = trafficDatabaseHelper.getWritableDatabase();
			existResult = db.query("TRAFFIC", null,
					"UserName=? and ServerAddr=? ",
					new String[] { String.valueOf(UserName), String.valueOf(ServerAddr) },
					null, null, null);
			boolean isExist = false;
			// Only whether at least one row matches decides between update and insert.
			if (existResult != null && existResult.moveToFirst()) {
				isExist = true;
				int currentUp = 0, currentDown = 0;
				do {
					currentUp = currentUp + existResult.getInt(4);
					currentDown = currentDown + existResult.getInt(5);
				} while (existResult.moveToNext());
			}

			if (isExist == true) {
				ContentValues resultsValue = new ContentValues();
				resultsValue.clear();
				resultsValue.put("UpTraffic", UpTraffic);
				resultsValue.put("DownTraffic", DownTraffic);
				db.update("TRAFFIC", resultsValue, "UserName = ? and ServerAddr=?",
						new String[] { String.valueOf(UserName), String.valueOf(ServerAddr) });

			} else {
				ContentValues values = new ContentValues();
				values.clear();
				values.put("UpTraffic", UpTraffic);
				values.put("DownTraffic", DownTraffic);
				values.put("UserName", UserName);
				values.put("ServerAddr", ServerAddr);
				if (db.insert("TRAFFIC", null, values) == -1)
					return -1;
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (existResult != null)
				existResult.close();
			if (db != null)
				db.close();
		}
		return 0;
	}
			
}
