/*
 * Confirm listener that starts a FileActionTask for the handler's login screen with the given URL;
 * any exception from starting it is printed.
 */
package unnamed;

import android.content.DialogInterface;

class UpgradeOkListener implements DialogInterface.OnClickListener {
    final LoginHandler owner;
    final String url;

    UpgradeOkListener(LoginHandler loginhandler, String url) {
        owner = loginhandler;
        this.url = url;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        try {
            (new FileActionTask(owner.login, url)).execute();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
