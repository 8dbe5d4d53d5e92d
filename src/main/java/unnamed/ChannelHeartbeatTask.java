/*
 * Runs one heartbeat round on the timer thread and hands the outcome back to
 * ChannelHeartbeatHandler. The handler then either schedules a new task or stops the service, so
 * the loop continues only while there is a session to keep alive.
 */
package unnamed;

import java.util.TimerTask;

import jni.talririo.com.ChannelHeartbtServices;
import jni.talririo.com.CyRemoteView;
import jni.talririo.com.NativeFunction;

/*
 *
 * 如果存在本地会话，则通过 Native 方法为其通道发送心跳消息。
 * 如果连接列表为空且没有本地会话，则发送一个停止服务的消息给 Handler。
 * 否则遍历连接列表，对于每个连接，通过 Native 方法发送心跳消息并记录日志。
 * 最后发送一个消息给 Handler，用于安排下一次心跳。
 */
public class ChannelHeartbeatTask extends TimerTask {
	ChannelHeartbeatTask(ChannelHeartbtServices service) {
		super();
		this.service = service;
	}

	public void run() {
		// service.lock is held outside CyRemoteView.sConnLock, and any code taking both locks must
		// take them in this order to avoid deadlock.
		synchronized (service.lock) {
			// Dropping all pending handler messages first means only the message posted at the end
			// of this round decides whether the loop continues.
			service.handler.removeCallbacksAndMessages(null);
			synchronized (CyRemoteView.sConnLock) {
				int count = CyRemoteView.sConnList.size();
				if (CyRemoteView.sLocalSession != null) {
					NativeFunction.nativechannelSendHeartbeat(CyRemoteView.sLocalSession.channelHandle);
				}

				if ((count <= 0) && (CyRemoteView.sLocalSession == null)) {
					service.handler.sendEmptyMessage(1);
				} else {
					for (int i = 0; i < count; i++) {
						SessionInfo session = (SessionInfo) CyRemoteView.sConnList.get(i);
						NativeFunction.nativechannelSendHeartbeat(session.channelHandle);
						FileLogger.debug("ChannelHeartbtServices", (new StringBuilder()).append("ChannelSendHeartbeat:").append(session.channelHandle).toString());
					}

					service.handler.sendEmptyMessage(0);
				}
			}
		}
	}

	final ChannelHeartbtServices service;
}
