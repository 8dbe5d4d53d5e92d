package unnamed;

import com.talririo.cloud.phone.ICab;

public class CabTaskCallback implements CabTaskListener {
    final ICab cab;
    final IboxListController task;

    public CabTaskCallback(ICab cab1, IboxListController listController) {
        cab = cab1;
        task = listController;
    }

    @Override
    public void onRefresh() {
        cab.exitEditMode();
        task.refreshing2 = true;
        ICab.navigationId++;
        cab.iboxBrowser.loadFolder(cab.iboxBrowser.currentPath, ICab.navigationId);
    }

    @Override
    public void onCancel() {
    }
}
