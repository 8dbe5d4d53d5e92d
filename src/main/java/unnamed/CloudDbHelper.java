/*
 * Opens the app's SQLite database and defines its tables: server, certification, login, fav,
 * upload and download. onCreate builds every table, and onUpgrade picks a path from the old and
 * new version numbers: it either rewrites stored values in place or drops the tables and calls
 * onCreate again. The in-place path reads distinct values with a query and converts each one,
 * passwords through DeviceUtil and other text through cylanlib.encode. It then writes each value
 * back with updateColumn, which matches rows by their old value rather than by _id. The migrate
 * helpers each apply that pattern to one table.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jni.talririo.com.cylanlib;

public class CloudDbHelper extends SQLiteOpenHelper {

	/**
	 * Table names are concatenated straight into the SQL strings below, so they must stay valid
	 * SQL identifiers.
	 */
	public static final String TABLE_SERVER = "server";
	public static final String TABLE_CERTIFICATION = "certification";
	public static final String TABLE_LOGIN = "login";
	public static final String TABLE_FAV = "fav";
	public static final String TABLE_UPLOAD = "upload";
	public static final String TABLE_DOWNLOAD = "download";

	private static final String DB_NAME = "icyCloud.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with oldV set to the stored version and
	 * newV set to this value. onUpgrade only tests for 22 and 23, so any other new value falls
	 * through to dropping every table.
	 */
	private static final int DB_VERSION = 23;
	public Context context;

	/**
	 * Pattern for onUpgrade's fallback: String.format puts the table name in place of %s, so the
	 * server table gives "DROP TABLE IF EXISTS server".
	 */
	final String dropTableSql  = "DROP TABLE IF EXISTS %s";

	public CloudDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	/**
	 * Re-encodes every distinct name in the server table. The query passes distinct = true and
	 * reads only the name column, so each value is handled once and updateColumn rewrites every
	 * row holding it in one statement.
	 */
	private void migrateServerTable(SQLiteDatabase db) {
		Cursor cursor = db.query(true, TABLE_SERVER, new String[]{NameTypeColumns.COLUMN_NAME},
				null, null, null, null, null, null);
		// The finally block closes the cursor even when an encode or update throws, and the
		// exception still propagates to onUpgrade.
		try{
			if(cursor.moveToFirst()) {
				do {
					updateColumn(db, TABLE_SERVER, NameTypeColumns.COLUMN_NAME, cursor.getString(0), cylanlib.encode(cursor.getString(0)));
				} while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
	}

	// Replaces every row's oldVal in the given column with newVal.
	private void updateColumn(SQLiteDatabase db, String table, String column, String oldVal, String newVal){
		// Table and column names are concatenated, so callers pass the constants; only the two
		// values are bound as parameters.
		db.execSQL("update " + table + " set " + column + "= ? where " + column + "=?", new Object[]{newVal, oldVal});
	}

	/**
	 * Reads distinct (server, name) pairs and re-encodes each of the two columns separately by its
	 * old value; the path column is left unchanged.
	 */
	private void migrateCertificationTable(SQLiteDatabase db) {
		Cursor cursor = db.query(true, TABLE_CERTIFICATION, new String[]{CertificationColumns.COLUMN_SERVER, CertificationColumns.COLUMN_NAME},
				null, null, null, null, null, null);
		try{
			if(cursor.moveToFirst()) {
				do {
					updateColumn(db, TABLE_CERTIFICATION, CertificationColumns.COLUMN_SERVER, cursor.getString(0), cylanlib.encode(cursor.getString(0)));
					updateColumn(db, TABLE_CERTIFICATION, CertificationColumns.COLUMN_NAME, cursor.getString(1), cylanlib.encode(cursor.getString(1)));
				} while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
	}

	/**
	 * Same pattern as migrateCertificationTable, applied to the upload table's server and user
	 * columns; name and path stay as they are.
	 */
	private void migrateUploadTable(SQLiteDatabase db) {
		Cursor cursor = db.query(true, TABLE_UPLOAD, new String[]{TransferColumns.COLUMN_SERVER, TransferColumns.COLUMN_USER},
				null, null, null, null, null, null);
		try{
			if(cursor.moveToFirst()) {
				do {
					updateColumn(db, TABLE_UPLOAD, TransferColumns.COLUMN_SERVER, cursor.getString(0), cylanlib.encode(cursor.getString(0)));
					updateColumn(db, TABLE_UPLOAD, TransferColumns.COLUMN_USER, cursor.getString(1), cylanlib.encode(cursor.getString(1)));
				} while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
	}

	/**
	 * Mirror of migrateUploadTable for the download table, which has the same columns.
	 */
	private void migrateDownloadTable(SQLiteDatabase db) {
		Cursor cursor = db.query(true, TABLE_DOWNLOAD, new String[]{TransferColumns.COLUMN_SERVER, TransferColumns.COLUMN_USER},
				null, null, null, null, null, null);
		try{
			if(cursor.moveToFirst()) {
				do {
					updateColumn(db, TABLE_DOWNLOAD, TransferColumns.COLUMN_SERVER, cursor.getString(0), cylanlib.encode(cursor.getString(0)));
					updateColumn(db, TABLE_DOWNLOAD, TransferColumns.COLUMN_USER, cursor.getString(1), cylanlib.encode(cursor.getString(1)));
				} while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
	}

	/**
	 * Every statement uses IF NOT EXISTS, so running this again after onUpgrade's drops, or on a
	 * database that already holds some tables, doesn't fail. Each table gets an autoincrement _id
	 * primary key from BaseColumns.
	 */
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SERVER + " ( " + NameTypeColumns._ID
				+ " INTEGER primary key autoincrement, " + NameTypeColumns.COLUMN_NAME
				+ " text," + NameTypeColumns.COLUMN_TYPE + " integer" + ");");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CERTIFICATION + " ("
				+ CertificationColumns._ID + " INTEGER primary key autoincrement, "
				+ CertificationColumns.COLUMN_SERVER + " text, "
				+ CertificationColumns.COLUMN_NAME + " text, "
				+ CertificationColumns.COLUMN_PATH + " text" + ");");

		// The four flag columns default to 0 for new rows, while the column added on upgrade from
		// version 20 defaults to 1, so upgraded rows and new rows start from different values.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LOGIN + " ("
				+ LoginColumns._ID + " INTEGER primary key autoincrement, "
				+ LoginColumns.COLUMN_SERVER + " text, " + LoginColumns.COLUMN_NAME
				+ " text, " + LoginColumns.COLUMN_PWD + " text,"
				+ LoginColumns.COLUMN_PIN + " text," + LoginColumns.COLUMN_PATH
				+ " text," + LoginColumns.COLUMN_LAST + " long,"
				+ LoginColumns.COLUMN_OFFLINE + " integer," + LoginColumns.COLUMN_IBOX
				+ " integer default 0," + LoginColumns.COLUMN_WEBCAM
				+ " integer default 0," + LoginColumns.COLUMN_AUTO_LOGIN
				+ " integer default 0," + LoginColumns.COLUMN_KEEP_PWD
				+ " integer default 0," + LoginColumns.COLUMN_TYPE + " integer"
				+ ");");

		// fav has no server or user column, and no upgrade branch converts it.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FAV + " ("
				+ TransferColumns._ID + " INTEGER primary key autoincrement, "
				+ TransferColumns.COLUMN_NAME + " text, " + TransferColumns.COLUMN_PATH
				+ " text, " + TransferColumns.COLUMN_SIZE + " long,"
				+ TransferColumns.COLUMN_DATE + " long," + TransferColumns.COLUMN_TYPE
				+ " integer) ;");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_UPLOAD + " ("
				+ TransferColumns._ID + " INTEGER primary key autoincrement, "
				+ TransferColumns.COLUMN_SERVER + " text, "
				+ TransferColumns.COLUMN_USER + " text, "
				+ TransferColumns.COLUMN_NAME + " text, "
				+ TransferColumns.COLUMN_PATH + " text, "
				+ TransferColumns.COLUMN_SIZE + " long,"
				+ TransferColumns.COLUMN_DATE + " long,"
				+ TransferColumns.COLUMN_TYPE + " integer) ;");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DOWNLOAD + " ("
				+ TransferColumns._ID + " INTEGER primary key autoincrement, "
				+ TransferColumns.COLUMN_SERVER + " text, "
				+ TransferColumns.COLUMN_USER + " text, "
				+ TransferColumns.COLUMN_NAME + " text, "
				+ TransferColumns.COLUMN_PATH + " text, "
				+ TransferColumns.COLUMN_SIZE + " long,"
				+ TransferColumns.COLUMN_DATE + " long,"
				+ TransferColumns.COLUMN_TYPE + " integer)" + " ;");
	}

	/**
	 * Tests version pairs in order. 21→22 and 20→22 only re-encode passwords. Any change ending at
	 * 23 re-encodes passwords and converts text in login, certification, server, upload and
	 * download. Every other pair drops all tables and rebuilds them empty through onCreate. Each
	 * matched branch returns, so the drop path never runs after it.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		// Re-encode stored passwords
		if(oldV == 21 && newV == 22){
			// The password column is named here by the literal "pwd", not by a LoginColumns
			// constant.
			Cursor cursor = db.query(true, TABLE_LOGIN, new String[]{"pwd"},
					null, null, null, null, null, null);
			try{
				if(cursor.moveToFirst()){
					do{
						// Decodes, then re-encodes, each distinct stored password. If
						// decodePassword throws, temp stays empty and the empty string is encoded
						// instead; if encodePassword throws, aes stays empty and that is written
						// back.
						String src = cursor.getString(0);
						String aes = "";
						String temp = "";
						try {
							temp = DeviceUtil.decodePassword(src);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							aes = DeviceUtil.encodePassword(temp);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Matches on the old stored value, so this one statement rewrites every
						// login row that holds the same password.
						db.execSQL("update "+ TABLE_LOGIN +" set "+ "pwd" +" = ? where "+"pwd"+"=?", new Object[]{aes, src});
					}while(cursor.moveToNext());
				}
			}finally {
				cursor.close();
			}
			return;
		}

		// Add the keep_pwd column, then re-encode stored passwords
		if(oldV == 20 && newV == 22){
			try {
				// The try lets the re-encoding below run even if the ALTER fails; rows that exist
				// when the column is added get keep_pwd = 1.
				db.execSQL("alter table login add keep_pwd integer default 1");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Cursor cursor = db.query(true, TABLE_LOGIN, new String[]{"pwd"},
					null, null, null, null, null, null);
			try{
				if(cursor.moveToFirst()){
					do{
						String src = cursor.getString(0);
						String aes = "";
						String temp = "";
						try {
							temp = DeviceUtil.decodePassword(src);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							aes = DeviceUtil.encodePassword(temp);
						} catch (Exception e) {
							e.printStackTrace();
						}
						db.execSQL("update "+ TABLE_LOGIN +" set "+ "pwd" +" = ? where "+"pwd"+"=?", new Object[]{aes, src});
					}while(cursor.moveToNext());
				}
			}finally {
				cursor.close();
			}
			return;
		}

		// Re-encode passwords and convert server, user and name values in all tables
		if(oldV != newV && newV == 23){
			if(oldV == 20)
				db.execSQL("alter table login add keep_pwd integer default 1");
			Cursor cursor = db.query(true, TABLE_LOGIN, new String[]{LoginColumns.COLUMN_PWD, LoginColumns.COLUMN_SERVER,
							LoginColumns.COLUMN_NAME, LoginColumns.COLUMN_PIN},
					null, null, null, null, null, null);
			try{
				if(cursor.moveToFirst()){
					do{
						// Cursor indexes follow the projection: 0 pwd, 1 server, 2 name, 3 pin.
						String src = cursor.getString(0);
						String aes = "";
						String temp = "";
						try {
							temp = DeviceUtil.decodePassword(src);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							aes = DeviceUtil.encodePassword(temp);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Each column is updated by its own old value, so the four fields are
						// converted independently, and a server shared by several logins is
						// rewritten for all of them at once.
						updateColumn(db, TABLE_LOGIN, LoginColumns.COLUMN_PWD, src, aes);
						updateColumn(db, TABLE_LOGIN, LoginColumns.COLUMN_SERVER, cursor.getString(1), cylanlib.encode(cursor.getString(1)));
						updateColumn(db, TABLE_LOGIN, LoginColumns.COLUMN_NAME, cursor.getString(2), cylanlib.encode(cursor.getString(2)));
						updateColumn(db, TABLE_LOGIN, LoginColumns.COLUMN_PIN, cursor.getString(3), cylanlib.encode(cursor.getString(3)));
					}while(cursor.moveToNext());
				}
			}finally {
				cursor.close();
			}
			// Login is converted first, then the other four tables; fav is left as is.
			migrateCertificationTable(db);
			migrateServerTable(db);
			migrateUploadTable(db);
			migrateDownloadTable(db);
			return;
		}

		// Fallback for any other version pair: all stored data is discarded and onCreate rebuilds
		// empty tables.
		db.execSQL(String.format(dropTableSql, TABLE_SERVER));
		db.execSQL(String.format(dropTableSql, TABLE_CERTIFICATION));
		db.execSQL(String.format(dropTableSql, TABLE_LOGIN));
		db.execSQL(String.format(dropTableSql, TABLE_FAV));
		db.execSQL(String.format(dropTableSql, TABLE_UPLOAD));
		db.execSQL(String.format(dropTableSql, TABLE_DOWNLOAD));
		onCreate(db);
	}

}
