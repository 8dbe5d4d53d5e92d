package unnamed;

import android.content.Context;

import jni.talririo.com.NativeFunction;

public class ClientManager
{
	static final ClientManager instance = new ClientManager();

	public static ClientManager getInstance()
	{
		return instance;
	}

	public void init(Context context, String clientType)
	{
		try
		{
			NativeFunction.nativeGlobalInit();
		}
		catch(UnsatisfiedLinkError e)
		{
			e.printStackTrace();
		}
	}
}
