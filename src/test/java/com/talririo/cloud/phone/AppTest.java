package com.talririo.cloud.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does, on a copy of the stand-in's sample server folder made for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The stand-in server's data folder of this test: a copy of the sample folder (or of -Dsample.server=DIR). */
	protected File server;

	@Before
	public void copySampleServer() throws IOException, ReflectiveOperationException {
		server = tmp.newFolder("server");
		Path from = new File(System.getProperty("sample.server", "stubs/cycloudjni/sample")).toPath();
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path to = server.toPath().resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(to);
				else
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		System.setProperty("cycloud.server.dir", server.getPath());
		// the app keeps its database helper in a static field: this test's app gets its own database
		java.lang.reflect.Field db = unnamed.AccountStore.class.getDeclaredField("helper");
		db.setAccessible(true);
		if (db.get(null) != null)
			((android.database.sqlite.SQLiteOpenHelper) db.get(null)).close();
		db.set(null, null);
	}

	private java.util.Properties configBefore;

	/** Sets a setting as ServerConfig holds it from res/raw/server_config.properties, for this test only. */
	protected void setConfig(String key, String value) throws ReflectiveOperationException {
		java.util.Properties config = config();
		if (configBefore == null)
			configBefore = (java.util.Properties) config.clone();
		config.setProperty(key, value);
	}

	@org.junit.After
	public void restoreConfig() throws ReflectiveOperationException {
		if (configBefore != null) {
			config().clear();
			config().putAll(configBefore);
		}
	}

	private static java.util.Properties config() throws ReflectiveOperationException {
		java.lang.reflect.Field f = unnamed.ServerConfig.class.getDeclaredField("config");
		f.setAccessible(true);
		return (java.util.Properties) f.get(null);
	}

	protected String serverFile(String name) throws IOException {
		File f = new File(server, name);
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
	}

	protected void writeServerFile(String name, String text) throws IOException {
		File f = new File(server, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Runs the main looper until the condition holds (work done on the app's worker threads arrives there). */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Starts the activity that the given one started last, as the platform would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started by " + from, intent);
		if (!type.getName().equals(intent.getComponent().getClassName()))
			fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Launches the app from the launcher: LaunchActivity hands on to the login screen. */
	protected static <T extends Activity> T launch(Class<T> loginScreen) {
		Activity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		T login = next(launcher, loginScreen);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
		return login;
	}

	/** The message of the dialog that the screen shows last, once it shows one (not a progress dialog). */
	protected static String dialogText() {
		waitFor("a dialog", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)
				&& org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return String.valueOf(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Presses the button that reads the given string on the dialog that the screen shows last. */
	protected static void answer(int text) {
		dialogText();
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		for (int button = -3; button <= -1; button++)
			if (dialog.getButton(button) != null && dialog.getButton(button).isShown()
					&& dialog.getContext().getString(text).equals(dialog.getButton(button).getText().toString())) {
				dialog.getButton(button).performClick();
				return;
			}
		fail("no button " + dialog.getContext().getString(text));
	}

	protected static void type(View field, String text) {
		((TextView) field).setText(text);
	}

	/** Logs in on the login screen with server, account and password, and returns the main screen it opens. */
	protected static ICab login(Login login, String server, String user, String password) {
		type(login.etServer, server);
		type(login.etName, user);
		type(login.etPwd, password);
		login.loginButton.performClick();
		waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
		return next(login, ICab.class);
	}
}
