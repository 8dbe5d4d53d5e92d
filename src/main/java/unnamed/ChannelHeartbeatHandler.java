/*
 * Drives the heartbeat loop on the service side: message 0 schedules a fresh ChannelHeartbeatTask
 * on the service timer 30000 ms later, and message 1 stops the service. Once the service's stopped
 * flag is set, every message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import jni.talririo.com.ChannelHeartbtServices;

public class ChannelHeartbeatHandler extends Handler
{

    public ChannelHeartbeatHandler(ChannelHeartbtServices service)
    {
        super();
        this.service = service;
    }

    public void handleMessage(Message message)
    {
        if(!service.stopped)
        {
            switch(message.what)
            {
            default:
                break;

            case 1:
                service.stopSelf();
                return;

            case 0:
                service.heartbeatTask = new ChannelHeartbeatTask(service);
                service.timer.schedule(service.heartbeatTask, 30000L);
                break;
            }
        }
    }

    final ChannelHeartbtServices service;
}
