/*
 * Checks the new password typed twice in the dialog. If both fields match, it shows a cancelable
 * progress dialog and starts PasswordChangeThread, and PasswordChangeResultRunnable later closes
 * both dialogs and reports the outcome.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.talririo.cloud.phone.Login;
import com.talririo.icab.talririo.R;
import com.talririo.ui.MyToast;

public class PasswordChangeClickListener
	implements View.OnClickListener
{
	final Login login;
	final EditText newPassword;
	final EditText confirmPassword;
	final AlertDialog dialog;
	
	public PasswordChangeClickListener(final Login login, final EditText newPassword, final EditText confirmPassword, final AlertDialog dialog) {
		this.login = login;
		this.newPassword = newPassword;
		this.confirmPassword = confirmPassword;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(final View view) {
		final String password = this.newPassword.getText().toString();
		final String confirm = this.confirmPassword.getText().toString();
		// The empty check runs first, so two blank fields get the empty-input error instead of
		// passing the equality test.
		if (password.isEmpty() || confirm.isEmpty()) {
			new MyToast(this.login, false).show(R.string.ONLOGIN_INPUT_ERROR_EMPTY);
			return;
		}
		// compareTo checks for an exact, case-sensitive match, so "abc" and "ABC" count as
		// different.
		if (password.compareTo(confirm) != 0) {
			new MyToast(this.login, false).show(R.string.ONLOGIN_INPUT_ERROR_NOSAME);
			return;
		}
		// This local shadows the dialog field. The password dialog stays open until
		// PasswordChangeResultRunnable closes it.
		final ProgressDialog dialog = this.login.showCancelableProgressDialog(R.string.SHORTCUT_SETTING_ALTERPWD);
		new PasswordChangeThread(this, password, dialog).start();
	}
}
