package com.talririo.cloud.phone;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.talririo.icab.talririo.R;
import com.talririo.usb.USBIPService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Duration;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowWebView;

import jni.talririo.com.CyRemoteView;
import jni.talririo.com.Info;

import unnamed.InfoManager;
import unnamed.MenuEntry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceJobsTest extends AppTest {

	HttpServer web;
	UsbDevice key;
	static final SSLSocketFactory PLATFORM_TLS = HttpsURLConnection.getDefaultSSLSocketFactory();

	@Before
	public void forgetLastSession() {
		InfoManager.getInstance().clear();
		USBIPService.mManager = null;
		CyRemoteView.sConnList.clear();
	}

	@After
	public void stopWeb() throws Exception {
		if (web != null)
			web.stop(0);
		webViewProvider(false);
		HttpsURLConnection.setDefaultSSLSocketFactory(PLATFORM_TLS);
		System.clearProperty("usb.sysfs");
	}

	/** A web server on this machine; its pages answer with their own path, "/private/" ones ask for alice:secret. */
	int serveWeb() throws IOException {
		web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		web.createContext("/", x -> reply(x, "page " + x.getRequestURI()));
		web.createContext("/private/", x -> reply(x, "private page")).setAuthenticator(new BasicAuthenticator("intranet") {
			public boolean checkCredentials(String user, String pwd) {
				return user.equals("alice") && pwd.equals("secret");
			}
		});
		web.start();
		return web.getAddress().getPort();
	}

	static void reply(HttpExchange x, String text) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		x.sendResponseHeaders(200, b.length);
		x.getResponseBody().write(b);
		x.close();
	}

	/** The platform's WebView provider, as far as TcpWebActivity asks it for the icon database (Robolectric has none). */
	static void webViewProvider(boolean on) throws Exception {
		Field f = android.webkit.WebViewFactory.class.getDeclaredField("sProviderInstance");
		f.setAccessible(true);
		android.webkit.WebIconDatabase icons = new android.webkit.WebIconDatabase() {
			public void open(String path) {}
			public void close() {}
			public void removeAllIcons() {}
			public void requestIconForPageUrl(String url, IconListener listener) {}
			public void bulkRequestIconForPageUrl(android.content.ContentResolver cr, String where, IconListener listener) {}
			public void retainIconForPageUrl(String url) {}
			public void releaseIconForPageUrl(String url) {}
		};
		f.set(null, !on ? null : Proxy.newProxyInstance(DeviceJobsTest.class.getClassLoader(),
				new Class<?>[] { android.webkit.WebViewFactoryProvider.class },
				(proxy, method, args) -> method.getName().equals("getWebIconDatabase") ? icons : null));
	}

	/** Chooses a category in the side menu. */
	static void choose(ICab cab, String type) {
		ListView menu = cab.menuListView;
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (((MenuEntry) menu.getAdapter().getItem(i)).type.equals(type))
				menu.performItemClick(menu.getChildAt(i), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(AdapterView<?> list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void videoResourcePlays() throws Exception {
		writeServerFile("videos.txt", "11 | Lobby camera | | camera.png | rtsp://127.0.0.1:8554/lobby |\n"
				+ "12 | Car park | Outside | camera.png | rtsp://127.0.0.1:8554/park |\n"
				+ "13 | Gate | Outside | camera.png | rtsp://127.0.0.1:8554/gate |\n");
		ICab cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		choose(cab, "Webcam");
		AdapterView<?> grid = cab.resourceGridView;
		assertEquals("Video resources", cab.resourceTitleView.getText().toString());
		assertEquals(2, grid.getCount());
		assertEquals("Outside", ((Info) grid.getItemAtPosition(0)).mName);
		assertEquals("Lobby camera", ((Info) grid.getItemAtPosition(1)).mName);

		// no player of the platform answers: the app's own player, with its title bar
		shadowOf(cab.getApplication()).checkActivities(true);
		tap(grid, 1);
		Webcam player = next(cab, Webcam.class);
		assertEquals("Lobby camera", text(player, R.id.title));
		assertTrue(player.topBar.isShown());
		VideoView video = player.videoView;
		for (SurfaceHolder.Callback c : shadowOf(video).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(video.getHolder());
		assertEquals("rtsp://127.0.0.1:8554/lobby", shadowOf(video).getVideoURIString());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtsp://127.0.0.1:8554/lobby"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		MediaPlayer stream = new MediaPlayer();
		stream.setDataSource("rtsp://127.0.0.1:8554/lobby");
		stream.prepare();
		shadowOf(video).getOnPreparedListener().onPrepared(stream);
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertEquals(View.GONE, player.findViewById(R.id.load_progressbar).getVisibility());
		// the title bar hides once it plays, a tap shows it for 4 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, player.topBar.getVisibility());
		player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, player.topBar.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(View.GONE, player.topBar.getVisibility());
		player.findViewById(R.id.btn_back).performClick();
		assertTrue(player.isFinishing());

		// a group opens as a folder; a player of the platform answers
		tap(grid, 0);
		assertEquals("Outside", text(cab, R.id.icab_expandview_text));
		shadowOf(cab.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("rtsp://127.0.0.1:8554/gate")), new ResolveInfo());
		tap(cab.expansionGridView, 1);
		Intent play = shadowOf(cab).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("rtsp://127.0.0.1:8554/gate", play.getDataString());
	}

	/** An HTTPS server on this machine with a certificate of its own, which the phone is made to trust. */
	int serveHttps(String path, byte[] content) throws Exception {
		File store = new File(tmp.getRoot(), "web.p12");
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "web",
				"-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-keystore", store.getPath(),
				"-storetype", "PKCS12", "-storepass", "secret", "-keypass", "secret").redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		assertEquals(0, keytool.waitFor());
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(Files.newInputStream(store.toPath()), "secret".toCharArray());
		KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		km.init(keys, "secret".toCharArray());
		TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tm.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext(path, x -> {
			x.sendResponseHeaders(200, content.length);
			x.getResponseBody().write(content);
			x.close();
		});
		https.start();
		web = https;
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		return https.getAddress().getPort();
	}

	/** The platform's package manager installs a package with a launcher activity. */
	static void install(ICab cab, String pkg, String version) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(cab.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(cab.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(cab.getPackageManager()).addIntentFilterForActivity(main, launcher);
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(cab);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(cab);
	}

	static void answerInstaller(ICab cab, byte[] apk) throws IOException {
		waitFor("the installer", () -> shadowOf(cab).peekNextStartedActivity() != null);
		Intent installer = shadowOf(cab).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertArrayEquals(apk, Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
	}

	@Test
	public void iAppsInstallLaunchUpdate() throws Exception {
		byte[] apk = "PK notes 1.2".getBytes(StandardCharsets.UTF_8);
		int port = serveHttps("/apps/31_android_phone.apk", apk);
		ICab cab = login(launch(Login.class), "127.0.0.1:" + port, "alice", "alice123");
		choose(cab, "IAPPS");
		AdapterView<?> grid = cab.resourceGridView;
		assertEquals("iApps", cab.resourceTitleView.getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		View item = grid.getChildAt(0);
		assertEquals("Notes", ((TextView) item.findViewById(R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, item.findViewById(R.id.tag).getVisibility());

		// not installed: download from the server, then the installer
		tap(grid, 0);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Download and install this app?", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		answerInstaller(cab, apk);

		// installed: it launches
		install(cab, "com.example.notes", "1.2");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.tag).getVisibility());
		tap(grid, 0);
		assertEquals("com.example.notes", shadowOf(cab).getNextStartedActivity().getComponent().getPackageName());

		// an older version installed: the update is offered
		install(cab, "com.example.notes", "1.0");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(grid.getChildAt(0).findViewById(R.id.tag).isSelected());
		tap(grid, 0);
		AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("A new version of this app is available. Update it?", shadowOf(update).getMessage().toString());
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		answerInstaller(cab, apk);

		// a newer version installed, 1.10 to the server's 1.2: no update is offered, it launches
		install(cab, "com.example.notes", "1.10");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.tag).getVisibility());
		tap(grid, 0);
		assertEquals("com.example.notes", shadowOf(cab).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void aFailedIAppDownloadTakesItsBarAwayAndSaysSo() throws Exception {
		int port;
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		ICab cab = login(launch(Login.class), "127.0.0.1:" + port, "alice", "alice123");
		choose(cab, "IAPPS");
		shadowOf(Looper.getMainLooper()).idle();
		tap(cab.resourceGridView, 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the bar to go", () -> ((jni.talririo.com.SgaAppInfo) cab.resourceGridView.getItemAtPosition(0)).progressBar.getVisibility() == View.INVISIBLE);
		assertEquals("The download failed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** A Feitian key (vendor 0x096e) as the platform reports it, and its folder in sysfs if that can be read. */
	UsbDevice plugUsbKey(ICab cab, boolean sysfsReadable) throws IOException {
		UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
		UsbInterface ccid = new UsbInterface(0, 0, "CCID", 0x0b, 0, 0);
		ccid.setEndpoints(new Parcelable[] { in });
		UsbConfiguration config = new UsbConfiguration(1, "", 0x80, 50);
		config.setInterfaces(new Parcelable[] { ccid });
		UsbDevice key = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x096e, 0x0607, 0, 0, 0, "Feitian", "ePass", "1.00",
				new UsbConfiguration[] { config }, "1", false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Default());
		shadowOf((UsbManager) cab.getSystemService(android.content.Context.USB_SERVICE)).addOrUpdateUsbDevice(key, true);
		File sysfs = new File(tmp.getRoot(), "sys"), dev = new File(sysfs, "1-1");
		String[] attrs = { "idVendor 096e", "idProduct 0607", "busnum 1", "devnum 2", "speed 12", "bcdDevice 0100",
				"bConfigurationValue 1", "bNumConfigurations 1", "bNumInterfaces  1", "1-1:1.0/bInterfaceClass 0b",
				"1-1:1.0/bInterfaceSubClass 00", "1-1:1.0/bInterfaceProtocol 00" };
		for (String a : sysfsReadable ? attrs : new String[0]) {
			File f = new File(dev, a.substring(0, a.indexOf(' ')));
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), (a.substring(a.indexOf(' ') + 1) + "\n").getBytes(StandardCharsets.UTF_8));
		}
		System.setProperty("usb.sysfs", sysfs.getPath());
		return key;
	}

	static byte[] hex(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	/** What the app answers on the USB channel to a USB/IP request of the remote session. */
	String ask(String request) {
		int sent = read("usb.txt").length();
		USBIPService.USBChannelCallback(USBIPService.mManager.handle, hex(request));
		return read("usb.txt").substring(sent).trim().replaceFirst("^\\d+ ", "");
	}

	static String pad(String hex, int bytes) {
		return (hex + "00".repeat(bytes)).substring(0, bytes * 2);
	}

	/** Logs in, with a key plugged into the phone, and opens a cloud application. */
	ICab openRemoteSession(boolean sysfsReadable) throws IOException {
		writeServerFile("apps.txt", "1 | Notepad | | notepad.png | 127.0.0.1 | 0 | 0 |\n");
		ICab cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		key = plugUsbKey(cab, sysfsReadable);
		choose(cab, "ICAB");
		tap(cab.resourceGridView, 0);
		next(cab, ICabDisplay.class);
		return cab;
	}

	@Test
	public void usbKeyOutOfSysfsLeavesTheSessionRunning() throws Exception {
		openRemoteSession(false);
		waitFor("the application opened", () -> read("desktop.log").contains("open 1 Notepad"));
		assertFalse(USBIPService.mManager.connected);
		assertEquals("0111800200000000" + "00000000", ask("0111000200000000"));
	}

	@Test
	public void usbKeyRedirected() throws Exception {
		ICab cab = openRemoteSession(true);
		waitFor("the USB key lent to the session", () -> USBIPService.mManager != null && USBIPService.mManager.connected);
		String path = new File(System.getProperty("usb.sysfs"), "1-1").getAbsolutePath();
		String device = pad(pad(new java.math.BigInteger(1, path.getBytes(StandardCharsets.UTF_8)).toString(16), 256) + pad("312d31", 32)
				+ "00000001" + "00000002" + "00000002" + "096e" + "0607" + "0100" + "000000" + "010101", 312);

		assertEquals("0111800200000000" + "00000001" + device + "0b000000", ask("0111000200000000"));
		assertEquals("0111800300000000" + device, ask("0111000300000000" + pad("312d31", 32)));
		// GET_DESCRIPTOR(device) on endpoint 0: 18 bytes in
		assertEquals("00000003000000070001000200000001" + "00000000" + "00000000" + "00000012" + "00000000" + "00000000"
				+ "00000000" + "0000000000000000" + "00".repeat(18),
				ask("00000001000000070001000200000001" + "00000000" + "00000000" + "00000012" + "00000000" + "00000000"
						+ "00000000" + "8006000100001200"));

		// the key is pulled out: the session is told there is no device any more
		shadowOf((UsbManager) cab.getSystemService(android.content.Context.USB_SERVICE)).removeUsbDevice(key);
		cab.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, key));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(USBIPService.mManager.connected);
		assertEquals("0111800200000000" + "00000000", ask("0111000200000000"));
	}

	@Test
	public void usbKeyOfAVendorThatUsbIdsNamesOnlyAsAProductStaysOnThePhone() throws Exception {
		Files.write(new File(Environment.getExternalStorageDirectory(), "usb.ids").toPath(),
				"1a2b  Other Ltd\n\t0607  Token\n".getBytes(StandardCharsets.UTF_8));
		writeServerFile("apps.txt", "1 | Notepad | | notepad.png | 127.0.0.1 | 0 | 0 |\n");
		ICab cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		UsbDevice feitian = plugUsbKey(cab, true);
		UsbManager usb = (UsbManager) cab.getSystemService(android.content.Context.USB_SERVICE);
		shadowOf(usb).removeUsbDevice(feitian);
		shadowOf(usb).addOrUpdateUsbDevice(new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0607, 0x0001, 0, 0, 0, "Other", "Token",
				"1.00", new UsbConfiguration[] { feitian.getConfiguration(0) }, "1", false, false, false, false, false)
				.build(new android.hardware.usb.IUsbSerialReader.Default()), true);
		Files.write(new File(System.getProperty("usb.sysfs"), "1-1/idVendor").toPath(), "0607\n".getBytes(StandardCharsets.UTF_8));
		choose(cab, "ICAB");
		tap(cab.resourceGridView, 0);
		next(cab, ICabDisplay.class);
		waitFor("the application opened", () -> read("desktop.log").contains("open 1 Notepad"));
		assertFalse(USBIPService.mManager.connected);
		assertEquals("0111800200000000" + "00000000", ask("0111000200000000"));
	}

	@Test
	public void aSecondSessionLeavesOneUsbDetachReceiver() throws Exception {
		writeServerFile("apps.txt", "1 | Notepad | | notepad.png | 127.0.0.1 | 0 | 0 |\n2 | Paint | | paint.png | 127.0.0.1 | 0 | 0 |\n");
		ICab cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		choose(cab, "ICAB");
		tap(cab.resourceGridView, 0);
		next(cab, ICabDisplay.class);
		waitFor("the first application opened", () -> read("desktop.log").contains("open 1 Notepad"));
		tap(cab.resourceGridView, 1);
		next(cab, ICabDisplay.class);
		waitFor("the second application opened", () -> read("desktop.log").contains("open 2 Paint"));
		assertEquals(1, shadowOf(cab.getApplication()).getRegisteredReceivers().stream()
				.filter(r -> r.broadcastReceiver instanceof unnamed.UsbDetachReceiver).count());
	}

	@Test
	public void webTunnelOpensItsPage() throws Exception {
		webViewProvider(true);
		String addr = "127.0.0.1:" + serveWeb();
		writeServerFile("tunnels.txt", "21 | Intranet | | web.png | http | " + addr + " | /index.html |\n");
		ICab cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		choose(cab, "ICAB");
		tap(cab.resourceGridView, cab.resourceGridView.getCount() - 1);
		TcpWebActivity page = next(cab, TcpWebActivity.class);
		WebView view = page.findViewById(R.id.icab_web_webview);
		ShadowWebView engine = shadowOf(view);
		WebViewClient client = engine.getWebViewClient();
		assertEquals("http://" + addr + "/index.html", engine.getLastLoadedUrl());
		waitFor("the audit of the tunnel", () -> read("audit.txt").contains("alice | open tcp_tunnel 21 Intranet"));

		// the page loads: stop while it loads, refresh once it is there; a link opens the next page
		engine.pushEntryToHistory(engine.getLastLoadedUrl());
		client.onPageStarted(view, engine.getLastLoadedUrl(), null);
		assertEquals(View.VISIBLE, page.findViewById(R.id.icab_web_stop_refresh).getVisibility());
		page.findViewById(R.id.icab_web_stop_refresh).performClick();
		client.onPageFinished(view, engine.getLastLoadedUrl());
		assertEquals(View.VISIBLE, page.findViewById(R.id.icab_web_refresh).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.icab_web_stop_refresh).getVisibility());
		assertTrue(client.shouldOverrideUrlLoading(view, "http://" + addr + "/docs.html"));
		engine.pushEntryToHistory(engine.getLastLoadedUrl());
		client.onPageFinished(view, engine.getLastLoadedUrl());
		assertEquals("http://" + addr + "/docs.html", text(page, R.id.icab_web_titlebar));
		page.findViewById(R.id.icab_web_back).performClick();
		assertEquals("http://" + addr + "/index.html", view.getUrl());
		page.findViewById(R.id.icab_web_forward).performClick();
		assertEquals("http://" + addr + "/docs.html", view.getUrl());
		page.findViewById(R.id.icab_web_refresh).performClick();
		assertEquals("javascript:window.location.reload( true )", engine.getLastLoadedUrl());

		// a page that asks for a password: the dialog hands the typed account to the page
		String[] answer = new String[1];
		client.onReceivedHttpAuthRequest(view, new HttpAuthHandler() {
			public void proceed(String user, String pwd) {
				answer[0] = get("http://" + addr + "/private/", user + ":" + pwd);
			}
		}, addr, "intranet");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Sign in to " + addr + " (intranet)", shadowOf(dialog).getTitle().toString());
		type(dialog.findViewById(R.id.username_edit), "alice");
		type(dialog.findViewById(R.id.password_edit), "secret");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("private page", answer[0]);

		// a link to a file: it is saved and announced
		ComponentName viewer = new ComponentName("com.example.viewer", "Viewer");
		shadowOf(cab.getPackageManager()).addActivityIfNotPresent(viewer);
		IntentFilter texts = new IntentFilter("android.intent.action.VIEW");
		texts.addCategory("android.intent.category.DEFAULT");
		texts.addDataType("text/plain");
		shadowOf(cab.getPackageManager()).addIntentFilterForActivity(viewer, texts);
		engine.getDownloadListener().onDownloadStart("http://" + addr + "/files/report.txt", "Mozilla",
				"attachment; filename=\"report.txt\"", "text/plain", 18);
		File saved = new File(Environment.getExternalStorageDirectory(), "talririo/download/report.txt");
		android.app.NotificationManager notices = (android.app.NotificationManager) cab.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		waitFor("the notice of the download", () -> shadowOf(notices).getAllNotifications().stream().anyMatch(
				n -> "Download complete".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
		Notification notice = shadowOf(notices).getAllNotifications().get(0);
		assertEquals("report.txt", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("page /files/report.txt", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

		// close, and a second page that the session's end closes
		page.findViewById(R.id.icab_web_close).performClick();
		assertTrue(page.isFinishing());
		tap(cab.resourceGridView, cab.resourceGridView.getCount() - 1);
		TcpWebActivity again = next(cab, TcpWebActivity.class);
		HeartbeatService beat = Robolectric.buildService(HeartbeatService.class).create().get();
		shadowOf(Looper.getMainLooper()).idle();
		writeServerFile("sessions.txt", "");
		beat.heartbeatTask.run();
		waitFor("the page closed by the session's end", again::isFinishing);
		beat.onDestroy();
	}

	String read(String name) {
		try {
			return serverFile(name);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	static String get(String url, String account) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(account.getBytes(StandardCharsets.UTF_8)));
			return c.getResponseCode() == 200 ? new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8) : "refused";
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
