package unnamed;

import jni.talririo.com.LoginReturn;

public interface LoginResultCallback
{
	void onLoginResult(LoginReturn result);
}
