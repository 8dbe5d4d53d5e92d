package unnamed;

import android.content.Intent;

import com.talririo.cloud.phone.HeartbeatService;
import com.talririo.cloud.phone.ICabDisplay;

import jni.talririo.com.LoginReturn;
import jni.talririo.com.cylanlib;

public class DisplayLoginRunnable implements Runnable {
    final ICabDisplay display;
    final LoginReturn loginReturn;
    final String userId;
    final String serverAddress;
    final String password;

    public DisplayLoginRunnable(ICabDisplay icabdisplay, LoginReturn loginreturn, String s, String s1, String s2) {
        display = icabdisplay;
        loginReturn = loginreturn;
        userId = s;
        serverAddress = s1;
        password = s2;
    }

    public void run() {
        ICabDisplay.setLoginReturn(display, loginReturn);
        if (ICabDisplay.getLoginReturn(display).mLoginState == 0) {
            try {
                display.startService(new Intent(display, HeartbeatService.class));
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            int i = ICabDisplay.getRemoteView(display).findResourceId(ICabDisplay.getLoginReturn(display).mSession, 0, userId);
            ICabDisplay.getRemoteView(display).connectProcess(display, ICabDisplay.getLoginReturn(display).mSession, i, serverAddress, password);
        } else {
            display.showToast(cylanlib.getLocalizedError(display, ICabDisplay.getLoginReturn(display).mSession, ICabDisplay.getLoginReturn(display).mLoginState));
            display.finish();
        }
    }
}
