package unnamed;

import jni.talririo.com.LoginReturn;

class MultiLineLoginCallback
    implements LoginResultCallback
{
    final DisplayHandler handler;

    MultiLineLoginCallback(DisplayHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onLoginResult(LoginReturn result)
    {
        handler.display.onLoginResult(result, handler.display.terminalIp, handler.display.runFolder, handler.display.runFile);
    }
}
