package unnamed;

import com.talririo.cloud.phone.ICab;

public class SessionRecoverAction implements LogoutResultCallback {
    final ICab cab;

    public SessionRecoverAction(ICab cab) {
        this.cab = cab;
    }

    @Override
    public void onComplete(int result) {
        cab.logoutAndRestart();
    }
}
