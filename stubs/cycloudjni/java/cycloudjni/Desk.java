/* Stand-in for the vendor's native core cycloudjni and its cloud server: the remote desktop of a connection.
 * nativeICABProcess runs the session loop on the caller's thread: it asks the CyRemoteView for the screen bitmap,
 * paints a plain desktop (one window and one task-bar mark per open window) through updateRect, answers the
 * channel requests through ConnManager.RDPChannelCallback, and writes the input it gets to desktop.log. */
package cycloudjni;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import jni.talririo.com.ConnManager;
import jni.talririo.com.Constants;

final class Desk {
	static final int IBOX = -100;
	static final int LOGONOK = 2, NOWND = 165, RESCLOSED = 197;
	static final int WNDLIST = 0x80A0, CLOSEFG = 0x80A6, SWITCH = 0x80C1, OPENRES = 0x80C4;
	static final Map<Integer, Desk> desks = new ConcurrentHashMap<>();
	static final AtomicInteger next = new AtomicInteger(0x100);
	static final AtomicInteger nextWindow = new AtomicInteger(0x1000);

	static final class Window {
		int app;
		int resId;
		String name;
		boolean min;
	}

	final int handle = next.incrementAndGet();
	final int resId;
	final String account;
	final int width;
	final int height;
	final int[] frame;
	/** Open windows, the one in front last; touched on the loop's thread only. */
	final List<Window> windows = new ArrayList<>();
	final LinkedBlockingQueue<Runnable> events = new LinkedBlockingQueue<>();
	volatile Object view;
	volatile Bitmap target;
	volatile boolean closed;
	volatile boolean painting = true;
	int error;

	Desk(int resId, String account, int width, int height) {
		this.resId = resId;
		this.account = account;
		this.width = width;
		this.height = height;
		this.frame = new int[width * height];
	}

	// connection

	static int[] nativeICABConnect(Object view, int session, int resId, int videoWidth, int videoHeight, int width,
			int height, int compressed, int mode, String path, int muted, int frameRate) {
		return connect(view, session, resId, videoWidth > 0 ? videoWidth : width, videoHeight > 0 ? videoHeight : height);
	}

	static int[] nativeICABConnectIBOX(Object view, int session, int videoWidth, int videoHeight, int width, int height,
			int compressed, int mode, String path) {
		return connect(view, session, IBOX, videoWidth > 0 ? videoWidth : width, videoHeight > 0 ? videoHeight : height);
	}

	static int[] connect(Object view, int session, int resId, int width, int height) {
		String a = Core.account(session);
		if (a == null)
			return new int[] {Core.refused(session), 0};
		if (resId != IBOX && Core.app(a, resId) == null)
			return new int[] {Constants.ERR_NOT_FOUND, 0};
		Desk d = new Desk(resId, a, width > 0 ? Math.min(width, 4096) : 1024, height > 0 ? Math.min(height, 4096) : 768);
		d.view = view;
		desks.put(d.handle, d);
		d.log("connect " + resId + " " + a + " " + d.width + "x" + d.height);
		return new int[] {0, d.handle};
	}

	static int nativeICABProcess(Object view, int handle) {
		Desk d = desks.get(handle);
		if (d == null)
			return Constants.ERR_INVALID_PARAMETER;
		d.view = view;
		Object b = call(view, "jniCallbackOnCreateScreen", 1, d.width, d.height);
		if (!(b instanceof Bitmap)) {
			d.log("jniCallbackOnCreateScreen fail");
			d.closed = true;
			return d.error = Constants.ERR_NOMEM;
		}
		call(view, "jniOncreateBitmap", b);
		d.target = (Bitmap) b;
		d.paint();
		d.send(LOGONOK, 0, new byte[0]);
		while (!d.closed) {
			try {
				Runnable r = d.events.poll(200, TimeUnit.MILLISECONDS);
				if (r != null && !d.closed)
					r.run();
			} catch (InterruptedException e) {
				d.closed = true;
			}
		}
		d.log("disconnect");
		return d.error;
	}

	static void nativeICABDisconnect(int handle) {
		Desk d = desks.get(handle);
		if (d != null) {
			d.closed = true;
			d.events.add(() -> { });
		}
	}

	static void nativeICABChannelRequestSessionLogoff(int handle) {
		Desk d = desks.get(handle);
		if (d != null && !d.closed) {
			d.log("logoff");
			nativeICABDisconnect(handle);
		}
	}

	static void nativeCHandleClose(int handle) {
		nativeICABDisconnect(handle);
		desks.remove(handle);
	}

	static void nativeRdpDestory(int handle) {
		nativeCHandleClose(handle);
	}

	static int nativeICABGetErrorCode(Object view, int handle) {
		Desk d = desks.get(handle);
		return d == null ? 0 : d.error;
	}

	static String nativeICABGetErrorString(Object view, int code) {
		return Core.nativeCCStatusToErrorString(code);
	}

	/** 0 when the connection is up and was made for that application (the app may reuse it). */
	static int nativeICABLaunchResourceQuery(Object view, int handle, int resId, int videoWidth, int videoHeight,
			int depth, int compressed) {
		Desk d = desks.get(handle);
		return d != null && !d.closed && resId != IBOX && d.resId == resId ? 0 : Constants.ERR_UNSUCCESS;
	}

	static int nativeICABCouldLaunchResource(Object view, int handle, int resId) {
		Desk d = desks.get(handle);
		return d != null && !d.closed && Core.app(d.account, resId) != null ? 0 : Constants.ERR_NOT_FOUND;
	}

	/** The application published for a terminal address (the host field of apps.txt); called with the session. */
	static int nativeICABFindResourceIDbyHostIP(Object view, int session, int resId, String hostIp) {
		String a = Core.account(session);
		if (a != null)
			for (String[] r : Core.published("apps.txt", 7, a))
				if (!r[4].isEmpty() && r[4].equals(hostIp))
					return Server.num(r[0], 0);
		return 0;
	}

	static int nativechannelSendHeartbeat(int handle) {
		Desk d = desks.get(handle);
		if (d != null && !d.closed)
			d.log("heartbeat");
		return d != null && !d.closed ? 0 : Constants.ERR_NOT_FOUND;
	}

	static int nativeICABSendKeepTime(int handle, int time) {
		return 0;
	}

	static void nativeICABChannelMappedIBoxPath(int handle) {
	}

	static int nativeSetIboxPath(Object view, int handle, String path) {
		return desks.containsKey(handle) ? 0 : Constants.ERR_INVALID_PARAMETER;
	}

	static int nativeICABTryLockScreen(Object view, int handle) {
		return 0;
	}

	static int nativeICABUnlockScreen(Object view, int handle) {
		return 0;
	}

	// painting

	static void nativeICABSetScreenBuffer(Object view, int handle, Bitmap bitmap) {
		Desk d = desks.get(handle);
		if (d != null) {
			d.target = bitmap;
			d.view = bitmap != null ? view : d.view; // a display that resumes the connection paints from now on
			if (bitmap != null)
				post(handle, Desk::paint);
		}
	}

	static void nativeICABStopPaint(Object view) {
		for (Desk d : desks.values())
			if (d.view == view)
				d.painting = false;
	}

	static void nativeICABSendSupressOutput(Object view, int handle) {
		Desk d = desks.get(handle);
		if (d != null)
			d.painting = false;
	}

	static void nativeICABSendResumeOutput(Object view, int handle) {
		Desk d = desks.get(handle);
		if (d != null) {
			d.painting = true;
			post(handle, Desk::paint);
		}
	}

	static void nativeICABSendRefreshRequest(Object view, int handle) {
		post(handle, Desk::paint);
	}

	static void nativeICABCopyPixels(Object view, int handle, Bitmap bitmap, int x, int y, int w, int h) {
		Desk d = desks.get(handle);
		if (d == null || bitmap == null)
			return;
		x = Math.max(0, x);
		y = Math.max(0, y);
		w = Math.min(w, Math.min(d.width, bitmap.getWidth()) - x);
		h = Math.min(h, Math.min(d.height, bitmap.getHeight()) - y);
		if (w > 0 && h > 0) {
			synchronized (d.frame) {
				try {
					bitmap.setPixels(d.frame, y * d.width + x, d.width, x, y, w, h);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}

	void paint() {
		synchronized (frame) {
			Arrays.fill(frame, 0xFF3A6EA5);
			int bar = Math.max(8, height / 16);
			fill(0, height - bar, width, bar, 0xFF1F1F1F);
			for (int i = 0; i < windows.size(); i++) {
				boolean front = i == windows.size() - 1;
				fill(bar / 4 + i * bar * 2, height - bar + bar / 4, bar * 2 - bar / 4, bar / 2,
						front ? 0xFF4FA3E0 : 0xFF7A7A7A);
				if (!windows.get(i).min) {
					int[] r = rect(i);
					fill(r[0], r[1], r[2], r[3], 0xFFF2F2F2);
					fill(r[0], r[1], r[2], Math.max(4, r[3] / 12), front ? 0xFF0A64AD : 0xFF8A8A8A);
				}
			}
		}
		if (painting && target != null && view != null)
			call(view, "updateRect", 0, 0, width, height);
	}

	int[] rect(int i) {
		return new int[] {width / 10 + i * (width / 20) % (width * 3 / 10 + 1),
				height / 10 + i * (height / 20) % (height * 3 / 10 + 1), width / 2, height / 2};
	}

	void fill(int x, int y, int w, int h, int color) {
		for (int j = Math.max(0, y); j < Math.min(height, y + h); j++)
			Arrays.fill(frame, j * width + Math.max(0, x), j * width + Math.max(Math.max(0, x), Math.min(width, x + w)),
					color);
	}

	// windows

	static int post(int handle, Consumer<Desk> job) {
		Desk d = desks.get(handle);
		if (d == null || d.closed)
			return Constants.ERR_INVALID_PARAMETER;
		d.events.add(() -> job.accept(d));
		return 0;
	}

	Window window(int app) {
		for (Window w : windows)
			if (w.app == app)
				return w;
		return null;
	}

	Window top() {
		return windows.isEmpty() ? null : windows.get(windows.size() - 1);
	}

	void front(Window w) {
		if (w != null) {
			windows.remove(w);
			windows.add(w);
			w.min = false;
			log("activate " + w.resId + " " + w.name);
			paint();
		}
	}

	void open(int resId, String name) {
		for (Window w : windows)
			if (w.resId == resId && w.name.equals(name)) {
				front(w);
				return;
			}
		Window w = new Window();
		w.app = nextWindow.incrementAndGet();
		w.resId = resId;
		w.name = name;
		windows.add(w);
		log("open " + resId + " " + name);
		paint();
	}

	void launch(int id, String what) {
		String[] app = Core.app(account, id);
		if (app != null)
			open(id, what.isEmpty() ? app[1] : app[1] + " - " + what);
		else
			log("launch " + id + " refused");
		send(OPENRES, 0, ByteBuffer.allocate(5).putInt(id).put((byte) (app != null ? 0 : 1)).array());
	}

	/** Closes a window; the server then says when an application has no window left, and when none is left. */
	void close(Window w, boolean foreground) {
		if (w != null) {
			windows.remove(w);
			log("close " + w.resId + " " + w.name);
			paint();
		}
		if (foreground)
			send(CLOSEFG, 0, new byte[] {0, (byte) (w == null ? 1 : 0)});
		if (w == null)
			return;
		boolean left = false;
		for (Window x : windows)
			left |= x.resId == w.resId;
		if (!left)
			send(RESCLOSED, 0, ByteBuffer.allocate(4).putInt(w.resId).array());
		if (windows.isEmpty())
			send(NOWND, 0, new byte[0]);
	}

	static int nativeICABChannelRequestLaunch(Object view, int handle, short resId, int id) {
		return post(handle, d -> d.launch(id, ""));
	}

	static int nativeICABChannelRequestLaunchTo(Object view, int handle, short resId, int id, String n0, String a0,
			String n1, String a1, String n2, String a2, String n3, String a3) {
		return post(handle, d -> {
			String what = "";
			for (String a : new String[] {a0, a1, a2, a3})
				what = what.isEmpty() && a != null ? a : what;
			d.log("launch " + id + " " + n0 + "=" + a0 + " " + n1 + "=" + a1 + " " + n2 + "=" + a2 + " " + n3 + "=" + a3);
			d.launch(id, what);
		});
	}

	/** Opens an iBox file of the account on the local desktop. */
	static int nativeICABOpenIbox(Object view, int handle, String path) {
		Desk d = desks.get(handle);
		File f = d == null ? null : Drive.file(d.account, path);
		if (f == null || !f.exists())
			return Constants.ERR_NOT_FOUND;
		return post(handle, x -> {
			x.open(IBOX, f.getName());
			x.send(OPENRES, 0, ByteBuffer.allocate(5).putInt(IBOX).put((byte) 0).array());
		});
	}

	static int nativeICABRequestWinList(Object view, int handle, int resId) {
		return post(handle, d -> {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			try {
				out.writeByte(d.windows.isEmpty() ? 0 : 1);
				if (!d.windows.isEmpty()) {
					int[] r = d.top().min ? new int[] {0, 0, d.width, d.height} : d.rect(d.windows.size() - 1);
					out.writeShort(r[0]);
					out.writeShort(r[1]);
					out.writeShort(r[0] + r[2]);
					out.writeShort(r[1] + r[3]);
				}
				for (int i = d.windows.size() - 1; i >= 0; i--) {
					byte[] name = d.windows.get(i).name.getBytes(Charset.forName("GB2312"));
					out.writeInt(d.handle);
					out.writeInt(d.windows.get(i).app);
					out.writeShort(name.length);
					out.write(name);
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			d.send(WNDLIST, resId, bytes.toByteArray());
		});
	}

	static int nativeICABActiveWnd(Object view, int handle, int parent, int app) {
		return post(handle, d -> d.front(d.window(app)));
	}

	static int nativeICABCloseWnd(Object view, int handle, int parent, int app) {
		return post(handle, d -> d.close(d.window(app), false));
	}

	static int nativeICABCloseAllWnd(Object view, int handle) {
		return post(handle, d -> {
			while (!d.windows.isEmpty())
				d.close(d.top(), false);
		});
	}

	static void nativeICABChannelRequestForegroundWinClose(Object view, int handle) {
		post(handle, d -> d.close(d.top(), true));
	}

	static void nativeICABChannelCloseCurDesk(Object view, int handle) {
		post(handle, d -> d.close(d.top(), false));
	}

	static void nativeICABChannelRequestMinimalAll(Object view, int handle) {
		post(handle, d -> {
			for (Window w : d.windows)
				w.min = true;
			d.log("minimize all");
			d.paint();
		});
	}

	static int nativeICABChannelRequestSwitch(Object view, int handle, int resId) {
		return post(handle, d -> {
			Window found = null;
			for (Window w : d.windows)
				found = w.resId == resId ? w : found;
			d.front(found);
			d.send(SWITCH, 0, new byte[] {(byte) (found != null ? 0 : 1)});
		});
	}

	static void nativeICABChannelRequestSingleSignOn(Object view, int handle, int resId) {
		post(handle, d -> d.log("sso " + resId + " " + d.account));
	}

	// input: written to desktop.log; a left press also brings the window under it to the front

	static void nativeICABSendMouse(Object view, int handle, int flags, int x, int y) {
		post(handle, d -> {
			d.log(String.format("mouse 0x%04x %d %d", flags, x, y));
			for (int i = d.windows.size() - 1; flags == 0x9000 && i >= 0; i--) {
				int[] r = d.rect(i);
				if (!d.windows.get(i).min && x >= r[0] && y >= r[1] && x < r[0] + r[2] && y < r[1] + r[3]) {
					if (i < d.windows.size() - 1)
						d.front(d.windows.get(i));
					break;
				}
			}
		});
	}

	static void nativeICABSendKeyboard(Object view, int handle, int flags, int scancode) {
		post(handle, d -> d.log(String.format("key 0x%04x %d", flags, scancode)));
	}

	static void nativeICABSendUnicode(Object view, int handle, short unicode) {
		post(handle, d -> d.log("unicode " + (int) (char) unicode + " " + (char) unicode));
	}

	static void nativeICABSendSign(int handle, String sign) {
		post(handle, d -> d.log("sign " + sign));
	}

	static void nativeICABHScroll(Object view, int handle, int a, int b, int c) {
		post(handle, d -> d.log("hscroll " + a + " " + b + " " + c));
	}

	static final String[] KEYS = {"1234567890-=", "qwertyuiop[]", "asdfghjkl;'`", "\\zxcvbnm,./"};
	static final String[] SHIFTED = {"!@#$%^&*()_+", "QWERTYUIOP{}", "ASDFGHJKL:\"~", "|ZXCVBNM<>?"};
	static final int[] FIRST = {2, 16, 30, 43};

	/** {scancode, modifier scancode or 0} of a character on a US keyboard (PC set 1). */
	static int[] nativeICABScancodeForAscii(Object view, char c) {
		for (int i = 0; i < KEYS.length; i++) {
			if (KEYS[i].indexOf(c) >= 0)
				return new int[] {FIRST[i] + KEYS[i].indexOf(c), 0};
			if (SHIFTED[i].indexOf(c) >= 0)
				return new int[] {FIRST[i] + SHIFTED[i].indexOf(c), 42};
		}
		switch (c) {
		case ' ':
			return new int[] {57, 0};
		case '\b':
			return new int[] {14, 0};
		case '\t':
			return new int[] {15, 0};
		case '\n':
		case '\r':
			return new int[] {28, 0};
		case 27:
			return new int[] {1, 0};
		case 127:
			return new int[] {83, 0};
		default:
			return c >= 1 && c <= 26 ? new int[] {nativeICABScancodeForAscii(view, (char) ('a' + c - 1))[0], 29}
					: new int[] {0, 0};
		}
	}

	/** A file of the server's www/ folder (e.g. /customers/icon/NAME) copied to a phone path. */
	static int nativeSGADownloadFile(String server, String name, String path) {
		int net = Server.reach(server);
		if (net != 0)
			return net;
		try {
			List<String> p = Drive.names(URLDecoder.decode(name == null ? "" : name, "UTF-8"));
			File f = p == null || p.isEmpty() ? null : new File(Server.file("www"), String.join("/", p));
			if (f == null || !f.isFile())
				return Constants.ERR_NOT_FOUND;
			File t = new File(path).getAbsoluteFile();
			t.getParentFile().mkdirs();
			Files.copy(f.toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return 0;
		} catch (IOException | RuntimeException e) {
			return Constants.ERR_SYSCALL;
		}
	}

	// calls into the app

	void log(String text) {
		Server.append("desktop.log", handle + " " + text);
	}

	void send(int msg, int code, byte[] data) {
		try {
			ConnManager.RDPChannelCallback(handle, msg, code, data, data.length);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/** Calls a method of the view by name (it may be protected), as the native core does through JNI. */
	static Object call(Object o, String name, Object... args) {
		for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass())
			for (Method m : k.getDeclaredMethods())
				if (m.getName().equals(name) && m.getParameterCount() == args.length) {
					try {
						m.setAccessible(true);
						return m.invoke(o, args);
					} catch (InvocationTargetException e) {
						e.getCause().printStackTrace();
						return null;
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
						return null;
					}
				}
		return null;
	}
}
