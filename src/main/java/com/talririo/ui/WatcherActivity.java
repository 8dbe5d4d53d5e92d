/*
 * Shows a swipeable full-screen set of pictures whose paths come from the launching intent. Each
 * path has one Holder view in a pager. For type 0 each picture is fetched through a bound download
 * service into a per-server cache folder and then decoded from that cached file; any other type
 * decodes the path itself. Decoding runs on the shared executor and posts a message to mHandler,
 * which updates the page's views. Shared lists track downloads in progress, downloads queued until
 * the service connects, and pictures already cached. The service is bound in onStart and unbound
 * in onStop.
 */
package com.talririo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talririo.icab.talririo.R;
import com.talririo.service.MyDownloadService;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.DownloadBinderStub;
import unnamed.DownloadCallbackStub;
import unnamed.DownloadService;
import unnamed.DownloadServiceCallback;
import unnamed.TaskExecutor;

public class WatcherActivity extends Activity implements ViewPager.OnPageChangeListener {
	private static final String TAG = "WatcherActivity";

	/**
	 * Updated by onPageSelected and returned by getIndex when a path is not found.
	 */
	private int mCurrentIndex;
	/**
	 * Any other mType, including the -1 used when the intent has no type, loads paths as local
	 * files.
	 */
	private static final int TYPE_CLOUD_FILE = 0;
	int mType;
	ArrayList mPaths = null;
	private String mCurrentPath;
	/**
	 * Static, so every instance of this screen shares one executor for background decodes.
	 */
	public static TaskExecutor sLoadExecutor = new TaskExecutor();

	ViewPager mPage;
	ArrayList mListViews;

	// while the service is not connected yet, mDownLists saves a list of pics
	// that wait to download
	ArrayList mDownLists = new ArrayList();
	// while download is running,save working pic path in workingLists
	List workingLists = Collections.synchronizedList(new ArrayList());
	// local exist pic lists
	List mExistFiles = Collections.synchronizedList(new ArrayList());
	/**
	 * Maps a decoded file path to a WeakReference of its Bitmap. Cloud entries are keyed by
	 * cache-file path and local ones by the raw path. Code locks on the map itself when reading or
	 * clearing it.
	 */
	private static HashMap mCache = new HashMap();
	@SuppressLint("UseSparseArrays")
	private static HashMap mDefCache = new HashMap();

	DownloadService mService;
	boolean isBind;
	/**
	 * Screen size, filled in onCreate and used by getLocalBitmap to pick a sample size.
	 */
	private int mDefWidth = 0, mDefHeight = 0;
	/**
	 * For the cloud type, onCreate appends the server name and a slash, giving one cache folder
	 * per server.
	 */
	String mSavePath = Environment.getExternalStorageDirectory()
			+ "/talririo/cache/";
	/**
	 * update() uses the service's status as the message code, so these constants also read
	 * download results. A status of 1 reaches the default branch and changes nothing.
	 */
	private static final int MSG_DOWNLOAD_SUCCESS = 0;
	private static final int MSG_DOWNLOAD_ERROR = 1;
	private static final int MSG_REFRESH = 2;
	private static final int MSG_RELOAD = 3;
	private static final int MSG_OOM = 4;
	private static final int MSG_NOSUPPORT_BITMAP_TYPE = 5;

	/**
	 * Serializes the native TIFF calls, because open, read and close act on one implicit current
	 * image with no handle.
	 */
	public static Object lock = new Object();

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// arg1 is the pager position; mPaths and mListViews are parallel lists indexed by it.
			// Empty messages such as MSG_OOM carry arg1 0.
			int index = msg.arg1;
			Holder holder = ((Holder) mListViews.get(index));
			String path = (String) mPaths.get(index);
			String key = getKey(path);
			switch (msg.what) {
			case MSG_DOWNLOAD_SUCCESS:
				// Pages farther than one from the current page are skipped. When shown again,
				// instantiateItem finds the path in mExistFiles and loads the cached file.
				if (Math.abs(index - mPage.getCurrentItem()) <= 1) {
					preLocalLoad(holder, key);
				} else {
					return;
				}
				break;
			// Sent when a cached cloud file decodes to null. The file is deleted and dropped from
			// mExistFiles so that preRemoteLoad downloads it again.
			case MSG_RELOAD:
				Log.e(TAG, "empty file");
				File file = new File(key);
				Log.d(TAG, "file.delete()-->" + file.delete());
				mExistFiles.remove(path);
				preRemoteLoad(holder, path);
				break;
			// The bitmap was already decoded into the cache in the background; cloud entries are
			// keyed by cache-file path, local ones by the raw path.
			case MSG_REFRESH:
				holder._loading.setVisibility(View.GONE);
				if (mType == TYPE_CLOUD_FILE)
					holder._watcher.setImageBitmap(getBitmapFromCache(key));
				else
					holder._watcher
							.setImageBitmap(getBitmapFromCache(path));
				break;
			case MSG_OOM:
				onOutOfMemory();
				break;
			case MSG_NOSUPPORT_BITMAP_TYPE:
				finish();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Drops every cached bitmap under the cache lock, then requests a collection.
	 */
	final void onOutOfMemory() {
		synchronized (mCache) {
			mCache.clear();
		}
		System.gc();
	}

	/**
	 * Receives service events. setProgress fills the page's bar by index. update moves the path
	 * from the working list to the cached list and posts the status for nearby pages.
	 */
	DownloadServiceCallback mCallback = new DownloadCallbackStub() {
		@Override
		public void setProgress(int size, int total, String path, int index) {
			((Holder) mListViews.get(index))._progress.setMax(total);
			((Holder) mListViews.get(index))._progress.setProgress(size);
		}

		@Override
		public void update(int status, String path) {
			workingLists.remove(path);
			mExistFiles.add(path);
			// Falls back to mCurrentIndex when the path is not in mPaths.
			int index = getIndex(mPaths, path);
			Log.d(TAG, "index-->" + index + "--mPage.getCurrentItem()-->"
					+ mPage.getCurrentItem());
			if (Math.abs(index - mPage.getCurrentItem()) <= 1) {
				Message msg = new Message();
				msg.obj = path;
				msg.what = status;
				msg.arg1 = index;
				mHandler.sendMessage(msg);
			}

		};
	};

	/**
	 * Marks the path as working first so instantiateItem does not request it twice. Without a
	 * connected service the path waits in mDownLists until onServiceConnected sends it. On
	 * RemoteException the mark is removed so a later visit retries.
	 */
	private void downloadBitmap(Holder holder, String path) {
		workingLists.add(path);
		if (mService != null) {
			try {
				mService.download(path, getIndex(mPaths, path));
			} catch (RemoteException e) {
				workingLists.remove(path);
				e.printStackTrace();
			}
		} else {
			mDownLists.add(path);
		}

	}

	/**
	 * Decodes on a miss while holding the cache lock, so decodes run one at a time. Returns null
	 * when decoding failed.
	 */
	final Bitmap getBitmapFromCache(String key) {
		synchronized (mCache) {
			putIntoCache(key);
			return (Bitmap) ((WeakReference) mCache.get(key)).get();
		}
	}

	private Bitmap getDef(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);

	}

	/**
	 * Decodes the resource only when the id has no entry yet.
	 */
	final Bitmap getDefFromCache(Context context, int resId) {
		if (mDefCache.get(resId) == null)
			mDefCache.put(resId, new SoftReference(getDef(context, resId)));
		return (Bitmap) ((SoftReference) mDefCache.get(resId)).get();
	}

	/**
	 * Linear search bounded by mPaths.size(); callers pass mPaths as the list. Example: an unknown
	 * path at start-up returns mCurrentIndex, which is 0.
	 */
	final int getIndex(ArrayList list, String key) {
		int index = mCurrentIndex;
		for (int i = 0; i < mPaths.size(); i++) {
			if (key.equals(list.get(i))) {
				return i;
			}
		}
		return index;
	}

	/**
	 * Drops the first two characters and flattens slashes. Example: "//dir/pic.jpg" becomes
	 * mSavePath + "dir_pic.jpg". Non-null paths shorter than two characters throw.
	 */
	final String getKey(String path) {
		if (path == null)
			return null;
		return mSavePath + path.substring(2).replace("/", "_");
	}

	/**
	 * One per path, all built in onCreate and reused whenever the pager recreates a page; _content
	 * is the page object.
	 */
	class Holder {
		View _content;
		MyImageView _watcher;
		ProgressBar _progress;
		TextView _dec;
		ProgressBar _loading;

		public Holder(Context context) {
			_content = View.inflate(context, R.layout.ph_viewpager_item, null);
			_watcher = (MyImageView) _content.findViewById(R.id.iv);
			_progress = (ProgressBar) _content.findViewById(R.id.progress);
			_dec = (TextView) _content.findViewById(R.id.tv_count);
			_loading = (ProgressBar) _content.findViewById(R.id.loading);
		}
	}

	class ImagePagerAdapter extends PagerAdapter {
		ArrayList listViews;

		public ImagePagerAdapter(ArrayList listViews) {
			this.listViews = listViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(((Holder) listViews.get(position))._content);
			if (!workingLists.contains(mPaths.get(position))) {
				Log.d("big", "not contain");
				((Holder) listViews.get(position))._watcher.setImageBitmap(null);
			} else
				((Holder) listViews.get(position))._watcher.setImageBitmap(getDefFromCache(WatcherActivity.this,
						R.drawable.default_picture));
		}

		@Override
		public int getCount() {
			return listViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (mType == TYPE_CLOUD_FILE) {
				if (!workingLists.contains(mPaths.get(position))) {
					preRemoteLoad((Holder) listViews.get(position), position);
				}
			} else {
				preLocalLoad((Holder) listViews.get(position), position);
			}
			container.addView(((Holder) listViews.get(position))._content, 0);
			return ((Holder) listViews.get(position))._content;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * The save path is set before the queued downloads are sent. A RemoteException here is
	 * ignored.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			isBind = true;
			mService = DownloadBinderStub.asInterface(service);
			try {
				mService.registerCallback(mCallback);
				mService.setSavePath(mSavePath);
				for (int i = 0; i < mDownLists.size(); i++) {
					String path = (String) mDownLists.get(i);
					mService.download(path, getIndex(mPaths, path));
				}
				mDownLists.clear();
			} catch (RemoteException e) {

			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBind = false;
			mService = null;
		}

	};

	/**
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "onCreate-->" + Thread.currentThread().getId());
		setContentView(R.layout.ph_viewpager);
		// The "paths" extra must be present, since the loop below reads its size.
		mPaths = getIntent().getStringArrayListExtra("paths");
		mType = getIntent().getIntExtra("type", -1);
		mCurrentPath = getIntent().getStringExtra("currentPath");
		mDefWidth = getWindowManager().getDefaultDisplay().getWidth();
		mDefHeight = getWindowManager().getDefaultDisplay().getHeight();
		mListViews = new ArrayList();
		for (int i = 0; i < mPaths.size(); i++) {
			Holder pHolder = new Holder(this);
			mListViews.add(pHolder);
		}
		mPage = (ViewPager) findViewById(R.id.mypage_vp_content);
		ImagePagerAdapter adapter = new ImagePagerAdapter(mListViews);
		mPage.setAdapter(adapter);
		// Opens on currentPath, or on position 0 if it is not in the list.
		mPage.setCurrentItem(getIndex(mPaths, mCurrentPath));
		// The listener is attached after setCurrentItem, so the first selection does not call
		// onPageSelected.
		mPage.setOnPageChangeListener(this);
		if (mType == TYPE_CLOUD_FILE) {
			mSavePath += getIntent().getStringExtra("server") + "/";
			this.mkDir(mSavePath);
			boolean fromPhone = getIntent().getBooleanExtra("fromPhone", false);
			// Prepends "/" to every path, which changes the keys getKey later computes.
			if (fromPhone) {
				initPhonePath();
			}
			// collect the pics that are already cached locally
			new Thread() {

				@Override
				public void run() {
					for (String path : (ArrayList<String>) mPaths) {
						if (isFileExist(getKey(path))) {
							mExistFiles.add(path);
						}
					}
					super.run();
				};
			}.start();
		}
	}

	// load bitmap from local file and refresh
	private void preLocalLoad(final Holder holder, final String path) {
		holder._progress.setVisibility(View.GONE);
		holder._dec.setVisibility(View.GONE);
		holder._watcher.setImageBitmap(null);
		holder._loading.setVisibility(View.VISIBLE);
		sLoadExecutor.execute(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				Bitmap bm=getBitmapFromCache(path);
				Log.d(TAG, "preLocalLoad-->" + path + bm);
				if (bm== null && mType == TYPE_CLOUD_FILE) {
					Log.d(TAG, "MSG_RELOAD");
					msg.what = MSG_RELOAD;
				} else {
					Log.d(TAG, "MSG_REFRESH");
					msg.what = MSG_REFRESH;
				}
				msg.obj = path;
				msg.arg1 = mListViews.indexOf(holder);
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Positions outside mPaths show the last-picture toast instead of loading.
	 */
	private void preLocalLoad(Holder holder, int position) {
		if (position >= 0 && position < mPaths.size()){
			String path = (String) mPaths.get(position);
			preLocalLoad(holder, path);
		}else {
			Toast.makeText(this,R.string.last_picture, Toast.LENGTH_SHORT).show();
		}
	}

	private void preRemoteLoad(Holder holder, int position) {
		if (position >= 0 && position < mPaths.size()){
			String path = (String) mPaths.get(position);
			preRemoteLoad(holder, path);
		}else{
			Toast.makeText(this,R.string.last_picture, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * An uncached path shows the placeholder, its file name and a progress bar while it downloads;
	 * a cached path loads from its cache file.
	 */
	private void preRemoteLoad(Holder holder, String path) {
		if (!mExistFiles.contains(path)) {
			holder._progress.setVisibility(View.VISIBLE);
			holder._dec.setVisibility(View.VISIBLE);
			String name = getName(path);
			holder._dec.setText(name);
			holder._watcher.setImageBitmap(getDefFromCache(this,
					R.drawable.default_picture));
			Log.e(TAG, "download-->" + path);
			downloadBitmap(holder, path);
		} else {
			Log.e(TAG, "local");
			preLocalLoad(holder, getKey(path));
		}
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// When finishing, ends the process, which also discards the static caches and executor.
		super.onDestroy();
		if (isFinishing())
			android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Callers hold the mCache lock. A failed decode stores a reference to null, so the next call
	 * decodes again.
	 */
	private void putIntoCache(String path) {
		if (mCache.get(path) == null || ((WeakReference) mCache.get(path)).get() == null) {
			mCache.put(path, new WeakReference(getLocalBitmap(
					path, mDefWidth, mDefHeight)));
		}
	}

	/**
	 * @see ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * @see ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int index) {
		mCurrentIndex = index;
		if (index == mPaths.size() - 1)
			Toast.makeText(this, R.string.last_picture, Toast.LENGTH_SHORT).show();
		else if (index == 0)
			Toast.makeText(this, R.string.first_picture, Toast.LENGTH_SHORT).show();
	}

	/**
	 * @see ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * TIFF files go through the native decoder under lock; other files are decoded in two passes.
	 * Example: a 4000-pixel-wide image on a 1080-pixel screen gets inSampleSize 4000/1080 = 3.
	 * When the bounds pass fails, outWidth is -1 and the size becomes 1. Out of memory posts
	 * MSG_OOM and returns null.
	 */
	private Bitmap getLocalBitmap(String path, int width, int height) {
		Bitmap result = null;
		Log.i(TAG, "getLocalBitmap" + path);
		if (path.toLowerCase().endsWith("tif")) {
			synchronized (lock) {
				TiffDecoder.nativeTiffOpen(path);
				int[] bytes = TiffDecoder.nativeTiffGetBytes();
				try {
					result = Bitmap.createBitmap(bytes,
							TiffDecoder.nativeTiffGetWidth(),
							TiffDecoder.nativeTiffGetHeight(),
							Bitmap.Config.RGB_565);
				} catch (OutOfMemoryError e) {
					Log.e(TAG, "out of memory");
					mHandler.sendEmptyMessage(MSG_OOM);
				}
				TiffDecoder.nativeTiffClose();
			}
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = Math.max(1, options.outWidth / width);
			options.outWidth = Math.min(options.outWidth, width);
			options.outHeight = Math.min(options.outHeight, height);

			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inJustDecodeBounds = false;
			try {
				result = BitmapFactory.decodeFile(path, options);
			} catch (OutOfMemoryError e) {
				Log.e(TAG, "out of memory");
				mHandler.sendEmptyMessage(MSG_OOM);
			}
		}
		return result;
	}

	private String getName(String path) {
		return path.substring(path.lastIndexOf("/") + 1);
	}

	/**
	 * Example: "dir/pic.jpg" becomes "/dir/pic.jpg"; calling it twice would add a second slash.
	 */
	private void initPhonePath() {

		for (int i = 0; i < mPaths.size(); i++) {
			String path = (String) mPaths.get(i);
			mPaths.set(i, "/" + path);
		}
	}

	final boolean isFileExist(String path) {
		File file = new File(path);
		return file.exists();
	}

	private void mkDir(String dir) {
		if (!isFileExist(dir)) {
			new File(dir).mkdirs();
		}
	}

	/**
	 * Binds for the callback interface and also starts the service, so it is not tied to this
	 * binding alone.
	 */
	private void startService() {
		Intent intent = new Intent(this, MyDownloadService.class);
		bindService(intent, mConnection, BIND_AUTO_CREATE);
		startService(intent);
	}

	/**
	 * Unbinding does not call onServiceDisconnected, so isBind is cleared here.
	 */
	private void stopService() {
		if (isBind) {
			unbindService(mConnection);
			isBind = false;
		}
	}

	@Override
	protected void onStart() {
		startService();
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Stops running downloads while mService is still set, before unbinding.
		super.onStop();
		try {
			if (mService != null)
				mService.stopDownload();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		stopService();
	}
}
