package unnamed;

import android.view.View;

import com.talririo.cloud.phone.Login;

public class ToggleViewClickListener
	implements View.OnClickListener
{
	final Login login;
	
	public ToggleViewClickListener(final Login login) {
		this.login = login;
	}
	
	@Override
	public void onClick(final View v) {
		this.login.startViewAnimation(this.login.aboutFrame, true);
	}
}
