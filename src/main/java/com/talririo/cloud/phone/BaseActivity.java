/*
 * Base screen for the app's activities: it shows progress dialogs and toasts, keeps the native
 * session across recreation, and handles what happens after a login. onCreate registers a
 * SessionExceptionReceiver for session errors and kill requests, and onDestroy unregisters it.
 * onSaveInstanceState writes the native session id to talririo.Session in the files directory.
 * When onCreate gets saved state and finds no live session, it reads that file back or kills the
 * process. After an online login, keepLogin stores the server's answer on the user; offlineLogin
 * checks a saved password instead, and openHome then starts ICab with the user.
 */
package com.talririo.cloud.phone;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.talririo.cloud.phone.entity.DefaultUser;
import com.talririo.cloud.phone.entity.UserEntity;
import com.talririo.icab.talririo.R;
import com.talririo.ui.MyToast;

import java.io.File;

import jni.talririo.com.LoginReturn;
import jni.talririo.com.NativeFunction;
import jni.talririo.com.SessionManager;
import jni.talririo.com.SgaAppInfo;

import unnamed.AccountStore;
import unnamed.DeviceUtil;
import unnamed.ImageFlags;
import unnamed.InitMountRunnable;
import unnamed.KillBackgroundTask;
import unnamed.LoginPrefs;
import unnamed.SessionExceptionReceiver;

public class BaseActivity extends Activity
{
	public static final int REQUEST_CODE_1 = 1;
	public static final int REQUEST_CODE_2 = 2;
	public static final int REQUEST_UPLOAD = 3;
	public static final int REQUEST_CAMERA = 4;
	public static final int REQUEST_RENAME = 5;
	public static final int REQUEST_NEW_FOLDER = 6;
	public static final int REQUEST_CODE_7 = 7;
	public static final int REQUEST_CODE_8 = 8;
	public static final int REQUEST_DOWNLOAD = 9;

	public static final int REQUEST_DESCRIPTION = 160;

	/**
	 * Sent by killSelfIfBackground and also part of the filter that onCreate registers, so the
	 * receiver of each open BaseActivity gets it.
	 */
	private static final String	KILL_SELF_ACTION   = "com.talririo.kill.self";
	public static final int REQUEST_SETTINGS = 161;
	public static final String UPLOAD_SHARE_ACTION = "com.talririo.icab.talririo.uploadshare";
	public static final String MULTI_UPLOAD_SHARE_ACTION = "com.talririo.icab.talririo.multiuploadshare";
	/**
	 * Copy.notifyChanged sends this or LOCAL_CHANGED_ACTION, with the target folder in the "path"
	 * extra, after a copy or move succeeds.
	 */
	public static final String	IBOX_CHANGED_ACTION  = "com.talririo.ibox.changed";
	public static final String LOCAL_CHANGED_ACTION = "com.talririo.local.changed";
	public static final String LOCAL_REMOVED_ACTION = "com.talririo.local.removed";
	public static final String KILL_BACKGROUND_ACTION = "com.talririo.kill.background";

	/**
	 * Uses the string resid as the message, and canBack sets both back-key and outside-touch
	 * cancelling. The dialog is shown only while the activity is not finishing but is returned
	 * either way. On any exception the result is null, so callers must accept a null dialog.
	 */
	public ProgressDialog showProgressDialog(int resid, boolean canBack)
	{
		ProgressDialog pd = null;

		try
		{
			pd = new ProgressDialog(this);
			pd.setCanceledOnTouchOutside(canBack);
			pd.setCancelable(canBack);
			pd.setMessage(getString(resid));
			if(!isFinishing())
				pd.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			pd = null;
		}

		return pd;
	}

	/**
	 * The code argument is not used by this implementation; it only closes the screen.
	 */
	public void finishWithCode(int code)
	{
		finish();
	}

	// called by SessionExceptionReceiver when the heartbeat reports a session error
	public void onSessionError(int code)
	{
		finishWithCode(code);
	}

	public ProgressDialog showCancelableProgressDialog(int res)
	{
		return showProgressDialog(res, true);
	}

	/**
	 * Looks up the message for resid through DeviceUtil.getErrorMessage; if that throws, the plain
	 * string resource is shown instead.
	 */
	public void showToastById(int resid)
	{
		try
		{
			Log.i("TEST", DeviceUtil.getErrorMessage(this, resid));
			showToast(DeviceUtil.getErrorMessage(this, resid));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			showToast(getString(resid));
		}
	}

	public void showToast(String text)
	{
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Runs from onStop and acts only when LoginPrefs.logout is set. It reads the base activity of
	 * the top running task; when that activity belongs to another package, it broadcasts
	 * KILL_SELF_ACTION to every registered screen and runs KillBackgroundTask on AccountStore's
	 * executor. Any failure, such as an empty task list, is caught and logged.
	 */
	protected void killSelfIfBackground()
	{
		if(LoginPrefs.logout)
		{
			try
			{
				ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				ActivityManager.RunningTaskInfo task = am.getRunningTasks(1).get(0);
				String runningPkg = task.baseActivity.getPackageName();
				String myPkg = getPackageName();
				if(!myPkg.equals(runningPkg))
				{
					sendBroadcast(new Intent(KILL_SELF_ACTION));
					AccountStore.execute(new KillBackgroundTask(this, am, myPkg));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	protected void announceForeground()
	{
		sendBroadcast(new Intent("com.talririo.cloud.phone.ACT_FOREGROUND").putExtra("foreground", true));
	}

	protected void announceBackground()
	{
		sendBroadcast(new Intent("com.talririo.cloud.phone.ACT_FOREGROUND").putExtra("foreground", false));
	}

	private BroadcastReceiver sessionReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Registered before the saved-state check so that the early return below still leaves it
		// registered, which matches the unregister in onDestroy.
		sessionReceiver = new SessionExceptionReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talririo.cloud.phone.SessionExpception");
		filter.addAction(KILL_SELF_ACTION);
		registerReceiver(sessionReceiver, filter);

		// Saved state means the activity is being recreated, possibly in a new process; a live
		// session in SessionManager means nothing has to be restored.
		if(savedInstanceState != null)
		{
			try
			{
				if(SessionManager.getSession() != SessionManager.INVALID_SESSION)
				{
					return;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			File dir = getFilesDir();
			try
			{
				// Reads the session that onSaveInstanceState wrote to the same file; with no
				// usable session the whole process is killed.
				int sessionId = NativeFunction.CSessionRevert(dir.getAbsolutePath() + "/talririo.Session");
				Log.e("big","session-->" + sessionId);
				if(sessionId != SessionManager.INVALID_SESSION)
				{
					SessionManager.setSession(sessionId);
				}
				else
				{
					Log.e("big", "killself");
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		try
		{
			// Wrapped because unregistering a receiver that is not registered throws
			// IllegalArgumentException.
			unregisterReceiver(sessionReceiver);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		announceForeground();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		announceBackground();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{

		File dir = getFilesDir();
		try
		{
			// Writes the current session id to the file that onCreate reads back when the activity
			// is recreated.
			NativeFunction.CSessionRestore(SessionManager.getSession(), dir.getAbsolutePath() + "/talririo.Session");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Each screen that stops checks whether the app has lost the foreground after a logout.
		killSelfIfBackground();
	}

	/** True when the phone is online; else asks whether to log in offline or to open the network settings. */
	protected boolean isNetworkUp(DialogInterface.OnClickListener offline, DialogInterface.OnClickListener settings)
	{
		// Returns false both when the dialog is shown and when the activity is finishing and no
		// dialog appears; only the listener of the chosen button carries the login on.
		NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if(network != null && network.isConnected())
			return true;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.LOGIN_NO_NETWORK);
		builder.setPositiveButton(R.string.LOGIN_OFFLINE, offline);
		builder.setNeutralButton(R.string.LOGIN_NETWORK_SETTINGS, settings);
		builder.setNegativeButton(R.string.SHORTCUT_CANCEL, null);
		if(!isFinishing())
			builder.show();
		return false;
	}

	/** Logs in without the server, with an account saved on this phone. */
	public void offlineLogin(UserEntity user, String name, String pwd, String server, int type)
	{
		// accountFields returns null when no account matches server, name and type. Otherwise the
		// fifth field must equal the typed password, or an error toast is shown and nothing else
		// happens.
		String[] saved = AccountStore.accountFields(this, server, name, type);
		if(saved == null || !pwd.equals(saved[4]))
		{
			new MyToast(this, false).show(R.string.SGA_ERROR_VERIFY_USERPASS);
			return;
		}
		user.setOnline(false);
		openHome(user);
	}

	/** Keeps what the server answered to a login: the user's state and services, the server, the user's iBox folder. */
	protected void keepLogin(UserEntity user, LoginReturn result)
	{
		user.setOnline(true);
		user.setIboxEnabled(result.mIboxState);
		// The webcam value is the number of video resources that the native layer reports.
		user.setWebcamEnabled(NativeFunction.GetVedioResource().length);
		SgaAppInfo.getAppsFromSGA(this, user.getServer(), SgaAppInfo.APP_PHONE);
		user.isSingleResource = result.mSingleResourceAuto == 1;
		// The server is saved with type 0 for a DefaultUser and 1 for any other user, and mount
		// setup then runs on AccountStore's executor, not on this thread.
		AccountStore.saveServer(this, user.getServer(), user instanceof DefaultUser ? 0 : 1);
		AccountStore.execute(new InitMountRunnable(null, result));
	}

	/** Opens the main screen for the user and leaves this one. */
	public void openHome(UserEntity user)
	{
		// The flag is set before ICab starts, and finish then removes this screen so that back
		// does not return to it.
		ImageFlags.started = true;
		Intent intent = new Intent(this, ICab.class);
		intent.putExtra("user", user);
		putSharedFiles(intent);
		startActivity(intent);
		finish();
	}

	/** Hands on to the main screen what another app shared; only the login screen takes shares. */
	void putSharedFiles(Intent intent)
	{
	}
}
