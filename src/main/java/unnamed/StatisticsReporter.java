package unnamed;

import android.content.Context;

import jni.talririo.com.NativeFunction;

// adds the traffic counted by the core on a mobile (3G) network to the user's stored totals
public class StatisticsReporter {

    public static void report(int netType, Context context, String server, String user) {
        if (netType != 1) {
            return;
        }
        try {
            int up = TrafficDao.getTrafficTotal(context, server, user, 0)
                    + NativeFunction.nativeTrafficGet(NativeFunction.TRAFFIC_TYPE_OUTGOING);
            int down = TrafficDao.getTrafficTotal(context, server, user, 1)
                    + NativeFunction.nativeTrafficGet(NativeFunction.TRAFFIC_TYPE_INCOMING);
            if (TrafficDao.saveTraffic(context, server, user, up, down) == 0)
                NativeFunction.nativeTrafficReset();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
}
