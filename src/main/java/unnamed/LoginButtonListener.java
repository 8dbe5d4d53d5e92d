package unnamed;

import android.view.View;

import com.talririo.cloud.phone.Login;

public class LoginButtonListener
    implements android.view.View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        ServerConfig.init(login);
        if(ServerConfig.availableAddresses != null)
        {
            if(LoginPrefs.multilineLogin)
            {
                login.selectServer();
            } else
            if(ServerConfig.fastAddress != null && !ServerConfig.fastAddress.isEmpty())
            {
                NetworkInfoHelper.collect(login);
                login.verifyShown = false;
                if(login.isUsernameLogin)
                {
                    login.loginWithPassword(ServerConfig.fastAddress, login.etName.getText().toString(), login.etPwd.getText().toString());
                } else
                {
                    login.loginWithCertificate(ServerConfig.fastAddress, login.etCertificate.getText().toString(), (String)login.etCertificate.getTag(), login.etPin.getText().toString());
                }
            } else
            {
                login.selectServer();
            }
        } else
        {
            NetworkInfoHelper.collect(login);
            login.verifyShown = false;
            if(login.isUsernameLogin)
            {
                login.loginWithPassword(login.etServer.getText().toString(), login.etName.getText().toString(), login.etPwd.getText().toString());
            } else
            {
                login.loginWithCertificate(login.etServerCe.getText().toString(), login.etCertificate.getText().toString(), (String)login.etCertificate.getTag(), login.etPin.getText().toString());
            }
        }
    }

    final Login login;

    public LoginButtonListener(Login login)
    {
        this.login = login;
    }
}
