/*
 * Runs one remote desktop session on screen. It connects through native calls and receives the
 * remote framebuffer into a Bitmap, which a ZoomRemoteView child shows. Keyboard, mouse, window
 * and launch requests go back to native code using the session handle in connInfo. Sessions stay
 * in a static registry after a view is gone: sConnList holds remote sessions and sLocalSession
 * holds the single local one, so a later view can adopt a matching session through resumeConnect
 * instead of connecting again. Native callbacks such as jniConnected, updateRect and
 * onAppListReceived pass their work to the RemoteViewHandler and to posted runnables. The view
 * also pans its child when the content is larger than itself, draws a mouse-mode cursor and
 * magnifier on a separate SurfaceView, and caches app icons cut from saved desktop snapshots.
 */
package jni.talririo.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.Toast;

import com.talririo.icab.talririo.R;
import com.talririo.usb.USBIPService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.DimenRes;
import unnamed.IconCache;
import unnamed.CursorAnimListener;
import unnamed.RemoteViewHandler;
import unnamed.CacheCleaner;
import unnamed.BitmapSaver;
import unnamed.ConnectRunnable;
import unnamed.LaunchRunnable;
import unnamed.ShowKeyboardTask;
import unnamed.CloseKeyboardTask;
import unnamed.CloseWndTask;
import unnamed.SessionInfo;
import unnamed.KeyboardListener;
import unnamed.ViewCallback;
import unnamed.AppListListener;
import unnamed.StateListener;
import unnamed.NotifyListener;
import unnamed.GestureListener;
import unnamed.ConnState;
import unnamed.FileLogger;
import unnamed.DoubleTapDetector;
import unnamed.StreamSettings;
import unnamed.RemoteViewRef;
import unnamed.CircleClipPaints;
import unnamed.ScrollRunnable;
import unnamed.ErrorCloseRunnable;
import unnamed.NotifyRunnable;
import unnamed.ConnectThread;
import unnamed.KeyActionRunnable;
import unnamed.RefreshRunnable;
import unnamed.ResetRunnable;
import unnamed.BlinkAnimationListener;
import unnamed.ServerConfig;
import unnamed.ZoomRemoteView;

@SuppressLint("NewApi")
public class CyRemoteView extends FrameLayout {
    public static final String CALLBACK_FAIL_MSG = "jniCallbackOnCreateScreen fail";
    private static final String TAG = "CyRemoteView";
    /**
     * getSwipeDirection returns this when neither axis moved by more than one pixel.
     */
    private static final int NO_VALUE = -1;
    private static final int DIR_UP = 0;
    private static final int DIR_DOWN = 1;
    private static final int DIR_LEFT = 2;
    private static final int DIR_RIGHT = 3;
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;
    /**
     * sendProcessBroadcast sends these actions, with the resource id stored under EXTRA_RES_ID.
     * closeConnection sends the close action once for every entry of openProcesses.
     */
    public static final String ACTION_OPEN_PROCESS = "com.talririo.icab.openprocess";
    public static final String ACTION_CLOSE_PROCESS = "com.talririo.icab.closeprocess";
    public static final String EXTRA_RES_ID = "resId";
    /**
     * The single local session, guarded by sLocalLock. launchIboxPath either resumes it or
     * replaces it with a fresh SessionInfo before connecting.
     */
    public static SessionInfo sLocalSession;
    public static final int WIDTH = 640;
    public static final int HEIGHT = 896;
    /**
     * Most native wrappers return this instead of a result when the session is invalid or the
     * native method is missing (UnsatisfiedLinkError).
     */
    static int ERROR_CODE = -1;
    /**
     * Remote sessions that outlive the view that opened them. They are read and changed under
     * sConnLock, and connectWithId and hasMatchingConn search them for a session that can launch a
     * resource.
     */
    public static List sConnList = new ArrayList<>();
    public static Object sConnLock = new Object();
    private static HashMap sHandlerCache = new HashMap<>();
    /**
     * Values for mode. In MODE_SWITCH a successful launch also closes the foreground window, and
     * pauseSession and closeProcess close it too.
     */
    public static int MODE_SWITCH = 1;
    public static int MODE_NORMAL = 0;
    /**
     * Icon cache keyed by IcabAppInfo.toString(). It holds SoftReferences, so the garbage
     * collector may clear a bitmap under memory pressure and lookups must allow for a null
     * referent. Access is guarded by sCacheLock.
     */
    public static Map sBitmapCache = new HashMap<>();
    public static Object sCacheLock = new Object();
    public static Object sLocalLock = new Object();
    public AppListListener appManager;
    IconCache iconCache;
    private ViewCallback callback;
    private View popupView;
    private ImageView popupImage;
    private Bitmap cursorBitmap;
    private String launchPath;
    private Scroller scroller;
    private float lastTouchY;
    private float lastTouchX;
    private int cursorX;
    private int cursorY;
    private VelocityTracker velocityTracker;
    private long lastTouchTime;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Display density truncated to an int, so 2.75 becomes 2. drawCursor uses it as a pixel
     * multiplier for cursor offsets and cursor scaling.
     */
    private int density;
    public SurfaceView surfaceView;
    public SessionInfo connInfo;
    public Bitmap cursorBitmapA;
    public Bitmap cursorBitmapB;
    KeyboardListener keyboardListener;
    public View anchorView;
    private NotifyListener notifier = null;
    private StateListener listener = null;
    /**
     * Remote framebuffer handed over by native code through jniOncreateBitmap. Its config and size
     * are copied into connInfo so that resumeSession can recreate it after it has been recycled.
     */
    public Bitmap screenBitmap = null;
    private ZoomRemoteView screenView = null;
    private CyKeyboardEngine keyboardEngine = null;
    private ImageView cursorView = null;
    private Bitmap overlayBitmap = null;
    public StreamSettings options = null;
    private Context context = null;
    /**
     * Resource id this view launches. connectWithId sets it; until then it stays -100.
     */
    private int resId = -100;
    public int scale = 50;
    DoubleTapDetector gestureDetector = null;
    /**
     * Set by destroyView. After that, any bitmap native code delivers through jniOncreateBitmap is
     * recycled at once instead of being shown.
     */
    private boolean needBitmapRecycle = false;
    /**
     * Set by pauseSession while the network is up and cleared by resumeSession. While it is set,
     * jniShowKeyboard ignores keyboard requests from the remote side.
     */
    private boolean keyboardBlocked = false;
    public boolean enabled = true;
    /**
     * When true, drawCursor also paints the cursor drawable centred on the remote cursor hotspot.
     */
    private boolean overlayShown = false;
    boolean scrollable = true;
    int cursorWidth = 0;
    int cursorHeight = 0;
    /**
     * Hotspot of the remote cursor in cursor pixels. CreateCursorCallback updates it and
     * drawCursor multiplies it by density.
     */
    private int cursorHotX = 10;
    private int cursorHotY = 10;
    private Matrix matrix = new Matrix();
    /**
     * Records whether the current gesture has moved past touchSlop. Once set,
     * onInterceptTouchEvent keeps taking ACTION_MOVE events for scrolling without re-checking.
     */
    private boolean touchMoving = false;
    /**
     * When set, connectNative connects to targetSession instead of SessionManager.getSession().
     * jniConnected then sends the queued launchNames/launchArgs with the launch request.
     */
    private boolean hasLaunchArgs = false;
    private int targetSession = 0;
    private List launchArgs = new ArrayList<>();
    private List launchNames = new ArrayList<>();
    public int cursorCount = 0;
    public Bitmap cursorImage = null;
    public ImageView iconView = null;
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;
    /**
     * Receives the numbered messages used in this class. scheduleKeyboard queues 9, setAnchorView
     * sends 1, onAppListReceived sends 2 per entry and 3 at the end, and connectWithCallback
     * queues 6 10000 ms ahead. destroyView checks for 7. What each message does is decided by the
     * handler.
     */
    private Handler handler = new RemoteViewHandler(this);
    public int mode = 0;
    public int connMode = 1;

    /**
     * All three constructors run init. Child views are added in onFinishInflate, not here, so
     * screenView stays null until that has run and the many null checks on it matter.
     */
    public CyRemoteView(Context context) {
        super(context);
        this.init(context);
    }

    public CyRemoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public CyRemoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    /**
     * Counts the registered remote sessions plus one when a local session exists. For example, two
     * entries in sConnList and a non-null sLocalSession give 3.
     */
    public static int getConnCount() {
        int size;
        synchronized (CyRemoteView.sConnLock) {
            size = CyRemoteView.sConnList.size();
        }
        return CyRemoteView.sLocalSession != null ? size + 1 : size;
    }

    /**
     * Logs off and disconnects every session. The local one is handled first under sLocalLock, and
     * is only touched if it is CONNECTED. Each remote one is then removed from the list under
     * sConnLock before being disconnected. Logoff is requested only for sessions isInvalidConn
     * still accepts, but disconnectSession runs for every remote entry. The ProxyManager
     * connection list is cleared last.
     */
    public static void logoffAllSessions() {
        synchronized (CyRemoteView.sLocalLock) {
            if (CyRemoteView.sLocalSession != null && CyRemoteView.sLocalSession.state == ConnState.CONNECTED) {
                if (!CyRemoteView.isInvalidConn(CyRemoteView.sLocalSession)) {
                    Log.e("big", "nativeICABChannelRequestSessionLogoff");
                    NativeFunction.nativeICABChannelRequestSessionLogoff(CyRemoteView.sLocalSession.handle);
                }
                CyRemoteView.disconnectSession(CyRemoteView.sLocalSession);
                CyRemoteView.sLocalSession = null;
            }
        }
        synchronized (CyRemoteView.sConnLock) {
            Iterator iterator = CyRemoteView.sConnList.iterator();
            while (iterator.hasNext()) {
                SessionInfo session = (SessionInfo) iterator.next();
                iterator.remove();
                if (!CyRemoteView.isInvalidConn(session)) {
                    Log.e("big", "nativeICABChannelRequestSessionLogoff");
                    NativeFunction.nativeICABChannelRequestSessionLogoff(session.handle);
                }
                CyRemoteView.disconnectSession(session);
                try {
                    Thread.sleep(0L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            CyRemoteView.sConnList.clear();
        }
        ProxyManager.getConnManager().clearConn();
    }

    /**
     * True when scrolling is enabled and the child screen view plus this view's padding is larger
     * than this view on either axis. For example, a 1920-wide child in a 1080-wide view without
     * padding needs scrolling. Both touch handlers only scroll when this holds or when three
     * pointers are down.
     */
    private boolean needsScrollbars() {
        boolean result = false;
        if (this.scrollable && this.screenView != null) {
            int height = this.screenView.getHeight();
            int width = this.screenView.getWidth();
            if (this.getHeight() < height + this.getPaddingTop() + this.getPaddingBottom()
                    || this.getWidth() < width + this.getPaddingLeft() + this.getPaddingRight()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Posts 40 ScrollRunnables on the surface view, 10 ms apart (0 to 390 ms). All of them target
     * the point at half the screen width and y 30. setMouseMode starts this only once the cursor
     * surface is showing.
     */
    private void showCursorAnimation() {
        Point point = new Point(this.getScreenWidth() / 2, 30);
        for (int i = 0; i < 40; i++) {
            this.surfaceView.postDelayed(new ScrollRunnable(this, point), i * 10);
        }
    }

    /**
     * Re-registers this view with ProxyManager under the session handle and asks native code for a
     * screen refresh. suppressOutput undoes the registration with deleteConn.
     */
    private void refreshConnection() {
        if (!this.isConnectionInvalid()) {
            try {
                ProxyManager.getConnManager().addConn(new RemoteViewRef(this), this.connInfo.handle);
                this.nativeICABSendRefreshRequest(this.connInfo.handle);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The axis with the larger movement wins, and ties go to the horizontal axis. Moves of one
     * pixel or less return NO_VALUE. dx is first minus second, so first.x 200 and second.x 100
     * give dx 100 and DIR_RIGHT. first.y 50 and second.y 150 give dy -100 and DIR_UP.
     */
    private int getSwipeDirection(MotionEvent first, MotionEvent second) {
        int direction = NO_VALUE;
        float dx = first.getX() - second.getX();
        float dy = first.getY() - second.getY();
        if (Math.abs(dx) >= Math.abs(dy)) {
            if (dx > 1f || dx < -1f) {
                if (dx > 0f) {
                    direction = DIR_RIGHT;
                } else if (dx < 0f) {
                    direction = DIR_LEFT;
                }
            }
        } else if (dy > 1f || dy < -1f) {
            if (dy > 0f) {
                direction = DIR_DOWN;
            } else if (dy < 0f) {
                direction = DIR_UP;
            }
        }
        return direction;
    }

    /**
     * Returns the native download result, or ERROR_CODE when the native call throws.
     */
    public static int downloadFile(String ip, String name, String path) {
        try {
            return CyRemoteView.nativeSGADownloadFile(ip, name, path);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CyRemoteView.ERROR_CODE;
    }

    public static int getSwipeDirectionOf(CyRemoteView view, MotionEvent first, MotionEvent second) {
        return view.getSwipeDirection(first, second);
    }

    /**
     * Decodes <name>.png from the app folder on external storage. width and height are not passed
     * to the decoder, so the bitmap keeps the file's size. BitmapFactory returns null when the
     * file is missing or cannot be decoded.
     */
    public static Bitmap loadCursorImage(String name, int width, int height) {
        return BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/talririo/" + name
                + ".png");
    }

    public static ZoomRemoteView getScreenView(CyRemoteView view) {
        return view.screenView;
    }

    /**
     * Called from every constructor. Wires the double-tap detector to GestureListener and caches
     * the touch slop and fling velocity limits used by touch handling. It also sets
     * CircleClipPaints up for the integer density and starts ChannelHeartbtServices with this
     * context.
     */
    private void init(Context context) {
        this.gestureDetector = new DoubleTapDetector(context, new GestureListener(this));
        this.setFocusable(true);
        this.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        this.setWillNotDraw(false);
        this.setBackgroundColor(Color.BLACK);
        this.scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.density = (int) this.getResources().getDisplayMetrics().density;
        CircleClipPaints.init(this.density);
        context.startService(new Intent(context, ChannelHeartbtServices.class));
    }

    /**
     * Writes the bitmap as PNG to <name>.png in the app folder, replacing any existing file. Null
     * or recycled bitmaps are skipped. The folder must exist already; connectNative and getIcabDir
     * create it. IOExceptions are only logged.
     */
    public static void saveBitmapPng(Bitmap bitmap, String name) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/talririo/" + name
                        + ".png");
                file.createNewFile();
                FileOutputStream stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the disk write on a BitmapSaver thread, so icon loading does not block on it.
     */
    public static void saveBitmapAsync(String name, Bitmap bitmap) {
        new BitmapSaver(name, bitmap).start();
    }

    public static void forwardCloseDesktop(CyRemoteView view, int handle) {
        view.nativeICABChannelCloseCurDesk(handle);
    }

    public static void forwardHScroll(CyRemoteView view, int handle, int first, int second, int third) {
        view.nativeICABHScroll(handle, first, second, third);
    }

    public static void forwardKeyboardShown(CyRemoteView view, boolean shown) {
        view.notifyKeyboardShown(shown);
    }

    /**
     * A session is invalid when it is null, has handle 0 or is marked DISCONNECTED. A CONNECTING
     * session with a non-zero handle counts as valid. Almost every native wrapper checks this
     * first.
     */
    public static boolean isInvalidConn(SessionInfo session) {
        return session == null || session.handle == 0 || session.state == ConnState.DISCONNECTED;
    }

    private void resumeOutput() {
        if (!this.isConnectionInvalid()) {
            try {
                this.nativeICABSendResumeOutput(this.connInfo.handle);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the remote output stream and unregisters the view from ProxyManager. resumeOutput and
     * refreshConnection, both called by resumeSession, reverse this.
     */
    private void suppressOutput() {
        if (!this.isConnectionInvalid()) {
            try {
                this.nativeICABSendSupressOutput(this.connInfo.handle);
                ProxyManager.getConnManager().deleteConn(this.connInfo.handle);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tears down this view's side of the session, in this order: hide the keyboard, and mark the
     * session DISCONNECTED so later wrapper calls skip native code. Then drop queued handler work
     * and broadcast a close for each open process while emptying the list. Next, finish the owning
     * activity when finishOnClose is set, and finally remove the session from the static registry.
     * The native handle is not disconnected in this method.
     */
    private void closeConnection() {
        this.hideKeyboard();
        this.connInfo.state = ConnState.DISCONNECTED;
        this.handler.removeCallbacksAndMessages(null);
        try {
            Iterator iterator = this.connInfo.openProcesses.iterator();
            while (iterator.hasNext()) {
                int processId = (Integer) iterator.next();
                iterator.remove();
                this.sendProcessBroadcast("com.talririo.icab.closeprocess", processId);
            }
            // After finishing, connInfo.context is cleared, so a second close finds null here and
            // skips this block.
            Activity activity = (Activity) this.connInfo.context;
            if (this.options.finishOnClose && activity != null && !activity.isFinishing()) {
                if (this.callback != null) {
                    this.callback.onSessionEnded();
                }
                try {
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.connInfo.context = null;
            }
            if (!this.connInfo.local) {
                synchronized (CyRemoteView.sConnLock) {
                    CyRemoteView.sConnList.remove(this.connInfo);
                }
            } else {
                synchronized (CyRemoteView.sLocalLock) {
                    CyRemoteView.sLocalSession = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCloseNative() {
        try {
            CyRemoteView.nativeCHandleClose(this.connInfo.handle);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    private void deleteConnection() {
        try {
            ProxyManager.getConnManager().deleteConn(this.connInfo.handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isConnectionInvalid() {
        return CyRemoteView.isInvalidConn(this.connInfo);
    }

    private int processNative() {
        int result;
        try {
            result = this.nativeICABProcess(this.connInfo.handle);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            result = CyRemoteView.ERROR_CODE;
        }
        return result;
    }

    /**
     * Computes the size sent to the native connect, always in landscape. On a portrait display,
     * width becomes the full display height and height becomes the display width minus the status
     * bar. Example: a 1080x1920 display with a 60-pixel bar gives getScreenHeight 1860, so width =
     * 1860 + 60 = 1920 and height = 1080 - 60 = 1020. Local sessions use the IBOX connect. Remote
     * ones pass imageQuality only when lossy compression is enabled, and 0 otherwise. Any failure
     * returns {ERROR_CODE, 0}.
     */
    private int[] connectNative() {
        try {
            int width = this.getScreenWidth();
            int height = this.getScreenHeight();
            if (width < height) {
                // connect in landscape orientation
                width = height + StreamSettings.statusBarHeight;
                height = this.getScreenWidth() - StreamSettings.statusBarHeight;
            }
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/talririo/";
            new File(path).mkdirs();
            if (this.connInfo.local) {
                return this.nativeICABConnectIBOX(SessionManager.getSession(), this.options.videoWidth,
                        this.options.videoHeight, width, height, this.options.fillScreen ? 1 : 0, this.connMode, path);
            }
            int session = this.hasLaunchArgs ? this.targetSession : SessionManager.getSession();
            if (LoginReturn.EnableLossyCompress != 0) {
                return this.nativeICABConnect(session, this.resId, this.options.videoWidth, this.options.videoHeight,
                        width, height, this.options.fillScreen ? 1 : 0, this.connMode, path, this.options.remoteSound ? 1 : 0,
                        this.options.imageQuality);
            }
            return this.nativeICABConnect(session, this.resId, this.options.videoWidth, this.options.videoHeight,
                    width, height, this.options.fillScreen ? 1 : 0, this.connMode, path, this.options.remoteSound ? 1 : 0, 0);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[] { CyRemoteView.ERROR_CODE, 0 };
    }

    public static ImageView getCursorView(CyRemoteView view) {
        return view.cursorView;
    }

    private void recycleIfValid(Bitmap bitmap) {
        if (!this.isBitmapInvalid(bitmap)) {
            bitmap.recycle();
        }
    }

    /**
     * Broadcasts the action with the id under "resId". It uses this.context, so connectApp,
     * connectProcess or the local launch path must have set the context first.
     */
    private void sendProcessBroadcast(String action, int resId) {
        Intent intent = new Intent(action);
        intent.putExtra("resId", resId);
        this.context.sendBroadcast(intent);
    }

    /**
     * The session is marked DISCONNECTED before the native disconnect, so isInvalidConn rejects it
     * even when the native call fails.
     */
    static void disconnectSession(SessionInfo session) {
        try {
            session.state = ConnState.DISCONNECTED;
            CyRemoteView.disconnectNative(session.handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean setOverlayShown(CyRemoteView view, boolean shown) {
        view.overlayShown = shown;
        return shown;
    }

    /**
     * Clamps a scroll offset to the range 0..(contentSize - viewSize). When the content fits in
     * the view, or the offset is negative, the result is 0. With a 600 view and 1000 content, 500
     * becomes 400, 300 stays 300 and -5 becomes 0.
     */
    private static int clampScroll(int position, int viewSize, int contentSize) {
        if (viewSize < contentSize && position >= 0) {
            if (viewSize + position > contentSize) {
                position = contentSize - viewSize;
            }
        } else {
            position = 0;
        }
        return position;
    }

    public static void closeView(CyRemoteView view) {
        view.closeConnection();
    }

    private boolean isBitmapInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    /**
     * Adopts an existing valid session. It points connInfo at the session, gives it this view's
     * context and rebuilds the screen buffer in resumeSession. It then signals the connection:
     * local sessions through jniConnected(false, 0), remote ones through
     * connectWithCallback(false). An invalid session returns false with nothing changed. A failed
     * resume returns false but leaves the session adopted.
     */
    private boolean resumeConnect(SessionInfo session) {
        boolean result = false;
        if (CyRemoteView.isInvalidConn(session)) {
            Log.i("IAMHERE", "resumeConnnect isInvalidConnect");
        } else {
            this.connInfo = session;
            this.connInfo.context = this.context;
            if (!this.resumeSession()) {
                Log.i("IAMHERE", "onViewResume failed");
            } else {
                if (this.connInfo.local) {
                    Log.i("IAMHERE", "jniConnected");
                    this.jniConnected(false, 0L);
                } else {
                    this.connectWithCallback(false);
                }
                result = true;
            }
        }
        return result;
    }

    public static CyKeyboardEngine getKeyboardEngine(CyRemoteView view) {
        return view.keyboardEngine;
    }

    /**
     * Queues handler message 9 after delay, dropping any one already queued, so rapid requests
     * collapse into one. The position is stored in keyboardListener before the message fires.
     * Returns false without a keyboard engine or while anchorView is showing.
     */
    private boolean scheduleKeyboard(int x, int y, int delay) {
        boolean result;
        if (this.keyboardEngine != null && (this.anchorView == null || !this.anchorView.isShown())) {
            if (this.keyboardListener != null) {
                this.keyboardListener.posX = x;
                this.keyboardListener.posY = y;
            }
            this.handler.removeMessages(9);
            this.handler.sendEmptyMessageDelayed(9, delay);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static boolean isViewInvalid(CyRemoteView view) {
        return view.isConnectionInvalid();
    }

    public static ViewCallback getCallback(CyRemoteView view) {
        return view.callback;
    }

    public static void resumeView(CyRemoteView view) {
        view.resumeOutput();
    }

    /**
     * The window wrappers below share this pattern: ERROR_CODE for an invalid session or a missing
     * native method, otherwise the native result.
     */
    private int closeWindow(int parentHandle, int appHandle) {
        int result;
        if (this.isConnectionInvalid()) {
            result = CyRemoteView.ERROR_CODE;
        } else {
            try {
                result = this.nativeICABCloseWnd(this.connInfo.handle, parentHandle, appHandle);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                result = CyRemoteView.ERROR_CODE;
            }
        }
        return result;
    }

    public static void refreshView(CyRemoteView view) {
        view.refreshConnection();
    }

    private int activeWindow(int parentHandle, int appHandle) {
        int result;
        if (this.isConnectionInvalid()) {
            result = CyRemoteView.ERROR_CODE;
        } else {
            try {
                result = this.nativeICABActiveWnd(this.connInfo.handle, parentHandle, appHandle);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                result = CyRemoteView.ERROR_CODE;
            }
        }
        return result;
    }

    public static int[] connectView(CyRemoteView view) {
        return view.connectNative();
    }

    public static Handler getHandler(CyRemoteView view) {
        return view.handler;
    }

    static void disconnectNative(int handle) {
        try {
            CyRemoteView.nativeICABDisconnect(handle);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    private void notifyKeyboardShown(boolean shown) {
        if (this.listener != null) {
            this.listener.setKeyboardFlagVisible(shown);
        }
    }

    public static int processView(CyRemoteView view) {
        return view.processNative();
    }

    private int requestWinList(int resId) {
        int result;
        if (this.isConnectionInvalid()) {
            result = CyRemoteView.ERROR_CODE;
        } else {
            try {
                result = this.nativeICABRequestWinList(this.connInfo.handle, resId);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                result = CyRemoteView.ERROR_CODE;
            }
        }
        return result;
    }

    public static ImageView getPopupImage(CyRemoteView view) {
        return view.popupImage;
    }

    private int requestSwitch(int resId) {
        int result;
        if (this.isConnectionInvalid()) {
            result = CyRemoteView.ERROR_CODE;
        } else {
            try {
                result = this.nativeICABChannelRequestSwitch(this.connInfo.handle, resId);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                result = CyRemoteView.ERROR_CODE;
            }
        }
        return result;
    }

    public static View getPopupView(CyRemoteView view) {
        return view.popupView;
    }

    private static native void nativeCHandleClose(int handle);

    private native int nativeICABActiveWnd(int handle, int parentHandle, int appHandle);

    private native void nativeICABChannelCloseCurDesk(int handle);

    private native void nativeICABChannelRequestForegroundWinClose(int handle);

    private native int nativeICABChannelRequestLaunch(int handle, short resId, int id);

    private native void nativeICABChannelRequestMinimalAll(int handle);

    private native void nativeICABChannelRequestSingleSignOn(int handle, int resId);

    private native int nativeICABChannelRequestSwitch(int handle, int resId);

    private native int nativeICABCloseAllWnd(int handle);

    private native int nativeICABCloseWnd(int handle, int parentHandle, int appHandle);

    /**
     * connectNative returns this array, or substitutes {ERROR_CODE, 0} when the call throws.
     */
    private native int[] nativeICABConnect(int session, int resId, int videoWidth, int videoHeight, int width,
            int height, int compressed, int mode, String path, int muted, int frameRate);

    private native int[] nativeICABConnectIBOX(int session, int videoWidth, int videoHeight, int width, int height,
            int compressed, int mode, String path);

    /**
     * Copies a region of the remote screen into the bitmap. updateRect calls it only for ARGB_8888
     * buffers.
     */
    private native void nativeICABCopyPixels(int handle, Bitmap bitmap, int x, int y, int width, int height);

    private native int nativeICABCouldLaunchResource(int handle, int resId);

    private static native void nativeICABDisconnect(int handle);

    private native int nativeICABFindResourceIDbyHostIP(int handle, int resId, String hostIp);

    private native int nativeICABGetErrorCode(int handle);

    private native String nativeICABGetErrorString(int code);

    private native void nativeICABHScroll(int handle, int first, int second, int third);

    private native int nativeICABLaunchResourceQuery(int handle, int resId, int videoWidth, int videoHeight,
            int depth, int compressed);

    private native int nativeICABOpenIbox(int handle, String path);

    private native int nativeICABProcess(int handle);

    private native int nativeICABRequestWinList(int handle, int resId);

    private native int[] nativeICABScancodeForAscii(char c);

    private native void nativeICABSendKeyboard(int handle, int flags, int scancode);

    private native void nativeICABSendMouse(int handle, int flags, int x, int y);

    private native void nativeICABSendRefreshRequest(int handle);

    private native void nativeICABSendResumeOutput(int handle);

    public static native void nativeICABSendSign(int handle, String sign);

    private native void nativeICABSendSupressOutput(int handle);

    private native void nativeICABSendUnicode(int handle, short unicode);

    private native void nativeICABSetScreenBuffer(int handle, Bitmap bitmap);

    private native void nativeICABStopPaint();

    private native int nativeICABTryLockScreen(int handle);

    private native int nativeICABUnlockScreen(int handle);

    private static native void nativeRdpDestory(int handle);

    private static native int nativeSGADownloadFile(String ip, String name, String path);

    private native int nativeSetIboxPath(int handle, String path);

    /**
     * Returns the icab folder under external storage, creating it if needed, or null when the
     * storage directory does not exist. Cached icons live here under IcabAppInfo.toString() as the
     * file name.
     */
    public static File getIcabDir() {
        File storage = Environment.getExternalStorageDirectory();
        File dir;
        if (!storage.exists()) {
            dir = null;
        } else {
            dir = new File(storage.getAbsolutePath() + "/talririo/icab");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir;
    }

    /**
     * Deletes the icon folder's contents on a CacheCleaner thread, and does nothing when storage
     * is absent.
     */
    public static void cleanCache() {
        File dir = CyRemoteView.getIcabDir();
        if (dir != null) {
            new CacheCleaner(dir).start();
        }
    }

    /**
     * Opens launchPath through native code only once the local session is ready. It returns false
     * only when openIbox reports a non-zero result. A session that is not ready returns true, and
     * jniConnected(true) calls this again later.
     */
    boolean launchIbox() {
        boolean result = true;
        if (this.connInfo.ready) {
            Log.i("IAMHERE", "ICABLaunchIbox:" + this.launchPath);
            if (this.openIbox(this.launchPath) != 0) {
                result = false;
            }
        } else {
            Log.i("IAMHERE", "ICABLaunchIbox:unlaunchable:" + this.launchPath);
        }
        return result;
    }

    public void onNoWindow() {
        this.notifyDismissed();
    }

    public boolean isConnecting() {
        return this.connInfo != null && this.connInfo.state == ConnState.CONNECTING;
    }

    /**
     * Builds the remote cursor from width*height RGBA bytes and ignores data that is too short;
     * the hotspot is updated even then. Each pixel is packed as ARGB: bytes R=0x10, G=0x20,
     * B=0x30, A=0xFF give 0xFF102030. Alpha needs no mask because the shift by 24 pushes the
     * sign-extended bits out. The result becomes cursorBitmap, which drawCursor paints. It is
     * written to cursor.png only if that file does not exist yet; loadCursorImage reads that file
     * back when cursorBitmap is null.
     */
    public void CreateCursorCallback(int type, int hotX, int hotY, int width, int height, byte[] data, int flags) {
        this.cursorHotX = hotX;
        this.cursorHotY = hotY;
        if (data.length >= width * height * 4) {
            int[] pixels = new int[width * height];
            int offset = 0;
            // source bytes are R, G, B, A per pixel
            for (int i = 0; i < width * height; i++) {
                pixels[i] = data[offset + 3] << 24 | (data[offset] & 0xff) << 16 | (data[offset + 1] & 0xff) << 8
                        | (data[offset + 2] & 0xff);
                offset += 4;
            }
            try {
                this.cursorBitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
                if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/talririo/cursor.png")
                        .exists()) {
                    CyRemoteView.saveBitmapPng(this.cursorBitmap, "cursor");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void singleSignOn() {
        if (!this.isConnectionInvalid()) {
            try {
                this.nativeICABChannelRequestSingleSignOn(this.connInfo.handle, this.resId);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    public void keepTime() {
        NativeFunction.nativeICABSendKeepTime(this.connInfo.handle, this.resId);
        NativeFunction.nativeICABChannelMappedIBoxPath(this.connInfo.handle);
    }

    public void closeForegroundWin() {
        if (!this.isConnectionInvalid()) {
            int handle = this.connInfo.handle;
            try {
                Log.i("nativeICABChannelRequestForegroundWinClose", "nativeICABChannelRequestForegroundWinClose");
                this.nativeICABChannelRequestForegroundWinClose(handle);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the first openProcesses entry equal to resId, then closes windows on a new thread
     * through CloseWndTask, using the handle read here.
     */
    public void removeProcess() {
        if (!this.isConnectionInvalid()) {
            int handle = this.connInfo.handle;
            for (int i = 0; i < this.connInfo.openProcesses.size(); i++) {
                if (this.resId == ((Integer) this.connInfo.openProcesses.get(i)).intValue()) {
                    this.connInfo.openProcesses.remove(i);
                    break;
                }
            }
            new Thread(new CloseWndTask(this, handle)).start();
        }
    }

    public int getErrorCode() {
        int result = 0;
        if (!this.isConnectionInvalid()) {
            try {
                result = this.nativeICABGetErrorCode(this.connInfo.handle);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void onConnectedStart() {
        this.connectWithCallback(true);
    }

    /**
     * A failure before CONNECTED marks the session disconnected and shows CONNECT_FAILED. In every
     * case the callback gets onCancel.
     */
    public void onDisconnected() {
        if (this.connInfo.state != ConnState.CONNECTED) {
            this.connInfo.state = ConnState.DISCONNECTED;
            this.showStringRes(R.string.CONNECT_FAILED);
        }
        this.notifyDismissed();
    }

    void notifyDismissed() {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    void startConnectTask() {
        new ConnectThread(this).start();
    }

    public void disconnectIfValid() {
        if (!CyRemoteView.isInvalidConn(this.connInfo)) {
            CyRemoteView.disconnectSession(this.connInfo);
        }
    }

    public void markDisconnected() {
        if (!CyRemoteView.isInvalidConn(this.connInfo)) {
            this.connInfo.state = ConnState.DISCONNECTED;
        }
    }

    /**
     * Launches resId, using it as both the short and the int argument. The cast wraps ids above
     * 32767, so 40000 becomes -25536 in the short. Returns true when the result is 0.
     */
    boolean requestLaunch() {
        return this.launchChannelResource((short) this.resId, this.resId) == 0;
    }

    /**
     * Presses right control, alt and scancode 31 in that order, then releases them in reverse
     * order.
     */
    public void sendWinKeys() {
        if (!this.isConnectionInvalid()) {
            try {
                this.sendKeyboard(CyKeyboardEngine.ICAB_KBD_PRESS, CyKeyboardEngine.ICAB_SCANCODE_RCONTROL);
                this.sendKeyboard(CyKeyboardEngine.ICAB_KBD_PRESS, CyKeyboardEngine.ICAB_SCANCODE_ALT);
                this.sendKeyboard(CyKeyboardEngine.ICAB_KBD_PRESS, 31);
                this.sendKeyboard(CyKeyboardEngine.ICAB_KBD_RELEASE, 31);
                this.sendKeyboard(CyKeyboardEngine.ICAB_KBD_RELEASE, CyKeyboardEngine.ICAB_SCANCODE_ALT);
                this.sendKeyboard(CyKeyboardEngine.ICAB_KBD_RELEASE, CyKeyboardEngine.ICAB_SCANCODE_RCONTROL);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts LaunchRunnable right away and RefreshRunnable 1200 ms later.
     */
    public void showDelayed() {
        this.handler.postDelayed(new RefreshRunnable(this), 1200L);
        this.handler.post(new LaunchRunnable(this));
    }

    /**
     * Adds a transparent, initially invisible SurfaceView, stacked on top of the window, as a
     * sibling inside this view's parent, and clears it. The cast requires a ViewGroup parent, so
     * call this only after the view is attached. drawCursor and setMouseMode use surfaceView
     * without a null check.
     */
    public void createSurface() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        this.surfaceView = new SurfaceView(this.getContext());
        this.surfaceView.setLayoutParams(params);
        this.surfaceView.setVisibility(View.INVISIBLE);
        this.surfaceView.setFocusable(false);
        this.surfaceView.setZOrderOnTop(true);
        ((ViewGroup) this.getParent()).addView(this.surfaceView);
        SurfaceHolder holder = this.surfaceView.getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Turns on the overlay cursor and draws at the screen view's window offset, then posts
     * ResetRunnable 500 ms later.
     */
    public void onCursorSet() {
        this.overlayShown = true;
        this.drawCursor(null, this.screenView.getWindowOffset());
        this.handler.postDelayed(new ResetRunnable(this), 500L);
    }

    public void logoffSession() {
        if (!this.isConnectionInvalid()) {
            NativeFunction.nativeICABChannelRequestSessionLogoff(this.connInfo.handle);
        }
    }

    /**
     * Returns 0, not ERROR_CODE, when the session is invalid.
     */
    public int closeAllWnd() {
        return this.isConnectionInvalid() ? 0 : this.nativeICABCloseAllWnd(this.connInfo.handle);
    }

    /**
     * A result of 0 means the session can launch the resource; connectWithId and hasMatchingConn
     * rely on this. A missing native method gives ERROR_CODE without logging.
     */
    int queryLaunchResource(int handle, int resId, int videoWidth, int videoHeight, int depth, int compressed) {
        int result;
        try {
            result = this.nativeICABLaunchResourceQuery(handle, resId, videoWidth, videoHeight, depth, compressed);
        } catch (UnsatisfiedLinkError e) {
            result = CyRemoteView.ERROR_CODE;
        }
        return result;
    }

    /**
     * Uses the same RGBA-to-ARGB packing as CreateCursorCallback, but fills cursorBitmapB and
     * leaves the hotspot alone. cursorCount grows for every valid cursor, and the cursor is saved
     * as cursor<count>.png unless that file exists. Always returns 0.
     */
    public int uiCreateCursor(int type, int hotX, int hotY, int width, int height, byte[] data, int flags) {
        Log.i("CyRemoteView", "jniUiCreateCursor call");
        if (data.length >= width * height * 4) {
            int[] pixels = new int[width * height];
            int offset = 0;
            for (int i = 0; i < width * height; i++) {
                pixels[i] = data[offset + 3] << 24 | (data[offset] & 0xff) << 16 | (data[offset + 1] & 0xff) << 8
                        | (data[offset + 2] & 0xff);
                offset += 4;
            }
            try {
                this.cursorBitmapB = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                this.cursorBitmapB.setPixels(pixels, 0, width, 0, 0, width, height);
                this.cursorCount++;
                if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/talririo/cursor"
                        + this.cursorCount + ".png").exists()) {
                    CyRemoteView.saveBitmapPng(this.cursorBitmapB, "cursor" + this.cursorCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public int findResourceId(int handle, int resId, String hostIp) {
        int result;
        try {
            result = this.nativeICABFindResourceIDbyHostIP(handle, resId, hostIp);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    /**
     * Returns ERROR_CODE for an invalid session. While the session is not ready it returns 0
     * without calling native code, so requestLaunch reports success and jniConnected(true) repeats
     * the launch later. Otherwise it returns the native result.
     */
    int launchChannelResource(short resId, int id) {
        int result;
        if (this.isConnectionInvalid()) {
            result = CyRemoteView.ERROR_CODE;
        } else if (!this.connInfo.ready) {
            result = 0;
        } else {
            try {
                result = this.nativeICABChannelRequestLaunch(this.connInfo.handle, resId, id);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                result = CyRemoteView.ERROR_CODE;
            }
        }
        return result;
    }

    /**
     * Cuts an app icon from the desktop snapshot desktop<nResID>.png, which destroyView writes. A
     * first decode reads only the image size. If the app rectangle is narrower or shorter than the
     * image, that region is cropped; otherwise the full dimension from 0 is used. The crop is
     * scaled so its width equals targetWidth. Example: a 1280x720 image, rect 100..740 across and
     * 0..480 down, and targetWidth 64 crop 640x480 at (100, 0) and scale by 0.1 to 64x48. If the
     * crop fails, the whole image is scaled instead. With no file both attempts fail and null
     * comes back.
     */
    public Bitmap decodeIconBitmap(IcabAppInfo info, int targetWidth, int targetHeight) {
        Bitmap bitmap = null;
        int left = 0;
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/talririo/desktop" + info.nResID
                + ".png";
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, decodeOptions);
        int outWidth = decodeOptions.outWidth;
        int outHeight = decodeOptions.outHeight;
        decodeOptions.inSampleSize = 1;
        decodeOptions.inJustDecodeBounds = false;
        Bitmap source;
        try {
            source = BitmapFactory.decodeFile(path, decodeOptions);
        } catch (Exception e) {
            return bitmap;
        }
        int height;
        int top;
        if (info.bottom - info.top < outHeight) {
            height = info.bottom - info.top;
            top = info.top;
        } else {
            height = outHeight;
            top = 0;
        }
        int width;
        if (info.right - info.left < outWidth) {
            width = info.right - info.left;
            left = info.left;
        } else {
            width = outWidth;
        }
        // Height is scaled by the same factor as width, so the crop keeps its aspect ratio.
        float ratio = (float) targetWidth / width;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(ratio, ratio);
        try {
            bitmap = Bitmap.createBitmap(source, left, top, width, height, scaleMatrix, true);
        } catch (Exception e) {
        }
        if (bitmap == null) {
            // fall back to the whole desktop image
            float fullRatio = (float) targetWidth / outWidth;
            Matrix fullMatrix = new Matrix();
            fullMatrix.postScale(fullRatio, fullRatio);
            try {
                bitmap = Bitmap.createBitmap(source, 0, 0, outWidth, outHeight, fullMatrix, true);
            } catch (Exception e) {
            }
        }
        if (source != null && !source.isRecycled()) {
            source.recycle();
        }
        return bitmap;
    }

    /**
     * Broadcasts a close for resId. In switch mode it also closes the foreground window.
     */
    public void closeProcess() {
        this.sendProcessBroadcast("com.talririo.icab.closeprocess", this.resId);
        if (this.mode == CyRemoteView.MODE_SWITCH) {
            this.closeForegroundWin();
        }
    }

    /**
     * Starts a fling from the current scroll offset, bounded to 0..(content - view) on each axis.
     * computeScroll advances it, and scrollTo's clamp pulls negative bounds back to 0 when the
     * content is smaller than the view.
     */
    public void flingTo(int velocityX, int velocityY) {
        if (this.screenView != null) {
            int viewHeight = this.getHeight() - this.getPaddingBottom() - this.getPaddingTop();
            int contentHeight = this.screenView.getHeight();
            int viewWidth = this.getWidth() - this.getPaddingRight() - this.getPaddingLeft();
            int contentWidth = this.screenView.getWidth();
            this.scroller.fling(this.getScrollX(), this.getScrollY(), velocityX, velocityY, 0,
                    contentWidth - viewWidth, 0, contentHeight - viewHeight);
            this.awakenScrollBars(this.scroller.getDuration());
            this.invalidate();
        }
    }

    public void sendMouse(int flags, int x, int y) {
        if (!this.isConnectionInvalid()) {
            try {
                this.nativeICABSendMouse(this.connInfo.handle, flags, x, y);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    public void setScreenBuffer(Bitmap bitmap) {
        if (!this.isConnectionInvalid()) {
            try {
                this.nativeICABSetScreenBuffer(this.connInfo.handle, bitmap);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    public void drawCursorAt(Point point) {
        Rect rect = new Rect();
        this.getGlobalVisibleRect(rect);
        this.drawCursor(rect, point);
    }

    /**
     * Places cursorView centred on the rect's top-left corner, falling back to the CURSOR_SIZE
     * dimension when no size is known yet. The animation scales from 1 to 1, so nothing visibly
     * changes; it only times 500 ms before CursorAnimListener gets its events.
     */
    public void animateCursor(Rect rect) {
        if (this.cursorWidth == 0 || this.cursorHeight == 0) {
            this.cursorHeight = this.cursorWidth = (int) this.context.getResources().getDimension(DimenRes.CURSOR_SIZE);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.cursorView.getLayoutParams();
        layoutParams.topMargin = rect.top - this.cursorHeight / 2;
        layoutParams.leftMargin = rect.left - this.cursorHeight / 2;
        layoutParams.width = this.cursorWidth;
        layoutParams.height = this.cursorHeight;
        this.cursorView.setLayoutParams(layoutParams);
        this.cursorView.setImageResource(R.drawable.cursor);
        this.cursorView.setVisibility(View.VISIBLE);
        Animation animation = new ScaleAnimation(1f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        animation.setDetachWallpaper(false);
        animation.setAnimationListener(new CursorAnimListener(this, rect));
        this.cursorView.startAnimation(animation);
    }

    /**
     * In mouse mode, repaints the whole overlay surface for the point. It clears the surface,
     * optionally draws the magnifier, the overlay drawable and the remote cursor bitmap, then
     * posts the canvas. Outside mouse mode nothing is drawn, but the surface is still made
     * visible. The drawing point is shifted left by 3*density and up by density: density 2 and
     * point (100, 80) give x = 94 and y = 78.
     */
    public void drawCursor(Rect rect, Point point) {
        if (this.options.mouseMode) {
            SurfaceHolder holder = this.surfaceView.getHolder();
            holder.setFormat(PixelFormat.TRANSPARENT);
            Canvas canvas = holder.lockCanvas(null);
            if (canvas != null) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                int x = point.x - this.density * 3;
                int y = point.y - this.density * 1;
                if (this.options.showMagnifier) {
                    // magnified circle around the cursor
                    float viewScale = this.screenView.getScale();
                    canvas.save();
                    CircleClipPaints.transform.setScale(1.5f * viewScale, viewScale * 1.5f);
                    canvas.translate(x - CircleClipPaints.radius, y - CircleClipPaints.radius);
                    canvas.clipPath(CircleClipPaints.clipPath);
                    canvas.translate(CircleClipPaints.radius + (-x - this.getScrollX()) * 1.5f,
                            CircleClipPaints.radius + (-y - this.getScrollY()) * 1.5f);
                    canvas.drawBitmap(this.screenBitmap, CircleClipPaints.transform, CircleClipPaints.antiAliasPaint);
                    canvas.restore();
                    Log.e("big", "xoffcursor->" + x + "--yoffcursor->" + y + "-RADIUS->" + CircleClipPaints.radius);
                    canvas.drawCircle(x, y, CircleClipPaints.radius, CircleClipPaints.strokePaint);
                }
                if (this.overlayShown) {
                    // The overlay drawable is a size x size square centred on the hotspot at
                    // cursorX + hotX*density. With density 2, x 94, hotX 10 and size 40: cursorX =
                    // 80, the centre is 100, and the square spans 80..120.
                    this.cursorX = x - this.density * 7;
                    this.cursorY = y - this.density * 9;
                    int size = (int) this.context.getResources().getDimension(DimenRes.CURSOR_SIZE);
                    if (this.overlayBitmap == null) {
                        this.overlayBitmap = BitmapFactory.decodeResource(this.getContext().getResources(),
                                R.drawable.cursor);
                    }
                    int leftEdge = this.cursorX + this.cursorHotX * this.density - size / 2;
                    int topEdge = this.cursorY + this.cursorHotY * this.density - size / 2;
                    int rightEdge = this.cursorX + this.cursorHotX * this.density + size / 2;
                    int centerY = this.cursorY + this.cursorHotY * this.density;
                    int bottomEdge = size / 2 + centerY;
                    Rect target = new Rect(leftEdge, topEdge, rightEdge, bottomEdge);
                    canvas.drawBitmap(this.overlayBitmap, null, target, CircleClipPaints.strokePaint);
                }
                // Falls back to cursor.png when no remote cursor has arrived. If the file is
                // missing the bitmap stays null, and only the magnifier and overlay are drawn.
                if (this.cursorBitmap == null) {
                    this.cursorBitmap = CyRemoteView.loadCursorImage("cursor", 0, 0);
                    Log.d("big", "move111-->" + this.cursorBitmap);
                }
                if (this.cursorBitmap != null) {
                    this.cursorX = x - this.density * 7;
                    this.cursorY = y - this.density * 9;
                    // The remote cursor is scaled by the integer density and drawn with its
                    // top-left at (cursorX, cursorY).
                    this.matrix.setScale(this.density, this.density);
                    this.matrix.postTranslate(this.cursorX, this.cursorY);
                    canvas.drawBitmap(this.cursorBitmap, this.matrix, CircleClipPaints.antiAliasPaint);
                }
                holder.unlockCanvasAndPost(canvas);
            }
        }
        this.surfaceView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing without appManager. Otherwise it records the anchor, sends message 1 and
     * requests the window list for resId.
     */
    public void setAnchorView(View view) {
        if (this.appManager != null) {
            this.anchorView = view;
            this.handler.sendEmptyMessage(1);
            this.requestWinList(this.resId);
        }
    }

    /**
     * A 200 ms decelerating scale animation, attached with setAnimation so it starts on the view's
     * next draw. BlinkAnimationListener receives its events.
     */
    public void scaleView(View view, float fromX, float toX, float fromY, float toY, int pivotXType, float pivotX,
            int pivotYType, float pivotY) {
        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotX, pivotYType, pivotY);
        animation.setDuration(200L);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new BlinkAnimationListener(this, view));
        view.setAnimation(animation);
    }

    public void postErrorAndClose(String text, int delay) {
        this.handler.postDelayed(new ErrorCloseRunnable(this, text), delay);
    }

    /**
     * A null argument adds nothing to either list, so launchNames and launchArgs stay
     * index-aligned.
     */
    public void addLaunchArgs(String launchName, String launchArg) {
        if (launchArg != null) {
            this.hasLaunchArgs = true;
            this.launchArgs.add(launchArg);
            this.launchNames.add(launchName);
        }
    }

    /**
     * Closes the app's window remotely, tells appManager, and deletes the app's cached icon file.
     * The in-memory sBitmapCache entry is left in place.
     */
    public void removeApp(IcabAppInfo info) {
        this.closeWindow(info.appParhandle, info.apphandle);
        this.appManager.onAppRemoved(info);
        File dir = CyRemoteView.getIcabDir();
        if (dir != null && dir.exists()) {
            File file = new File(dir.getAbsolutePath() + "/" + info.toString());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Acts only on the first entry of an app list (index 0). It tries, in order: the
     * soft-reference cache, the icon file in the icab folder (cached on success), a crop from the
     * desktop snapshot, and the default resource. A generated icon is saved to disk in the
     * background and cached, so later calls stop at an earlier step. It returns early when
     * external storage is missing.
     */
    public void loadIcon(IcabAppInfo info, int type, int width, int height, int defaultIconRes) {
        if (info.index == 0) {
            if (this.iconCache == null) {
                this.iconCache = IconCache.getInstance(width, height);
            }
            Bitmap bitmap = null;
            synchronized (CyRemoteView.sCacheLock) {
                SoftReference reference = (SoftReference) CyRemoteView.sBitmapCache.get(info.toString());
                if (reference != null) {
                    bitmap = (Bitmap) reference.get();
                }
            }
            if (bitmap == null) {
                File dir = CyRemoteView.getIcabDir();
                if (dir == null) {
                    return;
                }
                try {
                    bitmap = BitmapFactory.decodeFile(dir.getAbsolutePath() + "/" + info.toString());
                    if (bitmap != null) {
                        this.cacheIcon(info, bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bitmap == null) {
                Bitmap generated = this.decodeIconBitmap(info, width, height);
                if (generated == null) {
                    generated = this.iconCache.getIcon(defaultIconRes, this.context, 0);
                }
                if (generated != null) {
                    CyRemoteView.saveBitmapAsync(info.toString(), generated);
                    this.cacheIcon(info, generated);
                }
            }
        }
    }

    /**
     * A type 0 entry carrying a desktop rectangle (rectflag 1) always gets a fresh crop from the
     * current snapshot, so its icon follows the latest desktop. If the crop fails, the default
     * icon is shown but not cached. Other entries use the cache, then the icab file, then the
     * default. If the icab folder is null and nothing is cached, the view is left untouched.
     */
    public void loadIconInto(IcabAppInfo info, int type, int width, int height, int defaultIconRes, ImageView view) {
        if (this.iconCache == null) {
            this.iconCache = IconCache.getInstance(width, height);
        }
        Bitmap bitmap = null;
        if (type == 0 && info.rectflag == 1) {
            Bitmap generated = this.decodeIconBitmap(info, width, height);
            if (generated != null) {
                CyRemoteView.saveBitmapAsync(info.toString(), generated);
                this.cacheIcon(info, generated);
            } else {
                generated = this.iconCache.getIcon(defaultIconRes, this.context, 0);
            }
            if (view != null) {
                view.setImageBitmap(generated);
            }
        } else {
            synchronized (CyRemoteView.sCacheLock) {
                SoftReference reference = (SoftReference) CyRemoteView.sBitmapCache.get(info.toString());
                if (reference != null) {
                    bitmap = (Bitmap) reference.get();
                }
            }
            if (bitmap == null) {
                File dir = CyRemoteView.getIcabDir();
                if (dir != null) {
                    try {
                        bitmap = BitmapFactory.decodeFile(dir.getAbsolutePath() + "/" + info.toString());
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                            this.cacheIcon(info, bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bitmap == null) {
                        bitmap = this.iconCache.getIcon(defaultIconRes, this.context, 0);
                    }
                    if (view != null) {
                        view.setImageBitmap(bitmap);
                    }
                }
            } else if (view != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Replaces any earlier entry stored under the same key.
     */
    void cacheIcon(IcabAppInfo info, Bitmap bitmap) {
        synchronized (CyRemoteView.sCacheLock) {
            CyRemoteView.sBitmapCache.put(info.toString(), new SoftReference<>(bitmap));
        }
    }

    public void setCallback(ViewCallback callback) {
        this.callback = callback;
    }

    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    public void setNotifyListener(NotifyListener notifier) {
        this.notifier = notifier;
    }

    /**
     * Copies settings into options, creating options first if needed. A non-positive video size is
     * replaced by the screen size in both options and the caller's settings object, and then
     * Utils.checkOption runs. If ServerConfig.useScreenSize is set and the requested size equals
     * the screen size, both sides are divided by the display density: 1080x1860 at density 3.0
     * becomes 360x620.
     */
    public void setOptions(StreamSettings settings) {
        if (this.options == null) {
            this.options = new StreamSettings();
        }
        this.options.copyFrom(settings);
        if (settings.videoWidth <= 0 || settings.videoHeight <= 0) {
            this.options.videoHeight = settings.videoHeight = this.getScreenHeight();
            this.options.videoWidth = settings.videoWidth = this.getScreenWidth();
        }
        Utils.checkOption(this.options);
        if (ServerConfig.useScreenSize && settings.videoHeight == this.getScreenHeight()
                && settings.videoWidth == this.getScreenWidth()) {
            this.options.videoWidth = (int) (this.options.videoWidth / this.getResources().getDisplayMetrics().density);
            this.options.videoHeight = (int) (this.options.videoHeight
                    / this.getResources().getDisplayMetrics().density);
        }
    }

    public void sendUnicode(short unicode) {
        if (!this.isConnectionInvalid()) {
            try {
                this.nativeICABSendUnicode(this.connInfo.handle, unicode);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Parses an app list reply, skipping byte 0. For type 1 with at least 9 bytes, bytes 1..8 are
     * four big-endian 16-bit values: left, top, right and bottom. Each entry that follows is a
     * 4-byte parent handle, a 4-byte app handle, a 2-byte name length and the GB2312 name, all
     * big-endian. Parsing stops when fewer than 10 bytes remain. Entries go to the handler in
     * order as message 2, and message 3 follows the loop.
     */
    public void onAppListReceived(byte[] data, int type, int resId) {
        if (!isConnectionInvalid()) {
            int pos = 1;
            short left = 0;
            short top = 0;
            short right = 0;
            short bottom = 0;
            // type 1 carries the desktop rectangle before the entries
            if (type == 1 && data.length >= 9) {
                // Example: data[1] = 0x01 and data[2] = 0x40 give left = 0x0140 = 320. The masks
                // stop a negative low byte from spilling its sign bits into the high byte.
                left = (short) (data[1] << 8 & 0xff00 | data[2] & 0xff);
                top = (short) (data[3] << 8 & 0xff00 | data[4] & 0xff);
                right = (short) (data[5] << 8 & 0xff00 | data[6] & 0xff);
                bottom = (short) (data[7] << 8 & 0xff00 | data[8] & 0xff);
                pos = 9;
            }
            int idx = 0;
            while (data.length - pos >= 10) {
                IcabAppInfo appInfo = new IcabAppInfo();
                appInfo.index = idx++;
                appInfo.nResID = resId;
                appInfo.icabInstance = this.connInfo.handle;
                // Bytes 00 00 12 34 assemble to 0x1234 = 4660. Each shifted byte is masked to its
                // own 8-bit slot.
                appInfo.appParhandle = data[pos++] << 24 & 0xff000000;
                appInfo.appParhandle = data[pos++] << 16 & 0xff0000 | appInfo.appParhandle;
                appInfo.appParhandle = appInfo.appParhandle | data[pos++] << 8 & 0xff00;
                appInfo.appParhandle = appInfo.appParhandle | data[pos++] & 0xff;
                appInfo.apphandle = data[pos++] << 24 & 0xff000000;
                appInfo.apphandle = data[pos++] << 16 & 0xff0000 | appInfo.apphandle;
                appInfo.apphandle = appInfo.apphandle | data[pos++] << 8 & 0xff00;
                appInfo.apphandle = appInfo.apphandle | data[pos++] & 0xff;
                int nameLength = 0xff00 & data[pos++] << 8;
                nameLength = data[pos++] & 0xff | nameLength;
                // A name length larger than the remaining bytes ends parsing, and the partly built
                // entry is not sent.
                if (nameLength > data.length - pos) {
                    break;
                }
                // If decoding throws, appName stays unset and the entry is still sent.
                try {
                    String name = new String(data, pos, nameLength, "GB2312");
                    pos += nameLength;
                    appInfo.appName = name;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Only the first entry gets the rectangle, because type is reset to 0 here.
                // Negative coordinates are stored as 0.
                if (type == 1) {
                    appInfo.rectflag = 1;
                    appInfo.left = left > 0 ? (int) left : 0;
                    appInfo.top = top > 0 ? (int) top : 0;
                    appInfo.right = right > 0 ? (int) right : 0;
                    appInfo.bottom = bottom > 0 ? (int) bottom : 0;
                    type = 0;
                } else {
                    appInfo.rectflag = 0;
                }
                Message msg = this.handler.obtainMessage(2);
                msg.obj = appInfo;
                this.handler.sendMessage(msg);
            }
            this.handler.sendEmptyMessage(3);
        }
    }

    /**
     * Runs the same query as connectWithId, with depth 16. Returns true when any registered remote
     * session can launch resId. sConnLock is held for the whole search, native queries included.
     */
    public boolean hasMatchingConn(int resId) {
        synchronized (CyRemoteView.sConnLock) {
            int size = CyRemoteView.sConnList.size();
            for (int i = 0; i < size; i++) {
                if (this.queryLaunchResource(((SessionInfo) CyRemoteView.sConnList.get(i)).handle, resId,
                        this.options.videoWidth, this.options.videoHeight, 16, this.options.fillScreen ? 1 : 0) == 0) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Stores the context and target session and queues one launch pair, then connects for resId.
     * jniConnected sends the queued pair once connected.
     */
    public boolean connectProcess(Context context, int targetSession, int resId, String launchName, String launchArg) {
        this.context = context;
        this.targetSession = targetSession;
        if (launchArg != null) {
            this.launchArgs.add(launchArg);
            this.launchNames.add(launchName);
            this.hasLaunchArgs = true;
        }
        return this.connectWithId(resId);
    }

    /**
     * A null or empty path connects remotely by resId; any other path is launched on the local
     * session. hasLaunchArgs is cleared so connectNative uses SessionManager's session.
     */
    public boolean connectApp(Context context, int resId, String path) {
        this.context = context;
        this.hasLaunchArgs = false;
        return TextUtils.isEmpty(path) ? this.connectWithId(resId) : this.launchIboxPath(path);
    }

    /**
     * Reuses the local session when it can be resumed and launches the path at once. Otherwise it
     * publishes a new local SessionInfo as sLocalSession and connects on a ConnectThread, and the
     * launch waits for jniConnected(true). That second branch always returns true.
     */
    public boolean launchIboxPath(String path) {
        boolean result = true;
        this.launchPath = path;
        if (this.resumeConnect(CyRemoteView.sLocalSession)) {
            result = this.launchIbox();
        } else {
            CyRemoteView.sLocalSession = new SessionInfo(this);
            this.connInfo = CyRemoteView.sLocalSession;
            CyRemoteView.sLocalSession.local = true;
            CyRemoteView.sLocalSession.context = this.context;
            this.startConnectTask();
        }
        return result;
    }

    /**
     * Returns null when the native method is missing.
     */
    public int[] scancodeForAscii(char c) {
        int[] result;
        try {
            result = this.nativeICABScancodeForAscii(c);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    int couldLaunch(int handle, int resId) {
        int result;
        try {
            result = this.nativeICABCouldLaunchResource(handle, resId);
        } catch (UnsatisfiedLinkError e) {
            result = CyRemoteView.ERROR_CODE;
        }
        return result;
    }

    /**
     * Gives the framebuffer and current options to the screen view. Skipped when either is missing
     * or the bitmap is recycled.
     */
    void updateBitmap() {
        try {
            if (this.screenView != null && this.screenBitmap != null && !this.screenBitmap.isRecycled()) {
                this.screenView.setContent(this.screenBitmap, this.options, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs KeyActionRunnable with the action on a new thread, but only while the session is valid.
     */
    public void startClickTask(int x, int y, int action) {
        if (!this.isConnectionInvalid()) {
            try {
                new Thread(new KeyActionRunnable(this, action)).start();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the popup on first use, sized twice POPUP_SIZE/2, and centres it on the point scaled
     * by the screen view's scale. Scale 2, point (100, 50) and half-size 40 give margins of 160
     * and 60. popupImage then grows from 70% to full size about its centre.
     */
    public void showCursorAt(Point point) {
        int popupSize = this.getResources().getDimensionPixelSize(DimenRes.POPUP_SIZE) / 2;
        if (this.popupView == null) {
            this.popupView = View.inflate(this.context, R.layout.cursor_popup, null);
            this.popupImage = (ImageView) this.popupView.findViewById(R.id.popup_image);
            this.addView(this.popupView, new FrameLayout.LayoutParams(popupSize * 2, popupSize * 2));
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.popupView.getLayoutParams();
        lp.leftMargin = (int) (point.x * this.getCursorScale() - popupSize);
        lp.topMargin = (int) (point.y * this.getCursorScale() - popupSize);
        this.popupView.setLayoutParams(lp);
        this.scaleView(this.popupImage, 0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
    }

    public void showToast(String text) {
        Toast.makeText(this.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void activateApp(IcabAppInfo info) {
        this.activeWindow(info.appParhandle, info.apphandle);
        this.appManager.onAppChanged(info);
    }

    /**
     * Turning mouse mode on hides the ImageView cursor and draws the surface cursor at the origin,
     * which makes the surface visible. Turning it off hides the magnifier and the surface. locked
     * is set to the opposite of show. The cursor animation runs only if the surface ends up shown.
     */
    public void setMouseMode(boolean show) {
        try {
            if (this.options != null) {
                this.options.mouseMode = show;
            }
            this.options.locked = !show;
            if (show) {
                this.cursorView.setVisibility(View.INVISIBLE);
                this.drawCursor(new Rect(0, 0, 50, 50), new Point(0, 0));
            } else {
                this.setMagnifierShown(false);
                this.surfaceView.setVisibility(View.INVISIBLE);
            }
            if (this.surfaceView.isShown()) {
                this.showCursorAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches the registered remote sessions for one whose native query accepts resId at the
     * current video size (0 means yes). If one is found and resumeConnect succeeds, the launch is
     * requested on it, and in switch mode the id is broadcast for closing and recorded. Otherwise
     * a new SessionInfo is created and a ConnectThread connects it; true is returned before the
     * connection exists. sConnLock is held while each native query runs.
     */
    boolean connectWithId(int id) {
        this.resId = id;
        SessionInfo session = null;
        boolean found = false;
        synchronized (CyRemoteView.sConnLock) {
            int size = CyRemoteView.sConnList.size();
            for (int i = 0; i < size; i++) {
                session = (SessionInfo) CyRemoteView.sConnList.get(i);
                if (this.queryLaunchResource(session.handle, this.resId, this.options.videoWidth,
                        this.options.videoHeight, 16, this.options.fillScreen ? 1 : 0) == 0) {
                    found = true;
                    break;
                }
            }
        }
        boolean result;
        if (found && session != null && this.resumeConnect(session)) {
            result = this.requestLaunch();
            if (this.mode == CyRemoteView.MODE_SWITCH) {
                this.closeAndRemove(id);
            }
        } else {
            this.connInfo = new SessionInfo(this);
            this.connInfo.context = this.context;
            this.startConnectTask();
            result = true;
        }
        return result;
    }

    int openIbox(String path) {
        int result;
        if (this.isConnectionInvalid()) {
            result = CyRemoteView.ERROR_CODE;
        } else {
            try {
                result = this.nativeICABOpenIbox(this.connInfo.handle, path);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                result = CyRemoteView.ERROR_CODE;
            }
        }
        return result;
    }

    /**
     * Redraws the cursor only when the magnifier is on, so the magnified area follows the screen
     * view's window offset.
     */
    void updateCursor() {
        if (this.options.showMagnifier) {
            this.drawCursorAt(this.screenView.getWindowOffset());
        }
    }

    void showStringRes(int resId) {
        this.showToast(this.getContext().getString(resId));
    }

    /**
     * Changes only the x of the screen view's last point, then writes the point back.
     */
    public void setCursorX(int x, int y) {
        Point point = this.screenView.getLastPoint();
        point.x = x;
        this.screenView.setLastPoint(point);
    }

    public void setMagnifierShown(boolean visible) {
        if (this.options != null) {
            this.options.showMagnifier = visible;
        }
    }

    /**
     * Both scroll ranges report the child's size, so the scrollbars reflect the framebuffer rather
     * than this view.
     */
    @Override
    protected int computeHorizontalScrollRange() {
        return this.screenView == null ? this.getWidth() : this.screenView.getWidth();
    }

    /**
     * Advances the fling started by flingTo. scrollTo clamps each step, and postInvalidate keeps
     * these calls coming until the Scroller finishes.
     */
    @Override
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            this.postInvalidate();
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return this.screenView == null ? this.getHeight() : this.screenView.getHeight();
    }

    public int getScreenWidth() {
        return this.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Values of 0 or less are ignored.
     */
    public void setScale(int scale) {
        if (scale > 0) {
            this.scale = scale;
        }
    }

    /**
     * Clears the keyboard flag, scrolls by the given amount, then asks the screen view to reset
     * its layout.
     */
    public void scrollByAnim(int dx, int dy) {
        this.notifyKeyboardShown(false);
        this.scrollBy(dx, dy);
        if (this.screenView != null) {
            this.screenView.resetLayout();
        }
    }

    public void sendSign(String sign) {
        if (!this.isConnectionInvalid()) {
            CyRemoteView.nativeICABSendSign(this.connInfo.handle, sign);
        }
    }

    public void setScrollLocked(boolean locked) {
        if (this.options != null) {
            this.options.locked = locked;
        }
    }

    /**
     * Leaves out StreamSettings.statusBarHeight. connectNative adds it back when it swaps to
     * landscape.
     */
    public int getScreenHeight() {
        return this.getResources().getDisplayMetrics().heightPixels - StreamSettings.statusBarHeight;
    }

    public Bitmap getIcon(int resId) {
        return this.iconCache.getIcon(resId, this.getContext(), 0);
    }

    /**
     * Handles a launch result. jniConnected(false) first removes message 6 and, when a callback is
     * set, posts ConnectRunnable(false) after 800 ms. On success in switch mode, the id is
     * broadcast for closing, recorded, and the foreground window is closed; otherwise an open is
     * broadcast and the id is recorded. Failures reach callback.onRemoteError only for the current
     * resId.
     */
    void onConnectResult(int id, int result) {
        this.jniConnected(false);
        if (result == 0) {
            if (this.mode == MODE_SWITCH) {
                this.closeAndRemove(id);
                this.closeForegroundWin();
            } else {
                this.sendProcessBroadcast(ACTION_OPEN_PROCESS, id);
                this.addPending(id);
            }
        } else if (id == this.resId && this.callback != null) {
            this.callback.onRemoteError();
        }
    }

    public void pressCtrl(boolean pressed) {
        if (this.keyboardEngine != null) {
            this.keyboardEngine.pressCtrl(pressed);
        }
    }

    public int getConnId() {
        return this.connInfo == null ? 0 : this.connInfo.handle;
    }

    /**
     * Keeps each id in openProcesses at most once.
     */
    void addPending(int id) {
        if (!this.connInfo.openProcesses.contains(id)) {
            this.connInfo.openProcesses.add(Integer.valueOf(id));
        }
    }

    /**
     * Looks up localized text for errorCode, with DEFAULT_ERROR as the fallback, and passes it to
     * postErrorAndClose.
     */
    public void showConnectError(int errorCode, int delayMs) {
        Context ctx = this.getContext();
        this.postErrorAndClose(cylanlib.getLocalizedErrorWithDefault(ctx, errorCode, ctx.getString(R.string.DEFAULT_ERROR)),
                delayMs);
    }

    public void pressAlt(boolean pressed) {
        if (this.keyboardEngine != null) {
            this.keyboardEngine.pressAlt(pressed);
        }
    }

    float getCursorScale() {
        return this.screenView.getScale();
    }

    /**
     * Broadcasts a close for the id and then records it in openProcesses through addPending.
     */
    void closeAndRemove(int id) {
        this.sendProcessBroadcast("com.talririo.icab.closeprocess", id);
        this.addPending(id);
    }

    public void sendKeyboard(int flags, int scancode) {
        if (!this.isConnectionInvalid()) {
            try {
                this.nativeICABSendKeyboard(this.connInfo.handle, flags, scancode);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    public void pressWin(boolean pressed) {
        if (this.keyboardEngine != null) {
            this.keyboardEngine.pressWin(pressed);
        }
    }

    /**
     * Broadcasts a close and removes the id. Passing an Integer makes remove work by value, not by
     * index.
     */
    void removePending(int id) {
        this.sendProcessBroadcast("com.talririo.icab.closeprocess", id);
        this.connInfo.openProcesses.remove(Integer.valueOf(id));
    }

    /**
     * Registers the view with ProxyManager. On success it marks the session CONNECTED and posts
     * NotifyRunnable(start). The finally block runs even after the catch returns, so message 6 is
     * always replaced by one carrying connInfo, with arg1 0 for start and 1 otherwise, due in
     * 10000 ms. jniConnected removes it when it runs with a callback set.
     */
    void connectWithCallback(boolean start) {
        try {
            if (!ProxyManager.getConnManager().addConn(new RemoteViewRef(this), this.connInfo.handle)) {
                throw new Exception("failed to add Connection list,please checkout!");
            }
            this.connInfo.state = ConnState.CONNECTED;
            this.handler.post(new NotifyRunnable(this, start));
        } catch (Exception e) {
            return;
        } finally {
            this.handler.removeMessages(6);
            Message message = this.handler.obtainMessage(6, start ? 0 : 1, 0, this.connInfo);
            this.handler.sendMessageDelayed(message, 10000L);
        }
    }

    public boolean isMouseMode() {
        return this.options != null ? this.options.mouseMode : false;
    }

    /**
     * Maps the native error string to a string resource, falling back to cylanlib.defaultError
     * when anything throws.
     */
    public String getErrorString(int code) {
        String result;
        try {
            result = cylanlib.getStringResource(this.getContext(), this.nativeICABGetErrorString(code));
        } catch (Exception e) {
            result = cylanlib.defaultError;
        }
        return result;
    }

    /**
     * Hides the cursor surface and the cursor image, stops the cursor animation and hides the
     * keyboard. The session itself is left alone.
     */
    public void resetView() {
        if (this.surfaceView != null) {
            this.surfaceView.setVisibility(View.INVISIBLE);
        }
        if (this.cursorView != null) {
            this.cursorView.clearAnimation();
            this.cursorView.setVisibility(View.GONE);
        }
        this.hideKeyboard();
    }

    /**
     * In mouse mode the notifier is locked whatever status says. Any exception is swallowed.
     */
    public void notifyStatus(boolean status) {
        try {
            if (this.notifier != null) {
                if (this.options.mouseMode) {
                    this.notifier.setLocked(true);
                } else {
                    this.notifier.setLocked(status);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs setMouseMode again when mouse mode is on but the surface is not showing, for example
     * after resetView hid it.
     */
    public void refreshCursor() {
        if (this.options != null && this.options.mouseMode && this.surfaceView != null
                && !this.surfaceView.isShown()) {
            this.setMouseMode(this.options.mouseMode);
        }
    }

    /**
     * Native code asks for the framebuffer: format 0 gives RGB_565, format 1 gives ARGB_8888, and
     * any other format gives null. Running out of memory shows OUT_OF_MEMORY, calls onCancel and
     * returns null. updateRect copies pixels only into ARGB_8888 buffers.
     */
    public Bitmap jniCallbackOnCreateScreen(int format, int width, int height) {
        Bitmap bitmap = null;
        try {
            if (format == 0) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            } else if (format == 1) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            this.showStringRes(R.string.OUT_OF_MEMORY);
            this.notifyDismissed();
        }
        return bitmap;
    }

    /**
     * Cancels any queued message 9 and, when a keyboard engine exists, posts CloseKeyboardTask.
     */
    public void jniCloseKeyboard() {
        this.handler.removeMessages(9);
        if (this.keyboardEngine != null) {
            this.handler.post(new CloseKeyboardTask(this));
        }
    }

    public void jniCloseProcess(int first, int second) {
    }

    /**
     * Uses an 800 ms delay before ConnectRunnable.
     */
    void jniConnected(boolean bOk) {
        this.jniConnected(bOk, 800L);
    }

    /**
     * With bOk, marks the session ready and launches. Local sessions open launchPath. Remote
     * sessions send the queued launch pairs, or a plain resId launch when none are queued.
     * Whatever bOk is, when a callback is set, message 6 is removed and ConnectRunnable(bOk) runs
     * after delay. The early return for an invalid remote session skips that step.
     */
    public void jniConnected(boolean bOk, long delay) {
        if (bOk) {
            this.connInfo.ready = true;
            if (this.connInfo.local) {
                this.launchIbox();
            } else {
                if (this.isConnectionInvalid() || !this.connInfo.ready) {
                    return;
                }
                // At most four name/argument pairs reach native code. Missing ones are sent as "",
                // and any beyond four are lost when both lists are cleared.
                if (this.hasLaunchArgs) {
                    String name1 = this.launchNames.size() > 0 ? (String) this.launchNames.get(0) : "";
                    String name2 = this.launchNames.size() > 1 ? (String) this.launchNames.get(1) : "";
                    String name3 = this.launchNames.size() > 2 ? (String) this.launchNames.get(2) : "";
                    String name4 = this.launchNames.size() > 3 ? (String) this.launchNames.get(3) : "";
                    String arg1 = this.launchArgs.size() > 0 ? (String) this.launchArgs.get(0) : "";
                    String arg2 = this.launchArgs.size() > 1 ? (String) this.launchArgs.get(1) : "";
                    String arg3 = this.launchArgs.size() > 2 ? (String) this.launchArgs.get(2) : "";
                    String arg4 = this.launchArgs.size() > 3 ? (String) this.launchArgs.get(3) : "";
                    Log.i("ICabDisplay", name1 + this.resId);
                    Log.i("ICabDisplay", arg1);
                    this.nativeICABChannelRequestLaunchTo(this.connInfo.handle, (short) this.resId, this.resId,
                            name1, arg1, name2, arg2, name3, arg3, name4, arg4);
                    this.launchArgs.clear();
                    this.launchNames.clear();
                } else {
                    this.requestLaunch();
                }
            }
        }
        if (this.callback != null) {
            this.handler.removeMessages(6);
            this.handler.postDelayed(new ConnectRunnable(this, bOk), delay);
        }
    }

    /**
     * Records the bitmap's config and size so resumeSession can recreate it. After destroyView has
     * set needBitmapRecycle, new bitmaps are recycled at once.
     */
    protected void jniOncreateBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.screenBitmap = bitmap;
            this.connInfo.bitmapConfig = this.screenBitmap.getConfig();
            this.connInfo.bitmapWidth = this.screenBitmap.getWidth();
            this.connInfo.bitmapHeight = this.screenBitmap.getHeight();
            if (this.needBitmapRecycle) {
                this.recycleIfValid(this.screenBitmap);
            } else {
                this.handler.post(this::updateBitmap); // called on the connection's thread: lay out on the UI thread
            }
        }
    }

    public void jniOpenProcess(int first, int second) {
    }

    /**
     * Acts only when autoIme is on and the keyboard is not blocked. A visible view opens the
     * keyboard after 1000 ms through scheduleKeyboard; a hidden view retries through
     * ShowKeyboardTask after 100 ms.
     */
    public void jniShowKeyboard(int x, int y) {
        if (this.options.autoIme && !this.keyboardBlocked) {
            if (this.isShown()) {
                this.scheduleKeyboard(x, y, 1000);
            } else {
                this.handler.postDelayed(new ShowKeyboardTask(this, x, y), 100L);
            }
        }
    }

    /**
     * Forwards the value to callback.onSessionState.
     */
    public void notifyDone(int value) {
        this.callback.onSessionState(value);
    }

    /**
     * Recreates the framebuffer when it is missing or recycled, using the size and config saved by
     * jniOncreateBitmap, and hands it to native code and the screen view. Then it unblocks the
     * keyboard, resumes output, re-registers and refreshes, and resets USB with this session's
     * context and handle. Running out of memory shows a toast and dismisses; other failures return
     * false. The result is true only when every step completes.
     */
    public boolean resumeSession() {
        boolean result = false;
        try {
            if (this.isBitmapInvalid(this.screenBitmap)) {
                this.screenBitmap = Bitmap.createBitmap(this.connInfo.bitmapWidth, this.connInfo.bitmapHeight,
                        this.connInfo.bitmapConfig);
            }
            this.setScreenBuffer(this.screenBitmap);
            this.updateBitmap();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            this.showStringRes(R.string.OUT_OF_MEMORY);
            this.notifyDismissed();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        this.keyboardBlocked = false;
        this.resumeOutput();
        this.refreshConnection();
        try {
            if (USBIPService.mManager != null) {
                USBIPService.Reset(USBIPService.mManager, this.connInfo.context, this.connInfo.handle);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Hides the keyboard and, in switch mode, closes the foreground window. With a usable network
     * it blocks remote keyboard requests and resets USB to no session. For a connected session it
     * also stops painting and detaches the buffer, so native code stops writing into it until
     * resumeSession sets it again. Without a network it only shows NETWORK_UNAVAILABLE.
     */
    public void pauseSession() {
        this.hideKeyboard();
        if (this.mode == CyRemoteView.MODE_SWITCH) {
            this.closeForegroundWin();
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
            this.keyboardBlocked = true;
            try {
                if (USBIPService.mManager != null) {
                    USBIPService.Reset(USBIPService.mManager, null, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.connInfo != null && this.connInfo.state == ConnState.CONNECTED) {
                this.nativeICABStopPaint();
                this.setScreenBuffer(null);
            }
        } else {
            this.showStringRes(R.string.NETWORK_UNAVAILABLE);
        }
    }

    public void minimizeAll() {
        if (!this.isConnectionInvalid()) {
            try {
                this.nativeICABChannelRequestMinimalAll(this.connInfo.handle);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the keyboard with no delay, passing 65535 for both coordinates.
     */
    public boolean showKeyboard() {
        return this.scheduleKeyboard(65535, 65535, 0);
    }

    public native int nativeICABChannelRequestLaunchTo(int handle, short resId, int id, String name1, String arg1,
            String name2, String arg2, String name3, String arg3, String name4, String arg4);

    /**
     * Scrolls vertically so that scrollY reaches keyboardListener.targetY. scrollTo clamps the
     * result.
     */
    public void scrollToCursor() {
        this.scrollByAnim(0, this.keyboardListener.targetY - this.getScrollY());
    }

    /**
     * Builds the children after inflation, on a software layer: fresh options, the screen view, a
     * hidden cursor ImageView pinned top-left, and the keyboard engine wired to a
     * KeyboardListener. The addView order sets the drawing order: screen, then cursor, then
     * engine. An exception is only logged and leaves the later children missing.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Context context = this.getContext();
        try {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.options = new StreamSettings();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
            this.screenView = new ZoomRemoteView(context);
            this.screenView.setLayoutParams(lp);
            this.screenView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            this.addView(this.screenView);
            this.cursorView = new ImageView(context);
            this.cursorView.setFocusable(false);
            this.cursorView.setImageResource(R.drawable.cursor);
            this.cursorView.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams cursorLp = new FrameLayout.LayoutParams(-2, -2);
            cursorLp.gravity = Gravity.TOP | Gravity.LEFT;
            this.cursorView.setLayoutParams(cursorLp);
            this.addView(this.cursorView);
            this.keyboardEngine = new CyKeyboardEngine(context);
            this.keyboardEngine.initEditText(context, this);
            this.keyboardListener = new KeyboardListener(this);
            this.keyboardEngine.onKeyboardChangeListener = this.keyboardListener;
            this.addView(this.keyboardEngine);
            this.screenView.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the gesture from the children only when the content needs scrolling or three pointers
     * are down. Down events record the start point and are intercepted only while a fling is still
     * running. A move past touchSlop on either axis starts interception, and up or cancel ends it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = true;
        int action = event.getAction() & 0xff;
        if (action != MotionEvent.ACTION_MOVE || !this.touchMoving) {
            if (!this.needsScrollbars() && event.getPointerCount() != 3) {
                this.touchMoving = false;
                result = false;
            } else {
                float y = event.getY();
                float x = event.getX();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        this.lastTouchY = y;
                        this.lastTouchX = x;
                        if (this.scroller.isFinished()) {
                            result = false;
                        }
                        this.touchMoving = result;
                        try {
                            this.gestureDetector.onTouchEvent(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        this.touchMoving = false;
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        int dy = (int) Math.abs(y - this.lastTouchY);
                        int dx = (int) Math.abs(x - this.lastTouchX);
                        if (dy > this.touchSlop || dx > this.touchSlop) {
                            this.touchMoving = true;
                        }
                        break;
                    }
                    default:
                        break;
                }
                result = this.touchMoving;
            }
        }
        return result;
    }

    /**
     * Reapplies scrollTo with the current offsets, so the clamp uses the sizes from the new
     * layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.scrollTo(this.getScrollX(), this.getScrollY());
    }

    /**
     * Reports jniConnected(false) first. A non-zero result removes resId from the open processes,
     * broadcasts a close for it and launches resId again.
     */
    public void onSwitchProcessBack(int result) {
        this.jniConnected(false);
        if (result != 0) {
            this.connInfo.openProcesses.remove(Integer.valueOf(this.resId));
            this.sendProcessBroadcast("com.talririo.icab.closeprocess", this.resId);
            this.launchChannelResource((short) this.resId, this.resId);
        }
    }

    /**
     * Every event first goes to the gesture detector and to the screen view's pan-zoom detector.
     * Scrolling happens only when the content is larger than the view or three pointers are down,
     * and down events that touch an edge are excluded. Two-pointer events skip scroll tracking but
     * still count as handled. On up, a combined speed above minFlingVelocity flings opposite to
     * the finger's direction.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        try {
            this.gestureDetector.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.screenView != null) {
            this.screenView.panZoomDetector.onTouchEvent(event);
        }
        int action = event.getAction() & 0xff;
        if ((action != MotionEvent.ACTION_DOWN || event.getEdgeFlags() == 0)
                && (this.needsScrollbars() || event.getPointerCount() == 3)) {
            if (event.getPointerCount() != 2) {
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                this.velocityTracker.addMovement(event);
                float y = event.getY();
                float x = event.getX();
                int scrollX = this.getScrollX();
                int scrollY = this.getScrollY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (!this.scroller.isFinished()) {
                            this.scroller.abortAnimation();
                        }
                        this.lastTouchY = y;
                        this.lastTouchX = x;
                        break;
                    case MotionEvent.ACTION_UP: {
                        VelocityTracker tracker = this.velocityTracker;
                        tracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                        int velocityX = (int) tracker.getXVelocity();
                        int velocityY = (int) tracker.getYVelocity();
                        if (Math.abs(velocityX) + Math.abs(velocityY) > this.minFlingVelocity) {
                            this.flingTo(-velocityX, -velocityY);
                        }
                        if (this.velocityTracker != null) {
                            this.velocityTracker.recycle();
                            this.velocityTracker = null;
                        }
                        break;
                    }
                    // Keeps scrolling within 0..(content - view). A leftward dx that would pass 0
                    // becomes -scrollX. A rightward dx is capped at the remaining width: for a
                    // 1000-wide child, a 600-wide view and scrollX 350, 50 remains, so dx 80
                    // becomes 50.
                    case MotionEvent.ACTION_MOVE: {
                        int dx = (int) (this.lastTouchX - x);
                        int deltaY = (int) (this.lastTouchY - y);
                        this.lastTouchX = x;
                        this.lastTouchY = y;
                        if (dx < 0) {
                            if (scrollX < 0 || scrollX + dx < 0) {
                                dx = -scrollX;
                            }
                        } else if (dx > 0) {
                            int rightEdge = this.getWidth() - this.getPaddingRight();
                            int remaining = this.screenView.getWidth() - this.getScrollX() - rightEdge;
                            if (remaining > 0) {
                                dx = Math.min(remaining, dx);
                            } else {
                                dx = 0;
                            }
                        }
                        int dy = 0;
                        if (deltaY < 0) {
                            if (scrollY < 0 || scrollY + deltaY < 0) {
                                dy = -scrollY;
                            } else {
                                dy = deltaY;
                            }
                        } else if (deltaY > 0) {
                            int bottomEdge = this.getHeight() - this.getPaddingBottom();
                            int remaining = this.screenView.getHeight() - this.getScrollY() - bottomEdge;
                            if (remaining > 0) {
                                dy = Math.min(remaining, deltaY);
                            }
                        } else {
                            dy = deltaY;
                        }
                        if (dy == 0 && dx == 0) {
                            break;
                        }
                        this.scrollBy(dx, dy);
                        break;
                    }
                    default:
                        break;
                }
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Cancels any queued message 9 and asks the engine to hide the keyboard. Returns the engine's
     * result, or false when there is no engine.
     */
    public boolean hideKeyboard() {
        this.handler.removeMessages(9);
        return this.keyboardEngine != null ? this.keyboardEngine.KeyboardHandler(false) : false;
    }

    public void copySelection() {
        if (this.keyboardEngine != null) {
            this.keyboardEngine.copy();
        }
    }

    public void cutSelection() {
        if (this.keyboardEngine != null) {
            this.keyboardEngine.cut();
        }
    }

    public void pasteSelection() {
        if (this.keyboardEngine != null) {
            this.keyboardEngine.paste();
        }
    }

    /**
     * Clamps both axes with clampScroll against the view size minus padding, and calls super only
     * when the position actually changes. Before screenView exists, every scroll is ignored.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (this.screenView != null) {
            int scrollX = clampScroll(x, this.getWidth() - this.getPaddingRight() - this.getPaddingLeft(),
                    this.screenView.getWidth());
            int scrollY = clampScroll(y, this.getHeight() - this.getPaddingBottom() - this.getPaddingTop(),
                    this.screenView.getHeight());
            if (scrollX != this.getScrollX() || scrollY != this.getScrollY()) {
                super.scrollTo(scrollX, scrollY);
            }
        }
    }

    public void refreshScreen() {
        if (this.screenView != null) {
            this.screenView.resetScale();
        }
    }

    public void recenterCursor() {
        if (this.screenView != null) {
            Point point = this.screenView.getLastPoint();
            this.screenView.scrollToPoint(new Point(point.x, point.y));
        }
    }

    /**
     * Native callback for a changed region. It copies the pixels into an ARGB_8888 buffer,
     * rebuilds the buffer through resumeSession if it is gone, and invalidates the region (x, y,
     * x+width, y+height) of the screen view.
     */
    public void updateRect(int x, int y, int width, int height) {
        try {
            if (!this.isBitmapInvalid(this.screenBitmap) && this.screenBitmap.getConfig() == Bitmap.Config.ARGB_8888) {
                this.nativeICABCopyPixels(this.connInfo.handle, this.screenBitmap, x, y, width, height);
            }
            if (this.screenBitmap == null || this.screenBitmap.isRecycled()) {
                FileLogger.info(TAG, "updateRect when mBitmap recyled!");
                this.resumeSession();
            }
            this.screenView.invalidateRegion(new Rect(x, y, x + width, y + height));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public StreamSettings getOptions() {
        return this.options;
    }

    public void showInputPicker() {
        ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
    }

    /**
     * Shuts the view down. Queued handler work is cleared unless message 7 is pending. The
     * framebuffer is saved as desktop<resId>.png, the snapshot decodeIconBitmap later cuts icons
     * from, and then recycled. The keyboard engine is destroyed and the screen view released. The
     * surface reference is dropped only if it was showing. The finally block sets
     * needBitmapRecycle even if a step throws.
     */
    public void destroyView() {
        try {
            if (!this.handler.hasMessages(7)) {
                this.handler.removeCallbacksAndMessages(null);
            }
            // Saving must come before recycling, because saveBitmapPng skips recycled bitmaps.
            CyRemoteView.saveBitmapPng(this.screenBitmap, "desktop" + this.resId);
            this.recycleIfValid(this.screenBitmap);
            if (this.keyboardEngine != null) {
                this.keyboardEngine.onDestory();
                this.keyboardEngine = null;
                this.keyboardListener = null;
            }
            this.screenView.release();
            if (this.surfaceView != null && this.surfaceView.isShown()) {
                this.surfaceView.setVisibility(View.INVISIBLE);
                this.surfaceView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.needBitmapRecycle = true;
        }
    }
}
