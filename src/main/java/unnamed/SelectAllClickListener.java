/*
 * Select-all button for edit mode. Each click flips cab.allSelected and relabels the left button.
 * On the download tab selectAllFiles does the work; on other tabs the adapter's items are checked
 * and added to cab.selectedFiles, or the selected files are unchecked and removed. The current
 * adapter is redrawn at the end.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

import java.util.Iterator;

public class SelectAllClickListener implements View.OnClickListener {
    final ICab cab;

    public SelectAllClickListener(ICab cab) {
        this.cab = cab;
    }

    public void onClick(View v) {
        cab.allSelected = !cab.allSelected;
        if (cab.allSelected) {
            cab.leftButton.setText(R.string.IBOXUPLOAD_DESELECTALL);
            if (cab.currentTab == ICab.TAB_DOWNLOAD) {
                cab.selectAllFiles(true);
            } else {
                int count = cab.currentAdapter.getCount();
                for (int i = 0; i < count; ++i) {
                    IboxFile file = (IboxFile) cab.currentAdapter.getItem(i);
                    file.checked = true;
                    // Every item is checked, but the two fixed paths written as escaped literals
                    // and "/" plus SHARE_RESOURCE_NAME are kept out of selectedFiles.
                    if (!file.path.equals("/\u6240\u6709\u5171\u4eab") && !file.path.equals("/\u6211\u7684\u5171\u4eab")
                            && !file.path.equals("/" + FileManager.SHARE_RESOURCE_NAME))
                        cab.selectedFiles.add(file);
                }
            }
        } else {
            cab.leftButton.setText(R.string.IBOXCLOUD_EDIT_SELECTALL);
            if (cab.currentTab == ICab.TAB_DOWNLOAD) {
                cab.selectAllFiles(false);
            } else {
                // Removing through the iterator empties selectedFiles while walking it, without a
                // ConcurrentModificationException. Each file is unchecked before it is removed.
                Iterator<IboxFile> iter = cab.selectedFiles.iterator();
                while (iter.hasNext()) {
                    IboxFile file = iter.next();
                    file.checked = false;
                    iter.remove();
                }
            }
        }
        if (cab.currentAdapter != null)
            cab.currentAdapter.notifyDataSetChanged();
    }
}
