/* Stand-in for the vendor's native core cycloudjni and its cloud server: the iBox cloud drive, a folder per
 * account under ibox/ in the server's data folder. Items shared by "account|path|group" lines of shares.txt
 * show under the virtual folders 所有共享 (all shares) and 我的共享 (my shares) and under the share root; a listing of
 * shared items names each by its full path, /我的共享/NAME for the account's own and /所有共享/NAME for others'. */
package cycloudjni;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import jni.talririo.com.Constants;
import jni.talririo.com.IboxInfo;
import jni.talririo.com.Progress;

final class Drive {
	static final String ALL = "所有共享";
	static final String MINE = "我的共享";
	static final int EXISTS = Constants.IBOX_ERROR_CATA + 1;
	static volatile int last;

	static File root(String account) {
		File f = new File(Server.file("ibox"), account);
		f.mkdirs();
		return f;
	}

	static int status(int code) {
		last = code;
		return code;
	}

	/** The account of a session, or null with the refusal as last status. */
	static String user(int s) {
		String a = Core.account(s);
		if (a == null)
			status(Core.refused(s));
		return a;
	}

	static int forbidden(int s) {
		Core.client(s).sga = Constants.SGA_ERROR_FORBIDDEN;
		return status(Constants.ERR_SGACALL);
	}

	static boolean own(String account, File f) {
		return f.getAbsolutePath().startsWith(root(account).getAbsolutePath() + File.separator);
	}

	/** The names of a drive path, or null when it has "." or "..". */
	static List<String> names(String path) {
		List<String> out = new ArrayList<>();
		for (String n : (path == null ? "" : path).split("/")) {
			if (n.equals(".") || n.equals(".."))
				return null;
			if (!n.isEmpty())
				out.add(n);
		}
		return out;
	}

	/** {kind: 0 own files, 1 all shares, 2 my shares; index of the first name below the share folder}. */
	static int[] shared(List<String> p) {
		int kind = 0, i = 0;
		if (i < p.size() && p.get(i).equals(Server.conf("share_root", "Shared"))) {
			kind = 1;
			i++;
		}
		if (i < p.size() && (p.get(i).equals(ALL) || p.get(i).equals(MINE))) {
			kind = p.get(i).equals(ALL) ? 1 : 2;
			i++;
		}
		return new int[] {kind, i};
	}

	/** The shared items {owner, path} of a kind (1 all, 2 the account's). */
	static List<String[]> shares(int kind, String account) {
		List<String[]> out = new ArrayList<>();
		for (String[] r : Server.records("shares.txt"))
			if ((kind == 1 || r[0].equals(account)) && new File(root(r[0]), r[1]).exists())
				out.add(r);
		return out;
	}

	/** The file a drive path names (existing or not), or null for the share folders themselves and bad paths. */
	static File file(String account, String path) {
		List<String> p = names(path);
		if (p == null)
			return null;
		int[] v = shared(p);
		int i = v[1];
		File f = v[0] == 0 ? root(account) : null;
		if (v[0] != 0 && i < p.size()) {
			for (String[] r : shares(v[0], account)) {
				File x = new File(root(r[0]), r[1]);
				if (x.getName().equals(p.get(i))) {
					f = x;
					break;
				}
			}
			i++;
		}
		for (; f != null && i < p.size(); i++)
			f = new File(f, p.get(i));
		return f;
	}

	static IboxInfo info(File f, String name) {
		IboxInfo i = new IboxInfo();
		i.name = name;
		i.isDir = f == null || f.isDirectory();
		i.size = f == null || i.isDir ? 0 : (int) Math.min(f.length(), Integer.MAX_VALUE);
		i.hash = f == null ? 0 : (int) (f.lastModified() / 1000);
		return i;
	}

	static File[] sorted(File dir) {
		File[] l = dir.listFiles();
		l = l == null ? new File[0] : l;
		Arrays.sort(l, Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(File::getName));
		return l;
	}

	static IboxInfo[] nativeOpenIbox(int s, String path) {
		String a = user(s);
		List<String> p = names(path);
		if (a == null || p == null) {
			if (a != null)
				status(Constants.ERR_INVALID_PARAMETER);
			return null;
		}
		int[] v = shared(p);
		List<IboxInfo> out = new ArrayList<>();
		if (v[0] != 0 && v[1] == p.size()) {
			for (String[] r : shares(v[0], a)) {
				File x = new File(root(r[0]), r[1]);
				out.add(info(x, "/" + (r[0].equals(a) ? MINE : ALL) + "/" + x.getName()));
			}
		} else {
			File d = file(a, path);
			if (d == null || !d.isDirectory()) {
				status(Constants.ERR_NOT_FOUND);
				return null;
			}
			if (p.isEmpty()) {
				out.add(info(null, ALL));
				out.add(info(null, MINE));
			}
			for (File x : sorted(d))
				out.add(info(x, x.getName()));
		}
		status(0);
		return out.toArray(new IboxInfo[0]);
	}

	static IboxInfo[] nativeSearchIbox(int s, String keywords) {
		String a = user(s);
		if (a == null)
			return null;
		List<IboxInfo> out = new ArrayList<>();
		search(root(a), "", keywords == null ? "" : keywords.toLowerCase(), out);
		status(0);
		return out.toArray(new IboxInfo[0]);
	}

	static void search(File dir, String path, String keywords, List<IboxInfo> out) {
		for (File f : sorted(dir)) {
			if (f.getName().toLowerCase().contains(keywords))
				out.add(info(f, path + "/" + f.getName()));
			if (f.isDirectory())
				search(f, path + "/" + f.getName(), keywords, out);
		}
	}

	static int nativeCreateIbox(int s, String path) {
		String a = user(s);
		if (a == null)
			return last;
		File f = file(a, path);
		if (f == null)
			return status(Constants.ERR_INVALID_PARAMETER);
		if (f.exists())
			return status(EXISTS);
		if (!own(a, f))
			return forbidden(s);
		return status(f.mkdirs() ? 0 : Constants.ERR_SYSCALL);
	}

	static int nativeDeleteIbox(int s, String path) {
		String a = user(s);
		if (a == null)
			return last;
		File f = file(a, path);
		if (f == null || !f.exists())
			return status(Constants.ERR_NOT_FOUND);
		if (!own(a, f))
			return forbidden(s);
		delete(f);
		return status(f.exists() ? Constants.ERR_SYSCALL : 0);
	}

	static void delete(File f) {
		if (f.isDirectory())
			for (File x : sorted(f))
				delete(x);
		f.delete();
	}

	static int nativeMoveIbox(int s, String from, String to) {
		return place(s, from, to, true, true);
	}

	static int nativeCopyIbox(int s, String from, String to) {
		return place(s, from, to, false, true);
	}

	/** Renames to a new name beside the item, or to a full path when the name has a '/'. */
	static int nativeRenameIbox(int s, String from, String name) {
		String to = name != null && name.contains("/") ? name
				: (from == null ? "" : from.substring(0, Math.max(0, from.lastIndexOf('/')))) + "/" + name;
		return place(s, from, to, true, false);
	}

	/** Moves or copies an item to a path, or into a folder that the path names when into is set. */
	static int place(int s, String from, String to, boolean move, boolean into) {
		String a = user(s);
		if (a == null)
			return last;
		File f = file(a, from), t = file(a, to);
		if (f == null || !f.exists())
			return status(Constants.ERR_NOT_FOUND);
		if (t == null)
			return status(Constants.ERR_INVALID_PARAMETER);
		if (into && t.isDirectory())
			t = new File(t, f.getName());
		if (move && !own(a, f) || !own(a, t))
			return forbidden(s);
		if (t.exists())
			return status(EXISTS);
		if (!t.getParentFile().isDirectory())
			return status(Constants.ERR_NOT_FOUND);
		if ((t.getPath() + File.separator).startsWith(f.getPath() + File.separator))
			return status(Constants.ERR_INVALID_PARAMETER);
		try {
			if (move)
				Files.move(f.toPath(), t.toPath());
			else
				copyTree(f, t);
		} catch (IOException e) {
			return status(Constants.ERR_SYSCALL);
		}
		return status(0);
	}

	static void copyTree(File f, File t) throws IOException {
		if (f.isDirectory()) {
			t.mkdir();
			for (File x : sorted(f))
				copyTree(x, new File(t, x.getName()));
		} else {
			Files.copy(f.toPath(), t.toPath());
		}
	}

	/** Shares an own item with a group, or takes the share back when the group is 0. */
	static int nativeShareIbox(int s, String path, int group) {
		String a = user(s);
		if (a == null)
			return last;
		File f = file(a, path);
		if (f == null || !f.exists())
			return status(Constants.ERR_NOT_FOUND);
		if (!own(a, f))
			return forbidden(s);
		String rel = f.getAbsolutePath().substring(root(a).getAbsolutePath().length()).replace(File.separatorChar, '/');
		synchronized (Server.class) {
			List<String> out = new ArrayList<>();
			for (String l : Server.lines("shares.txt")) {
				String[] r = l.split("\\|");
				if (!(r[0].trim().equals(a) && r.length > 1 && r[1].trim().equals(rel)))
					out.add(l);
			}
			if (group != 0)
				out.add(a + "|" + rel + "|" + group);
			Server.rewrite("shares.txt", out);
		}
		return status(0);
	}

	static String nativeGetFileLink(int s, String path) {
		String a = user(s);
		File f = a == null ? null : file(a, path);
		if (f == null || !f.isFile()) {
			status(a == null ? last : Constants.ERR_NOT_FOUND);
			return null;
		}
		status(0);
		Core.Client c = Core.client(s);
		return "http://" + c.server + "/ibox/stream?sid=" + c.token + "&path=" + path;
	}

	static int nativeDownloadIbox(int s, String remote, String local, Progress p) {
		String a = user(s);
		return a == null ? last : status(download(a, remote, new File(local == null ? "" : local), p));
	}

	static int nativeDownloadIboxbySession(String token, String remote, String dir, String name, Progress p) {
		String a = token == null ? null : Server.sessionAccount(token);
		if (a == null)
			return status(Constants.ERR_SGACALL);
		return status(download(a, remote, name == null || name.isEmpty() ? new File(dir) : new File(dir, name), p));
	}

	static int download(String account, String remote, File to, Progress p) {
		File f = file(account, remote);
		if (f == null || !f.isFile())
			return Constants.ERR_NOT_FOUND;
		return transfer(f, to.isDirectory() ? new File(to, f.getName()) : to, p, 0);
	}

	/** Uploads a phone file into a drive folder, or to a drive path that is not a folder. */
	static int nativeUploadIbox(int s, String channel, String local, String remote, Progress p) {
		String a = user(s);
		if (a == null)
			return last;
		File f = new File(local == null ? "" : local), t = file(a, remote);
		if (!f.isFile())
			return status(Constants.ERR_NOT_FOUND);
		if (t == null)
			return status(Constants.ERR_INVALID_PARAMETER);
		if (t.isDirectory())
			t = new File(t, f.getName());
		if (!own(a, t))
			return forbidden(s);
		return status(transfer(f, t, p, 1));
	}

	/** Copies a file in chunks, telling the Progress and stopping with ERR_ABORTED when its interrupt is set. */
	static int transfer(File from, File to, Progress p, int way) {
		File parent = to.getAbsoluteFile().getParentFile();
		if (parent != null)
			parent.mkdirs();
		long total = from.length(), done = 0;
		int delay = Server.num(Server.conf("chunk_delay", "0"), 0);
		byte[] buf = new byte[32768];
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
			progress(p, 0, total);
			for (int n;;) {
				if (p != null && p.interrupt == 1) {
					out.close();
					to.delete();
					return Constants.ERR_ABORTED;
				}
				if ((n = in.read(buf)) < 0)
					return 0;
				out.write(buf, 0, n);
				done += n;
				Core.traffic[way] += n;
				progress(p, done, total);
				if (delay > 0)
					Thread.sleep(delay);
			}
		} catch (IOException e) {
			to.delete();
			return Constants.ERR_SYSCALL;
		} catch (InterruptedException e) {
			to.delete();
			return Constants.ERR_ABORTED;
		}
	}

	static void progress(Progress p, long done, long total) {
		try {
			if (p != null)
				p.setProgress((int) done, (int) total);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	static int nativegetIboxLastError() {
		return last;
	}

	static int IBOXInitMountUserDir(int s) {
		String a = user(s);
		return a == null ? last : status(root(a).isDirectory() ? 0 : Constants.ERR_SYSCALL);
	}
}
