package com.talririo.cloud.oem;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talririo.cloud.phone.BaseActivity;
import com.talririo.cloud.phone.entity.CeUser;
import com.talririo.cloud.phone.entity.DefaultUser;
import com.talririo.cloud.phone.entity.UserEntity;
import com.talririo.cloud.phone.view.MyAutoCompleteTextView;
import com.talririo.icab.talririo.R;

import jni.talririo.com.LoginReturn;
import jni.talririo.com.NativeFunction;
import jni.talririo.com.SessionManager;
import jni.talririo.com.cylanlib;

import unnamed.AccountStore;
import unnamed.AnimationEndPoster;
import unnamed.AppInfoUtil;
import unnamed.DeviceUtil;
import unnamed.DropListPopup;
import unnamed.DynamicPwdLoginThread;
import unnamed.DynamicPwdPanelClickListener;
import unnamed.FadeOutRunnable;
import unnamed.FlipAnimation3d;
import unnamed.LocalPwdLoginThread;
import unnamed.LocalPwdPanelClickListener;
import unnamed.LoginResultCallback;
import unnamed.LoginSubmitListener;
import unnamed.OpenWirelessSettingsListener;
import unnamed.SelectableListAdapter;
import unnamed.SendSmsThread;
import unnamed.ServerConfig;
import unnamed.ServerEntry;
import unnamed.ServerPopupClickListener;
import unnamed.ShowAndStartRunnable;
import unnamed.SimpleItem;
import unnamed.SmsPanelClickListener;
import unnamed.StringListAdapter;
import unnamed.ToggleSideClickListener;
import unnamed.ZhongshanClearAnimationListener;
import unnamed.ZhongshanDownloadCallback;
import unnamed.ZhongshanOfflineLoginListener;
import unnamed.ZhongshanSlideAnimation;

/**
 * The login screen of the custom OEM (ServerConfig.CUSTOM_OEM): the same jobs as Login, in panels.
 */
public class Loginzhongshan extends BaseActivity {

	public static boolean launched = false;

	public View animView;
	public View tipView;
	public View loginPanel;
	public View smsReturnPanel;
	public View verifyReturnPanel;
	public boolean flipped = true;
	public boolean passwordLogin = true;
	public boolean autoLogin = false;

	public EditText accountServerEdit;
	public EditText accountNameEdit;
	public EditText accountPwdEdit;
	public EditText certServerEdit;
	public EditText certNameEdit;
	public EditText certPinEdit;
	public EditText serverInput;
	public EditText smsCodeEdit;
	public EditText verifyCodeEdit;
	public ArrayAdapter certificateList;

	View accountSide;
	View certSide;
	View smsPanel;
	View verifyPanel;
	View downloadPanel;
	View toggleButton;
	EditText popupInput;
	PopupWindow popup;
	final PanelListener panelListener = new PanelListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginzhongshan);
		loginPanel = findViewById(R.id.login_panel);
		animView = findViewById(R.id.anim_view);
		tipView = findViewById(R.id.tip_view);
		accountSide = findViewById(R.id.account_side);
		certSide = findViewById(R.id.cert_side);
		smsPanel = findViewById(R.id.sms_panel);
		verifyPanel = findViewById(R.id.verify_panel);
		downloadPanel = findViewById(R.id.download_panel);
		smsReturnPanel = loginPanel;
		verifyReturnPanel = loginPanel;

		accountServerEdit = (EditText) accountSide.findViewById(R.id.et_server);
		accountNameEdit = (EditText) accountSide.findViewById(R.id.et_name);
		accountPwdEdit = (EditText) accountSide.findViewById(R.id.et_pwd);
		certServerEdit = (EditText) certSide.findViewById(R.id.et_server_ce);
		certNameEdit = (EditText) certSide.findViewById(R.id.et_certificate);
		certPinEdit = (EditText) certSide.findViewById(R.id.et_pin);
		serverInput = (EditText) downloadPanel.findViewById(R.id.et_server);
		smsCodeEdit = (EditText) smsPanel.findViewById(R.id.et_code);
		verifyCodeEdit = (EditText) verifyPanel.findViewById(R.id.et_code);
		verifyPanel.findViewById(R.id.btn_sms).setVisibility(View.GONE);
		bindServerList((MyAutoCompleteTextView) accountServerEdit, 0);
		bindServerList((MyAutoCompleteTextView) certServerEdit, 1);
		certificateList = new ArrayAdapter(this, R.layout.drop_textview);

		findViewById(R.id.btn_login).setOnClickListener(new LoginSubmitListener(this));
		toggleButton = findViewById(R.id.btn_toggle);
		toggleButton.setOnClickListener(new ToggleSideClickListener(this));
		certNameEdit.setOnClickListener(panelListener);
		findViewById(R.id.btn_add_cert).setOnClickListener(panelListener);
		downloadPanel.findViewById(R.id.btn_back).setOnClickListener(panelListener);
		downloadPanel.findViewById(R.id.btn_download).setOnClickListener(panelListener);
		View dropServer = downloadPanel.findViewById(R.id.drop_server);
		dropServer.setOnClickListener(new ServerPopupClickListener(this, dropServer));
		((TextView) tipView).setText(getString(R.string.SHORTCUT_SOFTWAREVER, AppInfoUtil.getVersionName(this)));

		ImageView logo = (ImageView) findViewById(R.id.logo);
		if (launched && savedInstanceState == null) {
			launched = false;
			logo.postDelayed(new FadeOutRunnable(this, logo), 500);
		} else {
			onFadeOutEnd(logo, false);
		}
	}

	void bindServerList(MyAutoCompleteTextView field, int type) {
		StringListAdapter adapter = new StringListAdapter(this, this);
		AccountStore.loadServerList(this, adapter, type);
		adapter.selected = field.getText().toString();
		field.setAdapter(adapter);
	}

	/** Hides the splash logo, fills in the last saved login and shows its side. */
	public void onFadeOutEnd(ImageView logo, boolean animate) {
		logo.setVisibility(View.GONE);
		String[] last = AccountStore.accountFields(this, null, null, -1);
		passwordLogin = last == null || "0".equals(last[6]);
		if (last == null) {
			// nothing saved yet: the fields stay empty
		} else if (passwordLogin) {
			accountServerEdit.setText(last[0]);
			accountNameEdit.setText(last[1]);
			accountPwdEdit.setText("1".equals(last[5]) ? last[4] : "");
			autoLogin = "1".equals(last[7]) && "1".equals(last[5]);
		} else {
			certServerEdit.setText(last[0]);
			certNameEdit.setText(last[1]);
			certNameEdit.setTag(last[2]);
		}
		flipped = passwordLogin;
		if (passwordLogin) {
			showAccountSide();
		} else {
			showCertificateSide();
		}
		if (animate) {
			AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
			fadeIn.setDuration(320);
			fadeIn.setAnimationListener(new ZhongshanClearAnimationListener(this));
			animView.post(new ShowAndStartRunnable(this, fadeIn));
		} else {
			animView.setVisibility(View.VISIBLE);
		}
		if (autoLogin) {
			loginWithPassword(last[0], last[1], last[4]);
		}
	}

	public void loginWithPassword(String server, String name, String pwd) {
		DefaultUser user = new DefaultUser(this, server, name, pwd);
		if (isNetworkUp(new ZhongshanOfflineLoginListener(this, user, name, pwd, server), new OpenWirelessSettingsListener(this))) {
			login(user);
		}
	}

	public void loginWithCertificate(String server, String name, String path, String pin) {
		login(new CeUser(this, server, name, path, pin));
	}

	void login(UserEntity user) {
		AccountStore.loginType = 0;
		ProgressDialog dialog = showCancelableProgressDialog(R.string.LOGIN_MESSAGEPASSWORD_CONNECT);
		AccountStore.login(user, new LoginResult(user, dialog));
	}

	public void onLoginSuccess(UserEntity user, LoginReturn result) {
		keepLogin(user, result);
		user.save(this);
		openHome(user);
	}

	void showVerifyPanel(View panel, View.OnClickListener listener) {
		panel.findViewById(R.id.btn_back).setOnClickListener(listener);
		panel.findViewById(R.id.btn_sms).setOnClickListener(listener);
		panel.findViewById(R.id.btn_verify).setOnClickListener(listener);
		((EditText) panel.findViewById(R.id.et_code)).setText("");
		showPanel(panel);
	}

	public void sendSmsCode() {
		ProgressDialog dialog = showCancelableProgressDialog(R.string.SMS_REQUEST_PHONE);
		new SendSmsThread(this, dialog).start();
	}

	public void verifySmsCode(String code, UserEntity user) {
		ProgressDialog dialog = showCancelableProgressDialog(R.string.LOGIN_SMS_VERIFYING);
		AccountStore.verifySms(user, code, new LoginResult(user, dialog));
	}

	public void verifyDynamicPassword(UserEntity user, String code) {
		ProgressDialog dialog = showCancelableProgressDialog(R.string.LOGIN_SMS_VERIFYING);
		new DynamicPwdLoginThread(this, user, code, dialog).start();
	}

	public void verifyLocalPassword(UserEntity user, String password) {
		ProgressDialog dialog = showCancelableProgressDialog(R.string.LOGIN_SMS_VERIFYING);
		new LocalPwdLoginThread(this, user, password, dialog).start();
	}

	public void showPanel(View panel) {
		View[] panels = { loginPanel, smsPanel, verifyPanel, downloadPanel };
		for (View view : panels) {
			view.setVisibility(view == panel ? View.VISIBLE : View.GONE);
		}
		panel.startAnimation(new ZhongshanSlideAnimation(this, panel));
	}

	/** Drop list of the saved servers of the type under the input field. */
	public void showServerList(EditText input, View anchor, int type) {
		ArrayAdapter names = new ArrayAdapter(this, 0);
		AccountStore.loadServerList(this, names, type);
		if (names.isEmpty()) {
			showToast(getString(R.string.LOGIN_SERVER_LIST_EMPTY_PHONE));
			return;
		}
		SelectableListAdapter adapter = new SelectableListAdapter(this, this);
		for (int i = 0; i < names.getCount(); i++) {
			adapter.add(new ServerEntry((String) names.getItem(i)));
		}
		showPopup(input, anchor, adapter);
	}

	void showPopup(EditText input, View anchor, ArrayAdapter adapter) {
		popupInput = input;
		popup = new DropListPopup(this, input);
		ListView list = (ListView) popup.getContentView();
		list.setAdapter(adapter);
		list.setOnItemClickListener(panelListener);
		popup.showAsDropDown(input, input.getPaddingLeft(), -anchor.getHeight() / 2);
	}

	public void downloadCertificate(String server, String name, String pwd) {
		if (AccountStore.checkCertificate(this, server, name, pwd, 0)) {
			ProgressDialog dialog = showCancelableProgressDialog(R.string.CERT_DOWNLOADING_PHONE);
			AccountStore.downloadCertificate(this, server, name, pwd, new ZhongshanDownloadCallback(this, dialog, server, name));
		}
	}

	// flipped: the account side is shown (the back of the certificate side)
	public void showCertificateLogin(boolean animate) {
		passwordLogin = false;
		flip(animate, 0.0f, 90.0f);
	}

	public void showAccountLogin(boolean animate) {
		passwordLogin = true;
		flip(animate, 360.0f, 270.0f);
	}

	void flip(boolean animate, float from, float to) {
		flipped = passwordLogin;
		FlipAnimation3d animation = new FlipAnimation3d(from, to, animView.getWidth() / 2.0f, animView.getHeight() / 2.0f, 360.0f, true);
		animation.setDuration(320);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new AnimationEndPoster(this));
		animView.startAnimation(animation);
	}

	public void showAccountSide() {
		accountSide.setVisibility(View.VISIBLE);
		certSide.setVisibility(View.GONE);
		toggleButton.setEnabled(true);
	}

	public void showCertificateSide() {
		accountSide.setVisibility(View.GONE);
		certSide.setVisibility(View.VISIBLE);
		toggleButton.setEnabled(true);
	}

	/** Result of a login or of a verification step, on the UI thread. */
	class LoginResult implements LoginResultCallback, Runnable {
		final UserEntity user;
		final ProgressDialog dialog;
		LoginReturn result;

		LoginResult(UserEntity user, ProgressDialog dialog) {
			this.user = user;
			this.dialog = dialog;
		}

		@Override
		public void onLoginResult(LoginReturn result) {
			this.result = result;
			runOnUiThread(this);
		}

		@Override
		public void run() {
			if (!dialog.isShowing()) {
				if (result != null && result.mLoginState == 0) {
					cylanlib.closeSession(result.mSession);
				}
				return;
			}
			dialog.dismiss();
			if (result == null) {
				showToast(getString(R.string.ERR_UNSUCCESS));
				return;
			}
			SessionManager.setSession(result.mSession);
			if (result.mLoginState == 0) {
				onLoginSuccess(user, result);
				return;
			}
			int error = cylanlib.getSgaError();
			if (error == -607) {
				showVerifyPanel(smsPanel, new SmsPanelClickListener(Loginzhongshan.this, user));
			} else if (error == -409) {
				showVerifyPanel(verifyPanel, new DynamicPwdPanelClickListener(Loginzhongshan.this, user));
			} else if (error == -410) {
				showVerifyPanel(verifyPanel, new LocalPwdPanelClickListener(Loginzhongshan.this, user));
			} else if (error == -733) {
				showToast(NativeFunction.nativeGetSessionErrorMessage(result.mSession));
			} else {
				showToast(DeviceUtil.getErrorMessage(Loginzhongshan.this, result.mLoginState));
			}
		}
	}

	/** The certificate list, the download panel and the drop lists. */
	class PanelListener implements View.OnClickListener, AdapterView.OnItemClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.et_certificate:
				certificateList.clear();
				AccountStore.loadCertificates(Loginzhongshan.this, certServerEdit.getText().toString(), certificateList);
				showPopup(certNameEdit, v, certificateList);
				break;
			case R.id.btn_add_cert:
				serverInput.setText(certServerEdit.getText());
				showPanel(downloadPanel);
				break;
			case R.id.btn_back:
				showPanel(loginPanel);
				break;
			case R.id.btn_download:
				downloadCertificate(serverInput.getText().toString(),
						((EditText) downloadPanel.findViewById(R.id.et_name)).getText().toString(),
						((EditText) downloadPanel.findViewById(R.id.et_pwd)).getText().toString());
				break;
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object item = parent.getItemAtPosition(position);
			if (item instanceof SimpleItem) {
				popupInput.setText(((SimpleItem) item).label);
				popupInput.setTag(((SimpleItem) item).detail);
			} else {
				popupInput.setText(((ServerEntry) item).name);
			}
			popup.dismiss();
		}
	}
}
