/*
 * Login callback that passes the result on to the display, together with the display's own
 * terminal IP, run folder and run file fields.
 */
package unnamed;

import com.talririo.cloud.phone.ICabDisplay;

import jni.talririo.com.LoginReturn;

public class DisplayLoginCallback implements LoginResultCallback {
    final ICabDisplay display;

    public DisplayLoginCallback(ICabDisplay display) {
        this.display = display;
    }

    @Override
    public void onLoginResult(LoginReturn loginReturn) {
        display.onLoginResult(loginReturn, display.terminalIp, display.runFolder, display.runFile);
    }
}
