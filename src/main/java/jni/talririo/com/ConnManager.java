/*
 * Maps connection handles to remote-view references and routes native channel messages to the
 * matching view. RDPChannelCallback looks up the view for a handle, wraps the packet in a
 * big-endian CyBuffer and calls the view method that matches the message ID. The static map is
 * shared by every instance and guarded by ConnLock. setContext and getContext reach it through the
 * instance returned by ProxyManager.
 */
package jni.talririo.com;

import android.util.Log;

import java.util.HashMap;

import unnamed.RemoteViewRef;

public class ConnManager {
	private static final String TAG = "ConnManager";

	private static HashMap mConn = new HashMap();
	public static Object ConnLock = new Object();
	public static final int IBOX_RESID = -100;

	/** CLI_SVR_MSG_BASE */
	public static final int CLI_SVR_MSG_BASE = 0;
	public static final int NTF_LOGONOK_REQ = CLI_SVR_MSG_BASE + 2;
	public static final int NTF_RELOGONOK_REQ = CLI_SVR_MSG_BASE + 3;

	public static final int NTF_SHOWKEYBD_REQ = CLI_SVR_MSG_BASE + 32;
	public static final int NTF_HIDEKEYBD_REQ = CLI_SVR_MSG_BASE + 33;

	public static final int NTF_NOWND_REQ = CLI_SVR_MSG_BASE + 165; // 0x00A5
	public static final int NTF_PROCESSCLOSED_REQ = CLI_SVR_MSG_BASE + 194;
	public static final int NTF_RESCLOSED_REQ = CLI_SVR_MSG_BASE + 197;

	public static final int REQ_SSO_REQ = 64;

	/**
	 * A reply uses its request code with this bit set, so request 160 (0x00A0) is answered by
	 * REQ_GETWNDLIST_RPY 0x80A0.
	 */
	public static final int SET_HIGHEST_BIT = 0x8000;

	public static final int REQ_GETWNDLIST_REQ = 160; // 0x00A0
	public static final int REQ_GETWNDLIST_RPY = SET_HIGHEST_BIT + 160; // 0x80A0

	public static final int REQ_CLOSEFGWND_REQ = 166; // 0x00A6
	public static final int REQ_CLOSEFGWND_RPY = SET_HIGHEST_BIT + 166;

	public static final int REQ_OPENPROCESS_REQ = 192; // 0x00C0
	public static final int REQ_OPENPROCESS_RPY = SET_HIGHEST_BIT + 192;

	public static final int REQ_SWITCH2PROCESS_REQ = 193; // 0x00C1
	public static final int REQ_SWITCH2PROCESS_RPY = SET_HIGHEST_BIT + 193;

	public static final int REQ_OPENRES_REQ = 196; // 0x00C4
	public static final int REQ_OPENRES_RPY = SET_HIGHEST_BIT + 196;


	public static void RDPChannelCallback(int handle, int msgID, int code,
			byte[] packet, int len) {
		CyRemoteView remoteView = getContext(handle);
		Log.i("IAMHERE", "RDPChannelCallback:" + msgID);
		// Messages for a handle with no registered view are dropped.
		if (remoteView == null)
			return;
		CyBuffer buffer = new CyBuffer(packet);
		switch (msgID) {
		case NTF_LOGONOK_REQ:
		case NTF_RELOGONOK_REQ: {
			Log.i("IAMHERE", "Command:" + msgID);
			remoteView.jniConnected(true);
			remoteView.keepTime();
		}
			break;
		case NTF_SHOWKEYBD_REQ: {
			if (len >= 4) {
				// Reads the payload as big-endian unsigned 16-bit values, so bytes 00 10 00 20
				// give 16 and 32 for the two keyboard arguments.
				int[] val = buffer.getIntArray();
				remoteView.jniShowKeyboard(val[0], val[1]);
			}
		}
			break;
		case NTF_HIDEKEYBD_REQ:
			remoteView.jniCloseKeyboard();
			break;
		case NTF_NOWND_REQ: {
			Log.i("IAMHERE", "NTF_NOWND_REQ");
			remoteView.onNoWindow();
		}
			break;

		case REQ_GETWNDLIST_RPY: { // 获取APP列表响应
			Log.i("IAMHERE", "REQ_GETWNDLIST_RPY");
			// Arguments are evaluated left to right. getBuff returns the whole backing array
			// without moving the read position, and then getByte reads the first byte.
			remoteView.onAppListReceived(buffer.getBuff(), buffer.getByte(),
					code);
		}
			break;

		case REQ_CLOSEFGWND_RPY: {
			Log.i("IAMHERE", "REQ_CLOSEFGWND_RPY");
			// Only the first 16-bit value is passed on, as the close status.
			int[] status = buffer.getIntArray();
			remoteView.notifyDone(status[0]);
		}
			break;
		case REQ_OPENPROCESS_RPY: {
			Log.i("IAMHERE", "REQ_OPENPROCESS_RPY");
			if (len >= 4) {
				remoteView.jniOpenProcess(code, buffer.getInt());
			}
		}
			break;

		case REQ_SWITCH2PROCESS_RPY: {
			Log.i("IAMHERE", "REQ_SWITCH2PROCESS_RPY");
			remoteView.onSwitchProcessBack(buffer.getByte());
		}
			break;

		case NTF_PROCESSCLOSED_REQ: {
			if (len >= 4) {
				remoteView.jniCloseProcess(code, buffer.getInt());
			}
		}
			break;

		case REQ_OPENRES_RPY: {
			Log.i("IAMHERE", "REQ_OPENRES_RPY");
			// Each read advances the position, so the first four bytes become the first argument
			// and the fifth byte becomes the second.
			remoteView.onConnectResult(buffer.getInt(), buffer.getByte());
			remoteView.showDelayed();
		}
			break;

		case NTF_RESCLOSED_REQ: {
			Log.i("IAMHERE", "NTF_RESCLOSED_REQ");
			remoteView.removePending(buffer.getInt());
		}
			break;
		}
	}

	public static CyRemoteView getContext(int connID) {
		ConnManager con = ProxyManager.getConnManager();
		RemoteViewRef ref = con.getConn(connID);
		return ref != null && ref.remoteView != null ? ref.remoteView : null;
	}

	public static void setContext(int handle, CyRemoteView view) {
		ConnManager con = ProxyManager.getConnManager();
		con.addConn(new RemoteViewRef(view), handle);
	}

	/**
	 * An existing entry is updated in place by swapping its remoteView, so any holder of the old
	 * RemoteViewRef sees the new view, and the passed ref is not stored. The method returns true
	 * in both cases.
	 */
	public boolean addConn(RemoteViewRef conn, int id) {
		synchronized (ConnLock) {
			RemoteViewRef ref = (RemoteViewRef) mConn.get(id);
			if (ref != null) {
				Log.i("IAMHERE", "updating exist instance");
				ref.remoteView = null;
				ref.remoteView = conn.remoteView;
			} else
				mConn.put(id, conn);
		}
		return true;

	}

	public void clearConn() {
		synchronized (ConnLock) {
			mConn.clear();
		}
	}

	public void deleteConn(int id) {
		synchronized (ConnLock) {
			mConn.remove(id);
		}
	}

	public RemoteViewRef getConn(int id) {
		RemoteViewRef val = null;
		synchronized (ConnLock) {
			val = (RemoteViewRef) mConn.get(id);
		}
		return val;
	}
}
