/*
 * Runnable that lets NativeFunction choose among ServerConfig.availableAddresses and sends the
 * returned value to Login's handler as arg1 of a message with what = 2.
 */
package unnamed;

import android.os.Message;

import com.talririo.cloud.phone.Login;

import jni.talririo.com.NativeFunction;

public class SelectLineTask
	implements Runnable
{
	final Login login;
	
	public SelectLineTask(final Login login) {
		this.login = login;
	}
	
	@Override
	public void run() {
		final int which = NativeFunction.nativeSelectMultiLine(ServerConfig.availableAddresses);
		final Message msg = this.login.handler.obtainMessage(2, which, 0);
		this.login.handler.sendMessage(msg);
	}
}
