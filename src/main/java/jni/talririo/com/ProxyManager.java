/*
 * Keeps lazily created shared SessionManager and ConnManager instances. The getters create them
 * under the class lock, and init clears both so the next getter call builds new ones.
 */
package jni.talririo.com;

public class ProxyManager {

	private static SessionManager mSessionManager = null;
	private static ConnManager mConnManager = null;

	public static synchronized SessionManager getSessionManager() {
		if (mSessionManager == null) {
			mSessionManager = new SessionManager();
		}
		return mSessionManager;
	}

	public static synchronized ConnManager getConnManager() {
		if (mConnManager == null) {
			mConnManager = new ConnManager();
		}
		return mConnManager;
	}

	/**
	 * Not synchronized, unlike the getters.
	 */
	public static void init() {
		mSessionManager = null;
		mConnManager = null;
	}
}
