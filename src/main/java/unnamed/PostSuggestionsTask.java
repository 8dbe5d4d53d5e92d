package unnamed;

import android.app.ProgressDialog;
import android.util.Log;

import com.talririo.cloud.phone.Setting;

import jni.talririo.com.NativeFunction;
import jni.talririo.com.SessionManager;

public class PostSuggestionsTask implements Runnable {

    final Setting setting;
    final AppVersion suggestion;
    final String title;
    final String content;
    final String contact;
    final ProgressDialog progressDialog;

    public PostSuggestionsTask(Setting setting, AppVersion suggestion, String title, String content, String contact, ProgressDialog progressDialog) {
        this.setting = setting;
        this.suggestion = suggestion;
        this.title = title;
        this.content = content;
        this.contact = contact;
        this.progressDialog = progressDialog;
    }

    public void run() {
        int ret = NativeFunction.PostSuggestions(SessionManager.getSession(), suggestion.phoneModel, suggestion.systemVersion,
                suggestion.appVersion, suggestion.networkType, suggestion.carrier, suggestion.deviceId, suggestion.screenSize,
                suggestion.language, suggestion.channel, title, content, contact);

        Log.i("PostSuggestions", "Return = " + ret);
        setting.runOnUiThread(new SuggestionResultTask(this, ret));
    }
}
