package unnamed;

import jni.talririo.com.LoginReturn;

public interface LoginCallback2
{
	void onLoginResult(LoginReturn result);
}
