package unnamed;

import com.talririo.cloud.phone.ICab;
import com.talririo.icab.talririo.R;

class OnlineStatusRunnable implements Runnable{
    final GoOfflineCallback owner;

    OnlineStatusRunnable(GoOfflineCallback owner){
        this.owner=owner;
    }

    @Override
    public void run() {
        owner.host.cab.currentUser.setOnline(false);
        owner.host.cab.switchButton.setText(R.string.SHORTCUT_ONLINE);
        ICab.accessCloseMenu(owner.host.cab);
        ICab.accessClearAdapter(owner.host.cab, owner.host.cab.iboxAdapter);
        ICab.accessClearAdapter(owner.host.cab, owner.host.cab.resourceAdapter);
        ICab.accessClearAdapter(owner.host.cab, owner.host.cab.videoAdapter);
        owner.host.cab.showOfflineIbox();
        ICab.accessLoadResourceList(owner.host.cab);
    }
}
