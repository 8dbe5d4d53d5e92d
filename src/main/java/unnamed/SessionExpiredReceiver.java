/*
 * Ends a web activity when a broadcast arrives. A session-exception action closes it with the
 * intent's error code, and any other action simply finishes it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talririo.cloud.phone.TcpWebActivity;

public class SessionExpiredReceiver extends BroadcastReceiver {
    final TcpWebActivity activity;

    public SessionExpiredReceiver(TcpWebActivity activity) {
        super();
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        Log.d("Receiver", "SESSION_EXCPETION");

        if ("com.talririo.cloud.phone.SessionExpception".equals(intent.getAction())) {
            // Falls back to 1 when the intent carries no error extra.
            activity.closeActivity(intent.getIntExtra("error", 1));
        } else {
            activity.finish();
        }
    }
}
