/* Stand-in for the vendor's native core cycloudjni and its cloud server: the server's data folder (see README). */
package cycloudjni;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import jni.talririo.com.Constants;

final class Server {
	static final Random RANDOM = new Random();

	static File dir() {
		return new File(System.getProperty("cycloud.server.dir", "stubs/cycloudjni/sample"));
	}

	static File file(String name) {
		return new File(dir(), name);
	}

	/** The lines of a file of the folder, less blank lines and # comments. */
	static synchronized List<String> lines(String name) {
		List<String> out = new ArrayList<>();
		try {
			for (String l : Files.readAllLines(file(name).toPath(), StandardCharsets.UTF_8))
				if (!l.trim().isEmpty() && !l.trim().startsWith("#"))
					out.add(l.trim());
		} catch (IOException e) {
			// a missing file is an empty list
		}
		return out;
	}

	/** The lines of a file split at '|', each field trimmed, padded to 10 fields. */
	static List<String[]> records(String name) {
		List<String[]> out = new ArrayList<>();
		for (String l : lines(name)) {
			String[] f = Arrays.copyOf(l.split("\\|", -1), 10);
			for (int i = 0; i < f.length; i++)
				f[i] = f[i] == null ? "" : f[i].trim();
			out.add(f);
		}
		return out;
	}

	static synchronized void append(String name, String line) {
		try {
			File f = file(name);
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
					StandardOpenOption.APPEND);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static synchronized void rewrite(String name, List<String> lines) {
		try {
			Files.write(file(name).toPath(), lines, StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** A setting of server.txt ("key value" lines). */
	static String conf(String key, String def) {
		for (String l : lines("server.txt")) {
			String[] kv = l.split("\\s+", 2);
			if (kv[0].equals(key))
				return kv.length > 1 ? kv[1] : "";
		}
		return def;
	}

	static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** 0 when "host[:port]" names this machine and the server runs, else a network error code. */
	static int reach(String server) {
		if (server == null || server.trim().isEmpty())
			return Constants.ERR_INVALID_PARAMETER;
		String host = server.trim().replaceFirst("^[a-zA-Z]+://", "").replaceFirst("/.*$", "");
		if (host.startsWith("[")) {
			host = host.substring(1, Math.max(1, host.indexOf(']')));
		} else if (host.indexOf(':') == host.lastIndexOf(':') && host.indexOf(':') >= 0) {
			if (num(host.substring(host.indexOf(':') + 1), -1) < 0)
				return Constants.ERR_INVALID_PARAMETER;
			host = host.substring(0, host.indexOf(':'));
		}
		boolean local = host.equalsIgnoreCase("localhost");
		if (!local && (host.matches("[0-9.]+") || host.contains(":"))) {
			try {
				InetAddress a = InetAddress.getByName(host);
				local = a.isLoopbackAddress() || NetworkInterface.getByInetAddress(a) != null;
			} catch (IOException e) {
				return Constants.ERR_NETWORK_CONNECT;
			}
			if (!local)
				return Constants.ERR_NETWORK_CONNECT;
		}
		if (!local)
			return Constants.ERR_NETWORK_DNS;
		return dir().isDirectory() ? 0 : Constants.ERR_NETWORK_CONNECT;
	}

	/** The accounts.txt line of an account split at blanks (name password [sms|otp|local code]), or null. */
	static String[] account(String name) {
		for (String l : lines("accounts.txt")) {
			String[] f = l.split("\\s+");
			if (f[0].equals(name) && f.length > 1)
				return f;
		}
		return null;
	}

	/** Puts the password into a field of the account's line: 1 the password, 3 the code of the extra step. */
	static synchronized void setPassword(String name, int field, String password) {
		List<String> out = new ArrayList<>();
		for (String l : lines("accounts.txt")) {
			String[] f = l.split("\\s+");
			if (f[0].equals(name) && f.length > 1) {
				f[field] = password;
				l = String.join(" ", f);
			}
			out.add(l);
		}
		rewrite("accounts.txt", out);
		List<String> conf = new ArrayList<>();
		for (String l : lines("server.txt"))
			conf.add(l.startsWith("change_pwd ") ? (l + " ").replace(" " + name + " ", " ").trim() : l);
		rewrite("server.txt", conf);
	}

	/** Opens a server session for an account: a "token account active" line of sessions.txt. */
	static String open(String account) {
		String token = "S" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
		append("sessions.txt", token + " " + account + " active");
		return token;
	}

	/** The account of a session the server keeps, or null once the line is gone or no longer says active. */
	static String sessionAccount(String token) {
		for (String l : lines("sessions.txt")) {
			String[] f = l.split("\\s+");
			if (f[0].equals(token) && f.length > 2 && f[2].equals("active"))
				return f[1];
		}
		return null;
	}

	static synchronized void close(String token) {
		List<String> out = new ArrayList<>();
		for (String l : lines("sessions.txt"))
			if (!l.split("\\s+")[0].equals(token))
				out.add(l);
		rewrite("sessions.txt", out);
	}

	/** The account a certificate file was issued to (its "account serial" line is in certs.txt), or null. */
	static String certAccount(String path) {
		try {
			String line = Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8).get(0).trim();
			return lines("certs.txt").contains(line) ? line.split("\\s+")[0] : null;
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}
}
