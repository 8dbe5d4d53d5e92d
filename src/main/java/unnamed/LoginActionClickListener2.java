package unnamed;

import android.view.View;

import com.talririo.cloud.phone.Login;

public class LoginActionClickListener2
	implements View.OnClickListener
{
	final Login login;
	
	public LoginActionClickListener2(final Login login) {
		this.login = login;
	}
	
	@Override
	public void onClick(final View v) {
		this.login.showAboutFrame();
	}
}
