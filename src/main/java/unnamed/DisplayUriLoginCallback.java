package unnamed;

import com.talririo.cloud.phone.ICabDisplay;

import jni.talririo.com.LoginReturn;

/**
 * 登录之后的回调函数
 */
public class DisplayUriLoginCallback
    implements LoginResultCallback
{
    final ICabDisplay display;

    /**
     * @param display 当前远程桌面
     */
    public DisplayUriLoginCallback(ICabDisplay display)
    {
        this.display = display;
    }

    @Override
    public void onLoginResult(LoginReturn loginReturn)
    {
        display.onLoginResult(loginReturn, display.terminalIp, display.runFolder, display.runFile);
    }
}
