package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.talririo.cloud.phone.HeartbeatService;
import com.talririo.cloud.phone.ICab;
import com.talririo.icab.talririo.R;

import jni.talririo.com.LoginReturn;

// result of going online: on success reload the panels, redo the menu choice that needed the connection
// and show the upgrade the server announces
public class ConnectCallback implements LoginResultCallback, Runnable {
    final ICab cab;
    final ProgressDialog dialog;
    final View view;
    final int position;
    final long id;
    LoginReturn result;

    public ConnectCallback(ICab cab, ProgressDialog dialog, View view, int position, long id) {
        this.cab = cab;
        this.dialog = dialog;
        this.view = view;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onLoginResult(LoginReturn result) {
        this.result = result;
        cab.runOnUiThread(this);
    }

    public void run() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (result == null || result.mLoginState != 0) {
            cab.showToast(DeviceUtil.getErrorMessage(cab, result == null ? -1 : result.mLoginState));
            return;
        }
        cab.currentUser.setOnline(true);
        cab.switchButton.setText(R.string.SHORTCUT_OFFLINE);
        cab.startService(new Intent(cab, HeartbeatService.class));
        cab.showOnlineIbox();
        cab.loadResourceList();
        if (view != null) {
            cab.menuListView.performItemClick(view, position, id);
        }
        if (result.mUpgrade != 0) {
            cab.showUpgradeDialog(result.mForceUpgrade, result.mUpgradeUrl, result.mUpgradeTips);
        }
    }
}
