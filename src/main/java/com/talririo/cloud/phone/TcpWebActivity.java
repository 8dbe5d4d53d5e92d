/*
 * In-app browser screen. `onCreate` inflates the layout and `initViews` finds the toolbar views
 * and the main WebView. `setupWebView` then gives all five buttons one shared click listener and
 * configures the WebView with custom view and chrome clients and a download listener. After that
 * the "URL" intent extra is loaded. The public `onPageStarted`, `onPageFinished`,
 * `onProgressChanged` and `onReceivedIcon` methods update the progress bar, the refresh/stop
 * toggle, the nav buttons, the title and the icon. `createSubView` stacks extra WebViews into the
 * content layout and records them in `subViews`, so `onDestroy` can tear them down with the main
 * view and unregister the receiver added in `onCreate`.
 */
package com.talririo.cloud.phone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talririo.icab.talririo.R;

import java.util.ArrayList;

import unnamed.ChildViewDownloadListener;
import unnamed.SessionExpiredReceiver;
import unnamed.TcpWebChromeClient;
import unnamed.TcpWebViewClient;
import unnamed.WebDownloadListener;
import unnamed.WebToolbarClickListener;
import unnamed.WebViewDestroyer;

public class TcpWebActivity extends Activity {

	private static final int NO_FLAGS = 0;
	private static final String killSelfAction = "com.talririo.kill.self";

	private WebView webView;
	private ProgressBar progressBar;
	private ImageView backButton;
	private ImageView forwardButton;
	private ImageView refreshButton;
	private ImageView stopRefreshButton;
	private ImageView closeButton;
	private TextView titleBar;
	private ImageView iconView;
	private RelativeLayout contentLayout;
	private Context context;
	/**
	 * Raw list of every WebView made by `createSubView`. `onDestroy` casts each element back to
	 * WebView, so only WebViews may be added here.
	 */
	private ArrayList subViews = new ArrayList();
	private BroadcastReceiver receiver;

	/**
	 * Static accessors such as this one let helper classes outside the activity reach its private
	 * views and list.
	 */
	public static WebView getWebView(TcpWebActivity tcpWebActivity) {
		return tcpWebActivity.webView;
	}

	/**
	 * Makes sure the CookieSyncManager singleton exists and turns cookie acceptance on. It then
	 * syncs, so cookies set by recent page loads are visible, and returns the Cookie header string
	 * for `url`, or null when it has none.
	 */
	private String getCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		CookieSyncManager.getInstance().sync();
		return cookieManager.getCookie(url);
	}

	public static String getCookies(TcpWebActivity tcpWebActivity,
			Context context, String url) {
		return tcpWebActivity.getCookies(context, url);
	}

	private void initViews() {
		// Kept so that `createSubView` can build new WebViews with the activity as their context.
		context = TcpWebActivity.this;

		contentLayout = (RelativeLayout) findViewById(R.id.icab_web_content);
		backButton = (ImageView) findViewById(R.id.icab_web_back);
		forwardButton = (ImageView) findViewById(R.id.icab_web_forward);
		refreshButton = (ImageView) findViewById(R.id.icab_web_refresh);
		stopRefreshButton = (ImageView) findViewById(R.id.icab_web_stop_refresh);
		closeButton = (ImageView) findViewById(R.id.icab_web_close);
		progressBar = (ProgressBar) findViewById(R.id.icab_web_progress);
		webView = (WebView) findViewById(R.id.icab_web_webview);
		titleBar = (TextView) findViewById(R.id.icab_web_titlebar);
		iconView = (ImageView) findViewById(R.id.icab_web_icon);

		// Must run after every `findViewById` above, because `setupWebView` dereferences the
		// buttons and `webView` straight away.
		setupWebView();
	}

	private void removeWebView(WebView webView) {
		webView.setVisibility(View.GONE);
		// The view is hidden at once, but `WebViewDestroyer` only runs after the system
		// zoom-controls timeout, so the teardown is deferred rather than done inside `onDestroy`.
		long timeout = ViewConfiguration.getZoomControlsTimeout();
		webView.postDelayed(new WebViewDestroyer(TcpWebActivity.this, webView), timeout);
	}

	public static ArrayList getSubViews(TcpWebActivity tcpWebActivity) {
		return tcpWebActivity.subViews;
	}

	/**
	 * One listener instance serves back, forward, refresh, stop and close, so it must tell the
	 * buttons apart by the view it is given.
	 */
	private void setupWebView() {
		WebToolbarClickListener toolbarListener = new WebToolbarClickListener(TcpWebActivity.this);
		backButton.setOnClickListener(toolbarListener);
		forwardButton.setOnClickListener(toolbarListener);
		refreshButton.setOnClickListener(toolbarListener);
		stopRefreshButton.setOnClickListener(toolbarListener);
		closeButton.setOnClickListener(toolbarListener);

		webView.getSettings().setUseWideViewPort(true); 
		webView.getSettings().setBuiltInZoomControls(true); 
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);

		// use webkit's built-in plugin method
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		WebSettings ws = webView.getSettings();
		ws.setBuiltInZoomControls(true);	
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setGeolocationEnabled(true);
		// The geolocation database lives in the app-private "geolocation" directory, the same path
		// that `createSubView` gives each child view.
		ws.setGeolocationDatabasePath(getDir("geolocation", MODE_PRIVATE).getPath());
		// turn on DOM storage
		ws.setDomStorageEnabled(true);

		// The client gets the activity and this WebView through public fields rather than a
		// constructor, so both must be set before it is attached.
		TcpWebViewClient tcpWebViewClient = new TcpWebViewClient();
		tcpWebViewClient.activity = this;
		tcpWebViewClient.webView = webView;
		webView.setWebViewClient(tcpWebViewClient);
		// Opening the icon database in the private "icons" directory is what allows favicons to be
		// delivered to the chrome client and on to `onReceivedIcon`.
		WebIconDatabase.getInstance().open(getDir("icons", MODE_PRIVATE).getPath());
		TcpWebChromeClient tcpWebChromeClient = new TcpWebChromeClient();
		tcpWebChromeClient.activity = TcpWebActivity.this;
		webView.setWebChromeClient(tcpWebChromeClient);
		webView.setDownloadListener(new WebDownloadListener(TcpWebActivity.this));
	}

	public static RelativeLayout getContentLayout(TcpWebActivity tcpWebActivity) {
		return tcpWebActivity.contentLayout;
	}

	/**
	 * Always reads the history of the main `webView` field, even when the page event that
	 * triggered it came from a child view.
	 */
	private void updateNavButtons() {
		if (webView.canGoBack()) {
			backButton.setEnabled(true);
		} else {
			backButton.setEnabled(false);
		}

		if (webView.canGoForward()) {
			forwardButton.setEnabled(true);
		} else {
			forwardButton.setEnabled(false);
		}
	}

	/**
	 * Builds a child WebView with the same settings as the main one, plus its own clients and a
	 * `ChildViewDownloadListener`. `addView` places it last in `contentLayout`, so it is drawn
	 * over earlier views. `dialog` is only logged. The returned view is also stored in `subViews`
	 * for cleanup.
	 */
	public WebView createSubView(boolean dialog) {		
		Log.d("IAMHERE", "createSubView-->dialog-->" + dialog);

		final WebView webView = new WebView(context);
		webView.getSettings().setUseWideViewPort(true); 
		webView.getSettings().setBuiltInZoomControls(true); 
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);

		webView.getSettings().setUseWideViewPort(true); 
		webView.getSettings().setBuiltInZoomControls(true); 
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);


		WebSettings ws = webView.getSettings();
		ws.setBuiltInZoomControls(true);	
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setGeolocationEnabled(true);
		ws.setGeolocationDatabasePath(getDir("geolocation", MODE_PRIVATE).getPath());
		// turn on DOM storage
		ws.setDomStorageEnabled(true);

		TcpWebChromeClient tcpWebChromeClient = new TcpWebChromeClient();
		tcpWebChromeClient.activity = TcpWebActivity.this;
		webView.setWebChromeClient(tcpWebChromeClient);

		TcpWebViewClient tcpWebViewClient = new TcpWebViewClient();
		tcpWebViewClient.activity = TcpWebActivity.this;
		tcpWebViewClient.webView = webView;
		webView.setWebViewClient(tcpWebViewClient);
		webView.setDownloadListener(new ChildViewDownloadListener(TcpWebActivity.this));
		// The view fills its parent in both directions.
		webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		contentLayout.addView(webView);
		subViews.add(webView);
		return webView;
	}

	/**
	 * `code` is ignored; every call simply finishes the activity.
	 */
	public void closeActivity(int code) {
		finish();
	}

	public void onProgressChanged(WebView webview, int progress) {
		progressBar.setProgress(progress);
	}

	public void onReceivedIcon(WebView view, Bitmap icon) {
		iconView.setImageBitmap(icon);
	}

	/**
	 * The `webView` parameter shadows the field here, so the title comes from whichever view
	 * finished loading. The nav buttons still follow the main view.
	 */
	public void onPageFinished(WebView webView, String url) {
		updateNavButtons();
		progressBar.setVisibility(View.GONE);
		stopRefreshButton.setVisibility(View.INVISIBLE);
		refreshButton.setVisibility(View.VISIBLE);
		titleBar.setText(webView.getTitle());
	}

	/**
	 * Shows the stop button in place of refresh while a load is running; `onPageFinished` swaps
	 * them back.
	 */
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		progressBar.setVisibility(View.VISIBLE);
		updateNavButtons();
		refreshButton.setVisibility(View.INVISIBLE);
		stopRefreshButton.setVisibility(View.VISIBLE);
	}

	public void loadUrl(String url) {
		if (null != url) {
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}
		}
		webView.loadUrl(url);
		// The load has only just started, so this title is whatever the view held before.
		// `onPageFinished` sets the real one.
		titleBar.setText(webView.getTitle());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.icab_webview_dialog);
		initViews();
		
		// Requests hardware acceleration for the whole window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		
		final Intent intent = getIntent();
		String urlString = intent.getStringExtra("URL");
		loadUrl(urlString);
		 // One receiver handles both the session-exception action and "activity"; it is
		 // unregistered in `onDestroy`.
		 receiver = new SessionExpiredReceiver(this);
		 IntentFilter filter = new IntentFilter();
		 filter.addAction("com.talririo.cloud.phone.SessionExpception");
		 filter.addAction("activity");
		 registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		Log.d("IAMHERE", "onDestroy");
		// The main view and every child view each get the hide-then-delayed-destroy treatment.
		removeWebView(webView);
		for (int i = 0; i < subViews.size(); i++) {
			WebView subWebView = (WebView) subViews.get(i);
			removeWebView(subWebView);
		}
		// `unregisterReceiver` throws `IllegalArgumentException` if the receiver is not
		// registered, so that failure is caught and logged rather than stopping `super.onDestroy`.
		try{
			unregisterReceiver(receiver);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}	
}
