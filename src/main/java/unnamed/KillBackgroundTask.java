package unnamed;

import android.app.ActivityManager;
import android.content.Context;

public class KillBackgroundTask implements Runnable
{
	final ActivityManager manager;
	final String packageName;

	public KillBackgroundTask(Context context, ActivityManager manager, String packageName)
	{
		this.manager = manager;
		this.packageName = packageName;
	}

	@Override
	public void run()
	{
		// give the activities time to finish on the kill.self broadcast
		try
		{
			Thread.sleep(500);
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
		manager.killBackgroundProcesses(packageName);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
