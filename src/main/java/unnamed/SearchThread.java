package unnamed;

import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

import java.io.File;

import jni.talririo.com.IboxInfo;
import jni.talririo.com.cylanlib;

// searches the phone's iBox folder (recursive) or the iBox cloud drive for keyword
public class SearchThread extends Thread {
    volatile boolean cancelled;
    CabStateHolder listener;
    boolean recursive;
    String keyword;

    public void run() {
        if (recursive) {
            FileManager.searchFiles(keyword, new File(FileManager.CACHE_DIR), cancelled, listener);
        } else {
            IboxInfo[] infos = cylanlib.searchIbox(keyword);
            for (int i = 0; infos != null && i < infos.length && !cancelled; i++) {
                IboxInfo info = infos[i];
                String name = info.name.substring(info.name.lastIndexOf('/') + 1);
                listener.addFile(FileManager.taskId, info.isDir ? new IboxFile(R.drawable.bg_dir, name, info.name, 0, 0)
                        : new IboxFile(FileManager.getFileIconRes(name), name, info.name, info.size, 0, 0));
            }
        }
        if (!cancelled) {
            listener.onLoadFinished(FileManager.taskId);
        }
    }
}
