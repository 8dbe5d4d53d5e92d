package com.talririo.cloud.phone;

import android.view.View;

import com.talririo.cloud.oem.Loginzhongshan;
import com.talririo.icab.talririo.R;

import org.junit.Before;
import org.junit.Test;

import unnamed.SimpleItem;

import static com.talririo.cloud.phone.LoginJobsTest.home;
import static com.talririo.cloud.phone.LoginJobsTest.idle;
import static com.talririo.cloud.phone.LoginJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The login screen of the custom OEM: ServerConfig's oem set to ServerConfig.CUSTOM_OEM. */
public class LoginzhongshanJobsTest extends AppTest {

	@Before
	public void customOem() throws ReflectiveOperationException {
		setConfig("oem", "zhongshan");
	}

	static void fill(Loginzhongshan login, String user, String pwd) {
		type(login.accountServerEdit, "127.0.0.1");
		type(login.accountNameEdit, user);
		type(login.accountPwdEdit, pwd);
	}

	@Test
	public void launcherOpensItAndPasswordLoginOpensTheMainScreen() {
		Loginzhongshan login = launch(Loginzhongshan.class);
		fill(login, "alice", "wrong");
		assertEquals("Wrong user name or password", toast(login.findViewById(R.id.btn_login)::performClick));
		type(login.accountPwdEdit, "alice123");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("alice", home(login).currentUser.getUserName());
	}

	@Test
	public void certificateDownloadedInItsPanelLogsIn() throws Exception {
		Loginzhongshan login = launch(Loginzhongshan.class);
		login.findViewById(R.id.btn_toggle).performClick();
		idle();
		assertEquals(View.VISIBLE, login.findViewById(R.id.cert_side).getVisibility());
		type(login.certServerEdit, "127.0.0.1");
		login.findViewById(R.id.btn_add_cert).performClick();
		View panel = login.findViewById(R.id.download_panel);
		assertEquals("127.0.0.1", login.serverInput.getText().toString());
		type(panel.findViewById(R.id.et_name), "alice");
		type(panel.findViewById(R.id.et_pwd), "alice123");
		panel.findViewById(R.id.btn_download).performClick();
		waitFor("the certificate", () -> login.certNameEdit.getText().length() > 0);
		assertEquals(View.VISIBLE, login.loginPanel.getVisibility());
		assertTrue(serverFile("certs.txt").startsWith("alice "));
		login.certNameEdit.performClick();
		assertEquals("alice", ((SimpleItem) login.certificateList.getItem(0)).label);
		type(login.certPinEdit, "alice123");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("alice", home(login).currentUser.getUserName());
	}

	/** Logs in as the user, answers the step of the panel with a wrong code and then with the right one. */
	static void step(String user, String pwd, int panelId, String wrong, String code) {
		Loginzhongshan login = launch(Loginzhongshan.class);
		fill(login, user, pwd);
		login.findViewById(R.id.btn_login).performClick();
		View panel = login.findViewById(panelId);
		waitFor("the step of " + user, () -> panel.getVisibility() == View.VISIBLE);
		type(panel.findViewById(R.id.et_code), "1");
		assertEquals(wrong, toast(panel.findViewById(R.id.btn_verify)::performClick));
		type(panel.findViewById(R.id.et_code), code);
		panel.findViewById(R.id.btn_verify).performClick();
		assertEquals(user, home(login).currentUser.getUserName());
	}

	@Test
	public void smsDynamicAndLocalPasswordSteps() throws Exception {
		Loginzhongshan login = launch(Loginzhongshan.class);
		fill(login, "bob", "bob123");
		login.findViewById(R.id.btn_login).performClick();
		View sms = login.findViewById(R.id.sms_panel);
		waitFor("the SMS step", () -> sms.getVisibility() == View.VISIBLE);
		assertEquals("The verification code has been sent", toast(sms.findViewById(R.id.btn_sms)::performClick));
		assertTrue(serverFile("sms.txt").contains("bob 246810"));

		step("bob", "bob123", R.id.sms_panel, "Wrong verification code", "246810");
		step("carol", "carol123", R.id.verify_panel, "Wrong dynamic password", "135790");
		step("dave", "dave123", R.id.verify_panel, "Wrong user name or password", "8888");
	}
}
