/*
 * Completion callback for folder creation. On a nonzero result it shows a failure toast, formatted
 * with the folder name for local folders or looked up by result code otherwise, and then it
 * reports the result to the activity. Any exception is printed, and the progress dialog is
 * dismissed in the finally block.
 */
package unnamed;

import android.app.ProgressDialog;

import com.talririo.cloud.phone.IboxCreateNew;
import com.talririo.icab.talririo.R;

public class CreateFolderCallback implements OperationCallback {
    final IboxCreateNew activity;
    final boolean local;
    final String name;
    final ProgressDialog dialog;

    public CreateFolderCallback(IboxCreateNew createNew, boolean isLocal, String folderName, ProgressDialog progress) {
        activity = createNew;
        local = isLocal;
        name = folderName;
        dialog = progress;
    }

    @Override
    public void onTaskDone(int callResult) {
        try {
            // Zero means success; any other value is treated as an error code.
            if (callResult != 0) {
                if (local) {
                    activity.showToast(activity.getString(R.string.CREATE_FAILED, new Object[]{
                            name
                    }));
                } else {
                    activity.showToastById(callResult);
                }
            }
            activity.onOperationDone(callResult, local);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        finally {
            dialog.dismiss();
        }
    }
}
