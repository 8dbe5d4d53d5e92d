/*
 * Dismiss listener that clears the selected state of the drop menu's anchor view when the popup
 * closes.
 */
package unnamed;

import android.widget.PopupWindow;

import com.talririo.cloud.phone.ICab;

public class DropMenuDismissListener implements PopupWindow.OnDismissListener {
    final ICab cab;

    public DropMenuDismissListener(ICab cab) {
        this.cab = cab;
    }

    public void onDismiss() {
        cab.selectedAnchor.setSelected(false);
    }
}
