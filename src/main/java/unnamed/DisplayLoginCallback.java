package unnamed;

import com.talririo.cloud.phone.ICabDisplay;

import jni.talririo.com.LoginReturn;

public class DisplayLoginCallback implements LoginResultCallback {
    final ICabDisplay display;

    public DisplayLoginCallback(ICabDisplay icabdisplay) {
        display = icabdisplay;
    }

    @Override
    public void onLoginResult(LoginReturn bundle1) {
        display.onLoginResult(bundle1, display.terminalIp, display.runFolder, display.runFile);
    }
}
