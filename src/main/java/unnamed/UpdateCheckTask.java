/*
 * A background check for updates: it fetches a JSON reply, compares its version with the app's
 * version, and posts the download address to the login handler only when the reply is newer.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.talririo.cloud.phone.Login;

import org.json.JSONObject;
import org.json.JSONTokener;

public class UpdateCheckTask
	implements Runnable
{
	final Login login;
	final String url;
	
	public UpdateCheckTask(final Login login, final String url) {
		this.login = login;
		this.url = url;
	}
	
	@Override
	public void run() {
		// Runs on whatever thread runs this task; the result goes back through the handler and not
		// by direct UI calls.
		final String body = Login.fetchUrlText(this.url);
		try {
			final JSONObject json = (JSONObject)new JSONTokener(body).nextValue();
			// A negative ret means the server refused, and its msg is logged.
			if (json.getInt("ret") < 0) {
				Log.i("ICAB update failed", json.getString("msg"));
				return;
			}
			final String address = json.getString("url");
			final String version = json.getString("version");
			// A comparison of zero or more means the app is already at that version or newer, so
			// nothing is sent.
			if (AppInfoUtil.compareVersions(NetworkInfoHelper.versionName, version) >= 0) {
				return;
			}
			// Message code 3 carries the download address in obj.
			final Message msg = this.login.handler.obtainMessage(3);
			msg.obj = address;
			this.login.handler.sendMessage(msg);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
