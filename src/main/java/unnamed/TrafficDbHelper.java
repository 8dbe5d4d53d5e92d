package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// traffic used per user and server (read by TrafficDao at column 4 = UpTraffic, 5 = DownTraffic)
public class TrafficDbHelper extends SQLiteOpenHelper {

    public TrafficDbHelper(Context context) {
        super(context, "traffic.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE TRAFFIC (_id INTEGER PRIMARY KEY AUTOINCREMENT, UserName TEXT, ServerAddr TEXT,"
                + " Time INTEGER, UpTraffic INTEGER DEFAULT 0, DownTraffic INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
