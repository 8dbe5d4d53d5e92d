/*
 * Back button handler whose action depends on the ICab screen's current tab. On the download tab
 * it closes the history, on the ibox tab it reloads the parent folder, and on the local tab it
 * goes up one folder unless the view is already at the cache directory.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICab;

public class BackButtonClickListener implements View.OnClickListener {
    final ICab cab;

    public BackButtonClickListener(ICab cab) {
        this.cab = cab;
    }

    @Override
    public void onClick(final View view) {
        switch (cab.currentTab) {
            case ICab.TAB_DOWNLOAD:
                cab.historyShown = false;
                cab.closeHistory();
                return;
            case ICab.TAB_IBOX:
                ((FileListController) cab.iboxBrowser.getListener()).restoreSelection = true;
                // The shared counter is bumped first so the reload runs under a new navigation id.
                ++ICab.navigationId;
                cab.iboxBrowser.reloadParent(ICab.navigationId);
                cab.updateIboxTitle();
                return;
            case ICab.TAB_LOCAL:
                ((FileListController) cab.localBrowser.getListener()).restoreSelection = true;
                // At the cache directory the click is ignored and the browser stays where it is.
                if (!FileManager.CACHE_DIR.equals(cab.localBrowser.currentPath)) {
                    cab.localBrowser.goToParent();
                    cab.updateLocalTitle();
                    return;
                }
                break;
        }

    }
}
