/*
 * Broadcast receiver that asks the Setting screen to end the app when it is in the background,
 * reacting to one custom action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talririo.cloud.phone.Setting;

public class KillBackgroundReceiver extends BroadcastReceiver {

    final Setting setting;

    public KillBackgroundReceiver(Setting setting) {
        super();
        this.setting = setting;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Any other action is ignored, and putting the constant first makes a null action fall
        // through safely.
        if ("com.talririo.kill.background".equals(intent.getAction()))
            this.setting.killSelfIfBackground();
    }
}
