package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.talririo.cloud.phone.Login;
import com.talririo.cloud.phone.entity.UserEntity;

import jni.talririo.com.LoginReturn;
import jni.talririo.com.NativeFunction;
import jni.talririo.com.SessionManager;

public class LocalPasswordLoginThread extends Thread {
	final Login login;
	final UserEntity user;
	final String password;
	final ProgressDialog dialog;

	public LocalPasswordLoginThread(Login login, UserEntity entity,
			String password, ProgressDialog dialog) {
		super();
		this.login = login;
		this.user = entity;
		this.password = password;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		LoginReturn loginReturn = NativeFunction.nativeExLoaclPwd(
				SessionManager.getSession(), user.getServer(), password,
				DeviceUtil.getDeviceId((Context) null), UserEntity.sDefaultFlag, user.clientVersion);
		login.runOnUiThread(new LocalPasswordLoginResultRunnable(this,
				loginReturn));
	}

}
