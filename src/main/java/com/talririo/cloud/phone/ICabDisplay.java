/*
 * Hosts one remote application session on screen. onCreate wires the menu buttons, the lock and
 * signature drag buttons and the CyRemoteView. It then copies AppSettings into a StreamSettings
 * and calls startSession. That either connects straight to a resource id and path or, for a launch
 * with intent data, parses server and login fields and logs in through AccountStore. The remote
 * view calls back into this activity, for example onLaunch to reveal the session and menu and
 * onRemoteStarted to post to the shared handler, while helper classes reach private fields through
 * the static accessors that take the activity. Closing runs through closeDisplay, which tears down
 * window, session and process in a fixed order.
 */
package com.talririo.cloud.phone;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talririo.cloud.phone.entity.DefaultUser;
import com.talririo.cloud.phone.view.LayoutListenerView;
import com.talririo.cloud.phone.view.MyGallery;
import com.talririo.icab.talririo.R;
import com.talririo.ui.DragButton;
import com.talririo.ui.MyToast;
import com.talririo.ui.Signature;
import com.talririo.usb.USBIPService;

import java.io.IOException;

import jni.talririo.com.CyRemoteView;
import jni.talririo.com.LoginReturn;

import unnamed.DisplayConfirmListener;
import unnamed.ForceCloseListener;
import unnamed.SendSignThread;
import unnamed.DisplayFadeOutRunnable;
import unnamed.DisplayLongClickListener;
import unnamed.DisplayLoginRunnable;
import unnamed.DisplayFinishRunnable;
import unnamed.DisplayLoginCallback;
import unnamed.DisplaySelectRunnable;
import unnamed.DisplayCloseRunnable;
import unnamed.DisplayHandler;
import unnamed.DisplayUriLoginCallback;
import unnamed.SessionCloseThread;
import unnamed.ViewHideShowAnimListener;
import unnamed.ShowOnStartAnimatorListener;
import unnamed.HideOnEndAnimListener;
import unnamed.InvisibleOnEndAnimatorListener;
import unnamed.ShowIconOnStartAnimatorListener;
import unnamed.HideIconOnEndAnimatorListener;
import unnamed.AppListController;
import unnamed.AppCloseClickListener;
import unnamed.TipDismissListener;
import unnamed.TipTouchListener;
import unnamed.ShowOpenErrorDialog;
import unnamed.SingleCloseConfirmListener;
import unnamed.AnimationFactory;
import unnamed.AppSettings;
import unnamed.LocationListener;
import unnamed.AccountStore;
import unnamed.ViewCallback;
import unnamed.AppListListener;
import unnamed.StateListener;
import unnamed.NotifyListener;
import unnamed.FileLogger;
import unnamed.StreamSettings;
import unnamed.ServerConfig;
import unnamed.AppInfoUtil;

/**
 * The lint suppression covers the ObjectAnimator and AnimatorSet calls, which run only in the
 * branches taken when SDK_INT is above 10.
 */
@SuppressLint("NewApi")
public class ICabDisplay extends BaseActivity implements SensorEventListener,
		View.OnClickListener, View.OnLongClickListener, LocationListener, ViewCallback,
		StateListener, NotifyListener {
	public static final String TAG = "ICabDisplay";
	
	/**
	 * Intent extra keys read in onCreate, setupSingleLogin and startSession; the presence of
	 * EXTRA_PATH also hides the thumb and back buttons and makes back presses go through the exit
	 * button.
	 */
	public static final String EXTRA_ICON = "icon";
	public static final String EXTRA_PATH = "path";
	public static final String EXTRA_RES_ID = "resID";
	public static final String EXTRA_USER_KEY = "userKey";
	public static final String EXTRA_SSO_ID = "SsoID";
	public static final String EXTRA_HAND_WRITTEN = "HandWritten";
	
	/**
	 * Result codes given to setResult; RESULT_SINGLE_CLOSE is used when the "isSingleResource"
	 * extra is true, and RESULT_RESET when the single-login reset link is tapped.
	 */
	public static final int RESULT_SINGLE_CLOSE = 4;
	public static final int RESULT_ALT_CLOSE = 5;
	public static final int RESULT_RESET = 100;
	
	/**
	 * Handler message codes; handleTap uses MSG_TAP_SINGLE and MSG_TAP_DOUBLE to tell one tap from
	 * two, and onRemoteStarted sends MSG_REMOTE_READY.
	 */
	public static final int MSG_REMOTE_READY = 1;
	public static final int MSG_TAP_SINGLE = 2;
	public static final int MSG_TAP_DOUBLE = 3;
	/**
	 * Every session action here, from connecting to keyboard, mouse mode and closing, goes through
	 * this view.
	 */
	private CyRemoteView remoteView;
	private View menuParent;
	private View icabMenu;
	private View closeButton;
	private View backButton;
	private TextView touchButton;
	private View thumbButton;
	private ImageView menuButton;
	private View imeButton;
	private View exitButton;
	private DragButton  lockButton;
	private DragButton  signatureButton;
	/**
	 * Its visibility is read as the soft keyboard state by toggleInput and written by
	 * setKeyboardFlagVisible and onStop.
	 */
	private LayoutListenerView keyboardFlag;
	private View launchView;
	/**
	 * Inflated from a ViewStub on the first back or thumb tap, so this and gallery stay null until
	 * then.
	 */
	private View appListView;
	private MyGallery gallery;
	
	private MyToast toast;
	
	/**
	 * Thumbnail size in dp until the app list is inflated, when each is multiplied by the screen
	 * density once, e.g. 200 at density 2.0 becomes 400 pixels.
	 */
	private int appWidth = 200;
	private int appHeight = 200;
	/**
	 * Set from the "AutoDetectLine" value; true routes the login through launchMultiSga instead of
	 * AccountStore.
	 */
	boolean autoDetect;

	/**
	 * Built from AppSettings in applyDisplaySettings and passed to the remote view; its locked
	 * flag also drives the lock button's selected state.
	 */
	private StreamSettings displayState = new StreamSettings();
	/**
	 * True when the activity was started with intent data; such launches parse credentials before
	 * connecting, log out in onDestroy and end the process when closeDisplay finishes the
	 * activity.
	 */
	private boolean launchedByUri = false;
	
	String server;
	/**
	 * Filled by startFromIntent or startFromUri; exitMode chooses what the exit button does for
	 * URI launches.
	 */
	public String username, password, terminalIp, runFolder,  runFile;
	public String exitMode = "0";
	public String multiSgaLine;
	public int resId = 0;
	/**
	 * Copied into remoteView.options; set to 30, 75 or 100 when the "ScreenQualityMode" value is
	 * "1", "2" or anything else.
	 */
	public int screenQuality = 100;
	private LoginReturn loginReturn;
	public ArrayAdapter adapter;
	
	/**
	 * Shared with helper classes through getHandler; onDestroy removes all its pending messages.
	 */
	private Handler handler = new DisplayHandler(this);
	public int handWritten = 0;
	AppListListener appListListener = new AppListController(this);
	public View.OnClickListener clickListener = new AppCloseClickListener(this);
	private Configuration currentConfig = null;
	
	/**
	 * launchCount counts onLaunch calls, and the signature button margin is raised only on the
	 * first; savedLockState keeps the lock flag while touch mode hides the lock button.
	 */
	public int launchCount = 0;
	public boolean backRequested = false;
	public boolean savedLockState = false;
	
	/**
	 * Accelerometer listener registered in initSensor and unregistered in onDestroy.
	 */
	SensorManager sensorManager;
    Sensor sensor;
    public Button rdpCloseButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.icab_display);
		Window window = getWindow();
		initSensor();
		// Window flags are set before the session starts; FLAG_SECURE, applied on API 14 and
		// later, keeps the window out of screenshots and non-secure displays.
		window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		if (Build.VERSION.SDK_INT >= 14) {
			window = getWindow();
			if (window != null) {
				window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
			}
		}
		Intent intent = getIntent();
		// resId also names the saved desktop snapshot ("desktop" + resId) and is checked against
		// existing connections in closeDisplay.
		resId = intent.getIntExtra(EXTRA_RES_ID, 0);
		handWritten = intent.getIntExtra(EXTRA_HAND_WRITTEN, 0);
		menuParent = findViewById(R.id.menu_parent);
		
		icabMenu = findViewById(R.id.icab_menu);
		keyboardFlag = (LayoutListenerView)findViewById(R.id.keyboard_flag);
		// The back, touch, thumb and exit buttons sit inside the menu layout, so they are looked
		// up from icabMenu.
		backButton = (TextView) icabMenu.findViewById(R.id.btn_back);
		touchButton = (TextView) icabMenu.findViewById(R.id.btn_touch);
		thumbButton = icabMenu.findViewById(R.id.btn_thumb);
		exitButton = icabMenu.findViewById(R.id.btn_exit);
		rdpCloseButton=(Button)findViewById(R.id.rdp_close);
		exitButton.setOnClickListener(this);
		rdpCloseButton.setOnClickListener(this);
		// ServerConfig flags can disable the close and return buttons, which then ignore taps.
		if (ServerConfig.disableCloseButton) {
			rdpCloseButton.setEnabled(false);
			exitButton.setEnabled(false);
		}
		if (ServerConfig.disableReturnButton) {
		  backButton.setEnabled(false);	
		}

		// The surface is created before sizes and options are set, and input stays disabled until
		// the session is ready.
		remoteView = (CyRemoteView) findViewById(R.id.rdp_view);
		remoteView.createSurface();
		remoteView.enabled = false;
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Initial surface size in pixels is the dp size times density, e.g. 200 at density 1.5
		// gives 300.
		remoteView.surfaceHeight = (int)(appWidth * displayMetrics.density);
		remoteView.surfaceWidth = (int)(appWidth * displayMetrics.density);

		
		lockButton = (DragButton) findViewById(R.id.btn_lock);
		// Both drag buttons get the same status bar height that applyDisplaySettings subtracts
		// from the video size.
		lockButton.setStatueBarHeight(StreamSettings.statusBarHeight);
		
		signatureButton=(DragButton)findViewById(R.id.btn_Signature);
		signatureButton.setStatueBarHeight(StreamSettings.statusBarHeight);
		
		launchView = findViewById(R.id.launch_view);
		
		imeButton = icabMenu.findViewById(R.id.btn_ime);
		imeButton.setOnLongClickListener(this);
		
		closeButton = findViewById(R.id.btn_close);
		closeButton.setSelected(true);
		closeButton.setOnClickListener(this);
		if(ServerConfig.disableCloseButton){
			closeButton.setEnabled(false);
		}
		backButton.setOnClickListener(this);
		touchButton.setOnClickListener(this);
		touchButton.setOnLongClickListener(new DisplayLongClickListener(this));
		thumbButton.setOnClickListener(this);
		imeButton.setOnClickListener(this);
		lockButton.setOnClickListener(this);
		signatureButton.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.btn_menu);
		menuButton.setOnClickListener(this);		keyboardFlag.setListener(this);
		// Registering the activity as callback, notify and state listener lets the remote view
		// reach its callback methods.
		remoteView.setCallback(this);
		remoteView.setNotifyListener(this);
		remoteView.setStateListener(this);

		// connMode is 1 when the RemoteFX setting is on and 0 otherwise, set before the options
		// and the connect call.
		remoteView.connMode = AppSettings.remoteFx ? 1 : 0;
		// displayState is filled first so setOptions passes the current settings.
		applyDisplaySettings();
		remoteView.setOptions(displayState);
		// Any intent data counts as a URI launch; that or a path extra hides the thumb and back
		// buttons.
		launchedByUri = getIntent().getData() != null;
		if(this.getIntent().hasExtra(EXTRA_PATH) || launchedByUri){
			thumbButton.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
		}
		
		// icon
		Bitmap bitmap = intent.getParcelableExtra(EXTRA_ICON);
		// The launch screen shows the resource icon only when the caller passed one as a
		// parcelable bitmap.
		if (bitmap != null) {
			ImageView icon = (ImageView)launchView.findViewById(R.id.icon);
			icon.setImageBitmap(bitmap);
		}
		
		View pb = launchView.findViewById(R.id.progressbar); 
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.rdp_loading_anim);
		// The loading animation keeps running on the progress view until onLaunch hides the launch
		// view.
		pb.startAnimation(animation);
		// With keepWake on, the screen stays on for as long as this window is shown.
		if (AppSettings.keepWake) {
			getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		// start session
		startSession();
	}
	
	/**
	 * The dialog cannot be cancelled by back or outside taps; only the positive button
	 * force-closes, through ForceCloseListener.
	 */
	private void showCloseWarning() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.ICAB_CLOSE_WARNING_BT_POSITIVE, new ForceCloseListener(this));
		builder.setNegativeButton(R.string.ICAB_CLOSE_WARNING_BT_NEGATIVE, null);
		builder.setTitle(R.string.SHORTCUT_TIP);
		builder.setMessage(R.string.ICAB_CLOSE_WARNING_COTENT);
		// Showing a dialog on a finishing activity can fail with a bad window token, so it is
		// skipped then.
		if (!isFinishing())
			builder.create().show(); 
	}
	
	/**
	 * One toast is created and reused; its text follows displayState.locked, so this is called
	 * after the flag is toggled.
	 */
	private void showLockToast() {
		if (toast == null) {
			toast = new MyToast(this, false);
		}
		toast.setContent(displayState.locked ? R.string.mytoast_lock : R.string.mytoast_unlock);
		toast.show();
	}
	
	/**
	 * Runs only when the SSO id extra is positive, and is reached through initSingleLogin. Two
	 * per-user flags in "singleLoginPre", both defaulting to true, decide the tip panel's
	 * visibility ("<userKey>isShowTip") and its texts and whether singleSignOn is called
	 * ("<userKey>").
	 */
	private void setupSingleLogin() {
		Intent intent = getIntent();
		if (intent.getIntExtra(EXTRA_SSO_ID, 0) > 0) {
			final View singleLayout = findViewById(R.id.irdp_single_layout);
			CheckBox neverNotifyView = (CheckBox) singleLayout.findViewById(R.id.irdp_singlelogin_never_notify);
			neverNotifyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
			
			TextView resetView = (TextView) singleLayout.findViewById(R.id.irdp_singlelogin_reset);
			resetView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
			TextView tipView = (TextView)singleLayout.findViewById(R.id.irdp_single_tip);
			
			final String userKey = intent.getStringExtra(EXTRA_USER_KEY);
			final String isShowTipKey = userKey +"isShowTip";
			SharedPreferences sharedPreferences = getSharedPreferences("singleLoginPre", Context.MODE_PRIVATE);
			boolean isShowTip = sharedPreferences.getBoolean(isShowTipKey, true);
			boolean isShowSetting = sharedPreferences.getBoolean(userKey, true);
			if(isShowSetting){
				resetView.setText(R.string.ICAB_SINGLE_LOGIN_RESET);
				tipView.setText(R.string.ICAB_SINGLE_LOGIN_FAIL);
			} else{
				resetView.setText(R.string.AUTO_LOGIN);
				tipView.setText(R.string.SHORTCUT_SETTING);
			}
			if (isShowTip && intent.getIntExtra(EXTRA_SSO_ID, 0) > 0) {
				singleLayout.setVisibility(View.VISIBLE);
			}else{
				singleLayout.setVisibility(View.GONE);
			}
			// Checking the box hands the panel and its preference key to TipDismissListener.
			neverNotifyView.setOnCheckedChangeListener(new TipDismissListener(this, singleLayout, isShowTipKey));
			resetView.setOnClickListener(this);
			// The panel is passed to DisplayFadeOutRunnable 10 seconds later whatever its current
			// visibility.
			singleLayout.postDelayed(new DisplayFadeOutRunnable(this, singleLayout), 10000);
			if(isShowSetting){
				remoteView.singleSignOn();	
			}
		}
	}
	
	
	private void initSensor(){
		sensorManager=(SensorManager)getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Game rate delivers frequent events, each handled by onSensorChanged.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}
	
	/**
	 * URI launches parse credentials and log in first; others connect straight to the resource id
	 * and path from the extras.
	 */
	private void startSession() {
		if (launchedByUri) {
			startFromIntent();
		} else {
			remoteView.connectApp(this, getIntent().getIntExtra(EXTRA_RES_ID, 0), getIntent().getStringExtra(EXTRA_PATH));
		}
	}
	
	/**
	 * Removes the status bar height from one side of the video size. In portrait it comes off the
	 * longer side, e.g. 1080x1920 with 50 becomes 1080x1870; otherwise off the shorter side, e.g.
	 * 1920x1080 becomes 1920x1030.
	 */
	private void applyDisplaySettings() {
		displayState.autoIme = AppSettings.autoIme;
		displayState.remoteSound = AppSettings.remoteSound;
		displayState.touchSound = AppSettings.touchSound;
		displayState.videoWidth = AppSettings.displayWidth;
		displayState.videoHeight = AppSettings.displayHeight;
		displayState.portrait = AppSettings.portrait;
		displayState.fillScreen = AppSettings.displayMode == AppSettings.MODE_NATIVE;
		displayState.imageQuality = AppSettings.imageQuality;
		if (displayState.portrait) {
			if (displayState.videoWidth > displayState.videoHeight) // landscape
				displayState.videoWidth -= StreamSettings.statusBarHeight;
			else
				displayState.videoHeight -= StreamSettings.statusBarHeight;
		} else {
			if (displayState.videoWidth > displayState.videoHeight)
				displayState.videoHeight -= StreamSettings.statusBarHeight;
			else
				displayState.videoWidth -= StreamSettings.statusBarHeight;
		}
	}
	
	/**
	 * Nothing happens without a login result or with a zero session handle; the logout itself runs
	 * on SessionCloseThread.
	 */
	private void logoutSession() {
		if (loginReturn != null && loginReturn.mSession != 0) {
			new SessionCloseThread(this).start();
		}
	}

	/**
	 * close app and display
	 */
	private void closeDisplaySafely() {
		// Any exception from the forced close is printed and swallowed, so it never reaches the
		// caller.
		try {
			closeDisplay(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static bridges for the listener and runnable classes; each forwards to, reads or writes the
	 * member of the given instance.
	 */
	public static void initSingleLogin(ICabDisplay self) {
		self.setupSingleLogin();
	}

	public static void requestForceClose(ICabDisplay self) {
		self.closeDisplaySafely();
	}

	public static CyRemoteView getRemoteView(ICabDisplay self) {
		return self.remoteView;
	}
	
	public static TextView getTouchButton(ICabDisplay self) {
		return self.touchButton;
	}

	public static LoginReturn getLoginReturn(ICabDisplay self) {
		return self.loginReturn;
	}

	/**
	 * Returns the value just stored.
	 */
	public static LoginReturn setLoginReturn(ICabDisplay self, LoginReturn l) {
		return self.loginReturn = l;
	}

	/**
	 * get handler
	 */
	public static Handler getHandler(ICabDisplay self) {
		return self.handler;
	}
	
	public static View getIcabMenu(ICabDisplay self) {
		return self.icabMenu;
	}
	
	public static View getMenuParent(ICabDisplay self) {
		return self.menuParent;
	}

	
	public static View getAppListView(ICabDisplay self) {
		return self.appListView;
	}
	
	public static MyGallery getGallery(ICabDisplay self) {
		return self.gallery;
	}

	public static int getAppWidth(ICabDisplay self) {
		return self.appWidth;
	}

	public static int getAppHeight(ICabDisplay self) {
		return self.appHeight;
	}
	
	public static View getBackButton(ICabDisplay self) {
		return self.backButton;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Readings are truncated to int, so 7.9 counts as 7 and only X above 7 m/s² acts.
		int x = (int) event.values[0]; // X轴

        int y = (int) event.values[1]; // Y轴

        int z = (int) event.values[2]; // Z轴

        if (x > 7) {
        	// Checking the current request keeps the orientation from being set again on every
        	// event.
        	if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
        	Log.e("big", "GX-->" + x + "--GY--" + y + "--GZ--" + z);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        	}
		}
	}

	///////////////////////////////////// life cycle
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean abort = false;
        // A back key with scan code 1 is consumed with no further handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getScanCode() == 1) {
            abort = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	            if (getIntent().hasExtra(EXTRA_PATH))
	                closeDisplay(false);
            	if (getIntent().getBooleanExtra("isSingleResource", false)) {
            		setResult(RESULT_SINGLE_CLOSE);
            		this.finish();
            	}
        }
        return (abort) ? true : super.onKeyDown(keyCode, event);
    }
	
	
	/**
	 * Bound to the IME button; opens the system input method picker and returns false, leaving the
	 * long press unconsumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showInputMethodPicker();
		return false;
	}
	@Override
    protected void onRestart() {
    	super.onRestart();
    	// Pairs with pauseSession in onStop.
    	remoteView.resumeSession();
    }

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG,"rdp_close_button status value:"+ rdpCloseButton.getVisibility() );
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		// The keyboard flag is reset to hidden so toggleInput treats the keyboard as closed on
		// return.
		keyboardFlag.setVisibility(View.INVISIBLE);
		remoteView.pauseSession();
		FileLogger.info(TAG, "onStop");
	}

	@Override
	protected void onDestroy() {
		// All teardown shares one try, so a failure skips the later steps, but super.onDestroy
		// still runs.
		try {
			FileLogger.info(TAG, "onDestroy");
			// Pending messages are dropped before the view is destroyed so none reach it
			// afterwards.
			handler.removeCallbacksAndMessages(null);
			remoteView.destroyView();
			if (adapter != null) {
				adapter.clear();
			}
			if (launchedByUri) {
				logoutSession();
			}

		sensorManager.unregisterListener(this, sensor);
		USBIPService.unregisterUSBDetach(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Scales the list from 0 to full size around its center; on API 10 and below it is made
	 * visible first, otherwise ShowIconOnStartAnimatorListener handles it when the animator
	 * starts.
	 */
	public void showAppList() {
		if (!appListView.isShown()) {
			if (Build.VERSION.SDK_INT <= 10) {
				appListView.setVisibility(View.VISIBLE);
				Animation animation = AnimationFactory.createScaleAnimation(0f, 1f, 0f, 1f, 
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				appListView.startAnimation(animation);
			} else {
				createScaleAnimator(0, 1, 0, 1, new ShowIconOnStartAnimatorListener(this)).start();
			}
		}
	}

	/**
	 * Both axes scale together over 320 ms, and the listener is on the set so it fires once for
	 * both.
	 */
	Animator createScaleAnimator(float fromX, float toX, float fromY, float toY, Animator.AnimatorListener listener) {
		ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(appListView, "scaleX", fromX, toX);
		ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(appListView, "scaleY", fromY, toY);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.addListener(listener);
		animatorSet.playTogether(scaleAnimatorX, scaleAnimatorY);
		return animatorSet.setDuration(320);
	}

	/**
	 * The cursor is refreshed before hiding; on API 10 and below the list is gone before the
	 * shrink runs, otherwise HideIconOnEndAnimatorListener acts when the animator ends.
	 */
	public void hideAppList() {
		if (appListView.isShown()) {
			remoteView.refreshCursor();
			if (Build.VERSION.SDK_INT <= 10) {
				appListView.setVisibility(View.GONE);
				Animation animation = AnimationFactory.createScaleAnimation(1f, 0f, 1f, 0f, 
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				appListView.startAnimation(animation);
			} else {
				createScaleAnimator(1, 0, 1, 0, new HideIconOnEndAnimatorListener(this)).start();
			}
		}
	}
	
	/**
	 * Moves menuParent vertically over 320 ms.
	 */
	Animator createSlideAnimator(float fromY, float toY, Animator.AnimatorListener listener) {
		Animator animator = ObjectAnimator.ofFloat(menuParent, "translationY", fromY, toY);
		animator.addListener(listener);
		return animator.setDuration(320);
	}
	
	/**
	 * Slides the menu from minus its height to 0, e.g. -60 to 0 for a 60-pixel menu; hideMenu
	 * removes the touch button's listener and this restores it, so that button only responds while
	 * the menu is shown.
	 */
	void showMenu() {
		if (!icabMenu.isShown()) {
			touchButton.setOnClickListener(this);
			final float height = - getResources().getDimension(R.dimen.icab_display_menu_height);
			if (Build.VERSION.SDK_INT <= 10) {
				Animation animation = AnimationFactory.createTranslateAnimation(0, 0, height, 0);
				animation.setAnimationListener(new ViewHideShowAnimListener(this));
				menuParent.startAnimation(animation);
			} else {
				createSlideAnimator(height, 0, new ShowOnStartAnimatorListener(this)).start();
			}
		}
	}

	void hideMenu() {
		if (icabMenu.isShown()) {
			touchButton.setOnClickListener(null);
			final float height = - getResources().getDimension(R.dimen.icab_display_menu_height);
			if (Build.VERSION.SDK_INT <= 10) {
				Animation animation = AnimationFactory.createTranslateAnimation(0, 0, 0, height);
				animation.setAnimationListener(new HideOnEndAnimListener(this));
				menuParent.startAnimation(animation);
			} else {
				createSlideAnimator(0, height, new InvisibleOnEndAnimatorListener(this)).start();
			}
		}
	}

	/**
	 * A "Server" query parameter sends all parsing to startFromUri; otherwise fields come from
	 * extras and runFolder from the URI authority, e.g. data with authority "apps" gives "apps".
	 */
	void startFromIntent() {
		Intent intent = getIntent();
		Uri url = intent.getData();
		String tmp = url.getQueryParameter("Server");
		if (tmp != null) {
			startFromUri();
		} else {
			server = intent.getStringExtra("Server");
			username = intent.getStringExtra("Username");
			password = intent.getStringExtra("Password");
			terminalIp = intent.getStringExtra("TerminalIP");
			runFolder = intent.getData().getAuthority();
			runFile = intent.getStringExtra("RunFile");
			exitMode = intent.getStringExtra("ExitMode");
			multiSgaLine = intent.getStringExtra("MultiSGALine");
			String otherSGAs = intent.getStringExtra("AutoDetectLine");
			// A missing "AutoDetectLine" makes compareTo throw; the catch prints it and autoDetect
			// keeps its previous value.
			try {
				String screenQualityString = intent.getStringExtra("ScreenQualityMode");
				if(screenQualityString != null && !screenQualityString.isEmpty()){
					if (screenQualityString.compareTo("1") == 0) // low quality
						screenQuality = 30;
					else if (screenQualityString.compareTo("2") == 0) // medium
																		// quality
						screenQuality = 75;
					else
						// high quality
						screenQuality = 100;
				} else{
					screenQuality = 100;
				}
				if (otherSGAs.compareTo("1") == 0) {
					autoDetect = true;
				} else {
					autoDetect = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// All six fields must be non-null; otherwise a toast shows and DisplayFinishRunnable
			// runs after 1000 ms.
			remoteView.options.screenQuality = screenQuality;
			if (server != null && username != null && password != null
					&& terminalIp != null && runFolder != null
					&& runFile != null) {
				// login
				if (!autoDetect) {
					// Without auto-detect the login goes through AccountStore with
					// DisplayLoginCallback; with it, launchMultiSga picks a line.
					DisplayLoginCallback cb = new DisplayLoginCallback(this);
					DefaultUser user = new DefaultUser(this, server, username, password);
					AccountStore.login(user, cb);
				} else {
					launchMultiSga();
				}
			} else {
				showToast(getString(R.string.open_rdp_by_other_app_error));
				remoteView.postDelayed(new DisplayFinishRunnable(this), 1000);
			}
		}
	}

	/**
	 * Connection fields come from query parameters, while exitMode, the line list and auto-detect
	 * still come from extras.
	 */
	void startFromUri() {
		Intent intent = getIntent();
		Uri uri = intent.getData();
		server = uri.getQueryParameter("Server");
		if (server.contains("//"))
			server = server.substring(server.indexOf("//") + 2);
		username = uri.getQueryParameter("Username");
		password = uri.getQueryParameter("Password");
		terminalIp = uri.getQueryParameter("TerminalIP");
		runFolder = uri.getQueryParameter("RunFolder");
		runFile = uri.getQueryParameter("RunFile");

		exitMode = intent.getStringExtra("ExitMode");
		multiSgaLine = intent.getStringExtra("MultiSGALine");
		String otherSGAs = intent.getStringExtra("AutoDetectLine");
		try {
			String screenQualityString = uri.getQueryParameter("ScreenQualityMode");
			if(screenQualityString != null && !screenQualityString.isEmpty()){
			if (screenQualityString.compareTo("1") == 0) // low quality
				screenQuality = 30;
			else if (screenQualityString.compareTo("2") == 0) // medium
																// quality
				screenQuality = 75;
			else
				// high quality
				screenQuality = 100;
			}	else{
				screenQuality = 100;
			}


			if (otherSGAs.compareTo("1") == 0) {
				autoDetect = true;
			} else {
				autoDetect = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		remoteView.options.screenQuality = screenQuality;
		if (server != null && username != null && password != null
				&& terminalIp != null && runFolder != null && runFile != null) {
			// login
			if (!autoDetect) {
				// This path uses DisplayUriLoginCallback, and DisplayCloseRunnable when fields are
				// missing.
				DisplayUriLoginCallback cb = new DisplayUriLoginCallback(this);
				DefaultUser user = new DefaultUser(this, server, username, password);
				AccountStore.login(user, cb);
			} else {
				launchMultiSga();
			}

		} else {
			showToast(getString(R.string.open_rdp_by_other_app_error));
			remoteView.postDelayed(new DisplayCloseRunnable(this), 1000);
		}
	}

	void launchMultiSga() {
		// Splits the comma-separated list, e.g. "a,b" gives two entries, and runs
		// DisplaySelectRunnable on a new thread.
		String[] lines = multiSgaLine.split(",");
		new Thread(new DisplaySelectRunnable(this, lines)).start();
	}
	///////////////////////////////////////////////////////// events
	/**
	 * show keyboard
	 */
	void toggleInput() {
		// The keyboard flag's visibility decides hide or show; nothing happens while the remote
		// view is not shown.
		if (isRemoteViewShown()) {
			if (keyboardFlag.isShown()) {
				remoteView.hideKeyboard();
			} else {
				remoteView.showKeyboard();
			}
		}
	}

	

	/**
	 * Shows the touch label and icon, passes true to setMouseMode and hides the lock button;
	 * showMouseMode passes false and shows it again.
	 */
	void showTouchMode(TextView b) {
		b.setText(R.string.ICAB_APPRESOURCES_TOUCH);
		b.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sel_icab_touch, 0, 0);
		remoteView.setMouseMode(true);
		lockButton.setVisibility(View.INVISIBLE);
	}

	void showMouseMode(TextView b) {
		b.setText(R.string.ICAB_APPRESOURCES_MOUSE);
		b.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sel_icab_mouse, 0, 0);
		remoteView.setMouseMode(false);
		lockButton.setVisibility(View.VISIBLE);
	}

	public void onLoginResult(LoginReturn r, String terminalIp, String runFolder,
			String runFile) {
		// runOnUiThread runs DisplayLoginRunnable at once on the UI thread, otherwise queues it
		// there.
		runOnUiThread(new DisplayLoginRunnable(this, r, terminalIp, runFolder, runFile));
	}

	@Override
	public void onSessionState(int state) {
	}

	@Override
	public void showLaunchCountdown(boolean show) {
		TextView hint = (TextView) launchView
				.findViewById(R.id.hint);
		// Sets the launch hint text whatever the argument.
		hint.setText(R.string.launch_in);
	}

	/**
	 * Finishes unless already finishing; single-resource launches report RESULT_SINGLE_CLOSE
	 * first.
	 */
	@Override
	public void onCancel() {
		Log.i(TAG, "onCancel ");
		try {
			if(getIntent().getBooleanExtra("isSingleResource", false)){
				if (!isFinishing()) {
					setResult(RESULT_SINGLE_CLOSE);
					finish();
				}
			} else{
				if (!isFinishing())
					finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	boolean isRemoteViewShown() {
		try {
			return remoteView.isShown();
		} catch (Throwable e) {
			throw e;
		}
	}
	
	/**
	 * Works in two phases. While the view is shown, an unforced close only shuts the foreground
	 * window and keeps the activity. Once the view is hidden, or when forced, the pending connect
	 * is released, the connection is dropped unless one still matches resId, the process is closed
	 * and the activity finishes. A forced close also logs off.
	 */
	public void closeDisplay(boolean forced) {
		Log.i(TAG, "close + " + forced);
		try {
			if (remoteView.isShown() || forced) {
				remoteView.closeForegroundWin();
				if (forced)
					remoteView.logoffSession();
			}
			
			if (!remoteView.isShown() || forced) {
				releaseRemote();
				remoteView.mode = CyRemoteView.MODE_SWITCH;
				if (forced)
					remoteView.logoffSession();
				if(!remoteView.hasMatchingConn(resId) || forced)
					remoteView.disconnectIfValid();
				remoteView.closeProcess();
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
		try {
			// URI launches end the whole process once the activity is finishing.
			if (launchedByUri && isFinishing()) {
				System.exit(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A connection still waiting is ended through onConnectedStart; errors are printed and
	 * swallowed.
	 */
	void releaseRemote() {
		try {
			if (remoteView.isConnecting())
				remoteView.onConnectedStart();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setLocked(boolean lock) {
		// Updates the flag and button only on change; scroll locking on the view is left as is.
		if (displayState.locked != lock) {
			displayState.locked = lock;
			lockButton.setSelected(lock);
		}
	}

	
	@Override
	public void onRemoteStarted() {
		// Hands off to the handler as MSG_REMOTE_READY rather than acting here.
		handler.sendEmptyMessage(MSG_REMOTE_READY);
	}

	@Override
	public void onRemoteError() {
		// The error dialog is shown through runOnUiThread.
		runOnUiThread(new ShowOpenErrorDialog(this));
	}

	@Override
	public void setKeyboardFlagVisible(boolean visible) {
		if (visible)
			keyboardFlag.setVisibility(View.VISIBLE);
		else
			keyboardFlag.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLocationChanged(View view, int[] newXY, int[] oldXY) {
		// Scrolls to the cursor when the view moves down and its bottom reaches the screen height,
		// e.g. height 300 moving from 1600 to 1700 on a 1920 screen gives 2000 >= 1920; zero
		// height is skipped.
		int newY = newXY[1];
		int oldY = oldXY[1];
		if (view.getHeight() != 0 && view.getHeight() + newY >= getResources().getDisplayMetrics().heightPixels && newY > oldY) {
			remoteView.scrollToCursor();
		}
	}
	
	/**
	 * A second tap within 350 ms finds MSG_TAP_SINGLE pending, removes it and sends MSG_TAP_DOUBLE
	 * at once; a lone tap delivers MSG_TAP_SINGLE after 350 ms.
	 */
	public void handleTap() {
		handler.removeMessages(MSG_TAP_DOUBLE);
		if (handler.hasMessages(MSG_TAP_SINGLE)) {
			handler.removeMessages(MSG_TAP_SINGLE);
			handler.sendEmptyMessage(MSG_TAP_DOUBLE);
		} else {
			handler.removeMessages(MSG_TAP_SINGLE);
			handler.sendEmptyMessageDelayed(MSG_TAP_SINGLE, 350);
		}
	}

	@Override
	public void onSessionEnded() {
		try {
			// Single-resource launches finish with RESULT_SINGLE_CLOSE, others just finish.
			if(getIntent().getBooleanExtra("isSingleResource", false)){
					setResult(RESULT_SINGLE_CLOSE);
					finish();
				} else{
					finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply acts; its "info" extra holds the signature file path, sent by
		// SendSignThread.
		if (resultCode == RESULT_OK) {
			String path = data.getStringExtra("info");
			new SendSignThread(this, path).start();
		}
		super.onActivityResult(requestCode, resultCode, data);
    }
	
	
	public void startSignature() {
		Intent intent = new Intent(this, Signature.class);
		// Request code 0; the reply arrives in onActivityResult.
		startActivityForResult(intent, 0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Saves the current screen as "desktop" plus resId, inflates the app list once, gives the
		// remote view the list listener and anchor, then runs the back flow.
		case R.id.btn_back:
			backRequested = true;
			Log.i(TAG, "btn_back ");
			try {
				remoteView.saveBitmapPng(remoteView.screenBitmap, "desktop"+resId);
				if(appListView == null) {
					appListView = ((ViewStub)findViewById(R.id.app_list)).inflate();
					gallery = (MyGallery)appListView.findViewById(R.id.gallery);
					appListView.setVisibility(View.GONE);
					DisplayMetrics dm = getResources().getDisplayMetrics();
					// Density scaling sits inside the null check so the thumbnail size is scaled
					// once.
					appWidth *= dm.density;
					appHeight *= dm.density;
					remoteView.appManager = appListListener;
				}
				
				remoteView.setAnchorView(appListView);
			    onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_menu: // show menu
			if (icabMenu.isShown())
				hideMenu();
			else
				showMenu();
			break;
		// Single-resource launches finish with a result and break out before closeDisplay; others
		// close unforced.
		case R.id.btn_close:
			Log.i(TAG, "btn_close ");
			try {
				if(getIntent().getBooleanExtra("isSingleResource", false)){
						setResult(RESULT_SINGLE_CLOSE);
						finish();
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			closeDisplay(false);
			break;
			
		// Entering touch mode saves the lock flag; returning to mouse mode restores it on
		// displayState, the view and the button.
		case R.id.btn_touch: // mouse/touch mode
			if (isRemoteViewShown()) {
				if (!remoteView.isMouseMode()) {
					savedLockState = displayState.locked;
					showTouchMode(touchButton);
				} else {
					showMouseMode(touchButton);
					displayState.locked = savedLockState;
					remoteView.setScrollLocked(displayState.locked);
					lockButton.setSelected(displayState.locked);
				}
			}
			break;
		// A tap while the gallery is visible hides it and the list and does nothing else.
		case R.id.btn_thumb: // show active apps
			if (gallery != null && gallery.isShown()) {
				appListView.setVisibility(View.GONE);
				gallery.setVisibility(View.GONE);
				break;
			}
			try {
				remoteView.saveBitmapPng(remoteView.screenBitmap, "desktop"+resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (isRemoteViewShown()) {
				if(appListView == null) {
					appListView = ((ViewStub)findViewById(R.id.app_list)).inflate();
					gallery = (MyGallery)appListView.findViewById(R.id.gallery);
					appListView.setVisibility(View.GONE);
					DisplayMetrics dm = getResources().getDisplayMetrics();
					appWidth *= dm.density;
					appHeight *= dm.density;
					remoteView.appManager = appListListener;
				}
				
				remoteView.setAnchorView(appListView);
			}
			
			break;
		case R.id.btn_exit: // close current app
			Log.i(TAG, "btn_exit ");
			// For URI launches exitMode "1" removes the process, "2" closes all windows, "3"
			// closes all and force-closes the display, "4" closes the foreground window; other
			// values do nothing. A failure finishes the activity.
			if (launchedByUri) {
				try {
					if (exitMode.compareTo("1") == 0) { // close current active
														// window
						remoteView.removeProcess();
					} else if (exitMode.compareTo("2") == 0) {
						remoteView.closeAllWnd();
					} else if (exitMode.compareTo("3") == 0) {
						remoteView.closeAllWnd();
						closeDisplay(true);
					} else if (exitMode.compareTo("4") == 0) { // close
																// foreground
																// window
						remoteView.closeForegroundWin();
					}
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
			} else if(getIntent().getBooleanExtra("isSingleResource", false)){
				try{
					String confirm = getResources().getString(R.string.SHORTCUT_QUERY_CLOSE);
					AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
					alt_bld.setMessage(confirm);
					alt_bld.setPositiveButton(R.string.SHORTCUT_YES, new SingleCloseConfirmListener(this));
					alt_bld.setNegativeButton(R.string.SHORTCUT_NO, null);
					
					if (!isFinishing())	alt_bld.show();
				}catch(Exception e){
					e.printStackTrace();
				}
			}else {
				try {
					String confirm = getResources().getString(R.string.SHORTCUT_QUERY_CLOSE);
					AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
					alt_bld.setMessage(confirm);
					alt_bld.setPositiveButton(R.string.SHORTCUT_YES, new DisplayConfirmListener(this));
					alt_bld.setNegativeButton(R.string.SHORTCUT_NO, null);
					if (!isFinishing())
						alt_bld.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.btn_ime: // keyboard
			toggleInput();
			break;
		case R.id.btn_lock: // lock screen for cursor
			// Flips the lock, applies it to scrolling and the button, then shows the matching
			// toast.
			displayState.locked = !displayState.locked;
			remoteView.setScrollLocked(displayState.locked);
			lockButton.setSelected(displayState.locked);
			showLockToast();
			break;
		case R.id.btn_Signature: //電子簽名
			// The surface and keyboard are hidden before the signature screen opens.
			remoteView.surfaceView.setVisibility(View.INVISIBLE);
			remoteView.hideKeyboard();
			startSignature();
			break;
		case R.id.irdp_singlelogin_reset:
			// Returns RESULT_RESET with the original intent, then runs a forced teardown that
			// always disconnects.
			setResult(ICabDisplay.RESULT_RESET, getIntent());
			remoteView.closeForegroundWin();
			remoteView.logoffSession();
			releaseRemote();
			remoteView.mode = CyRemoteView.MODE_SWITCH;
			remoteView.disconnectIfValid();
			remoteView.closeProcess();
			finish();
			break;
		
		case R.id.rdp_close:
			Log.i(TAG, "rdp_close ");
			PackageManager pm=getPackageManager();
			PackageInfo pi;
			try {
				pi = pm.getPackageInfo(getPackageName(), 0);
				String versionName=pi.versionName;
				// At or above the fixed version only the foreground window closes; below it the
				// display closes unforced; lookup failures are printed.
				if(AppInfoUtil.compareVersions(versionName, "3.4.1")>=0){
					remoteView.closeForegroundWin();	
				} else{
					closeDisplay(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Log.i(TAG, "onBackPressed ");
		// With a path extra, back runs the exit button's click handler; otherwise a pending
		// connect is released before the default back handling.
		remoteView.hideKeyboard();
		if (getIntent().hasExtra(EXTRA_PATH))
			exitButton.performClick();
		else {
			releaseRemote();
			super.onBackPressed();
		}
	}

	@Override
	public void onLaunch() {
		Log.d(TAG, "onlaunch-1");
		// Each launch is counted and the menu parent shown; the signature button is hidden when
		// handWritten is 0.
		launchCount++;
	if(!menuParent.isShown())
	menuParent.setVisibility(View.VISIBLE);
	if(handWritten == 0) {
		signatureButton.setVisibility(View.GONE);
	} else {
		// Only the first launch raises the signature button by 30 dp, e.g. 60 pixels at density
		// 2.0, so the margin does not grow on later launches.
		if (launchCount == 1) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)signatureButton.getLayoutParams();
			lp.bottomMargin +=  (int) (30 * dm.density);
			signatureButton.setLayoutParams(lp);
		}
		signatureButton.setVisibility(View.VISIBLE);
	}
	Log.d(TAG, "onlaunch-2");
	if(ServerConfig.showQuickClose){
		Log.d(TAG, "onlaunch--visiable");
		rdpCloseButton.setVisibility(View.VISIBLE);
	}
	
	// The quick close button follows showQuickClose in landscape and is hidden in portrait, the
	// same rule as onConfigurationChanged.
	currentConfig = getResources().getConfiguration();
	if (currentConfig!=null) {
	if (currentConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		    Log.d(TAG, "onlaunch-3");
			 rdpCloseButton.setVisibility(View.VISIBLE);
			 if(ServerConfig.showQuickClose){
				 rdpCloseButton.setVisibility(View.VISIBLE);
				}else{
				 rdpCloseButton.setVisibility(View.INVISIBLE);
				}
        }else if(currentConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
        	Log.d(TAG, "onlaunch-4");
        	rdpCloseButton.setVisibility(View.INVISIBLE);
        }
    } else{
    	 Log.d(TAG, "onlaunch--config is null");
    }
	
	Log.d(TAG, "onlaunch-5");
	showMenu();
	// The reveal runs only while the remote view is hidden: the close button leaves its parent,
	// the view and lock button show, the launch view goes, and scrolling is locked.
	if (!remoteView.isShown()) {
		try {
			ViewGroup vwp=(ViewGroup)closeButton.getParent();
			vwp.removeView(closeButton);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Animation animation = new AlphaAnimation(1.0f, 0.3f);
		animation.setDuration(300);

		remoteView.setVisibility(View.VISIBLE);
		lockButton.setVisibility(View.VISIBLE);
		launchView.setVisibility(View.GONE);
		launchView.startAnimation(animation);
		try {
			if (remoteView != null)
				remoteView.setScrollLocked(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The tip stub is inflated only when "showIcabTip" is still true (default) and the locale
		// country is "CN"; TipTouchListener gets the preferences.
		SharedPreferences sp=getSharedPreferences("icab", MODE_PRIVATE);
		boolean showIcabTip=sp.getBoolean("showIcabTip", true);
		String currentLanguage=getResources().getConfiguration().locale.getCountry();
		if(showIcabTip && currentLanguage.equals("CN"))
		try{
			ViewStub viewstub=(ViewStub)findViewById(R.id.tipview);
			ViewGroup ll=(ViewGroup)viewstub.inflate();
			ll.setVisibility(View.VISIBLE);
			ll.setOnTouchListener(new TipTouchListener(this,sp));
		} catch (Exception e){
			e.printStackTrace();
		}// end of tip related
		
		// A non-portrait setting forces landscape once the session is shown.
		if (!AppSettings.portrait) // landscape mode ?
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		((TextView)exitButton).setText(R.string.SHORTCUT_QUIT);
	}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Landscape shows the quick close button only when showQuickClose is set; any other
		// orientation hides it.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i(TAG, "orientation - ORIENTATION_LANDSCAPE");
			 rdpCloseButton.setVisibility(View.VISIBLE);
			 if(ServerConfig.showQuickClose){
				 rdpCloseButton.setVisibility(View.VISIBLE);
				}else{
				 rdpCloseButton.setVisibility(View.INVISIBLE);
				}
	   }else{
		   Log.i(TAG, "orientation - ORIENTATION_PORTTRAIT");
	    	rdpCloseButton.setVisibility(View.INVISIBLE);
	   }
		super.onConfigurationChanged(newConfig);
	}
}
