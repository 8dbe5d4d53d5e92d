package unnamed;

import android.widget.PopupWindow;

import com.talririo.cloud.phone.ICab;

public class CabPopupDismissListener implements PopupWindow.OnDismissListener {
    final ICab cab;

    public CabPopupDismissListener(ICab cab) {
        this.cab = cab;
    }

    public void onDismiss() {
        cab.selectedAnchor.setSelected(false);
    }
}
