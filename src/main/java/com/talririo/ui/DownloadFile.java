package com.talririo.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import unnamed.DrawableRes;
import unnamed.StringRes;

public class DownloadFile extends DownFileNotifyBase {
    public static final String TAG = DownloadFile.class.getName();
    private Notification.Builder mBuilder = new Notification.Builder(mContext);

    public DownloadFile(Context context, String name, String cookie, String savePath, long len) {
        super(context, name, cookie, savePath, len);
        mBuilder.setContentTitle(getTitle()).setContentText(mContext.getResources().getString(StringRes.downloading)).setSmallIcon(DrawableRes.notification_icon)

        .setProgress(100, 0, false);
        mBuilder.setTicker(mContext.getString(StringRes.downloading));
        Intent nIntent = new Intent();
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
        Intent openfile_intent = new Intent();
        openfile_intent.setAction(Intent.ACTION_VIEW);
        openfile_intent.setDataAndType(Uri.fromFile(new File(getSavePath())), this.getMIMEType(getTitle()));
        if (!this.checkIntentValid(mContext, openfile_intent)) {
            mBuilder.setContentText(mContext.getResources().getString(StringRes.open_file_failed)).setProgress(0, 0, false);

        } else {
            mBuilder.setContentText(mContext.getResources().getString(StringRes.download_complete)).setProgress(0, 0, false);
            Log.i("Download_complete", mContext.getResources().getString(StringRes.download_complete));
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, openfile_intent, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setContentIntent(pendingIntent);// 该通知要启动的Intent
        }
        mNotificationManager.notify(getNotifyID(), mBuilder.build());
        Log.i("NotifyID", getNotifyID() + " Downloadcomplete");
    }

    @Override
    public void downloadRefresh(int pos) {
        mBuilder.setProgress(100, pos, false);
        mNotificationManager.notify(getNotifyID(), mBuilder.build());
    }

}
