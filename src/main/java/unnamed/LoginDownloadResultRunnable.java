package unnamed;

import jni.talririo.com.cylanlib;

class LoginDownloadResultRunnable
    implements Runnable
{
    final LoginDownloadCallback callback;
    final int codes[];
    final String sessionKey;

    LoginDownloadResultRunnable(LoginDownloadCallback loginprogresscallback, int codes[], String key)
    {
        callback = loginprogresscallback;
        this.codes = codes;
        sessionKey = key;
    }

    @Override
    public void run()
    {
        callback.dialog.dismiss();
        if(codes[0] == 0)
        {
            AccountStore.saveServer(callback.login, callback.account, 2);
            AccountStore.saveServer(callback.login, callback.account, 1);
            callback.login.closeFrame(callback.login.downloadCeFrame);
            if(AccountStore.insertCertificate(callback.login, callback.account, callback.password, sessionKey) > 0L)
            {
                callback.login.certificateAdapter.clear();
                AccountStore.loadCertificates(callback.login, callback.account, callback.login.certificateAdapter);
                callback.login.etServerCe.setText(callback.account);
                callback.login.etCertificate.setText(callback.password);
                callback.login.etCertificate.setTag(sessionKey);
            }
        } else
        {
            String s;
            if(codes[0] == 4)
            {
                s = cylanlib.getSgaErrorLocalized(callback.login, codes[1]);
            } else
            {
                s = cylanlib.getSessionErrorString(callback.login, codes[0]);
            }
            callback.login.showToast(s);
        }
    }
}
