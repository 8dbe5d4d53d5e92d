/*
 * Reports the result of posting feedback: it dismisses the task's progress dialog, then shows the
 * OK message when result is 0.
 */
package unnamed;

import com.talririo.icab.talririo.R;

class SuggestionResultTask implements Runnable {

    final PostSuggestionsTask task;
    final int result;

    SuggestionResultTask(PostSuggestionsTask task, int result) {
        this.task = task;
        this.result = result;
    }

    public void run() {
        task.progressDialog.dismiss();
        // Any nonzero result, such as 1 or -1, shows the error text.
        if (result != 0) {
            task.setting.showMessage(task.setting.getResources().getString(R.string.SHORTCUT_SETTING_FEEDBACK_COMMIT_ERROR));
        } else {
            task.setting.showMessage(task.setting.getResources().getString(R.string.SHORTCUT_SETTING_FEEDBACK_COMMIT_OK));
        }
    }
}
