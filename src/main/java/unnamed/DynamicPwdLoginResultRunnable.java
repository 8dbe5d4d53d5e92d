/*
 * Reports a dynamic-password login on the UI thread. A null return shows a generic failure, state
 * 0 hands the entity and return to onLoginSuccess, and any other state shows a toast chosen by
 * that state.
 */
package unnamed;

import com.talririo.icab.talririo.R;

import jni.talririo.com.LoginReturn;

class DynamicPwdLoginResultRunnable implements Runnable{
	
	final DynamicPwdLoginThread owner;
	final LoginReturn loginReturn;
	
	DynamicPwdLoginResultRunnable(final DynamicPwdLoginThread owner, final LoginReturn loginReturn){
		this.owner = owner;
		this.loginReturn = loginReturn;
	}

	@Override
	public void run() {
		// The dialog is dismissed before branching, so it closes on every outcome.
		owner.dialog.dismiss();
		if(loginReturn == null){
			owner.activity.showToast(owner.activity.getString(R.string.ERR_UNSUCCESS));
		}else if(loginReturn.mLoginState == 0){
			owner.activity.onLoginSuccess(owner.entity, loginReturn);
		}else{
			owner.activity.showToastById(loginReturn.mLoginState);
		}
	}
}
