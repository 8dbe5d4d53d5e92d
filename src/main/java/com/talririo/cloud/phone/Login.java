package com.talririo.cloud.phone;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import com.talririo.cloud.phone.entity.CeUser;
import com.talririo.cloud.phone.entity.DefaultUser;
import com.talririo.cloud.phone.entity.UserEntity;
import com.talririo.cloud.phone.view.MyAutoCompleteTextView;
import com.talririo.icab.talririo.R;

import jni.talririo.com.LoginReturn;
import jni.talririo.com.NativeFunction;

import unnamed.AccountStore;
import unnamed.AppInfoUtil;
import unnamed.CancelLoginListener;
import unnamed.CancelPasswordClickListener;
import unnamed.CertificateAdapter;
import unnamed.CloseAboutClickListener;
import unnamed.ConfirmAddAccountListener;
import unnamed.ConfirmDeleteCertificateListener;
import unnamed.ConfirmDialogListener;
import unnamed.DropListPopup;
import unnamed.DynamicPasswordLoginThread;
import unnamed.DynamicPwdFrameClickListener;
import unnamed.EnterKeyListener;
import unnamed.FadeOutTask;
import unnamed.FlipAnimation3d;
import unnamed.FlipAnimationListener;
import unnamed.ImageFlags;
import unnamed.LocalPasswordLoginThread;
import unnamed.LocalPwdFrameClickListener;
import unnamed.LoginButtonListener;
import unnamed.LoginCallbackImpl;
import unnamed.LoginClearAnimationListener;
import unnamed.LoginDownloadCallback;
import unnamed.LoginFadeRunnable;
import unnamed.LoginHandler;
import unnamed.LoginNavClickListener;
import unnamed.LoginPrefs;
import unnamed.LoginSlideAnimation;
import unnamed.LoginStateStore;
import unnamed.LoginUpgradeCancelListener;
import unnamed.OfflineLoginListener;
import unnamed.OpenWebClickListener;
import unnamed.PasswordChangeClickListener;
import unnamed.QrScanClickListener;
import unnamed.RemoveItemClickListener;
import unnamed.ScanQrClickListener;
import unnamed.SelectLineTask;
import unnamed.SendPasswordThread;
import unnamed.ServerConfig;
import unnamed.ServerListAdapter;
import unnamed.ServerSelectListener;
import unnamed.ShowAboutClickListener;
import unnamed.ShowCertificatesClickListener;
import unnamed.SimpleItem;
import unnamed.SkipUpgradeClickListener;
import unnamed.SmsFrameClickListener;
import unnamed.SubmitEditorListener;
import unnamed.ToggleLoginClickListener;
import unnamed.TouchConsumeListener;
import unnamed.UpdateCheckTask;
import unnamed.UpgradeClickListener;
import unnamed.WirelessSettingsListener;

/**
 * The login screen: account or certificate login, the SMS / dynamic / local password steps,
 * the certificate download frame and the about frame.
 */
public class Login extends BaseActivity
{
	public static boolean launched = false;
	public static boolean isQuit = false;

	public MyAutoCompleteTextView etServer;
	public EditText etName;
	public EditText etPwd;
	public EditText etServerCe;
	public EditText etCertificate;
	public EditText etPin;
	public EditText etServerDownload;
	public EditText etNameDownload;
	public EditText etPwdDownload;
	public EditText etCode;
	public EditText etDynamicCode;
	public CheckBox rememberPwdBox;
	public View loginButton;
	public View downloadButton;
	View toggleButton;

	public View loginFrame;
	public View usernameFrame;
	View certificateFrame;
	public View aboutFrame;
	public View verifyFrame;
	public View dynamicPwdFrame;
	public View downloadCeFrame;

	public PopupWindow certificatePopup;
	public CertificateAdapter certificateAdapter;
	public View.OnClickListener deleteCertificateListener;
	public ProgressDialog progressDialog;
	public Handler handler;
	public UserEntity currentUser;
	public boolean isUsernameLogin = true;
	public boolean verifyShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		LoginPrefs.load(this);
		LoginStateStore.load(this);
		handler = new LoginHandler(this);

		loginFrame = findViewById(R.id.login_frame);
		usernameFrame = findViewById(R.id.username_frame);
		certificateFrame = findViewById(R.id.certificate_frame);
		aboutFrame = findViewById(R.id.about_frame);
		verifyFrame = findViewById(R.id.verify_frame);
		dynamicPwdFrame = findViewById(R.id.dynamic_frame);
		downloadCeFrame = findViewById(R.id.download_frame);

		etServer = (MyAutoCompleteTextView) usernameFrame.findViewById(R.id.et_server);
		etName = (EditText) usernameFrame.findViewById(R.id.et_name);
		etPwd = (EditText) usernameFrame.findViewById(R.id.et_pwd);
		etServerCe = (EditText) certificateFrame.findViewById(R.id.et_server_ce);
		etCertificate = (EditText) certificateFrame.findViewById(R.id.et_certificate);
		etPin = (EditText) certificateFrame.findViewById(R.id.et_pin);
		etServerDownload = (EditText) downloadCeFrame.findViewById(R.id.et_server);
		etNameDownload = (EditText) downloadCeFrame.findViewById(R.id.et_name);
		etPwdDownload = (EditText) downloadCeFrame.findViewById(R.id.et_pwd);
		etCode = (EditText) verifyFrame.findViewById(R.id.et_code);
		etDynamicCode = (EditText) dynamicPwdFrame.findViewById(R.id.et_code);
		rememberPwdBox = (CheckBox) findViewById(R.id.cb_remember);
		rememberPwdBox.setChecked(LoginStateStore.remember);

		bindServerList(etServer, 0);
		bindServerList((MyAutoCompleteTextView) etServerCe, 1);
		bindServerList((MyAutoCompleteTextView) etServerDownload, 2);

		loginButton = findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new LoginButtonListener(this));
		SubmitEditorListener submit = new SubmitEditorListener(this);
		etPwd.setOnEditorActionListener(submit);
		etPin.setOnEditorActionListener(submit);
		toggleButton = findViewById(R.id.btn_toggle);
		toggleButton.setOnClickListener(new ToggleLoginClickListener(this));
		findViewById(R.id.btn_about).setOnClickListener(new ShowAboutClickListener(this));
		findViewById(R.id.btn_scan).setOnClickListener(new QrScanClickListener(this));
		findViewById(R.id.btn_scan_ce).setOnClickListener(new ScanQrClickListener(this));
		View dropCertificate = findViewById(R.id.drop_certificate);
		ShowCertificatesClickListener showAccounts = new ShowCertificatesClickListener(this, dropCertificate);
		dropCertificate.setOnClickListener(showAccounts);
		etCertificate.setOnClickListener(showAccounts);

		TouchConsumeListener consumer = new TouchConsumeListener(this);
		aboutFrame.setOnTouchListener(consumer);
		verifyFrame.setOnTouchListener(consumer);
		dynamicPwdFrame.setOnTouchListener(consumer);
		downloadCeFrame.setOnTouchListener(consumer);
		((TextView) aboutFrame.findViewById(R.id.soft_vs)).setText(getString(R.string.SHORTCUT_SOFTWAREVER, AppInfoUtil.getVersionName(this)));
		aboutFrame.findViewById(R.id.website).setOnClickListener(new OpenWebClickListener(this, ServerConfig.website));
		aboutFrame.findViewById(R.id.btn_close).setOnClickListener(new CloseAboutClickListener(this));
		dynamicPwdFrame.findViewById(R.id.btn_sms).setVisibility(View.GONE);

		downloadButton = downloadCeFrame.findViewById(R.id.btn_download);
		LoginNavClickListener nav = new LoginNavClickListener(this);
		downloadButton.setOnClickListener(nav);
		downloadCeFrame.findViewById(R.id.btn_back).setOnClickListener(nav);
		downloadCeFrame.findViewById(R.id.drop_server).setVisibility(View.GONE);
		etPwdDownload.setOnEditorActionListener(new EnterKeyListener(this));

		if(!ServerConfig.updateUrl.isEmpty())
			AccountStore.execute(new UpdateCheckTask(this, ServerConfig.updateUrl));

		ImageView logo = (ImageView) findViewById(R.id.logo);
		if(launched && savedInstanceState == null)
		{
			launched = false;
			logo.postDelayed(new FadeOutTask(this, logo), 500L);
		}
		else
		{
			restoreLoginMode(logo, false);
		}
	}

	void bindServerList(MyAutoCompleteTextView field, int mode)
	{
		ServerListAdapter adapter = new ServerListAdapter(this, this);
		AccountStore.loadServerList(this, adapter, mode);
		adapter.setClickListener(new RemoveItemClickListener(this, mode, adapter));
		field.setAdapter(adapter);
		field.setOnItemClickListener(new ServerSelectListener(this, mode, adapter));
	}

	/** Hides the splash logo and shows the login frame in the mode of the last saved login. */
	public void restoreLoginMode(ImageView logo, boolean animate)
	{
		logo.setVisibility(View.GONE);
		String[] last = AccountStore.accountFields(this, null, null, -1);
		isUsernameLogin = last == null || "0".equals(last[6]);
		if(last == null)
		{
			// nothing saved yet: the fields stay empty
		}
		else if(isUsernameLogin)
		{
			etServer.setText(last[0]);
			etName.setText(last[1]);
			handler.sendEmptyMessage(1);
		}
		else
		{
			etServerCe.setText(last[0]);
			etCertificate.setText(last[1]);
			etCertificate.setTag(last[2]);
		}
		if(isUsernameLogin)
			showUsernameMode();
		else
			showCertificateMode();
		if(animate)
		{
			AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
			fadeIn.setDuration(320L);
			fadeIn.setAnimationListener(new LoginClearAnimationListener(this));
			loginFrame.post(new LoginFadeRunnable(this, fadeIn));
		}
		else
		{
			loginFrame.setVisibility(View.VISIBLE);
		}
	}

	public void fillSavedUser(String server, String name)
	{
		String[] saved = AccountStore.accountFields(this, server, name, 0);
		etServer.setText(server);
		etName.setText(saved != null ? saved[1] : name);
		etPwd.setText(saved != null && "1".equals(saved[5]) ? saved[4] : "");
	}

	public void loginWithPassword(String server, String name, String pwd)
	{
		DefaultUser user = new DefaultUser(this, server, name, pwd);
		if(isNetworkUp(new OfflineLoginListener(this, user, name, pwd, server), new WirelessSettingsListener(this)))
			startLogin(user);
	}

	public void loginWithCertificate(String server, String name, String path, String pin)
	{
		startLogin(new CeUser(this, server, name, path, pin));
	}

	void startLogin(UserEntity user)
	{
		AccountStore.loginType = 0;
		currentUser = user;
		loginButton.setEnabled(false);
		ProgressDialog dialog = showCancelableProgressDialog(R.string.LOGIN_MESSAGEPASSWORD_CONNECT);
		dialog.setOnCancelListener(new CancelLoginListener(this));
		AccountStore.login(user, new LoginCallbackImpl(this, dialog, user));
	}

	public void selectServer()
	{
		progressDialog = showCancelableProgressDialog(R.string.LOGIN_SELECT_LINE);
		AccountStore.execute(new SelectLineTask(this));
	}

	public void onLoginSucceeded(UserEntity user, LoginReturn result)
	{
		LoginStateStore.remember = rememberPwdBox.isChecked();
		LoginStateStore.save(this);
		keepLogin(user, result);
		user.save(this, LoginStateStore.remember);
		if(result.mUpgrade != 0)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(result.mUpgradeTips != null ? result.mUpgradeTips : getString(R.string.UPGRADE_TITLE));
			builder.setPositiveButton(R.string.UPGRADE_OK, new UpgradeClickListener(this, result, result.mEightUpdateUrl));
			if(result.mForceUpgrade != 1)
				builder.setNegativeButton(R.string.UPGRADE_CANCEL, new SkipUpgradeClickListener(this, user, result));
			builder.setOnCancelListener(new LoginUpgradeCancelListener(this, result, user));
			if(!isFinishing())
				builder.show();
		}
		else
		{
			handleLoginResultFor(this, user, result);
		}
	}

	/** The rest of a successful login: a forced password change, or the main screen. */
	public static void handleLoginResultFor(Login login, UserEntity user, LoginReturn result)
	{
		if(NativeFunction.nativeQueryNeedChangePWD(result.mSession) != 0)
			login.showPasswordChangeDialog();
		else
			login.openHome(user);
	}

	/** Hands what another app shared with the app (ACTION_SEND / ACTION_SEND_MULTIPLE) on to the main screen as paths. */
	@Override
	void putSharedFiles(Intent intent)
	{
		if(Intent.ACTION_SEND.equals(getIntent().getAction()))
		{
			ImageFlags.shareSingle = true;
			intent.putExtra("ShareImagePath", sharedPath((Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM)));
		}
		else if(Intent.ACTION_SEND_MULTIPLE.equals(getIntent().getAction()))
		{
			ImageFlags.shareMultiple = true;
			ArrayList<String> paths = new ArrayList<String>();
			for(Parcelable uri : getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM))
				paths.add(sharedPath((Uri) uri));
			intent.putStringArrayListExtra("ShareImagePath", paths);
		}
	}

	/** The file of a shared stream: a file: uri's path, or the file that the media store keeps for a content: uri. */
	String sharedPath(Uri uri)
	{
		if(!"content".equals(uri.getScheme()))
			return uri.getPath();
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return path;
	}

	void showPasswordChangeDialog()
	{
		View view = getLayoutInflater().inflate(R.layout.change_password, null);
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.LOGIN_CHANGE_PASSWORD).setView(view)
				.setPositiveButton(R.string.SHORTCUT_OK, null).setNegativeButton(R.string.SHORTCUT_CANCEL, null).create();
		dialog.setCancelable(false);
		if(isFinishing())
			return;
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new PasswordChangeClickListener(this,
				(EditText) view.findViewById(R.id.et_new_pwd), (EditText) view.findViewById(R.id.et_confirm_pwd), dialog));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new CancelPasswordClickListener(this, dialog));
	}

	public void showVerifyFrame(UserEntity user)
	{
		SmsFrameClickListener listener = new SmsFrameClickListener(this, user);
		verifyFrame.findViewById(R.id.btn_back).setOnClickListener(listener);
		verifyFrame.findViewById(R.id.btn_sms).setOnClickListener(listener);
		verifyFrame.findViewById(R.id.btn_verify).setOnClickListener(listener);
		if(!verifyShown)
		{
			verifyShown = true;
			etCode.setText("");
			showFrame(verifyFrame);
		}
	}

	public void requestSmsCode()
	{
		ProgressDialog dialog = showCancelableProgressDialog(R.string.SMS_REQUEST_PHONE);
		new SendPasswordThread(this, dialog).start();
	}

	public void verifySmsCode(String code, UserEntity user)
	{
		ProgressDialog dialog = showCancelableProgressDialog(R.string.LOGIN_SMS_VERIFYING);
		dialog.setOnCancelListener(new CancelLoginListener(this));
		AccountStore.verifySms(user, code, new LoginCallbackImpl(this, dialog, user));
	}

	public void showDynamicPwdFrame(UserEntity user)
	{
		DynamicPwdFrameClickListener listener = new DynamicPwdFrameClickListener(this, user);
		dynamicPwdFrame.findViewById(R.id.btn_back).setOnClickListener(listener);
		dynamicPwdFrame.findViewById(R.id.btn_verify).setOnClickListener(listener);
		etDynamicCode.setText("");
		showFrame(dynamicPwdFrame);
	}

	public void verifyDynamicPassword(UserEntity user, String code)
	{
		ProgressDialog dialog = showCancelableProgressDialog(R.string.LOGIN_SMS_VERIFYING);
		new DynamicPasswordLoginThread(this, user, code, dialog).start();
	}

	public void showPasswordFrame(UserEntity user)
	{
		LocalPwdFrameClickListener listener = new LocalPwdFrameClickListener(this, user);
		dynamicPwdFrame.findViewById(R.id.btn_back).setOnClickListener(listener);
		dynamicPwdFrame.findViewById(R.id.btn_verify).setOnClickListener(listener);
		etDynamicCode.setText("");
		startViewAnimation(dynamicPwdFrame, false);
	}

	public void verifyLocalPassword(UserEntity user, String password)
	{
		ProgressDialog dialog = showCancelableProgressDialog(R.string.LOGIN_SMS_VERIFYING);
		new LocalPasswordLoginThread(this, user, password, dialog).start();
	}

	public PopupWindow getOrCreatePopup(PopupWindow popup, View anchor)
	{
		return popup != null ? popup : new DropListPopup(this, anchor);
	}

	public static void togglePopupWindowFor(Login login, PopupWindow popup, EditText field, View anchor)
	{
		if(popup.isShowing())
			popup.dismiss();
		else
			popup.showAsDropDown(field, field.getPaddingLeft(), -anchor.getHeight() / 2);
	}

	/** Asks before deleting a saved certificate. */
	public void confirmDeleteCertificate(SimpleItem item)
	{
		ConfirmDialogListener listener = new ConfirmDeleteCertificateListener(this);
		listener.item = item;
		showConfirmDialog(getString(R.string.SHORTCUT_DEL_CONFIRM_PHONE, item.label), R.string.SHORTCUT_DELETE, listener);
	}

	/** Deletes a saved server of the list of the given mode (0 account, 1 certificate, 2 download). */
	public void deleteServer(String server, int mode)
	{
		AccountStore.deleteServer(this, server, mode);
	}

	void showConfirmDialog(String message, int positive, DialogInterface.OnClickListener listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton(positive, listener);
		builder.setNegativeButton(R.string.SHORTCUT_CANCEL, null);
		if(!isFinishing())
			builder.show();
	}

	public void showDownloadCeFrame(String server)
	{
		certificatePopup.dismiss();
		etServerDownload.setText(server);
		etNameDownload.setText("");
		etPwdDownload.setText("");
		showFrame(downloadCeFrame);
	}

	public void downloadCertificate(String server, String name, String pwd)
	{
		if(AccountStore.checkCertificate(this, server, name, pwd, 0))
		{
			ProgressDialog dialog = showCancelableProgressDialog(R.string.CERT_DOWNLOADING_PHONE);
			AccountStore.downloadCertificate(this, server, name, pwd, new LoginDownloadCallback(this, dialog, server, name));
		}
	}

	void showFrame(View frame)
	{
		frame.setVisibility(View.VISIBLE);
		frame.startAnimation(new LoginSlideAnimation(this, frame));
	}

	public void closeFrame(View frame)
	{
		frame.startAnimation(new LoginSlideAnimation(this, frame, true));
	}

	public void startViewAnimation(View view, boolean hide)
	{
		view.setVisibility(View.VISIBLE);
		view.startAnimation(new LoginSlideAnimation(this, view, hide, true));
	}

	public void startViewAnimationIfShown(View view)
	{
		if(view.isShown())
			startViewAnimation(view, true);
	}

	public void showAboutFrame()
	{
		startViewAnimation(aboutFrame, false);
	}

	public void showCertificateFrame(boolean animate)
	{
		isUsernameLogin = false;
		flip(animate, 0.0f, 90.0f);
	}

	public void showUsernameFrame(boolean animate)
	{
		isUsernameLogin = true;
		flip(animate, 360.0f, 270.0f);
	}

	// first half of the flip; FlipRunnable switches the mode and turns the frame back
	void flip(boolean animate, float from, float to)
	{
		FlipAnimation3d animation = new FlipAnimation3d(from, to, loginFrame.getWidth() / 2.0f, loginFrame.getHeight() / 2.0f, 360.0f, true);
		animation.setDuration(320L);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new FlipAnimationListener(this));
		loginFrame.startAnimation(animation);
	}

	public void showUsernameMode()
	{
		usernameFrame.setVisibility(View.VISIBLE);
		certificateFrame.setVisibility(View.GONE);
		toggleButton.setEnabled(true);
	}

	public void showCertificateMode()
	{
		usernameFrame.setVisibility(View.GONE);
		certificateFrame.setVisibility(View.VISIBLE);
		toggleButton.setEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode != RESULT_OK || data == null)
			return;
		String text = data.getStringExtra("result");
		if(requestCode == 10)
		{
			(isUsernameLogin ? etServer : etServerCe).setText(text);
		}
		else if(requestCode == 11)
		{
			// an account code is a URI with the Server and Username parameters, as the app's launch URIs
			try
			{
				Uri uri = Uri.parse(text);
				ConfirmDialogListener listener = new ConfirmAddAccountListener(this);
				listener.item = uri.getQueryParameter("Server");
				listener.value = uri.getQueryParameter("Username");
				if(listener.item != null && listener.value != null)
					showConfirmDialog(getString(R.string.LOGIN_ADD_ACCOUNT, listener.value, listener.item), R.string.SHORTCUT_OK, listener);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public static String fetchUrlText(String url)
	{
		StringBuilder text = new StringBuilder();
		HttpURLConnection connection = null;
		try
		{
			connection = (HttpURLConnection) new URL(url).openConnection();
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String line;
			while((line = in.readLine()) != null)
				text.append(line);
			in.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(connection != null)
				connection.disconnect();
		}
		return text.toString();
	}
}
