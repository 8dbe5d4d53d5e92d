/*
 * Deletes the files selected in the ICab screen on a background thread, handing each one to
 * FileManager.removeFile with its own DeleteFileCallback. Only the last file's callback gets the
 * progress dialog. The shared selection list is emptied when the loop finishes or when the screen
 * is found finishing.
 */
package unnamed;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;

public class DeleteFilesThread extends Thread {
	final ICab cab;
	final ArrayAdapter adapter;
	final boolean local;
	final ProgressDialog dialog;

	public DeleteFilesThread(ICab _cab,
			ArrayAdapter _adapter, boolean _local,
			ProgressDialog _dialog) {
		cab = _cab;
		adapter = _adapter;
		local = _local;
		dialog = _dialog;
	}
	
	public void run() {
		int size = cab.selectedFiles.size();
		// Stops one short of the last item so the final file can be handled below with the dialog
		// attached to its callback.
		for (int i = 0; i < size - 1; ++i) {
			// 被中断或者应用被关闭，都会finishing
			if (cab.isFinishing()) {
				cab.selectedFiles.clear();
				return;
			}
			final IboxFile f = cab.selectedFiles.get(i);
			final DeleteFileCallback callback = new DeleteFileCallback(
					cab);
			callback.adapter = adapter;
			callback.file = f;
			FileManager.removeFile(f.path, callback, local);
		}
		final IboxFile f = cab.selectedFiles.get(size - 1);
		final DeleteFileCallback callback = new DeleteFileCallback(
				cab);
		callback.adapter = adapter;
		callback.file = f;
		callback.progressDialog = dialog;
		FileManager.removeFile(f.path, callback, local);
		cab.selectedFiles.clear();
	}
}
