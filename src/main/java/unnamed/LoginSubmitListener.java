/*
 * Submits the login form. It first clears the activity's autoLogin flag. Then, by passwordLogin,
 * it sends either the account server, name and password or the certificate server, name, tag and
 * PIN to the matching login method.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.oem.Loginzhongshan;

public class LoginSubmitListener implements View.OnClickListener{

	final Loginzhongshan activity;

	public LoginSubmitListener(final Loginzhongshan activity){
		this.activity = activity;
	}

	@Override
	public void onClick(final View arg0) {
		// Cleared before either call, so whichever login method runs sees autoLogin as false.
		activity.autoLogin = false;
		if(activity.passwordLogin){
			activity.loginWithPassword(activity.accountServerEdit.getText().toString(), activity.accountNameEdit.getText().toString(), activity.accountPwdEdit.getText().toString());
		}else{
			// The third argument is the certificate name field's tag cast to String; the cast
			// throws if the tag holds another type.
			activity.loginWithCertificate(activity.certServerEdit.getText().toString(),
					activity.certNameEdit.getText().toString(), (String) activity.certNameEdit.getTag(), activity.certPinEdit.getText().toString());
		}
	}
}
