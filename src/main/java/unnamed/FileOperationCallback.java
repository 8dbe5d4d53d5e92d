package unnamed;

import android.app.ProgressDialog;

import com.talririo.cloud.phone.entity.IboxFile;

public abstract class FileOperationCallback implements OperationCallback {
    public ProgressDialog progressDialog;
    public IboxFile file;
}
