/*
 * Bound service whose binder is built around the service itself, keeping downloads under a cache
 * directory on external storage. Static helpers expose the private callback, save directory and
 * URL-to-path mapping to the binder and other collaborators.
 */
package com.talririo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import unnamed.DownloadBinderStub;
import unnamed.DownloadServiceCallback;
import unnamed.ServiceDownloadController;
import unnamed.TaskExecutor;

/**
 * <pre>
 * 下载服务, 文件缓存到外部存储的cache目录.
 * </pre>
 */
public class MyDownloadService extends Service {

    private static final String TAG = "big--" + MyDownloadService.class.getSimpleName();
    /**
     * Static, so one executor is shared by every service instance.
     */
    public static TaskExecutor sManager = new TaskExecutor();
    private DownloadServiceCallback mCallback;
    /**
     * Must end with a separator, as the default does, because toCachePath appends the file name
     * directly.
     */
    private String mSaveDir = Environment.getExternalStorageDirectory() + "/talririo/cache/"; // 下载默认工作目录
    private final DownloadBinderStub mBinder = new ServiceDownloadController(this);

    public static String getTag() {
        return TAG;
    }

    public static String resolvePath(MyDownloadService service, String url) {
        return service.toCachePath(url);
    }
    
    // 转换URL to 本地目录路径
    private String toCachePath(String url) {
        if (url == null) return null;
        // Drops the first two characters and turns slashes into underscores: "xyhost/a/b" becomes
        // "host_a_b" in the save directory. Null maps to null; strings shorter than two characters
        // make substring throw.
        return mSaveDir + url.substring(2).replace("/", "_");
    }

    public static DownloadServiceCallback getCallback(MyDownloadService service) {
        return service.mCallback;
    }
    public static DownloadServiceCallback setCallback(MyDownloadService service, DownloadServiceCallback callback) {
        service.mCallback = callback;
        return callback;
    }

    public static String setSaveDir(MyDownloadService service, String dir) {
        service.mSaveDir = dir;
        return dir;
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

}
