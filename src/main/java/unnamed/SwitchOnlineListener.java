package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.ICab;

public class SwitchOnlineListener implements DialogInterface.OnClickListener {
    final ICab cab;

    public SwitchOnlineListener(ICab cab) {
        this.cab = cab;
    }

    public void onClick(DialogInterface dialog, int which) {
        cab.confirmConnectDefault();
    }
}
