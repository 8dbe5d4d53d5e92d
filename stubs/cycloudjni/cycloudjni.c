/* Stand-in for the vendor's native core cycloudjni and its cloud server (see the README).
 * Every native method of cylanlib, NativeFunction, CyRemoteView and BreakpadHandler hands its call to the
 * static method of the same name in a class of stubs/cycloudjni/java/cycloudjni (Core, Drive, Desk);
 * instance methods pass their object first. The Java side works from the server's data folder. */
#include <jni.h>
#include <string.h>

static jmethodID find(JNIEnv *e, jclass *c, const char *k, const char *f, const char *s)
{
	char n[32] = "cycloudjni/";
	*c = (*e)->FindClass(e, strcat(n, k));
	return *c ? (*e)->GetStaticMethodID(e, *c, strrchr(f, '_') + 1, s) : 0;
}

/* GO returns the Java method's result; GV calls a void one. __func__ names the Java method. */
#define GO(T, K, S, ...) jclass kc; jmethodID km = find(e, &kc, K, __func__, S); \
	return km ? (*e)->CallStatic##T##Method(e, kc, km, ##__VA_ARGS__) : 0
#define GV(K, S, ...) jclass kc; jmethodID km = find(e, &kc, K, __func__, S); \
	if (km) (*e)->CallStaticVoidMethod(e, kc, km, ##__VA_ARGS__)
#define L(R, n) JNIEXPORT R JNICALL Java_jni_talririo_com_cylanlib_##n
#define N(R, n) JNIEXPORT R JNICALL Java_jni_talririo_com_NativeFunction_##n
#define V(R, n) JNIEXPORT R JNICALL Java_jni_talririo_com_CyRemoteView_##n
#define B(R, n) JNIEXPORT R JNICALL Java_crash_talririo_com_BreakpadHandler_##n
#define ENV JNIEnv *e, jobject k
#define S "Ljava/lang/String;"
#define O "Ljava/lang/Object;"
#define BM "Landroid/graphics/Bitmap;"
#define PR "Ljni/talririo/com/Progress;"
#define LR "Ljni/talririo/com/LoginReturn;"
#define IB "[Ljni/talririo/com/IboxInfo;"
typedef jstring s;

/* cylanlib */
L(jstring, nativeDecode)(ENV, s a) { GO(Object, "Core", "(" S ")" S, a); }
L(jstring, nativeEncode)(ENV, s a) { GO(Object, "Core", "(" S ")" S, a); }
L(jint, nativeSendSMS)(ENV, jint a) { GO(Int, "Core", "(I)I", a); }
L(jintArray, nativeCertificateLogin)(ENV, s a, s b, s c, s d, jint f, s g, s h) { GO(Object, "Core", "(" S S S S "I" S S ")[I", a, b, c, d, f, g, h); }
L(jintArray, nativeUserPassLogin)(ENV, s a, s b, s c, s d, jint f, s g, s h) { GO(Object, "Core", "(" S S S S "I" S S ")[I", a, b, c, d, f, g, h); }
L(jintArray, nativeSMSVerify)(ENV, s a, s b, s c, s d, jint f, s g, s h) { GO(Object, "Core", "(" S S S S "I" S S ")[I", a, b, c, d, f, g, h); }
L(jint, nativeLogout)(ENV, jint a) { GO(Int, "Core", "(I)I", a); }
L(jstring, nativeGetFileLink)(ENV, jint a, s b) { GO(Object, "Drive", "(I" S ")" S, a, b); }
L(jint, nativeShareIbox)(ENV, jint a, s b, jint c) { GO(Int, "Drive", "(I" S "I)I", a, b, c); }
L(jint, nativeChangePwd)(ENV, jint a, s b, s c) { GO(Int, "Core", "(I" S S ")I", a, b, c); }
L(jint, nativeGetAppsCount)(ENV, jint a) { GO(Int, "Core", "(I)I", a); }
L(jobjectArray, nativeGetAppsInfo)(ENV, jint a, jint b) { GO(Object, "Core", "(II)[Ljni/talririo/com/SgaAppInfo;", a, b); }
L(jint, nativeDownloadIboxbySession)(ENV, s a, s b, s c, s d, jobject f) { GO(Int, "Drive", "(" S S S S PR ")I", a, b, c, d, f); }
L(jobjectArray, nativeGetCabResource)(ENV, jint a) { GO(Object, "Core", "(I)[Ljni/talririo/com/CABInfo;", a); }
L(jint, nativegetIboxLastError)(ENV) { GO(Int, "Drive", "()I"); }
L(jint, nativeSGAError)(ENV, jint a) { GO(Int, "Core", "(I)I", a); }
L(void, nativejniSetMemObserFile)(ENV, s a) { GV("Core", "(" S ")V", a); }
L(void, nativeSetDebugOutputFile)(ENV, s a) { GV("Core", "(" S ")V", a); }
L(jstring, nativeGetConf)(ENV, s a, s b, s c) { GO(Object, "Core", "(" S S S ")" S, a, b, c); }
L(jstring, nativeGetErrorID)(ENV, jint a, jint b) { GO(Object, "Core", "(II)" S, a, b); }
L(void, nativeRMUSBChannelSend)(ENV, jint a, jbyteArray b) { GV("Core", "(I[B)V", a, b); }
L(jstring, nativeCCStatusToErrorString)(ENV, jint a) { GO(Object, "Core", "(I)" S, a); }
L(jstring, nativeCSGAErrorString)(ENV, jint a) { GO(Object, "Core", "(I)" S, a); }
L(jstring, nativeCSYSErrorString)(ENV, jint a) { GO(Object, "Core", "(I)" S, a); }
L(jintArray, nativeDownloadCert)(ENV, s a, s b, s c, s d) { GO(Object, "Core", "(" S S S S ")[I", a, b, c, d); }
L(jint, nativeCreateIbox)(ENV, jint a, s b) { GO(Int, "Drive", "(I" S ")I", a, b); }
L(jint, nativeMoveIbox)(ENV, jint a, s b, s c) { GO(Int, "Drive", "(I" S S ")I", a, b, c); }
L(jobjectArray, nativeOpenIbox)(ENV, jint a, s b) { GO(Object, "Drive", "(I" S ")" IB, a, b); }
L(jint, nativeDownloadIbox)(ENV, jint a, s b, s c, jobject d) { GO(Int, "Drive", "(I" S S PR ")I", a, b, c, d); }
L(jint, nativeUploadIbox)(ENV, jint a, s b, s c, s d, jobject f) { GO(Int, "Drive", "(I" S S S PR ")I", a, b, c, d, f); }
L(jint, nativeDeleteIbox)(ENV, jint a, s b) { GO(Int, "Drive", "(I" S ")I", a, b); }
L(jint, nativeCopyIbox)(ENV, jint a, s b, s c) { GO(Int, "Drive", "(I" S S ")I", a, b, c); }
L(jint, nativeCSessionSendHeartbeat)(ENV, jint a) { GO(Int, "Core", "(I)I", a); }
L(jobjectArray, nativeSearchIbox)(ENV, jint a, s b) { GO(Object, "Drive", "(I" S ")" IB, a, b); }
L(void, nativeCloseSession)(ENV, jint a) { GV("Core", "(I)V", a); }
L(jint, nativeRenameIbox)(ENV, jint a, s b, s c) { GO(Int, "Drive", "(I" S S ")I", a, b, c); }

/* NativeFunction */
N(jobjectArray, nativeGetVedioResource)(ENV, jint a) { GO(Object, "Core", "(I)[Ljni/talririo/com/CVideoInfo;", a); }
N(jobjectArray, nativeGetTcpWeb)(ENV, jint a) { GO(Object, "Core", "(I)[Ljni/talririo/com/TcpWeb;", a); }
N(jobjectArray, nativeGetTcpTunnelsInfo)(ENV, jint a) { GO(Object, "Core", "(I)[Ljni/talririo/com/TcpTunnelsInfo;", a); }
N(jstring, nativeGetSsoSettingUrl)(ENV, jint a, jint b) { GO(Object, "Core", "(II)" S, a, b); }
N(jstring, nativeGetHttpsBaseUrl)(ENV, jint a, jint b) { GO(Object, "Core", "(II)" S, a, b); }
N(jstring, nativeGetSessionID)(ENV, jint a) { GO(Object, "Core", "(I)" S, a); }
N(void, nativeGlobalInit)(ENV) { GV("Core", "()V"); }
N(void, nativesetICABOption)(ENV, jint a) { GV("Core", "(I)V", a); }
N(jstring, nativeGetSessionErrorMessage)(ENV, jint a) { GO(Object, "Core", "(I)" S, a); }
N(jint, nativeSGASendTraffic)(ENV, jint a, jint b, jint c, jint d) { GO(Int, "Core", "(IIII)I", a, b, c, d); }
N(jint, nativeSGAPostSSOUserData)(ENV, jint a, jint b, s c) { GO(Int, "Core", "(II" S ")I", a, b, c); }
N(jobject, nativeUserLogin)(ENV, s a, s b, s c, s d, jint f, s g, s h, s i, s j, s l, s m) { GO(Object, "Core", "(" S S S S "I" S S S S S S ")" LR, a, b, c, d, f, g, h, i, j, l, m); }
N(jobject, nativeSMSVerify)(ENV, jint a, s b, s c, s d, jint f, s g) { GO(Object, "Core", "(I" S S S "I" S ")" LR, a, b, c, d, f, g); }
N(jobject, nativeCertificateLogin)(ENV, s a, s b, s c, s d, jint f, s g, s h, s i, s j, s l, s m) { GO(Object, "Core", "(" S S S S "I" S S S S S S ")" LR, a, b, c, d, f, g, h, i, j, l, m); }
N(jobject, nativeDynamicPwd)(ENV, jint a, s b, s c, s d, jint f, s g) { GO(Object, "Core", "(I" S S S "I" S ")" LR, a, b, c, d, f, g); }
N(jobject, nativeExLoaclPwd)(ENV, jint a, s b, s c, s d, jint f, s g) { GO(Object, "Core", "(I" S S S "I" S ")" LR, a, b, c, d, f, g); }
N(void, nativeICABChannelRequestSessionLogoff)(ENV, jint a) { GV("Desk", "(I)V", a); }
N(void, nativeTrafficReset)(ENV) { GV("Core", "()V"); }
N(void, nativeTrafficUninit)(ENV) { GV("Core", "()V"); }
N(jint, nativeTrafficGet)(ENV, jint a) { GO(Int, "Core", "(I)I", a); }
N(jint, nativeTrafficInit)(ENV) { GO(Int, "Core", "()I"); }
N(jint, nativechannelSendHeartbeat)(ENV, jint a) { GO(Int, "Desk", "(I)I", a); }
N(jint, nativeICABSendKeepTime)(ENV, jint a, jint b) { GO(Int, "Desk", "(II)I", a, b); }
N(jint, IBOXInitMountUserDir)(ENV, jint a) { GO(Int, "Drive", "(I)I", a); }
N(void, nativeICABChannelMappedIBoxPath)(ENV, jint a) { GV("Desk", "(I)V", a); }
N(jstring, getServerByCompany)(ENV, s a, s b) { GO(Object, "Core", "(" S S ")" S, a, b); }
N(jint, nativeSendOpenLOGToSGA)(ENV, jint a, jint b, s c, s d) { GO(Int, "Core", "(II" S S ")I", a, b, c, d); }
N(jint, nativeSelectMultiLine)(ENV, jobjectArray a) { GO(Int, "Core", "([" S ")I", a); }
N(jobjectArray, nativeGetMultiLine)(ENV, jint a) { GO(Object, "Core", "(I)[Ljni/talririo/com/SGALines;", a); }
N(jint, nativejniStaticSGALogin)(ENV, jint a, s b, s c, s d, s f, s g, s h, s i, s j) { GO(Int, "Core", "(I" S S S S S S S S ")I", a, b, c, d, f, g, h, i, j); }
N(jint, createIssue)(ENV, s a, s b, s c) { GO(Int, "Core", "(" S S S ")I", a, b, c); }
N(jint, PostSuggestions)(ENV, jint a, s b, s c, s d, s f, s g, s h, s i, s j, s l, s m, s n, s o) { GO(Int, "Core", "(I" S S S S S S S S S S S S ")I", a, b, c, d, f, g, h, i, j, l, m, n, o); }
N(jint, CSessionRestore)(ENV, jint a, s b) { GO(Int, "Core", "(I" S ")I", a, b); }
N(jint, CSessionRevert)(ENV, s a) { GO(Int, "Core", "(" S ")I", a); }
N(jint, VPNInit)(ENV, jint a) { GO(Int, "Core", "(I)I", a); }
N(jint, VPNStart)(ENV) { GO(Int, "Core", "()I"); }
N(jint, VPNStop)(ENV) { GO(Int, "Core", "()I"); }
N(jint, VPNCleanup)(ENV) { GO(Int, "Core", "()I"); }
N(jint, VPNSetTimeout)(ENV, jint a) { GO(Int, "Core", "(I)I", a); }
N(jint, nativeQueryNeedChangePWD)(ENV, jint a) { GO(Int, "Core", "(I)I", a); }

/* CyRemoteView (instance methods pass the view) */
V(void, nativeCHandleClose)(ENV, jint a) { GV("Desk", "(I)V", a); }
V(jint, nativeICABActiveWnd)(ENV, jint a, jint b, jint c) { GO(Int, "Desk", "(" O "III)I", k, a, b, c); }
V(void, nativeICABChannelCloseCurDesk)(ENV, jint a) { GV("Desk", "(" O "I)V", k, a); }
V(void, nativeICABChannelRequestForegroundWinClose)(ENV, jint a) { GV("Desk", "(" O "I)V", k, a); }
V(jint, nativeICABChannelRequestLaunch)(ENV, jint a, jshort b, jint c) { GO(Int, "Desk", "(" O "ISI)I", k, a, b, c); }
V(void, nativeICABChannelRequestMinimalAll)(ENV, jint a) { GV("Desk", "(" O "I)V", k, a); }
V(void, nativeICABChannelRequestSingleSignOn)(ENV, jint a, jint b) { GV("Desk", "(" O "II)V", k, a, b); }
V(jint, nativeICABChannelRequestSwitch)(ENV, jint a, jint b) { GO(Int, "Desk", "(" O "II)I", k, a, b); }
V(jint, nativeICABCloseAllWnd)(ENV, jint a) { GO(Int, "Desk", "(" O "I)I", k, a); }
V(jint, nativeICABCloseWnd)(ENV, jint a, jint b, jint c) { GO(Int, "Desk", "(" O "III)I", k, a, b, c); }
V(jintArray, nativeICABConnect)(ENV, jint a, jint b, jint c, jint d, jint f, jint g, jint h, jint i, s j, jint l, jint m) { GO(Object, "Desk", "(" O "IIIIIIII" S "II)[I", k, a, b, c, d, f, g, h, i, j, l, m); }
V(jintArray, nativeICABConnectIBOX)(ENV, jint a, jint b, jint c, jint d, jint f, jint g, jint h, s i) { GO(Object, "Desk", "(" O "IIIIIII" S ")[I", k, a, b, c, d, f, g, h, i); }
V(void, nativeICABCopyPixels)(ENV, jint a, jobject b, jint c, jint d, jint f, jint g) { GV("Desk", "(" O "I" BM "IIII)V", k, a, b, c, d, f, g); }
V(jint, nativeICABCouldLaunchResource)(ENV, jint a, jint b) { GO(Int, "Desk", "(" O "II)I", k, a, b); }
V(void, nativeICABDisconnect)(ENV, jint a) { GV("Desk", "(I)V", a); }
V(jint, nativeICABFindResourceIDbyHostIP)(ENV, jint a, jint b, s c) { GO(Int, "Desk", "(" O "II" S ")I", k, a, b, c); }
V(jint, nativeICABGetErrorCode)(ENV, jint a) { GO(Int, "Desk", "(" O "I)I", k, a); }
V(jstring, nativeICABGetErrorString)(ENV, jint a) { GO(Object, "Desk", "(" O "I)" S, k, a); }
V(void, nativeICABHScroll)(ENV, jint a, jint b, jint c, jint d) { GV("Desk", "(" O "IIII)V", k, a, b, c, d); }
V(jint, nativeICABLaunchResourceQuery)(ENV, jint a, jint b, jint c, jint d, jint f, jint g) { GO(Int, "Desk", "(" O "IIIIII)I", k, a, b, c, d, f, g); }
V(jint, nativeICABOpenIbox)(ENV, jint a, s b) { GO(Int, "Desk", "(" O "I" S ")I", k, a, b); }
V(jint, nativeICABProcess)(ENV, jint a) { GO(Int, "Desk", "(" O "I)I", k, a); }
V(jint, nativeICABRequestWinList)(ENV, jint a, jint b) { GO(Int, "Desk", "(" O "II)I", k, a, b); }
V(jintArray, nativeICABScancodeForAscii)(ENV, jchar a) { GO(Object, "Desk", "(" O "C)[I", k, a); }
V(void, nativeICABSendKeyboard)(ENV, jint a, jint b, jint c) { GV("Desk", "(" O "III)V", k, a, b, c); }
V(void, nativeICABSendMouse)(ENV, jint a, jint b, jint c, jint d) { GV("Desk", "(" O "IIII)V", k, a, b, c, d); }
V(void, nativeICABSendRefreshRequest)(ENV, jint a) { GV("Desk", "(" O "I)V", k, a); }
V(void, nativeICABSendResumeOutput)(ENV, jint a) { GV("Desk", "(" O "I)V", k, a); }
V(void, nativeICABSendSign)(ENV, jint a, s b) { GV("Desk", "(I" S ")V", a, b); }
V(void, nativeICABSendSupressOutput)(ENV, jint a) { GV("Desk", "(" O "I)V", k, a); }
V(void, nativeICABSendUnicode)(ENV, jint a, jshort b) { GV("Desk", "(" O "IS)V", k, a, b); }
V(void, nativeICABSetScreenBuffer)(ENV, jint a, jobject b) { GV("Desk", "(" O "I" BM ")V", k, a, b); }
V(void, nativeICABStopPaint)(ENV) { GV("Desk", "(" O ")V", k); }
V(jint, nativeICABTryLockScreen)(ENV, jint a) { GO(Int, "Desk", "(" O "I)I", k, a); }
V(jint, nativeICABUnlockScreen)(ENV, jint a) { GO(Int, "Desk", "(" O "I)I", k, a); }
V(void, nativeRdpDestory)(ENV, jint a) { GV("Desk", "(I)V", a); }
V(jint, nativeSGADownloadFile)(ENV, s a, s b, s c) { GO(Int, "Desk", "(" S S S ")I", a, b, c); }
V(jint, nativeSetIboxPath)(ENV, jint a, s b) { GO(Int, "Desk", "(" O "I" S ")I", k, a, b); }
V(jint, nativeICABChannelRequestLaunchTo)(ENV, jint a, jshort b, jint c, s d, s f, s g, s h, s i, s j, s l, s m) { GO(Int, "Desk", "(" O "ISI" S S S S S S S S ")I", k, a, b, c, d, f, g, h, i, j, l, m); }

/* BreakpadHandler */
B(jboolean, createBreakpad)(ENV, s a) { GO(Boolean, "Core", "(" O S ")Z", k, a); }
B(jboolean, destroyBreakpad)(ENV) { GO(Boolean, "Core", "(" O ")Z", k); }
