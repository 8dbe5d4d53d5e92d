/*
 * Handles the buttons of the local password frame: back hides the frame and verify checks the
 * typed code for the stored user.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.Login;
import com.talririo.cloud.phone.entity.UserEntity;
import com.talririo.icab.talririo.R;

public class LocalPwdFrameClickListener
	implements View.OnClickListener
{
	/**
	 * Holds the login screen's buttons and fields.
	 */
	final Login login;
	/**
	 * The user whose local password is checked when verify is tapped.
	 */
	final UserEntity user;
	
	public LocalPwdFrameClickListener(final Login login, final UserEntity user) {
		this.login = login;
		this.user = user;
	}
	
	@Override
	public void onClick(final View v) {
		// Any view id other than these two does nothing.
		switch (v.getId()) {
		case R.id.btn_back: {
			this.login.startViewAnimationIfShown(this.login.dynamicPwdFrame);
			break;
		}
		case R.id.btn_verify: {
			this.login.verifyLocalPassword(this.user, this.login.etDynamicCode.getText().toString());
			break;
		}
		default:
			break;
		}
	}
}
