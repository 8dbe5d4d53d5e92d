/*
 * Loads bitmaps from content URIs, files, HTTPS URLs, a remote download and app resources,
 * decoding each in two passes: a bounds-only pass whose size feeds computeSampleSize, then a
 * downsampled decode. The instance load methods return a placeholder at once. Unless the key is
 * empty, failed or pending, they also hand a task wrapped in LoadRunnable to the shared executor.
 * Results come back through the instance handler, which fills the static weak-reference cache or
 * the failed list. The caches and the pending and failed lists are static, so all loader instances
 * share them, while each instance has its own handler and listener.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talririo.icab.talririo.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import jni.talririo.com.CyRemoteView;

import jni.talririo.com.Info;

public class BitmapLoader {
	/**
	 * One executor shared by all loaders; every background load in this class is submitted here.
	 */
	private static final TaskExecutor EXECUTOR = new TaskExecutor();
	/**
	 * Created in the field initializer, so it binds to the Looper of the thread that constructs
	 * the loader, and decoded results are handled on that thread.
	 */
	Handler handler = new CacheHandler(this);
	BitmapCallback listener;
	Context context;
	/**
	 * Maps a path or key to a WeakReference of its bitmap, so an entry can read back null once its
	 * bitmap is collected, and the key is then loaded again.
	 */
	static HashMap bitmapCache = new HashMap();
	/**
	 * Keys whose load delivered null; shouldLoad skips them until clearFailedPaths empties the
	 * list.
	 */
	static List failedPaths = new ArrayList();
	/**
	 * Keys with a load in flight, added before submitting and removed by the handler or a task's
	 * onPrepare, so repeated requests during one load don't submit duplicates.
	 */
	static List pendingPaths = new ArrayList();
	static final int MSG_BITMAP_LOADED = 1;
	/**
	 * Resource id to decoded bitmap, held strongly for the life of the process.
	 */
	private static Map resourceCache = new HashMap();
	/**
	 * Prefix that keeps group keys built in loadInfoBitmap apart from file cache paths.
	 */
	private static String GROUP_PREFIX = "GROUP_";
	/**
	 * Icon folder path followed by "/%s"; getCachePath fills in the file name.
	 */
	protected static String cachePathFormat;
	static {
		File iconFolder = null;
		File sdCard = Environment.getExternalStorageDirectory();
		// Uses the external storage directory when it exists, else the download cache directory,
		// and creates the icon folder below it if needed.
		if (sdCard.exists()) {
			iconFolder = sdCard;
		} else {
			iconFolder = Environment.getDownloadCacheDirectory();
		}
		String path = iconFolder.getAbsolutePath() + "/talririo/phone/icab/icon";
		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		cachePathFormat = path + "/%s";
	}

	public BitmapLoader(Context context) {
		this.context = context;
	}

	public static Bitmap decodeUri(ContentResolver resolver, Uri path, int maxWidth, int maxHeight) {
		return decodeUriWithOptions(resolver, path, null, maxWidth, maxHeight);
	}

	public static Bitmap decodeUriWithOptions(ContentResolver resolver, Uri path, BitmapFactory.Options o, int maxWidth,
			int maxHeight) {
		Bitmap result = null;
		if ((resolver == null) || (path == null)) {
			return null;
		}

		if (o == null) {
			o = new BitmapFactory.Options();
		}

		InputStream bounds = null;
		InputStream stream = null;
		try {
			o.inJustDecodeBounds = true;
			o.inSampleSize = 1;
			// The bounds pass consumes its stream, so the second decode opens a fresh one; any
			// exception or OutOfMemoryError leaves the result null.
			result = BitmapFactory.decodeStream(bounds = resolver.openInputStream(path), null, o);
			computeSampleSize(o, maxWidth, maxHeight);
			result = BitmapFactory.decodeStream(stream = resolver.openInputStream(path), null, o);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
		} finally {
			DeviceUtil.closeQuietly(bounds);
			DeviceUtil.closeQuietly(stream);
		}

		return result;
	}

	public static Bitmap scaleBitmap(Bitmap origin, int width, int height) {
		return createScaledBitmap(origin, width, height);
	}

	public static Bitmap decodeUrl(String path, BitmapFactory.Options o, int maxWidth, int maxHeight) {
		Bitmap result = null;

		InputStream stream = null;
		ByteArrayOutputStream outStream = null;
		try {

			URL url = new URL(path);
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			conn.connect();
			stream = conn.getInputStream();

			// The whole body is buffered so both decode passes read the same bytes. The cancel
			// flag is checked after each 512-byte chunk, so o must not be null.
			outStream = new ByteArrayOutputStream();
			byte[] temp_buf = new byte[512];
			int count = 0;

			while ((count = stream.read(temp_buf)) != -1) {
				if (o.mCancel) {
					return null;
				}

				outStream.write(temp_buf, 0, count);
			}

			outStream.flush();
			temp_buf = outStream.toByteArray();

			o.inJustDecodeBounds = true;
			o.inSampleSize = 1;
			result = BitmapFactory.decodeByteArray(temp_buf, 0, temp_buf.length, o);

			if (o.mCancel) {
				return null;
			}

			// A size of -1 means the bytes are not a decodable image, so no second pass is made.
			if ((o.outWidth == -1) || (o.outHeight == -1)) {
				return null;
			}

			computeSampleSize(o, maxWidth, maxHeight);
			result = BitmapFactory.decodeByteArray(temp_buf, 0, temp_buf.length, o);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			DeviceUtil.closeQuietly(stream);
			DeviceUtil.closeQuietly(outStream);
		}

		return result;
	}

	public static Bitmap decodeFileVerified(String ip, String name, String path, BitmapFactory.Options o, int maxWidth,
			int maxHeight) {
		Bitmap result = null;

		// Decodes only when downloadFile returns 0; any other result gives null.
		int res = CyRemoteView.downloadFile(ip, name, path);
		if (res == 0) {
			o.inJustDecodeBounds = true;
			o.inSampleSize = 1;
			BitmapFactory.decodeFile(path, o);
			computeSampleSize(o, maxWidth, maxHeight);

			result = BitmapFactory.decodeFile(path, o);
		}

		return result;
	}

	public static void clearFailedPaths() {
		failedPaths.clear();
	}

	public static void saveBitmap(Bitmap bmp, String path) {
		if ((bmp == null) || (TextUtils.isEmpty(path))) {
			return;
		}

		File file = new File(path);
		file.deleteOnExit();
		FileOutputStream out = null;
		try {
			if (file.createNewFile()) {
				out = new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			DeviceUtil.closeQuietly(out);
		}
	}

	/**
	 * Returns null both when the key was never cached and when its bitmap has been collected.
	 */
	private static Bitmap getCached(String path) {
		WeakReference o = (WeakReference) bitmapCache.get(path);
		if (o != null) {
			return (Bitmap) o.get();
		}

		return null;
	}

	public static Bitmap createVideoThumb(String displayFile, Bitmap placeHolder, int maxWidth, int maxHeight) {
		// Falls back to placeHolder when the path is empty or no thumbnail can be made.
		Bitmap result = placeHolder;
		if (!TextUtils.isEmpty(displayFile)) {
			Bitmap temp = ThumbnailUtils.createVideoThumbnail(displayFile, MediaStore.Images.Thumbnails.MICRO_KIND);
			if (temp != null) {
				result = temp;
			}
		}

		return result;
	}

	public static Bitmap decodeFile(String path, BitmapFactory.Options o, int maxWidth, int maxHeight) {
		Bitmap result = null;
		if (o == null) {
			o = new BitmapFactory.Options();
		}

		try {
			o.inJustDecodeBounds = true;
			o.inSampleSize = 1;
			result = BitmapFactory.decodeFile(path, o);

			if (o.mCancel) {
				return null;
			}

			// A missing or undecodable file leaves the sizes at -1, so null is returned without a
			// second pass.
			if ((o.outWidth == -1) || (o.outHeight == -1)) {
				return null;
			}

			computeSampleSize(o, maxWidth, maxHeight);
			result = BitmapFactory.decodeFile(path, o);
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Clears inJustDecodeBounds so the next decode yields pixels. The sample size is the larger of
	 * two values: the rounded-up root of the area ratio and the larger side ratio, both using
	 * integer division. E.g. 2000x1000 into 100x100: sqrt(200) rounds up to 15, and max(20,10)=20,
	 * so 20 is used. A 50x50 image gives 0 and is clamped to 1; a zero or negative target also
	 * gives 1.
	 */
	static BitmapFactory.Options computeSampleSize(BitmapFactory.Options options, int width, int height) {
		options.inJustDecodeBounds = false;
		if ((width > 0) && (height > 0)) {
			int sam1 = (int) Math.ceil(Math.sqrt(options.outWidth * options.outHeight / (width * height)));
			int sam2 = Math.max(options.outWidth / width, options.outHeight / height);
			int sampleSize = Math.max(sam1, sam2);
			if (sampleSize < 1) {
				options.inSampleSize = 1;
			} else {
				options.inSampleSize = sampleSize;
			}
		} else {
			options.inSampleSize = 1;
		}

		return options;
	}

	/**
	 * Stretches each axis on its own to exactly dstWidth by dstHeight with filtering, so aspect
	 * ratio is not kept; e.g. 100x50 to 60x60 scales by 0.6 and 1.2.
	 */
	static Bitmap createScaledBitmap(Bitmap orig, int dstWidth, int dstHeight) {
		Matrix m = new Matrix();
		int w = orig.getWidth();
		int h = orig.getHeight();
		float sx = dstWidth / (float) w;
		float sy = dstHeight / (float) h;
		m.postScale(sx, sy);
		return Bitmap.createBitmap(orig, 0, 0, w, h, m, true);
	}

	/**
	 * Id 0 yields null, so callers that read the placeholder's size need a nonzero id; other ids
	 * are decoded once and then served from resourceCache.
	 */
	public Bitmap getResourceBitmap(int resId) {
		if (resId == 0) {
			return null;
		}

		Bitmap result = (Bitmap) resourceCache.get(resId);
		if (result == null) {
			result = BitmapFactory.decodeResource(this.context.getApplicationContext().getResources(), resId);
			resourceCache.put(resId, result);
		}

		return result;
	}

	public Bitmap loadContentBitmap(long id, String displayFile, int placeHolderId) {
		return loadContentBitmap(this.context.getContentResolver(), id, displayFile, getResourceBitmap(placeHolderId),
				false);
	}

	public Bitmap loadContentBitmap(long id, String displayFile, int placeHolderId, boolean isThumb) {
		return loadContentBitmap(this.context.getContentResolver(), id, displayFile, getResourceBitmap(placeHolderId),
				isThumb);
	}

	/**
	 * Returns the cached bitmap if present, else the placeholder while a MediaThumbnailTask runs
	 * with the resolver, id and isVideo flag.
	 */
	public Bitmap loadContentBitmap(ContentResolver resolver, long id, String displayFile, Bitmap placeHolder,
			boolean isVideo) {
		Bitmap result = placeHolder;
		if (shouldLoad(displayFile)) {
			Bitmap temp = getCached(displayFile);
			if (temp == null) {
				pendingPaths.add(displayFile);
				EXECUTOR.execute(new LoadRunnable(this, new MediaThumbnailTask(this, resolver, id, displayFile,
						isVideo)));
			} else {
				result = temp;
			}
		}

		return result;
	}

	public Bitmap displayBitmap(String displayFile, int placeHolderId, ImageView imageView) {
		Bitmap placeHolder = getResourceBitmap(placeHolderId);
		return loadBitmap(displayFile, placeHolder, placeHolder.getWidth(), placeHolder.getHeight(), imageView);
	}

	public Bitmap loadBitmap(String displayFile, Bitmap placeHolder, int maxWidth, int maxHeight) {
		return loadBitmap(displayFile, placeHolder, maxWidth, maxHeight, null);
	}

	/**
	 * The placeholder is returned now and the decoded result reaches the cache and listener later,
	 * so the caller has to request again to get it.
	 */
	public Bitmap loadBitmap(String displayFile, Bitmap placeHolder, int maxWidth, int maxHeight, ImageView imageView) {
		Bitmap result = placeHolder;
		if (shouldLoad(displayFile)) {
			Bitmap temp = getCached(displayFile);
			if (temp == null) {
				pendingPaths.add(displayFile);
				EXECUTOR.execute(new LoadRunnable(this, new ResourceImageViewTask(this, displayFile, maxWidth,
						maxHeight, imageView)));
			} else {
				result = temp;
			}
		}

		return result;
	}

	/**
	 * Uses the placeholder's own size as the decode bound, so placeHolder must be non-null.
	 */
	public Bitmap loadBitmap(String displayFile, Bitmap placeHolder, ImageView imageView) {
		return loadBitmap(displayFile, placeHolder, placeHolder.getWidth(), placeHolder.getHeight(), imageView);
	}

	/**
	 * Keyed by destPath, the local file that the FileDecodeTask is given along with the server and
	 * icon name.
	 */
	public Bitmap loadFileBitmap(String server, String iconName, String destPath, int placeHolderId, int maxWidth,
			int maxHeight) {
		Bitmap placeHolder = getResourceBitmap(placeHolderId);
		Bitmap result = placeHolder;
		if (shouldLoad(destPath)) {
			Bitmap temp = getCached(destPath);
			if (temp == null) {
				this.pendingPaths.add(destPath);
				EXECUTOR.execute(new LoadRunnable(this, new FileDecodeTask(this, server, iconName, destPath, maxWidth,
						maxHeight)));
			} else {
				result = temp;
			}
		}

		return result;
	}

	public Bitmap loadInfoBitmap(String server, Info it, int placeHolderId, int maxWidth, int maxHeight) {
		Bitmap placeHolder = getResourceBitmap(placeHolderId);
		Bitmap result = placeHolder;
		String path = null;
		// A group's key is GROUP_ followed by icon plus ID of at most its first four children,
		// e.g. icons a.png, b.png with IDs 1, 2 give GROUP_a.png1b.png2; other infos use their
		// file cache path.
		if (it instanceof InfoGroup) {
			InfoGroup group = (InfoGroup) it;
			StringBuilder builder = new StringBuilder();
			builder.append(GROUP_PREFIX);
			int count = group.getChildCount() > 4 ? 4 : group.getChildCount();
			for (int i = 0; i < count; i++) {
				builder.append(group.getChildAt(i).mIcon + group.getChildAt(i).mID);
			}
			path = builder.toString();
		} else {
			path = getCachePath(it);
		}
		if (shouldLoad(path)) {
			Bitmap temp = getCached(path);
			if (temp == null) {
				pendingPaths.add(path);
				EXECUTOR.execute(new LoadRunnable(this, new GroupIconTask(this, server, it, path, maxWidth, maxHeight)));
			} else {
				result = temp;
			}
		}
		return result;
	}

	/**
	 * Builds a 2x2 tile image on a copy of the group background. The copy is a mutable ARGB_8888
	 * bitmap because Canvas needs a mutable one, and the source is recycled once copied.
	 */
	public Bitmap createGroupBitmap(InfoGroup info) {
		List list = info.getChildrenCopy();
		Bitmap bgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icab_group_bg);
		Bitmap nBitmap = bgBitmap.copy(Bitmap.Config.ARGB_8888, true);
		bgBitmap.recycle();
		Canvas canvas = new Canvas(nBitmap);
		int count = list.size() > 4 ? 4 : list.size();
		float density = context.getResources().getDisplayMetrics().density;
		// Padding is 10dp and the gap is 6dp; at density 2 on a 200x200 background, tiles are
		// (200-40-12)/2 = 74px each way.
		int padding = (int) (density * 10);
		int gap = (int) (density * 6);
		int itemWidth = (nBitmap.getWidth() - padding * 2 - gap) / 2;
		int itemHeight = (nBitmap.getHeight() - padding * 2 - gap) / 2;
		int x = padding;
		int y = padding;
		for (int i = 0; i < count; i++) {
			Bitmap defBmp = getResourceBitmap(R.drawable.bg_com);
			Bitmap scaleBmp = createScaledBitmap(defBmp, itemWidth, itemHeight);
			canvas.drawBitmap(scaleBmp, x, y, null);
			// Moves right, and wraps to the next row when the next tile would pass the right edge.
			// With the numbers above x goes 20, then 106, then 192+74 > 200, so the third tile
			// starts at x 20, y 106.
			x = x + itemWidth + gap;
			if ((x + itemWidth) > nBitmap.getWidth()) {
				x = padding;
				y = y + itemHeight + gap;
			}
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return nBitmap;
	}

	public void setListener(BitmapCallback listener) {
		this.listener = listener;
	}

	/**
	 * A key is loadable only when it is non-empty, has not failed and is not already pending.
	 */
	boolean shouldLoad(String path) {
		return !((TextUtils.isEmpty(path)) || (this.failedPaths.contains(path)) || (this.pendingPaths.contains(path)));
	}

	/**
	 * Decodes within the placeholder's size, so placeHolderId must give a non-null bitmap.
	 */
	public Bitmap loadUrlBitmap(String path, int placeHolderId, ImageView imageView) {
		Bitmap placeHolder = getResourceBitmap(placeHolderId);
		Bitmap result = placeHolder;
		if (shouldLoad(path)) {
			Bitmap temp = getCached(path);
			if (temp == null) {
				this.pendingPaths.add(path);
				EXECUTOR.execute(new LoadRunnable(this, new ImageViewLoadTask(this, path, placeHolder.getWidth(),
						placeHolder.getHeight(), imageView)));
			} else {
				result = temp;
			}
		}

		return result;
	}

	/**
	 * Takes the second slash-separated part of mIcon, or the whole string when there is no slash,
	 * and prefixes iconCreateTime; e.g. mIcon "x/cam1" with time 17 gives <folder>/17cam1. Any
	 * exception returns "", which shouldLoad rejects.
	 */
	String getCachePath(Info it) {
		String cachePath = "";
		try {
			String tempIcon = it.mIcon;
			String[] icons = tempIcon.split("/");
			String callerId = "";
			if (icons.length == 1) {
				callerId = icons[0];
			} else {
				callerId = icons[1];
			}
			cachePath = String.format(cachePathFormat, it.iconCreateTime + callerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cachePath;
	}
}
