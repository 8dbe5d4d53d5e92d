package unnamed;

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
        owner.host.cab.closeMenu();
        owner.host.cab.clearAdapter(owner.host.cab.iboxAdapter);
        owner.host.cab.clearAdapter(owner.host.cab.resourceAdapter);
        owner.host.cab.clearAdapter(owner.host.cab.videoAdapter);
        owner.host.cab.showOfflineIbox();
        owner.host.cab.loadResourceList();
    }
}
