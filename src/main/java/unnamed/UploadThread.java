package unnamed;

import jni.talririo.com.Progress;
import jni.talririo.com.cylanlib;

// uploads a file of the phone into an iBox folder
public class UploadThread extends Thread {
    final String localPath;
    final String remoteDir;
    final Progress progress;
    final OperationCallback callback;

    public UploadThread(String localPath, String remoteDir, Progress progress, OperationCallback callback) {
        this.localPath = localPath;
        this.remoteDir = remoteDir;
        this.progress = progress;
        this.callback = callback;
    }

    public void run() {
        FileManager.sendResult(callback, cylanlib.uploadIbox(null, localPath, remoteDir, progress));
    }
}
