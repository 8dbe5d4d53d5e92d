package unnamed;

import java.io.File;

import jni.talririo.com.IboxInfo;
import jni.talririo.com.cylanlib;

// searches the phone's iBox folder (recursive) or the iBox cloud drive for keyword
public class SearchThread extends Thread {
    volatile boolean cancelled;
    FileListListener listener;
    boolean recursive;
    String keyword;

    public void run() {
        if (recursive) {
            FileManager.searchFiles(keyword, new File(FileManager.CACHE_DIR), this, listener);
        } else {
            IboxInfo[] infos = cylanlib.searchIbox(keyword);
            for (int i = 0; infos != null && i < infos.length && !cancelled; i++) {
                listener.addFile(FileManager.taskId, FolderListTask.toIboxFile(infos[i], infos[i].name));
            }
        }
        if (!cancelled) {
            listener.onLoadFinished(FileManager.taskId);
        }
    }
}
