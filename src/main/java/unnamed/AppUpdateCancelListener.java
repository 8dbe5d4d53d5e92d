package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.ICab;

import jni.talririo.com.SgaAppInfo;

// the update of an installed iApp is declined: open the installed version
public class AppUpdateCancelListener implements DialogInterface.OnClickListener {
    final ICab cab;
    final SgaAppInfo info;

    public AppUpdateCancelListener(ICab cab, SgaAppInfo info) {
        this.cab = cab;
        this.info = info;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            cab.startActivity(info.intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
