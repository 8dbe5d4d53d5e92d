package com.talririo.cloud.phone;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.icab.talririo.R;
import com.talririo.ui.Signature;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.regex.Pattern;

import jni.talririo.com.ChannelHeartbtServices;
import jni.talririo.com.ConnManager;
import jni.talririo.com.CyRemoteView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;
import unnamed.InfoManager;
import unnamed.ZoomRemoteView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud applications of the main screen and the remote display, on the stand-in's desktop (desktop.log). */
public class CloudAppJobsTest extends AppTest {

	ICab cab;
	/** The display on the screen. */
	ActivityController<ICabDisplay> shown;

	@Before
	public void closeSessionsOfTheLastTest() {
		CyRemoteView.logoffAllSessions(); // static: the app keeps its open connections for reuse
		InfoManager.getInstance().clear(); // static: the main screen keeps its app list until it is destroyed
	}

	ICab apps() {
		cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		waitFor("the apps", () -> cab.resourceGridView != null && cab.resourceGridView.getChildCount() > 0);
		return cab;
	}

	static View item(GridView grid, String name) {
		for (int i = 0; i < grid.getChildCount(); i++)
			if (name.equals(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString()))
				return grid.getChildAt(i);
		throw new AssertionError(name + " is not in the grid");
	}

	static void tap(GridView grid, String name) {
		View v = item(grid, name);
		int p = grid.getPositionForView(v);
		grid.performItemClick(v, p, grid.getItemIdAtPosition(p));
	}

	/** The file the icon of a grid item was decoded from (Robolectric's bitmaps record it). */
	static String icon(View item) {
		return shadowOf(((BitmapDrawable) ((ImageView) item.findViewById(R.id.icon)).getDrawable()).getBitmap())
				.getDescription();
	}

	static String badge(View item) {
		TextView open = item.findViewById(R.id.open);
		return open.getVisibility() == View.VISIBLE ? open.getText().toString() : null;
	}

	/** Taps an app (in a folder: the folder, then the app) and returns the display it opens, once it shows. */
	ICabDisplay open(String... names) {
		for (String name : names) {
			tap(cab.expansionView != null && cab.expansionView.isShown() ? cab.expansionGridView : cab.resourceGridView,
					name);
			later(500);
		}
		return display();
	}

	/** Starts the display that the main screen started, and waits until it shows the remote screen. */
	ICabDisplay display() {
		waitFor("the display", () -> shadowOf(cab).peekNextStartedActivity() != null);
		shown = Robolectric.buildActivity(ICabDisplay.class, shadowOf(cab).getNextStartedActivity()).setup();
		return shows(shown.get());
	}

	/** Waits until the splash gives way to the remote screen, which the display scales to fill the view. */
	static ICabDisplay shows(ICabDisplay d) {
		waitFor("the remote screen", () -> d.findViewById(R.id.launch_view).getVisibility() == View.GONE);
		later(100);
		View v = view(d), screen = CyRemoteView.getScreenView(view(d));
		assertTrue("the screen fills the view", screen.getWidth() == v.getWidth() || screen.getHeight() == v.getHeight());
		return d;
	}

	/** Waits until the display finishes; the platform then takes it down and hands its result to the main screen. */
	void closed() {
		ICabDisplay d = shown.get();
		waitFor("the display to close", d::isFinishing);
		shadowOf(cab).receiveResult(shown.getIntent(), shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		shown.pause().stop().destroy();
	}

	static CyRemoteView view(ICabDisplay d) {
		return d.findViewById(R.id.rdp_view);
	}

	String desktop() {
		try {
			return serverFile("desktop.log");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Waits for an event in desktop.log (with the connection's handle in front: for that connection only). */
	void sees(String line) {
		try {
			waitFor("\"" + line + "\"", () -> ("\n" + desktop()).matches("(?s).*[\n ]" + Pattern.quote(line) + "\n.*"));
		} catch (AssertionError e) {
			throw new AssertionError(e.getMessage() + " in desktop.log:\n" + desktop());
		}
	}

	static void later(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void appsCategoryListsThePublishedAppsWithIconsAndAGroupOpensAsAFolder() {
		GridView grid = apps().resourceGridView;
		assertEquals(3, grid.getChildCount());
		item(grid, "Intranet");
		waitFor("the icons", () -> icon(item(grid, "Paint")).contains("paint.png"));
		waitFor("the group's icon", () -> icon(item(grid, "Office")).contains("notepad.png"));
		assertTrue(icon(item(grid, "Office")).contains("calc.png"));

		tap(grid, "Office");
		assertEquals(View.VISIBLE, cab.expansionView.getVisibility());
		waitFor("the folder's icons", () -> cab.expansionGridView.getChildCount() == 2
				&& icon(item(cab.expansionGridView, "Calculator")).contains("calc.png"));
		assertTrue(icon(item(cab.expansionGridView, "Notepad")).contains("notepad.png"));
	}

	@Test
	public void tappingAnAppConnectsAndShowsTheRemoteScreenAndTheOpenBadge() {
		apps();
		ICabDisplay d = open("Office", "Calculator");
		assertEquals(View.VISIBLE, view(d).getVisibility());
		Bitmap screen = view(d).screenBitmap;
		assertEquals(0xFF3A6EA5, screen.getPixel(2, 2)); // the desktop
		assertEquals(0xFFF2F2F2, screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2)); // its window
		sees("connect 2 alice 470x320");
		sees("open 2 Calculator");
		waitFor("the open badge", () -> "1".equals(badge(item(cab.resourceGridView, "Office"))));
	}

	@Test
	public void anAppTheServerNoLongerPublishesSaysSoAndTheDisplayCloses() throws Exception {
		apps();
		writeServerFile("apps.txt", "3 | Paint | | paint.png | | 1 | 1 |\n");
		tap(cab.resourceGridView, "Office");
		later(500);
		tap(cab.expansionGridView, "Calculator");
		shown = Robolectric.buildActivity(ICabDisplay.class, shadowOf(cab).getNextStartedActivity()).setup();
		closed();
		assertEquals(shown.get().getString(R.string.ERR_NOT_FOUND), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, shown.get().findViewById(R.id.launch_view).getVisibility());
		assertFalse(desktop(), desktop().contains(" connect "));
	}

	@Test
	public void anAppWithSingleSignOnAsksForTheAccountAndSignsOn() throws Exception {
		apps();
		tap(cab.resourceGridView, "Paint");
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		ViewGroup fields = (ViewGroup) shadowOf(prompt).getView();
		assertEquals("alice", ((TextView) fields.getChildAt(0)).getText().toString());
		type(fields.getChildAt(1), "secret");
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ICabDisplay d = display();
		assertTrue(serverFile("audit.txt").contains("alice | sso 3 {\"username\":\"alice\",\"password\":\"secret\"}"));
		sees("sso 3 alice");
		assertEquals(View.VISIBLE, d.findViewById(R.id.irdp_single_layout).getVisibility());
	}

	@Test
	public void aLongPressShowsTheAppsInfoAndASignOnResetAsksForTheAccountAgain() {
		apps();
		tap(cab.resourceGridView, "Paint");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ICabDisplay d = display();
		d.findViewById(R.id.irdp_singlelogin_reset).performClick();
		closed();
		sees(view(d).getConnId() + " logoff");
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("Paint", shadowOf(prompt).getTitle().toString());
		prompt.dismiss();

		tap(cab.resourceGridView, "Office");
		later(500);
		View calculator = item(cab.expansionGridView, "Calculator");
		int p = cab.expansionGridView.getPositionForView(calculator);
		cab.expansionGridView.getOnItemLongClickListener().onItemLongClick(cab.expansionGridView, calculator, p, p);
		View info = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
		assertTrue(((TextView) info.findViewById(R.id.name)).getText().toString().endsWith("Calculator"));
	}

	@Test
	public void aLoneAppOpensAtLoginAndClosingItLogsOut() throws Exception {
		writeServerFile("server.txt", "single_resource alice\n");
		writeServerFile("apps.txt", "2 | Calculator | | calc.png | | 0 | 0 |\n");
		writeServerFile("tunnels.txt", "");
		cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		ICabDisplay d = display();
		sees("open 2 Calculator");
		d.findViewById(R.id.btn_exit).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		closed();
		waitFor("the login screen", () -> shadowOf(cab).peekNextStartedActivity() != null);
		next(cab, Login.class);
		assertFalse(serverFile("sessions.txt").contains("alice"));
	}

	static void touch(View v, int action, float... xy) {
		long now = SystemClock.uptimeMillis();
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			p[i] = new MotionEvent.PointerProperties();
			p[i].id = i;
			c[i] = new MotionEvent.PointerCoords();
			c[i].x = xy[2 * i];
			c[i].y = xy[2 * i + 1];
		}
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
		later(20);
	}

	@Test
	public void touchInputClicksRightClicksMovesThePointerAndZooms() {
		RuntimeEnvironment.setQualifiers("+land"); // as the display turns the phone: the desktop fits the screen
		apps();
		ICabDisplay d = open("Office", "Calculator");
		CyRemoteView v = view(d);
		ZoomRemoteView screen = CyRemoteView.getScreenView(v);
		assertEquals(1f, screen.getScale(), 0f);

		touch(v, MotionEvent.ACTION_DOWN, 100, 80);
		touch(v, MotionEvent.ACTION_UP, 100, 80);
		sees("mouse 0x9000 100 80");
		sees("mouse 0x1000 100 80");
		later(400);
		touch(v, MotionEvent.ACTION_DOWN, 120, 90);
		later(800);
		touch(v, MotionEvent.ACTION_UP, 120, 90);
		sees("mouse 0xa000 120 90");
		sees("mouse 0x2000 120 90");
		later(400);
		touch(v, MotionEvent.ACTION_DOWN, 200, 60); // a quick swipe down: the wheel, then its fling goes on down the screen
		for (int i = 1; i <= 4; i++)
			touch(v, MotionEvent.ACTION_MOVE, 200, 60 + 40 * i);
		touch(v, MotionEvent.ACTION_UP, 200, 220);
		sees("mouse 0x0280 200 228");
		sees("mouse 0x0280 200 233");
		later(400);

		d.findViewById(R.id.btn_touch).performClick(); // the mouse pointer
		later(1000);
		touch(v, MotionEvent.ACTION_DOWN, 100, 100);
		for (int i = 1; i <= 6; i++)
			touch(v, MotionEvent.ACTION_MOVE, 100 + 10 * i, 100 + 5 * i);
		sees("mouse 0x0800 60 30");
		touch(v, MotionEvent.ACTION_UP, 160, 130);
		later(400);

		touch(v, MotionEvent.ACTION_DOWN, 185, 160);
		touch(v, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 185, 160, 285, 160);
		for (int i = 1; i <= 6; i++)
			touch(v, MotionEvent.ACTION_MOVE, 185 - 25 * i, 160, 285 + 25 * i, 160);
		touch(v, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 35, 160, 435, 160);
		touch(v, MotionEvent.ACTION_UP, 35, 160);
		assertTrue("zoomed in: " + screen.getScale(), screen.getScale() > 1.5f);
	}

	static void key(ICabDisplay d, int code) {
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	@Test
	public void theSoftKeyboardsTextAndSpecialKeysReachTheDesktop() {
		apps();
		ICabDisplay d = open("Office", "Calculator");
		d.findViewById(R.id.btn_ime).performClick();
		later(100);
		assertTrue(shadowOf((InputMethodManager) d.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
		View input = CyRemoteView.getKeyboardEngine(view(d));
		assertTrue(input.isFocused());

		input.onCreateInputConnection(new EditorInfo()).setComposingText("Hi \u00e9", 1);
		key(d, KeyEvent.KEYCODE_DEL);
		key(d, KeyEvent.KEYCODE_ENTER);
		key(d, KeyEvent.KEYCODE_DPAD_LEFT);
		sees("key 0x8000 203");
		assertTrue(desktop(), desktop().replaceAll("(?m)^\\d+ (?!key|unicode).*\n", "").replaceAll("(?m)^\\d+ ", "").equals(
				"key 0x4000 42\nkey 0x4000 35\nkey 0x8000 35\nkey 0x8000 42\nkey 0x4000 23\nkey 0x8000 23\n"
						+ "key 0x4000 57\nkey 0x8000 57\nunicode 233 \u00e9\nkey 0x4000 14\nkey 0x8000 14\n"
						+ "key 0x4000 28\nkey 0x8000 28\nkey 0x4000 203\nkey 0x8000 203\n"));
	}

	/** Opens the window switcher and returns its list once it shows the windows. */
	static AdapterView<?> windows(ICabDisplay d, int count) {
		d.findViewById(R.id.btn_thumb).performClick();
		AdapterView<?> gallery = d.findViewById(R.id.gallery);
		waitFor("the window list", () -> gallery.isShown() && gallery.getChildCount() == count);
		return gallery;
	}

	@Test
	public void theWindowSwitcherListsActivatesAndClosesTheWindows() {
		apps();
		ICabDisplay d = open("Office", "Calculator");
		AdapterView<?> list = windows(d, 1);
		assertEquals("Calculator", ((TextView) list.getChildAt(0).findViewById(R.id.movie_text)).getText().toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		sees("activate 2 Calculator");
		later(500);
		assertFalse(list.isShown());

		list = windows(d, 1);
		list.getChildAt(0).findViewById(R.id.closeapp_button).performClick();
		sees("close 2 Calculator");
		closed(); // no window is left
		waitFor("the badge cleared", () -> badge(item(cab.resourceGridView, "Office")) == null);
	}

	@Test
	public void exitClosesTheAppAndClearsTheBadgeBackKeepsTheSessionForReuse() {
		apps();
		ICabDisplay d = open("Office", "Calculator");
		d.findViewById(R.id.btn_back).performClick();
		closed();
		waitFor("the open badge", () -> "1".equals(badge(item(cab.resourceGridView, "Office"))));

		d = open("Calculator"); // from the folder, still open
		sees("activate 2 Calculator");
		String log = desktop();
		assertEquals(log, log.indexOf(" connect "), log.lastIndexOf(" connect "));
		Bitmap screen = view(d).screenBitmap;
		waitFor("the screen painted again", () -> screen.getPixel(2, 2) == 0xFF3A6EA5);

		d.findViewById(R.id.btn_exit).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		later(400);
		sees("close 2 Calculator");
		closed();
		waitFor("the badge cleared", () -> badge(item(cab.resourceGridView, "Office")) == null);
	}

	@Test
	public void loggingOutEndsTheSessionKeptForReuse() {
		apps();
		ICabDisplay d = open("Office", "Calculator");
		d.findViewById(R.id.btn_back).performClick();
		closed();
		cab.findViewById(R.id.btn_exit).performClick();
		answer(R.string.SHORTCUT_OK);
		waitFor("the login screen", () -> shadowOf(cab).peekNextStartedActivity() != null);
		sees("disconnect");
		// a window list that the server sends too late, for the connection the app has let go
		ConnManager.RDPChannelCallback(view(d).getConnId(), ConnManager.REQ_GETWNDLIST_RPY, 2, new byte[] {0}, 1);
	}

	@Test
	public void anIboxFileOpensInACloudDesktop() {
		apps();
		cab.sliderStartButton.performClick();
		shadowOf(cab.menuListView).performItemClick(1);
		waitFor("the iBox list", () -> cab.iboxAdapter != null && IboxJobsTest.names(cab.iboxAdapter).contains("readme.txt"));
		IboxJobsTest.tap(cab.iboxListView, "readme.txt");
		ICabDisplay d = display();
		sees("connect -100 alice 470x320");
		sees("open -100 readme.txt");
		assertEquals(View.GONE, d.findViewById(R.id.btn_thumb).getVisibility());
	}

	@Test
	public void theSignaturePadsResultIsSentToTheDesktop() {
		apps();
		tap(cab.resourceGridView, "Paint");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // no SSO
		ICabDisplay d = display();
		View sign = d.findViewById(R.id.btn_Signature);
		assertEquals(View.VISIBLE, sign.getVisibility());
		sign.performClick();
		Intent request = shadowOf(d).getNextStartedActivity();
		Signature pad = Robolectric.buildActivity(Signature.class, request).setup().get();
		View area = pad.findViewById(R.id.sign_pad);
		touch(area, MotionEvent.ACTION_DOWN, 10, 10);
		touch(area, MotionEvent.ACTION_MOVE, 40, 30);
		touch(area, MotionEvent.ACTION_UP, 40, 30);
		pad.findViewById(R.id.sign_ok).performClick();
		assertTrue(pad.isFinishing());
		shadowOf(d).receiveResult(request, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
		sees("sign " + shadowOf(pad).getResultIntent().getStringExtra("info"));
	}

	@Test
	public void anotherAppLaunchesTheDisplayWithAUri() {
		AppSettings.displayWidth = AppSettings.displayHeight = 0; // as the link starts the app: no main screen read them
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("talririo://run?Server=http://127.0.0.1"
				+ "&Username=alice&Password=alice123&TerminalIP=127.0.0.1&RunFolder=C:%5CDocs&RunFile=plan.txt"))
				.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), ICabDisplay.class));
		assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.exported);
		shows(Robolectric.buildActivity(ICabDisplay.class, intent).setup().get());
		sees("open 1 Notepad - plan.txt");
		assertTrue(desktop(), desktop().contains(" connect 1 alice 470x320\n") && desktop().contains(" launch 1 C:\\Docs=plan.txt "));

		Intent wrong = new Intent(intent).setData(Uri.parse("talririo://run?Server=http://127.0.0.1&Username=alice"));
		ICabDisplay d = Robolectric.buildActivity(ICabDisplay.class, wrong).setup().get();
		assertEquals(d.getString(R.string.open_rdp_by_other_app_error), ShadowToast.getTextOfLatestToast());
		later(1500);
		assertTrue(d.isFinishing());
	}

	@Test
	public void theChannelHeartbeatRunsWhileADisplayIsOpenAndStopsAfterTheLast() {
		apps();
		ICabDisplay d = open("Office", "Calculator");
		Intent start = shadowOf(d).getNextStartedService();
		while (!start.getComponent().getClassName().equals(ChannelHeartbtServices.class.getName()))
			start = shadowOf(d).getNextStartedService(); // after the session heartbeat of the login
		ServiceController<ChannelHeartbtServices> service = Robolectric.buildService(ChannelHeartbtServices.class,
				start).create();
		later(10);
		service.get().heartbeatTask.run(); // the timer's beat (every 30 s)
		sees(view(d).getConnId() + " heartbeat");
		later(10);
		assertFalse(shadowOf(service.get()).isStoppedBySelf());

		for (int i = 0; i < 2; i++) { // exit twice in a row: the app logs the connection off
			d.findViewById(R.id.btn_exit).performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		later(10);
		sees(view(d).getConnId() + " logoff");
		closed();
		waitFor("the connection closed", () -> CyRemoteView.getConnCount() == 0);
		service.get().heartbeatTask.run();
		later(10);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
	}
}
