package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.ICab;
import com.talririo.icab.talririo.R;

// fetches the new version; a forced upgrade then closes the app
public class UpgradeConfirmListener implements DialogInterface.OnClickListener {
    final ICab cab;
    final int force;
    final String url;

    public UpgradeConfirmListener(ICab cab, int force, String url) {
        this.cab = cab;
        this.force = force;
        this.url = url;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            new FileActionTask(cab, url).download();
            if (force == 1) {
                AccountStore.exitApp();
            }
        } catch (Exception e) {
            e.printStackTrace();
            cab.showToast(cab.getString(R.string.DOWNLOAD_ERROR_INFO));
        }
    }
}
