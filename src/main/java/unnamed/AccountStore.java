package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.io.File;

import com.talririo.cloud.phone.entity.UserEntity;
import com.talririo.icab.talririo.R;

import jni.talririo.com.Constants;
import jni.talririo.com.CyRemoteView;
import jni.talririo.com.LoginReturn;
import jni.talririo.com.NativeFunction;
import jni.talririo.com.SessionManager;
import jni.talririo.com.cylanlib;

/**
 * Saved servers, accounts and certificates (CloudDbHelper's tables), and the login, logout and
 * certificate download calls, run off the UI thread; callbacks come on the worker thread.
 */
public class AccountStore
{
	/** 0: normal login, 1: logged in with the local password (loginPassword) */
	public static int loginType = 0;
	public static String loginPassword;

	static final TaskExecutor executor = new TaskExecutor();
	static CloudDbHelper helper;

	public static void execute(Runnable task)
	{
		executor.execute(task);
	}

	public static void login(UserEntity user, LoginResultCallback callback)
	{
		execute(() -> callback.onLoginResult(user.login()));
	}

	/** Logs an offline user in again; the session is set when it succeeds. */
	public static void connect(UserEntity user, LoginResultCallback callback)
	{
		execute(() -> {
			LoginReturn result = user.login();
			if(result != null && result.mLoginState == LoginReturn.RESULT_LOGIN_SUCCESS)
				SessionManager.setSession(result.mSession);
			callback.onLoginResult(result);
		});
	}

	public static void verifySms(UserEntity user, String code, LoginResultCallback callback)
	{
		execute(() -> callback.onLoginResult(NativeFunction.nativeSMSVerify(SessionManager.getSession(),
				user.getServer(), code, DeviceUtil.getDeviceId(null), UserEntity.sDefaultFlag, user.clientVersion)));
	}

	public static void logout(LogoutResultCallback callback)
	{
		execute(() -> {
			CyRemoteView.logoffAllSessions();
			int ret = cylanlib.logoutCurrentSession();
			if(callback != null)
				callback.onComplete(ret);
		});
	}

	public static void exitApp()
	{
		execute(() -> {
			cylanlib.logoutCurrentSession();
			android.os.Process.killProcess(android.os.Process.myPid());
		});
	}

	public static boolean checkCertificate(Context context, String host, String email, String pwd, int type)
	{
		if(host.isEmpty() || email.isEmpty() || pwd.isEmpty())
		{
			Toast.makeText(context, R.string.ONLOGIN_INPUT_ERROR_EMPTY, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static void downloadCertificate(Context context, String host, String email, String pwd, LoginCodeListener listener)
	{
		File dir = new File(context.getFilesDir(), "cert");
		dir.mkdirs();
		String path = new File(dir, (host + "_" + email).replaceAll("[^\\w.@-]", "_") + ".pfx").getAbsolutePath();
		execute(() -> {
			int[] codes = cylanlib.downloadCert(host, email, pwd, path);
			listener.onResult(codes != null ? codes : new int[] { Constants.ERR_UNSUCCESS, 0 }, path);
		});
	}

	static SQLiteDatabase db(Context context)
	{
		if(helper == null)
			helper = new CloudDbHelper(context.getApplicationContext());
		return helper.getWritableDatabase();
	}

	public static void upsert(Context context, String where, ContentValues values)
	{
		SQLiteDatabase db = db(context);
		if(db.update(CloudDbHelper.TABLE_LOGIN, values, where, null) == 0)
			db.insert(CloudDbHelper.TABLE_LOGIN, null, values);
	}

	/** type: 0 servers of the account login, 1 of the certificate login, 2 of the certificate download */
	public static void saveServer(Context context, String server, int type)
	{
		deleteServer(context, server, type);
		ContentValues values = new ContentValues();
		values.put(NameTypeColumns.COLUMN_NAME, cylanlib.encode(server));
		values.put(NameTypeColumns.COLUMN_TYPE, type);
		db(context).insert(CloudDbHelper.TABLE_SERVER, null, values);
	}

	public static int deleteServer(Context context, String server, int type)
	{
		return db(context).delete(CloudDbHelper.TABLE_SERVER, "name=? and type=" + type, new String[] { cylanlib.encode(server) });
	}

	public static void loadServerList(Context context, ArrayAdapter adapter, int type)
	{
		Cursor c = db(context).query(CloudDbHelper.TABLE_SERVER, new String[] { NameTypeColumns.COLUMN_NAME },
				"type=" + type, null, null, null, "_id desc");
		try
		{
			while(c.moveToNext())
				adapter.add(cylanlib.decode(c.getString(0)));
		}
		finally
		{
			c.close();
		}
	}

	public static long insertCertificate(Context context, String server, String name, String path)
	{
		SQLiteDatabase db = db(context);
		db.delete(CloudDbHelper.TABLE_CERTIFICATION, "server=? and name=?", new String[] { cylanlib.encode(server), cylanlib.encode(name) });
		ContentValues values = new ContentValues();
		values.put(CertificationColumns.COLUMN_SERVER, cylanlib.encode(server));
		values.put(CertificationColumns.COLUMN_NAME, cylanlib.encode(name));
		values.put(CertificationColumns.COLUMN_PATH, path);
		return db.insert(CloudDbHelper.TABLE_CERTIFICATION, null, values);
	}

	/** Fills the list with SimpleItem(id, server, name, path) for the certificates of the server. */
	public static void loadCertificates(Context context, String server, ArrayAdapter list)
	{
		Cursor c = db(context).query(CloudDbHelper.TABLE_CERTIFICATION, new String[] { "_id", "server", "name", "path" },
				"server=?", new String[] { cylanlib.encode(server) }, null, null, "_id desc");
		try
		{
			while(c.moveToNext())
				list.add(new SimpleItem(c.getLong(0), cylanlib.decode(c.getString(1)), cylanlib.decode(c.getString(2)), c.getString(3)));
		}
		finally
		{
			c.close();
		}
	}

	/** Deletes the certificate with its file and the saved logins made with it. */
	public static int removeAccount(Context context, long id)
	{
		SQLiteDatabase db = db(context);
		Cursor c = db.query(CloudDbHelper.TABLE_CERTIFICATION, new String[] { "path" }, "_id=" + id, null, null, null, null);
		try
		{
			while(c.moveToNext())
			{
				db.delete(CloudDbHelper.TABLE_LOGIN, "type=1 and path=?", new String[] { c.getString(0) });
				new File(c.getString(0)).delete();
			}
		}
		finally
		{
			c.close();
		}
		return db.delete(CloudDbHelper.TABLE_CERTIFICATION, "_id=" + id, null);
	}

	public static long addAccount(Context context, String server, String name)
	{
		ContentValues values = new ContentValues();
		values.put(LoginColumns.COLUMN_SERVER, cylanlib.encode(server));
		values.put(LoginColumns.COLUMN_NAME, cylanlib.encode(name));
		values.put(LoginColumns.COLUMN_LAST, System.currentTimeMillis());
		values.put(LoginColumns.COLUMN_TYPE, 0);
		upsert(context, "server='" + cylanlib.encode(server) + "' and name= '" + cylanlib.encode(name) + "' and type=0", values);
		return accountFields(context, server, name, 0) != null ? 1 : 0;
	}

	public static String[] accountFields(Context context, String server, int type)
	{
		return accountFields(context, server, null, type);
	}

	/**
	 * The most recent saved login of the server (any if null), name (any if null) and type (any if < 0):
	 * { server, name, path, pin, pwd, keep_pwd, type, auto_login }, or null.
	 */
	public static String[] accountFields(Context context, String server, String name, int type)
	{
		String where = type < 0 ? "1=1" : "type=" + type;
		if(server != null)
			where += " and server='" + cylanlib.encode(server).replace("'", "''") + "'";
		if(name != null)
			where += " and name='" + cylanlib.encode(name).replace("'", "''") + "'";
		Cursor c = db(context).query(CloudDbHelper.TABLE_LOGIN, new String[] { "server", "name", "path", "pin", "pwd", "keep_pwd", "type", "auto_login" },
				where, null, null, null, "last desc", "1");
		try
		{
			if(!c.moveToFirst())
				return null;
			return new String[] { cylanlib.decode(c.getString(0)), cylanlib.decode(c.getString(1)), c.getString(2),
					cylanlib.decode(c.getString(3)), cylanlib.decode(c.getString(4)), c.getString(5), c.getString(6), c.getString(7) };
		}
		finally
		{
			c.close();
		}
	}
}
