/*
 * Relays file-loading events to the owning FileManager's listener: what 0 reports a load start, 1
 * hands over one file, and 2 caches the returned folder listing under its path before reporting
 * the finish.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.talririo.cloud.phone.entity.IboxFile;

import org.json.JSONArray;

class TaskHandler extends Handler {

    final FileManager owner;

    TaskHandler(FileManager fileManager) {
        super();
        owner = fileManager;
    }

    @Override
    public void handleMessage(Message msg) {
        // The id stays 0 and the path stays null if reading the bundle throws, so the switch still
        // runs.
        int id = 0;
        String path = null;
        try {
            id = msg.getData().getInt("taskid");
            path = msg.getData().getString("path");
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (msg.what) {
            case 0:
                owner.listener.onLoadStarted(id);
                break;
            case 1:
                owner.listener.addFile(id, (IboxFile) msg.obj);
                break;
            case 2:
                JSONArray files = (JSONArray) msg.obj;
                // A null listing skips the cache but the load is still reported as finished.
                if (files != null) {
                    FileManager.folderCache.put(path, files);
                }
                owner.listener.onLoadFinished(id);
                break;
        }
    }
}
