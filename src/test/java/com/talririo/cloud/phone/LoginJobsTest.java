package com.talririo.cloud.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.talririo.cloud.phone.view.MyAutoCompleteTextView;
import com.talririo.icab.talririo.R;
import com.zxing.activity.CaptureActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountStore;
import unnamed.CloudDbHelper;
import unnamed.LoginPrefs;
import unnamed.NetworkInfoHelper;
import unnamed.ServerConfig;
import unnamed.SimpleItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends AppTest {

	/** Runs the action and returns the text of the message it makes the screen show. */
	static String toast(Runnable action) {
		int shown = ShadowToast.shownToastCount();
		action.run();
		waitFor("a message", () -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	static void fill(Login login, String server, String user, String pwd) {
		type(login.etServer, server);
		type(login.etName, user);
		type(login.etPwd, pwd);
	}

	static String tryLogin(Login login, String server, String user, String pwd) {
		fill(login, server, user, pwd);
		return toast(login.loginButton::performClick);
	}

	/** The main screen that the activity opens. */
	static ICab home(Activity from) {
		waitFor("the main screen", () -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from, ICab.class);
	}

	/** Lets the frame animations run. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static void click(View frame, int id) {
		frame.findViewById(id).performClick();
	}

	/** The dialog (other than a progress dialog) that the screen shows, once it shows one. */
	static AlertDialog dialog() {
		dialogText();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a button of the dialog; its listener runs from the main looper. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void passwordLoginOpensTheMainScreenForTheAccount() throws Exception {
		ICab home = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		assertEquals("alice", home.currentUser.getUserName());
		assertTrue(home.currentUser.isOnline());
		assertTrue(serverFile("sessions.txt").contains(" alice active"));
	}

	@Test
	public void failedLoginsStayOnTheLoginScreenWithTheReason() {
		Login login = launch(Login.class);
		assertEquals("Invalid parameter", tryLogin(login, "", "alice", "alice123"));
		assertEquals("Wrong user name or password", tryLogin(login, "127.0.0.1", "alice", "wrong"));
		assertEquals("Cannot connect to the server", tryLogin(login, "192.0.2.1", "alice", "alice123"));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(login.loginButton.isEnabled());
	}

	/** The login screen, switched to certificate mode. */
	static Login certificateMode() {
		Login login = launch(Login.class);
		login.toggleButton.performClick();
		idle();
		return login;
	}

	/** Downloads the account's certificate for 127.0.0.1 through the certificate list's first row, in certificate mode. */
	static void downloadCertificate(Login login, String user, String pwd) {
		type(login.etServerCe, "127.0.0.1");
		login.findViewById(R.id.drop_certificate).performClick();
		ListView list = (ListView) login.certificatePopup.getContentView();
		list.getAdapter().getView(0, null, list).performClick();
		idle();
		assertEquals(View.VISIBLE, login.downloadCeFrame.getVisibility());
		assertEquals("127.0.0.1", login.etServerDownload.getText().toString());
		type(login.etNameDownload, user);
		type(login.etPwdDownload, pwd);
		login.downloadButton.performClick();
		waitFor("the certificate", () -> login.etCertificate.getText().toString().equals(user));
	}

	/** Logs in with the certificate in the field and the PIN. */
	static ICab certificateLogin(Login login, String pin) {
		type(login.etPin, pin);
		login.loginButton.performClick();
		return home(login);
	}

	@Test
	public void certificateDownloadedInTheFrameLogsInIsOfferedAndCanBeDeleted() throws Exception {
		Login login = certificateMode();
		downloadCertificate(login, "alice", "alice123");
		assertTrue(serverFile("certs.txt").startsWith("alice "));
		assertEquals("alice", certificateLogin(login, "alice123").currentUser.getUserName());
		ListView list = (ListView) login.certificatePopup.getContentView();

		Login again = launch(Login.class);
		assertEquals(View.VISIBLE, again.certificateFrame.getVisibility());
		assertEquals("alice", again.etCertificate.getText().toString());
		again.findViewById(R.id.drop_certificate).performClick();
		assertEquals("alice", ((SimpleItem) again.certificateAdapter.getItem(0)).label);
		again.certificateAdapter.getView(0, null, list).findViewById(R.id.del).performClick();
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, again.certificateAdapter.getCount());
		assertEquals("", again.etCertificate.getText().toString());
	}

	@Test
	public void aDeletedCertificateIsOfferedNoMoreAndTheOthersStay() throws Exception {
		Login login = certificateMode();
		downloadCertificate(login, "bob", "bob123");
		downloadCertificate(login, "alice", "alice123");
		String path = (String) login.etCertificate.getTag();
		certificateLogin(login, "alice123");

		Login again = launch(Login.class);
		again.findViewById(R.id.drop_certificate).performClick();
		assertEquals("alice", ((SimpleItem) again.certificateAdapter.getItem(0)).label);
		again.certificateAdapter.getView(0, null, new ListView(again)).findViewById(R.id.del).performClick();
		press(dialog(), DialogInterface.BUTTON_POSITIVE);

		Login third = launch(Login.class);
		assertEquals("", third.etCertificate.getText().toString());
		type(third.etServerCe, "127.0.0.1");
		third.findViewById(R.id.drop_certificate).performClick();
		assertEquals(1, third.certificateAdapter.getCount());
		assertEquals("bob", ((SimpleItem) third.certificateAdapter.getItem(0)).label);
		assertFalse(new File(path).exists());
	}

	@Test
	public void choosingASavedServerInCertificateModeFillsItsCertificate() throws Exception {
		Login login = certificateMode();
		downloadCertificate(login, "alice", "alice123");
		String path = (String) login.etCertificate.getTag();
		certificateLogin(login, "alice123");

		Login again = launch(Login.class);
		type(again.etCertificate, "");
		again.etCertificate.setTag(null);
		ListView list = new ListView(again);
		list.setAdapter(((MyAutoCompleteTextView) again.etServerCe).getAdapter());
		// the field shows the chosen server before its listener runs, as the platform's drop list does
		type(again.etServerCe, "127.0.0.1");
		((MyAutoCompleteTextView) again.etServerCe).getOnItemClickListener().onItemClick(list, null, 0, 0);
		assertEquals("alice", again.etCertificate.getText().toString());
		assertEquals(path, again.etCertificate.getTag());
	}

	@Test
	public void certificateScreenDownloadsAndKeepsItsServerList() throws Exception {
		Intent start = new Intent(Intent.ACTION_MAIN).putExtra("server", "127.0.0.1");
		DownLoadCertificate screen = Robolectric.buildActivity(DownLoadCertificate.class, start).setup().get();
		assertEquals("No saved server", toast(() -> screen.findViewById(R.id.drop_server).performClick()));
		type(screen.nameEdit, "bob");
		type(screen.pwdEdit, "wrong");
		assertEquals("Wrong user name or password", toast(() -> screen.findViewById(R.id.btn_download).performClick()));
		type(screen.pwdEdit, "bob123");
		screen.pwdEdit.onEditorAction(EditorInfo.IME_ACTION_GO); // the keyboard's Go key, which hands over no key event
		waitFor("the certificate", screen::isFinishing);
		ShadowActivity result = shadowOf(screen);
		assertEquals(Activity.RESULT_OK, result.getResultCode());
		assertEquals("bob", result.getResultIntent().getStringExtra("name"));
		assertTrue(serverFile("certs.txt").contains(
				new String(java.nio.file.Files.readAllBytes(new File(result.getResultIntent().getData().getPath()).toPath()))));

		DownLoadCertificate next = Robolectric.buildActivity(DownLoadCertificate.class).setup().get();
		next.findViewById(R.id.drop_server).performClick();
		ListView list = (ListView) next.popupWindow.getContentView();
		list.performItemClick(null, 0, 0);
		assertEquals("127.0.0.1", next.serverEdit.getText().toString());
		next.serverAdapter.getView(0, null, list).findViewById(R.id.del).performClick();
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(next.serverAdapter.isEmpty());
	}

	@Test
	public void smsCodeIsSentAndChecked() throws Exception {
		Login login = launch(Login.class);
		fill(login, "127.0.0.1", "bob", "bob123");
		login.loginButton.performClick();
		waitFor("the SMS step", () -> login.verifyFrame.getVisibility() == View.VISIBLE);
		assertEquals("The verification code has been sent", toast(() -> click(login.verifyFrame, R.id.btn_sms)));
		assertTrue(serverFile("sms.txt").contains("bob 246810"));
		type(login.etCode, "111111");
		assertEquals("Wrong verification code", toast(() -> click(login.verifyFrame, R.id.btn_verify)));
		type(login.etCode, "246810");
		click(login.verifyFrame, R.id.btn_verify);
		assertEquals("bob", home(login).currentUser.getUserName());
	}

	@Test
	public void smsVerifyScreenChecksTheCodeOfTheLogin() throws Exception {
		Login login = launch(Login.class);
		fill(login, "127.0.0.1", "bob", "bob123");
		login.loginButton.performClick();
		waitFor("the SMS step", () -> login.verifyFrame.getVisibility() == View.VISIBLE);
		Intent start = new Intent(login, SMSVerify.class).putExtra("user", login.currentUser);
		SMSVerify verify = Robolectric.buildActivity(SMSVerify.class, start).setup().get();
		assertEquals("The verification code has been sent", toast(() -> verify.findViewById(R.id.btn_sms).performClick()));
		type(verify.findViewById(R.id.et_code), "000000");
		assertEquals("Wrong verification code", toast(() -> verify.findViewById(R.id.btn_verify).performClick()));
		type(verify.findViewById(R.id.et_code), "246810");
		verify.findViewById(R.id.btn_verify).performClick();
		assertEquals("bob", home(verify).currentUser.getUserName());
	}

	@Test
	public void dynamicAndLocalPasswordsFinishTheLogin() throws Exception {
		Login login = launch(Login.class);
		fill(login, "127.0.0.1", "carol", "carol123");
		login.loginButton.performClick();
		waitFor("the dynamic password step", () -> login.dynamicPwdFrame.getVisibility() == View.VISIBLE);
		type(login.etDynamicCode, "1");
		assertEquals("Wrong dynamic password", toast(() -> click(login.dynamicPwdFrame, R.id.btn_verify)));
		type(login.etDynamicCode, "135790");
		click(login.dynamicPwdFrame, R.id.btn_verify);
		assertEquals("carol", home(login).currentUser.getUserName());

		Login local = launch(Login.class);
		fill(local, "127.0.0.1", "dave", "dave123");
		local.loginButton.performClick();
		waitFor("the local password step", () -> local.dynamicPwdFrame.getVisibility() == View.VISIBLE);
		type(local.etDynamicCode, "1");
		assertEquals("Wrong user name or password", toast(() -> click(local.dynamicPwdFrame, R.id.btn_verify)));
		type(local.etDynamicCode, "8888");
		click(local.dynamicPwdFrame, R.id.btn_verify);
		assertEquals("dave", home(local).currentUser.getUserName());
		assertEquals(1, AccountStore.loginType);
	}

	@Test
	public void rememberedPasswordFillsTheFieldsAndSavedServersCanBeChosenAndDeleted() throws Exception {
		Login login = launch(Login.class);
		login.rememberPwdBox.setChecked(true);
		login(login, "127.0.0.1", "alice", "alice123");

		Login again = launch(Login.class);
		assertEquals("127.0.0.1", again.etServer.getText().toString());
		assertEquals("alice", again.etName.getText().toString());
		assertEquals("alice123", again.etPwd.getText().toString());
		fill(again, "", "", "");
		ListView list = new ListView(again);
		list.setAdapter(again.etServer.getAdapter());
		again.etServer.getOnItemClickListener().onItemClick(list, null, 0, 0);
		assertEquals("127.0.0.1", again.etServer.getText().toString());
		assertEquals("alice", again.etName.getText().toString());
		assertEquals("alice123", again.etPwd.getText().toString());
		again.etServer.getAdapter().getView(0, null, list).findViewById(R.id.del).performClick();
		assertEquals(0, launch(Login.class).etServer.getAdapter().getCount());
	}

	@Test
	public void modeFlipAndAboutFrame() {
		Login login = launch(Login.class);
		login.toggleButton.performClick();
		idle();
		assertEquals(View.VISIBLE, login.certificateFrame.getVisibility());
		assertEquals(View.GONE, login.usernameFrame.getVisibility());
		login.toggleButton.performClick();
		idle();
		assertEquals(View.VISIBLE, login.usernameFrame.getVisibility());
		assertEquals(View.GONE, login.certificateFrame.getVisibility());

		login.findViewById(R.id.btn_about).performClick();
		idle();
		assertEquals(View.VISIBLE, login.aboutFrame.getVisibility());
		assertEquals("Version 1.0", ((android.widget.TextView) login.findViewById(R.id.soft_vs)).getText().toString());
		click(login.aboutFrame, R.id.btn_close);
		idle();
		assertEquals(View.GONE, login.aboutFrame.getVisibility());
		assertEquals(View.VISIBLE, login.loginFrame.getVisibility());
	}

	@Test
	public void theLineTheCorePicksIsTheOneLoggedInTo() throws Exception {
		setConfig("lines", "192.0.2.1, 127.0.0.1");
		LoginPrefs.multilineLogin = true;
		assertEquals("127.0.0.1", login(launch(Login.class), "", "alice", "alice123").currentUser.getServer());
		setConfig("fast_line", "localhost");
		LoginPrefs.multilineLogin = false;
		assertEquals("localhost", login(launch(Login.class), "", "alice", "alice123").currentUser.getServer());
		LoginPrefs.multilineLogin = true;
	}

	@Test
	public void newerClientShowsTheUpgradeDialogAndAForcedOneHasNoWayPast() throws Exception {
		String settings = serverFile("server.txt");
		writeServerFile("server.txt", settings + "version 99.0\n");
		Login login = launch(Login.class);
		fill(login, "127.0.0.1", "alice", "alice123");
		login.loginButton.performClick();
		assertEquals("A new version is available. Upgrade now?", dialogText());
		press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		home(login);

		writeServerFile("server.txt", settings + "version 99.0\nforce 1\n");
		String sessions = serverFile("sessions.txt");
		Login forced = launch(Login.class);
		fill(forced, "127.0.0.1", "alice", "alice123");
		forced.loginButton.performClick();
		AlertDialog dialog = dialog();
		assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent link = shadowOf(forced).getNextStartedActivity();
		assertEquals("http://127.0.0.1/apps/client-99.0.apk", link.getDataString());
		waitFor("the app to end", () -> ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertNull(shadowOf(forced).getNextStartedActivity());
		assertEquals(sessions, serverFile("sessions.txt"));
	}

	@Test
	public void theUpdateCheckComparesVersionsPartByPart() throws Exception {
		HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		web.createContext("/update", x -> {
			byte[] body = "{\"ret\":0,\"url\":\"http://127.0.0.1/client.apk\",\"version\":\"10.0\"}".getBytes();
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		web.start();
		String installed = NetworkInfoHelper.versionName;
		NetworkInfoHelper.versionName = "9.0";
		try {
			ServerConfig.updateUrl = "http://127.0.0.1:" + web.getAddress().getPort() + "/update"; // App's start reads it again
			Login login = launch(Login.class);
			assertEquals(login.getString(R.string.UPGRADE_TITLE), dialogText());
		} finally {
			NetworkInfoHelper.versionName = installed;
			web.stop(0);
		}
	}

	@Test
	public void anAccountSavedByVersion20IsKeptByTheUpgrade() {
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("icyCloud.db"), null);
		new CloudDbHelper(RuntimeEnvironment.getApplication()).onCreate(old);
		old.execSQL("alter table login drop column keep_pwd"); // version 20 had no such column
		old.execSQL("insert into login (server, name, pwd, last, type) values ('127.0.0.1', 'alice', '', 1, 0)");
		old.setVersion(20);
		old.close();
		Login login = launch(Login.class);
		assertEquals("127.0.0.1", login.etServer.getText().toString());
		assertEquals("alice", login.etName.getText().toString());
	}

	@Test
	public void passwordChangeAskedAtLogin() throws Exception {
		writeServerFile("server.txt", serverFile("server.txt") + "change_pwd alice\n");
		Login login = launch(Login.class);
		fill(login, "127.0.0.1", "alice", "alice123");
		login.loginButton.performClick();
		AlertDialog dialog = dialog();
		type(dialog.findViewById(R.id.et_new_pwd), "alice456");
		type(dialog.findViewById(R.id.et_confirm_pwd), "alice789");
		assertEquals("The two passwords differ", toast(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
		type(dialog.findViewById(R.id.et_confirm_pwd), "alice456");
		assertEquals("The password has been changed, please log in again",
				toast(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
		assertTrue(serverFile("accounts.txt").contains("alice alice456"));
		assertFalse(serverFile("sessions.txt").contains("active"));
		assertEquals("alice", login(login, "127.0.0.1", "alice", "alice456").currentUser.getUserName());
	}

	/** Logs dave in with his password and answers the local password step with the code. */
	static Login localLogin(String code) {
		Login login = launch(Login.class);
		fill(login, "127.0.0.1", "dave", "dave123");
		login.loginButton.performClick();
		waitFor("the local password step", () -> login.dynamicPwdFrame.getVisibility() == View.VISIBLE);
		type(login.etDynamicCode, code);
		click(login.dynamicPwdFrame, R.id.btn_verify);
		return login;
	}

	@Test
	public void theLocalCodeIsThePasswordThatALocalLoginChanges() throws Exception {
		writeServerFile("server.txt", serverFile("server.txt") + "change_pwd dave\n");
		localLogin("8888");
		AlertDialog dialog = dialog();
		type(dialog.findViewById(R.id.et_new_pwd), "4321");
		type(dialog.findViewById(R.id.et_confirm_pwd), "4321");
		assertEquals("The password has been changed, please log in again",
				toast(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
		assertTrue(serverFile("accounts.txt").contains("dave dave123 local 4321"));
		assertEquals("Wrong user name or password", toast(() -> localLogin("8888")));
		ICab cab = home(localLogin("4321"));
		Setting s = SettingJobsTest.settings(cab).get();
		SettingJobsTest.tap(s, R.id.my_account);
		SettingJobsTest.tap(s, R.id.pwd);
		type(s.oldPasswordInput, "8888");
		type(s.newPasswordInput, "5555");
		type(s.confirmPasswordInput, "5555");
		assertEquals(s.getString(R.string.SHORTCUT_SETTING_PROMPT_PASSWORDERROR), SettingJobsTest.toastAfter("wrong old", s.confirmButton::performClick));
		type(s.oldPasswordInput, "4321");
		assertEquals(s.getString(R.string.SHORTCUT_SETTING_PROMPT_PASSWORDOK), SettingJobsTest.toastAfter("the change", s.confirmButton::performClick));
		assertTrue(serverFile("accounts.txt").contains("dave dave123 local 5555"));
	}

	@Test
	public void cancellingARunningLoginClosesItsSession() throws Exception {
		Login login = launch(Login.class);
		fill(login, "127.0.0.1", "alice", "alice123");
		login.loginButton.performClick();
		assertEquals("Cancelled", toast(() -> ShadowDialog.getLatestDialog().cancel()));
		File sessions = new File(server, "sessions.txt");
		waitFor("the late session closed", () -> sessions.exists() && sessions.length() == 0);
		assertTrue(login.loginButton.isEnabled());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void offlineLoginWithTheSavedAccount() throws Exception {
		login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		Login login = launch(Login.class);
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		fill(login, "127.0.0.1", "alice", "wrong");
		login.loginButton.performClick();
		assertEquals("No network is available. Log in offline?", dialogText());
		assertEquals("Wrong user name or password", toast(() -> press(dialog(), DialogInterface.BUTTON_POSITIVE)));
		type(login.etPwd, "alice123");
		login.loginButton.performClick();
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		ICab home = home(login);
		assertFalse(home.currentUser.isOnline());
	}

	@Test
	public void scannedCodeAddsAnAccount() {
		Login login = launch(Login.class);
		login.findViewById(R.id.btn_scan).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		shadowOf(login).receiveResult(scan.intent, Activity.RESULT_OK,
				new Intent().putExtra("result", "talririo://login?Server=127.0.0.1&Username=carol"));
		assertEquals("Add the account carol on 127.0.0.1?", dialogText());
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("127.0.0.1", login.etServer.getText().toString());
		assertEquals("carol", login.etName.getText().toString());
		assertEquals("carol", launch(Login.class).etName.getText().toString());
	}
}
