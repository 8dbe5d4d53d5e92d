/*
 * Applies a LoginCallbackImpl login result on the UI thread. The result is acted on only if the
 * progress dialog is still showing and the login is for the currently selected user; otherwise a
 * successful session is closed. Non-zero states branch on cylanlib.getSgaError() to open a verify,
 * dynamic-password or password frame for the same user, or to show a toast.
 */
package unnamed;

import com.talririo.ui.MyToast;

import jni.talririo.com.LoginReturn;
import jni.talririo.com.NativeFunction;
import jni.talririo.com.SessionManager;
import jni.talririo.com.cylanlib;

class LoginResultRunnable
	implements Runnable
{
	final LoginCallbackImpl owner;
	final LoginReturn result;
	
	LoginResultRunnable(final LoginCallbackImpl owner, final LoginReturn result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void run() {
        // Re-enabled first for every outcome; the success branch disables it again.
        this.owner.login.loginButton.setEnabled(true);
        // Discards stale results, such as a login for a user who is no longer selected or one
        // whose dialog was already dismissed.
        if (this.owner.dialog.isShowing() && this.owner.user.equals(this.owner.login.currentUser)) {
            if (this.owner.dialog != null && this.owner.dialog.isShowing()) {
                this.owner.dialog.dismiss();
            }
            // Stored even on failure, so the later SessionManager.getSession() call in the -733
            // branch reads this result's session.
            SessionManager.setSession(result.mSession);
            if (result.mLoginState == 0) {
                this.owner.login.loginButton.setEnabled(false);
                this.owner.login.onLoginSucceeded(this.owner.user, result);
            }
            else if (cylanlib.getSgaError() == -607) {
                this.owner.login.showVerifyFrame(this.owner.user);
            }
            else if (cylanlib.getSgaError() == -409) {
                this.owner.login.showDynamicPwdFrame(this.owner.user);
            }
            else if (cylanlib.getSgaError() == -410) {
                this.owner.login.showPasswordFrame(this.owner.user);
            }
            else if (cylanlib.getSgaError() == -733) {
                final String info = NativeFunction.nativeGetSessionErrorMessage(SessionManager.getSession());
                new MyToast(this.owner.login, false).show(info);
            }
            else {
                // If DeviceUtil.getErrorMessage throws, mLoginState is used directly as a string
                // resource id.
                try {
                    new MyToast(this.owner.login, false).show(DeviceUtil.getErrorMessage(this.owner.login, result.mLoginState));
                }
                catch (Exception e) {
                    new MyToast(this.owner.login, false).show(this.owner.login.getString(result.mLoginState));
                    e.printStackTrace();
                }
            }
        }
        else if (result.mLoginState == 0) {
            // A stale success was never stored in SessionManager, so its session is closed here.
            cylanlib.closeSession(result.mSession);
        }
	}
}
