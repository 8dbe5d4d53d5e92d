package unnamed;

import jni.talririo.com.cylanlib;

// renames a file, on the phone or in the iBox
public class RenameThread extends Thread {
    final boolean local;
    final String src;
    final String dest;
    final OperationCallback callback;

    public RenameThread(boolean local, String src, String dest, OperationCallback callback) {
        this.local = local;
        this.src = src;
        this.dest = dest;
        this.callback = callback;
    }

    public void run() {
        if (local) {
            FileManager.moveFile(src, dest, callback, true);
        } else {
            FileManager.sendResult(callback, cylanlib.renameIbox(src, dest.substring(dest.lastIndexOf('/') + 1)));
        }
    }
}
