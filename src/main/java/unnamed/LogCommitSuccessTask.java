/*
 * Runs on the UI thread after CrashLogUploader has submitted a log and reports the result of
 * createIssue. An id of 0 shows the error message. Any other id is shown to the user, saved as
 * lastid and lastdate in the commit-log preferences, and written into the commit id and date views
 * of the settings' commit-log panel.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.talririo.cloud.phone.Setting;
import com.talririo.icab.talririo.R;

class LogCommitSuccessTask implements Runnable {

    final CrashLogUploader uploader;
    final int commitId;
    final String commitDate;

    LogCommitSuccessTask(CrashLogUploader uploader, int commitId, String commitDate) {
        this.uploader = uploader;
        this.commitId = commitId;
        this.commitDate = commitDate;
    }

    public void run() {
        try {
            // Nothing is touched once the activity is finishing, because its views and dialogs may
            // already be gone.
            if (!uploader.setting.isFinishing()) {
                if (commitId == 0) {
                    uploader.setting.showMessage(uploader.setting.getResources().getString(R.string.SHORTCUT_SETTING_LOG_COMMIT_ERROR));
                } else {
                    uploader.setting.showMessage(uploader.setting.getResources().getString(R.string.SHORTCUT_SETTING_LOG_COMMIT_OK) + "ID=  " + commitId);
                    SharedPreferences prefs = uploader.setting.getSharedPreferences(Setting.commitLogPrefsName, Context.MODE_PRIVATE);
                    // Keeps the last submission's id and date across runs. Each commit writes
                    // synchronously on the UI thread.
                    prefs.edit().putInt("lastid", commitId).commit();
                    prefs.edit().putString("lastdate", commitDate).commit();

                    TextView commitIdTextView = (TextView) uploader.setting.commitLogPanel.findViewById(R.id.commit_id);
                    TextView commitDateTextView = (TextView) uploader.setting.commitLogPanel.findViewById(R.id.commit_date);
                    // Both views are made visible and filled as label, colon and value. For
                    // commitId 42 the id view reads the SHORTCUT_SETTING_COMMIT_ID text followed
                    // by ":  42".
                    commitIdTextView.setVisibility(View.VISIBLE);
                    commitDateTextView.setVisibility(View.VISIBLE);
                    commitIdTextView.setText(uploader.setting.getResources().getString(R.string.SHORTCUT_SETTING_COMMIT_ID) + ":  " + commitId);
                    commitDateTextView.setText(uploader.setting.getResources().getString(R.string.SHORTCUT_SETTING_COMMIT_DATE) + ":  " + commitDate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
