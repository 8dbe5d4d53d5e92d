/*
 * Holds one process-wide session handle in a static field, with 0 meaning no session. getSession
 * throws InvalidParameterException instead of returning 0, and setSession rejects 0.
 */
package jni.talririo.com;

import java.security.InvalidParameterException;

public class SessionManager {
	public static final int INVALID_SESSION = 0;

	private static int mSession = INVALID_SESSION;

	public static synchronized int getSession() {
		if (mSession == INVALID_SESSION) {
			System.out.println("ivalid session");
			throw onInvalidSession();
		}
		return mSession;
	}

	public static synchronized void setSession(int session) {
		if (session == INVALID_SESSION) {
			throw onInvalidSession();
		}
		mSession = session;
	}

	/**
	 * clearSession and init both reset to INVALID_SESSION, but only clearSession takes the class
	 * lock.
	 */
	public static synchronized void clearSession() {
		mSession = INVALID_SESSION;
	}

	public static void init() {
		mSession = INVALID_SESSION;
	}

	private static InvalidParameterException onInvalidSession() {
		return new InvalidParameterException("session is invalid");
	}
}
