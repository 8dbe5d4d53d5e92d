package unnamed;

import com.talririo.cloud.phone.ICab;

import java.io.File;

public class FileDownloadTask extends TransferTask {
    public boolean openParentDir = false;

    public FileDownloadTask(ICab cab) {
        super(cab);
    }

    @Override
    public void onTaskDone(int error) {
        super.onTaskDone(error);
        cab.onDownloadFinished(error, file);
        if (finished) {
            if (cab.downloadGroupAdapter.getChildrenCount(0) <= 0) {
                File file = new File(path);
                if (this.openParentDir || file.getParent().equals(cab.localBrowser.currentPath))
                    cab.navigateLocalToPath(cab.localBrowser.currentPath);
            }
        }
    }
}
