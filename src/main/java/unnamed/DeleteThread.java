package unnamed;

public class DeleteThread extends Thread {
    final boolean local;
    final String path;
    final OperationCallback callback;

    public DeleteThread(boolean local, String path, OperationCallback callback) {
        this.local = local;
        this.path = path;
        this.callback = callback;
    }

    public void run() {
        FileManager.removeFile(path, callback, local);
    }
}
