package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talririo.cloud.phone.ICab;

// reloads the local list when the SD card is mounted or removed
public class MediaMountReceiver extends BroadcastReceiver {
    final ICab cab;

    public MediaMountReceiver(ICab cab) {
        this.cab = cab;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (cab.localAdapter != null) {
            cab.navigateLocalToPath(cab.localBrowser.currentPath);
        }
    }
}
