package com.talririo.cloud.phone;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talririo.icab.talririo.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionJobsTest extends AppTest {

	@Test
	public void heartbeatKeepsBeatingUntilTheServerDropsTheSessionThenTheMainScreenOffersANewLogin() throws Exception {
		Field interval = HeartbeatService.class.getDeclaredField("heartbeatInterval");
		interval.setAccessible(true);
		int every = interval.getInt(null);
		interval.setInt(null, 100); // a beat every 0.1 s instead of 45 s
		try {
			ICab cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
			ServiceController<HeartbeatService> service = Robolectric.buildService(HeartbeatService.class,
					shadowOf(cab.getApplication()).getNextStartedService()).create();
			waitFor("the first beat", () -> service.get().heartbeatTask != null);
			TimerTask first = service.get().heartbeatTask;
			waitFor("the next beat", () -> service.get().heartbeatTask != first);

			writeServerFile("sessions.txt", "");
			assertEquals(cab.getString(R.string.SGA_ERROR_SESSION_TIMEOUT), dialogText());
			answer(R.string.LOGIN_AGAIN_PHONE);
			waitFor("the login screen", () -> shadowOf(cab).peekNextStartedActivity() != null);
			assertTrue(cab.isFinishing());
			next(cab, Login.class);
			service.destroy();
		} finally {
			interval.setInt(null, every);
		}
	}

	@Test
	public void aMainScreenRecreatedWithItsStateStillHearsTheSessionEnd() throws Exception {
		Login login = launch(Login.class);
		LoginJobsTest.fill(login, "127.0.0.1", "alice", "alice123");
		login.loginButton.performClick();
		waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
		ICab cab = Robolectric.buildActivity(ICab.class, shadowOf(login).getNextStartedActivity()).setup().recreate().get();
		cab.sendBroadcast(new Intent(HeartbeatService.ACTION_SESSION_EXPIRED).putExtra("error", 4));
		answer(R.string.LOGIN_AGAIN_PHONE);
		waitFor("the login screen", () -> shadowOf(cab).peekNextStartedActivity() != null);
		assertTrue(cab.isFinishing());
	}

	@Test
	public void firstRunGuideShowsOverTheMainScreenOnce() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.CHINA); // the guide is shown in Chinese only
		try {
			ICab cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
			ViewPager pages = (ViewPager) cab.findViewById(R.id.myViewPager);
			assertTrue(pages.isShown());
			assertEquals(5, pages.getAdapter().getCount());
			pages.setCurrentItem(4);
			shadowOf(Looper.getMainLooper()).idle();
			pages.findViewById(R.id.start).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(View.GONE, pages.getVisibility());
			cab.finish();

			cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
			assertNull(cab.findViewById(R.id.myViewPager));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void goingOnlineShowsTheUpgradeTheServerAnnounces() throws Exception {
		ICab cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		cab.switchButton.performClick();
		answer(R.string.SHORTCUT_OK);
		waitFor("offline", () -> !cab.currentUser.isOnline());
		writeServerFile("server.txt", serverFile("server.txt") + "\nversion 2.0\ntips Version 2.0 is out\n");

		cab.switchButton.performClick();
		answer(R.string.SHORTCUT_OK);
		assertEquals("Version 2.0 is out", dialogText());
		assertEquals(cab.getString(R.string.UPGRADE_TITLE), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		answer(R.string.UPGRADE_OK);
		shadowOf(Looper.getMainLooper()).idle();
		DownloadManager downloads = (DownloadManager) cab.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals("http://127.0.0.1/apps/client-2.0.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
		assertTrue(cab.isFinishing());
		next(cab, Login.class);
	}
}
