/*
 * Handles the result code from SettingPasswordChangeThread on the UI thread. A nonzero code is
 * shown as an error. Zero reports success, clears the three password fields and finishes the
 * activity with result 161.
 */
package unnamed;

import com.talririo.icab.talririo.R;

class PasswordChangeResultTask implements Runnable {

    final int result;
    final SettingPasswordChangeThread thread;

    PasswordChangeResultTask(SettingPasswordChangeThread thread, int result) {
        this.thread = thread;
        this.result = result;
    }

    public void run() {
        thread.progressDialog.dismiss();

        if (result != 0) {
            thread.setting.showError(result);
        } else {
            thread.setting.hideKeyboard();
            thread.setting.showMessage(thread.setting.getString(R.string.SHORTCUT_SETTING_PROMPT_PASSWORDOK));
            // Only with login type 0 is the new password saved to the stored user. This is the
            // same case in which the thread sent the old password the user typed.
            if (AccountStore.loginType == 0) {
                thread.setting.user.setPassword(thread.newPassword);
                thread.setting.user.save(thread.setting);
            }

            thread.setting.oldPasswordInput.setText("");
            thread.setting.confirmPasswordInput.setText("");
            thread.setting.newPasswordInput.setText("");
            thread.setting.setResult(161);
            thread.setting.finish();
        }
    }
}
