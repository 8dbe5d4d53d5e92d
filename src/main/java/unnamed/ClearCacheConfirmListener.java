/*
 * Runs when OK is pressed in the clear-cache confirmation. It shows a non-cancelable progress
 * dialog on the Setting activity, then starts cache clearing with a ClearCacheCallback that
 * carries the dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.talririo.icab.talririo.R;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {

    final ClearCacheClickListener listener;

    ClearCacheConfirmListener(ClearCacheClickListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        ProgressDialog progressDialog = listener.setting.showProgressDialog(R.string.SHORTCUT_SETTING_CLEAR_IN, false);
        FileManager.startClearCache(new ClearCacheCallback(this, progressDialog));
    }
}
