package unnamed;

import android.os.Handler;
import android.os.Message;

import jni.talririo.com.ChannelHeartbtServices;

public class HeartbeatHandler2 extends Handler
{

    public HeartbeatHandler2(ChannelHeartbtServices channelheartbtservices)
    {
        super();
        service = channelheartbtservices;
    }

    public void handleMessage(Message message)
    {
        if(!service.stopped)
        {
            switch(message.what)
            {
            default:
                break;

            case 1: // '\001'
                service.stopSelf();
                return;

            case 0: // '\0'
                service.heartbeatTask = new HeartbeatTask2(service);
                service.timer.schedule(service.heartbeatTask, 30000L);
                break;
            }
        }
    }

    final ChannelHeartbtServices service;
}
