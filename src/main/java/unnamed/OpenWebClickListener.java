/*
 * Click handler that opens TcpWebActivity and passes the stored URL as the "URL" extra, so each
 * button that gets its own instance can open a different page.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.talririo.cloud.phone.Login;
import com.talririo.cloud.phone.TcpWebActivity;

public class OpenWebClickListener
	implements View.OnClickListener
{
	final Login login;
	final String url;
	
	public OpenWebClickListener(final Login login, final String url) {
		this.login = login;
		this.url = url;
	}
	
	@Override
	public void onClick(final View v) {
		final Intent web = new Intent(this.login, TcpWebActivity.class);
		web.putExtra("URL", this.url);
		this.login.startActivity(web);
	}
}
