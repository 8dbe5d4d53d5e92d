package unnamed;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

public class DeleteFileCallback implements OperationCallback {
    final ICab cab;

    public IboxFile file;
    public ArrayAdapter adapter;

    ProgressDialog progressDialog;

    DeleteFileCallback(ICab cab) {
        this.cab = cab;
    }

    @Override
    public void onTaskDone(int retCode) {
        if (retCode == 0) {
            if (file.type == 0)
                cab.iboxBrowser.removeFromCache(cab.iboxBrowser.currentPath);
            adapter.remove(file);
        } else {
            cab.showToast(String.format(cab.getString(R.string.DELETE_FAILED), file.name));
            file.checked = false;
        }

        if (progressDialog != null) {
            adapter.notifyDataSetChanged();
            progressDialog.dismiss();
            cab.exitEditMode();
        }
    }
}
