/*
 * Runs the dynamic-password login call on a worker thread and hands its LoginReturn back to the
 * activity's UI thread. It does this through DynamicPwdLoginResultRunnable, which receives this
 * thread and so can read its activity, entity and dialog fields.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.talririo.cloud.oem.Loginzhongshan;
import com.talririo.cloud.phone.entity.UserEntity;

import jni.talririo.com.LoginReturn;
import jni.talririo.com.NativeFunction;
import jni.talririo.com.SessionManager;

public class DynamicPwdLoginThread extends Thread {
	
	final Loginzhongshan activity;
	final UserEntity entity;
	final String password;
	final ProgressDialog dialog;

	public DynamicPwdLoginThread(final Loginzhongshan activity, final UserEntity entity,
			final String password, final ProgressDialog dialog){
		this.activity = activity;
		this.entity = entity;
		this.password = password;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Runs on this worker thread, using the session held by SessionManager and the entity's
		// server and client version. The (Context) null cast selects the getDeviceId overload that
		// takes a Context.
		final LoginReturn loginReturn = NativeFunction.nativeDynamicPwd(SessionManager.getSession(),
				entity.getServer(), password, DeviceUtil.getDeviceId((Context) null), UserEntity.sDefaultFlag, entity.clientVersion);
		// The result is posted to the UI thread because handling it touches views and the dialog.
		activity.runOnUiThread(new DynamicPwdLoginResultRunnable(this, loginReturn));
	}
}
