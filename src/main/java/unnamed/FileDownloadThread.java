package unnamed;

import jni.talririo.com.Progress;
import jni.talririo.com.cylanlib;

// downloads an iBox file to a file of the phone
public class FileDownloadThread extends Thread {
    final OperationCallback callback;
    final String remotePath;
    final String localPath;
    final Progress progress;

    public FileDownloadThread(OperationCallback callback, String remotePath, String localPath, String id, Progress progress) {
        this.callback = callback;
        this.remotePath = remotePath;
        this.localPath = localPath;
        this.progress = progress;
    }

    public void run() {
        FileManager.sendResult(callback, cylanlib.downloadIbox(remotePath, localPath, progress));
    }
}
