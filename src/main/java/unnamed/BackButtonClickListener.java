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
            case 2:
                cab.historyShown = false;
                cab.closeHistory();
                return;
            case 0:
                ((FileListController) cab.iboxBrowser.getListener()).restoreSelection = true;
                ++ICab.navigationId;
                cab.iboxBrowser.reloadParent(ICab.navigationId);
                cab.updateIboxTitle();
                return;
            case 4:
                ((FileListController) cab.localBrowser.getListener()).restoreSelection = true;
                if (!FileManager.CACHE_DIR.equals(cab.localBrowser.currentPath)) {
                    cab.localBrowser.goToParent();
                    cab.updateLocalTitle();
                    return;
                }
                break;
        }

    }
}
