package unnamed;

import jni.talririo.com.LoginReturn;

class LocalPasswordLoginResultRunnable implements Runnable {
	final LocalPasswordLoginThread thread;
	final LoginReturn result;

	LocalPasswordLoginResultRunnable(LocalPasswordLoginThread thread,
			LoginReturn result) {
		this.thread = thread;
		this.result = result;
	}

	@Override
	public void run() {
		thread.dialog.dismiss();
		if (result == null) {
			thread.login.showToast(thread.login
					.getString(com.talririo.icab.talririo.R.string.ERR_UNSUCCESS));
		} else {
			if (result.mLoginState == 0) {
				AccountStore.loginType = 1;
				AccountStore.loginPassword = thread.password;
				thread.login.onLoginSucceeded(thread.user, result);
				return;
			} else {
				thread.login.showToastById(result.mLoginState);
			}
		}
	}
}
