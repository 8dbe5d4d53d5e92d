/*
 * Download progress notification drawn with a custom RemoteViews layout on a Notification object,
 * relying on the context, notification manager, notification ID, save path and MIME helpers
 * inherited from DownFileNotifyBase. The constructor fills the layout with icon, title,
 * downloading text and an empty progress bar; downloadBegin posts it and each downloadRefresh
 * updates the bar and reposts. downloadFinish cancels the notification, hides the bar and reposts
 * it with either a failure text or a completion text whose tap opens the file.
 */
package com.talririo.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.talririo.icab.talririo.R;

import java.io.File;

/**
 * <pre>
 *     使用自定义RemoteViews布局的下载进度通知.
 * </pre>
 */
public class DownloadFileNotify extends DownFileNotifyBase {
    public static final String TAG = DownloadFileNotify.class.getName();
    /**
     * The same object is mutated and reposted under one ID for the whole download.
     */
    private Notification mNotification=null;

    public DownloadFileNotify(Context context, String url, String cookie, String contentDisposition, long len) {
        super(context, url, cookie, contentDisposition, len);
        Intent nIntent = new Intent();
        // A placeholder tap action; downloadFinish replaces it only when the file can be opened.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, nIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        mNotification = new Notification(R.drawable.notification_icon, getTitle(),
                System.currentTimeMillis());
        // Everything shown comes from this layout, so the icon, title, text and progress IDs set
        // below must exist in it.
        mNotification.contentView = new RemoteViews(mContext.getPackageName(),
                R.layout.download_notification);

        mNotification.contentIntent = pendingIntent;// 该通知要启动的Intent
        mNotification.contentView.setImageViewResource(R.id.notification_icon, R.drawable.notification_icon);
        mNotification.contentView
                .setTextViewText(R.id.notification_title, getTitle());
        mNotification.contentView.setTextViewText(R.id.notification_text, mContext
                .getResources().getString(R.string.downloading));
        mNotification.contentView
                .setProgressBar(R.id.notification_progress, 100, 0, false);
    }

    @Override
    public void downloadBegin() {
        mNotificationManager.notify(getNotifyID(), mNotification);
        Log.i("NotifyID", getNotifyID() + " Begin to notify and download");
    }

    @Override
    public void downloadFinish() {
        // 取消通知
        mNotificationManager.cancel(getNotifyID());
        // 打开下载的文件
        Intent openFileIntent = new Intent();
        openFileIntent.setAction(Intent.ACTION_VIEW);
        openFileIntent.setDataAndType(Uri.fromFile(new File(getSavePath())),this.getMIMEType(getTitle()));
        // Both branches hide the progress bar; only the success branch swaps in an intent that
        // opens the saved file.
        if (!this.checkIntentValid(mContext, openFileIntent)) {
            mNotification.contentView.setTextViewText(R.id.notification_text,
                    mContext.getResources().getString(R.string.open_file_failed));
            mNotification.contentView.setViewVisibility(R.id.notification_progress,
                    View.GONE);
        } else {
            mNotification.contentView.setTextViewText(R.id.notification_text,
                    mContext.getResources().getString(R.string.download_complete));
            Log.i("Download_complete", mContext.getResources().getString(R.string.download_complete));
            mNotification.contentView.setViewVisibility(R.id.notification_progress,
                    View.GONE);
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                    openFileIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            mNotification.contentIntent = pendingIntent;// 该通知要启动的Intent
        }
        // Posted again after the cancel so the final text appears as a fresh notification under
        // the same ID.
        mNotificationManager.notify(getNotifyID(), mNotification);
        Log.i("NotifyID", getNotifyID() + " Downloadcomplete");
    }

    @Override
    public void downloadRefresh(int pos) {
        // Maximum fixed at 100, so pos is read as a percentage; the RemoteViews change is only
        // visible once the notification is posted again below.
        mNotification.contentView.setProgressBar(R.id.notification_progress, 100, pos,
                false);//百分比刷新进度条
        mNotificationManager.notify(getNotifyID(), mNotification);
    }

}
