package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talririo.cloud.phone.BaseActivity;

public class SessionExceptionReceiver extends BroadcastReceiver
{
	final BaseActivity activity;

	public SessionExceptionReceiver(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if("com.talririo.cloud.phone.SessionExpception".equals(intent.getAction()))
			activity.onSessionError(intent.getIntExtra("error", 1));
		else
			activity.finish();
	}
}
