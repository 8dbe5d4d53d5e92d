/*
 * Carries the results of the native login calls: a session handle, states, upgrade info and server
 * URLs, plus constants for result and mode codes. CreateUpgradeUrl builds mUpgradeUrl from three
 * of its string fields.
 */
package jni.talririo.com;

public final class LoginReturn {
	public static final int RESULT_LOGIN_SUCCESS = 0;
	public static final int RESULT_LOGIN_EX_LOCALPASS = -410;
	public static final int RESULT_LOGIN_DYNAMIC_AUTHOR = -409;
	public static final int RESULT_LOGIN_SMS = -607;
	public static final int IBOX_DISABLED = 0;
	public static final int IBOX_ENABLED = 1;
	public static final int UPGRADE_NONE = 0;
	/**
	 * The chained values give NONE 0, WEB 1, SGA 2 and EIGHT 3.
	 */
	public static final int UPGRADE_WEB = UPGRADE_NONE + 1;
	public static final int UPGRADE_SGA = UPGRADE_WEB + 1;
	public static final int UPGRADE_EIGHT = UPGRADE_SGA + 1;
	public static final int UPGRADE_UNFORCE = 0;
	public static final int UPGRADE_FORCE = UPGRADE_UNFORCE + 1;
	/**
	 * Static and mutable, so one value is shared by every instance and any code can change it.
	 */
	public static int EnableLossyCompress = 0;

	public String apad_pkg;
	public String server_url;
	public String package_url;

	public int isShareAll = 0;
	public int mSession = 0;
	public int mUpdateInfoRet;
	public int mLoginState = 0;
	public int mIboxState = 0;
	public int mUpgrade = 0;
	public int mForceUpgrade = 0;
	public int mSingleResourceAuto = 0;
	public String mSGAID;
	public String mHttpServer;
	public String mPackMessage;
	public String mPackageUrl;
	public String mPackVersion;
	public String mEightUpdateUrl;
	public String mUpgradeUrl;
	public String mUpgradeTips;

	public void CreateUpgradeUrl() {
		// Concatenates only when all three are non-null: "s", "p" and "a" give "spa". Otherwise
		// mUpgradeUrl keeps its old value.
		if (server_url != null && apad_pkg != null && package_url != null) {
			mUpgradeUrl = server_url + package_url + apad_pkg;
		}
	}
}
