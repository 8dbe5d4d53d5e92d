/*
 * Dialog button listener tied to a login handler; its onClick body is empty, so clicking runs no
 * extra action.
 */
package unnamed;

import android.content.DialogInterface;

class UpgradeCancelListener implements DialogInterface.OnClickListener {
    final LoginHandler owner;

    UpgradeCancelListener(LoginHandler loginhandler) {
        owner = loginhandler;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
