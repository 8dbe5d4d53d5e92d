/*
 * Wraps the native cycloudjni library for the rest of the app. It extracts and loads the library,
 * then exposes session-bound calls for ibox file operations, app lists, certificates, heartbeats,
 * USB channel data and error text. Most wrappers read the current handle from SessionManager and
 * call the matching native method. They turn UnsatisfiedLinkError or other exceptions into
 * CyRemoteView.ERROR_CODE, null, an empty string or a supplied default. loadLibrary has to succeed
 * before the native methods link; until then, the guarded wrappers return those fallbacks. Error
 * text is a two-step lookup: native code maps a code to a string resource name, and
 * getStringResource resolves that name in the app's resources.
 */
package jni.talririo.com;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.talririo.icab.talririo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.DebugLog;
import unnamed.SessionInfo;

/**
 * JNI接口层
 */
public class cylanlib {
	public static final int ERROR_SOURCE_NONE = 0;
	public static final int ERROR_SOURCE_CSGA = 1;
	public static final int ERROR_SOURCE_CSYS = 2;

	public static final int ERROR_MODE_SESSION = 1;
	public static final int ERROR_MODE_LOCAL = 2;

	public static Object syncLock = new Object();

	/**
	 * Reads and clears the stored session before the native logout. If getSession or clearSession
	 * throws, logout is skipped entirely and ERROR_CODE is returned.
	 */
	public static int logoutCurrentSession() {
		int ret;
		try {
			int session = SessionManager.getSession();
			SessionManager.clearSession();
			ret = cylanlib.logout(session);
		} catch (Exception e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		}

		return ret;
	}

	/**
	 * Only a missing native link is caught here; anything else thrown by nativeLogout reaches the
	 * caller.
	 */
	public static int logout(int session){
		int ret;
		try {
			ret = nativeLogout(session);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		}
		return ret;
	}
	
	public static int shareIbox(String path, int contacts_and_groups_id) {
		int ret;
		try {
			// The handle is read from SessionManager on every call, so the share runs under
			// whichever session is current at that moment.
			ret = nativeShareIbox(SessionManager.getSession(), path,
					contacts_and_groups_id);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		} catch (Exception e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		}

		return ret;
	}

	public static int moveIbox(String fromFile, String toDir) {
		int ret;
		try {
			ret = nativeMoveIbox(SessionManager.getSession(), fromFile, toDir);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		} catch (Exception e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		}

		return ret;
	}

	/**
	 * Unlike its siblings, this takes the session as a string and catches nothing, so an unlinked
	 * library raises UnsatisfiedLinkError to the caller. Arguments pass by position, so toFile
	 * fills the native toDir slot and name fills the native toFile slot.
	 */
	public static int downloadIboxBySession(String session, String fromFile, String toFile, String name,
			Progress progress) {
		int ret;
		ret = nativeDownloadIboxbySession(session, fromFile, toFile, name, progress);
		return ret;
	}

	public static int uploadIbox(String channelId, String fromDir, String toFile,
			Progress progress) {
		int ret;
		try {
			ret = nativeUploadIbox(SessionManager.getSession(), channelId, fromDir, toFile,
					progress);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		} catch (Exception e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		}
		return ret;
	}

	public static int downloadIbox(String fromFile, String toFile,
			Progress progress) {
		int ret;
		try {
			ret = nativeDownloadIbox(SessionManager.getSession(), fromFile, toFile,
					progress);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		} catch (Exception e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		}
		return ret;
	}

	/**
	 * Uses "unknown error" as the fallback text.
	 */
	public static String getErrorText(int Mode, int Error) {
		return getErrorId(Mode, Error, "unknown error");
	}

	public static String getErrorId(int Mode, int Error,
			String defaultReturnValue) {
		// The default survives only an UnsatisfiedLinkError; a null returned by native code
		// replaces it.
		String pRet = defaultReturnValue;
		try {
			pRet = nativeGetErrorID(Mode, Error);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return pRet;
	}

	public static String ccStatusToErrorString(int a,
			String defaultReturnValue) {
		// Same fallback rule as getErrorId: defaultReturnValue is kept only when the native method
		// is unlinked.
		String pRet = defaultReturnValue;
		try {
			pRet = nativeCCStatusToErrorString(a);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return pRet;
	}

	/**
	 * Guards loadLibrary so that extraction and System.load happen once per process after they
	 * succeed; nothing in this class resets it.
	 */
	static boolean libraryLoaded = false;

	/**
	 * 解压并加载本地库
	 * 
	 * @param ctx
	 * @return
	 */
	public static boolean loadLibrary(Context ctx) {
		if (!libraryLoaded) {
			// A failed extraction returns false with the flag still clear, so the next call tries
			// again.
			if (!extractLibrary(ctx))
				return false;
			// Loads by absolute path from the app files directory, where extractLibrary put the
			// copy. An UnsatisfiedLinkError here propagates and leaves libraryLoaded false.
			System.load(getFilesDirPath(ctx) + "/lib" + LIB_NAME + ".so");
			libraryLoaded = true;

			// The external ibox directory is created only after the library loads; if mkdirs fails
			// or throws, that is ignored and loadLibrary still returns true.
			String strDirectoryPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/talririo/ibox";
			File iboxDir = new File(strDirectoryPath);
			if (!iboxDir.exists()) {
				try {
					iboxDir.mkdirs();
				} catch (Exception localException) {

				}
			}
		}
		return true;
	}

	/**
	 * Lazily cached text shared by getDefaultError, sgaErrorString and sysErrorString. Before
	 * getDefaultError first runs, it is null, and so is the fallback those two native wrappers
	 * start from.
	 */
	static String defaultError = null;

	/**
	 * Caches the defaultError resource on first success. If that lookup throws, the literal
	 * fallback is cached instead, so the resource is not retried. The return sits in finally, so
	 * the cached value is what comes back.
	 */
	static String getDefaultError(Context cxt) {
		try {
			if (defaultError == null)
				defaultError = cxt.getString(R.string.defaultError);
		} catch (Exception e) {
			defaultError = "unknow error";
		} finally {
			return defaultError;
		}
	}

	public static String getSessionErrorString(Context context, int ret) {
		String errStr = null;
		try {
			errStr = getLocalizedError(context,
					SessionManager.getSession(), ret);
		} catch (Exception e) {
			e.printStackTrace();
			// If reading the session throws, the lookup is repeated with session 0.
			errStr = getLocalizedError(context, 0,
					ret);
		}
		return errStr;
	}

	public static String getLocalizedError(Context context, int session,
			int ret) {
		return getLocalizedErrorByMode(context, session, ret, null);
	}

	public static String getLocalizedErrorByMode(Context context, int session,
			int ret, String errMsg) {
		String str_id;
		// For Constants.ERR_SGACALL, the session handle is passed as the mode to nativeGetErrorID;
		// every other code goes through the status table. Both paths produce a resource name, and
		// errMsg is used as that name when the native method is unlinked.
		if (ret == Constants.ERR_SGACALL) {
			str_id = getErrorId(session, ret, errMsg);
		} else {
			str_id = ccStatusToErrorString(ret, errMsg);
		}

		try {
			// When the name has no matching string resource, getString throws and the unresolved
			// name is returned as it is. Only a null name is replaced by the default error text.
			str_id = getStringResource(context, str_id);
		} catch (Exception e) {
			e.printStackTrace();
			if (str_id == null) {
				str_id = getDefaultError(context);
			}
		}

		return str_id;
	}

	public static String getLocalizedErrorWithDefault(Context context,
			int Error, String defaultReturnValue) {
		String str_id;
		try {
			// defaultReturnValue serves twice: as errMsg for an unlinked native call, and as the
			// result when reading the session throws.
			str_id = getLocalizedErrorByMode(context,
					SessionManager.getSession(), Error, defaultReturnValue);
		} catch (Exception e) {
			e.printStackTrace();
			str_id = defaultReturnValue;
		}
		return str_id;
	}

	public static String getStringResource(Context context, String str) {
		Resources res = context.getResources();
		// getIdentifier yields 0 for an unknown name, and getString(0) throws
		// Resources.NotFoundException; the callers catch it and choose a fallback.
		int id = res.getIdentifier(str, "string", context.getPackageName());
		return res.getString(id);
	}

	public static String getConf(String name, String ServiceVer,
			String defVal) {
		// Returns an empty string, not defVal, when the native call fails; defVal is only passed
		// down to native code.
		String str = "";
		try {
			str = nativeGetConf(name, ServiceVer, defVal);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public static void rmUsbChannelSend(int channelID, byte[] _Data) {
		try {
			SessionInfo info = null;
			// The channel is looked up under sConnLock, but the validity check and the send below
			// run after the lock is released.
			synchronized (CyRemoteView.sConnLock) {
				boolean exist = false;
				int size = CyRemoteView.sConnList.size();
				for (int i = 0; i < size; i++) {
					info = (SessionInfo) CyRemoteView.sConnList.get(i);
					if (info.channelId == channelID) {
						exist = true;
						break;
					}
				}
				// With no matching channelId, including when the list is empty, the data is
				// dropped without any error.
				if (!exist) {
					return;
				} else if (info == null) {
					return;
				}
			}

			// Data is hex-logged and sent only when isInvalidConn returns false for the matched
			// session.
			if (!CyRemoteView.isInvalidConn(info)) {
				DebugLog.appendLog("Data-Out:",
						HexDump.dumpHexString(_Data));
				nativeRMUSBChannelSend(channelID, _Data);
			}

		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int[] downloadCert(String account, String UID,
			String DeviceID, String certPath) {
		// Stays null if the library is unlinked; the meaning of the returned codes is defined in
		// native code.
		int[] codes = null;
		try {
			codes = nativeDownloadCert(account, UID, DeviceID, certPath);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return codes;
	}

	public static IboxInfo[] openIbox(String path) {
		try {
			return nativeOpenIbox(SessionManager.getSession(), path);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null covers both an unlinked library and any exception, including a failure to read the
		// session.
		return null;
	}

	/**
	 * sendHeartbeat already maps an unlinked library to ERROR_CODE; this layer gives the same
	 * result when reading the session fails.
	 */
	public static int getSessionHeartbeat() {
		try {
			return sendHeartbeat(SessionManager.getSession());
		} catch (Exception e) {
			return CyRemoteView.ERROR_CODE;
		}
	}

	/**
	 * 创建路径
	 * 
	 * @param path
	 * @return
	 */
	public static int createIbox(String path) {
		try {
			return nativeCreateIbox(SessionManager.getSession(), path);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after either catch, the same way copyIbox falls through below.
		return CyRemoteView.ERROR_CODE;

	}

	/**
	 * 复杂文件或文件夹(目录探索)
	 */
	public static int copyIbox(String src, String dest) {
		try {
			return nativeCopyIbox(SessionManager.getSession(), src, dest);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CyRemoteView.ERROR_CODE;

	}

	/**
	 * 根据错误码得到错误说明
	 */
	public static String sgaErrorString(int errCode) {
		// Starts from the cached defaultError, which is kept only when the native method is
		// unlinked.
		String sgaErrorStr = defaultError;
		try {
			sgaErrorStr = nativeCSGAErrorString(errCode);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return sgaErrorStr;
	}

	public static String getSgaErrorLocalized(Context context, int errCode) {
		String errorMed;
		try {
			// Any failure here, including a name with no string resource, yields the cached
			// default text.
			errorMed = getStringResource(context,
					sgaErrorString(errCode));
		} catch (Exception e) {
			e.printStackTrace();
			errorMed = getDefaultError(context);
		}
		return errorMed;
	}

	public static String sysErrorString(int errCode) {
		String sysErrorStr = defaultError;
		try {
			sysErrorStr = nativeCSYSErrorString(errCode);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return sysErrorStr;
	}

	public static String getLastIboxErrorString(Context cxt) {
		String errorStr;
		try {
			// Reads the last ibox error without a session and maps it through the status table.
			// UnsatisfiedLinkError is an Error, not an Exception, so the catch below does not
			// handle it.
			int errCode = nativegetIboxLastError();
			String code = nativeCCStatusToErrorString(errCode);
			errorStr = getStringResource(cxt, code);
		} catch (Exception e) {
			e.printStackTrace();
			errorStr = getDefaultError(cxt);
		}
		return errorStr;
	}

	public static CABInfo[] getCabResource() {
		try {
			return nativeGetCabResource(SessionManager.getSession());
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * The library file is lib plus this name plus .so in the files directory; the asset that holds
	 * it is lib plus this name, with no extension.
	 */
	public static final String LIB_NAME = "cycloudjni";

	public static int getSgaError() {
		try {
			return nativeSGAError(SessionManager.getSession());
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CyRemoteView.ERROR_CODE;
	}

	public static void setDebugOutputFile(final String path) {
		try {
			nativeSetDebugOutputFile(path);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	private static String getFilesDirPath(Context activity) {
		return activity.getFilesDir().getAbsolutePath();
	}

	private static boolean extractLibrary(Context context) {
		// Copies the library asset into the files directory once. An existing file with that name
		// is reused without checking its size or content.
		String outPath = getFilesDirPath(context);
		AssetManager assets = context.getAssets();
		try {
			File file = new File(outPath, "lib" + LIB_NAME + ".so");
			if (file.exists()) {
				// 已解压过
			} else {
				try (InputStream ifs = assets.open("lib" + LIB_NAME);
						OutputStream ofs = new FileOutputStream(file)) {
					// Copies in 1 KB chunks until read returns -1 at the end of the stream.
					// Try-with-resources closes both streams before the catch below runs.
					byte[] buf = new byte[1024];
					int size = 0;
					while ((size = ifs.read(buf)) > 0) {
						ofs.write(buf, 0, size);
					}
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
			// a partial copy would pass for the library at the next start
			new File(outPath, "lib" + LIB_NAME + ".so").delete();
			return false;
		}

		return true;
	}

	public static String getErrorMessage(int ret) {
		String str = ccStatusToErrorString(ret, "unknown error");
		return str;
	}

	public static String getSessionErrorMessage(int ret) {
		String str = null;
		try {
			// The session handle is passed as the Mode argument of getErrorText; if reading the
			// session fails, the result is "unknown error".
			str = cylanlib.getErrorText(SessionManager.getSession(), ret);
		} catch (Exception e) {
			e.printStackTrace();
			str = "unknown error";
		}
		return str;
	}

	/**
	 * 编码
	 * 
	 * @param src
	 * @return
	 */
	public static String encode(String src) {
		// Null passes through without a native call. No link error is caught, so encode and decode
		// throw UnsatisfiedLinkError unless loadLibrary has run.
		return src == null ? null : nativeEncode(src);
	}

	/**
	 * 解码
	 * 
	 * @param src
	 * @return
	 */
	public static String decode(String src) {
		return src == null ? null : nativeDecode(src);
	}

	public static void closeSession(int session){
		try {
			nativeCloseSession(session);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	public static int renameIbox(String sourceFile, String destinFileName) {
		int ret;
		try {
			ret = nativeRenameIbox(SessionManager.getSession(), sourceFile,
					destinFileName);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		} catch (Exception e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		}
		return ret;
	}

	public static String getFileLink(String path) {
		String link;
		try {
			link = nativeGetFileLink(SessionManager.getSession(), path);
			// Every occurrence of the raw path in the link is replaced by its Uri.encode form,
			// which also escapes slashes; for the path /a b, the link carries %2Fa%20b. Any
			// failure returns an empty string.
			link = link.replace(path, Uri.encode(path));
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			link = "";
		} catch (Exception e) {
			e.printStackTrace();
			link = "";
		}
		return link;
	}

	/**
	 * Feeds SgaAppInfo.getAppsFromSGA. Only Exception is caught, so an UnsatisfiedLinkError
	 * reaches the caller, while other failures return null.
	 */
	public static SgaAppInfo[] getAppsInfo(int phoneOrPad) {
		SgaAppInfo[] apps_info;
		try {
			Log.i("DEVHERE", "session: " + SessionManager.getSession());
			apps_info = nativeGetAppsInfo(SessionManager.getSession(), phoneOrPad);
		} catch (Exception e) {
			e.printStackTrace();
			apps_info = null;
		}
		return apps_info;
	}

	public static int sendSms() {
		int ret;
		try {
			ret = nativeSendSMS(SessionManager.getSession());
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		} catch (Exception e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		}
		return ret;
	}

	public static IboxInfo[] searchIbox(String keywords) {
		try {
			return nativeSearchIbox(SessionManager.getSession(), keywords);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static int deleteIbox(String path) {
		int ret;
		try {
			ret = nativeDeleteIbox(SessionManager.getSession(), path);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		} catch (Exception e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		}
		return ret;
	}

	public static int changePwd(String oldPwd, String newPwd) {
		int ret;
		try {
			// Both passwords go to native code as given; every failure collapses to ERROR_CODE.
			ret = nativeChangePwd(SessionManager.getSession(), oldPwd, newPwd);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		} catch (Exception e) {
			e.printStackTrace();
			ret = CyRemoteView.ERROR_CODE;
		}
		return ret;
	}

	/**
	 * 解码
	 */
	public static native String nativeDecode(String src);

	/**
	 * 编码
	 */
	public static native String nativeEncode(String src);

	/**
	 * 发送短信
	 * 
	 * @param sessionID
	 * @return
	 */
	private static native int nativeSendSMS(int sessionID);

	/**
	 * 证书登录
	 */
	private static native int[] nativeCertificateLogin(String account,
			String password, String UID, String DeviceID, int Verify_Code,
			String certPath, String sUrl);

	/**
	 * 用户名密码登录
	 */
	private static native int[] nativeUserPassLogin(String account,
			String password, String UID, String DeviceID, int Verify_Code,
			String certPath, String sUrl);

	/**
	 * 短信验证
	 */
	private static native int[] nativeSMSVerify(String account,
			String password, String UID, String DeviceID, int Verify_Code,
			String certPath, String sUrl);

	/**
	 * 注销
	 * 
	 * @param sessionID
	 * @return
	 */
	private static native int nativeLogout(int sessionID);

	/**
	 * Backs getFileLink, which re-encodes the path inside the returned link.
	 */
	private static native String nativeGetFileLink(int sessionID, String path);

	/**
	 * 共享文件夹文件
	 */
	private static native int nativeShareIbox(int sessionID, String path,
			int contacts_and_groups_id);

	/**
	 * 修改密码
	 * 
	 * @param sessionID
	 * @param oldPwd
	 * @param newPwd
	 * @return
	 */
	private static native int nativeChangePwd(int sessionID, String oldPwd,
			String newPwd);

	private static native int nativeGetAppsCount(int session);

	/**
	 * Returns the SgaAppInfo objects that getAppsFromSGA initializes and sorts; phoneOrPad carries
	 * SgaAppInfo.APP_PHONE or APP_PAD.
	 */
	private static native SgaAppInfo[] nativeGetAppsInfo(int sessionid,
			int phoneOrPad);

	/**
	 * 通过会话下载文件
	 */
	private static native int nativeDownloadIboxbySession(String session,
			String fromFile, String toDir, String toFile, Progress progress);

	/**
	 * 获取CAB资源
	 * 
	 * @param sessionID
	 * @return
	 */
	private static native CABInfo[] nativeGetCabResource(int sessionID);

	/**
	 * Public and unguarded, so a direct caller gets a raw UnsatisfiedLinkError if the library is
	 * not loaded.
	 */
	public static native int nativegetIboxLastError();

	/**
	 * sga错误码
	 */
	private static native int nativeSGAError(int sessionID);

	public static native void nativejniSetMemObserFile(String path);

	// 写错误日志
	private static native void nativeSetDebugOutputFile(String path);
	
	/**
	 * Called by getConf, which passes defVal through unchanged.
	 */
	private static native String nativeGetConf(String name, String ServiceVer,
			String defVal);

	/**
	 * 得到错误ID
	 */
	private static native String nativeGetErrorID(int Mode, int Error);

	/**
	 * Reached only through rmUsbChannelSend, after the channel lookup and validity check.
	 */
	private static native void nativeRMUSBChannelSend(int channelID, byte[] _Data);

	/**
	 * 状态码转错误文本
	 */
	private static native String nativeCCStatusToErrorString(int a);

	/**
	 * SGA错误代码转错误文本
	 */
	private static native String nativeCSGAErrorString(int code);

	/**
	 * 系统错误代码转错误文本
	 */
	private static native String nativeCSYSErrorString(int a);

	// 下载证书
	private static native int[] nativeDownloadCert(String account, String UID,
			String DeviceID, String certPath);

	// 创建文件夹
	private static native int nativeCreateIbox(int sessionID, String path);

	// 移动文件
	private static native int nativeMoveIbox(int sessionID, String fromFile,
			String toDir);

	// 读取文件夹
	private static native IboxInfo[] nativeOpenIbox(int sessionID, String path);

	// 下载文件夹中的文件
	private static native int nativeDownloadIbox(int sessionID, String fromFile,
			String toFile, Progress progress);

	// 上传文件到文件夹
	private static native int nativeUploadIbox(int sessionID, String channelID, String fromFile,
			String toFile, Progress progress);
	
	// 删除文件夹
	private static native int nativeDeleteIbox(int sessionID, String path);

	// 复杂文件 或文件夹（目录探索）
	private static native int nativeCopyIbox(int sessionID, String src, String dest);

	// 向服务器发送心跳
	private static native int nativeCSessionSendHeartbeat(int sessionID);

	// 搜索文件(目录探索)
	private static native IboxInfo[] nativeSearchIbox(int sessionID, String keywords);

	/**
	 * Called by closeSession, which takes the handle explicitly instead of reading it from
	 * SessionManager.
	 */
	private static native void nativeCloseSession(int session);

	// 向服务器发送心跳
	public static int sendHeartbeat(int sessionID) {
		// Starts from ERROR_CODE, so an unlinked library yields an error value instead of
		// throwing.
		int ret = CyRemoteView.ERROR_CODE;
		try {
			ret = nativeCSessionSendHeartbeat(sessionID);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 重命名文件
	 */
	private static native int nativeRenameIbox(int sessionID, String sourceFile,
			String destinFileName);
}
