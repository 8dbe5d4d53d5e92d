/*
 * Declares the JNI entry points into the native client for login, session, traffic, VPN, tunnel
 * and feedback calls, most of which take an int session handle. Native methods return plain Java
 * objects such as LoginReturn and SGALines that are filled on the native side. The Java wrappers
 * at the end look up the current handle from SessionManager and pass it to a native query.
 * getTcpWebInfo and getTcpTunnelsInfo also sort the result and turn failures into null, but
 * GetVedioResource lets exceptions propagate. A missing native method surfaces as
 * UnsatisfiedLinkError.
 */
package jni.talririo.com;

import java.util.Arrays;

public class NativeFunction {

	/**
	 * Public static and not final, so any caller can reassign these two values.
	 */
	public static int TRAFFIC_TYPE_INCOMING = 0;
	public static int TRAFFIC_TYPE_OUTGOING = 1;

	private static native CVideoInfo[] nativeGetVedioResource(int session);

	/**
	 * Returns 0 without calling native code.
	 */
	private static int NBGetVedioResource() {
		return 0;
	}

	private static native TcpWeb[] nativeGetTcpWeb(int session);

	private static native TcpTunnelsInfo[] nativeGetTcpTunnelsInfo(int session);

	public static native String nativeGetSsoSettingUrl(int session, int type);

	public static native String nativeGetHttpsBaseUrl(int session, int type);

	public static native String nativeGetSessionID(int session);

	public static native void nativeGlobalInit();

	public static native void nativesetICABOption(int option);

	public static native String nativeGetSessionErrorMessage(int session);

	public static native int nativeSGASendTraffic(int session, int type,
			int count, int timeMs);

	public static native int nativeSGAPostSSOUserData(int session, int type,
			String message);

	public static native LoginReturn nativeUserLogin(String account,
			String password, String version, String enc, int ver,
			String option, String popdomain, String popmodle, String mobile,
			String others, String ClientVersion);

	public static native LoginReturn nativeSMSVerify(int session,
			String smsSer, String smsMs, String others, int ver, String enc);

	public static native LoginReturn nativeCertificateLogin(String account,
			String pwd, String key, String crt, int cert_size, String version,
			String option, String popdomain, String popmodle, String mobile,
			String alias);

	public static native LoginReturn nativeDynamicPwd(int session,
			String dynamic, String ver, String popdomain, int type, String enc);

	public static native LoginReturn nativeExLoaclPwd(int session,
			String popWebPwd, String ver, String popdomain, int type,
			String enc);

	public static native void nativeICABChannelRequestSessionLogoff(int session);

	public static native void nativeTrafficReset();

	public static native void nativeTrafficUninit();

	public static native int nativeTrafficGet(int type);

	public static native int nativeTrafficInit();

	public static native int nativechannelSendHeartbeat(int session);

	public static native int nativeICABSendKeepTime(int session, int iTime);

	public static native int IBOXInitMountUserDir(int lRDSSession);

	public static native void nativeICABChannelMappedIBoxPath(
			int lRDSSession);

	public static native String getServerByCompany(String localServer,
			String companyId);

	public static native int nativeSendOpenLOGToSGA(int session,
			int serviceType, String action, String logLevel);

	public static native int nativeSelectMultiLine(String[] lineName);

	public static native SGALines[] nativeGetMultiLine(int session);

	public static native int nativejniStaticSGALogin(int session,
			String ipaddr, String session_userid, String domainid,
			String moduleid, String devid, String clientVer, String extend,
			String app);

	public static native int createIssue(String title, String content,
			String lscms);

	public static native int PostSuggestions(int session, String title,
			String content, String lscms, String others, String others2,
			String others3, String others4, String devid, String appid,
			String modelid, String systemversion, String extra);

	public static native int CSessionRestore(int session, String AppKey);

	public static native int CSessionRevert(String AutoLogin);

	public static native int VPNInit(int session);

	public static native int VPNStart();

	public static native int VPNStop();

	public static native int VPNCleanup();

	public static native int VPNSetTimeout(int time);

	public static native int nativeQueryNeedChangePWD(int session);

	/**
	 * Private, so only code inside this class can set the instance callback field.
	 */
	private void SetCallBack(ISGABack back) {
		this.callback = back;
	}

	ISGABack callback;

	/**
	 * Returns null when there is no valid session, when the native call fails or returns null, or
	 * when the native method is not linked.
	 */
	public static TcpWeb[] getTcpWebInfo() {
		TcpWeb[] infos = null;
		try {
			// getSession throws InvalidParameterException when no session is set; the Exception
			// catch below turns that into a null result.
			infos = nativeGetTcpWeb(SessionManager.getSession());
			if (infos != null) {
				// Sorts in place with Info's comparator before returning; a null array skips the
				// sort.
				Arrays.sort(infos, Info.INFO_SORT_BY_WEIGHT_VALUE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			e.fillInStackTrace();
		}
		return infos;
	}

	/**
	 * Follows the same steps as getTcpWebInfo: current session, native query, in-place sort, and
	 * null on any caught failure.
	 */
	public static TcpTunnelsInfo[] getTcpTunnelsInfo() {
		TcpTunnelsInfo[] infos = null;
		try {
			infos = nativeGetTcpTunnelsInfo(SessionManager.getSession());
			if (infos != null) {
				Arrays.sort(infos, Info.INFO_SORT_BY_WEIGHT_VALUE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			e.fillInStackTrace();
		}
		return infos;
	}

	/**
	 * Unlike the two wrappers above, this catches nothing, so an invalid session or link error
	 * reaches the caller.
	 */
	public static CVideoInfo[] GetVedioResource() {
		return nativeGetVedioResource(SessionManager.getSession());
	}

}
