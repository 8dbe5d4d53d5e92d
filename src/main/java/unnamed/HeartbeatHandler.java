/*
 * Runs the service's heartbeat steps on the handler's thread. MSG_HEARTBEAT stores a new
 * HeartbeatTask on the service and schedules it once after arg1 milliseconds. MSG_SESSION_ERROR
 * broadcasts the error code from arg1, and MSG_SHOW_FOREGROUND calls showForeground.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talririo.cloud.phone.HeartbeatService;

import java.util.Timer;

public class HeartbeatHandler extends Handler {
	
	final HeartbeatService service;
	
	public HeartbeatHandler(HeartbeatService _service) {
		service = _service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case HeartbeatService.MSG_HEARTBEAT:
			service.heartbeatTask = new HeartbeatTask(service);
			new Timer().schedule(service.heartbeatTask, msg.arg1);
			break;
		case HeartbeatService.MSG_SESSION_ERROR:
			service.sendBroadcast(new Intent("com.talririo.cloud.phone.SessionExpception").putExtra("error", msg.arg1));
			break;
		case HeartbeatService.MSG_SHOW_FOREGROUND:
			HeartbeatService.showForeground(service);
			break;
		}
	}
}
