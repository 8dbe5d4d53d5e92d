/*
 * Reports a failed log upload by closing the uploader's progress dialog, then showing the
 * commit-error string from the setting screen's resources.
 */
package unnamed;

import com.talririo.icab.talririo.R;

class LogCommitFailureTask implements Runnable {

    final CrashLogUploader uploader;

    LogCommitFailureTask(CrashLogUploader uploader) {
        this.uploader = uploader;
    }

    public void run() {
        uploader.progressDialog.dismiss();
        uploader.setting.showMessage(uploader.setting.getResources().getString(R.string.SHORTCUT_SETTING_LOG_COMMIT_ERROR));
    }
}
