package com.talririo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import unnamed.DownloadBinderStub;
import unnamed.DownloadCallback2;
import unnamed.ServiceDownloadController;
import unnamed.TaskExecutor;

/**
 * <pre>
 * 下载服务, 文件缓存到外部存储的cache目录.
 * </pre>
 */
public class MyDownloadService extends Service {

    private static final String TAG = "big--" + MyDownloadService.class.getSimpleName();
    public static TaskExecutor sManager = new TaskExecutor();
    private DownloadCallback2 mTask;
    private String mSaveDir = Environment.getExternalStorageDirectory() + "/talririo/cache/"; // 下载默认工作目录
    private final DownloadBinderStub mBinder = new ServiceDownloadController(this);

    public static String getTag() {
        return TAG;
    }

    public static String resolvePath(MyDownloadService dl, String url) {
        return dl.toCachePath(url);
    }
    
    // 转换URL to 本地目录路径
    private String toCachePath(String url) {
        if (url == null) return null;
        return mSaveDir + url.substring(2).replace("/", "_");
    }

    public static DownloadCallback2 getTask(MyDownloadService mSelf) {
        return mSelf.mTask;
    }
    public static DownloadCallback2 setTask(MyDownloadService mSelf, DownloadCallback2 task) {
        mSelf.mTask = task;
        return task;
    }

    public static String setSaveDir(MyDownloadService mSelf, String dir) {
        mSelf.mSaveDir = dir;
        return dir;
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

}
