/*
 * One heartbeat probe, run once by a Timer. It calls the native session heartbeat and, depending
 * on the result, posts either the next MSG_HEARTBEAT or MSG_SESSION_ERROR to the service handler,
 * which starts the next round.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.talririo.cloud.phone.HeartbeatService;

import java.util.TimerTask;

import jni.talririo.com.Constants;
import jni.talririo.com.cylanlib;

public class HeartbeatTask extends TimerTask {

	final HeartbeatService service;

	HeartbeatTask(HeartbeatService _service) {
		service = _service;
	}

	public void run() {
		if (service.stopped)
			return;
		int state = cylanlib.getSessionHeartbeat();
		Log.i(HeartbeatService.TAG, "send heart :" + state);
		// Checked again after the native call returns, so a service stopped while it ran gets no
		// further message.
		if (service.stopped)
			return;
		if (state == Constants.ERR_SUCCESS) {
			HeartbeatService.setFailCount(service, 0);
			Message ok = HeartbeatService.getHandler(service).obtainMessage(HeartbeatService.MSG_HEARTBEAT, HeartbeatService.getHeartbeatInterval(), 0);
			ok.arg1 = HeartbeatService.getHeartbeatInterval();
			HeartbeatService.getHandler(service).sendMessage(ok);
		} else if (state == Constants.ERR_SGACALL) {
			Message fail = HeartbeatService.getHandler(service).obtainMessage(HeartbeatService.MSG_SESSION_ERROR, state, 0);
			HeartbeatService.getHandler(service).sendMessage(fail);
		} else if (HeartbeatService.incrementFailCount(service) > HeartbeatService.getMaxRetries(service)) {
			Message fail = HeartbeatService.getHandler(service).obtainMessage(HeartbeatService.MSG_SESSION_ERROR, state, 0);
			HeartbeatService.getHandler(service).sendMessage(fail);
			HeartbeatService.setFailCount(service, 0);
		} else {
			// Below the limit the retry comes sooner: with an interval of 30000 ms, the next probe
			// runs after 10000 ms.
			Message fail = HeartbeatService.getHandler(service).obtainMessage(HeartbeatService.MSG_HEARTBEAT,
					HeartbeatService.getHeartbeatInterval() / 3, 0);
			HeartbeatService.getHandler(service).sendMessage(fail);
		}
	}
}
