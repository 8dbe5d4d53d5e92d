package com.talririo.cloud.phone;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.cloud.phone.view.RefreshListView;
import com.talririo.icab.talririo.R;
import com.talririo.service.MyDownloadService;
import com.talririo.ui.WatcherActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.FileManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The file jobs of the main screen: the iBox tab on the stand-in's ibox/alice/ and the local files tab. */
public class IboxJobsTest extends AppTest {

	File phone;

	@Before
	public void emptyFolderCache() {
		FileManager.clearCaches(); // static: the main screen of the last test left its folders in it
	}

	/** Logs in as alice and opens the iBox from the side menu. */
	ICab ibox() {
		ICab cab = login(launch(Login.class), "127.0.0.1", "alice", "alice123");
		cab.sliderStartButton.performClick();
		shadowOf(cab.menuListView).performItemClick(1);
		waitFor("the iBox list", () -> names(cab.iboxAdapter).contains("readme.txt"));
		return cab;
	}

	/** Opens the local files tab on a phone folder holding Music/, notes.txt and photo.png. */
	ICab local() throws Exception {
		ICab cab = ibox();
		phone = new File(FileManager.CACHE_DIR);
		delete(phone);
		new File(phone, "Music").mkdirs();
		Files.write(new File(phone, "notes.txt").toPath(), "n".getBytes());
		Files.copy(new File("src/main/res/drawable/icon.png").toPath(), new File(phone, "photo.png").toPath());
		cab.findViewById(R.id.btn_local).performClick();
		waitFor("the local list", () -> names(cab.localAdapter).contains("photo.png"));
		return cab;
	}

	static void delete(File f) {
		if (f.isDirectory())
			for (File x : f.listFiles())
				delete(x);
		f.delete();
	}

	static List<String> names(ArrayAdapter a) {
		List<String> out = new ArrayList<>();
		for (int i = 0; a != null && i < a.getCount(); i++)
			out.add(((IboxFile) a.getItem(i)).name);
		return out;
	}

	static IboxFile item(ArrayAdapter a, String name) {
		return (IboxFile) a.getItem(names(a).indexOf(name));
	}

	static int position(ListView list, String name) {
		if (TransferJobsTest.item(list, name) < 0)
			waitFor(name + " in the list", () -> TransferJobsTest.item(list, name) >= 0);
		return TransferJobsTest.item(list, name);
	}

	static View row(ListView list, String name) {
		return list.getAdapter().getView(position(list, name), null, list);
	}

	static void tap(ListView list, String name) {
		int pos = position(list, name);
		list.performItemClick(row(list, name), pos, pos);
	}

	/** Opens the drop menu of a row and clicks one of its buttons. */
	static void drop(ICab cab, ListView list, String name, int button) {
		row(list, name).findViewById(R.id.btn_pull).performClick();
		cab.dropMenuWindow.getContentView().findViewById(button).performClick();
	}

	/** Lets the animations end. */
	static void later() {
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	}

	static IboxCreateNew name(IboxCreateNew screen, String name) {
		type(screen.nameEdit, name);
		screen.findViewById(R.id.btn_confirm).performClick();
		return screen;
	}

	/** A flag that turns true once the list is emptied, as a reload on the worker pool begins. */
	static boolean[] emptied(ArrayAdapter a) {
		boolean[] cleared = {false};
		a.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				cleared[0] |= a.isEmpty();
			}
		});
		return cleared;
	}

	/** Moves (flag 7) or copies (flag 8) a file into a folder through the Copy screen. */
	static void copyInto(Copy copy, String folder) {
		waitFor("the folders", () -> names((ArrayAdapter) copy.listView.getAdapter()).contains(folder));
		tap(copy.listView, folder);
		waitFor("the folder " + folder, () -> !names((ArrayAdapter) copy.listView.getAdapter()).contains(folder));
		copy.findViewById(R.id.btn_sure).performClick();
	}

	/** Checks a row in the edit mode and deletes it. */
	static void deleteInEditMode(ICab cab, ListView list, String name) {
		cab.rightButton.performClick();
		later();
		assertTrue(cab.editMode);
		row(list, name).findViewById(R.id.check_box).performClick();
		cab.editMenuView.findViewById(R.id.btn_rm).performClick();
		cab.shareDialog.findViewById(R.id.btn_del).performClick();
	}

	/** Touches a search box, types the name and presses Enter: the results of the search dialog. */
	static ListView search(ICab cab, View box, String name) {
		box.findViewById(R.id.et_search).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		type(cab.searchEditText, name);
		cab.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		ListView results = (ListView) cab.searchDialog.findViewById(R.id.listView);
		waitFor("the results", () -> !names((ArrayAdapter) results.getAdapter()).isEmpty());
		return results;
	}

	/** Starts the image viewer that the main screen started, bound to the download service as the phone does. */
	static WatcherActivity viewer(ICab cab) {
		shadowOf(cab.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(cab, MyDownloadService.class),
				Robolectric.setupService(MyDownloadService.class).onBind(null));
		return next(cab, WatcherActivity.class);
	}

	static boolean showsPicture(WatcherActivity viewer) {
		ImageView picture = (ImageView) viewer.findViewById(R.id.iv);
		return viewer.findViewById(R.id.progress).getVisibility() == View.GONE
				&& viewer.findViewById(R.id.loading).getVisibility() == View.GONE && picture.getDrawable() != null;
	}

	@Test
	public void browseFoldersBackRefreshAndSharedFolders() throws Exception {
		writeServerFile("shares.txt", "bob | /list.txt | 1\n");
		ICab cab = ibox();
		assertEquals(Arrays.asList("Documents", "我的共享", "所有共享", "readme.txt"), names(cab.iboxAdapter));
		assertFalse(cab.backButton.isShown());

		tap(cab.iboxListView, "Documents");
		waitFor("Documents", () -> names(cab.iboxAdapter).equals(Arrays.asList("plan.txt")));
		assertEquals("Documents", cab.titleView.getText().toString());
		cab.backButton.performClick();
		waitFor("the root", () -> names(cab.iboxAdapter).contains("readme.txt"));
		assertFalse(cab.backButton.isShown());

		writeServerFile("ibox/alice/new.txt", "new");
		RefreshListView.getHeaderView(cab.iboxListView).performClick();
		waitFor("the refreshed list", () -> names(cab.iboxAdapter).contains("new.txt"));

		tap(cab.iboxListView, "所有共享");
		waitFor("the shared items", () -> names(cab.iboxAdapter).equals(Arrays.asList("list.txt")));
		row(cab.iboxListView, "list.txt").findViewById(R.id.btn_pull).performClick(); // bob's: read-only
		assertEquals(View.GONE, cab.dropRenameButton.getVisibility());
		assertEquals(View.GONE, cab.dropShareButton.getVisibility());
	}

	@Test
	public void pictureOpensInTheViewerThroughTheDownloadService() throws Exception {
		Files.copy(new File("src/main/res/drawable/icon.png").toPath(), new File(server, "ibox/alice/photo.png").toPath());
		ICab cab = ibox();
		tap(cab.iboxListView, "photo.png");
		WatcherActivity viewer = viewer(cab);
		waitFor("the picture", () -> showsPicture(viewer));
		File cached = new File(Environment.getExternalStorageDirectory(), "talririo/cache/127.0.0.1/photo.png");
		assertEquals(new File(server, "ibox/alice/photo.png").length(), cached.length());
		viewer.recreate(); // the phone turns: the viewer comes back in the process it had
		ShadowLooper.idleMainLooper();
		assertFalse(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void audioPlaysFromTheFileLinkOtherFilesOpenInACloudDesktop() throws Exception {
		writeServerFile("ibox/alice/song.mp3", "mp3");
		ICab cab = ibox();
		tap(cab.iboxListView, "song.mp3");
		Intent play = shadowOf(cab).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("audio/*", play.getType());
		assertTrue(play.getDataString(), play.getDataString().startsWith("http://127.0.0.1/ibox/stream?sid="));
		assertEquals("/song.mp3", play.getData().getQueryParameter("path"));

		tap(cab.iboxListView, "readme.txt");
		Intent desktop = shadowOf(cab).getNextStartedActivity();
		assertEquals(ICabDisplay.class.getName(), desktop.getComponent().getClassName());
		assertEquals("/readme.txt", desktop.getStringExtra("path"));
	}

	@Test
	public void createFolderRefusesEmptyInvalidAndExistingNames() throws Exception {
		ICab cab = ibox();
		cab.addButton.performClick();
		IboxCreateNew create = next(cab, IboxCreateNew.class);
		name(create, "");
		assertEquals(cab.getString(R.string.FILE_NAME_IS_EMPTY), ShadowToast.getTextOfLatestToast());
		name(create, "a/b");
		assertEquals(cab.getString(R.string.IBOX_FILENAME_INVALID), ShadowToast.getTextOfLatestToast());
		name(create, "Documents");
		assertEquals(cab.getString(R.string.ERR_IBOX_FIELNAMEEXIST), ShadowToast.getTextOfLatestToast());
		writeServerFile("ibox/alice/Music/song.mp3", "mp3"); // on the server, not yet in the list
		ShadowToast.reset();
		name(create, "Music");
		waitFor("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(cab.getString(R.string.ERR_IBOX_FIELNAMEEXIST), ShadowToast.getTextOfLatestToast());
		assertFalse(create.isFinishing());

		name(create, "Photos");
		waitFor("the new folder", () -> names(cab.iboxAdapter).contains("Photos"));
		assertTrue(create.isFinishing());
		assertTrue(new File(server, "ibox/alice/Photos").isDirectory());
	}

	@Test
	public void renameFile() throws Exception {
		ICab cab = ibox();
		drop(cab, cab.iboxListView, "readme.txt", R.id.rename);
		IboxCreateNew rename = next(cab, IboxCreateNew.class);
		assertEquals("readme.txt", rename.nameEdit.getText().toString());
		name(rename, "info.txt");
		waitFor("the new name", () -> names(cab.iboxAdapter).contains("info.txt"));
		assertFalse(names(cab.iboxAdapter).contains("readme.txt"));
		assertTrue(new File(server, "ibox/alice/info.txt").isFile());
		assertFalse(new File(server, "ibox/alice/readme.txt").exists());
	}

	@Test
	public void moveThroughTheCopyScreen() {
		ICab cab = ibox();
		drop(cab, cab.iboxListView, "readme.txt", R.id.move);
		Copy copy = next(cab, Copy.class);
		waitFor("the folders", () -> !names((ArrayAdapter) copy.listView.getAdapter()).isEmpty());
		copy.findViewById(R.id.btn_sure).performClick();
		assertEquals(cab.getString(R.string.PATH_INVALID), ShadowToast.getTextOfLatestToast());

		copy.findViewById(R.id.btn_create).performClick();
		IboxCreateNew create = name(next(copy, IboxCreateNew.class), "Archive");
		waitFor("the new folder", () -> create.isFinishing());
		shadowOf(copy).receiveResult(shadowOf(copy).getNextStartedActivityForResult().intent, shadowOf(create).getResultCode(), null);
		copyInto(copy, "Archive");
		waitFor("the list without the moved file", () -> names(cab.iboxAdapter).equals(Arrays.asList("Archive", "Documents", "我的共享", "所有共享")));
		assertTrue(copy.isFinishing());
		assertTrue(new File(server, "ibox/alice/Archive/readme.txt").isFile());
		assertFalse(new File(server, "ibox/alice/readme.txt").exists());
	}

	@Test
	public void copyThroughTheCopyScreen() {
		ICab cab = ibox();
		boolean[] cleared = emptied(cab.iboxAdapter);
		// no button of the code starts the Copy screen's copy mode (8): started as copyFiles builds it
		cab.copyFiles(8, item(cab.iboxAdapter, "readme.txt"));
		Copy copy = next(cab, Copy.class);
		copyInto(copy, "Documents");
		waitFor("the copy", () -> copy.isFinishing());
		// the Copy screen's broadcast reloads the list: Documents is tapped once it is back
		waitFor("the reloaded list", () -> cleared[0] && names(cab.iboxAdapter).containsAll(Arrays.asList("Documents", "所有共享")));
		tap(cab.iboxListView, "Documents");
		waitFor("Documents", () -> names(cab.iboxAdapter).equals(Arrays.asList("plan.txt", "readme.txt")));
		assertTrue(new File(server, "ibox/alice/readme.txt").isFile());
		assertTrue(new File(server, "ibox/alice/Documents/readme.txt").isFile());
	}

	@Test
	public void deleteInTheEditMode() {
		ICab cab = ibox();
		deleteInEditMode(cab, cab.iboxListView, "Documents");
		waitFor("the list without Documents", () -> !names(cab.iboxAdapter).contains("Documents"));
		later();
		assertFalse(cab.editMode);
		assertFalse(new File(server, "ibox/alice/Documents").exists());
	}

	@Test
	public void shareAndCancelTheShare() throws Exception {
		ICab cab = ibox();
		drop(cab, cab.iboxListView, "readme.txt", R.id.share);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the share", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(cab.getString(R.string.SHARE_SUCCEED, "readme.txt"), ShadowToast.getTextOfLatestToast());
		assertTrue(serverFile("shares.txt").contains("alice|/readme.txt|2"));

		tap(cab.iboxListView, "我的共享");
		waitFor("my shares", () -> names(cab.iboxAdapter).equals(Arrays.asList("readme.txt")));
		drop(cab, cab.iboxListView, "readme.txt", R.id.share);
		waitFor("the cancelled share", () -> names(cab.iboxAdapter).isEmpty());
		assertEquals(cab.getString(R.string.SHARE_CANCEL_SUC, "readme.txt"), ShadowToast.getTextOfLatestToast());
		assertFalse(serverFile("shares.txt").contains("readme.txt"));
		assertTrue(new File(server, "ibox/alice/readme.txt").isFile());
	}

	@Test
	public void addListOpenAndRemoveFavourites() {
		ICab cab = ibox();
		drop(cab, cab.iboxListView, "readme.txt", R.id.fav);
		assertEquals(cab.getString(R.string.ADD_FAV), ShadowToast.getTextOfLatestToast());
		cab.findViewById(R.id.btn_fav).performClick();
		assertEquals(Arrays.asList("readme.txt"), names(cab.favAdapter));
		tap(cab.favListView, "readme.txt");
		assertEquals("/readme.txt", shadowOf(cab).getNextStartedActivity().getStringExtra("path"));

		deleteInEditMode(cab, cab.favListView, "readme.txt");
		assertTrue(names(cab.favAdapter).isEmpty());
		cab.findViewById(R.id.btn_ibox).performClick();
		cab.findViewById(R.id.btn_fav).performClick();
		assertTrue(names(cab.favAdapter).isEmpty());
	}

	@Test
	public void searchByName() {
		ICab cab = ibox();
		ListView results = search(cab, cab.iboxRootView, "PLA");
		assertEquals(Arrays.asList("plan.txt"), names((ArrayAdapter) results.getAdapter()));
		tap(results, "plan.txt");
		assertEquals("/Documents/plan.txt", shadowOf(cab).getNextStartedActivity().getStringExtra("path"));
	}

	@Test
	public void localFilesOpenFolderBackAndFiles() throws Exception {
		ICab cab = local();
		assertEquals(Arrays.asList("Music", "notes.txt", "photo.png"), names(cab.localAdapter));
		tap(cab.localListView, "Music");
		waitFor("Music", () -> names(cab.localAdapter).isEmpty());
		assertTrue(cab.backButton.isShown());
		cab.backButton.performClick();
		waitFor("the phone folder", () -> names(cab.localAdapter).contains("photo.png"));
		assertFalse(cab.backButton.isShown());

		tap(cab.localListView, "notes.txt");
		Intent open = shadowOf(cab).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(new File(phone, "notes.txt").toURI().getPath(), open.getData().getPath());
		tap(cab.localListView, "photo.png");
		WatcherActivity viewer = viewer(cab);
		waitFor("the picture", () -> showsPicture(viewer));
	}

	@Test
	public void localCreateRenameAndDelete() throws Exception {
		ICab cab = local();
		cab.rightButton.performClick();
		later();
		cab.editCreateButton.performClick();
		name(next(cab, IboxCreateNew.class), "Work");
		waitFor("the new folder", () -> names(cab.localAdapter).containsAll(Arrays.asList("Work", "photo.png")));
		assertTrue(new File(phone, "Work").isDirectory());

		drop(cab, cab.localListView, "notes.txt", R.id.rename);
		name(next(cab, IboxCreateNew.class), "todo.txt");
		waitFor("the new name", () -> names(cab.localAdapter).containsAll(Arrays.asList("todo.txt", "photo.png")));
		assertTrue(new File(phone, "todo.txt").isFile());
		assertFalse(new File(phone, "notes.txt").exists());

		deleteInEditMode(cab, cab.localListView, "todo.txt");
		waitFor("the list without todo.txt", () -> !names(cab.localAdapter).contains("todo.txt"));
		assertFalse(new File(phone, "todo.txt").exists());
	}

	@Test
	public void localMoveAndCopyThroughTheCopyScreen() throws Exception {
		ICab cab = local();
		drop(cab, cab.localListView, "notes.txt", R.id.move);
		copyInto(next(cab, Copy.class), "Music");
		waitFor("the moved file", () -> names(cab.localAdapter).equals(Arrays.asList("Music", "photo.png")));
		assertTrue(new File(phone, "Music/notes.txt").isFile());

		boolean[] cleared = emptied(cab.localAdapter);
		cab.copyFiles(8, item(cab.localAdapter, "photo.png"));
		Copy copy = next(cab, Copy.class);
		copyInto(copy, "Music");
		waitFor("the copy", () -> copy.isFinishing());
		assertEquals(new File(phone, "photo.png").length(), new File(phone, "Music/photo.png").length());
		// the Copy screen's broadcast reloads the phone folder: Music is tapped once it is back
		waitFor("the reloaded list", () -> cleared[0] && names(cab.localAdapter).equals(Arrays.asList("Music", "photo.png")));
		tap(cab.localListView, "Music");
		waitFor("Music with what was moved and copied into it", () -> names(cab.localAdapter).equals(Arrays.asList("notes.txt", "photo.png")));
	}

	@Test
	public void localFolderWithFilesIsDeleted() throws Exception {
		ICab cab = local();
		Files.write(new File(phone, "Music/song.mp3").toPath(), "s".getBytes());
		deleteInEditMode(cab, cab.localListView, "Music");
		waitFor("the list without Music", () -> !names(cab.localAdapter).contains("Music"));
		assertFalse(new File(phone, "Music").exists());
	}

	@Test
	public void localFavouriteAndSearch() throws Exception {
		ICab cab = local();
		drop(cab, cab.localListView, "notes.txt", R.id.fav);
		cab.findViewById(R.id.btn_fav).performClick();
		tap(cab.favListView, "notes.txt");
		assertEquals(new File(phone, "notes.txt").toURI().getPath(), shadowOf(cab).getNextStartedActivity().getData().getPath());

		cab.findViewById(R.id.btn_local).performClick();
		ListView results = search(cab, cab.localContentView, "note");
		assertEquals(Arrays.asList("notes.txt"), names((ArrayAdapter) results.getAdapter()));
	}

	@Test
	public void theKeyboardsSearchKeySearchesAndANewSearchStopsTheLastOne() throws Exception {
		ICab cab = local();
		for (int d = 0; d < 40; d++)
			for (int f = 0; f < 25; f++)
				TransferJobsTest.write(new File(phone, "d" + d + "/f" + f), "f");
		cab.localContentView.findViewById(R.id.et_search).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		cab.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the soft keyboard's search key
		assertEquals(cab.getString(R.string.IBOX_SEARCH_CONTENT_EMPTY), ShadowToast.getTextOfLatestToast());

		type(cab.searchEditText, "old");
		cab.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		type(cab.searchEditText, "notes");
		cab.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		for (int d = 0; d < 40; d++) // files that only the first search, if it went on, would find
			Files.write(new File(phone, "d" + d + "/old.txt").toPath(), "o".getBytes());
		ListView results = (ListView) cab.searchDialog.findViewById(R.id.listView);
		waitFor("the search", () -> cab.searchDialog.findViewById(R.id.loading).getVisibility() == View.GONE);
		assertEquals(Arrays.asList("notes.txt"), names((ArrayAdapter) results.getAdapter()));
	}

	@Test
	public void aFirstRunMakesThePhoneFolder() throws Exception {
		ibox();
		File phoneFolder = new File(FileManager.CACHE_DIR);
		delete(phoneFolder.getParentFile().getParentFile()); // the app's folder on the phone's storage, as before a first run
		ibox();
		assertTrue(phoneFolder.isDirectory());
	}
}
