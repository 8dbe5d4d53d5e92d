/*
 * Dialog handler for an upgrade offer. It acts on mUpgrade by installing or downloading the
 * result's upgrade URL, or downloading the separate url, then exits the app.
 */
package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.Login;

import jni.talririo.com.LoginReturn;

public class UpgradeClickListener
	implements DialogInterface.OnClickListener
{
	final Login login;
	final LoginReturn result;
	final String url;
	
	public UpgradeClickListener(final Login login, final LoginReturn result, final String url) {
		this.login = login;
		this.result = result;
		this.url = url;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		try {
			// A value other than 1, 2 or 3 skips the file step but still reaches exitApp. Any
			// exception, exitApp's included, is only printed.
			if (this.result.mUpgrade == 1) {
				new FileActionTask(this.login, this.result.mUpgradeUrl).install();
			}
			else if (this.result.mUpgrade == 2) {
				new FileActionTask(this.login, this.result.mUpgradeUrl).download();
			}
			else if (this.result.mUpgrade == 3) {
				new FileActionTask(this.login, this.url).download();
			}
			AccountStore.exitApp();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
