package unnamed;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;

import java.util.HashMap;

import jni.talririo.com.Progress;

public class TransferTask implements OperationCallback {
    public IboxFile file;

    final ICab cab;

    boolean finished;

    public HashMap pending;
    public boolean running;

    public Progress progress;

    public String path;

    TransferTask(ICab cab) {
        this.cab = cab;
        pending = new HashMap();
        running = false;
    }

    @Override
    public void onTaskDone(int error) {
        if (error == 0)
            finished = true;
        file.pinned = false;
        running = false;
        progress = null;
    }
}
