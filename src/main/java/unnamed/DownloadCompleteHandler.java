package unnamed;

import com.talririo.cloud.phone.ICab;

import java.io.File;

public class DownloadCompleteHandler extends DownloadTask {
    final ICab cab2;

    public boolean openParentDir = false;

    public DownloadCompleteHandler(ICab cab2) {
        super(cab2);
        this.cab2 = cab2;
    }

    @Override
    public void onTaskDone(int error) {
        super.onTaskDone(error);
        cab2.onDownloadFinished(error, file);
        if (finished) {
            if (cab2.downloadGroupAdapter.getChildrenCount(0) <= 0) {
                File file = new File(path);
                if (this.openParentDir || file.getParent().equals(cab2.localBrowser.currentPath))
                    cab2.navigateLocalToPath(cab2.localBrowser.currentPath);
            }
        }
    }
}
