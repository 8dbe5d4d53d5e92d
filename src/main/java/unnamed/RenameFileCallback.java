/*
 * Completion callback for a rename. On a nonzero result it shows a toast, formatted with the new
 * name when the file's type is 1 or looked up by result code otherwise. It then dismisses the
 * progress dialog and reports the result to the activity.
 */
package unnamed;

import android.app.ProgressDialog;

import com.talririo.cloud.phone.IboxCreateNew;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

public class RenameFileCallback implements OperationCallback {
    final IboxCreateNew activity;
    final IboxFile file;
    final String name;
    final ProgressDialog dialog;

    public RenameFileCallback(IboxCreateNew createNew, IboxFile renamed, String newName,
                              ProgressDialog progress) {
        activity = createNew;
        file = renamed;
        name = newName;
        dialog = progress;
    }

    @Override
    public void onTaskDone(int result) {
        // Local stays true only for type 1; any other type, for example 0, is reported as not
        // local.
        boolean local = true;
        if (result != 0) {
            if (1 == file.type) {
                activity.showToast(activity.getString(R.string.RENAME_FAILED, new Object[]{
                        name
                }));
            } else {
                activity.showToastById(result);
            }
        }
        // The dialog is dismissed before the result is passed to onOperationDone.
        dialog.dismiss();
        if (1 != file.type) {
            local = false;
        }
        activity.onOperationDone(result, local);
    }
}
