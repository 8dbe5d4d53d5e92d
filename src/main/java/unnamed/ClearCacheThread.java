package unnamed;

import java.io.File;

// clears the user's iBox folder on the phone and the cached listings
public class ClearCacheThread extends Thread {
    final OperationCallback callback;

    public ClearCacheThread(OperationCallback callback) {
        this.callback = callback;
    }

    public void run() {
        FileManager.deleteRecursively(new File(FileManager.CACHE_DIR));
        FileManager.clearCaches();
        FileManager.sendResult(callback, 0);
    }
}
