/*
 * Runnable that passes the session held in a login result to NativeFunction.IBOXInitMountUserDir,
 * so the native call runs on whichever thread the task is posted to.
 */
package unnamed;

import com.talririo.cloud.phone.Login;

import jni.talririo.com.LoginReturn;
import jni.talririo.com.NativeFunction;

public class InitMountRunnable
	implements Runnable
{
	final Login login;
	final LoginReturn result;
	
	public InitMountRunnable(final Login login, final LoginReturn result) {
		this.login = login;
		this.result = result;
	}
	
	@Override
	public void run() {
		NativeFunction.IBOXInitMountUserDir(this.result.mSession);
	}
}
