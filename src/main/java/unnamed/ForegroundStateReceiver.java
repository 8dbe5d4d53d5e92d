/*
 * Reacts to the foreground-state broadcast. A false or absent "foreground" extra removes the
 * service's foreground notification. A true value posts MSG_SHOW_FOREGROUND to the service
 * handler, so showing runs on that handler's thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talririo.cloud.phone.HeartbeatService;

public class ForegroundStateReceiver extends BroadcastReceiver {
	
	final HeartbeatService service;

	public ForegroundStateReceiver(HeartbeatService _service) {
		service = _service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.talririo.cloud.phone.ACT_FOREGROUND".equals(intent.getAction())) {
			if (!intent.getBooleanExtra("foreground", false))
				service.stopForeground(true);
			else
				HeartbeatService.getHandler(service).sendEmptyMessage(HeartbeatService.MSG_SHOW_FOREGROUND);
		}
	}
}
