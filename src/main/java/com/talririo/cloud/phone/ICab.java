/*
 * Runs the main screen after login. A sliding side menu lists resource categories, and the content
 * area switches between lazily inflated ViewStubs: a resource grid for apps, video or installed
 * apps, or the ibox tab set with ibox, favorites, local and upload/history views. onCreate reads
 * the user parcel, registers receivers, builds the local FileManager and calls loadResourceList,
 * which picks the first content view. The many listener classes are each constructed with this
 * activity, so its fields act as shared state. Uploads and downloads run as one-file-at-a-time
 * queues: each finish handler removes the file from pending group 0 and starts the new head of
 * that group.
 */
package com.talririo.cloud.phone;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talririo.cloud.oem.Loginzhongshan;
import com.talririo.cloud.phone.entity.DefaultUser;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.cloud.phone.entity.UserEntity;
import com.talririo.cloud.phone.view.RefreshListView;
import com.talririo.icab.talririo.R;
import com.talririo.ui.WatcherActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import jni.talririo.com.CABInfo;
import jni.talririo.com.CVideoInfo;
import jni.talririo.com.CyRemoteView;
import jni.talririo.com.Info;
import jni.talririo.com.NativeFunction;
import jni.talririo.com.SessionManager;
import jni.talririo.com.SgaAppInfo;
import jni.talririo.com.TcpTunnelsInfo;
import jni.talririo.com.cylanlib;

import unnamed.AppVersion;
import unnamed.ItemDialogClickListener;
import unnamed.SideMenuClickListener;
import unnamed.MenuItemClickListener;
import unnamed.ScrollStateListener;
import unnamed.ExpansionViewCallback;
import unnamed.TunnelOpenThread;
import unnamed.CabOpenThread;
import unnamed.TabClickListener;
import unnamed.EditBarClickListener;
import unnamed.EditExitAnimationListener;
import unnamed.SelectAllClickListener;
import unnamed.EditToggleClickListener;
import unnamed.MenuToggleClickListener;
import unnamed.EditEnterAnimationListener;
import unnamed.SearchResultClickListener;
import unnamed.FileListResultListener;
import unnamed.SearchEditorActionListener;
import unnamed.DismissClickListener;
import unnamed.ViewHideOnDismissListener;
import unnamed.KeyboardShowListener;
import unnamed.SharedFolderClickListener;
import unnamed.DeleteFilesThread;
import unnamed.ICabTouchListener;
import unnamed.QuitConfirmListener;
import unnamed.LogoutWarnListener;
import unnamed.MediaMountReceiver;
import unnamed.IboxChangeReceiver;
import unnamed.UploadShareReceiver;
import unnamed.MultiUploadShareReceiver;
import unnamed.ReloginClickListener;
import unnamed.ContentWidthAnimListener;
import unnamed.ContentCloseAnimListener;
import unnamed.HomepageClickListener;
import unnamed.MenuItemFadeListener;
import unnamed.SessionRecoverAction;
import unnamed.InstallAppListener;
import unnamed.AppUpdateCancelListener;
import unnamed.ConnectCallback;
import unnamed.SwitchOnlineListener;
import unnamed.GoOfflineListener;
import unnamed.DownloadingListAdapter;
import unnamed.FileDownloadTask;
import unnamed.FavoriteListAdapter;
import unnamed.FileListController;
import unnamed.IboxListController;
import unnamed.IboxListAdapter;
import unnamed.TransferGroupAdapter;
import unnamed.MenuListAdapter;
import unnamed.DeleteWarnClickListener;
import unnamed.CabReadyCallback;
import unnamed.DownloadProgressListener;
import unnamed.UploadProgressListener;
import unnamed.TransferButtonClickListener;
import unnamed.GroupClickBlocker;
import unnamed.ChildItemClickListener;
import unnamed.UploadMenuClickListener;
import unnamed.ShowToolbarOnTouch;
import unnamed.AdapterRefreshCallback;
import unnamed.OpenDisplayItemListener;
import unnamed.GoOnlineClickListener;
import unnamed.UpgradeConfirmListener;
import unnamed.EmptyViewTouchListener;
import unnamed.CabTouchListener;
import unnamed.AddFolderClickListener;
import unnamed.IboxFolderController;
import unnamed.IboxRefreshListener;
import unnamed.CabItemClickListener;
import unnamed.DropMenuItemListener;
import unnamed.DropMenuDismissListener;
import unnamed.BackButtonClickListener;
import unnamed.CabCheckClickListener;
import unnamed.UpgradeDialogDismissListener;
import unnamed.DeleteItemClickListener;
import unnamed.DropMenuClickListener;
import unnamed.SearchResultAdapter;
import unnamed.SearchListener;
import unnamed.UploadingListAdapter;
import unnamed.FileUploadTask;
import unnamed.PromptOverlay;
import unnamed.MenuEntry;
import unnamed.EllipsizingAdapter;
import unnamed.FolderCoverPanel;
import unnamed.AppListAdapter;
import unnamed.AppItemAdapter;
import unnamed.ImageFlags;
import unnamed.AnimationFactory;
import unnamed.BitmapLoader;
import unnamed.AppInfoUtil;
import unnamed.LoginPrefs;
import unnamed.AppSettings;
import unnamed.FileManager;
import unnamed.ResourceDialog;
import unnamed.LogoutResultCallback;
import unnamed.DeviceUtil;
import unnamed.AccountStore;
import unnamed.InfoGroup;
import unnamed.InfoManager;
import unnamed.ResourceManager;
import unnamed.ServerConfig;

/**
 * Both the main resource grid and the expansion grid register this activity for item clicks and
 * long clicks, so the two callbacks below serve both grids.
 */
@SuppressLint("NewApi")
public class ICab extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Values stored in currentTab and set as content view tags. showHistory uses TAB_DOWNLOAD for
	 * the whole upload/download history view, and performEditAction then tells uploads from
	 * downloads by which expandable list is visible.
	 */
	public static final int TAB_IBOX = 0, TAB_UPLOAD = 1, TAB_DOWNLOAD = 2,
			TAB_FAVORITE = 3, TAB_LOCAL = 4, TAB_OTHER = 5;
	/**
	 * Request code for ICabDisplay; onActivityResult reads the returned resID under this code to
	 * reopen the info menu of the matching resource.
	 */
	static final int REQUEST_CODE_DISPLAY = 100;

	private static final String TAG = "ICab";

	/**
	 * Static counter incremented by navigateTo before each iboxBrowser.loadFolder call, so every
	 * folder load is handed a new, larger id.
	 */
	public static int navigationId = 1;
	/**
	 * Name of the SharedPreferences file whose "userclicked" flag decides in onCreate whether the
	 * settings button shows its new-item dot.
	 */
	public static String settingNewNotifyKey = "SETTING_NEW_NOTIFY";

	Animation menuCloseAnimation;
	Animation menuOpenAnimation;
	View sliderStartButton;
	public ViewGroup mainContainer;
	public View sideMenuView;
	public View menuMaskView;
	public TextView switchButton;
	public ListView menuListView;
	public ImageView menuIconView;
	ViewGroup iboxContentView;
	View resourceContentView;
	public GridView resourceGridView;
	public View expansionView;
	GridView expansionGridView;
	TextView resourceTitleView;
	View uploadContentView;
	View favContentView;
	View uploadListView;
	View iboxRootView;
	public View currentContentView;
	public View selectedTabView;
	View iboxButton;
	View favButton;
	View localButton;
	View uploadButton;
	View editDeleteButton;
	public View editMoveButton;
	public View editCreateButton;
	View iboxBasicMenu;
	public View editMenuView;
	public TextView titleView;
	public Button leftButton;
	Button backButton;
	public Button rightButton;
	View placeholderView;
	View deleteWarnView;
	public View selectedAnchor;
	View dropRenameButton;
	View dropMoveButton;
	TextView dropShareButton;
	TextView dropBackupButton;
	public TextView editBackupButton;
	View deleteButton;
	View outlandView;
	View localContentView;
	View exitButton;
	public View addButton;
	public RefreshListView iboxListView;
	ListView favListView;
	ListView localListView;
	public ExpandableListView uploadExpandableView;
	public ExpandableListView downloadExpandableView;
	public Dialog shareDialog;
	public Dialog searchDialog;
	public PopupWindow dropMenuWindow;
	public ProgressBar uploadProgressBar;
	public ProgressBar downloadProgressBar;
	public EllipsizingAdapter resourceAdapter;
	public EllipsizingAdapter videoAdapter;
	AppListAdapter appAdapter;
	public ArrayAdapter currentAdapter;
	public ArrayAdapter iboxAdapter;
	public ArrayAdapter localAdapter;
	public ArrayAdapter favAdapter;
	public TransferGroupAdapter uploadGroupAdapter;
	public TransferGroupAdapter downloadGroupAdapter;
	MenuListAdapter resourceListAdapter;
	/**
	 * Edit-mode selection shared by copyFiles, transferFiles, selectAllFiles and the delete
	 * methods; each of those paths empties it once it has been used.
	 */
	public List<IboxFile> selectedFiles = new ArrayList<IboxFile>();
	BroadcastReceiver mediaReceiver;
	BroadcastReceiver iboxChangeReceiver;
	BroadcastReceiver uploadShareReceiver;
	BroadcastReceiver multiUploadShareReceiver;
	public UserEntity currentUser;
	public boolean editMode = false;
	public boolean historyShown = false;
	/**
	 * Starts true. openMenu only animates while it is true and closeMenu only while it is false;
	 * this class never assigns it after initialisation.
	 */
	public boolean menuClosed = true;
	public boolean allSelected = false;
	public int currentTab;
	/**
	 * Set by the startActivity override and cleared in onStart. While it is true,
	 * killSelfIfBackground skips the inherited check, so starting another screen from here does
	 * not trigger it.
	 */
	boolean launchingActivity = false;
	/**
	 * Set by navigateTo on entering the share root and cleared by updateIboxTitle at the ibox
	 * root. While it is set, updateIboxButtons hides the add and edit buttons, and the title has
	 * the share-root name replaced.
	 */
	boolean inSharedFolder = false;
	/**
	 * Set only by openSingleResource and passed on as the isSingleResource extra to ICabDisplay.
	 */
	boolean singleResourceMode = false;
	public String currentResourceType; // 当前构造资源
	public FileManager localBrowser;
	public FileManager iboxBrowser;
	ResourceDialog resourceDialog;
	public Info selectedInfo;
	public View selectedView;
	FolderCoverPanel folderCoverPanel;
	RelativeLayout parentLayout;
	TextView expansionTitleView;
	/**
	 * Pixel size from R.dimen.icon_size, read in onCreate. openResourceDisplayFromView uses it as
	 * the width and height of the icon bitmap sent to ICabDisplay.
	 */
	int iconSize;
	View.OnClickListener selectAllClickListener = new SelectAllClickListener(this);
	public SearchListener searchListener;
	public EditText searchEditText;
	FileUploadTask uploadTask;
	FileDownloadTask downloadTask;
	/**
	 * Counter used by uniqueDownloadPath for the "(n)" suffix; it is reset to 0 whenever a
	 * candidate path does not exist.
	 */
	int fileNameSuffix = 0;
	public View uploadTabView;
	public View downloadTabView;
	public View emptyView;
	View offlineView;
	AdapterView.OnItemClickListener iboxItemClickListener = new CabItemClickListener(this);
	View.OnClickListener backClickListener = new BackButtonClickListener(this);
	public View.OnClickListener checkClickListener = new CabCheckClickListener(this);
	View.OnClickListener deleteItemClickListener = new DeleteItemClickListener(this);
	public View.OnClickListener dropMenuClickListener = new DropMenuClickListener(this);
	public BitmapLoader bitmapHelper = new BitmapLoader(this);
	public View.OnClickListener homepageClickListener = new HomepageClickListener(this);
	/**
	 * Side menu row that is currently highlighted. setSelectedMenuItem only replaces it when it is
	 * given a different view with selected set to true.
	 */
	private View selectedMenuItem;

	/**
	 * Forwards the path list from this activity's own extras to ShareVideo under the same key,
	 * with number set to "many". onCreate calls it only when ImageFlags.shareMultiple is set, and
	 * the launching intent must carry extras.
	 */
	private void shareMultipleImages() {

		ArrayList<String> list = getIntent().getExtras().getStringArrayList(
				"ShareImagePath");
		Bundle data = new Bundle();
		data.putStringArrayList("ShareImagePath", list);
		data.putString("number", "many");
		Intent intent = new Intent(this, ShareVideo.class);
		intent.putExtras(data);
		startActivity(intent);
	}

	/**
	 * Single-path counterpart of shareMultipleImages: it forwards one path string and marks number
	 * as "single".
	 */
	private void shareSingleImage() {

		String path = getIntent().getExtras().getString("ShareImagePath");
		Bundle data = new Bundle();
		data.putString("ShareImagePath", path);
		data.putString("number", "single");
		Intent intent = new Intent(this, ShareVideo.class);
		intent.putExtras(data);
		startActivity(intent);
	}

	/**
	 * Opens the only resource directly when InfoManager holds exactly one entry and the user has
	 * the isSingleResource flag; otherwise it returns at once. A plain entry is opened itself. A
	 * group opens its first child, and only if that child is a CABInfo. If
	 * ResourceDialog.shouldPrompt asks for a prompt, the resource dialog is shown instead, and its
	 * CabReadyCallback continues from there.
	 */
	public void openSingleResource() {

		Log.e("big", "isSingleResource-->" + currentUser.isSingleResource);

		// Example: two entries returns here; one entry with the user flag false also returns here.
		if (InfoManager.getInstance().getInfos().size() != 1 || !currentUser.isSingleResource) {
			return;
		}
		Info info = (Info) InfoManager.getInstance().getInfos().get(0);
		if (!(info instanceof InfoGroup)) {
			singleResourceMode = true;
			selectedInfo = info;
			if (!ResourceDialog.shouldPrompt((CABInfo) selectedInfo)) {
				int iSize = getResources().getDimensionPixelSize(
						R.dimen.icon_size);
				// The icon is loaded at the icon_size dimension for both width and height, with
				// bg_com passed as the default drawable resource.
				Bitmap bitmap = new BitmapLoader(this).loadInfoBitmap(
						currentUser.getServer(), info, R.drawable.bg_com,
						iSize, iSize);
				openResourceDisplay((CABInfo) selectedInfo, bitmap);
			} else {
				initResourceDialog();
				resourceDialog.show((CABInfo) selectedInfo);
			}
		} else {
			// The group must have at least one child for getChildAt(0). singleResourceMode is set
			// even when that child is not a CABInfo and nothing is opened.
			Info child = ((InfoGroup) info).getChildAt(0);
			singleResourceMode = true;
			if (child instanceof CABInfo) {
				selectedInfo = child;
				if (!ResourceDialog.shouldPrompt((CABInfo) selectedInfo)) {
					int iSize = getResources().getDimensionPixelSize(
							R.dimen.icon_size);
					// the icon is taken from the group, not from the child
					Bitmap bitmap = new BitmapLoader(this).loadInfoBitmap(
							currentUser.getServer(), info,
							R.drawable.bg_com, iSize, iSize);
					openResourceDisplay((CABInfo) selectedInfo, bitmap);
				} else {
					initResourceDialog();
					resourceDialog.show((CABInfo) selectedInfo);
				}
			}
		}
	}

	/**
	 * Builds "server/userName/0/" for a DefaultUser and "server/userName/1/" for any other user
	 * type. openResourceDisplay appends the resource id, so a non-default user on server srv with
	 * resource 42 gets "srv/u/1/42".
	 */
	private String buildUserKeyPrefix() {
		return currentUser.getServer() + "/" + currentUser.getUserName() + "/"
				+ (currentUser instanceof DefaultUser ? 0 : 1) + "/";
	}

	/**
	 * Each call builds a new ResourceDialog keyed by the user prefix and replaces any earlier one
	 * in resourceDialog.
	 */
	private void initResourceDialog() {
		resourceDialog = new ResourceDialog(this, buildUserKeyPrefix());
		resourceDialog.setCallback(new CabReadyCallback(this));
	}

	public void resetMediaFlags() {
		ImageFlags.shareSingle = false;
		ImageFlags.started = false;
		ImageFlags.shareMultiple = false;
	}

	/**
	 * The media receiver is created and registered only while it is null, and onDestroy treats a
	 * null mediaReceiver as a sign that registration never happened. The other three receivers are
	 * built and registered on each call.
	 */
	private void registerReceivers() {
		if (mediaReceiver == null) {
			mediaReceiver = new MediaMountReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			// Media mount broadcasts carry a file: URI. An IntentFilter with no data scheme does
			// not match intents that have data, so without this line the receiver would get
			// nothing.
			filter.addDataScheme("file");
			registerReceiver(mediaReceiver, filter);
		}
		iboxChangeReceiver = new IboxChangeReceiver(this);
		IntentFilter filter;
		filter = new IntentFilter();
		// Custom actions for ibox and local file changes and for process open/close events, all
		// sent to IboxChangeReceiver.
		filter.addAction("com.talririo.ibox.changed");
		filter.addAction("com.talririo.local.changed");
		filter.addAction("com.talririo.local.removed");
		filter.addAction("com.talririo.icab.closeprocess");
		filter.addAction("com.talririo.icab.openprocess");
		registerReceiver(iboxChangeReceiver, filter);

		uploadShareReceiver = new UploadShareReceiver(this);
		filter = new IntentFilter();
		filter.addAction("com.talririo.icab.talririo.uploadshare");
		registerReceiver(uploadShareReceiver, filter);

		multiUploadShareReceiver = new MultiUploadShareReceiver(this);
		filter = new IntentFilter();
		filter.addAction("com.talririo.icab.talririo.multiuploadshare");
		registerReceiver(multiUploadShareReceiver, filter);
	}

	/**
	 * The animation is built on the first call because sideMenuView.getWidth() is 0 before layout.
	 * Moving mainContainer right by that width uncovers the menu, and ContentWidthAnimListener
	 * receives the same width. The width is fixed into the cached animation, so later size changes
	 * are not picked up.
	 */
	public void openMenu() {

		if (menuOpenAnimation == null) {
			int width = sideMenuView.getWidth();
			menuOpenAnimation = AnimationFactory.createTranslateAnimation(0, width, 0, 0);
			menuOpenAnimation
					.setAnimationListener(new ContentWidthAnimListener(this,
							width));
		}
		// The open animation only starts while menuClosed is true, and the file drop-down popup is
		// dismissed so it does not float over the sliding content.
		if (menuClosed) {
			mainContainer.startAnimation(menuOpenAnimation);
			sliderStartButton.setBackgroundResource(R.drawable.ic_menu_close);
			if (dropMenuWindow != null) {
				dropMenuWindow.dismiss();
			}
		}

	}

	/**
	 * Counterpart of openMenu that moves the content left by the menu width. It does nothing while
	 * mainContainer has any animation attached, so a close request made during the open slide is
	 * ignored.
	 */
	public void closeMenu() {

		if (menuCloseAnimation == null) {
			int width = sideMenuView.getWidth();
			menuCloseAnimation = AnimationFactory.createTranslateAnimation(0, -width, 0, 0);
			menuCloseAnimation.setAnimationListener(new ContentCloseAnimListener(
					this, width));
		}
		if (mainContainer.getAnimation() == null && !menuClosed) {
			mainContainer.startAnimation(menuCloseAnimation);
			sliderStartButton.setBackgroundResource(R.drawable.ic_menu_open);
		}
	}

	/**
	 * Rebuilds the side menu from DeviceUtil.getMenuEntries. Apps, ibox and video entries are
	 * renamed when the matching ServerConfig title is non-empty, and the installed-apps entry
	 * always gets its string resource. Entries the user cannot use are left out. The content view
	 * is then chosen from currentResourceType.
	 */
	public void loadResourceList() {
		if (resourceListAdapter == null)
			resourceListAdapter = new MenuListAdapter(this, this);

		resourceListAdapter.clear();
		List<MenuEntry> list = DeviceUtil.getMenuEntries(this);
		for (MenuEntry entry : list) {
			if (entry.type.equals(AppInfoUtil.TYPE_APPS)
					&& ServerConfig.appsTitle != null && !ServerConfig.appsTitle.isEmpty()) {
				entry.name = ServerConfig.appsTitle;
			}

			if (entry.type.equals(AppInfoUtil.TYPE_IBOX)
					&& ServerConfig.iboxTitle != null && !ServerConfig.iboxTitle.isEmpty()) {
				entry.name = ServerConfig.iboxTitle;
			}

			if (entry.type.equals(AppInfoUtil.TYPE_VIDEO)
					&& ServerConfig.videoTitle != null && !ServerConfig.videoTitle.isEmpty()) {
				entry.name = ServerConfig.videoTitle;
			}

			if (entry.type.equals(AppInfoUtil.TYPE_IAPPS)) {
				entry.name = getResources().getString(R.string.IAPPS_RESOURCES);
			}

			// skip entries the user has no permission for
			if (!currentUser.isIboxEnabled() && currentUser.isOnline()
					&& entry.type.equals(AppInfoUtil.TYPE_IBOX)
					|| !currentUser.isWebcamEnabled() && entry.type.equals(AppInfoUtil.TYPE_VIDEO)
					|| SgaAppInfo.getAppsCount() == 0 && entry.type.equals(AppInfoUtil.TYPE_IAPPS)) {
				continue;
			}
			resourceListAdapter.add(entry);
		}
		menuListView.setAdapter(resourceListAdapter);
		menuListView.setOnItemClickListener(new MenuItemClickListener(this));
		// AppSettings.homeAddress is used only while no type has been shown yet; later calls keep
		// the last type shown.
		if (currentResourceType == null) {
			currentResourceType = AppSettings.homeAddress;
		}

		// An offline user always gets the ibox content, whatever the type. Example: an online user
		// with type video but the webcam disabled falls through every branch to showAppResources.
		if (!currentUser.isOnline()
				|| (AppInfoUtil.TYPE_IBOX.equals(currentResourceType) && currentUser
						.isIboxEnabled())) {
			showIboxContent();
		} else if (AppInfoUtil.TYPE_VIDEO.equals(currentResourceType)
				&& currentUser.isWebcamEnabled()) {
			showVideoResources();
		} else if (AppInfoUtil.TYPE_IAPPS.equals(currentResourceType)
				&& SgaAppInfo.getAppsCount() > 0) {
			showAppsTab();
		} else {
			showAppResources();
		}

	}

	/**
	 * Inflates the shared resource content stub once. After inflate the stub is no longer in the
	 * hierarchy, so findViewById(R.id.icab_content) would return null on a second attempt; the
	 * null check on the field prevents that. The custom OEM background and grey title are applied
	 * here, and any exception from the OEM check is only printed.
	 */
	private View ensureContentView() {
		if (resourceContentView == null) {
			ViewStub stub = (ViewStub) mainContainer
					.findViewById(R.id.icab_content);
			resourceContentView = stub.inflate();
			resourceTitleView = (TextView) resourceContentView
					.findViewById(R.id.title);
			try {
				if (ServerConfig.getOem().equals(ServerConfig.CUSTOM_OEM)) {
					resourceContentView
							.setBackgroundResource(R.drawable.oem_zhongshan);
					resourceTitleView.setTextColor(Color.rgb(168, 168, 168));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return resourceContentView;
	}

	/**
	 * Lazily creates the video adapter and fills it from ResourceManager only while it is empty.
	 * It then hides the ibox content and points the shared resource grid at it. The grid is set
	 * GONE and then VISIBLE again around the adapter swap.
	 */
	public void showVideoResources() {
		ensureGridView();
		if (videoAdapter == null)
			videoAdapter = new AppItemAdapter(this, currentUser.getServer());
		if (videoAdapter.isEmpty())
			loadResources(videoAdapter);
		if (iboxContentView != null)
			iboxContentView.setVisibility(View.GONE);
		if (resourceGridView != null)
			resourceGridView.setVisibility(View.GONE);
		currentResourceType = AppInfoUtil.TYPE_VIDEO;
		resourceGridView.setAdapter(videoAdapter);
		resourceGridView.setVisibility(View.VISIBLE);
		resourceContentView.setVisibility(View.VISIBLE);
		resourceTitleView.setText(R.string.ICAB_VIDEORESOURCES);
	}

	/**
	 * Same pattern as showVideoResources for the app resource adapter. loadAppResources fills it
	 * only when it is empty, and the title uses ServerConfig.appsTitle when that is non-empty.
	 */
	public void showAppResources() {
		ensureGridView();
		if (resourceAdapter == null)
			resourceAdapter = new AppItemAdapter(this, currentUser.getServer());
		if (resourceAdapter.isEmpty())
			loadAppResources();
		if (iboxContentView != null)
			iboxContentView.setVisibility(View.GONE);
		currentResourceType = AppInfoUtil.TYPE_APPS;
		resourceGridView.setAdapter(resourceAdapter);
		resourceGridView.setVisibility(View.VISIBLE);
		resourceContentView.setVisibility(View.VISIBLE);
		if (ServerConfig.appsTitle != null && !ServerConfig.appsTitle.isEmpty())
			resourceTitleView.setText(ServerConfig.appsTitle);
		else
			resourceTitleView.setText(R.string.ICAB_APPRESOURCES);
	}

	/**
	 * Inflates the ibox tab set once and wires the four tab buttons to one TabClickListener.
	 * performClick then opens the first tab: local when the user is offline, ibox when online. The
	 * back and edit-toggle listeners are attached after that click. Later calls only hide the
	 * resource content and show this view again.
	 */
	public void showIboxContent() {
		if (iboxContentView == null) {
			ViewStub view = (ViewStub) mainContainer
					.findViewById(R.id.ibox_content);
			iboxContentView = (ViewGroup) view.inflate();
			TabClickListener clickListener = new TabClickListener(this);
			titleView = (TextView) iboxContentView.findViewById(R.id.title);
			iboxButton = iboxContentView.findViewById(R.id.btn_ibox);
			favButton = iboxContentView.findViewById(R.id.btn_fav);
			localButton = iboxContentView.findViewById(R.id.btn_local);
			uploadButton = iboxContentView.findViewById(R.id.btn_upload);
			backButton = (Button) iboxContentView.findViewById(R.id.btn_back);
			leftButton = (Button) iboxContentView.findViewById(R.id.btn_left);
			rightButton = (Button) iboxContentView.findViewById(R.id.btn_right);
			iboxBasicMenu = iboxContentView.findViewById(R.id.ibox_basic_menu);
			deleteButton = iboxContentView.findViewById(R.id.btn_del);
			iboxButton.setOnClickListener(clickListener);
			favButton.setOnClickListener(clickListener);
			localButton.setOnClickListener(clickListener);
			uploadButton.setOnClickListener(clickListener);

			if (!currentUser.isOnline()) {
				localButton.performClick();
			} else {
				iboxButton.performClick();
			}
			backButton.setOnClickListener(backClickListener);
			rightButton.setOnClickListener(new EditToggleClickListener(this));
		}
		if (resourceContentView != null) {
			resourceContentView.setVisibility(View.GONE);
		}
		try {
			if (ServerConfig.getOem().equals(ServerConfig.CUSTOM_OEM)) {
				iboxContentView.setBackgroundResource(R.drawable.oem_zhongshan);
				titleView.setTextColor(Color.rgb(168, 168, 168));
			}
		} catch (Exception e) {
		}
		iboxContentView.setVisibility(View.VISIBLE);
		currentResourceType = AppInfoUtil.TYPE_IBOX;
	}

	/**
	 * Inflates the transfer history stub once, with the upload tab pre-selected. Both expandable
	 * lists share a GroupClickBlocker and a ChildItemClickListener. The upload adapter is attached
	 * now; the download adapter waits for showDownloadGroup. currentTab becomes TAB_DOWNLOAD for
	 * both lists, and historyShown makes showUploadContent come back here.
	 */
	public void showHistory() {
		if (uploadListView == null) {
			uploadListView = ((ViewStub) iboxContentView
					.findViewById(R.id.upload_list)).inflate();
			uploadExpandableView = (ExpandableListView) uploadListView
					.findViewById(R.id.upload_expandableListView);
			downloadExpandableView = (ExpandableListView) uploadListView
					.findViewById(R.id.download_expandableListView);
			uploadTabView = uploadListView.findViewById(R.id.btn_upload);
			downloadTabView = uploadListView.findViewById(R.id.btn_download);
			TransferButtonClickListener listener = new TransferButtonClickListener(
					this);
			uploadTabView.setOnClickListener(listener);
			downloadTabView.setOnClickListener(listener);
			uploadTabView.setSelected(true); // 默认是选中上传tab
			uploadListView.setTag(TAB_DOWNLOAD);
			ensureUploadGroupAdapter();
			GroupClickBlocker groupClickListener = new GroupClickBlocker(this);
			ChildItemClickListener childItemClickListener = new ChildItemClickListener(
					this);
			uploadExpandableView.setOnGroupClickListener(groupClickListener);
			downloadExpandableView.setOnGroupClickListener(groupClickListener);
			downloadExpandableView.setOnChildClickListener(childItemClickListener);
			uploadExpandableView.setOnChildClickListener(childItemClickListener);
			uploadExpandableView.setAdapter(uploadGroupAdapter);
			// expandGroup needs the adapter already set. Group 1 holds finished records and group
			// 0 the pending queue.
			uploadExpandableView.expandGroup(1);
			uploadExpandableView.expandGroup(0);
		}
		showView(backButton);
		hideView(leftButton);
		showView(rightButton);
		currentTab = TAB_DOWNLOAD;
		titleView.setText(R.string.HISTORY_RECORD_PHONE);
		showViewExclusive(uploadListView);
		historyShown = true;
	}

	/**
	 * While historyShown is true, the upload tab reopens the history view. closeHistory clears the
	 * flag and calls this method to get the upload menu back.
	 */
	public void showUploadContent() {

		if (historyShown) {
			showHistory();
		} else {
			currentTab = TAB_UPLOAD;
			titleView.setText(R.string.IBOXCLOUD_UPLOAD);
			if (uploadContentView == null) {
				uploadContentView = ((ViewStub) iboxContentView
						.findViewById(R.id.upload_content)).inflate();
				View picUpload = uploadContentView.findViewById(R.id.pic_upload);
				View videoUpload = uploadContentView.findViewById(R.id.video_upload);
				View audioUpload = uploadContentView.findViewById(R.id.audio_upload);
				View fileUpload = uploadContentView.findViewById(R.id.file_upload);
				View cameraButton = uploadContentView.findViewById(R.id.btn_camera);
				View listButton = uploadContentView.findViewById(R.id.btn_list);

				UploadMenuClickListener listener = new UploadMenuClickListener(
						this);
				picUpload.setOnClickListener(listener);
				videoUpload.setOnClickListener(listener);
				audioUpload.setOnClickListener(listener);
				cameraButton.setOnClickListener(listener);
				listButton.setOnClickListener(listener);
				fileUpload.setOnClickListener(listener);
				uploadContentView.setTag(TAB_UPLOAD);
			}
			hideView(backButton);
			hideView(leftButton);
			hideView(rightButton);
			showViewExclusive(uploadContentView);
		}
	}

	/**
	 * On first use this inflates the local tab, binds a FileListController to localBrowser, and
	 * loads FileManager.CACHE_DIR. Each later call only makes the local list current, refreshes
	 * the back button and title, and shows the view.
	 */
	public void showLocalContent() {

		if (localContentView == null) {
			ViewStub view = (ViewStub) iboxContentView
					.findViewById(R.id.local_content);
			localContentView = view.inflate();
			View searchBox = localContentView.findViewById(R.id.search);
			searchBox.findViewById(R.id.et_search).setOnTouchListener(
					new ShowToolbarOnTouch(this));
			localListView = (ListView) localContentView
					.findViewById(R.id.listView);
			View emptyView = localContentView.findViewById(R.id.empty);
			localListView.setEmptyView(emptyView);

			localAdapter = new IboxListAdapter(this, this);
			// BitmapLoader holds a single listener, and this replaces any earlier one with a
			// refresh callback for the adapters.
			bitmapHelper.setListener(new AdapterRefreshCallback(this));
			FileListController callback = new FileListController(this);
			callback.adapter = localAdapter;
			callback.emptyView = emptyView;
			callback.listView = localListView;
			callback.progressView = localContentView
					.findViewById(R.id.loading);
			localBrowser.setListener(callback);
			localListView.setOnItemClickListener(iboxItemClickListener);
			localListView.setAdapter(localAdapter);
			localContentView.setTag(TAB_LOCAL);
			navigateLocalToPath(FileManager.CACHE_DIR);

		}
		currentAdapter = localAdapter;
		currentTab = TAB_LOCAL;
		updateBackButton();
		hideView(leftButton);
		showView(rightButton);
		updateLocalTitle();
		showViewExclusive(localContentView);
	}

	/**
	 * Returns null when the ImageView has no drawable or its drawable is not a BitmapDrawable; the
	 * cast failure or null access is caught.
	 */
	public Bitmap getViewBitmap(ImageView view) {
		Bitmap bitmap = null;
		try {
			bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * Returns the expansion panel bounds in window coordinates. Top is the anchor's bottom minus
	 * the status bar top, and bottom adds (row + 1) anchor heights plus 40dp. Example: anchor
	 * bottom 500, status top 50, anchor height 100, row 1, density 2 gives top 450 and bottom 730.
	 * With a screen of 800 and a slider button of 60, the limit is 690, so the 280-pixel span is
	 * kept and the rect moves up to 410..690.
	 */
	private Rect computeAnchorRect(View anchor, int row, int top) {

		Rect rectRoot = new Rect();
		anchor.getGlobalVisibleRect(rectRoot);
		int fileListTop = rectRoot.bottom - top;
		int height = (row + 1) * anchor.getHeight() + fileListTop
				+ (int) (getResources().getDisplayMetrics().density * 40);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		if (height >= metrics.heightPixels
				- sliderStartButton.getHeight() - top) {
			// keep the panel height and shift it up to fit the screen
			int span = height - fileListTop;
			height = metrics.heightPixels
					- sliderStartButton.getHeight() - top;
			fileListTop = height - span;
		}

		// The 300 width is not used by showExpansionGrid, which reads only top and height() from
		// this rect.
		return new Rect(0, fileListTop, 300, height);
	}

	private void showDownloadAppDialog(DialogInterface.OnClickListener okClick,
			DialogInterface.OnClickListener cancelClick) {
		showConfirmDialog(okClick, cancelClick,
				R.string.IAppsView_download_app, R.string.SHORTCUT_OK,
				R.string.SHORTCUT_CANCEL);
	}

	/**
	 * The positive button carries the first listener and label, the negative button the second. A
	 * null listener just lets the button close the dialog.
	 */
	private void showConfirmDialog(DialogInterface.OnClickListener okClick,
			DialogInterface.OnClickListener cancelClick, int messageId, int ok,
			int cancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(messageId);
		builder.setPositiveButton(ok, okClick);
		builder.setNegativeButton(cancel, cancelClick);
		builder.create().show();
	}

	// 展示选中的tab按钮，并替换当前的内容
	public void swapViews(View fromTab, View fromContent, View toContent) {
		fromTab.setSelected(false);
		fromContent.setVisibility(View.GONE);
		toContent.setVisibility(View.VISIBLE);
		toContent.setLayoutParams(fromContent.getLayoutParams());
	}

	public void clearAdapter(ArrayAdapter data) {
		if (data != null)
			data.clear();
	}

	/**
	 * Leaves edit mode and creates the upload task on first use. Each file not already in pending
	 * group 0 is appended there and its remote folder recorded in uploadTask.pending. A file
	 * already queued is skipped, so its stored folder is not overwritten. startUploadTask is then
	 * given the head of the queue and does nothing while a transfer is running, so adding files
	 * while busy only queues them.
	 */
	public void addToUploadList(List<IboxFile> files, String remotePath) {
		exitEditMode();
		if (uploadTask == null) {
			uploadTask = new FileUploadTask(this);
		}
		if (files != null) {
			ensureUploadGroupAdapter();
			for (IboxFile file : files) {
				if (uploadGroupAdapter.indexOfFile(0, file) < 0) {
					uploadGroupAdapter.addChild(0, file);
					uploadTask.pending.put(file, remotePath);
				}
			}
			showToast(getString(R.string.ADD_UPLOAD_LIST));
			startUploadTask((IboxFile) uploadGroupAdapter.getChild(0, 0));
		}
	}

	/**
	 * An installed app with no pending update is launched through its intent. One with an update
	 * asks for confirmation, with an AppUpdateCancelListener on the cancel button. One not
	 * installed shows the download prompt, whose cancel button has no listener.
	 */
	private void handleAppClick(SgaAppInfo app) {

		if (app.isInstalled && !app.isUpdate) {
			try {
				startActivity(app.intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			InstallAppListener listener = new InstallAppListener(this, app);
			if (app.isUpdate) {
				showConfirmDialog(listener, new AppUpdateCancelListener(this, app),
						R.string.IAPPSVIEW_UPDATE, R.string.UPGRADE_OK,
						R.string.UPGRADE_CANCEL);
			} else {
				showDownloadAppDialog(listener, null);
			}
		}
	}

	/**
	 * Inflates the expansion grid once, using the custom-OEM stub with a 24sp title when that OEM
	 * is set. It stays INVISIBLE until FolderCoverPanel shows it. The adapter is created once and
	 * then cleared and refilled with the group's children on every call.
	 */
	private void populateExpansionGrid(InfoGroup group) {
		if (expansionView == null) {
			if (ServerConfig.getOem().equals(ServerConfig.CUSTOM_OEM)) {
				expansionView = ((ViewStub) ensureContentView().findViewById(
						R.id.expansion_gridView_zhongshan)).inflate();
				expansionView.setVisibility(View.INVISIBLE);
				expansionGridView = (GridView) expansionView
						.findViewById(R.id.gridView);
				expansionTitleView = (TextView) expansionView
						.findViewById(R.id.icab_expandview_text);
				expansionTitleView.setTextSize(24);
				expansionGridView.setOnItemLongClickListener(this);
				expansionGridView.setOnItemClickListener(this);
			} else {
				expansionView = ((ViewStub) ensureContentView().findViewById(
						R.id.expansion_gridView)).inflate();
				expansionView.setVisibility(View.INVISIBLE);
				expansionGridView = (GridView) expansionView
						.findViewById(R.id.gridView);
				expansionTitleView = (TextView) expansionView
						.findViewById(R.id.icab_expandview_text);
				expansionGridView.setOnItemLongClickListener(this);
				expansionGridView.setOnItemClickListener(this);
			}
		}
		AppItemAdapter adapter;
		if (expansionGridView.getAdapter() == null) {
			adapter = new AppItemAdapter(this, currentUser.getServer());
			expansionGridView.setAdapter(adapter);
		} else {
			adapter = (AppItemAdapter) expansionGridView.getAdapter();
		}
		adapter.clear();
		adapter.whiteText = true;
		expansionTitleView.setText(group.mName);
		for (Info info : (List<Info>) group.getChildren()) {
			adapter.add(info);
		}
	}

	/**
	 * Favorites are loaded from FileManager.loadFavorites only when the tab is first inflated;
	 * later visits reuse the adapter as it is. The left button is relabelled here, and
	 * enterEditMode later gives it the select-all listener.
	 */
	public void showFavorites() {
		if (favContentView == null) {
			ViewStub stub = (ViewStub) iboxContentView
					.findViewById(R.id.fav_content);
			favContentView = stub.inflate();
			favListView = (ListView) favContentView.findViewById(R.id.listView);
			View emptyView = favContentView.findViewById(R.id.empty);
			favListView.setEmptyView(emptyView);

			favAdapter = new FavoriteListAdapter(this, this);
			FileManager.loadFavorites(this, favAdapter);
			favListView.setAdapter(favAdapter);
			favListView.setOnItemClickListener(new OpenDisplayItemListener(this));
			favContentView.setTag(TAB_FAVORITE);
		}
		leftButton.setText(R.string.FAV_FILE_UPDATE);
		titleView.setText(R.string.IBOXCLOUD_COLLEDTION);
		currentTab = TAB_FAVORITE;
		hideView(backButton);
		showView(leftButton);
		showView(rightButton);
		currentAdapter = favAdapter;
		showViewExclusive(favContentView);
	}

	/**
	 * On the first call this finds the ibox root and builds either the offline panel or the online
	 * list, depending on the user. Every call then shows the ibox list.
	 */
	public void showIboxTab() {
		if (iboxRootView == null) {
			iboxRootView = iboxContentView.findViewById(R.id.ibox_content);
			if (!currentUser.isOnline()) {
				showOfflineIbox();
			} else {
				showOnlineIbox();
			}
		}
		showIboxList();
	}

	/**
	 * Same pattern as showVideoResources for the installed-apps adapter, which is filled from
	 * SgaAppInfo only while it is empty.
	 */
	public void showAppsTab() {
		ensureGridView();
		if (appAdapter == null)
			appAdapter = new AppListAdapter(this, currentUser.getServer());
		if (appAdapter.isEmpty())
			loadAppsInto(appAdapter);
		if (iboxContentView != null)
			iboxContentView.setVisibility(View.GONE);
		if (resourceGridView != null)
			resourceGridView.setVisibility(View.GONE);
		currentResourceType = AppInfoUtil.TYPE_IAPPS;
		resourceGridView.setAdapter(appAdapter);
		resourceGridView.setVisibility(View.VISIBLE);
		resourceContentView.setVisibility(View.VISIBLE);
		resourceTitleView.setText(R.string.IAPPS_RESOURCES);
	}

	/**
	 * Called from onResume: re-runs init on every installed-app entry so the list reflects any
	 * change made while the screen was away, then redraws once.
	 */
	private void refreshAppStates() {
		if (appAdapter != null) {
			for (int i = 0; i < appAdapter.getCount(); i++) {
				((SgaAppInfo) appAdapter.getItem(i)).init(this,
						currentUser.getServer(), 0);
			}
			appAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Initialises each SgaAppInfo for the current server before adding it. An empty list adds
	 * nothing.
	 */
	private void loadAppsInto(ArrayAdapter data) {
		ArrayList apps = SgaAppInfo.getLists();
		if (apps.size() != 0) {
			for (int i = 0; i < apps.size(); i++) {
				((SgaAppInfo) apps.get(i)).init(this, currentUser.getServer(), 0);
				data.add(apps.get(i));
			}
		}
	}

	/**
	 * PC到手机
	 */
	private void addToDownloadList(List<IboxFile> files, String localPath) {
		// Mirrors addToUploadList for the download queue: already queued files are skipped, each
		// new file's target folder is recorded in downloadTask.pending, and the head of group 0 is
		// started if the task is idle.
		exitEditMode();
		if (downloadTask == null) {
			downloadTask = new FileDownloadTask(this);
		}
		if (files != null) {
			ensureDownloadGroupAdapter();
			for (IboxFile file : files) {
				if (downloadGroupAdapter.indexOfFile(0, file) < 0) {
					downloadGroupAdapter.addChild(0, file);
					downloadTask.pending.put(file, localPath);
				}
			}
			showToast(getString(R.string.ADD_DOWNLOAD_LIST));
			startDownloadTask((IboxFile) downloadGroupAdapter.getChild(0, 0));
		}
	}

	/**
	 * Choosing a new row fades the old highlight from 1 to 0.6 alpha over 200ms and highlights the
	 * new row. The menu is closed right away only on the very first selection. Tapping the row
	 * that is already selected just closes the menu.
	 */
	public void selectMenuItem(View v) {

		if (selectedMenuItem != v) {
			if (selectedMenuItem != null) {
				Animation anim = AnimationFactory.createAlphaAnimation(1, 0.6f);
				anim.setDuration(200);
				// The old view is captured before setSelectedMenuItem below replaces
				// selectedMenuItem, so the fade listener still gets the right view.
				final View fadingView = selectedMenuItem;
				anim.setAnimationListener(new MenuItemFadeListener(
						this, fadingView));
				selectedMenuItem.clearAnimation();
				selectedMenuItem.startAnimation(anim);
			} else {
				closeMenu();
			}
			setSelectedMenuItem(v, true);
		} else {
			closeMenu();
		}
	}

	/**
	 * Clears the flag first so that showUploadContent shows the upload menu instead of reopening
	 * history. Any exception is only printed.
	 */
	public void closeHistory() {
		historyShown = false;
		try {
			showUploadContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the ibox and local tabs browse folders. Other tabs leave the back button unchanged.
	 */
	public void updateBackButton() {
		// hide the back button when the current directory is the root path
		FileManager manager = null;
		switch (currentTab) {
		case TAB_IBOX:
			manager = iboxBrowser;
			break;
		case TAB_LOCAL:
			manager = localBrowser;
			break;
		default:
			break;
		}
		if (manager != null) {
			if (manager.isAtRootPath()) {
				hideView(backButton);
			} else {
				showView(backButton);
			}
		}
	}

	/**
	 * Does nothing until showIboxTab has found the ibox root. The offline panel is inflated once.
	 * The search box, list and add button are hidden only if the online views were built earlier.
	 * When the ibox tab is current, it is refreshed and edit mode is left.
	 */
	public void showOfflineIbox() {

		if (iboxRootView != null) {
			if (offlineView == null) {
				ViewStub stub = (ViewStub) iboxRootView
						.findViewById(R.id.ibox_offline_parent);
				offlineView = stub.inflate();
				offlineView.findViewById(R.id.btn_sw2online)
						.setOnClickListener(new GoOnlineClickListener(this));
			}
			if (iboxListView != null) {
				iboxRootView.findViewById(R.id.search).setVisibility(View.GONE);
				iboxListView.setVisibility(View.GONE);
				addButton.setVisibility(View.GONE);
			}
			if (currentTab == TAB_IBOX) {
				showIboxList();
				exitEditMode();
			}
			offlineView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds a new adapter, controller and FileManager on each call, wires them together and loads
	 * "/". navigateTo reads iboxBrowser.getListener() and pushes onto its selection stack, so
	 * setListener must come before navigateToPath. Then the offline panel is hidden and the list
	 * refreshed if the ibox tab is current.
	 */
	public void showOnlineIbox() {
		if (iboxRootView != null) {
			View searchLayout = iboxRootView.findViewById(R.id.search);
			searchLayout.setVisibility(View.VISIBLE);

			View et_search = searchLayout.findViewById(R.id.et_search);
			iboxListView = (RefreshListView) iboxRootView
					.findViewById(R.id.listView);
			iboxListView.setVisibility(View.VISIBLE);
			emptyView = iboxRootView.findViewById(R.id.empty);
			emptyView.setOnTouchListener(new EmptyViewTouchListener(this));
			iboxListView.setEmptyView(emptyView);

			addButton = iboxRootView.findViewById(R.id.btn_add);
			addButton.setVisibility(View.VISIBLE);
			et_search.setOnTouchListener(new CabTouchListener(this));

			addButton.setOnClickListener(new AddFolderClickListener(this));
			iboxAdapter = new IboxListAdapter(this, this);
			IboxListController callback = new IboxFolderController(this);
			iboxListView.setOnRefreshListener(new IboxRefreshListener(this,
					callback));
			iboxBrowser = new FileManager();
			iboxListView.setOnItemClickListener(iboxItemClickListener);
			callback.adapter = iboxAdapter;
			callback.listView = iboxListView;
			callback.emptyView = emptyView;
			callback.progressView = iboxRootView.findViewById(R.id.loading);
			iboxBrowser.setListener(callback);
			iboxListView.setAdapter(iboxAdapter);
			iboxRootView.setTag(TAB_IBOX);
			navigateToPath("/");
			if (offlineView != null) {
				offlineView.setVisibility(View.GONE);
			}
			if (currentTab == TAB_IBOX) {
				showIboxList();
			}
		}
	}

	/**
	 * Offline users see a fixed title and no edit or back button. Online users get the folder
	 * title from updateIboxTitle, which also sets the add and edit buttons.
	 */
	void showIboxList() {

		currentTab = TAB_IBOX;
		updateBackButton();
		hideView(leftButton);
		if (!currentUser.isOnline()) {
			titleView.setText(R.string.IBOXCLOUD_EDITABLE_DROPBOX);
			hideView(rightButton);
			hideView(backButton);
		} else {
			updateIboxTitle();
		}
		currentAdapter = iboxAdapter;
		showViewExclusive(iboxRootView);
	}

	/**
	 * Shows the last path segment: "/sdcard/x/Docs" gives "Docs". ++pos skips the slash itself.
	 */
	public void updateLocalTitle() {

		if (localBrowser.isAtRootPath()) {
			titleView.setText(R.string.IBOXCLOUD_LOCAL);
		} else {
			int pos = localBrowser.currentPath.lastIndexOf('/');
			if (pos >= 0) {
				titleView.setText(localBrowser.currentPath.substring(++pos));
			}
		}
	}

	void updateIboxButtons() {

		if (currentTab == TAB_IBOX) {
			if (inSharedFolder) {
				rightButton.setVisibility(View.GONE);
				addButton.setVisibility(View.GONE);
			} else {
				addButton.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * At the root it clears shared-folder mode and shows the fixed title. Otherwise, in shared
	 * mode, the first share-root name that matches the regex is replaced by
	 * FileManager.SHARE_RESOURCE_NAME before the last segment is taken. A path with no slash
	 * returns without calling updateIboxButtons.
	 */
	public void updateIboxTitle() {

		if (iboxBrowser.isAtRootPath()) {
			inSharedFolder = false;
			titleView.setText(R.string.IBOXCLOUD_EDITABLE_DROPBOX);
		} else {
			String str;
			if (inSharedFolder) {
				str = iboxBrowser.currentPath.replaceFirst("所有共享|我的共享",
						FileManager.SHARE_RESOURCE_NAME);
			} else {
				str = iboxBrowser.currentPath;
			}

			int pos = str.lastIndexOf('/');
			if (pos < 0) {
				return;
			}
			titleView.setText(str.substring(++pos));
		}
		updateIboxButtons();
	}

	/**
	 * Returns true only when an open folder panel was closed, so onBackPressed does nothing else
	 * for that press. The screenshot is kept because recycle is false.
	 */
	boolean closePopupIfOpen() {

		boolean closed = false;
		if (folderCoverPanel != null && folderCoverPanel.getState() == FolderCoverPanel.STATE_OPEN) {
			closeFolderPanel(false);
			closed = true;
		}
		return closed;
	}

	AlertDialog showAlertDialogById(int messageId,
			DialogInterface.OnClickListener listener) {
		return showAlertDialog(getString(messageId), listener);
	}

	/**
	 * The positive button is labelled cancel and has no listener; the negative button is labelled
	 * OK and runs the given listener. Returns null when the activity is finishing or building the
	 * dialog throws, so callers such as confirmQuit must check for null.
	 */
	AlertDialog showAlertDialog(String message,
			DialogInterface.OnClickListener listener) {
		AlertDialog dialog = null;
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(message);
			builder.setPositiveButton(R.string.SHORTCUT_CANCEL, null);
			builder.setNegativeButton(R.string.SHORTCUT_OK, listener);
			if (!isFinishing()) {
				dialog = builder.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	Intent createDisplayIntent(String path, Bitmap bm) {
		Intent intent = new Intent(this, ICabDisplay.class);
		intent.putExtra("icon", bm);
		intent.putExtra("path", path);
		return intent;
	}

	// appends "(n)" to the file name until the path is free
	String uniqueDownloadPath(String path) {
		if (!new File(path).exists()) {
			fileNameSuffix = 0;
		} else {
			fileNameSuffix++;
			String pathOld = downloadTask.path;
			int pos = pathOld.lastIndexOf(".");
			if (pos <= 0) {
				path = uniqueDownloadPath(downloadTask.path + "(" + fileNameSuffix + ")");
			} else {
				path = uniqueDownloadPath(pathOld.substring(0, pos) + "("
						+ fileNameSuffix + ")" + pathOld.substring(pos));
			}
		}
		return path;
	}

	/**
	 * Closes every dialog or popup of this screen that is showing; ones never created or not
	 * showing are skipped.
	 */
	void dismissDialogs() {

		if (resourceDialog != null && resourceDialog.isShowing()) {
			resourceDialog.dismiss();
		}
		if (searchDialog != null && searchDialog.isShowing()) {
			searchDialog.dismiss();
		}
		if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
		}
		if (dropMenuWindow != null && dropMenuWindow.isShowing()) {
			dropMenuWindow.dismiss();
		}
	}

	/**
	 * Shows a dialog that cannot be cancelled and whose only button starts a new login. The
	 * message comes from cylanlib for the error code, with session timeout as the default. Other
	 * dialogs are dismissed first so this one is the only one left.
	 */
	@Override
	public void onSessionError(int errorCode) {
		try {
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setMessage(cylanlib.getLocalizedErrorWithDefault(this, errorCode,
					getString(R.string.SGA_ERROR_SESSION_TIMEOUT)));
			dialog.setButton(DialogInterface.BUTTON_POSITIVE,
					getString(R.string.LOGIN_AGAIN_PHONE),
					new ReloginClickListener(this));
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dismissDialogs();
			if (!isFinishing()) {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no single file it passes the whole selection, which must be non-empty, and takes the
	 * source folder from the first item's type: 0 means the ibox browser, anything else the local
	 * one. The request code equals type. The selection is unchecked and cleared after the activity
	 * is started.
	 */
	public void copyFiles(int type, IboxFile file) {
		Intent intent = new Intent(this, Copy.class);
		String path;
		if (file == null) {
			intent.putParcelableArrayListExtra("data_list", (ArrayList) selectedFiles);
			path = selectedFiles.get(0).type == 0 ? iboxBrowser.currentPath
					: localBrowser.currentPath;
		} else {
			path = file.type == 0 ? iboxBrowser.currentPath
					: localBrowser.currentPath;
			intent.putExtra("data", file);
		}
		intent.putExtra("flag", type);
		intent.putExtra("path", path);
		startActivityForResult(intent, type);
		Iterator<IboxFile> iterator = selectedFiles.iterator();
		while (iterator.hasNext()) {
			iterator.next().checked = false;
			iterator.remove();
		}
	}

	/**
	 * force and the URL go to UpgradeConfirmListener on the OK button. Cancel only closes the
	 * dialog, and the dismiss listener runs in either case.
	 */
	public void showUpgradeDialog(int force, String upgradeUrl,
			String upgradeTips) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setPositiveButton(R.string.UPGRADE_OK,
					new UpgradeConfirmListener(this, force, upgradeUrl));
			builder.setNegativeButton(R.string.UPGRADE_CANCEL, null);
			builder.setTitle(R.string.UPGRADE_TITLE);
			builder.setMessage(upgradeTips);
			if (!isFinishing()) {
				builder.show().setOnDismissListener(new UpgradeDialogDismissListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only ActivityNotFoundException is caught and turned into the open-failed toast.
	 */
	void openUri(Uri uri) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			showToast(getString(R.string.OPEN_FILE_FAILED));
		}
	}

	/**
	 * The dialog is built once, full width and pinned to the bottom with no margins. Later calls
	 * only swap in the new content view.
	 */
	void showCustomDialog(View view) {

		if (shareDialog == null) {
			shareDialog = new Dialog(this, R.style.dialog);
			shareDialog.setContentView(view);
			shareDialog.setCanceledOnTouchOutside(true);
			Window window = shareDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.horizontalMargin = 0;
			lp.verticalMargin = 0;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.y = 0;
			lp.x = 0;
			lp.gravity = Gravity.BOTTOM;
			window.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_ibox_warn));
			window.setAttributes(lp);
		} else {
			shareDialog.setContentView(view);
		}
		try {
			if (!isFinishing()) {
				shareDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a progress dialog and passes it, with the clicked item's view, position and id, to
	 * ConnectCallback for AccountStore.connect. confirmConnectDefault passes null and -1 for no
	 * item.
	 */
	public void confirmConnectDevice(final View v, final int position,
			final long id) {
		final ProgressDialog dialog = showProgressDialog(
				R.string.LOGIN_MESSAGEPASSWORD_CONNECT, false);
		AccountStore.connect(currentUser, new ConnectCallback(this,
				dialog, v, position, id));
	}

	/**
	 * Deselecting only clears the given view's animation and background; selectedMenuItem keeps
	 * its old value. Neither branch runs when the view is already the selected one.
	 */
	public void setSelectedMenuItem(View menuItem, boolean selected) {
		if (menuItem != this.selectedMenuItem) {
			if (selected) {
				this.selectedMenuItem = menuItem;
				menuItem.setBackgroundResource(R.drawable.bg_menu_item_pressed);
			} else {
				menuItem.clearAnimation();
				menuItem.setBackgroundResource(0);
			}
		}
	}

	/**
	 * The checked state decides between the two check icons, loaded through bitmapHelper's
	 * resource bitmap method.
	 */
	public void setCheckIcon(ImageView icon, IboxFile file) {
		if (file.checked) {
			icon.setImageBitmap(bitmapHelper.getResourceBitmap(R.drawable.ic_ibox_ck));
		} else {
			icon.setImageBitmap(bitmapHelper.getResourceBitmap(R.drawable.ic_ibox_unck));
		}
	}

	public void confirmShareFile(IboxFile file) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setPositiveButton(R.string.SHORTCUT_OK,
					new SharedFolderClickListener(this, file));
			builder.setNegativeButton(R.string.SHORTCUT_CANCEL, null);
			builder.setMessage(R.string.SHARE_TIPS);
			if (!isFinishing()) {
				builder.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the visible adapter and FileManager's cached listing for the current folder in step by
	 * inserting at the same position.
	 */
	void insertIboxFile(IboxFile file, int position) {
		iboxAdapter.insert(file, position);
		iboxBrowser.addFileToCache(iboxBrowser.currentPath, file, position);
	}

	/**
	 * type 0 is an ibox file and anything else a local one. Folders navigate; files open with
	 * FileManager's static image path lists as the viewer's browse set.
	 */
	public void openFile(IboxFile file, Bitmap bitmap, int position, int top) {
		if (file.type == 0) {
			if (file.isFolder()) {
				navigateTo(file.path, position, top);
			} else {
				openIboxFile(file, bitmap, FileManager.imagePaths);
			}
		} else if (file.isFolder()) {
			navigateLocalTo(file.path, position, top);
		} else {
			openLocalFile(file, FileManager.localImagePaths);
		}
	}

	/**
	 * Same routing as openFile but with the caller's path list. For folders the title is set to
	 * the folder name at once, without waiting for the load.
	 */
	public void openFileWithList(IboxFile file, Bitmap bitmap, int position, int top,
			ArrayList<String> paths) {
		if (file.type == 0) {
			if (file.isFolder()) {
				navigateTo(file.path, position, top);
			} else {
				openIboxFile(file, bitmap, paths);
			}
		} else if (file.isFolder()) {
			navigateLocalTo(file.path, position, top);
		} else {
			openLocalFile(file, paths);
		}
		if (file.isFolder()) {
			titleView.setText(file.name);
		}
	}

	/**
	 * Chooses the viewer from the MIME type guessed from the name. No type, or a type not matched
	 * below, opens ICabDisplay. Images in the bg_pic category open WatcherActivity with session
	 * details and the sibling paths. Audio and video are handed to ACTION_VIEW with a cylanlib
	 * file link. If startActivity throws, openUri is tried with the intent's data.
	 */
	public void openIboxFile(IboxFile file, Bitmap bitmap, ArrayList<String> paths) {
		Intent intent = null;
		String mimeType = FileManager.getMimeTypeFromName(file.name);
		try {
			if (TextUtils.isEmpty(mimeType)) {
				intent = createDisplayIntent(file.path, bitmap);
			} else if (mimeType.startsWith("image")
					&& file.category == R.drawable.bg_pic) {
				intent = new Intent(this, WatcherActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("server", currentUser.server);
				bundle.putString("SessionID", NativeFunction
						.nativeGetSessionID(SessionManager.getSession()));
				bundle.putString("currentPath", file.path);
				bundle.putInt("type", file.type);
				bundle.putStringArrayList("paths", paths);
				bundle.putInt("session", SessionManager.getSession());
				bundle.putBoolean("fromPhone", true);
				intent.putExtras(bundle);
			} else if (mimeType.startsWith("audio")) {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(cylanlib.getFileLink(file.path)),
						"audio/*");
			} else if (mimeType.startsWith("video")) {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(cylanlib.getFileLink(file.path)),
						"video/*");
			} else {
				intent = createDisplayIntent(file.path, bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			startActivity(intent);
		} catch (Exception e) {
			openUri(intent.getData());
			e.printStackTrace();
		}
	}

	/**
	 * New file is inserted at the old file's index and the old one removed afterwards. Example:
	 * old at 3 means the new file goes to 3, the old moves to 4 and is then removed. The folder
	 * cache is updated only for ibox files.
	 */
	void replaceFile(IboxFile file, IboxFile old) {
		ArrayAdapter adapter;
		if (old.type == 0) {
			adapter = iboxAdapter;
		} else {
			adapter = localAdapter;
		}
		int position = adapter.getPosition(old);
		adapter.insert(file, position);
		if (old.type == 0) {
			iboxBrowser.addFileToCache(iboxBrowser.currentPath, file, position);
		}
		adapter.remove(old);
	}

	public void openLocalFile(IboxFile file, ArrayList<String> paths) {
		try {
			Uri uri = !file.path.startsWith("http://")
					&& !file.path.startsWith("https://")
					&& !file.path.startsWith("file://") ? Uri.parse("file://"
					+ file.path) : Uri.parse(file.path);
			String mimeType = FileManager.getMimeTypeFromName(file.path);
			Intent intent;
			if (mimeType != null && mimeType.startsWith("image")
					&& file.category == R.drawable.bg_pic) {
				intent = new Intent(this, WatcherActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("SessionID", NativeFunction
						.nativeGetSessionID(SessionManager.getSession()));
				bundle.putString("server", currentUser.server);
				bundle.putString("currentPath", file.path);
				bundle.putInt("type", file.type);
				bundle.putStringArrayList("paths", paths);
				bundle.putInt("session", SessionManager.getSession());
				intent.putExtras(bundle);
			} else {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, mimeType);
			}
			startActivity(intent);
		} catch (Exception e) {
			showToast(getString(R.string.OPEN_FILE_FAILED));
			e.printStackTrace();
		}
	}

	/**
	 * An upload while offline only asks to go online; the selection is left alone. A single file
	 * is appended to the selection. Otherwise every selected item is unchecked and folders are
	 * removed, and if nothing is left a toast is shown and edit mode ends. Uploads go through Copy
	 * to choose a destination; downloads are queued straight into FileManager.CACHE_DIR.
	 */
	public void transferFiles(IboxFile file, boolean upload) {
		if (upload && !currentUser.isOnline()) {
			confirmSwitchOnlineDefault();
		} else {
			if (file != null) {
				selectedFiles.add(file);
			} else {
				// directories can not be transferred
				Iterator<IboxFile> iterator = selectedFiles.iterator();
				while (iterator.hasNext()) {
					IboxFile item = iterator.next();
					item.checked = false;
					if (item.isFolder()) {
						iterator.remove();
					}
				}
				if (selectedFiles.isEmpty()) {
					showToast(getString(R.string.IBOX_DIR_NOT_SUPPORT));
					exitEditMode();
					return;
				}
			}
			if (upload) {
				Intent intent = new Intent(this, Copy.class);
				intent.putParcelableArrayListExtra("data_list", (ArrayList) selectedFiles);
				intent.putExtra("flag", upload ? 3 : 9);
				startActivityForResult(intent, !upload ? REQUEST_DOWNLOAD : REQUEST_UPLOAD);
			} else {
				// A copy of the list is queued because selectedFiles is cleared right after this.
				addToDownloadList(new ArrayList<IboxFile>(selectedFiles),
						FileManager.CACHE_DIR);
			}
			selectedFiles.clear();
		}
	}

	/**
	 * Result comes back under REQUEST_NEW_FOLDER; flag 6 and the target type and path go to
	 * IboxCreateNew.
	 */
	public void createNewFolder(String path, int type) {
		Intent intent = new Intent(this, IboxCreateNew.class);
		intent.putExtra("type", type);
		intent.putExtra("path", path);
		intent.putExtra("flag", 6);
		startActivityForResult(intent, REQUEST_NEW_FOLDER);
	}

	public void showResourceInfo(String name, String desc) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.ICAB_APPRESOURCES_INFO);
			builder.setPositiveButton(R.string.SHORTCUT_OK, null);
			View content = View.inflate(this, R.layout.icab_resource_info, null);
			TextView nameView = (TextView) content.findViewById(R.id.name);
			TextView descView = (TextView) content.findViewById(R.id.desc);
			TextView descTip = (TextView) content.findViewById(R.id.desc_tip);
			nameView.setText(getString(R.string.ICAB_APPRESOURCES_FILENAME)
					+ " :\t" + name);
			descTip.setText(getString(R.string.IBOXUPLOAD_TAKEPHOTO_DISCRIBLE)
					+ " :\t");
			descView.setText(desc);
			builder.setView(content);
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops the cached listing for the changed path. The current folder is reloaded, scrolled to
	 * the top, only if it is that path or refresh is requested.
	 */
	public void onIboxChanged(String path, boolean refresh) {
		Log.i("IAMHERE", "ICab:onIboxChanged called");
		if (iboxBrowser != null) {
			iboxBrowser.removeFromCache(path);
			if (iboxBrowser.currentPath.equals(path) || refresh) {
				navigateToPath(iboxBrowser.currentPath);
			}
		}
	}

	/**
	 * Sends the resource id, SSO id, the per-user key from buildUserKeyPrefix plus the id, the
	 * icon and the single-resource flag to ICabDisplay. CabOpenThread is then started to open the
	 * resource in the background.
	 */
	protected void openResourceDisplay(CABInfo info, Bitmap bitmap) {
		Intent intent = new Intent(this, ICabDisplay.class);
		intent.putExtra("resID", info.mID);
		intent.putExtra("SsoID", info.SsoID);
		intent.putExtra("userKey", buildUserKeyPrefix() + info.mID);
		intent.putExtra("icon", bitmap);
		intent.putExtra("HandWritten", info.HandWritten);
		intent.putExtra("isSingleResource", singleResourceMode);
		startActivityForResult(intent, REQUEST_CODE_DISPLAY);
		openInfoInBackground(info);
	}

	/**
	 * Same as openResourceDisplay, except the icon is loaded here at iconSize from the info
	 * itself.
	 */
	public void openResourceDisplayFromView(CABInfo info, View view) {
		Intent intent = new Intent(this, ICabDisplay.class);
		intent.putExtra("resID", info.mID);
		intent.putExtra("SsoID", info.SsoID);
		intent.putExtra("userKey", buildUserKeyPrefix() + info.mID);
		intent.putExtra("HandWritten", info.HandWritten);
		intent.putExtra("icon", new BitmapLoader(this).loadInfoBitmap(
				currentUser.getServer(), info, R.drawable.bg_com, iconSize,
				iconSize));
		intent.putExtra("isSingleResource", singleResourceMode);
		startActivityForResult(intent, REQUEST_CODE_DISPLAY);
		openInfoInBackground(info);
	}

	public void openTcpTunnel(Info tunnel) {
		new TunnelOpenThread(this, tunnel).start();
	}

	/**
	 * Change notifications are off while the list is added and switched back on at the end,
	 * whatever was caught. UnsatisfiedLinkError is caught on its own because it is an Error, not
	 * an Exception. A null list returns before notifications are turned off.
	 */
	void loadResources(EllipsizingAdapter data) {
		try {
			List<Info> list = new ResourceManager().getItems();
			if (list == null) {
				return;
			}
			data.setNotifyOnChange(false);
			for (Info item : list) {
				data.add(item);
			}
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		data.setNotifyOnChange(true);
	}

	/**
	 * Stops the heartbeat service before AccountStore.logout, which reports to the callback.
	 */
	public void stopServiceAndLogout(LogoutResultCallback callback) {
		stopService(new Intent(this, HeartbeatService.class));
		AccountStore.logout(callback);
	}

	/**
	 * @param anchor
	 *            锚点view
	 */
	protected void showExpansionGrid(InfoGroup group, int position,
			View anchor, GridView parent) {

		// count is the number of extra rows below the first, capped at maxRows. Example: a
		// 600-wide grid with 200-wide cells has 3 columns; 7 children give 6/3 = 2, 10 children
		// give 3 capped to 2, and 3 children give 0. With no group it stays 0.
		int maxRows = 2;
		int count = 0;
		if (group != null) {
			int columns = parent.getWidth() / anchor.getWidth();// 行的个数2or3
			count = (group.getChildCount() - 1) / columns <= 2 ? (group
					.getChildCount() - 1) / columns : maxRows;
		}

		ensureFolderCoverPanel();
		// Only an idle panel is filled and shown, so taps made while it is opening or closing are
		// ignored.
		if (folderCoverPanel.getState() == FolderCoverPanel.STATE_IDLE) {
			populateExpansionGrid(group);
			Rect statusBar = new Rect();
			// The top of the visible display frame is the status bar height. computeAnchorRect
			// subtracts it to turn screen coordinates into window coordinates.
			getWindow().getDecorView().getWindowVisibleDisplayFrame(statusBar);
			Rect anchorRect = computeAnchorRect(anchor, count, statusBar.top);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) expansionView
					.getLayoutParams();
			params.height = anchorRect.height();
			params.topMargin = anchorRect.top;
			expansionView.setLayoutParams(params);
			folderCoverPanel.show(anchor, count, anchorRect, 300, statusBar.top);
		}

	}

	/**
	 * Acts on whichever history list is visible. Only pending items in group 0 are marked pinned;
	 * the delete methods use that mark to cancel a queued transfer instead of removing a saved
	 * record. Each item's checked state and its membership in selectedFiles follow check.
	 */
	public void selectAllFiles(boolean check) {
		TransferGroupAdapter adapter;
		if (uploadExpandableView.isShown()) {
			adapter = uploadGroupAdapter;
		} else {
			adapter = downloadGroupAdapter;
		}
		List<IboxFile> pending = adapter.getOrCreateChildren(0);
		List<IboxFile> finished = adapter.getOrCreateChildren(1);
		for (IboxFile item : pending) {
			item.pinned = true;
			if (check) {
				item.checked = true;
				selectedFiles.add(item);
				continue;
			}
			item.checked = false;
			selectedFiles.remove(item);
		}
		for (IboxFile item : finished) {
			if (check) {
				item.checked = true;
				selectedFiles.add(item);
				continue;
			}
			item.checked = false;
			selectedFiles.remove(item);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * DeleteFilesThread does the deleting off the UI thread and receives the progress dialog.
	 */
	void deleteFiles(boolean local, ArrayAdapter fileAdapter) {
		ProgressDialog dialog = showProgressDialog(R.string.IBOXCLOUD_DELETING, false);
		new DeleteFilesThread(this, fileAdapter, local, dialog).start();
	}

	/**
	 * Marks the first child with the given id and stops there. It refreshes the expansion grid
	 * only on a match, and returns whether one was found so the caller can stop searching.
	 */
	boolean setResourceOpen(int id, boolean isOpened, List<Info> children) {

		boolean ok = false;
		for (Info info : children) {
			if (info.mID == id) {
				ok = true;
				info.isOpen = isOpened;
				break;
			}
		}
		if (ok && expansionGridView != null
				&& expansionGridView.getAdapter() != null) {
			((AppItemAdapter) expansionGridView.getAdapter())
					.notifyDataSetChanged();
		}
		return ok;
	}

	/**
	 * An empty path returns false and nothing changes. Position and top are pushed onto the
	 * controller's selection stack so the scroll state can be restored on the way back. Entering
	 * "/" plus the share-root name switches on shared mode before the buttons are updated. The
	 * bumped navigationId goes with the load request.
	 */
	boolean navigateTo(String path, int position, int top) {

		if (TextUtils.isEmpty(path)) {
			return false;
		}
		if (dropMenuWindow != null && dropMenuWindow.isShowing()) {
			dropMenuWindow.dismiss();
		}
		// remember the scroll position to restore when going back
		((FileListController) iboxBrowser.getListener()).selectionStack
				.push(new Point(position, top));
		if (path.equals("/" + FileManager.SHARE_RESOURCE_NAME)) {
			inSharedFolder = true;
		}
		updateIboxButtons();
		navigationId++;
		iboxBrowser.loadFolder(path, navigationId);
		return true;
	}

	public void confirmConnectDefault() {
		confirmConnectDevice(null, -1, -1L);
	}

	public void showErrorToast(int code) {
		showToast(DeviceUtil.getErrorMessage(this, code));
	}

	/**
	 * Resets the progress bar and removes the file from pending group 0. On success the upload
	 * record is saved, and the file joins finished group 1 only if the saved record id is
	 * positive. The cached listing of the target folder is dropped so its next view reloads.
	 * Failures show the mapped error. The new head of the queue is then passed to startUploadTask.
	 */
	public void onUploadFinished(int resultCode, IboxFile uploaded) {
		if (uploadProgressBar != null) {
			uploadProgressBar.setMax(100);
			uploadProgressBar.setProgress(0);
		}
		uploadGroupAdapter.removeChild(0, uploaded);
		if (resultCode == 0) {
			if (FileManager.saveUploadRecord(this, currentUser, uploaded) > 0L) {
				uploadGroupAdapter.addChild(1, uploaded);
			}
			showToast(String.format(getString(R.string.UPLOAD_SUCCEED), uploaded.name));
			try {
				iboxBrowser.removeFromCache(uploadTask.currentPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			showErrorToast(resultCode);
		}
		IboxFile nextFile = (IboxFile) uploadGroupAdapter.getChild(0, 0);
		uploadProgressBar = null;
		startUploadTask(nextFile);
	}

	/**
	 * Plain CABInfo entries are matched by id. Groups are searched through setResourceOpen, and
	 * tunnel entries are skipped. The list is redrawn and the method returns at the first match.
	 */
	public void setResourceOpenInList(int id, boolean isOpened) {

		if (resourceAdapter == null || resourceAdapter.isEmpty()) {
			return;
		}
		int count = resourceAdapter.getCount();
		for (int i = 0; i < count; i++) {
			Info info = (Info) resourceAdapter.getItem(i);
			if (info instanceof TcpTunnelsInfo) {
				continue;
			} else if (info instanceof InfoGroup) {
				if (setResourceOpen(id, isOpened, ((InfoGroup) info).getChildren())) {
					resourceAdapter.notifyDataSetChanged();
					return;
				}
			} else if (info.mID == id) {
				((CABInfo) info).isOpen = isOpened;
				resourceAdapter.notifyDataSetChanged();
				return;
			}
		}
	}

	/**
	 * Does nothing when the view is already current; otherwise it hides the previous view and
	 * shows this one.
	 */
	void showViewExclusive(View view) {
		if (currentContentView != view) {
			if (currentContentView != null) {
				currentContentView.setVisibility(View.GONE);
			}
			view.setVisibility(View.VISIBLE);
			currentContentView = view;
		}
	}

	/**
	 * The view, position and id are kept in ItemDialogClickListener so the clicked item can be
	 * continued after switching online. confirmSwitchOnlineDefault passes null, 0 and 0.
	 */
	public void confirmSwitchOnline(final View v, final int position,
			final long id) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setPositiveButton(R.string.APP_CHANGE_TO_ONLIEN,
					new ItemDialogClickListener(this, v, position, id));
			builder.setNegativeButton(R.string.SHORTCUT_CANCEL, null);
			builder.setMessage(R.string.APP_NEED_ONLINE);
			if (!isFinishing()) {
				builder.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removing before adding moves an equal existing entry to the end of the finished group
	 * instead of listing it twice. The record is then saved.
	 */
	void addDownloadedFile(IboxFile file) {
		downloadGroupAdapter.removeChild(1, file);
		downloadGroupAdapter.addChild(1, file);
		FileManager.saveDownloadRecord(this, currentUser, file);
	}

	public void openInfoInBackground(Info info) {
		new CabOpenThread(this, info).start();
	}

	/**
	 * The dialog is built once and pinned to the top at full width. The result list, empty view
	 * and progress view go into FileListResultListener, which is kept as searchListener. Each call
	 * only updates that listener's local flag before showing the dialog.
	 */
	public void showSearchDialog(boolean local) {
		if (searchDialog == null) {
			searchDialog = new Dialog(this, R.style.search_dialog);
			View searchContent = View.inflate(this, R.layout.search_dialog,
					null);
			View searchParent = searchContent.findViewById(R.id.result_parent);
			View progressView = searchParent.findViewById(R.id.loading);
			EditText editText = (EditText) searchContent
					.findViewById(R.id.et_search);
			searchEditText = editText;
			ListView listView = (ListView) searchParent
					.findViewById(R.id.listView);
			View emptyView = searchParent.findViewById(R.id.empty);
			listView.setOnItemClickListener(new SearchResultClickListener(this));
			View cancel = searchContent.findViewById(R.id.btn_cancel);
			SearchResultAdapter adapter = new SearchResultAdapter(this, this);
			listView.setAdapter(adapter);
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			searchListener = new FileListResultListener(this, adapter,
					listView, emptyView, searchParent, progressView);
			editText.setOnEditorActionListener(new SearchEditorActionListener(
					this, manager));
			DismissClickListener dismissClickListener = new DismissClickListener(
					this);
			searchDialog.setOnDismissListener(new ViewHideOnDismissListener(
					this, searchParent));
			searchDialog.setOnShowListener(new KeyboardShowListener(this,
					editText, manager));
			cancel.setOnClickListener(dismissClickListener);
			searchDialog.setContentView(searchContent);
			searchDialog.setCanceledOnTouchOutside(true);
			Window window = searchDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.y = 0;
			lp.x = 0;
			lp.gravity = Gravity.TOP;
			window.setBackgroundDrawable(null);
			window.setAttributes(lp);
		}
		searchListener.local = local;
		if (!isFinishing()) {
			searchDialog.show();
		}
	}

	boolean navigateToPath(String path) {
		return navigateTo(path, 0, 0);
	}

	/**
	 * Local counterpart of navigateTo. It returns false when the path is empty or localBrowser is
	 * missing, and it does not use navigationId.
	 */
	boolean navigateLocalTo(String path, int position, int top) {

		if (TextUtils.isEmpty(path) || localBrowser == null) {
			return false;
		}
		if (dropMenuWindow != null && dropMenuWindow.isShowing()) {
			dropMenuWindow.dismiss();
		}
		((FileListController) localBrowser.getListener()).selectionStack
				.push(new Point(position, top));
		localBrowser.loadLocalFolder(path);
		return true;
	}

	/**
	 * Creates FileManager.CACHE_DIR if it is missing and sets openParentDir when it does.
	 * downloadTask.path must hold the target folder at this point. Example: "/sd/cache" with a
	 * file named "a.txt" gives "/sd/cache/a.txt".
	 */
	String localDownloadPath(IboxFile file) {
		File parent = new File(FileManager.CACHE_DIR);
		if (!parent.exists()) {
			downloadTask.openParentDir = true;
			parent.mkdirs();
		}
		return downloadTask.path + "/" + file.name;
	}

	/**
	 * Going offline shows how many resources are still open. Example: 2 open resources selects
	 * SWITCH_TO_OFFLINE2 formatted with 2, and 0 selects the plain message.
	 */
	public void switchOnlineOffline() {
		if (!currentUser.isOnline()) {
			showAlertDialogById(R.string.SWITCH_TO_ONLINE,
					new SwitchOnlineListener(this));
		} else {
			int count = countOpenResources();
			showAlertDialog(count == 0 ? getString(R.string.SWITCH_TO_OFFLINE)
					: String.format(getString(R.string.SWITCH_TO_OFFLINE2), count),
					new GoOfflineListener(this));
		}
	}

	/**
	 * downloadTask.path holds the final, possibly suffixed, file path. On success a local entry of
	 * type 1 is built from the file on disk and stored through addDownloadedFile. On failure the
	 * partial file is deleted. The new head of pending group 0 is then started.
	 */
	public void onDownloadFinished(int resultCode, IboxFile downloaded) {

		if (downloadProgressBar != null) {
			downloadProgressBar.setMax(100);
			downloadProgressBar.setProgress(0);
		}
		downloadGroupAdapter.removeChild(0, downloaded);
		File file = new File(downloadTask.path);
		if (resultCode == 0) {
			addDownloadedFile(new IboxFile(downloaded.category, file.getName(),
					file.getAbsolutePath(), file.length(), file.lastModified(),
					1));
			showToast(String.format(getString(R.string.DOWNLOAD_SUCCEED), downloaded.name));
		} else {
			String errorMessage = DeviceUtil.getErrorMessage(this, resultCode);
			// Generic messages are replaced by the fixed download error text. Example: a message
			// that contains "unknown" or "error" is replaced, while any other message is shown as
			// it is. The checks are case-sensitive.
			if (errorMessage.compareTo(getString(R.string.unknown_error)) != 0
					&& errorMessage.compareTo("unknown error") != 0
					&& !errorMessage.contains("unknown")
					&& !errorMessage.contains("error")) {
				showToast(errorMessage);
			} else {
				showToast(getString(R.string.DOWNLOAD_ERROR_INFO));
			}
			try {
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Log.e("IAMHERE", "RET:" + resultCode + ":" + downloaded.name);
		IboxFile nextFile = (IboxFile) downloadGroupAdapter.getChild(0, 0);
		downloadProgressBar = null;
		startDownloadTask(nextFile);
	}

	/**
	 * Only a view that is not VISIBLE is changed. hideView below only changes a VISIBLE view, so
	 * an INVISIBLE one stays INVISIBLE.
	 */
	public void showView(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reuses the existing resource dialog when there is one and loads the given info into it.
	 */
	void showInfoMenu(Info info) {
		if (resourceDialog == null) {
			initResourceDialog();
		}
		resourceDialog.load(info);
	}

	/**
	 * onPause passes true, which also frees the panel's screenshot; onBackPressed passes false.
	 */
	public void closeFolderPanel(boolean recycle) {
		if (folderCoverPanel != null) {
			folderCoverPanel.close();
			if (recycle) {
				folderCoverPanel.recycleScreenshot();
			}
		}
	}

	@Override
	protected void killSelfIfBackground() {
		if (!launchingActivity) {
			super.killSelfIfBackground();
		}
	}

	public void hideView(View view) {
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs only when the task exists and is idle, a file is given, and the activity is not
	 * finishing. The three path assignments depend on order, because each step reads
	 * downloadTask.path. Example: pending folder "/sd/cache" and "a.txt" give "/sd/cache/a.txt",
	 * which becomes "/sd/cache/a(1).txt" if that file already exists.
	 */
	void startDownloadTask(IboxFile next) {
		if (downloadTask != null && !downloadTask.running && next != null
				&& !isFinishing()) {
			if (downloadTask.progress == null) {
				downloadTask.progress = new DownloadProgressListener(this);
			}
			downloadTask.file = next;
			downloadTask.running = true;
			downloadTask.path = (String) downloadTask.pending.get(next);
			downloadTask.path = localDownloadPath(next);
			downloadTask.path = uniqueDownloadPath(downloadTask.path);
			FileManager.startDownload(next.path, downloadTask.path, null,
					downloadTask, downloadTask.progress);
		}
	}

	public boolean navigateLocalToPath(String path) {
		return navigateLocalTo(path, 0, 0);
	}

	/**
	 * Returns null when the package has no launch intent or the lookup throws.
	 */
	public Intent getLaunchIntent(String packageName) {
		PackageManager packageManager = getPackageManager();
		Intent intent = null;
		try {
			intent = packageManager.getLaunchIntentForPackage(packageName);
		} catch (Exception e) {
			Log.e("big", "NOT_FOUND_APP_EXCEPTION");
			e.printStackTrace();
		}
		return intent;
	}

	/**
	 * Login.isQuit is set before the dialog appears, so it stays set even if the user cancels. The
	 * dialog buttons are made non-focusable after showing, which needs the non-null dialog.
	 */
	void confirmQuit() {

		Login.isQuit = true;
		int count = countOpenResources();
		AlertDialog dialog = showAlertDialog(count == 0 ? getString(R.string.SHORTCUT_PROMPT_QUIT)
				: String.format(getString(R.string.SHORTCUT_PROMPT_QUIT2), count),
				new QuitConfirmListener(this));
		if (dialog != null) {
			try {
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setFocusable(false);
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setFocusable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The popup is built once. It is shown only when the menu-open animation has not been created
	 * or has finished. The anchor's tag must be an IboxFile; the file's type and path prefix
	 * decide which buttons show.
	 */
	public void showDropMenu(View anchor) {
		if (dropMenuWindow == null) {
			View view = View.inflate(this, R.layout.ibox_drop_tool, null);

			dropShareButton = (TextView) view.findViewById(R.id.share);
			dropRenameButton = view.findViewById(R.id.rename);
			dropMoveButton = view.findViewById(R.id.move);
			dropBackupButton = (TextView) view.findViewById(R.id.backup);
			View favView = view.findViewById(R.id.fav);
			DropMenuItemListener listener = new DropMenuItemListener(this);
			favView.setOnClickListener(listener);
			dropShareButton.setOnClickListener(listener);
			dropRenameButton.setOnClickListener(listener);
			dropMoveButton.setOnClickListener(listener);
			dropBackupButton.setOnClickListener(listener);

			dropMenuWindow = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			dropMenuWindow.setOutsideTouchable(true);
			dropMenuWindow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_ibox_pull));
			dropMenuWindow.setAnimationStyle(R.style.drop_anim);
			dropMenuWindow.setOnDismissListener(new DropMenuDismissListener(
					this));
		}

		if (menuOpenAnimation == null || menuOpenAnimation.hasEnded()) {
			IboxFile file = (IboxFile) anchor.getTag();
			dropBackupButton.setVisibility(file.isFolder() ? View.GONE
					: View.VISIBLE);
			// Local files (type 1) can be moved and renamed but not shared, and their backup
			// action is labelled upload.
			if (file.type == 1) {
				dropMoveButton.setVisibility(View.VISIBLE);
				dropRenameButton.setVisibility(View.VISIBLE);
				dropShareButton.setVisibility(View.GONE);
				dropBackupButton.setText(R.string.UPLOAD);
			} else {
				dropBackupButton.setText(R.string.DOWNLOAD);
				// Under the first share-root prefix, move, rename and share are all hidden. Under
				// the second, only cancel-share remains. Other ibox files get the normal share,
				// move and rename buttons.
				if (file.path.startsWith("/所有共享/")) {
					dropMoveButton.setVisibility(View.GONE);
					dropRenameButton.setVisibility(View.GONE);
					dropShareButton
							.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.sel_pull_share_cancel, 0, 0);
					dropShareButton.setText(R.string.IBOX_CANCEL_SHARE);
					dropShareButton.setVisibility(View.GONE);
				} else if (file.path.startsWith("/我的共享/")) {
					dropMoveButton.setVisibility(View.GONE);
					dropRenameButton.setVisibility(View.GONE);
					dropShareButton
							.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.sel_pull_share_cancel, 0, 0);
					dropShareButton.setText(R.string.IBOX_CANCEL_SHARE);
					dropShareButton.setVisibility(View.VISIBLE);
				} else {
					dropShareButton
							.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.sel_pull_share, 0, 0);
					dropMoveButton.setVisibility(View.VISIBLE);
					dropRenameButton.setVisibility(View.VISIBLE);
					dropShareButton.setText(R.string.IBOXCLOUD_MYSHARE_SHARE);
					dropShareButton.setVisibility(View.VISIBLE);
				}
				dropBackupButton.setVisibility(!file.isFolder() ? View.VISIBLE
						: View.GONE);
			}
			// The negative y offset of a third of the anchor height pulls the popup up over the
			// row. The anchor stays selected and is remembered in selectedAnchor.
			dropMenuWindow.showAsDropDown(anchor, 0, -anchor.getHeight() / 3);
			anchor.setSelected(true);
			selectedAnchor = anchor;
		}
	}

	/**
	 * Runs only when the task exists and is idle, a file is given, and the activity is not
	 * finishing. The file's remote folder comes from uploadTask.pending, which addToUploadList
	 * fills for every queued file. Each time the folder changes, it is also added to uploadedDirs.
	 */
	void startUploadTask(IboxFile next) {

		if (uploadTask != null && !uploadTask.running && next != null
				&& !isFinishing()) {
			if (uploadTask.progress == null) {
				uploadTask.progress = new UploadProgressListener(this);
			}
			uploadTask.file = next;
			uploadTask.running = true;
			if (!((String) uploadTask.pending.get(next))
					.equals(uploadTask.currentPath)) {
				uploadTask.currentPath = (String) uploadTask.pending.get(next);
				uploadTask.uploadedDirs.add(uploadTask.currentPath);
			}
			// A trailing slash is stripped before joining. Example: "/docs/" with "a.jpg" gives
			// "/docs/a.jpg", and the root "/" gives "/a.jpg".
			FileManager.startUpload(next.path, uploadTask.currentPath.replaceAll("/$", "") + "/" + next.name,
					uploadTask, uploadTask.progress);
		}
	}

	/**
	 * Finishes first and then opens the login screen, the custom-OEM one when that OEM is set.
	 */
	public void logoutAndRestart() {
		// 注销，退出，返回登录界面
		finish();
		if (ServerConfig.getOem().equals(ServerConfig.CUSTOM_OEM)) {
			startActivity(new Intent(this, Loginzhongshan.class));
		} else {
			startActivity(new Intent(this, Login.class));
		}
	}

	public void onFileSelected(IboxFile file) {
	}

	/**
	 * Removes from the ibox adapter for type 0 and from the local adapter for any other type.
	 */
	void removeFromAdapter(IboxFile file) {
		(file.type == 0 ? iboxAdapter : localAdapter).remove(file);
	}

	/**
	 * Clears the image-share flags before asking. The prompt includes the open resource count when
	 * it is above zero.
	 */
	public void confirmLogout() {// 退出登陆
		resetMediaFlags();
		int count = countOpenResources();
		String message;
		if (count == 0) {
			message = getString(R.string.SHORTCUT_PROMPT_LOGOGG);
			Log.i(TAG, "logout_count == 0");
		} else {
			message = String.format(getString(R.string.SHORTCUT_PROMPT_LOGOGG2),
					count);
			Log.i(TAG, "logout_count !=0");
		}
		showAlertDialog(message, new LogoutWarnListener(this));
	}

	/**
	 * Counts open resources in the app adapter. Tunnel entries are skipped, groups add their
	 * countOpen, and other entries are read as CABInfo. Example: a group with 2 open plus one open
	 * resource and a tunnel gives 3. Any exception gives 0.
	 */
	public int countOpenResources() {
		int count;
		try {
			if (resourceAdapter == null) {
				count = 0;
			} else {
				int size = resourceAdapter.getCount();
				count = 0;
				for (int i = 0; i < size; i++) {
					Info info = (Info) resourceAdapter.getItem(i);
					if (info instanceof TcpTunnelsInfo) {
						continue;
					}
					if (info instanceof InfoGroup) {
						count += ((InfoGroup) info).countOpen();
					} else if (((CABInfo) info).isOpen) {
						count++;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			count = 0;
		}
		return count;
	}

	public void confirmSwitchOnlineDefault() {
		confirmSwitchOnline(null, 0, 0L);
	}

	/**
	 * Only acts for online users; offline, the adapter is left as it was. The adapter is cleared,
	 * filled from InfoManager with notifications off, and redrawn once at the end; ArrayAdapter's
	 * notifyDataSetChanged also turns notify-on-change back on.
	 */
	void loadAppResources() {
		if (currentUser.isOnline()) {
			if (resourceAdapter == null)
				resourceAdapter = new AppItemAdapter(this, currentUser.getServer());
			resourceAdapter.clear();
			resourceAdapter.setNotifyOnChange(false);
			try {
				List<Info> list = InfoManager.getInstance().getInfos();
				if (list != null && !list.isEmpty()) {
					for (Info item : list) {
						resourceAdapter.add(item);
					}
				}
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			resourceAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Inflates the shared resource grid once, inside ensureContentView's view, and registers this
	 * activity for both click kinds plus a scroll listener.
	 */
	void ensureGridView() {
		if (resourceGridView == null) {
			ViewStub stub = (ViewStub) ensureContentView()
					.findViewById(R.id.icab_gridView);
			resourceGridView = (GridView) stub.inflate();
			resourceGridView.setOnItemLongClickListener(this);
			resourceGridView.setOnItemClickListener(this);
			resourceGridView.setOnScrollListener(new ScrollStateListener(this));
		}
	}

	/**
	 * Built once on the activity's root RelativeLayout, with ExpansionViewCallback as its
	 * listener.
	 */
	void ensureFolderCoverPanel() {
		if (folderCoverPanel == null) {
			parentLayout = (RelativeLayout) findViewById(R.id.icab_parent);
			folderCoverPanel = new FolderCoverPanel(this, parentLayout);
			folderCoverPanel.setListener(new ExpansionViewCallback(this));
		}
	}

	/**
	 * Runs only when the edit menu exists and editMode is true; this class reads the flag but
	 * never sets it. Over 280ms the list slides left by the list margin and the edit menu slides
	 * down by its own height. On the ibox tab the add button and pull-to-refresh come back.
	 */
	public void exitEditMode() {
		if (editMenuView != null && editMode) {
			View listView = currentListView();
			Animation animation = AnimationFactory.createTranslateAnimation(
					0,
					-Math.abs(getResources().getDimensionPixelOffset(
							R.dimen.ibox_list_margin)), 0, 0, 280L);
			animation.setAnimationListener(new EditExitAnimationListener(this,
					listView));
			if (listView != null) {
				listView.startAnimation(animation);
			}
			if (currentTab == TAB_IBOX) {
				addButton.setVisibility(View.VISIBLE);
				iboxListView.setPullEnabled(true);
			}
			Animation menuAnimation = AnimationFactory.createTranslateAnimation(0, 0, 0,
					editMenuView.getHeight(), 280L);
			editMenuView.startAnimation(menuAnimation);
		}
	}

	/**
	 * A cancelled result redraws the download list for download requests and leaves edit mode.
	 * Result code 4 logs out with SessionRecoverAction. Every other result is dispatched by
	 * request code, and only on this path is super.onActivityResult called. The upload and
	 * download cases need a result intent with upload_list and path.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_CANCELED) {
			if (requestCode == REQUEST_DOWNLOAD && downloadGroupAdapter != null) {
				downloadGroupAdapter.notifyDataSetChanged();
			}
			exitEditMode();
		} else if (resultCode == 4) {
			stopServiceAndLogout(new SessionRecoverAction(this));
		} else {
			switch (requestCode) {
			case REQUEST_UPLOAD:
			case REQUEST_CAMERA:
				addToUploadList(data.getParcelableArrayListExtra("upload_list"),
						data.getCharSequenceExtra("path").toString());
				break;
			case REQUEST_DOWNLOAD:
				addToDownloadList(data.getParcelableArrayListExtra("upload_list"),
						data.getCharSequenceExtra("path").toString());
				break;
			// Looks for the CABInfo with the returned resID, at the top level or inside a group,
			// and reopens its info menu. A missing resID defaults to 0.
			case REQUEST_CODE_DISPLAY:
				try {
					int count = resourceAdapter.getCount();
					int resId = data.getIntExtra("resID", 0);
					for (int i = 0; i < count; i++) {
						Info item = (Info) resourceAdapter.getItem(i);
						if (item instanceof TcpTunnelsInfo) {
							continue;
						}
						if (item instanceof InfoGroup) {
							Iterator iterator = ((InfoGroup) item).getChildren().iterator();
							while (iterator.hasNext()) {
								Info info = (Info) iterator.next();
								if (info.mID == resId && info instanceof CABInfo) {
									showInfoMenu((CABInfo) info);
									break;
								}
							}
						} else if (item.mID == resId && item instanceof CABInfo) {
							showInfoMenu((CABInfo) item);
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Returning from settings stops the heartbeat and goes back to the login screen.
			case REQUEST_SETTINGS:
				stopService(new Intent(this, HeartbeatService.class));
				logoutAndRestart();
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Handled in priority order: the folder panel, then the open side menu, then edit mode, then a
	 * visible back button. Only when none applies is the quit prompt shown.
	 */
	@Override
	public void onBackPressed() {
		Log.i(TAG, "onBackPressed_1");
		if (closePopupIfOpen()) {
			Log.i(TAG, "onBackPressed_2");
		} else if (!menuClosed) {
			Log.i(TAG, "onBackPressed_3");
			closeMenu();
		} else if (editMode) {
			Log.i(TAG, "onBackPressed_4");
			exitEditMode();
		} else if (backButton != null && backButton.isShown()) {
			Log.i(TAG, "onBackPressed_5");
			backButton.performClick();
		} else {
			confirmQuit();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Relaunched from recents before ImageFlags.started is set, the activity goes to Login and
		// finishes. super.onCreate is still called because Activity requires it. No receivers are
		// registered on this path, which onDestroy detects.
		if (!ImageFlags.started
				&& (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
			startActivity(new Intent(this, Login.class));
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.icab);
		// The prompt overlay appears only when the default locale equals Locale.CHINA exactly.
		if (Locale.CHINA.equals(Locale.getDefault())) {
			PromptOverlay.show(this);
		}

		iconSize = getResources().getDimensionPixelSize(R.dimen.icon_size);
		sliderStartButton = findViewById(R.id.btn_start);
		mainContainer = (ViewGroup) findViewById(R.id.main);
		sideMenuView = mainContainer.findViewById(R.id.menu);
		TextView phoneNumberView = (TextView) sideMenuView
				.findViewById(R.id.title);
		menuMaskView = mainContainer.findViewById(R.id.mask);
		exitButton = sideMenuView.findViewById(R.id.btn_exit);
		View setting = sideMenuView.findViewById(R.id.btn_setting);// 设置
		View settingDot = sideMenuView.findViewById(R.id.img_setting_newdot);
		if (ServerConfig.exitDisabled) {
			exitButton.setEnabled(false);
		}
		boolean userclicked = getSharedPreferences(settingNewNotifyKey, MODE_PRIVATE)
				.getBoolean("userclicked", false);
		AppVersion checker = new AppVersion();
		checker.load(this, false);
		// The settings dot shows only when the loaded version name equals this literal and the
		// user has not yet clicked settings.
		if (checker.versionName.compareTo("3.4.0") == 0 && !userclicked) {
			settingDot.setVisibility(View.VISIBLE);
		} else {
			settingDot.setVisibility(View.GONE);
		}

		switchButton = (TextView) sideMenuView.findViewById(R.id.btn_switch);
		menuMaskView.setOnTouchListener(new ICabTouchListener(this));
		SideMenuClickListener listener = new SideMenuClickListener(this);
		switchButton.setOnClickListener(listener);
		exitButton.setOnClickListener(listener);
		setting.setOnClickListener(listener);
		menuListView = (ListView) sideMenuView.findViewById(R.id.listView);
		sliderStartButton.setOnClickListener(new MenuToggleClickListener(this));
		AppSettings.loadSettings(this);
		LoginPrefs.load(this);
		// The launching intent must carry extras. Setting the class loader lets the UserEntity
		// parcelable be read back from the bundle.
		Bundle bundle = getIntent().getExtras();
		bundle.setClassLoader(UserEntity.class.getClassLoader());
		currentUser = (UserEntity) bundle.getParcelable("user");
		phoneNumberView.setText(currentUser.getUserName());
		registerReceivers();
		localBrowser = new FileManager(currentUser.getServer(),
				currentUser.getUserName());
		// The heartbeat service runs only for online users; offline users get the switch button
		// relabelled instead.
		if (currentUser.isOnline()) {
			startService(new Intent(this, HeartbeatService.class));
		} else {
			switchButton.setText(R.string.SHORTCUT_ONLINE);
		}

		loadResourceList();
		// Opening a single resource automatically is tried only when the home address is the apps
		// type.
		if (AppSettings.homeAddress.compareTo(AppInfoUtil.TYPE_APPS) == 0) {
			openSingleResource();
		}

		if (ImageFlags.shareSingle) {
			shareSingleImage();
		}
		if (ImageFlags.shareMultiple) {
			shareMultipleImages();
		}
	}

	/**
	 * super runs first. A null mediaReceiver means onCreate returned early, so there is nothing to
	 * unregister. Otherwise all four receivers are unregistered, the adapters cleared, and the
	 * static caches and media flags reset.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaReceiver == null) // onCreate ended early
			return;
		unregisterReceiver(mediaReceiver);
		unregisterReceiver(iboxChangeReceiver);
		unregisterReceiver(uploadShareReceiver);
		unregisterReceiver(multiUploadShareReceiver);
		clearAdapter(iboxAdapter);
		clearAdapter(favAdapter);
		clearAdapter(localAdapter);
		clearAdapter(resourceAdapter);
		clearAdapter(videoAdapter);
		FileManager.clearCaches();
		CyRemoteView.cleanCache();
		InfoManager.getInstance().clear();
		BitmapLoader.clearFailedPaths();
		resetMediaFlags();
	}

	/**
	 * The branch is chosen by the adapter on resourceGridView, not by parent, so a click in the
	 * expansion grid is handled by the main grid's current mode. A video entry tries ACTION_VIEW
	 * on its URI and falls back to Webcam. A tunnel opens TcpWebActivity and then the tunnel in
	 * the background. A CABInfo opens directly or through the resource dialog.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (resourceGridView.getAdapter() == videoAdapter) {
			Info info = (Info) parent.getItemAtPosition(position);
			if (!(info instanceof InfoGroup)) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(((CVideoInfo) info).mUri));
					startActivity(intent);
					return;
				} catch (Exception e) {
					startActivity(new Intent(this, Webcam.class).putExtra(
							"title", info.mName).setData(
							Uri.parse(((CVideoInfo) info).mUri)));
					e.printStackTrace();
					return;
				}
			}
			showExpansionGrid((InfoGroup) info, position, v, resourceGridView);
		}
		if (resourceGridView.getAdapter() == appAdapter) {
			handleAppClick((SgaAppInfo) parent.getItemAtPosition(position));
		} else {
			Info info = (Info) parent.getItemAtPosition(position);
			if (info instanceof InfoGroup) {
				showExpansionGrid((InfoGroup) info, position, v, resourceGridView);
			} else if (info instanceof TcpTunnelsInfo) {
				Intent intent = new Intent(this, TcpWebActivity.class);
				intent.putExtra("URL", ((TcpTunnelsInfo) info).getUrl());
				startActivity(intent);
				openTcpTunnel(info);
			} else if (info instanceof CABInfo) {
				selectedInfo = info;
				selectedView = v;
				if (!ResourceDialog.shouldPrompt((CABInfo) selectedInfo)) {
					openResourceDisplayFromView((CABInfo) selectedInfo, v);
				} else {
					initResourceDialog();
					resourceDialog.show((CABInfo) selectedInfo);
				}
			}
		}
	}

	/**
	 * Only the two resource grids are handled. Both CABInfo and group entries are remembered in
	 * selectedInfo and selectedView before the info menu opens. Returns false, so the long click
	 * is not reported as consumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (parent == resourceGridView || parent == expansionGridView) {
			Object object = parent.getItemAtPosition(position);
			if (object instanceof Info) {
				try {
					Info info = (Info) object;
					if (info instanceof CABInfo) {
						selectedInfo = info;
						selectedView = view;
						showInfoMenu(selectedInfo);
					} else if (info instanceof InfoGroup) {
						selectedInfo = info;
						selectedView = view;
						showInfoMenu(info);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Closes the folder panel and frees its screenshot before pausing.
	 */
	@Override
	protected void onPause() {
		closeFolderPanel(true);
		super.onPause();
	}

	/**
	 * The app entries are refreshed only when the activity is not finishing.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("ICab", "onResume called.");
		if (!isFinishing()) {
			refreshAppStates();
		}
	}

	/**
	 * Clears the flag set by the startActivity override once this screen is in front again.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		launchingActivity = false;
	}

	/**
	 * Both transfer tabs return whichever expandable list is visible. Any other tab returns null,
	 * which the edit-mode animations check for.
	 */
	public View currentListView() {

		ListView listView;
		switch (currentTab) {
		case TAB_IBOX:
			listView = iboxListView;
			break;
		case TAB_UPLOAD:
		case TAB_DOWNLOAD:
			listView = uploadExpandableView.isShown() ? uploadExpandableView
					: downloadExpandableView;
			break;
		case TAB_FAVORITE:
			listView = favListView;
			break;
		case TAB_LOCAL:
			listView = localListView;
			break;
		default:
			listView = null;
			break;
		}
		return listView;
	}

	/**
	 * Runs only while editMode is false. The edit bar is inflated once, and the left button
	 * becomes select-all at that point. Over 280ms the edit menu slides up by the basic menu's
	 * height and the list slides right by the list margin. EditEnterAnimationListener runs when
	 * the list slide ends.
	 */
	public void enterEditMode() {

		if (!editMode) {
			if (editMenuView == null) {
				editMenuView = ((ViewStub) iboxContentView
						.findViewById(R.id.ibox_edit_menu)).inflate();
				editDeleteButton = editMenuView.findViewById(R.id.btn_rm);
				editBackupButton = (TextView) editMenuView
						.findViewById(R.id.btn_backup);
				editMoveButton = editMenuView.findViewById(R.id.btn_move);
				editCreateButton = editMenuView.findViewById(R.id.btn_create);
				leftButton.setOnClickListener(selectAllClickListener);
				EditBarClickListener listener = new EditBarClickListener(this);
				editCreateButton.setOnClickListener(listener);
				editDeleteButton.setOnClickListener(listener);
				editMoveButton.setOnClickListener(listener);
				editBackupButton.setOnClickListener(listener);
			}

			Animation animation = AnimationFactory.createTranslateAnimation(0, 0, 0,
					-iboxBasicMenu.getHeight(), 280L);
			editMenuView.startAnimation(animation);
			editMenuView.setVisibility(View.VISIBLE);

			Animation listAnimation = AnimationFactory.createTranslateAnimation(
					0,
					Math.abs(getResources().getDimensionPixelOffset(
							R.dimen.ibox_list_margin)), 0, 0, 280L);
			listAnimation.setAnimationListener(new EditEnterAnimationListener(this));
			View listView = currentListView();
			if (listView != null)
				listView.startAnimation(listAnimation);
		}
	}

	/**
	 * Stops early if the activity is finishing. Only items whose favorite flag was cleared are
	 * unchecked and removed from the list; the selection is cleared either way.
	 */
	void deleteSelectedFavorites() {

		for (IboxFile item : selectedFiles) {
			if (isFinishing()) {
				break;
			}
			if (item.setFavorite(this, false)) {
				item.checked = false;
				favAdapter.remove(item);
			}
		}
		selectedFiles.clear();
		exitEditMode();
	}

	/**
	 * Pinned items are pending uploads. If one is the running transfer it is interrupted, and it
	 * is removed from group 0. Other items are finished: their saved record is deleted and they
	 * are removed from group 1. If the activity starts finishing, the selection is cleared and the
	 * method returns without leaving edit mode.
	 */
	void deleteSelectedUploads() {
		int size = selectedFiles.size();
		for (int i = 0; i < size; i++) {
			if (isFinishing()) {
				selectedFiles.clear();
				return;
			}
			IboxFile item = selectedFiles.get(i);
			if (item.pinned) {
				// stop the running transfer of this file
				if (item.equals(uploadTask.file)
						&& uploadTask.progress != null) {
					uploadTask.progress.interrupt = 1;
				}
				uploadGroupAdapter.removeChild(0, item);
			} else {
				FileManager.deleteUploadRecord(this, currentUser, item);
				uploadGroupAdapter.removeChild(1, item);
			}
			item.checked = false;
		}
		uploadGroupAdapter.notifyDataSetChanged();
		selectedFiles.clear();
		exitEditMode();
	}

	/**
	 * Every activity start from here, including startActivityForResult paths that end up here,
	 * sets launchingActivity for killSelfIfBackground.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		launchingActivity = true;
	}

	/**
	 * Mirrors deleteSelectedUploads for the download history, without the finishing check.
	 */
	void deleteSelectedDownloads() {
		int size = selectedFiles.size();
		for (int i = 0; i < size; i++) {
			IboxFile item = selectedFiles.get(i);
			if (item.pinned) {
				// stop the running transfer of this file
				if (item.equals(downloadTask.file)
						&& downloadTask.progress != null) {
					downloadTask.progress.interrupt = 1;
				}
				downloadGroupAdapter.removeChild(0, item);
			} else {
				FileManager.deleteDownloadRecord(this, currentUser, item);
				downloadGroupAdapter.removeChild(1, item);
			}
			item.checked = false;
		}
		downloadGroupAdapter.notifyDataSetChanged();
		selectedFiles.clear();
		exitEditMode();
	}

	/**
	 * Delete action for the current tab. TAB_DOWNLOAD covers both history lists and picks by which
	 * one is visible. TAB_UPLOAD does nothing.
	 */
	public void performEditAction() {
		switch (currentTab) {
		case TAB_IBOX:
			deleteFiles(false, iboxAdapter);
			break;
		case TAB_DOWNLOAD:
			if (uploadExpandableView.isShown()) {
				deleteSelectedUploads();
				break;
			}
			deleteSelectedDownloads();
			break;
		case TAB_FAVORITE:
			deleteSelectedFavorites();
			break;
		case TAB_LOCAL:
			deleteFiles(true, localAdapter);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a toast when the selection is empty, so callers can simply return on false.
	 */
	public boolean hasSelectedFiles() {
		if (selectedFiles.isEmpty()) {
			showToast(getString(R.string.IBOXCLOUD_NO_EDITABLE_DATA));
			return false;
		}
		return true;
	}

	/**
	 * The warning view is inflated once; its cancel and delete buttons share one listener, and it
	 * is shown in the bottom dialog.
	 */
	public void showDeleteWarning() {
		if (deleteWarnView == null) {
			deleteWarnView = View.inflate(this, R.layout.ibox_del_warn, null);
			View cancelButton = deleteWarnView.findViewById(R.id.btn_cancel);
			View delButton = deleteWarnView.findViewById(R.id.btn_del);
			DeleteWarnClickListener listener = new DeleteWarnClickListener(this);
			delButton.setOnClickListener(listener);
			cancelButton.setOnClickListener(listener);
		}
		showCustomDialog(deleteWarnView);
	}

	/**
	 * Created once with group names from the resource array. Group 0, pending, starts empty; group
	 * 1, finished, is filled from saved upload records.
	 */
	void ensureUploadGroupAdapter() {
		if (uploadGroupAdapter == null) {
			uploadGroupAdapter = new UploadingListAdapter(this);
			uploadGroupAdapter.addGroups(getResources().getStringArray(
					R.array.upload_group));
			ArrayList<IboxFile> uploadedList = new ArrayList<IboxFile>();
			FileManager.loadUploadRecords(this, currentUser, uploadedList);
			uploadGroupAdapter.addChildren(1, uploadedList);
		}
	}

	/**
	 * Download counterpart of ensureUploadGroupAdapter, filled from saved download records.
	 */
	void ensureDownloadGroupAdapter() {
		if (downloadGroupAdapter == null) {
			downloadGroupAdapter = new DownloadingListAdapter(this);
			downloadGroupAdapter.addGroups(getResources().getStringArray(
					R.array.download_group));
			ArrayList<IboxFile> downloadedList = new ArrayList<IboxFile>();
			FileManager.loadDownloadRecords(this, currentUser, downloadedList);
			downloadGroupAdapter.addChildren(1, downloadedList);
		}
	}

	/**
	 * The adapter is attached only the first time the download list is shown, and the finished and
	 * pending groups are expanded then.
	 */
	public void showDownloadGroup() {

		if (downloadExpandableView.getExpandableListAdapter() == null) {
			ensureDownloadGroupAdapter();
			downloadExpandableView.setAdapter(downloadGroupAdapter);
			downloadExpandableView.expandGroup(1);
			downloadExpandableView.expandGroup(0);
		}
	}
}
