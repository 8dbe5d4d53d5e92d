package unnamed;

import jni.talririo.com.cylanlib;

// shares an iBox path with a contact/group id (2), or cancels the share (0)
public class ShareThread extends Thread {
    final OperationCallback callback;
    final String path;
    final int id;

    public ShareThread(OperationCallback callback, String path, int id) {
        this.callback = callback;
        this.path = path;
        this.id = id;
    }

    public void run() {
        FileManager.sendResult(callback, cylanlib.shareIbox(path, id));
    }
}
