package unnamed;

import android.content.DialogInterface;

class UpgradeOkListener implements DialogInterface.OnClickListener {
    final LoginHandler owner;
    final String server;

    UpgradeOkListener(LoginHandler loginhandler, String s) {
        owner = loginhandler;
        server = s;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        try {
            (new FileActionTask(owner.login, server)).execute();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
