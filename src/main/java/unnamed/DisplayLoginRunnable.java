/*
 * Runnable that applies a login result to the display by first storing the LoginReturn. On login
 * state 0 it starts the heartbeat service, finds the resource id for the terminal IP in the
 * session, and connects the process with the run folder and file. Any other state shows a
 * localized error toast built from the session and state, and then finishes the display.
 */
package unnamed;

import android.content.Intent;

import com.talririo.cloud.phone.HeartbeatService;
import com.talririo.cloud.phone.ICabDisplay;

import jni.talririo.com.LoginReturn;
import jni.talririo.com.cylanlib;

public class DisplayLoginRunnable implements Runnable {
    final ICabDisplay display;
    final LoginReturn loginReturn;
    final String terminalIp;
    final String runFolder;
    final String runFile;

    public DisplayLoginRunnable(ICabDisplay display, LoginReturn loginReturn, String terminalIp, String runFolder, String runFile) {
        this.display = display;
        this.loginReturn = loginReturn;
        this.terminalIp = terminalIp;
        this.runFolder = runFolder;
        this.runFile = runFile;
    }

    public void run() {
        // This is stored first because every later step reads the session and state back through
        // the display.
        ICabDisplay.setLoginReturn(display, loginReturn);
        if (ICabDisplay.getLoginReturn(display).mLoginState == 0) {
            // A failure to start the service is only printed, so the connection is still
            // attempted.
            try {
                display.startService(new Intent(display, HeartbeatService.class));
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            int resId = ICabDisplay.getRemoteView(display).findResourceId(ICabDisplay.getLoginReturn(display).mSession, 0, terminalIp);
            ICabDisplay.getRemoteView(display).connectProcess(display, ICabDisplay.getLoginReturn(display).mSession, resId, runFolder, runFile);
        } else {
            display.showToast(cylanlib.getLocalizedError(display, ICabDisplay.getLoginReturn(display).mSession, ICabDisplay.getLoginReturn(display).mLoginState));
            display.finish();
        }
    }
}
