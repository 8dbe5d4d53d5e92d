package com.talririo.cloud.phone;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.cloud.phone.view.IboxProgressBar;
import com.talririo.icab.talririo.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import jni.talririo.com.Constants;

import unnamed.DeviceUtil;
import unnamed.ImageFlags;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TransferJobsTest extends AppTest {

	@Before
	public void mediaStore() {
		Robolectric.setupContentProvider(Media.class, "media");
		ImageFlags.shareSingle = ImageFlags.shareMultiple = false;
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
			@Override
			public Instrumentation.ActivityResult onStartActivity(Intent intent) {
				intent.replaceExtras(parcelled(intent)); // the platform takes the extras as they are at the start
				return null;
			}
		});
	}

	@Test
	public void uploadsPicturesVideosAudioAndFilesIntoTheChosenFolder() throws Exception {
		media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/cat.jpg", "Camera", 1, "cat");
		media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/trip.mp4", "Movies", 2, "trip");
		media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/song.mp3", "Hits", 3, "song");
		phoneFile("Download/notes.txt", "notes");
		ICab cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");

		Upload upload = openUpload(cab, R.id.pic_upload);
		click(upload.listView, 0);
		click(upload.gridView, 0);
		upload.pathView.performClick();
		chooseFolder(upload, "Documents");
		send(cab, upload);
		upload = openUpload(cab, R.id.video_upload);
		click(upload.listView, 0);
		click(upload.gridView, 0);
		send(cab, upload);
		upload = openUpload(cab, R.id.audio_upload);
		click(upload.listView, 0);
		click(upload.gridView, 0);
		send(cab, upload);
		Upload files = openUpload(cab, R.id.file_upload);
		waitFor("the phone's folders", () -> item(files.listView, "Download") >= 0);
		click(files.listView, item(files.listView, "Download"));
		waitFor("the folder's files", () -> item(files.listView, "notes.txt") >= 0);
		click(files.listView, item(files.listView, "notes.txt"));
		send(cab, files);
		write(new File(unnamed.FileManager.CACHE_DIR, "report.txt"), "report");
		cab.findViewById(R.id.btn_local).performClick();
		waitFor("the phone's download folder", () -> item(cab.localListView, "report.txt") >= 0);
		backup(cab, cab.localListView, "report.txt");
		chooseFolder(cab, "Documents");

		waitFor("the uploads", () -> cab.uploadGroupAdapter.getChildrenCount(0) == 0);
		assertEquals("cat", serverFile("ibox/alice/Documents/cat.jpg"));
		assertEquals("trip", serverFile("ibox/alice/trip.mp4"));
		assertEquals("song", serverFile("ibox/alice/song.mp3"));
		assertEquals("notes", serverFile("ibox/alice/notes.txt"));
		assertEquals("report", serverFile("ibox/alice/Documents/report.txt"));
		cab.findViewById(R.id.btn_upload).performClick();
		cab.findViewById(R.id.btn_list).performClick();
		assertEquals(5, cab.uploadExpandableView.getExpandableListAdapter().getChildrenCount(1));
	}

	@Test
	public void downloadsToThePhone() throws Exception {
		ICab cab = openIbox(login(launch(Login.class), "127.0.0.1", "alice", "alice123"));
		emptyDownloadFolder();
		waitFor("the iBox", () -> item(cab.iboxListView, "readme.txt") >= 0);
		backup(cab, cab.iboxListView, "readme.txt");
		File local = new File(unnamed.FileManager.CACHE_DIR, "readme.txt");
		waitFor("the download", () -> cab.downloadGroupAdapter.getChildrenCount(1) == 1);
		assertEquals(serverFile("ibox/alice/readme.txt"), new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
		cab.findViewById(R.id.btn_upload).performClick();
		cab.findViewById(R.id.btn_list).performClick();
		cab.downloadTabView.performClick();
		assertEquals("readme.txt", ((IboxFile) cab.downloadExpandableView.getExpandableListAdapter().getChild(1, 0)).name);
	}

	@Test
	public void downloadKeepsThePhonesFileAndDropsAFailedOne() throws Exception {
		ICab cab = openIbox(login(launch(Login.class), "127.0.0.1", "alice", "alice123"));
		emptyDownloadFolder();
		waitFor("the iBox", () -> item(cab.iboxListView, "readme.txt") >= 0);
		File old = write(new File(unnamed.FileManager.CACHE_DIR, "readme.txt"), "old");
		backup(cab, cab.iboxListView, "readme.txt");
		waitFor("the download", () -> cab.downloadGroupAdapter.getChildrenCount(1) == 1);
		assertEquals("old", new String(Files.readAllBytes(old.toPath()), StandardCharsets.UTF_8));
		File copy = new File(old.getParent(), "readme(1).txt");
		assertEquals(serverFile("ibox/alice/readme.txt"), new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

		new File(server, "ibox/alice/readme.txt").delete();
		backup(cab, cab.iboxListView, "readme.txt");
		waitFor("the failed download", () -> cab.downloadGroupAdapter.getChildrenCount(0) == 0);
		assertEquals(DeviceUtil.getErrorMessage(cab, Constants.ERR_NOT_FOUND), ShadowToast.getTextOfLatestToast());
		assertEquals(1, cab.downloadGroupAdapter.getChildrenCount(1));
		assertFalse(new File(old.getParent(), "readme(2).txt").exists());
	}

	/** The app keeps its download folder in a static field from the first test of the JVM on: leave it empty. */
	@After
	public void emptyDownloadFolder() {
		File[] files = unnamed.FileManager.CACHE_DIR == null ? null : new File(unnamed.FileManager.CACHE_DIR).listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			files[i].delete();
	}

	/** Downloads an iBox file, or uploads a file of the phone, from its row's drop menu. */
	static void backup(ICab cab, ListView list, String name) {
		IboxJobsTest.drop(cab, list, name, R.id.backup);
	}

	@Test
	public void uploadsWhatAnotherAppShares() throws Exception {
		Uri pic = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/cat.jpg", "Camera", 1, "cat");
		ICab cab = share(new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, pic));
		ShareVideo one = next(cab, ShareVideo.class);
		assertEquals(1, one.listView.getCount());
		one.pathView.performClick();
		chooseFolder(one, "Documents");
		one.findViewById(R.id.btn_upload).performClick();
		waitFor("the shared picture", () -> cab.uploadGroupAdapter != null && cab.uploadGroupAdapter.getChildrenCount(0) == 0);
		assertEquals("cat", serverFile("ibox/alice/Documents/cat.jpg"));
		cab.onDestroy();

		ArrayList<Uri> files = new ArrayList<Uri>();
		files.add(Uri.fromFile(phoneFile("Download/a.txt", "a")));
		files.add(Uri.fromFile(phoneFile("Download/b.txt", "b")));
		ICab cab2 = share(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain").putParcelableArrayListExtra(Intent.EXTRA_STREAM, files));
		ShareVideo many = next(cab2, ShareVideo.class);
		assertEquals(2, many.listView.getCount());
		many.findViewById(R.id.btn_upload).performClick();
		waitFor("the shared files", () -> cab2.uploadGroupAdapter != null && cab2.uploadGroupAdapter.getChildrenCount(0) == 0);
		assertEquals("a", serverFile("ibox/alice/a.txt"));
		assertEquals("b", serverFile("ibox/alice/b.txt"));
	}

	/** Another app shares: the platform opens the app's screen that takes the intent, and the user logs in. */
	ICab share(Intent send) {
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0);
		assertEquals(Login.class.getName(), target.activityInfo.name);
		return login(Robolectric.buildActivity(Login.class, send).setup().get(), "127.0.0.1", "alice", "alice123");
	}

	@Test
	public void uploadsAPhotoTakenWithTheCamera() throws Exception {
		ICab cab = openIbox(login(launch(Login.class), "127.0.0.1", "alice", "alice123"));
		ByteArrayOutputStream photo = new ByteArrayOutputStream();
		CameraPreview camera = takePhoto(cab, photo);

		camera.descButton.performClick();
		IboxCreateNew desc = next(camera, IboxCreateNew.class);
		desc.nameEdit.setText("Sunset");
		desc.findViewById(R.id.btn_confirm).performClick();
		returnTo(camera, desc);
		camera.pathView.performClick();
		chooseFolder(camera, "Documents");
		camera.useButton.performClick();
		returnTo(cab, camera);
		File sent = new File(server, "ibox/alice/Documents/Sunset.jpg");
		waitFor("the photo", () -> cab.uploadGroupAdapter.getChildrenCount(1) == 1);
		assertArrayEquals(photo.toByteArray(), Files.readAllBytes(sent.toPath()));
	}

	/** Opens the camera from the upload menu; the camera app hands back an 8x8 JPEG, written also to photo. */
	static CameraPreview takePhoto(ICab cab, ByteArrayOutputStream photo) throws IOException {
		cab.findViewById(R.id.btn_upload).performClick();
		cab.findViewById(R.id.btn_camera).performClick();
		CameraPreview camera = next(cab, CameraPreview.class);
		Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
		Cursor row = camera.getContentResolver().query((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), null, null, null, null);
		row.moveToFirst();
		Files.write(new File(row.getString(row.getColumnIndex("_data"))).toPath(), photo.toByteArray());
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, camera.useButton.getVisibility());
		return camera;
	}

	@Test
	public void theLocationAddedToAPhotoIsReadAsGpsTags() throws Exception {
		CameraPreview camera = takePhoto(openIbox(login(launch(Login.class), "127.0.0.1", "alice", "alice123")), new ByteArrayOutputStream());
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(-33.8568);
		here.setLongitude(151.2153);
		shadowOf((LocationManager) camera.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		camera.locationButton.performClick();
		float[] latLong = new float[2];
		assertTrue(new ExifInterface(camera.imagePath).getLatLong(latLong));
		assertEquals(-33.8568, latLong[0], 1e-4);
		assertEquals(151.2153, latLong[1], 1e-4);
	}

	@Test
	public void progressBarDrawsASmallFillAfterItsSizeChanged() {
		RuntimeEnvironment.setQualifiers("+hdpi"); // density 1.5: a fill under 22 pixels is not drawn
		IboxProgressBar bar = new IboxProgressBar(RuntimeEnvironment.getApplication(), null, android.R.attr.progressBarStyleHorizontal);
		for (int width = 300; width <= 320; width += 10) // laid out anew, as after a rotation
			bar.layout(0, 0, width, 10);
		bar.setProgress(10);
		assertEquals(32, ((LayerDrawable) bar.getProgressDrawable()).getDrawable(1).getBounds().right);
	}

	@Test
	public void transferListShowsCancelsDeletesAndOpens() throws Exception {
		writeServerFile("server.txt", serverFile("server.txt") + "chunk_delay 200\n");
		phoneFile("Download/big.bin", new String(new char[32768 * 50]));
		phoneFile("Download/small.txt", "small");
		ICab cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		Upload files = openUpload(cab, R.id.file_upload);
		waitFor("the phone's folders", () -> item(files.listView, "Download") >= 0);
		click(files.listView, item(files.listView, "Download"));
		waitFor("the folder's files", () -> item(files.listView, "small.txt") >= 0);
		click(files.listView, item(files.listView, "big.bin"));
		click(files.listView, item(files.listView, "small.txt"));
		send(cab, files);

		cab.findViewById(R.id.btn_list).performClick();
		waitFor("the progress", () -> cab.uploadProgressBar != null && cab.uploadProgressBar.getProgress() > 0);
		assertEquals(32768 * 50, cab.uploadProgressBar.getMax());
		assertEquals(2, cab.uploadGroupAdapter.getChildrenCount(0));
		cab.rightButton.performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		clickChild(cab.uploadExpandableView, 0, 0);
		cab.editDeleteButton.performClick();
		cab.deleteWarnView.findViewById(R.id.btn_del).performClick();
		waitFor("the other upload", () -> cab.uploadGroupAdapter.getChildrenCount(0) == 0);
		assertFalse(new File(server, "ibox/alice/big.bin").exists());
		assertEquals("small", serverFile("ibox/alice/small.txt"));
		assertEquals("small.txt", ((IboxFile) cab.uploadGroupAdapter.getChild(1, 0)).name);
		assertEquals(1, cab.uploadGroupAdapter.getChildrenCount(1));

		clickChild(cab.uploadExpandableView, 1, 0);
		Intent open = shadowOf(cab).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Download/small.txt").getPath(), open.getData().getPath());

		cab.rightButton.performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		clickChild(cab.uploadExpandableView, 1, 0);
		cab.editDeleteButton.performClick();
		cab.deleteWarnView.findViewById(R.id.btn_del).performClick();
		assertEquals(0, cab.uploadGroupAdapter.getChildrenCount(1));
		List<IboxFile> records = new ArrayList<IboxFile>();
		unnamed.FileManager.loadUploadRecords(cab, cab.currentUser, records);
		assertTrue(records.isEmpty());
	}

	static void clickChild(ExpandableListView list, int group, int child) {
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(list.getAdapter().getView(flat, null, list), flat, 0);
	}

	static int item(AdapterView<?> list, String name) {
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof IboxFile && name.equals(((IboxFile) list.getItemAtPosition(i)).name))
				return i;
		return -1;
	}

	/** Picks an iBox folder on the Copy screen that the given screen has just opened. */
	static void chooseFolder(Activity from, String folder) {
		Copy copy = next(from, Copy.class);
		waitFor("the folders", () -> item(copy.listView, folder) >= 0);
		click(copy.listView, item(copy.listView, folder));
		copy.findViewById(R.id.btn_sure).performClick();
		returnTo(from, copy);
	}

	static void send(ICab cab, Upload upload) {
		upload.findViewById(R.id.btn_upload).performClick();
		returnTo(cab, upload);
	}

	static File phoneFile(String path, String content) throws IOException {
		return write(new File(Environment.getExternalStorageDirectory(), path), content);
	}

	static File write(File f, String content) throws IOException {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	static void click(AdapterView<?> list, int pos) {
		View v = list.getAdapter().getView(pos, null, list);
		list.performItemClick(v, pos, list.getAdapter().getItemId(pos));
	}

	/** Hands the result of a finished screen back to the screen that started it. */
	static void returnTo(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
				shadowOf(child).getResultCode(), parcelled(shadowOf(child).getResultIntent()));
	}

	/** An intent as the platform hands it over, through a Parcel: the receiver gets copies of its extras. */
	static Intent parcelled(Intent intent) {
		Parcel p = Parcel.obtain();
		p.writeTypedObject(intent, 0);
		p.setDataPosition(0);
		intent = p.readTypedObject(Intent.CREATOR);
		p.recycle();
		return intent;
	}

	/** Opens the iBox from the side menu. */
	static ICab openIbox(ICab cab) {
		SideMenuJobsTest.choose(cab, "iBox");
		return cab;
	}

	static Upload openUpload(ICab cab, int button) {
		openIbox(cab).findViewById(R.id.btn_upload).performClick();
		cab.findViewById(button).performClick();
		return next(cab, Upload.class);
	}

	/** Puts a file under the phone's storage and its row into the media store, as the platform's scanner would. */
	static Uri media(Uri table, String path, String bucket, long album, String content) throws IOException {
		File f = phoneFile(path, content);
		ContentValues v = new ContentValues();
		v.put("_data", f.getPath());
		v.put("_display_name", f.getName());
		v.put("bucket_id", bucket.hashCode());
		v.put("bucket_display_name", bucket);
		v.put("album", bucket);
		v.put("album_id", album);
		v.put("_size", f.length());
		v.put("date_added", f.lastModified() / 1000);
		return RuntimeEnvironment.getApplication().getContentResolver().insert(table, v);
	}

	/** The platform's media store: a table per volume and kind; a row inserted without a file gets a new camera file. */
	public static class Media extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			return true;
		}

		String table(Uri uri) {
			List<String> s = uri.getPathSegments();
			String t = s.get(0) + "_" + s.get(1);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + t + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
					+ " bucket_id INTEGER, bucket_display_name TEXT, mini_thumb_magic INTEGER, _size INTEGER,"
					+ " date_added INTEGER, album TEXT, album_id INTEGER)");
			return t;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			SQLiteQueryBuilder q = new SQLiteQueryBuilder();
			q.setTables(table(uri));
			if (uri.getPathSegments().size() > 3)
				q.appendWhere("_id=" + ContentUris.parseId(uri));
			return q.query(db, projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			long id = db.insert(table(uri), "_data", values);
			if (!values.containsKey("_data")) {
				new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
				db.execSQL("UPDATE " + table(uri) + " SET _data=? WHERE _id=" + id, new Object[] {
						new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_" + id + ".jpg").getPath()});
			}
			return ContentUris.withAppendedId(uri, id);
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			Cursor c = query(uri, new String[] {"_data"}, null, null, null);
			c.moveToFirst();
			File f = new File(c.getString(0));
			c.close();
			f.getParentFile().mkdirs();
			return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
