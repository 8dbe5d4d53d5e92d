package unnamed;

import com.talririo.cloud.phone.Copy;
import com.talririo.icab.talririo.R;

public class CopyCallback extends FileOperationCallback {
    final Copy copy;

    public CopyCallback(Copy copy) {
        this.copy = copy;
    }

    @Override
    public void onTaskDone(int code) {
        if (code != 0) {
            if (code == -1 && file.isFolder()) {
                copy.showToast(copy.getString(R.string.IBOX_DIR_NOT_SUPPORT));
            } else if (file.type == 1) {
                copy.showToast(copy.getString(R.string.FILE_OPERATION_FAILED, file.name));
            } else {
                copy.showToastById(code);
            }
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            copy.notifyChanged(code, file.type != 1);
        }
    }
}
