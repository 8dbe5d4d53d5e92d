package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.talririo.cloud.phone.entity.IboxFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// Lists one folder on the executor and reports to the owner's TaskHandler: 0 started, 1 file, 2 done.
public abstract class ListTask implements CancellableTask {

    final FileManager owner;
    final int id;
    final ArrayList imagePaths;
    JSONArray cachedList;
    String path;
    JSONArray files;
    volatile boolean cancelled;

    ListTask(FileManager owner, int id, ArrayList imagePaths) {
        this.owner = owner;
        this.id = id;
        this.imagePaths = imagePaths;
    }

    // the entries of path, or null when the folder can't be read
    abstract List list();

    public void run() {
        files = null; // a folder read from the cache stays as it is there
        imagePaths.clear();
        send(0, null);
        if (!owner.loadFromCache(this)) {
            List list = list();
            if (list != null) {
                files = new JSONArray();
                Collections.sort(list, FileManager.NAME_COMPARATOR);
                for (int i = 0; i < list.size(); i++) {
                    addFile((IboxFile) list.get(i));
                }
            }
            onComplete();
        }
    }

    void addFile(IboxFile file) {
        if (files != null) {
            owner.putFileJson(files, new JSONObject(), file, files.length());
        }
        FileManager.collectImagePaths(imagePaths, file);
        send(1, file);
    }

    void onComplete() {
        send(2, files);
    }

    public void cancel() {
        cancelled = true;
    }

    void send(int what, Object obj) {
        if (cancelled) {
            return;
        }
        Message msg = owner.handler.obtainMessage(what, obj);
        Bundle data = new Bundle();
        data.putInt("taskid", id);
        data.putString("path", path);
        msg.setData(data);
        owner.handler.sendMessage(msg);
    }
}
