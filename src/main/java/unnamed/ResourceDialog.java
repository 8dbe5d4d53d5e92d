package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talririo.cloud.phone.ICab;
import com.talririo.icab.talririo.R;

import org.json.JSONObject;

import jni.talririo.com.CABInfo;
import jni.talririo.com.Info;
import jni.talririo.com.NativeFunction;
import jni.talririo.com.SessionManager;

// Single sign-on of a cloud app: asks for the account the server signs the user in with, before the first opening
// (show) or when the display asks for a reset / on a long press (load); other resources show their info.
// The choice is kept under the display's "singleLoginPre" key, prefix + resource id.
public class ResourceDialog implements DialogInterface.OnClickListener {
    final ICab cab;
    final String userKeyPrefix;
    ReadyCallback callback;
    AlertDialog dialog;
    CABInfo info;
    boolean opening;
    EditText userView;
    EditText passwordView;

    public ResourceDialog(ICab cab, String userKeyPrefix) {
        this.cab = cab;
        this.userKeyPrefix = userKeyPrefix;
    }

    public static boolean shouldPrompt(CABInfo info) {
        return info.SsoID > 0 && info.SsoExist == 0;
    }

    public void setCallback(ReadyCallback callback) {
        this.callback = callback;
    }

    public void show(CABInfo info) {
        opening = true;
        prompt(info);
    }

    public void load(Info info) {
        opening = false;
        if (info instanceof CABInfo && ((CABInfo) info).SsoID > 0) {
            prompt((CABInfo) info);
        } else {
            cab.showResourceInfo(info.mName, info.mDesc);
        }
    }

    void prompt(CABInfo info) {
        this.info = info;
        LinearLayout content = new LinearLayout(cab);
        content.setOrientation(LinearLayout.VERTICAL);
        userView = new EditText(cab);
        userView.setHint(R.string.ICAB_SSO_USERNAME);
        userView.setText(info.mSsoUsername);
        passwordView = new EditText(cab);
        passwordView.setHint(R.string.ICAB_SSO_PASSWORD);
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordView.setText(info.mSsoPassword);
        content.addView(userView);
        content.addView(passwordView);
        dialog = new AlertDialog.Builder(cab).setTitle(info.mName).setMessage(R.string.ICAB_SSO_TIPS)
                .setView(content).setPositiveButton(R.string.SHORTCUT_OK, this)
                .setNegativeButton(R.string.SHORTCUT_CANCEL, this).show();
    }

    public void onClick(DialogInterface d, int which) {
        boolean sso = which == DialogInterface.BUTTON_POSITIVE;
        cab.getSharedPreferences("singleLoginPre", Context.MODE_PRIVATE).edit().putBoolean(userKeyPrefix + info.mID, sso).commit();
        if (sso) {
            info.mSsoUsername = userView.getText().toString();
            info.mSsoPassword = passwordView.getText().toString();
            info.SsoExist = 1;
            new Thread(this::post).start();
        } else if (opening) {
            ready();
        }
    }

    // on a worker: hands the account to the server, then opens the app on the main thread
    void post() {
        try {
            NativeFunction.nativeSGAPostSSOUserData(SessionManager.getSession(), info.SsoID, new JSONObject()
                    .put("username", info.mSsoUsername).put("password", info.mSsoPassword).toString());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        if (opening) {
            cab.runOnUiThread(this::ready);
        }
    }

    void ready() {
        if (callback != null) {
            callback.onCabReady();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
