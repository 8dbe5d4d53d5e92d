package unnamed;

import jni.talririo.com.cylanlib;

class LoginDownloadResultRunnable
    implements Runnable
{
    final LoginDownloadCallback callback;
    final int codes[];
    final String path;

    LoginDownloadResultRunnable(LoginDownloadCallback callback, int codes[], String path)
    {
        this.callback = callback;
        this.codes = codes;
        this.path = path;
    }

    @Override
    public void run()
    {
        callback.dialog.dismiss();
        if(codes[0] == 0)
        {
            AccountStore.saveServer(callback.login, callback.server, 2);
            AccountStore.saveServer(callback.login, callback.server, 1);
            callback.login.closeFrame(callback.login.downloadCeFrame);
            if(AccountStore.insertCertificate(callback.login, callback.server, callback.name, path) > 0L)
            {
                callback.login.certificateAdapter.clear();
                AccountStore.loadCertificates(callback.login, callback.server, callback.login.certificateAdapter);
                callback.login.etServerCe.setText(callback.server);
                callback.login.etCertificate.setText(callback.name);
                callback.login.etCertificate.setTag(path);
            }
        } else
        {
            String message;
            if(codes[0] == 4)
            {
                message = cylanlib.getSgaErrorLocalized(callback.login, codes[1]);
            } else
            {
                message = cylanlib.getSessionErrorString(callback.login, codes[0]);
            }
            callback.login.showToast(message);
        }
    }
}
