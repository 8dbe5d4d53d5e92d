package com.talririo.cloud.phone;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talririo.icab.talririo.R;

import java.time.Duration;

import jni.talririo.com.CyRemoteView;

import org.junit.Before;
import org.junit.Test;

import unnamed.InfoManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SideMenuJobsTest extends AppTest {

	@Before
	public void noOpenApplications() {
		endOpenApplications();
	}

	/** Ends the remote displays and resource lists that earlier tests of this JVM left (the app's end ends them). */
	static void endOpenApplications() {
		InfoManager.getInstance().clear();
		CyRemoteView.logoffAllSessions();
	}

	/** Lets the menu slide. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static View entry(ListView menu, String name) {
		for (int i = 0; i < menu.getChildCount(); i++)
			if (name.equals(((TextView) menu.getChildAt(i).findViewById(R.id.name)).getText().toString()))
				return menu.getChildAt(i);
		throw new AssertionError("no menu entry " + name);
	}

	static void choose(ICab cab, String name) {
		View entry = entry(cab.menuListView, name);
		cab.menuListView.performItemClick(entry, cab.menuListView.indexOfChild(entry), 0);
		settle();
	}

	static String heartbeat(ICab cab, boolean started) {
		android.content.Intent i = started ? shadowOf(cab.getApplication()).getNextStartedService()
				: shadowOf(cab.getApplication()).getNextStoppedService();
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void menuOpensClosesChoosesACategoryAndKeepsTheHomeOne() {
		ICab cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		View start = cab.findViewById(R.id.btn_start);
		start.performClick();
		settle();
		assertFalse(cab.menuClosed);
		assertEquals(View.VISIBLE, cab.menuMaskView.getVisibility());
		cab.menuMaskView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		settle();
		assertTrue(cab.menuClosed);
		assertEquals(View.GONE, cab.menuMaskView.getVisibility());

		start.performClick();
		settle();
		choose(cab, "iBox");
		assertTrue(cab.iboxContentView.isShown());
		assertEquals(View.GONE, cab.resourceContentView.getVisibility());
		entry(cab.menuListView, "iBox").findViewById(R.id.homepage).performClick();
		start.performClick();
		settle();
		assertTrue(cab.menuClosed);
		cab.finish();

		cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		assertTrue(cab.iboxContentView.isShown());
		assertNull(cab.resourceContentView);
	}


	@Test
	public void localFilesAreListedAgainWhenTheSdCardIsMounted() throws Exception {
		ICab cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		choose(cab, "iBox");
		cab.findViewById(R.id.btn_local).performClick();
		waitFor("the phone's files", () -> cab.localAdapter != null && cab.localBrowser.currentPath != null);
		java.io.File photo = new java.io.File(cab.localBrowser.currentPath, "photo.jpg");
		java.nio.file.Files.write(photo.toPath(), new byte[] { 1 });
		settle();
		assertFalse(IboxJobsTest.names(cab.localAdapter).contains("photo.jpg"));
		cab.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_MOUNTED,
				android.net.Uri.fromFile(android.os.Environment.getExternalStorageDirectory())));
		waitFor("the phone's files again", () -> IboxJobsTest.names(cab.localAdapter).contains("photo.jpg"));
	}

	@Test
	public void goesOfflineAndBackOnlineFromTheMenu() throws Exception {
		ICab cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		assertEquals(HeartbeatService.class.getName(), heartbeat(cab, true));
		cab.switchButton.performClick();
		assertEquals(cab.getString(R.string.SWITCH_TO_OFFLINE), dialogText());
		answer(R.string.SHORTCUT_OK);
		waitFor("offline", () -> !cab.currentUser.isOnline());
		assertEquals(cab.getString(R.string.SHORTCUT_ONLINE), cab.switchButton.getText().toString());
		assertFalse(serverFile("sessions.txt").contains("alice"));
		assertEquals(HeartbeatService.class.getName(), heartbeat(cab, false));

		choose(cab, "Cloud applications");
		assertEquals(cab.getString(R.string.APP_NEED_ONLINE), dialogText());
		answer(R.string.SHORTCUT_CANCEL);
		assertFalse(cab.currentUser.isOnline());

		cab.switchButton.performClick();
		assertEquals(cab.getString(R.string.SWITCH_TO_ONLINE), dialogText());
		answer(R.string.SHORTCUT_OK);
		waitFor("online", () -> cab.currentUser.isOnline());
		assertEquals(cab.getString(R.string.SHORTCUT_OFFLINE), cab.switchButton.getText().toString());
		assertTrue(serverFile("sessions.txt").contains(" alice active"));
		assertEquals(HeartbeatService.class.getName(), heartbeat(cab, true));
	}

	@Test
	public void logoutEndsTheSessionAndOpensTheLoginScreen() throws Exception {
		ICab cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		cab.findViewById(R.id.btn_exit).performClick();
		assertEquals(cab.getString(R.string.SHORTCUT_PROMPT_LOGOGG), dialogText());
		answer(R.string.SHORTCUT_OK);
		waitFor("the login screen", () -> shadowOf(cab).peekNextStartedActivity() != null);
		assertTrue(cab.isFinishing());
		assertFalse(serverFile("sessions.txt").contains("alice"));
		next(cab, Login.class);
	}

	@Test
	public void backOnTheMainScreenQuitsTheApp() throws Exception {
		ICab cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		cab.onBackPressed();
		assertEquals(cab.getString(R.string.SHORTCUT_PROMPT_QUIT), dialogText());
		answer(R.string.SHORTCUT_OK);
		waitFor("the app to end", cab::isFinishing);
		assertFalse(serverFile("sessions.txt").contains("alice"));
		assertNull(shadowOf(cab).peekNextStartedActivity());
	}
}
