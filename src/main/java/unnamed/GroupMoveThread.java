package unnamed;

import android.app.ProgressDialog;

import com.talririo.cloud.phone.Copy;
import com.talririo.cloud.phone.entity.IboxFile;

public class GroupMoveThread extends Thread {
    final Copy copy;
    final ProgressDialog dialog;

    public GroupMoveThread(Copy copy, ProgressDialog dialog) {
        this.copy = copy;
        this.dialog = dialog;
    }

    public void run() {
        if (copy.file != null) {
            copy.moveFile(new CopyCallback(copy), copy.file, dialog);
            return;
        }
        int size = copy.fileList.size();
        for (int i = 0; i < size; i++) {
            copy.moveFile(new CopyCallback(copy), (IboxFile) copy.fileList.get(i), i == size - 1 ? dialog : null);
        }
    }
}
