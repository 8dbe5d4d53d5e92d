/*
 * Download progress notification built with Notification.Builder, using the context, notification
 * manager, notification ID, save path and MIME helpers inherited from DownFileNotifyBase.
 * downloadBegin posts it, each downloadRefresh reposts it with a new percentage, and
 * downloadFinish cancels it and posts a final one that may open the file.
 */
package com.talririo.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.talririo.icab.talririo.R;

import java.io.File;

public class DownloadFile extends DownFileNotifyBase {
    public static final String TAG = DownloadFile.class.getName();
    /**
     * Field initializers run after the super constructor, so the builder gets mContext as the base
     * constructor left it.
     */
    private Notification.Builder mBuilder = new Notification.Builder(mContext);

    public DownloadFile(Context context, String url, String cookie, String contentDisposition, long len) {
        super(context, url, cookie, contentDisposition, len);
        mBuilder.setContentTitle(getTitle()).setContentText(mContext.getResources().getString(R.string.downloading)).setSmallIcon(R.drawable.notification_icon)

        .setProgress(100, 0, false);
        mBuilder.setTicker(mContext.getString(R.string.downloading));
        Intent nIntent = new Intent();
        // An empty intent as a placeholder until downloadFinish can point the tap at the
        // downloaded file; FLAG_CANCEL_CURRENT replaces any earlier pending intent with request
        // code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, nIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingIntent);// 该通知要启动的Intent
    }

    @Override
    public void downloadBegin() {
        mNotificationManager.notify(getNotifyID(), mBuilder.build());
        Log.i("NotifyID", getNotifyID() + " Begin to notify and download");
    }

    @Override
    public void downloadFinish() {
        // 取消通知
        mNotificationManager.cancel(getNotifyID());
        // 打开下载的文件
        Intent openFileIntent = new Intent();
        openFileIntent.setAction(Intent.ACTION_VIEW);
        // The MIME type is derived from the title, so the file name's extension decides which
        // viewer is looked up.
        openFileIntent.setDataAndType(Uri.fromFile(new File(getSavePath())), this.getMIMEType(getTitle()));
        if (!this.checkIntentValid(mContext, openFileIntent)) {
            // A zero maximum removes the progress bar; the placeholder tap intent stays.
            mBuilder.setContentText(mContext.getResources().getString(R.string.open_file_failed)).setProgress(0, 0, false);

        } else {
            mBuilder.setContentText(mContext.getResources().getString(R.string.download_complete)).setProgress(0, 0, false);
            Log.i("Download_complete", mContext.getResources().getString(R.string.download_complete));
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, openFileIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setContentIntent(pendingIntent);// 该通知要启动的Intent
        }
        mNotificationManager.notify(getNotifyID(), mBuilder.build());
        Log.i("NotifyID", getNotifyID() + " Downloadcomplete");
    }

    @Override
    public void downloadRefresh(int pos) {
        // The maximum is fixed at 100, so pos is a percentage from 0 to 100.
        mBuilder.setProgress(100, pos, false);
        mNotificationManager.notify(getNotifyID(), mBuilder.build());
    }

}
