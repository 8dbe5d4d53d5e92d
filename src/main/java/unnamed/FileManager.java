/*
 * Provides file browsing and file operations for both local storage and a remote store, plus the
 * SQLite history of uploads and downloads. Copy, delete, rename, share, upload, download,
 * clear-cache and search work runs on its own thread, and create runs on the shared executor;
 * moveFile and removeFile run in the caller's thread. Each operation reports an integer code
 * through sendResult, which posts the callback and code to one static handler. Folder listings go
 * through loadPath, which runs the current ListTask (local, chooser or remote) and uses the static
 * folderCache of JSONArray listings keyed by path. Each instance keeps currentPath, rootPath and
 * currentTask to track where navigation is.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.talririo.cloud.phone.App;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.cloud.phone.entity.UserEntity;
import com.talririo.icab.talririo.R;
import com.talririo.ui.DownFileNotifyBase;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jni.talririo.com.Progress;
import jni.talririo.com.cylanlib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileManager {

    /**
     * Cache root on external storage; each server/user pair gets its own subfolder under it, named
     * by the constructor.
     */
    private static final String CACHE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/talririo/ibox";
    public static final String ROOT_PATH = "/";
    /**
     * Read from App.instance when the class loads, so App.instance must already exist the first
     * time FileManager is touched.
     */
    public static final String SHARE_RESOURCE_NAME = App.instance.getString(R.string.IBOXCLOUD_SHARERESOURCE);
    /**
     * loadPath redirects "/" plus this name, or "/" plus ALL_SHARE_DIR_NAME, to "/" plus
     * SHARE_RESOURCE_NAME, so both share entries list the same folder.
     */
    public static final String MY_SHARE_DIR_NAME = "我的共享";
    public static final String ALL_SHARE_DIR_NAME = "所有共享";
    private static final int MODE_LOCAL = 0;
    private static final int MODE_REMOTE = 1;
    private static final int MODE_SEARCH = 2;

    public static final String WHERE_SERVER_USER = "server='%s' and user='%s'";

    /**
     * Maps a folder path to its JSONArray listing and is shared by all instances; getCachedList
     * reads "" as ROOT_PATH, and clearCaches empties it.
     */
    static Map folderCache = new HashMap();

    /**
     * One executor for all instances; it runs list tasks and create jobs.
     */
    private static final TaskExecutor executor = new TaskExecutor();

    public String currentPath;
    public static ArrayList localImagePaths = new ArrayList();
    public static ArrayList imagePaths = new ArrayList();
    /**
     * Id passed to the listener by startSearch and searchFiles; nothing shown here changes it from
     * -1.
     */
    public static int taskId = -1;
    /**
     * Receives every sendResult message, with the callback in obj and the code in arg1; the
     * no-argument Handler binds to the looper of the thread that loads this class.
     */
    private static Handler messageHandler = new MessageHandler();
    /**
     * Lowercase extension, without the dot, mapped to a MIME type; getMimeTypeFromName checks it
     * before falling back to MimeTypeMap.
     */
    private static final HashMap MIME_TYPES = new HashMap();

    static {

        MIME_TYPES.put("flv", "video/flv");
        MIME_TYPES.put("hlv", "video/hlv");
        MIME_TYPES.put("m3u8", "video/m3u8");
        MIME_TYPES.put("mkv", "video/mkv");
        MIME_TYPES.put("rm", "video/rm");
        MIME_TYPES.put("rmvb", "video/rmvb");
        MIME_TYPES.put("mp4", "video/mp4");
        MIME_TYPES.put("ts", "video/ts");
        MIME_TYPES.put("f4v", "video/f4v");
        MIME_TYPES.put("ogm", "video/ogm");
        MIME_TYPES.put("divx", "video/divx");
        MIME_TYPES.put("asf", "video/asf");

        MIME_TYPES.put("au", "audio/au");
        MIME_TYPES.put("amr", "audio/amr");
        MIME_TYPES.put("ogg", "audio/ogg");
        MIME_TYPES.put("aac", "audio/aac");
        MIME_TYPES.put("ac3", "audio/ac3");
        MIME_TYPES.put("ape", "audio/ape");
        MIME_TYPES.put("3ga", "audio/3ga");

    }

    /**
     * Set to the first path loaded while currentPath is still null; goToParent and reloadParent
     * return here once the parent would be the top level.
     */
    String rootPath;

    FileListListener listener;

    Handler handler = new TaskHandler(this);

    /**
     * Replaced on each load call; loadPath fills in its path and cachedList before handing it to
     * the executor.
     */
    private ListTask currentTask;

    /**
     * Static, so the instance built most recently decides which cache folder every caller sees.
     */
    public static String CACHE_DIR;

    /**
     * Names the cache folder by a digest of "server/user": server "s" and user "u" give a digest
     * of the bytes of "s/u". The root is made with mkdirs first so that the single mkdir for the
     * subfolder has a parent.
     */
    public FileManager(String server, String user) {
        String path = server + "/" + user;
        String md5 = DeviceUtil.digest(path.getBytes());
        CACHE_DIR = CACHE_ROOT + "/" + md5;
        File f = new File(CACHE_ROOT);
        if (!f.exists()) {
            f.mkdirs();
        }
        f = new File(CACHE_DIR);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    /**
     * Leaves CACHE_DIR as any earlier constructor set it.
     */
    public FileManager() {

    }

    public static long saveUploadRecord(Context context, UserEntity entity, IboxFile ibf) {
        return saveFileRecord(context, entity, ibf, "upload");
    }

    /**
     * Upserts one history row: name and path are URL-encoded (the raw values are kept if encoding
     * fails), and the server and user are passed through encode. The row is inserted only when the
     * update matches no row. It returns the new row id after an insert, and -1 when an existing
     * row was updated or an exception was caught.
     */
    public static long saveFileRecord(Context context, UserEntity entity, IboxFile ibf, String table) {
        CloudDbHelper dbHelper = new CloudDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        long ret = -1;
        String encodedName = ibf.name;
        String encodedPath = ibf.path;
        try {
            encodedName = URLEncoder.encode(ibf.name, "utf-8");
            encodedPath = URLEncoder.encode(ibf.path, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        values.put("server", cylanlib.encode(entity.getServer()));
        values.put("user", cylanlib.encode(entity.getUserName()));

        values.put("name", encodedName);
        values.put("path", encodedPath);
        values.put("size", ibf.size);
        values.put("date", ibf.date);
        values.put("type", ibf.type);
        try {
            // Name, path, server and user are bound as arguments; only the integer type is
            // formatted into the clause with %d.
            if (db.update(table, values,
                    String.format("server=? and user=? and name =? and path =? and type =%d", ibf.type),
                    new String[]{cylanlib.encode(entity.getServer()), cylanlib.encode(entity.getUserName()), encodedName, encodedPath}) <= 0) {
                ret = db.insert(table, null, values);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The database is closed in finally, so it is closed even when update or insert
            // throws.
            db.close();
        }
        return ret;
    }

    public static String getMimeTypeFromFile(File file) {
        String name = "";
        if (file != null) {
            name = file.getName();
        }
        return getMimeTypeFromName(name);
    }

    /**
     * Adds every row of the fav table, with no server or user filter, to the adapter; it reads
     * columns by position, taking 1 to 5 as name, path, size, date and type.
     */
    public static void loadFavorites(Context context, final ArrayAdapter fileAdapter) {
        CloudDbHelper dbHelper = new CloudDbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("fav", null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                String path = cursor.getString(2);
                try {
                    // Reverses the URL encoding used when rows are saved; if decoding fails the
                    // raw stored text is shown.
                    name = URLDecoder.decode(name, "utf-8");
                    path = URLDecoder.decode(path, "utf-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                fileAdapter.add(new IboxFile(getFileIconRes(name), name, path, cursor.getLong(3), cursor
                        .getLong(4), cursor.getInt(5)));
            }
        }
        cursor.close();
        db.close();
    }

    public static void loadDownloadRecords(Context context, UserEntity entity, List result) {
        loadRecords(context, entity, result, "download");

    }

    /**
     * Loads the rows of tbName that belong to the entity's encoded server and user. The COLUMNS
     * projection fixes the positions, so index 1 is name and index 5 is type, and name and path
     * are URL-decoded back to what saveFileRecord encoded.
     */
    public static void loadRecords(Context context, UserEntity entity, List result, String tbName) {
        CloudDbHelper dbHelper = new CloudDbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(tbName, COLUMNS,
                "server=? and user=?", new String[]{cylanlib.encode(entity.getServer()), cylanlib.encode(entity.getUserName())}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                String path = cursor.getString(2);
                try {
                    name = URLDecoder.decode(name, "utf-8");
                    path = URLDecoder.decode(path, "utf-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                result.add(new IboxFile(getFileIconRes(name), name, path, cursor.getLong(3), cursor
                        .getLong(4), cursor.getInt(5)));
            }
        }
        cursor.close();
        db.close();
    }

    public static void startShare(String path, int id, OperationCallback callback) {
        ShareThread thread = new ShareThread(callback, path, id);
        thread.start();
    }

    public static void openFile(String path, Context context) {
        try {
            String type = null;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://") ? Uri
                    .parse(path) : Uri.parse("file://" + path);
            type = getMimeTypeFromName(path);
            intent.setDataAndType(data, type);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.OPEN_FILE_FAILED, Toast.LENGTH_SHORT)
                    .show();
        }

    }

    public static void startDownload(String path, String localPath, String id, OperationCallback callback, Progress p) {
        FileDownloadThread thread = new FileDownloadThread(callback, path, localPath, id, p);
        thread.start();
    }

    public static void startUpload(String localPath, String remoteDir, OperationCallback callback, Progress p) {
        UploadThread thread = new UploadThread(localPath, remoteDir, p, callback);
        thread.start();
    }

    /**
     * Runs in the caller's thread. A local move gives 0 when renameTo succeeds and -1 when it
     * fails or the source is missing; a remote move passes on the moveIbox code. The code is still
     * delivered through the handler.
     */
    public static void moveFile(String oldPath, String newPath, OperationCallback callback, boolean local) {
        int code = -1;
        if (local) {//本地
            File file = new File(oldPath);
            if (file.exists()) {

                boolean result = file.renameTo(new File(newPath));
                code = result ? 0 : -1;
            }
        } else {//云端
            code = cylanlib.moveIbox(oldPath, newPath);
        }
        sendResult(callback, code);
    }

    public static void startCreate(final String path, final OperationCallback callback, final boolean local) {
        executor.execute(new Runnable() {
            public void run() {
                // For a local path, mkdirs returns false when the folder already exists, so that
                // case reports -1.
                sendResult(callback, local ? (new File(path).mkdirs() ? 0 : -1) : cylanlib.createIbox(path));
            }
        });
    }

    /**
     * Only one search runs at a time: a running search is only flagged cancelled and is not waited
     * for, and the new thread starts right away. The recursive flag follows isLocal.
     */
    public static void startSearch(String keyword, FileListListener listener, boolean isLocal) {
        listener.onLoadStarted(taskId);
        if (searchTask != null && searchTask.isAlive()) {
            searchTask.cancelled = true;
        }
        searchTask = new SearchThread();
        searchTask.listener = listener;
        searchTask.recursive = isLocal;
        searchTask.keyword = keyword;
        searchTask.start();
    }

    /**
     * Static, so a search started from any instance cancels a search started from another.
     */
    static SearchThread searchTask;

    public static void startDelete(String path, OperationCallback callback, boolean local) {
        DeleteThread thread = new DeleteThread(local, path, callback);
        thread.start();
    }

    public static void clearList(ArrayList list) {
        list.clear();
    }

    public static void collectImagePaths(ArrayList list, IboxFile ibf) {
        // Uses DownFileNotifyBase.getMIMEType rather than getMimeTypeFromName, and records only
        // the path of entries whose type starts with "image".
        String type = DownFileNotifyBase.getMIMEType(ibf.name);
        if (type != null && type.startsWith("image")) {
            list.add(ibf.path);
        }
    }

    public static final Comparator NAME_COMPARATOR = new NameComparator();
    public static final Comparator DATE_COMPARATOR = new DateComparator();
    public static final Comparator SIZE_COMPARATOR = new SizeComparator();

    /**
     * The column order is relied on by position: loadRecords reads name, path, size, date and type
     * at indexes 1 to 5.
     */
    public static final String[] COLUMNS = new String[]{"_id", "name",
            "path", "size", "date",
            "type"};

    public static void startClearCache(OperationCallback callback) {
        ClearCacheThread catFilesThread = new ClearCacheThread(callback);
        catFilesThread.start();
    }

    /**
     * Cleared together with folderCache by clearCaches.
     */
    static Map fileCache = new HashMap();

    /**
     * Writes the file's fields into object and stores it at index; org.json pads the array with
     * nulls when index is past its end, and loadFromCache skips those nulls.
     */
    void putFileJson(JSONArray files, JSONObject object, IboxFile ibf, int index) {
        try {
            object.put("icon", ibf.category);
            object.put("name", ibf.name);
            object.put("path", ibf.path);
            object.put("size", ibf.size);
            object.put("date", ibf.date);
            object.put("type", ibf.type);
            files.put(index, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays task.cachedList into the task and then calls onComplete, returning true; with no
     * cached list it returns false so the caller loads the folder normally. On a JSON error it
     * returns false without calling onComplete, and files already added stay in the task.
     */
    boolean loadFromCache(ListTask task) {
        boolean result = false;
        JSONArray files = task.cachedList;
        if (files != null) {
            try {
                int length = files.length();
                for (int i = 0; i < length; i++) {
                    if (!files.isNull(i)) {
                        JSONObject file = (JSONObject) files.get(i);
                        task.addFile(new IboxFile(file.getInt("icon"),
                                file.getString("name"), file.getString("path"), file
                                .getLong("size"), file.getLong("date"), file
                                .getInt("type")));
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            task.onComplete();
            result = true;
        }
        return result;
    }

    /**
     * Children are deleted first because File.delete fails on a directory that is not empty; if
     * listFiles returns null, the directory delete is still attempted.
     */
    static void deleteRecursively(File f) {
        if (f.exists()) {
            if (f.isDirectory()) {
                File[] fs = f.listFiles();
                if (fs != null) {
                    for (File _f : fs) {
                        deleteRecursively(_f);
                    }
                }
                f.delete();
            } else {
                f.delete();
            }
        }
    }

    /**
     * Depth-first walk over DeviceUtil.FILE_FILTER children, matching names by case-sensitive
     * substring. A matching directory is reported and then descended into, and a matching file
     * uses its length as the size. The cancelled flag is checked before each child, so a cancel
     * stops the walk at the next entry on every level.
     */
    static void searchFiles(String key, File file, SearchThread search, FileListListener listener) {
        File[] children = file.listFiles(DeviceUtil.FILE_FILTER);
        if (children == null || children.length == 0) {
            return;
        }
        for (int i = 0; i < children.length && !search.cancelled; i++) {
            File child = children[i];
            String name = child.getName();
            if (name.contains(key)) {
                IboxFile ibf = null;
                if (child.isDirectory()) {
                    ibf = new IboxFile(R.drawable.bg_dir, name,
                            child.getAbsolutePath(), child.lastModified(), 1);
                } else {
                    ibf = new IboxFile(getFileIconRes(name),
                            name, child.getAbsolutePath(), child.length(),
                            child.lastModified(), 1);
                }
                listener.addFile(taskId, ibf);
            }
            if (child.isDirectory()) {
                searchFiles(key, child, search, listener);
            }
        }
    }

    public static void startCopy(String oldPath, String newPath, OperationCallback callback, boolean local) {
        new CopyThread(local, callback, oldPath, newPath).start();
    }

    /**
     * Runs in the caller's thread. A local delete reports 0 only when the path no longer exists
     * after the recursive delete; a missing path reports -1.
     */
    public static void removeFile(String path, OperationCallback callback, boolean local) {
        int code = -1;
        if (local) {//本地删除
            File oldFile = new File(path);
            if (oldFile.exists()) {
                deleteRecursively(oldFile);
                code = oldFile.exists() ? -1 : 0;
            }
        } else {//云删除
            code = cylanlib.deleteIbox(path);
        }
        sendResult(callback, code);
    }

    /**
     * Handing the result to messageHandler means the callback runs on that handler's thread, not
     * on the worker thread that did the operation.
     */
    static void sendResult(OperationCallback callback, int code) {
        Message msg = messageHandler.obtainMessage();
        msg.obj = callback;
        msg.arg1 = code;
        messageHandler.sendMessage(msg);
    }

    public static int deleteDownloadRecord(Context context, UserEntity entity, IboxFile ibf) {
        return deleteRecord(context, entity, ibf, "download");
    }

    /**
     * With a null ibf the where clause and its arguments stay null, and SQLiteDatabase.delete then
     * removes every row in tbName for all users. Otherwise it matches on the same encoded fields
     * that saveFileRecord writes. It returns the number of rows deleted.
     */
    public static int deleteRecord(Context context, UserEntity entity, IboxFile ibf, String tbName) {
        CloudDbHelper dbHelper = new CloudDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = null;
        String[] whereArgs = null;
        int ret = -1;
        if (ibf != null) {
            String encodedName = ibf.name;
            String encodedPath = ibf.path;
            try {
                encodedName = URLEncoder.encode(ibf.name, "utf-8");
                encodedPath = URLEncoder.encode(ibf.path, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            whereClause = String.format("server=? and user=? and name =? and path =? and type =%d", ibf.type);
            whereArgs = new String[]{cylanlib.encode(entity.getServer()), cylanlib.encode(entity.getUserName()), encodedName, encodedPath};
        }
        ret = db.delete(tbName, whereClause, whereArgs);
        db.close();
        return ret;
    }

    public static long saveDownloadRecord(Context context, UserEntity entity, IboxFile ibf) {
        return saveFileRecord(context, entity, ibf, "download");
    }

    public static void clearCaches() {
        folderCache.clear();
        fileCache.clear();
    }

    public static JSONArray getCachedList(String path) {
        if ("".equals(path)) {
            return (JSONArray) folderCache.get(ROOT_PATH);
        } else {
            return (JSONArray) folderCache.get(path);
        }


    }

    public static void startRename(String src, String dest, OperationCallback callback, boolean local) {
        RenameThread thread = new RenameThread(local, src, dest, callback);
        thread.start();
    }

    public static int deleteUploadRecord(Context context, UserEntity entity, IboxFile ibf) {
        return deleteRecord(context, entity, ibf, "upload");
    }

    public static void loadUploadRecords(Context context, UserEntity entity, List uploadList) {
        loadRecords(context, entity, uploadList, "upload");
    }

    public static String getMimeTypeFromName(String fileName) {
        String type = "*/*";
        String fName = "";
        String end = "";
        if (TextUtils.isEmpty(fileName)) {
            return type;
        }
        fName = fileName;
        int dotIndex = fName.lastIndexOf(".");
        if (dotIndex < 0) {
            return type;
        }
        /* 获取文件的后缀名 */
        end = fName.substring(dotIndex + 1, fName.length()).toLowerCase();
        if (end == "")
            return type;
        //在MIME和文件类型的匹配表中找到对应的MIME类型。
        String val = (String) MIME_TYPES.get(end);
        if (val == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
        } else {
            type = val;
        }
        return type;
    }

    public static int getFileIconRes(String fName) {
        int id = R.drawable.bg_unknow;
        if (TextUtils.isEmpty(fName)) {
            return id;
        }

        fName = fName.trim().toLowerCase();
        if (fName.endsWith(".zip") || fName.endsWith(".tar")
                || fName.endsWith(".rar") || fName.endsWith(".7z")) {
            id = R.drawable.bg_zip;
        } else if (fName.endsWith(".pdf")) {
            id = R.drawable.bg_fpdf;
        } else if (fName.endsWith(".doc") || fName.endsWith(".docx")) {
            id = R.drawable.bg_fword;
        } else if (fName.endsWith(".ppt") || fName.endsWith(".pptx")
                || fName.endsWith(".pps")) {
            id = R.drawable.bg_fppt;
        } else if (fName.endsWith(".xls") || fName.endsWith(".xlsx")) {
            id = R.drawable.bg_fexcel;
        } else {
            String type = getMimeTypeFromName(fName);
            if (!TextUtils.isEmpty(type)) {
                if (type.startsWith("image")) {
                    id = R.drawable.bg_pic;
                } else if (type.startsWith("audio")) {
                    id = R.drawable.bg_audio;
                } else if (type.startsWith("video")) {
                    id = R.drawable.bg_video;
                } else if (type.startsWith("text")) {
                    id = R.drawable.bg_ftxt;
                }

            }
        }
        return id;
    }

    /**
     * Needs currentTask to be set already by the load method that calls it, and returns early on
     * an empty path or a missing listener.
     */
    private void loadPath(String path) {
        if (TextUtils.isEmpty(path) || listener == null) {
            return;
        }
        if ((ROOT_PATH + ALL_SHARE_DIR_NAME).equals(path) || (ROOT_PATH + MY_SHARE_DIR_NAME).equals(path)) {
            path = ROOT_PATH + SHARE_RESOURCE_NAME;
        }
        if (currentPath == null) {
            rootPath = path;
        }
        // Loading the path already shown drops its cache entry so the task fetches it again; a new
        // path gets any cached listing to replay.
        if (path.equals(currentPath)) {
            removeFromCache(path);
        } else {
            currentTask.cachedList = (JSONArray) folderCache.get(path);
        }
        currentPath = path;
        currentTask.path = path;
        executor.execute(currentTask);
    }

    public FileListListener getListener() {
        return listener;
    }

    /**
     * Strips the last segment: "/a/b" gives "/a", while "/a" gives index 0 and so returns to
     * rootPath. A path with no '/' does nothing. currentPath must be non-null. Remote folders
     * reload with the given navigationId.
     */
    public void reloadParent(int navigationId) {
        int index = currentPath.lastIndexOf('/');
        if (index >= 0) {
            String path = null;
            if (index == 0) {
                path = rootPath;
            } else {
                path = currentPath.substring(0, index);
            }

            if (currentTask instanceof LocalListTask) {
                loadLocalFolder(path);
            } else {
                loadFolder(path, navigationId);
            }
        }
    }

    /**
     * Cancels the running task before replacing it, so a slow earlier listing stops instead of
     * running on.
     */
    public void loadLocalFolder(String path) {
        cancelCurrentTask();
        currentTask = new LocalListTask(this);
        loadPath(path);
    }

    /**
     * Builds a FolderListTask with navigationId; unlike the local and chooser loaders it does not
     * cancel the previous task first.
     */
    public void loadFolder(String path, int navigationId) {
        currentTask = new FolderListTask(this, navigationId);
        loadPath(path);
    }

    /**
     * Changes only a listing that is already cached, writing ibf at index through putFileJson; an
     * uncached path or a null ibf is ignored.
     */
    public void addFileToCache(String path, IboxFile ibf, int index) {
        JSONArray files = (JSONArray) folderCache.get(path);
        if (files == null || ibf == null) {
            return;
        }
        putFileJson(files, new JSONObject(), ibf, index);

    }

    public void setListener(FileListListener listener) {
        this.listener = listener;
    }

    public void loadChooserFolder(String path) {
        cancelCurrentTask();
        currentTask = new ChooserListTask(this);
        loadPath(path);
    }

    /**
     * Same parent rule as reloadParent, except that non-local browsing goes back through a chooser
     * task.
     */
    public void goToParent() {
        int index = currentPath.lastIndexOf('/');
        if (index >= 0) {
            String path = null;
            if (index == 0) {
                path = rootPath;
            } else {
                path = currentPath.substring(0, index);
            }
            if (currentTask instanceof LocalListTask) {
                loadLocalFolder(path);
            } else {
                loadChooserFolder(path);
            }
        }
    }

    public void removeFromCache(String path) {
        folderCache.remove(path);
    }

    public boolean isAtRootPath() {
        return currentPath != null && currentPath.equals(rootPath);
    }

    public void cancelCurrentTask() {
        if (currentTask != null) {
            currentTask.cancel();
        }
    }
}
