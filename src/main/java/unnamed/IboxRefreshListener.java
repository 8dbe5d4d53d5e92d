/*
 * Pull-to-refresh listener that leaves edit mode, marks the list controller as refreshing and
 * reloads the current ibox folder under a newly incremented navigation id; cancel does nothing.
 */
package unnamed;

import com.talririo.cloud.phone.ICab;

public class IboxRefreshListener implements RefreshListener {
    final ICab cab;
    final IboxListController task;

    public IboxRefreshListener(ICab cab, IboxListController listController) {
        this.cab = cab;
        task = listController;
    }

    @Override
    public void onRefresh() {
        cab.exitEditMode();
        task.refreshing = true;
        ICab.navigationId++;
        cab.iboxBrowser.loadFolder(cab.iboxBrowser.currentPath, ICab.navigationId);
    }

    @Override
    public void onCancel() {
    }
}
