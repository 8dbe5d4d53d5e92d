/*
 * Handles taps in the side menu list. The tapped MenuEntry opens only if it is usable offline or
 * the user is online. In that case the view is marked selected and the entry's type picks the
 * ibox, video, app-resource or apps screen; otherwise the user is asked to go online, passing the
 * tap's view, position and id.
 */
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
            cab.selectMenuItem(view);
            // The comparison is written as constant.equals(type), so a type that matches none of
            // the three falls through to showAppsTab.
            if (AppInfoUtil.productIbox.equals(file.type))
                cab.showIboxContent();
            else if (AppInfoUtil.productWebcam.equals(file.type))
                cab.showVideoResources();
            else if (AppInfoUtil.productIcab.equals(file.type)) {
                // The icab product shows the resource list and then opens a single resource.
                cab.showAppResources();
                cab.openSingleResource();
            } else
                cab.showAppsTab();
        } else {
            cab.confirmSwitchOnline(view, position, id);
        }
    }
}
