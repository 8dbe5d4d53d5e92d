/*
 * Click handler for the edit bar, where move, backup, remove and create-folder each call into
 * ICab. The first three do nothing unless some files are selected. Create-folder uses the current
 * path of the local or ibox browser, chosen by the current tab.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

public class EditBarClickListener implements View.OnClickListener {
    final ICab cab;

    public EditBarClickListener(ICab cab) {
        this.cab = cab;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_move:
            if (cab.hasSelectedFiles()) {
                cab.copyFiles(7, null);
            }
            break;

        case R.id.btn_backup:
            if (cab.hasSelectedFiles())
                cab.transferFiles((IboxFile) null, (ICab.TAB_LOCAL != cab.currentTab ? false : true));
            break;

        case R.id.btn_rm:
            if (cab.hasSelectedFiles())
                cab.showDeleteWarning();
            break;

        case R.id.btn_create:
            // On the local tab the folder is created under the local browser's path with 1; on
            // every other tab it goes under the ibox browser's path with 0.
            if (ICab.TAB_LOCAL == cab.currentTab)
                cab.createNewFolder(cab.localBrowser.currentPath, 1);
            else
                cab.createNewFolder(cab.iboxBrowser.currentPath, 0);
            break;

        default:
            break;
        }
    }
}
