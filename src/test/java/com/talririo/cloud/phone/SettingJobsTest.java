package com.talririo.cloud.phone;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talririo.icab.talririo.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

import jni.talririo.com.NativeFunction;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;
import unnamed.FileManager;
import unnamed.LoginPrefs;
import unnamed.TrafficDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingJobsTest extends AppTest {

	@Before
	public void noOpenApplications() {
		SideMenuJobsTest.endOpenApplications();
	}

	/** Opens the settings from the side menu of the main screen. */
	static ActivityController<Setting> settings(ICab cab) {
		cab.findViewById(R.id.btn_setting).performClick();
		return Robolectric.buildActivity(Setting.class, shadowOf(cab).getNextStartedActivity()).setup();
	}

	/** Taps the row of the settings (or of its open panel) and lets the panel slide in. */
	static void tap(Setting s, int row) {
		s.findViewById(row).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The settings have finished: the platform stops them and hands their result to the main screen. */
	static void close(ICab cab, ActivityController<Setting> c) {
		waitFor("the settings to close", () -> c.get().isFinishing());
		c.pause().stop().destroy();
		shadowOf(cab).receiveResult(shadowOf(cab).getNextStartedActivityForResult().intent,
				shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
	}

	static String toastAfter(String what, Runnable action) {
		ShadowToast.reset();
		action.run();
		waitFor(what, () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(Setting s, int id) {
		return ((TextView) s.findViewById(id)).getText().toString();
	}

	static ICab alice() {
		return login(launch(Login.class), "127.0.0.1", "alice", "alice123");
	}

	@Test
	public void generalTogglesAreKeptAndTheTrafficShowsWhatTheMobileNetworkMoved() throws Exception {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
		NativeFunction.nativeTrafficReset(); // the stand-in's counters are shared by the tests of this JVM
		ICab cab = alice();
		cab.findViewById(R.id.btn_start).performClick();
		SideMenuJobsTest.choose(cab, "iBox");
		waitFor("the iBox", () -> IboxJobsTest.names(cab.iboxAdapter).contains("readme.txt"));
		IboxJobsTest.drop(cab, cab.iboxListView, "readme.txt", R.id.backup);
		waitFor("the download", () -> cab.downloadGroupAdapter.getChildrenCount(1) == 1);

		ActivityController<Setting> c = settings(cab);
		tap(c.get(), R.id.common);
		assertEquals(serverFile("ibox/alice/readme.txt").length() + "B", c.get().trafficText.getText().toString());
		// the totals kept for the account: the file came down (1), nothing went up (0)
		assertEquals(serverFile("ibox/alice/readme.txt").length(), TrafficDao.getTrafficTotal(c.get(), "127.0.0.1", "alice", 1));
		assertEquals(0, TrafficDao.getTrafficTotal(c.get(), "127.0.0.1", "alice", 0));
		ToggleButton logout = (ToggleButton) c.get().findViewById(R.id.toggle_logout);
		assertFalse(logout.isChecked());
		tap(c.get(), R.id.logout);
		assertTrue(logout.isChecked());
		tap(c.get(), R.id.btn_back);
		tap(c.get(), R.id.btn_back);
		close(cab, c);

		LoginPrefs.logout = false; // the app's next start has only what the settings kept
		try {
			c = settings(alice());
			tap(c.get(), R.id.common);
			assertTrue(((ToggleButton) c.get().findViewById(R.id.toggle_logout)).isChecked());
			assertEquals(serverFile("ibox/alice/readme.txt").length() + "B", c.get().trafficText.getText().toString());
		} finally {
			LoginPrefs.logout = false;
		}
	}

	@Test
	public void displayOptionsAndImageQualityAreKeptForTheNextRemoteDisplay() {
		ICab cab = alice();
		ActivityController<Setting> c = settings(cab);
		tap(c.get(), R.id.icab);
		tap(c.get(), R.id.display_800x600);
		tap(c.get(), R.id.img_low);
		c.get().finish();
		close(cab, c);

		alice();
		assertEquals(AppSettings.MODE_800X600, AppSettings.displayMode);
		assertEquals(800, AppSettings.displayWidth);
		assertEquals(600, AppSettings.displayHeight);
		assertEquals(30, AppSettings.imageQuality);
	}

	@Test
	public void clearingTheCacheEmptiesThePhonesCopyOfTheIbox() throws Exception {
		ICab cab = alice();
		File cached = new File(FileManager.CACHE_DIR, "readme.txt");
		Files.write(cached.toPath(), "cached".getBytes());
		Setting s = settings(cab).get();
		tap(s, R.id.ibox);
		assertTrue(text(s, R.id.space_text).contains("/"));
		s.findViewById(R.id.clear_cache).performClick();
		assertEquals(s.getString(R.string.ARE_YOU_SURE_CLEAR_CACHE), dialogText());
		assertEquals(s.getString(R.string.CLEAR_CACHE_FINISH), toastAfter("the cache cleared", () -> answer(R.string.SHORTCUT_OK)));
		assertFalse(cached.exists());
	}

	@Test
	public void changingThePasswordRefusesBadInputAndSendsAGoodOneToTheServer() throws Exception {
		ICab cab = alice();
		ActivityController<Setting> c = settings(cab);
		Setting s = c.get();
		tap(s, R.id.my_account);
		tap(s, R.id.pwd);
		assertEquals(s.getString(R.string.SHORTCUT_SETTING_PROMPT_INPUTEMPTYERROR), toastAfter("empty", s.confirmButton::performClick));
		type(s.oldPasswordInput, "alice124");
		type(s.newPasswordInput, "new123");
		type(s.confirmPasswordInput, "new123");
		assertEquals(s.getString(R.string.SHORTCUT_SETTING_PROMPT_PASSWORDERROR), toastAfter("wrong old", s.confirmButton::performClick));
		type(s.oldPasswordInput, "alice123");
		type(s.confirmPasswordInput, "new124");
		assertEquals(s.getString(R.string.SHORTCUT_SETTING_PROMPT_PASSWORDERROR2), toastAfter("mismatch", s.confirmButton::performClick));
		assertTrue(serverFile("accounts.txt").contains("alice alice123"));

		type(s.confirmPasswordInput, "new123");
		assertEquals(s.getString(R.string.SHORTCUT_SETTING_PROMPT_PASSWORDOK), toastAfter("the change", s.confirmButton::performClick));
		assertTrue(serverFile("accounts.txt").contains("alice new123"));
		close(cab, c);
		assertTrue(cab.isFinishing());
		next(cab, Login.class);
	}

	@Test
	public void loggingOutEndsTheSessionAndReturnsToLogin() throws Exception {
		ICab cab = alice();
		ActivityController<Setting> c = settings(cab);
		tap(c.get(), R.id.my_account);
		tap(c.get(), R.id.logout_account);
		assertEquals(c.get().getString(R.string.SHORTCUT_PROMPT_LOGOGG), dialogText());
		answer(R.string.SHORTCUT_OK);
		close(cab, c);
		assertFalse(serverFile("sessions.txt").contains("alice"));
		next(cab, Login.class);
	}

	@Test
	public void aboutPanelAndAboutScreenShowTheVersion() {
		Setting s = settings(alice()).get();
		tap(s, R.id.about);
		String version = text(s, R.id.soft_vs);
		assertTrue(version, version.matches("Version \\d{8}  1\\.0"));

		About about = Robolectric.buildActivity(About.class).setup().get();
		assertEquals(version, ((TextView) about.findViewById(R.id.soft_vs)).getText().toString());
		about.findViewById(R.id.btn_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void feedbackNeedsEveryFieldAndASentOneIsKeptByTheServer() throws Exception {
		Setting s = settings(alice()).get();
		tap(s, R.id.feedback);
		type(s.findViewById(R.id.edit_feedback), "Nice app");
		assertEquals("92", text(s, R.id.text_limit));
		s.confirmButton.performClick();
		dialogText();
		assertEquals(s.getString(R.string.FILL_COMMENT_ERROR), shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().dismiss();

		s.findViewById(R.id.drop_select_age).performClick();
		ListView ages = (ListView) s.agePopup.getContentView().findViewById(R.id.list);
		ages.performItemClick(null, 1, 1);
		s.findViewById(R.id.drop_select_sex).performClick();
		ListView sexes = (ListView) s.sexPopup.getContentView().findViewById(R.id.list);
		sexes.performItemClick(null, 1, 1);
		assertEquals(s.getString(R.string.SHORTCUT_SETTING_FEEDBACK_COMMIT_OK), toastAfter("the feedback", s.confirmButton::performClick));
		assertTrue(serverFile("suggestions.txt"), serverFile("suggestions.txt").startsWith("alice | ")
				&& serverFile("suggestions.txt").trim().endsWith("| Nice app | " + ages.getItemAtPosition(1) + " | Female"));
	}

	@Test
	public void sendingTheLogShowsTheIdTheServerGives() throws Exception {
		Setting s = settings(alice()).get();
		tap(s, R.id.commitlog);
		String shown = toastAfter("the log sent", s.confirmButton::performClick);
		assertEquals(s.getString(R.string.SHORTCUT_SETTING_LOG_COMMIT_OK) + "ID=  1", shown);
		assertTrue(new File(server, "issues/1.txt").exists());
		assertEquals(s.getString(R.string.SHORTCUT_SETTING_COMMIT_ID) + ":  1", text(s, R.id.commit_id));
	}

	@Test
	public void helpPagesThroughTheGuide() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.CHINA); // the guide is offered in Chinese only
		try {
			Setting s = settings(alice()).get();
			s.findViewById(R.id.help).performClick();
			// a rotation recreates the guide instead of ending its process
			Help help = Robolectric.buildActivity(Help.class, shadowOf(s).getNextStartedActivity()).setup().recreate().get();
			ViewPager pages = (ViewPager) help.findViewById(R.id.myViewPager);
			assertEquals(5, pages.getAdapter().getCount());
			pages.setCurrentItem(4);
			shadowOf(Looper.getMainLooper()).idle();
			pages.findViewById(R.id.start).performClick();
			assertTrue(help.isFinishing());
		} finally {
			Locale.setDefault(locale);
		}
	}
}
