/*
 * Click handler that asks the ICab screen to create a new folder under the ibox browser's current
 * path, passing 0 as the second argument.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICab;

public class AddFolderClickListener implements View.OnClickListener {
    final ICab cab;

    public AddFolderClickListener(final ICab cab) {
        this.cab = cab;
    }

    @Override
    public void onClick(final View view) {
        cab.createNewFolder(cab.iboxBrowser.currentPath, 0);
    }
}
