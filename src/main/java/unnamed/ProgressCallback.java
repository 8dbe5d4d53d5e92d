package unnamed;

import android.os.RemoteException;

import com.talririo.service.MyDownloadService;

import jni.talririo.com.Progress;

class ProgressCallback extends Progress {
    final MyDownloadService service;
    final String url;
    final int taskId;

    ProgressCallback(MyDownloadService service, String url, int taskId) {
        this.service = service;
        this.url = url;
        this.taskId = taskId;
    }

    @Override
    public void setProgress(int size, int total) {
        DownloadServiceCallback callback = MyDownloadService.getCallback(service);
        if (callback != null) {
            try {
                callback.setProgress(size, total, url, taskId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
