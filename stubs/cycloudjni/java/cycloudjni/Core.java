/* Stand-in for the vendor's native core cycloudjni and its cloud server: login, sessions, error names,
 * published resources and the small natives of cylanlib, NativeFunction and BreakpadHandler. */
package cycloudjni;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import jni.talririo.com.CABInfo;
import jni.talririo.com.CVideoInfo;
import jni.talririo.com.Constants;
import jni.talririo.com.Info;
import jni.talririo.com.LoginReturn;
import jni.talririo.com.SGALines;
import jni.talririo.com.SgaAppInfo;
import jni.talririo.com.TcpTunnelsInfo;
import jni.talririo.com.TcpWeb;

final class Core {
	/** A session handle of the client side: the server it talks to, and the server session once logged in. */
	static final class Client {
		int id;
		String server;
		String account;
		String version;
		String token;
		String step;
		int sga;
		boolean cert;
		/** the local password step finished the login: the local code stands for the password */
		boolean local;
	}

	static final Map<Integer, Client> clients = new ConcurrentHashMap<>();
	static final AtomicInteger next = new AtomicInteger();
	static final long[] traffic = new long[2];
	static String debugFile;

	static Client client(int s) {
		return clients.get(s);
	}

	/** The account of a session that the server still keeps, else null (and the session's SGA error says why). */
	static String account(int s) {
		Client c = clients.get(s);
		if (c == null || c.token == null)
			return null;
		if (Server.sessionAccount(c.token) == null) {
			c.sga = Constants.SGA_ERROR_SESSION_TIMEOUT;
			return null;
		}
		return c.account;
	}

	/** The status for a call on a session that account(s) refused. */
	static int refused(int s) {
		return clients.containsKey(s) ? Constants.ERR_SGACALL : Constants.ERR_INVALID_PARAMETER;
	}

	static void log(String text) {
		if (debugFile != null) {
			try {
				Files.write(new File(debugFile).toPath(), (text + "\n").getBytes(StandardCharsets.UTF_8),
						StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			} catch (IOException e) {
				debugFile = null;
			}
		}
	}

	// login

	static LoginReturn login(String server, String user, String password, String certPath, String version) {
		Client c = new Client();
		c.id = next.incrementAndGet();
		c.server = server;
		c.version = version;
		clients.put(c.id, c);
		LoginReturn r = new LoginReturn();
		r.mSession = c.id;
		r.mLoginState = Server.reach(server);
		if (r.mLoginState != 0)
			return r;
		if (certPath != null) {
			c.cert = true;
			user = Server.certAccount(certPath);
			if (user == null)
				return fail(c, r, Constants.ERR_SGACALL, Constants.SGA_ERROR_VERIFY_CERTBAIND);
		}
		String[] a = user == null ? null : Server.account(user);
		if (a == null || !a[1].equals(password))
			return fail(c, r, Constants.ERR_SGACALL, Constants.SGA_ERROR_VERIFY_USERPASS);
		c.account = user;
		if (a.length > 3) {
			c.step = a[2];
			return fail(c, r, Constants.ERR_SGACALL, a[2].equals("sms") ? Constants.SGA_ERROR_VERIFY_SMS_NEED
					: a[2].equals("otp") ? Constants.SGA_ERROR_VERIFY_OTP : Constants.SGA_ERROR_VERIFY_EXLOCALPASS);
		}
		return accept(c, r);
	}

	static LoginReturn fail(Client c, LoginReturn r, int state, int sga) {
		c.sga = sga;
		r.mLoginState = state;
		log("login " + c.account + ": " + state + " " + sga);
		return r;
	}

	static LoginReturn accept(Client c, LoginReturn r) {
		c.step = null;
		c.sga = 0;
		c.token = Server.open(c.account);
		r.mLoginState = 0;
		r.mSGAID = c.token;
		r.mHttpServer = c.server;
		r.mIboxState = Server.num(Server.conf("ibox", "1"), 1);
		r.mSingleResourceAuto = Arrays.asList(Server.conf("single_resource", "").split("\\s+")).contains(c.account) ? 1 : 0;
		LoginReturn.EnableLossyCompress = Server.num(Server.conf("lossy", "0"), 0);
		String v = Server.conf("version", null);
		if (v != null && newer(v, c.version)) {
			r.mUpgrade = Server.num(Server.conf("upgrade", "1"), 1);
			r.mForceUpgrade = Server.num(Server.conf("force", "0"), 0);
			r.mPackVersion = v;
			r.mUpgradeTips = Server.conf("tips", null);
			r.mUpgradeUrl = Server.conf("upgrade_url", null);
			if (r.mUpgradeUrl == null) {
				r.server_url = "http://" + c.server;
				r.package_url = "/apps/";
				r.apad_pkg = "client-" + v + ".apk";
				r.CreateUpgradeUrl();
			}
		}
		log("login " + c.account + ": session " + c.token);
		return r;
	}

	static boolean newer(String announced, String have) {
		String[] a = announced.split("\\D+"), b = (have == null ? "" : have).split("\\D+");
		for (int i = 0; i < a.length; i++) {
			int x = Server.num(a[i], 0), y = i < b.length ? Server.num(b[i], 0) : 0;
			if (x != y)
				return x > y;
		}
		return false;
	}

	/** The extra step of a login (sms, otp, local) answered with the code kept for the account. */
	static LoginReturn verify(int s, String step, String code, int wrong) {
		Client c = clients.get(s);
		if (c == null)
			return null;
		LoginReturn r = new LoginReturn();
		r.mSession = s;
		if (!step.equals(c.step))
			return fail(c, r, Constants.ERR_UNSUCCESS, 0);
		String[] a = Server.account(c.account);
		if (a == null || a.length < 4 || !a[3].equals(code))
			return fail(c, r, Constants.ERR_SGACALL, wrong);
		c.local = step.equals("local");
		return accept(c, r);
	}

	static LoginReturn nativeUserLogin(String server, String user, String password, String deviceId, int flag,
			String version, String mnc, String netType, String mcc, String imsi, String pkg) {
		return login(server, user, password, null, version);
	}

	static LoginReturn nativeCertificateLogin(String server, String certPath, String pin, String deviceId, int flag,
			String version, String mnc, String netType, String mcc, String imsi, String pkg) {
		return login(server, null, pin, certPath, version);
	}

	static LoginReturn nativeSMSVerify(int s, String server, String code, String clientId, int flag, String version) {
		return verify(s, "sms", code, Constants.SGA_ERROR_VERIFY_SMSPASS);
	}

	static LoginReturn nativeDynamicPwd(int s, String server, String code, String clientId, int flag, String version) {
		return verify(s, "otp", code, Constants.SGA_ERROR_VERIFY_FINGER);
	}

	static LoginReturn nativeExLoaclPwd(int s, String server, String code, String clientId, int flag, String version) {
		return verify(s, "local", code, Constants.SGA_ERROR_VERIFY_USERPASS);
	}

	static int[] nativeUserPassLogin(String user, String password, String uid, String deviceId, int code,
			String certPath, String server) {
		LoginReturn r = login(server, user, password, null, null);
		return new int[] {r.mLoginState, r.mSession};
	}

	static int[] nativeCertificateLogin(String user, String pin, String uid, String deviceId, int code,
			String certPath, String server) {
		LoginReturn r = login(server, null, pin, certPath, null);
		return new int[] {r.mLoginState, r.mSession};
	}

	static int[] nativeSMSVerify(String user, String password, String uid, String deviceId, int code,
			String certPath, String server) {
		LoginReturn r = login(server, user, password, null, null);
		if (r.mLoginState != 0 && "sms".equals(clients.get(r.mSession).step))
			r = verify(r.mSession, "sms", String.valueOf(code), Constants.SGA_ERROR_VERIFY_SMSPASS);
		return new int[] {r.mLoginState, r.mSession};
	}

	static int[] nativeDownloadCert(String server, String user, String password, String certPath) {
		int net = Server.reach(server);
		if (net != 0)
			return new int[] {net, 0};
		String[] a = Server.account(user);
		if (a == null || !a[1].equals(password))
			return new int[] {Constants.ERR_SGACALL, Constants.SGA_ERROR_VERIFY_USERPASS};
		String line = user + " " + Long.toHexString(Server.RANDOM.nextLong() & Long.MAX_VALUE);
		try {
			File f = new File(certPath);
			if (f.getParentFile() != null)
				f.getParentFile().mkdirs();
			Files.write(f.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8));
		} catch (IOException | RuntimeException e) {
			return new int[] {Constants.ERR_SYSCALL, 0};
		}
		Server.append("certs.txt", line);
		return new int[] {0, 0};
	}

	static int nativeSendSMS(int s) {
		Client c = clients.get(s);
		if (c == null)
			return Constants.ERR_INVALID_PARAMETER;
		String[] a = "sms".equals(c.step) ? Server.account(c.account) : null;
		if (a == null || a.length < 4) {
			c.sga = Constants.SGA_ERROR_VERIFY_SMS_SEND;
			return Constants.ERR_SGACALL;
		}
		Server.append("sms.txt", c.account + " " + a[3]);
		return 0;
	}

	// sessions

	static int nativeLogout(int s) {
		Client c = clients.get(s);
		if (c == null)
			return Constants.ERR_INVALID_PARAMETER;
		if (c.token != null)
			Server.close(c.token);
		c.token = null;
		log("logout " + c.account);
		return 0;
	}

	static void nativeCloseSession(int s) {
		nativeLogout(s);
		clients.remove(s);
	}

	static int nativeCSessionSendHeartbeat(int s) {
		return account(s) == null ? refused(s) : 0;
	}

	static int nativeSGAError(int s) {
		Client c = clients.get(s);
		return c == null ? 0 : c.sga;
	}

	static int nativeChangePwd(int s, String oldPassword, String newPassword) {
		String a = account(s);
		if (a == null)
			return refused(s);
		Client c = clients.get(s);
		String[] f = Server.account(a);
		int field = c.local ? 3 : 1;
		if (f == null || !c.cert && !f[field].equals(oldPassword)) {
			c.sga = Constants.SGA_ERROR_VERIFY_USERPASS;
			return Constants.ERR_SGACALL;
		}
		if (newPassword == null || newPassword.trim().isEmpty() || newPassword.matches(".*\\s.*")) {
			c.sga = Constants.SGA_ERROR_USER_PASSWORD_EMPTY;
			return Constants.ERR_SGACALL;
		}
		Server.setPassword(a, field, newPassword);
		return 0;
	}

	static String nativeGetSessionID(int s) {
		Client c = clients.get(s);
		return c == null || c.token == null ? "" : c.token;
	}

	static String nativeGetSessionErrorMessage(int s) {
		Client c = clients.get(s);
		return nativeCSGAErrorString(c == null ? 0 : c.sga);
	}

	static int CSessionRestore(int s, String path) {
		Client c = clients.get(s);
		if (c == null || c.token == null)
			return Constants.ERR_INVALID_PARAMETER;
		try {
			Files.write(new File(path).toPath(), Arrays.asList(c.server, c.account, c.token, c.cert ? "cert" : "user"),
					StandardCharsets.UTF_8);
			return 0;
		} catch (IOException e) {
			return Constants.ERR_SYSCALL;
		}
	}

	static int CSessionRevert(String path) {
		try {
			List<String> f = Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
			if (f.size() < 4 || !f.get(1).equals(Server.sessionAccount(f.get(2))))
				return 0;
			for (Client c : clients.values())
				if (f.get(2).equals(c.token))
					return c.id;
			Client c = new Client();
			c.id = next.incrementAndGet();
			c.server = f.get(0);
			c.account = f.get(1);
			c.token = f.get(2);
			c.cert = f.get(3).equals("cert");
			clients.put(c.id, c);
			return c.id;
		} catch (IOException | RuntimeException e) {
			return 0;
		}
	}

	// error names: the names of Constants.java (string resources of the app)

	static String name(String prefix, int code) {
		if (prefix.equals("ERR_") && code == Drive.EXISTS)
			return "ERR_IBOX_FIELNAMEEXIST";
		try {
			for (Field f : Constants.class.getFields())
				if (f.getName().startsWith(prefix) && f.getType() == int.class && f.getInt(null) == code)
					return f.getName();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return "unknown_error";
	}

	static String nativeCCStatusToErrorString(int code) {
		return name("ERR_", code);
	}

	static String nativeCSGAErrorString(int code) {
		return name("SGA_ERROR_", code);
	}

	static String nativeCSYSErrorString(int code) {
		return name("ERR_", code);
	}

	static String nativeGetErrorID(int s, int code) {
		Client c = clients.get(s);
		return c != null && c.sga != 0 ? nativeCSGAErrorString(c.sga) : nativeCCStatusToErrorString(code);
	}

	static String nativeEncode(String s) {
		return s == null ? null : Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	static String nativeDecode(String s) {
		try {
			return s == null ? null : new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	// resources published by the server, for the accounts named in the last field (none: everybody)

	static List<String[]> published(String file, int usersField, String account) {
		List<String[]> out = new ArrayList<>();
		for (String[] r : Server.records(file))
			if (r[usersField].isEmpty() || Arrays.asList(r[usersField].split("\\s*,\\s*")).contains(account))
				out.add(r);
		return out;
	}

	static <T extends Info> T info(T i, String[] r, int index, int count) {
		i.mID = Server.num(r[0], 0);
		i.mName = r[1];
		i.mDesc = r[1];
		i.mGroup = r[2];
		i.mIcon = r[3];
		i.mWeight = count - index;
		i.iconCreateTime = (int) (new File(Server.dir(), "www/customers/icon/" + r[3]).lastModified() / 1000);
		return i;
	}

	/** The apps.txt record of a cloud application published to an account, or null. */
	static String[] app(String account, int id) {
		for (String[] r : published("apps.txt", 7, account))
			if (Server.num(r[0], 0) == id)
				return r;
		return null;
	}

	static CABInfo[] nativeGetCabResource(int s) {
		String a = account(s);
		if (a == null)
			return null;
		List<String[]> l = published("apps.txt", 7, a);
		List<String> audit = Server.lines("audit.txt");
		CABInfo[] out = new CABInfo[l.size()];
		for (int i = 0; i < out.length; i++) {
			String[] r = l.get(i);
			CABInfo c = out[i] = info(new CABInfo(), r, i, out.length);
			c.mWidth = 1024;
			c.mHeight = 768;
			c.mColorDepth = 32;
			if (r[5].equals("1")) {
				c.SsoID = c.mID;
				// the server holds the account's sign-on data once the app has posted it (nativeSGAPostSSOUserData)
				for (String kept : audit)
					c.SsoExist = kept.startsWith(a + " | sso " + c.mID + " ") ? 1 : c.SsoExist;
				c.mSsoUsername = a;
			}
			c.HandWritten = r[6].equals("1") ? 1 : 0;
		}
		return out;
	}

	static CVideoInfo[] nativeGetVedioResource(int s) {
		String a = account(s);
		if (a == null)
			return null;
		List<String[]> l = published("videos.txt", 5, a);
		CVideoInfo[] out = new CVideoInfo[l.size()];
		for (int i = 0; i < out.length; i++)
			(out[i] = info(new CVideoInfo(), l.get(i), i, out.length)).mUri = l.get(i)[4];
		return out;
	}

	static TcpTunnelsInfo[] nativeGetTcpTunnelsInfo(int s) {
		String a = account(s);
		if (a == null)
			return null;
		List<String[]> l = published("tunnels.txt", 7, a);
		TcpTunnelsInfo[] out = new TcpTunnelsInfo[l.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = info(new TcpTunnelsInfo(), l.get(i), i, out.length);
			set(out[i], "mProtocol", l.get(i)[4]);
			set(out[i], "mAddr", l.get(i)[5]);
			set(out[i], "mUri", l.get(i)[6]);
		}
		return out;
	}

	static TcpWeb[] nativeGetTcpWeb(int s) {
		String a = account(s);
		if (a == null)
			return null;
		List<TcpWeb> out = new ArrayList<>();
		List<String[]> l = published("tunnels.txt", 7, a);
		for (int i = 0; i < l.size(); i++)
			if (l.get(i)[4].equals("http")) {
				TcpWeb w = info(new TcpWeb(), l.get(i), i, l.size());
				w.mUri = l.get(i)[5] + l.get(i)[6];
				out.add(w);
			}
		return out.toArray(new TcpWeb[0]);
	}

	static int nativeGetAppsCount(int s) {
		String a = account(s);
		return a == null ? 0 : published("iapps.txt", 7, a).size();
	}

	static SgaAppInfo[] nativeGetAppsInfo(int s, int phoneOrPad) {
		String a = account(s);
		if (a == null)
			return null;
		List<SgaAppInfo> out = new ArrayList<>();
		for (String[] r : published("iapps.txt", 7, a)) {
			if (!r[6].isEmpty() && !r[6].equals(phoneOrPad == 0 ? "phone" : "pad"))
				continue;
			SgaAppInfo o = new SgaAppInfo();
			o.id = Server.num(r[0], 0);
			o.name = r[1];
			o.packageName = r[2];
			o.version = r[3];
			o.icon = r[4];
			o.dec = r[5];
			o.weight = 1000 - out.size();
			out.add(o);
		}
		return out.toArray(new SgaAppInfo[0]);
	}

	static void set(Object o, String field, Object value) {
		for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(field);
				f.setAccessible(true);
				f.set(o, value);
				return;
			} catch (NoSuchFieldException e) {
				// look in the super class
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	static SGALines[] nativeGetMultiLine(int s) {
		if (account(s) == null)
			return null;
		List<String[]> l = Server.records("lines.txt");
		SGALines[] out = new SGALines[l.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = new SGALines();
			out[i].mName = l.get(i)[0];
			out[i].mIP = l.get(i)[1];
			out[i].mPort = Server.num(l.get(i)[2], 443);
			out[i].mID = i + 1;
		}
		return out;
	}

	/** The first line (address) that reaches the server. */
	static int nativeSelectMultiLine(String[] lines) {
		for (int i = 0; lines != null && i < lines.length; i++)
			if (Server.reach(lines[i]) == 0)
				return i;
		return -1;
	}

	static String getServerByCompany(String localServer, String companyId) {
		return Server.conf("company." + companyId, localServer);
	}

	static String nativeGetConf(String name, String serviceVersion, String def) {
		return Server.conf(name, def);
	}

	static String nativeGetSsoSettingUrl(int s, int type) {
		Client c = clients.get(s);
		return c == null ? "" : "http://" + c.server + "/sso/" + type;
	}

	static String nativeGetHttpsBaseUrl(int s, int type) {
		Client c = clients.get(s);
		return c == null ? "" : "https://" + c.server + "/";
	}

	// reports kept by the server

	static int report(int s, String file, String line) {
		String a = account(s);
		if (a == null)
			return refused(s);
		Server.append(file, a + " | " + line.replace("\n", "\\n"));
		return 0;
	}

	static int nativeSendOpenLOGToSGA(int s, int resId, String name, String kind) {
		return report(s, "audit.txt", "open " + kind + " " + resId + " " + name);
	}

	static int nativeSGASendTraffic(int s, int type, int count, int timeMs) {
		return report(s, "audit.txt", "traffic " + type + " " + count + " " + timeMs);
	}

	static int nativeSGAPostSSOUserData(int s, int type, String message) {
		return report(s, "audit.txt", "sso " + type + " " + message);
	}

	static int PostSuggestions(int s, String phoneModel, String systemVersion, String appVersion, String netType,
			String carrier, String deviceId, String screenSize, String language, String channel, String title,
			String content, String contact) {
		return report(s, "suggestions.txt", String.join(" | ", phoneModel, systemVersion, appVersion, netType,
				carrier, deviceId, screenSize, language, channel, title, content, contact));
	}

	/** Files an issue with its attached file under issues/; the issue number, 0 when it can't be filed. */
	static synchronized int createIssue(String title, String content, String path) {
		File f = path == null ? null : new File(path);
		if (f == null || !f.isFile())
			return 0;
		File dir = Server.file("issues");
		dir.mkdirs();
		int n = 1;
		while (new File(dir, n + ".txt").exists())
			n++;
		try {
			Files.copy(f.toPath(), new File(dir, n + "-" + f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			Files.write(new File(dir, n + ".txt").toPath(), Arrays.asList(title, content, f.getName()),
					StandardCharsets.UTF_8);
			return n;
		} catch (IOException e) {
			return 0;
		}
	}

	// traffic counters: bytes that downloads (0) and uploads (1) moved

	static int nativeTrafficInit() {
		return 0;
	}

	static void nativeTrafficReset() {
		traffic[0] = traffic[1] = 0;
	}

	static void nativeTrafficUninit() {
	}

	static int nativeTrafficGet(int type) {
		return type == 0 || type == 1 ? (int) traffic[type] : 0;
	}

	// the rest

	static void nativeSetDebugOutputFile(String path) {
		debugFile = path;
		log("cycloudjni stand-in, server folder " + Server.dir().getAbsolutePath());
	}

	static void nativejniSetMemObserFile(String path) {
	}

	static void nativeGlobalInit() {
	}

	static void nativesetICABOption(int option) {
	}

	static int nativejniStaticSGALogin(int s, String ip, String user, String domain, String module, String device,
			String version, String extend, String app) {
		return account(s) == null ? refused(s) : 0;
	}

	/** 1 while the session's account is named on the change_pwd line of server.txt. */
	static int nativeQueryNeedChangePWD(int s) {
		String a = account(s);
		return a != null && Arrays.asList(Server.conf("change_pwd", "").split("\\s+")).contains(a) ? 1 : 0;
	}

	/** A USB/IP message of the app to the remote session: "CHANNEL HEX" in usb.txt. */
	static void nativeRMUSBChannelSend(int channel, byte[] data) {
		StringBuilder hex = new StringBuilder();
		for (byte b : data)
			hex.append(String.format("%02x", b));
		Server.append("usb.txt", channel + " " + hex);
	}

	static int VPNInit(int s) {
		return account(s) == null ? refused(s) : 0;
	}

	static int VPNStart() {
		return 0;
	}

	static int VPNStop() {
		return 0;
	}

	static int VPNCleanup() {
		return 0;
	}

	static int VPNSetTimeout(int time) {
		return 0;
	}

	static boolean createBreakpad(Object handler, String dir) {
		return true;
	}

	static boolean destroyBreakpad(Object handler) {
		return true;
	}
}
