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
        DownloadCallback2 task = MyDownloadService.getTask(service);
        if (task != null) {
            try {
                task.setProgress(size, total, url, taskId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
