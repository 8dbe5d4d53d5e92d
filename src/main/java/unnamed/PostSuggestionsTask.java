/*
 * Sends the feedback text, age and sex, together with the device details held in an AppVersion and
 * the current session, to the native PostSuggestions call. The returned code goes to the Setting
 * activity's UI thread in a SuggestionResultTask. The native call runs on whichever thread invokes
 * run; only the result handling moves to the UI thread.
 */
package unnamed;

import android.app.ProgressDialog;
import android.util.Log;

import com.talririo.cloud.phone.Setting;

import jni.talririo.com.NativeFunction;
import jni.talririo.com.SessionManager;

public class PostSuggestionsTask implements Runnable {

    final Setting setting;
    final AppVersion deviceInfo;
    final String feedback;
    final String age;
    final String sex;
    final ProgressDialog progressDialog;

    public PostSuggestionsTask(Setting setting, AppVersion deviceInfo, String feedback, String age, String sex, ProgressDialog progressDialog) {
        this.setting = setting;
        this.deviceInfo = deviceInfo;
        this.feedback = feedback;
        this.age = age;
        this.sex = sex;
        this.progressDialog = progressDialog;
    }

    public void run() {
        int ret = NativeFunction.PostSuggestions(SessionManager.getSession(), deviceInfo.phoneModel, deviceInfo.systemVersion,
                deviceInfo.appVersion, deviceInfo.networkType, deviceInfo.carrier, deviceInfo.deviceId, deviceInfo.screenSize,
                deviceInfo.language, deviceInfo.channel, feedback, age, sex);

        // The raw return code is logged before the UI handles it.
        Log.i("PostSuggestions", "Return = " + ret);
        setting.runOnUiThread(new SuggestionResultTask(this, ret));
    }
}
