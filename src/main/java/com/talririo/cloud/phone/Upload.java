/*
 * Screen for choosing local items to upload. The "type" intent extra, a drawable id, picks one of
 * four modes. Picture, video and audio modes query MediaStore external then internal content,
 * grouped by bucket or album, into one list of `BucketEntry` rows; a grid of single files can then
 * be shown with `showGridView`. File mode browses from the external storage root with a
 * `FileManager` whose `FileListCallback` keeps a stack of scroll positions. Selections live in
 * `selectedItems` and `selectedFileMap`, and `updateUploadButton` ties the upload button to them.
 * Back first climbs directories in file mode, then leaves grid selection, then closes.
 */
package com.talririo.cloud.phone;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AlbumClickListener;
import unnamed.BaseCursorAdapter;
import unnamed.BucketEntry;
import unnamed.CheckClickListener;
import unnamed.FileItemClickListener;
import unnamed.FileListAdapter;
import unnamed.FileListCallback;
import unnamed.FileManager;
import unnamed.FileSelectListener;
import unnamed.PicBucketClickListener;
import unnamed.UploadClickListener;
import unnamed.UploadListAdapter;
import unnamed.VideoBucketClickListener;

public class Upload extends BaseActivity {

    // images
    public final static int bgVideoRes = R.drawable.bg_video;
    public final static int bgPicRes = R.drawable.bg_pic;
    public final static int bgAudioRes = R.drawable.bg_audio;
    public final static int bgDirRes = R.drawable.bg_dir;
    /**
     * Alias given to the `COUNT(*)` column; `loadMediaItems` reads it as column 3.
     */
    static final String bucketCountAlias = "bucked_count";
    /**
     * Format string for one bucket, for example 42 gives "bucket_id = 42".
     */
    static final String bucketIdSelection = MediaStore.Images.Media.BUCKET_ID + " = %d";
    /**
     * Format string for one album, for example "Live" gives "album = 'Live'".
     */
    static final String albumSelection = MediaStore.Audio.Media.ALBUM + " = '%s'";

    /**
     * Column order that `loadMediaItems` reads by index. Image and video tables share these column
     * names, so the same projection serves both.
     */
    static final String[] bucketProjection = new String[] { MediaStore.Video.Media._ID, // 0
            MediaStore.Video.Media.BUCKET_ID, // 1
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, // 2
            "COUNT(*) AS " + bucketCountAlias // 3
    };
    /**
     * `getIboxFile` reads indices 2 (name), 4 (size), 5 (date added) and 6 (`_data` path) from
     * rows built with this order.
     */
    public static final String[] imageProjection = new String[] { MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MINI_THUMB_MAGIC, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED,
            "_data" };
    /**
     * Keeps the same four-slot layout as `bucketProjection`, so album id and album name land where
     * bucket id and bucket name are read.
     */
    static final String[] albumProjection = new String[] { MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM, "COUNT(*) AS " + bucketCountAlias };

    /**
     * Positions 2, 4, 5 and 6 match `imageProjection`, so `getIboxFile` reads audio rows the same
     * way.
     */
    public static final String[] audioProjection = new String[] { MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.DATA };

    public TextView pathView;
    TextView titleView;
    public ListView listView;
    GridView gridView;
    View uploadButton;
    /**
     * Holds a drawable id taken from the intent; -1 means no mode has been chosen.
     */
    public int fileType = -1;

    public List selectedItems = new ArrayList();

    /**
     * Pictures are grouped by bucket with `imageWhereClause`. Clicking a bucket goes to
     * `PicBucketClickListener`.
     */
    private void setupPictureMode() {
        titleResId = R.string.UPLOAD_PIC;
        titleView.setText((titleResId));
        loadMediaItems(R.drawable.bg_pic_thumb, bucketProjection, imageWhereClause,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        listView.setOnItemClickListener(new PicBucketClickListener(this));
    }

    private void setupVideoMode() {
        titleResId = R.string.UPLOAD_VIDEO;
        titleView.setText((titleResId));
        // Video reuses the image grouping clause because the video table has the same `bucket_id`
        // column.
        loadMediaItems(R.drawable.bg_video, bucketProjection, imageWhereClause,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.INTERNAL_CONTENT_URI);
        listView.setOnItemClickListener(new VideoBucketClickListener(this));
    }

    private void setupAudioMode() {
        titleResId = R.string.UPLOAD_AUDIO;
        titleView.setText((titleResId));
        loadMediaItems(R.drawable.bg_audio, albumProjection, albumWhereClause,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
        listView.setOnItemClickListener(new AlbumClickListener(this));
    }

    private void setupFileMode() {
        titleResId = (R.string.UPLOAD_FILE);
        titleView.setText(titleResId); // file

        // The callback must be set on the navigator before `openDirectory`, which casts
        // `navigator.getListener()` to `FileListCallback` and pushes onto its stack.
        FileListAdapter adapter = new FileListAdapter(this, this);
        navigator = new FileManager();
        FileListCallback callback = new FileListCallback(this);
        callback.adapter = adapter;
        navigator.setListener(callback);

        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        openDirectory(root, 0, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FileItemClickListener(this));
    }

    /**
     * `ContentResolver.query` can return null, and callers must handle that.
     */
    public Cursor queryMedia(Uri uri, String[] projection, String selection) {
        return queryMedia(uri, projection, selection, null, null);
    }

    Cursor queryMedia(Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        ContentResolver cr = this.getContentResolver();
        return cr.query(uri, projection, selection, selectionArgs, orderBy);
    }

    public void updateUploadButton() {
        if (selectedItems.isEmpty())
            uploadButton.setVisibility(View.GONE);
        else
            uploadButton.setVisibility(View.VISIBLE);
    }

    /**
     * Queries each uri in the order given, external before internal, and appends every row to a
     * single adapter. A null cursor is skipped, and each cursor is closed once read, so the
     * entries must not keep it.
     */
    void loadMediaItems(int icon, String[] projection, String selection, Uri... uris) {
        UploadListAdapter adapter = new UploadListAdapter(this, this, icon);
        for (Uri uri : uris) {
            Cursor cursor = queryMedia(uri, projection, selection);
            if (cursor == null)
                continue;
            // Images.Media._ID, 0
            // Images.Media.BUCKET_ID, 1
            // Images.ImageColumns.BUCKET_DISPLAY_NAME 2
            // bucketCountAlias 3
            while (cursor.moveToNext()) {
                BucketEntry entry = new BucketEntry(this, uri, cursor.getLong(0), cursor.getLong(1),
                        cursor.getString(2), cursor.getInt(3));
                adapter.add(entry);
            }
            cursor.close();
        }
        listView.setAdapter(adapter);
    }

    /**
     * The provider wraps the selection in parentheses, so this string closes that group and opens
     * another, yielding "WHERE (0==0) GROUP BY (bucket_id)". Each bucket then comes back as one
     * row with its count.
     */
    String imageWhereClause = "0==0) GROUP BY (" + MediaStore.Images.Media.BUCKET_ID;
    String albumWhereClause = "0==0) GROUP BY (" + MediaStore.Audio.AudioColumns.ALBUM;

    public View.OnClickListener itemClickListener = new CheckClickListener(this);

    /**
     * Selected files keyed by Integer; `exitSelectionMode` clears each entry's checked flag as it
     * removes it.
     */
    public Map<Integer, IboxFile> selectedFileMap = new HashMap();

    int titleResId;

    /**
     * Inflates the grid from its ViewStub on first use only. The tag names the data set shown: a
     * new tag closes the old cursor before the adapter is swapped, while the same tag just
     * refreshes. Either way the list is hidden and the grid shown.
     */
    public void showGridView(String tag, CharSequence title, BaseCursorAdapter adapter) {
        if (gridView == null) {
            gridView = (GridView) ((ViewStub) findViewById(R.id.gridview)).inflate();
            gridView.setOnItemClickListener(new FileSelectListener(this));
        }
        if (!tag.equals(gridView.getTag())) {
            closeCursor();
            gridView.setAdapter(adapter);
            gridView.setTag(tag);
        } else {
            ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }

        titleView.setText(title);
        listView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
    }

    FileManager navigator;

    /**
     * Saves the current list position and top offset before loading, so the callback can restore
     * the scroll when coming back. A null or empty path pushes nothing and returns false.
     */
    public boolean openDirectory(String path, int position, int top) {
        if (!TextUtils.isEmpty(path)) {
            FileListCallback navListener = (FileListCallback) navigator.getListener();
            navListener.scrollStack.push(new Point(position, top));
            navigator.loadLocalFolder(path);
            return true;
        }
        return false;
    }

    /**
     * Only acts while the grid is showing. Removing through the iterator avoids a
     * `ConcurrentModificationException` while clearing the map. It returns true so `onBackPressed`
     * knows the key was used.
     */
    boolean exitSelectionMode() {
        if (gridView != null && gridView.isShown()) {
            Iterator iterator = selectedFileMap.keySet().iterator();
            while (iterator.hasNext()) {
                int key = (Integer) iterator.next();
                IboxFile iboxFile = selectedFileMap.get(key);
                iboxFile.checked = false;
                iterator.remove();
            }
            selectedItems.clear();
            uploadButton.setVisibility(View.GONE);
            titleView.setText(titleResId);
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            return true;
        }

        return false;
    }

    /**
     * If the grid has no adapter or cursor yet, the resulting exception is caught and printed
     * rather than thrown.
     */
    void closeCursor() {
        try {
            if (gridView != null) {
                CursorAdapter adapter = (CursorAdapter) gridView.getAdapter();
                Cursor c = adapter.getCursor();
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get Iboxfile on gridview click
     * 
     * @param position
     */
    public IboxFile getIboxFile(int position) {
        // `getItem` returns the adapter's cursor moved to `position`; its columns are read by
        // index in the `imageProjection` and `audioProjection` layout.
        CursorAdapter adapter = (CursorAdapter) gridView.getAdapter();
        Cursor c = (Cursor) adapter.getItem(position);
        IboxFile file = new IboxFile(fileType, c.getString(2), c.getString(6), c.getLong(4), c.getLong(5), 1);
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On cancel or with no data it returns before calling super.
        if (resultCode == RESULT_CANCELED || data == null)
            return;
        final CharSequence path = data.getCharSequenceExtra("path");
        this.pathView.setText(path);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // `fileType` equal to `bgDirRes` means file mode. The restoring flag is set before moving
        // up so the callback can tell a parent step from a fresh open.
        if (fileType == Upload.bgDirRes && !navigator.isAtRootPath()) {
            FileListCallback navListener = (FileListCallback) navigator.getListener();
            navListener.restoring = true;
            navigator.goToParent();
        } else if (!exitSelectionMode()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload);

        View btn_back = findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.title);
        pathView = (TextView) findViewById(R.id.path);

        UploadClickListener clickListener = new UploadClickListener(this);
        uploadButton = findViewById(R.id.btn_upload);
        uploadButton.setVisibility(View.GONE);
        uploadButton.setOnClickListener(clickListener);
        pathView.setOnClickListener(clickListener);
        btn_back.setOnClickListener(clickListener);
        View emptyView = findViewById(R.id.empty);

        listView = (ListView) findViewById(R.id.listView);
        listView.setEmptyView(emptyView);

        // An unknown or missing type leaves -1, no mode is set up and the list gets no adapter.
        fileType = getIntent().getIntExtra("type", fileType);
        switch (fileType) {
        case R.drawable.bg_pic:
            setupPictureMode();
            break;
        case R.drawable.bg_dir:
            setupFileMode();
            break;
        case R.drawable.bg_video:
            setupVideoMode();
            break;
        case R.drawable.bg_audio:
            setupAudioMode();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ArrayAdapter) listView.getAdapter()).clear();
        // The grid cursor is closed here too, since `showGridView` only closes it when swapping
        // data sets.
        closeCursor();
    }

}
