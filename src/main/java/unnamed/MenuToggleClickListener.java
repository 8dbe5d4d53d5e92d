/*
 * Menu toggle button. It always closes the folder panel first, then closes the menu if it is open,
 * or opens it when cab.menuClosed is true.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICab;

public class MenuToggleClickListener implements View.OnClickListener {
    final ICab cab;

    public MenuToggleClickListener(ICab cab) {
        this.cab = cab;
    }

    public void onClick(View v) {
        cab.closeFolderPanel(true);
        if (!cab.menuClosed)
            cab.closeMenu();
        else
            cab.openMenu();
    }
}
