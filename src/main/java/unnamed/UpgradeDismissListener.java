/*
 * Dialog cancel listener tied to a login handler; its onCancel body is empty, so cancelling runs
 * no extra action.
 */
package unnamed;

import android.content.DialogInterface;

class UpgradeDismissListener implements DialogInterface.OnCancelListener {
    final LoginHandler owner;

    UpgradeDismissListener(LoginHandler loginhandler) {
        owner = loginhandler;
    }

    public void onCancel(DialogInterface dialoginterface) {
    }
}
