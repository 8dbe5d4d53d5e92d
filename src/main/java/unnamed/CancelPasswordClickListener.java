/*
 * Handles the cancel button of the password dialog. It shows a cancelable progress dialog and
 * starts CancelThread, which logs out the current session in the background, then closes the
 * password dialog and re-enables the login button.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.talririo.cloud.phone.Login;
import com.talririo.icab.talririo.R;

public class CancelPasswordClickListener
	implements View.OnClickListener
{
	final Login login;
	final AlertDialog dialog;
	
	public CancelPasswordClickListener(final Login login, final AlertDialog dialog) {
		this.login = login;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(final View v) {
		final ProgressDialog cdialog = this.login.showCancelableProgressDialog(R.string.SHORTCUT_CANCEL);
		new CancelThread(this, cdialog).start();
		this.dialog.dismiss();
		this.login.loginButton.setEnabled(true);
	}
}
