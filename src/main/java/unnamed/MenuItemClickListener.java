package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.talririo.cloud.phone.ICab;

public class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final ICab cab;

    public MenuItemClickListener(ICab cab) {
        this.cab = cab;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuEntry file = (MenuEntry) parent.getItemAtPosition(position);
        if (file.offline || cab.currentUser.isOnline()) {
            ICab.accessSelectMenuItem(cab, view);
            if (AppInfoUtil.productIbox.equals(file.type))
                ICab.accessShowIboxContent(cab);
            else if (AppInfoUtil.productWebcam.equals(file.type))
                ICab.openWebcamEntry(cab);
            else if (AppInfoUtil.productIcab.equals(file.type)) {
                ICab.accessShowAppResources(cab);
                ICab.accessOpenSingleResource(cab);
            } else
                ICab.accessShowAppsTab(cab);
        } else {
            cab.confirmSwitchOnline(view, position, id);
        }
    }
}
