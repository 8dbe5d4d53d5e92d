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

    public RenameFileCallback(IboxCreateNew iboxcreatenew, IboxFile iboxfile, String s,
                              ProgressDialog progressdialog) {
        activity = iboxcreatenew;
        file = iboxfile;
        name = s;
        dialog = progressdialog;
    }

    @Override
    public void onTaskDone(int i) {
        boolean flag = true;
        if (i != 0) {
            if (1 == file.type) {
                activity.showToast(activity.getString(R.string.RENAME_FAILED, new Object[]{
                        name
                }));
            } else {
                activity.showToastById(i);
            }
        }
        dialog.dismiss();
        if (1 != file.type) {
            flag = false;
        }
        activity.onOperationDone(i, flag);
    }
}
