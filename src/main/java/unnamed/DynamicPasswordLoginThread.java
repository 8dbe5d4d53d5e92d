package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.talririo.cloud.phone.Login;
import com.talririo.cloud.phone.entity.UserEntity;

import jni.talririo.com.LoginReturn;
import jni.talririo.com.NativeFunction;
import jni.talririo.com.SessionManager;

public class DynamicPasswordLoginThread extends Thread {
	final Login login;
	final UserEntity user;
	final String password;
	final ProgressDialog dialog;

	public DynamicPasswordLoginThread(Login login, UserEntity user, String password,
			ProgressDialog progressdialog) {
		super();
		this.login = login;
		this.user = user;
		this.password = password;
		dialog = progressdialog;
	}

	@Override
	public void run() {
		LoginReturn loginreturn = NativeFunction.nativeDynamicPwd(
				SessionManager.getSession(), user.getServer(), password,
				DeviceUtil.getDeviceId((Context) null), UserEntity.sDefaultFlag, user.clientVersion);
		login.runOnUiThread(new LoginResultTask(this, loginreturn));
	}
}
