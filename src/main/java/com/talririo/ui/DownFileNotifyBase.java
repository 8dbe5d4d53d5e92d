package com.talririo.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import unnamed.FileManager;

/**
 * Downloads a file of a web page over HTTP(S) with the page's cookie and shows its progress in a notification.
 */
public abstract class DownFileNotifyBase implements Runnable {
    private static final String SAVE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/talririo/download/";
    private static int sNextID = 100;

    protected Context mContext;
    protected NotificationManager mNotificationManager;
    private final String mUrl;
    private final String mCookie;
    private final long mLength;
    private final String mTitle;
    private final int mNotifyID;

    public DownFileNotifyBase(Context context, String url, String cookie, String contentDisposition, long len) {
        mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mUrl = url;
        mCookie = cookie;
        mLength = len;
        mTitle = URLUtil.guessFileName(url, contentDisposition, null);
        mNotifyID = sNextID++;
    }

    public static void selectNotify(Context context, String url, String cookie, String contentDisposition, long len) {
        DownFileNotifyBase notify = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? new DownloadFile(context, url, cookie, contentDisposition, len)
                : new DownloadFileNotify(context, url, cookie, contentDisposition, len);
        new Thread(notify).start();
    }

    public static String getMIMEType(String name) {
        return FileManager.getMimeTypeFromName(name);
    }

    public String getTitle() {
        return mTitle;
    }

    public int getNotifyID() {
        return mNotifyID;
    }

    public String getSavePath() {
        return SAVE_DIR + mTitle;
    }

    public boolean checkIntentValid(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public abstract void downloadBegin();

    public abstract void downloadFinish();

    public abstract void downloadRefresh(int pos);

    public void run() {
        downloadBegin();
        try {
            URLConnection conn = new URL(mUrl).openConnection();
            if (mCookie != null) {
                conn.setRequestProperty("Cookie", mCookie);
            }
            InputStream in = conn.getInputStream();
            try {
                long total = mLength > 0 ? mLength : conn.getContentLength();
                new File(SAVE_DIR).mkdirs();
                OutputStream out = new FileOutputStream(getSavePath());
                try {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n, shown = 0;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        int pos = total > 0 ? (int) (done * 100 / total) : 0;
                        if (pos > shown) {
                            shown = pos;
                            downloadRefresh(pos);
                        }
                    }
                } catch (Exception e) {
                    new File(getSavePath()).delete();
                    throw e;
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mNotificationManager.cancel(mNotifyID);
            return;
        }
        downloadFinish();
    }
}
