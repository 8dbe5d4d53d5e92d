/*
 * Finishes a cache clear once the operation reports back: it removes the user's upload and
 * download records, broadcasts a local-change intent, closes the progress dialog, then posts the
 * completion message to the UI thread.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;

class ClearCacheCallback implements OperationCallback {
    final ClearCacheConfirmListener confirmListener;
    final ProgressDialog progressDialog;

    ClearCacheCallback(ClearCacheConfirmListener confirmListener, ProgressDialog progressDialog) {
        this.confirmListener = confirmListener;
        this.progressDialog = progressDialog;
    }

    public void onTaskDone(int code) {
        FileManager.deleteUploadRecord(confirmListener.listener.setting, confirmListener.listener.setting.user, null);
        FileManager.deleteDownloadRecord(confirmListener.listener.setting, confirmListener.listener.setting.user, null);
        // The clearCache extra lets receivers of this action tell a cache clear apart from other
        // local changes.
        confirmListener.listener.setting.sendBroadcast(new Intent("com.talririo.local.changed").putExtra("clearCache", true));
        progressDialog.dismiss();
        confirmListener.listener.setting.runOnUiThread(new ClearCacheFinishedTask(this));
    }
}
